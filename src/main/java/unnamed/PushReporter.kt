package unnamed

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult

/** Tells the app's server the push registration id of a vendor channel (by its channel type). */
object PushReporter {
    class RegIdRequest(val type: Int, val regId: String) : BaseRequestData()

    fun uploadRegId(type: Int, regId: String) {
        RetrofitHelper.request(StringDecoder.decode("", ""), RegIdRequest(type, regId),
            object : HttpObserver<HttpResult<Any>>() {})
    }
}
