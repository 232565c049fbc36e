/*
 * Tracks transfer speed in bytes per millisecond, timed with SystemClock.uptimeMillis. start
 * records the starting time and byte count. onProgress samples at most about once per
 * minIntervalMs and sets speed from the bytes gained since the previous sample. end replaces speed
 * with the average over the whole run since start, and getSpeed returns whichever value was set
 * last.
 */
package unnamed;

import android.os.SystemClock;

public class SpeedMeter implements DownloadSpeed.Tracker, DownloadSpeed.Query{

    public long bytesCounter;
    /**
     * Holds bytes per millisecond, truncated to an int, from the last sample or from the end
     * average.
     */
    public int speed;
    public long startBytes;
    public long lastBytes;

    public long startTimeMs;

    public long lastSampleTime;// 上次采样时间戳

    public int minIntervalMs = 1000;//ms

    @Override
    public void start(long bytes) {
        startTimeMs = SystemClock.uptimeMillis();
        startBytes = bytes;
    }

    @Override
    public void onProgress(long progressBytes) {
        // An interval of zero or less turns sampling off entirely.
        if (minIntervalMs <= 0) {
            return;
        }
        boolean sample = true;

        // The first call after construction, reset or end only records a baseline.
        if (lastSampleTime != 0) {
            long duration = SystemClock.uptimeMillis() - lastSampleTime;
            // The sample is skipped while the interval has not yet passed. The exception is when
            // some time has passed and speed is still 0, in which case it computes early. A
            // duration of 0 or less is always skipped, which keeps the division below away from
            // zero.
            if (duration < minIntervalMs && (speed != 0 || duration <= 0)) {
                // 没有达到采样间隔，则不进行计算，并不更新采样时间戳
                sample = false;
            } else {
                // For example, lastBytes of 2000, progressBytes of 8000 and a duration of 3000 ms
                // give 6000 / 3000 = 2. If the byte count falls, the result would be negative, so
                // it is clamped to 0.
                speed = (int) ((progressBytes - lastBytes) / duration);
                speed = Math.max(0, speed);
            }
        }

        if (sample) {
            lastBytes = progressBytes;
            lastSampleTime = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void end(long totalBytes) {
        if (startTimeMs <= 0) {
            return;// 尚未调用 start()
        }
        long bytes = totalBytes - startBytes;
        // Clears the sample baseline so that the next onProgress call starts fresh.
        lastSampleTime = 0;
        long duration = SystemClock.uptimeMillis() - startTimeMs;
        if (duration <= 0) {
            // A zero elapsed time is treated as one millisecond.
            speed = (int) bytes;
        } else {
            speed = (int) (bytes / duration);
        }
    }

    @Override
    public void reset() {
        // The start time and start bytes are kept, so end still measures from the earlier start
        // call.
        speed = 0;
        lastSampleTime = 0;
    }

    @Override
    public int getSpeed() {
        return speed;
    }

    @Override
    public void setMinInterval(int intervalMs) {
        this.minIntervalMs = intervalMs;
    }
}
