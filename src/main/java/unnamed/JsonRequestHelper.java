/*
 * Singleton API client over BaseApiService that posts a JSON body and fetches JSON, building URLs
 * from a base URL, a base path and per-call suffixes. postRequest sends without waiting and logs
 * the outcome through EventLogger. fetchJson sends a string request and hands the body to
 * parseJsonResponse, which routes it to the success listener or the error listener. Every path,
 * key and message comes from StringCodec.decode.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestHelper extends BaseApiService{

  public JsonRequestHelper() {
    super(ServiceLocator.getContext());
  }

  @Override
  public String getBasePath() {
    return StringCodec.decode("", "");
  }



  /**
   * The static field is initialised when this nested class is first used, which gives a lazily
   * created, thread-safe single instance.
   */
  public static class InstanceHolder {
    public static final JsonRequestHelper INSTANCE = new JsonRequestHelper();

    public static JsonRequestHelper getInstance() {
      return INSTANCE;
    }
  }

  public static JsonRequestHelper getInstance() {
    return InstanceHolder.getInstance();
  }

  @Override
  public String buildUrl(String api) {
    return UrlUtils.build(UrlUtils.getBaseUrl(), getBasePath(), api);
  }

  public void postRequest(String deviceID, String token, String installId){

    // Nothing is sent while the service locator reports a restricted state.
    if(ServiceLocator.getInstance().isRestricted()) return;
    String url = buildUrl(StringCodec.decode("", ""));

    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put(StringCodec.decode("", ""), deviceID);
      // The token key is added only for a non-empty token.
      if(!TextUtils.isEmpty(token)) {
        jsonObject.put(StringCodec.decode("", ""), token);
      }
      jsonObject.put(StringCodec.decode("", ""), installId);
      newRequest().url(url)
          .body( jsonObject)
          .onSuccess((response) -> logSuccess(response))
          .onError((error) -> logError(error))
          .method(1).build().enqueue();
    }catch (Exception e){
      // A JSONException while building the body is printed and the request is dropped.
      e.printStackTrace();
    }
  }

  public static void logError(VolleyError error) {
    EventLogger.log(StringCodec.decode("", ""),StringCodec.decode("", "") + error.getMessage());
  }

  public static void logSuccess(JSONObject response) {
    EventLogger.log(StringCodec.decode("", ""),StringCodec.decode("", ""));
  }

  public void fetchJson(String api, Response.Listener<JSONObject> listener, Response.ErrorListener listener2) {
    // The primary id is used unless it is null or empty, in which case the fallback id is used
    // instead.
    String refer = TextUtils.isEmpty(ServiceLocator.getPrimaryId()) ? ServiceLocator.getFallbackId() : ServiceLocator.getPrimaryId();
    String finalUrl = StringCodec.decode("", "") + ServiceLocator.getInstance().getUrlParam()
        + StringCodec.decode("", "") + refer;

    // A null or empty api adds no trailing segment, so the URL ends with the id.
    if(!TextUtils.isEmpty(api)){
      finalUrl += StringCodec.decode("", "") + api;
    }
    StringRequestBuilder.with(ServiceLocator.getContext())
        .url(buildUrl(finalUrl))
        .onSuccess((string) -> {
          parseJsonResponse(listener,listener2, string);
        })
        .onError((error) -> {
          deliverError(listener2, error);
        }).build().send();
  }

  public static void deliverError(Response.ErrorListener listener2,
      VolleyError error) {
    listener2.onErrorResponse(error);
  }

  /**
   * Sends a JSON object child of the response to listener. A missing child, a non-object child or
   * unparsable text all end in one VolleyError passed to listener2.
   */
  public static void parseJsonResponse(Response.Listener listener,
      Response.ErrorListener listener2, String string) {
    JSONObject json = null;
    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject(string);
      json = jsonObject.optJSONObject(StringCodec.decode("", "")) ;
      if(json != null){
        listener.onResponse(json);
        return;
      }
    } catch (JSONException e) {
    }
    VolleyError error = new VolleyError(StringCodec.decode("", ""));
    listener2.onErrorResponse(error);
  }
}
