// Stand-in for the ad SDK's ReportInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.JsonModel;


public class ReportInfo extends JsonModel {
    public String extraData;
}
