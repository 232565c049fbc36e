/*
 * Hosts the sticker list page for a category with code sticker-hot. The test waits for the
 * server's stickers to fill its adapter, taps one, and checks which detail screen is started and
 * with what extra.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A category's stickers from the server; a tap opens the sticker screen with that sticker. */
@RunWith(RobolectricTestRunner.class)
public class ImgStickerTest extends AppTest {

    @Test
    public void listsTheCategorysStickersAndOpensTheTappedOne() throws Exception {
        CategoryBean category = new CategoryBean();
        category.setCategoryCode("sticker-hot");
        ImgStickerItemFragment page = new ImgStickerItemFragment();
        page.setCategory(category);
        AppCompatActivity screen = host(page);
        RecyclerView list = screen.findViewById(R.id.rvList);
        ImgStickerListAdapter stickers = (ImgStickerListAdapter) list.getAdapter();
        runUntil(() -> !stickers.getData().isEmpty());
        // The first load must bring exactly ten stickers.
        assertEquals(10, stickers.getData().size());

        // Position 2 is the third sticker, so the started screen's extra must mention
        // sticker-hot-3.
        tapItem(list, 2);

        Intent detail = nextScreen();
        assertEquals(ImgStickerDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(true, detail.getStringExtra("").contains("sticker-hot-3"));
    }
}
