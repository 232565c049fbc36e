package com.quaronia.finevideo.module.making;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import com.dalritro.pipi.wallpaper.AppTest;
import com.google.gson.Gson;
import com.quaronia.finevideo.module.making.vm.TemplateMakingVM;
import com.quaronia.finevideo.module.preview.TemplatePreviewActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import unnamed.KvStore;

/**
 * The making screen sends the user's face with the template to the server, polls the task and downloads the
 * made file, then opens the preview. The preview's record, source and flag go under one hidden key (""): only the
 * last flag reaches it (the code as given).
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateMakingTest extends AppTest {

    @Test
    public void theMadeFileIsDownloadedAndThePreviewOpens() throws Exception {
        File face = File.createTempFile("face", ".jpg");
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5};
        Files.write(face.toPath(), photo);
        // what the face detail page leaves for the making screen when "make" is tapped
        KvStore.INSTANCE.put(TemplateMakingVM.KEY_MAKING_INFO, new Gson().toJson(Map.of(
                "templateId", "Hot-video-1", "localFaceList", List.of(Map.of("path", face.getAbsolutePath())))));
        FragmentActivity detail = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TemplateMakingActivity.Companion.start(detail, "Hot-video-1", false);
        ShadowActivity.IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(1030, open.requestCode);

        TemplateMakingActivity making = Robolectric.buildActivity(TemplateMakingActivity.class, open.intent).setup().get();
        ShadowActivity.IntentForResult[] preview = new ShadowActivity.IntentForResult[1];
        assertTrue(runUntil(() -> (preview[0] = shadowOf(making).getNextStartedActivityForResult()) != null));
        assertEquals(TemplatePreviewActivity.class.getName(), preview[0].intent.getComponent().getClassName());
        assertEquals(TemplateMakingActivity.PREVIEW_REQUEST_CODE, preview[0].requestCode);
        // the server hands back the face it was sent; the making screen downloaded it
        String record = making.getViewModel().getCurrentRecordId();
        String made = new Gson().fromJson(record, Map.class).get("privateOutputFilePath").toString();
        assertArrayEquals(photo, Files.readAllBytes(new File(made).toPath()));
        // the record went under "" and the last flag (show the preview page: true) over it
        assertTrue(preview[0].intent.getBooleanExtra("", false));
        assertEquals(1, preview[0].intent.getExtras().size());
    }

    @Test
    public void whenTheServerRefusesTheTaskTheMakingScreenCloses() throws Exception {
        // the picked face was deleted before the making: no face is sent, and the server refuses the task
        KvStore.INSTANCE.put(TemplateMakingVM.KEY_MAKING_INFO, new Gson().toJson(Map.of(
                "templateId", "Hot-video-1", "localFaceList", List.of(Map.of("path", "/sdcard/deleted.jpg")))));
        FragmentActivity detail = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TemplateMakingActivity.Companion.start(detail, "Hot-video-1", false);
        TemplateMakingActivity making = Robolectric.buildActivity(TemplateMakingActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();

        assertTrue(runUntil(making::isFinishing));
    }

    @Test
    public void withoutTheDetailPagesMakingInfoTheMakingScreenCloses() throws Exception {
        KvStore.INSTANCE.remove(TemplateMakingVM.KEY_MAKING_INFO);
        FragmentActivity detail = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TemplateMakingActivity.Companion.start(detail, "Hot-video-1", false);
        TemplateMakingActivity making = Robolectric.buildActivity(TemplateMakingActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();

        assertTrue(runUntil(making::isFinishing));
    }
}
