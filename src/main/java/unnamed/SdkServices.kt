package unnamed

import android.util.Log
import com.yao.guang.base.services.function.FunctionInnerBuy

/** The ad/payment SDK's services the VIP page uses: its in-app purchase (which here fails every purchase) and its event log. */
object SdkServices {
    fun getInnerBuy(): FunctionInnerBuy? = ActivityUtils2.innerBuyService()

    fun trackEvent(id: Int, name: String) {
        Log.d("SdkServices", "event $id $name")
    }
}
