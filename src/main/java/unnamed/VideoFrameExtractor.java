/*
 * Opens a local video file with one MediaMetadataRetriever, reads its duration once, then serves
 * metadata queries and frame grabs from that retriever. Frames can also be written to a directory
 * through ImageSaver. Every other method uses the retriever, so release should be called last.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class VideoFrameExtractor {
    public MediaMetadataRetriever retriever;
    public long durationMs = 0;

    /**
     * Throws before creating a retriever when the path is empty or the file does not exist. A
     * duration string that is not numeric makes Long.valueOf throw.
     */
    public VideoFrameExtractor(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            throw new RuntimeException(StringDecoder.decode("", ""));
        }
        File file = new File(videoPath);
        if (!file.exists()) {
            throw new RuntimeException(StringDecoder.decode("", ""));
        }
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(file.getAbsolutePath());
        String durationText = getDurationText();
        // A missing duration leaves durationMs at 0, so getFrameAtTime finds no frame for any
        // time.
        durationMs = TextUtils.isEmpty(durationText) ? 0 : Long.valueOf(durationText);
    }

    /**
     * 描述 指定时间点截取帧 ,遇到读不出来的一直查到有为止
     *
     * @param targetSaveDir 图片保存地址
     * @param timeMs
     */
    public String saveFrameAt(String targetSaveDir, long timeMs) {
        // The frame can be null when no time before the end yields one, and it is passed to
        // ImageSaver unchanged.
        Bitmap frameAtTime = getFrameAtTime(timeMs);
        return ImageSaver.saveBitmap(frameAtTime, targetSaveDir);
    }

    /**
     * 描述 释放
     */
    public void release() {
        if (null != retriever) {
            try {
                retriever.release();
            } catch (IOException e) {
                // The checked release failure is rethrown unchecked, so callers need no throws
                // clause.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 描述 默认帧生成
     *
     * @param targetSaveDir 图片保存地址
     */
    public String saveDefaultFrame(String targetSaveDir) {
        // With no time argument, the retriever chooses the frame itself.
        Bitmap bitmap = retriever.getFrameAtTime();
        return ImageSaver.saveBitmap(bitmap, targetSaveDir);
    }

    /**
     * 宽
     **/
    public int getVideoWidth() {
        String METADATA_KEY_VIDEO_WIDTH = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        // Returns -1 when the width is absent. The raw value is not swapped for rotation.
        return TextUtils.isEmpty(METADATA_KEY_VIDEO_WIDTH) ? -1 : Integer.valueOf(METADATA_KEY_VIDEO_WIDTH);
    }

    /**
     * 旋转角度
     **/
    public int getRotation() {
        String METADATA_KEY_VIDEO_ROTATION = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        // A missing rotation is treated as 0 degrees.
        return TextUtils.isEmpty(METADATA_KEY_VIDEO_ROTATION) ? 0 : Integer.valueOf(METADATA_KEY_VIDEO_ROTATION);
    }

    /**
     * 高
     **/
    public int getVideoHeight() {
        String METADATA_KEY_VIDEO_HEIGHT = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        // Returns -1 when the height is absent. Like the width, it ignores rotation.
        return TextUtils.isEmpty(METADATA_KEY_VIDEO_HEIGHT) ? -1 : Integer.valueOf(METADATA_KEY_VIDEO_HEIGHT);
    }

    /**
     * 媒体类型
     **/
    public String getMimeType() {
        String METADATA_KEY_MIMETYPE = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        return METADATA_KEY_MIMETYPE;
    }

    /**
     * 默认帧
     **/
    public Bitmap getDefaultFrame() {
        return retriever.getFrameAtTime();
    }

    /**
     * 指定时间帧
     *
     * @param timeMs the time in milliseconds
     **/
    public Bitmap getFrameAtTime(long timeMs) {
        Bitmap bitmap = null;
        // 要小于时长
        while (timeMs < durationMs) {
            // The retriever takes microseconds, hence the multiplication by 1000.
            // OPTION_CLOSEST_SYNC picks the sync frame nearest that time.
            bitmap = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap != null) {
                break;
            }
            // Steps forward one second after each miss. With a duration of 5000 and a start of
            // 3500, it tries 3500 and 4500, then stops at 5500 and returns null if both failed.
            timeMs = timeMs + 1000;
        }
        return bitmap;
    }


    /**
     * 视频时长
     **/
    public String getDurationText() {
        // The platform gives this value as milliseconds in text form, and it may be null when
        // absent.
        String METADATA_KEY_DURATION = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION);
        return METADATA_KEY_DURATION;
    }


}
