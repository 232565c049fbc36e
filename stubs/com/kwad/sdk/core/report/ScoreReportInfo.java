// Stand-in for the ad SDK's ScoreReportInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.JsonModel;


public class ScoreReportInfo extends JsonModel {
    public long llsid;
    public long creativeId;
    public int score;
    public int scoreLevel;
    public String source;
}
