// Stand-in for the ad SDK's BlockEvent: the fields its JSON parsers read and write.
package com.kwad.sdk.crash.online.monitor.block;

import com.kwad.sdk.core.JsonModel;

import java.util.List;

public class BlockEvent extends JsonModel {
    public long blockDuration;
    public long blockTimeThreshold;
    public long blockLoopInterval;
    public long calcBlockOverhead;
    public String currentActivity;
    public String processName;
    public List<BlockEvent.StackTraceInfo> stackTraceSample;

    public static class Info extends JsonModel {
        public long blockTime;
        public int repeatCount;
        public boolean blocked;
        public String stackTrace;
        public long duration;
    }

    public static class StackTraceInfo extends JsonModel {
    }
}
