package unnamed

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AddUserSignNumberRequest
import com.quaronia.finevideo.http.bean.SignRewardConfigRequest
import com.quaronia.finevideo.module.sign.bean.SignConfig
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import kotlinx.coroutines.suspendCancellableCoroutine
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume

/**
 * The 7-day sign-in activity: its config as last fetched from the server, today's sign-in (remembered on the
 * device) and the reward of each day.
 */
object SignManager {
    private const val KEY_SIGNED_DATE = "sign_manager_signed_date"
    private var config: SignConfig? = null

    /** The config last fetched ([fetchConfig]), or null. */
    fun getSignConfig(): SignConfig? = config

    /** Fetches the config from the server (null when the call fails). */
    suspend fun fetchConfig(): SignConfig? = suspendCancellableCoroutine<SignConfig?> { cont ->
        val call = RetrofitHelper.request(ApiEndpoints.SIGN_REWARD_CONFIG, SignRewardConfigRequest(),
            object : TypeCapture<HttpResult<SignConfig>>() {
                override fun write(data: HttpResult<SignConfig>) = cont.resume(if (data.code == 0) data.data else null)
            }, Consumer { cont.resume(null) })
        cont.invokeOnCancellation { call.dispose() }
    }?.also { config = it }

    /** Signs in for today; the reward of the day, or null when the call fails. */
    suspend fun getSignDay(): String? = suspendCancellableCoroutine<String?> { cont ->
        val call = RetrofitHelper.request(ApiEndpoints.SIGN_ADD_USER_SIGN_NUMBER, AddUserSignNumberRequest(),
            object : TypeCapture<HttpResult<String>>() {
                override fun write(data: HttpResult<String>) = cont.resume(if (data.code == 0) data.data else null)
            }, Consumer { cont.resume(null) })
        cont.invokeOnCancellation { call.dispose() }
    }?.also { PrefsStore.putString(KEY_SIGNED_DATE, today()) }

    fun isSignedToday(): Boolean = PrefsStore.getString(KEY_SIGNED_DATE) == today()

    /** Whether the user ever signed in on this device. */
    fun hasSigned(): Boolean = PrefsStore.getString(KEY_SIGNED_DATE).isNotEmpty()

    /** Today's reward was taken (signed in today, or the config says the day is done). */
    fun isRewardReceived(config: SignConfig): Boolean = isSignedToday() || config.userStatus == 1

    /** The reward of [day] (1..7) of the config. */
    fun getDayReward(day: Int, config: SignConfig): String = when (day) {
        1 -> config.firstDay
        2 -> config.secondDay
        3 -> config.thirdDay
        4 -> config.fourthDay
        5 -> config.fifthDay
        6 -> config.sixthDay
        else -> config.seventhDay
    }

    private fun today() = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
}
