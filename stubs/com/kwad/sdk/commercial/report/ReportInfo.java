// Stand-in for the ad SDK's ReportInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.report;

import com.kwad.sdk.core.JsonModel;


public class ReportInfo extends JsonModel {
    public int status;
    public String url;
    public String message;
    public String extra;
    public String detail;
    public int code;
    public int subCode;
}
