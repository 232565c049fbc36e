// Stand-in for the ad SDK's ThreadConfig: the fields its JSON parsers read and write.
package com.kwad.sdk.core.threads;

import com.kwad.sdk.core.JsonModel;


public class ThreadConfig extends JsonModel {
    public String threadName;
    public int threadCount;
    public int priority;
    public int stackSize;
    public int keepAlive;
    public long timeout;
    public long period;
    public long interval;
    public int queueSize;
    public long delay;
    public int policy;
}
