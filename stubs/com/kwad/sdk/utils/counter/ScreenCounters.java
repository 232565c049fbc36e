// Stand-in for the ad SDK's ScreenCounters: the fields its JSON parsers read and write.
package com.kwad.sdk.utils.counter;

import com.kwad.sdk.core.JsonModel;


public class ScreenCounters extends JsonModel {
    public int counter2;
    public int counter3;
    public int counter1;
}
