package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.PackageInfoHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PackageNameInfoJsonAdapter implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		PackageInfoHandler.PackageNameInfo packageNameInfo = (PackageInfoHandler.PackageNameInfo) jsonModel;
		if (jsonObject == null) {
			return;
		}
		packageNameInfo.packageName = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(packageNameInfo.packageName)) {
			packageNameInfo.packageName = "";
		}
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		// A model of any other type fails this cast with ClassCastException.
		PackageInfoHandler.PackageNameInfo packageNameInfo = (PackageInfoHandler.PackageNameInfo) jsonModel;
		// With no target object a new one is made; otherwise the key is added into the caller's
		// object, which is also the return value.
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		String packageName = packageNameInfo.packageName;
		if (packageName != null && !packageName.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), packageNameInfo.packageName);
		}
		return jsonObject;
	}
}
