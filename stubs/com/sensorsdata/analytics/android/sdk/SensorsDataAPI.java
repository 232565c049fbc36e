// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android, not served by Maven Central):
// this build sends no analytics; an event is logged with the super properties and handed to the listeners.
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();
    private final JSONObject superProperties = new JSONObject();
    /**
     * Profile properties stay in this object for the life of the process; the SDK sends them to
     * its server.
     */
    private final JSONObject profile = new JSONObject();
    private final List<SAEventListener> listeners = new ArrayList<>();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            merge(event, superProperties);
            merge(event, properties);
            // Properties sit at the top level beside the event name, unlike the SDK's event data,
            // which nests them under properties; a property named event is overwritten here.
            event.put("event", eventName);
        } catch (JSONException ignored) {
        }
        Log.d("SensorsData", "track " + event);
        for (SAEventListener l : listeners) l.trackEvent(event);
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        try {
            merge(superProperties, properties);
        } catch (JSONException ignored) {
        }
    }

    /** Sets a user profile property unless it is set already. */
    public synchronized void profileSetOnce(String property, Object value) {
        if (!profile.has(property)) {
            try {
                profile.put(property, value);
            } catch (JSONException ignored) {
            }
        }
    }

    public synchronized void profileSetOnce(JSONObject properties) {
        if (properties == null) return;
        for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
            String key = it.next();
            profileSetOnce(key, properties.opt(key));
        }
    }

    public synchronized void addEventListener(SAEventListener listener) {
        listeners.add(listener);
    }

    private static void merge(JSONObject into, JSONObject from) throws JSONException {
        if (from == null) return;
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String key = it.next();
            into.put(key, from.get(key));
        }
    }
}
