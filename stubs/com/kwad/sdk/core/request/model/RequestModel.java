// Stand-in for the ad SDK's RequestModel: the fields its JSON parsers read and write.
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.JsonModel;


public class RequestModel extends JsonModel {
    public String textValue1;
    public String textValue2;
    public String textValue3;
    public String textValue4;
    public String textValue5;
    public String textValue6;
    public String textValue7;
    public String textValue8;
    public int intValue1;
    public int intValue2;
    public String textValue9;
    public String textValue10;
    public int intValue3;
    public int intValue4;
    public int intValue5;
    public int intValue6;
    public String textValue11;
    public String textValue12;
    public String textValue13;
    public int intValue7;
    public String textValue14;
    public String textValue15;
    public String textValue16;
    public String textValue17;
    public org.json.JSONArray arrayValue;
    public String textValue18;
    public int intValue8;
    public String textValue19;
    public String textValue20;
    public String textValue21;
    public long longValue;
    public String textValue22;
    public String textValue23;
}
