// Stand-in for the ad SDK's ThreadPoolConfig: the fields its JSON parsers read and write.
package com.kwad.sdk.core.threads;

import com.kwad.sdk.core.JsonModel;


public class ThreadPoolConfig extends JsonModel {
    public int coreSize;
    public int maxSize;
    public long interval;
}
