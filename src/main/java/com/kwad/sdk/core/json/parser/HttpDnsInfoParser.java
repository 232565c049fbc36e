/*
 * Reads and writes the three IpInfo lists of an HttpDnsInfo, with parse and toJson casting the
 * model and passing it to private static helpers. Each list is rebuilt from its JSON array by
 * creating one IpInfo per element and letting it parse itself. Writing hands each list to
 * JsonUtils.putValue as a whole.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.HttpDnsInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class HttpDnsInfoParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject json) {
        fromJson((HttpDnsInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((HttpDnsInfo) jsonModel, json);
    }

    /**
     * A null json returns before any list is touched, so the old lists stay in place.
     */
    private static void fromJson(HttpDnsInfo httpDnsInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // The list is replaced even when the key is absent, so after a non-null parse each list is
        // non-null but possibly empty. For example, a json without the first key yields an empty
        // recommendList.
        httpDnsInfo.recommendList = new ArrayList();
        JSONArray recommendArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (recommendArray != null) {
            for (int i = 0; i < recommendArray.length(); i++) {
                HttpDnsInfo.IpInfo ipInfo = new HttpDnsInfo.IpInfo();
                // optJSONObject gives null for an element that is not an object, and that null is
                // passed on to parseJson. One IpInfo is added per array slot either way, so a
                // three-element array yields three entries.
                ipInfo.parseJson(recommendArray.optJSONObject(i));
                httpDnsInfo.recommendList.add(ipInfo);
            }
        }
        httpDnsInfo.backUpList = new ArrayList();
        JSONArray backUpArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (backUpArray != null) {
            for (int i = 0; i < backUpArray.length(); i++) {
                HttpDnsInfo.IpInfo ipInfo = new HttpDnsInfo.IpInfo();
                ipInfo.parseJson(backUpArray.optJSONObject(i));
                httpDnsInfo.backUpList.add(ipInfo);
            }
        }
        httpDnsInfo.otherList = new ArrayList();
        JSONArray otherArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (otherArray != null) {
            for (int i = 0; i < otherArray.length(); i++) {
                HttpDnsInfo.IpInfo ipInfo = new HttpDnsInfo.IpInfo();
                ipInfo.parseJson(otherArray.optJSONObject(i));
                httpDnsInfo.otherList.add(ipInfo);
            }
        }
    }

    private static JSONObject toJson(HttpDnsInfo httpDnsInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Unlike the scalar fields in the other parsers, the lists are written with no null or
        // empty check.
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), httpDnsInfo.recommendList);
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), httpDnsInfo.backUpList);
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), httpDnsInfo.otherList);
        return json;
    }
}
