package unnamed

import android.util.Log
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import org.json.JSONObject

/** Listens to the analytics events as they are tracked and writes each to the debug log. */
interface SensorsEventObserver : SAEventListener {
    override fun trackEvent(event: JSONObject) {
        Log.d(SensorsEventObserver::class.java.simpleName, event.toString())
    }
}
