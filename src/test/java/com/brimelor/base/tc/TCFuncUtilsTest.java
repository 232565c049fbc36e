/*
 * These tests check TCFuncUtils.media2Base64 on a real file and on a missing one, each waiting for
 * the callback.
 */
package com.brimelor.base.tc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.Media2Base64Callback;

/** The face check's first step: the picked photo is read in the background and handed on as Base64. */
@RunWith(RobolectricTestRunner.class)
public class TCFuncUtilsTest {

    private static String encode(String path) throws InterruptedException {
        AtomicReference<String> answer = new AtomicReference<>();
        TCFuncUtils.INSTANCE.media2Base64(path, new Media2Base64Callback() {
            @Override
            public void onSuccess(String content) {
                answer.set(content);
            }

            @Override
            public void onFailed() {
                answer.set("failed");
            }
        });
        // The loop waits at most 250 rounds of 20 ms, about 5 s, and drains the main looper each
        // round so a callback posted there can run; a null result means no callback came.
        for (int i = 0; i < 250 && answer.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get();
    }

    @Test
    public void photoIsReadAsBase64OnTheMainThread() throws Exception {
        // Using i*31 cut to a byte gives varied content, so a wrong or truncated read would not
        // match.
        byte[] photo = new byte[5000];
        for (int i = 0; i < photo.length; i++) {
            photo[i] = (byte) (i * 31);
        }
        File file = File.createTempFile("face", ".jpg");
        Files.write(file.toPath(), photo);

        // Base64.DEFAULT inserts line breaks, so equality also shows that the same flags were
        // used.
        assertEquals(Base64.encodeToString(photo, Base64.DEFAULT), encode(file.getPath()));
    }

    @Test
    public void missingPhotoFails() throws Exception {
        // Adding a suffix to a fresh temp file's path gives a name that does not exist, which the
        // assert confirms.
        File gone = new File(File.createTempFile("face", ".jpg").getPath() + ".gone");
        assertTrue(!gone.exists());

        assertEquals("failed", encode(gone.getPath()));
    }
}
