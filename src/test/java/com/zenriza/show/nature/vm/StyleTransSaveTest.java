package com.zenriza.show.nature.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.zenriza.show.substitute.styletrans.bean.QTXXStyleTransItemSaveState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The style transfer's save rules (its screens cannot start: BaseNatureActivity looks up its binding's inflate
 * method by a hidden name, which is the empty string here).
 */
@RunWith(RobolectricTestRunner.class)
public class StyleTransSaveTest {

    @Test
    public void theOriginalPhotoCountsAsSavedAndIsNotSavedAgain() {
        QTXXStyleTransEditVM vm = new QTXXStyleTransEditVM();
        vm.setOriginPath("aGVsbG8=");

        assertFalse(vm.needsSave());
        vm.saveCurrentItem();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(QTXXStyleTransItemSaveState.SAVED, vm.getSaveStateLiveData().getValue());
    }

    @Test
    public void savingWithNoPhotoFails() {
        QTXXStyleTransEditVM vm = new QTXXStyleTransEditVM();

        assertTrue(vm.needsSave());
        vm.saveCurrentItem();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(QTXXStyleTransItemSaveState.FAILED, vm.getSaveStateLiveData().getValue());
    }
}
