// Stand-in for the ad SDK's AnrReason: the fields its JSON parsers read and write.
package com.kwad.sdk.crash.model.message;

import com.kwad.sdk.core.JsonModel;


public class AnrReason extends JsonModel {
    public String mTag;
    public String mShortMsg;
    public String mLongMsg;
}
