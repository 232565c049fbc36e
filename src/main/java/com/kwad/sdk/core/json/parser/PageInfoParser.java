/*
 * Maps a feed page material entry, made of its material type, URL and creative id, to and from
 * JSON. It follows the same scheme as the other parsers: lenient opt reads with JSON null cleared
 * to an empty string, and writes that skip zero and empty values.
 */
package com.kwad.sdk.core.json.parser;

public final class PageInfoParser implements com.kwad.sdk.core.JsonParser2 {

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        // The model parsed here is PageMaterial, nested in FeedPageInfo, not a page-level object,
        // whatever the parser's name suggests.
        com.kwad.components.ad.feed.monitor.FeedPageInfo.PageMaterial pageMaterial = (com.kwad.components.ad.feed.monitor.FeedPageInfo.PageMaterial) jsonModel;
        if (json == null) {
            return;
        }
        pageMaterial.materialType = json.optInt(unnamed.StringDecoder.decode("", ""));
        pageMaterial.materialUrl = json.optString(unnamed.StringDecoder.decode("", ""));
        if (org.json.JSONObject.NULL.toString().equals(pageMaterial.materialUrl)) {
            pageMaterial.materialUrl = "";
        }
        // The creative id is read as a long, so ids beyond int range are kept. A missing id gives
        // 0, which toJson then leaves out.
        pageMaterial.creativeId = json.optLong(unnamed.StringDecoder.decode("", ""));
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        com.kwad.components.ad.feed.monitor.FeedPageInfo.PageMaterial pageMaterial = (com.kwad.components.ad.feed.monitor.FeedPageInfo.PageMaterial) jsonModel;
        if (json == null) {
            json = new org.json.JSONObject();
        }
        if (pageMaterial.materialType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), pageMaterial.materialType);
        }
        String materialUrl = pageMaterial.materialUrl;
        if (materialUrl != null && !materialUrl.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), pageMaterial.materialUrl);
        }
        if (pageMaterial.creativeId != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), pageMaterial.creativeId);
        }
        return json;
    }
}
