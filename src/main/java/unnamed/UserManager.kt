package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import java.util.UUID
import org.json.JSONObject

/**
 * The user of this device: its user info from the app's server (the device login; no account sign-in is offered,
 * so the user stays signed out), the launch count, A/B group, gender and the server's app settings, kept in
 * SharedPreferences.
 */
object UserManager {
    const val KEY_DEVICE_ID = "device_id"
    private const val KEY_LAUNCHES = "launch_count"
    private const val KEY_AB_CODE = "ab_code"
    private const val KEY_APP_CONFIG = "app_config"
    private const val KEY_MAIN_TAB = "main_tab"

    /** The answer of the last user-info request (200, or -1 when it failed); null before the first answer. */
    private var lastResult: Int? = null
    private val listeners = ArrayList<Listener>()

    val instance: UserManager get() = this

    interface Listener {
        fun onChanged(code: Int)
    }

    interface UserInfoListener {
        fun onResult(result: Int)
    }

    /** A value that events report as its code. */
    class Code<T>(val code: T)

    private val sp: SPUtils get() = SPUtils.getInstance()

    /** Counts this launch and asks the server for the device's user info. */
    fun initialize() {
        sp.put(KEY_LAUNCHES, launchCount() + 1)
        requestUserInfo(null)
    }

    /** Signs in again (after a payment): the device login, which refreshes the user info. */
    fun performLogin() = requestUserInfo(null)

    fun requestUserInfo(listener: UserInfoListener?) {
        HttpRequester.send("requestUserInfo", JSONObject().put(StringDecoder.decode(""), getDevice().code),
            object : JsonCallbacks.JsonCallback {
                override fun onSuccess(data: JSONObject?) {
                    val info = data?.optString(StringDecoder.decode(""))
                        ?.let { runCatching { GsonUtils.fromJson(it, DeviceUserInfo::class.java) }.getOrNull() }
                    info?.let { UserStateManager.update(it) }
                    answer(listener, if (info != null) 200 else -1)
                }

                override fun onFailure(data: JSONObject?) = answer(listener, -1)
            })
    }

    private fun answer(listener: UserInfoListener?, result: Int) {
        lastResult = result
        listener?.onResult(result)
        listeners.toList().forEach { it.onChanged(result) }
    }

    /** Listens to user-info answers; one that came before is told at once. */
    fun addListener(listener: Listener) {
        listeners.add(listener)
        lastResult?.let { listener.onChanged(it) }
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun getDeviceUserInfo(): DeviceUserInfo? = UserStateManager.info()

    fun userInfo(): DeviceUserInfo? = getDeviceUserInfo()

    fun isVip(): Boolean = UserStateManager.isVip()

    fun isPaid(): Boolean = isVip()

    fun isLoggedIn(): Boolean = UserStateManager.isLoggedIn()

    fun isLogin(): Boolean = isLoggedIn()

    fun isNewUser(): Boolean = getDeviceUserInfo()?.newAble ?: true

    fun isAdOn(): Boolean = AdFailureHandler.isEnabled()

    fun launchCount(): Int = sp.getInt(KEY_LAUNCHES, 0)

    fun getAbCode(): Int = sp.getInt(KEY_AB_CODE, 0)

    fun saveAbCode(code: Int) = sp.put(KEY_AB_CODE, code)

    fun saveAppConfig(bean: AppConfigBean?) {
        bean?.let { sp.put(KEY_APP_CONFIG, GsonUtils.toJson(it)) }
    }

    fun getAppConfig(): AppConfigBean? = load(KEY_APP_CONFIG, AppConfigBean::class.java)

    fun appConfig(): AppConfigBean? = getAppConfig()

    fun getAppResource(): AppConfigBean? = getAppConfig()

    fun saveMainTab(bean: MainTabBean?) {
        bean?.let { sp.put(KEY_MAIN_TAB, GsonUtils.toJson(it)) }
    }

    fun mainTab(): MainTabBean? = load(KEY_MAIN_TAB, MainTabBean::class.java)

    private fun <T> load(key: String, type: Class<T>): T? =
        sp.getString(key).takeIf { it.isNotEmpty() }?.let { runCatching { GsonUtils.fromJson(it, type) }.getOrNull() }

    fun getGender(): GenderEnum = SpecialEffectsModuleHelper.getGender()

    fun currentGender(): GenderEnum = getGender()

    fun isBoy(): GenderEnum = getGender()

    fun setGender(gender: GenderEnum) = SpecialEffectsModuleHelper.saveGender(gender)

    /** The user's kind as events report it: 1 VIP, 0 not. */
    fun getUserState(): Code<Int> = Code(if (isVip()) 1 else 0)

    fun getUserType() = getUserState()
    fun getUser() = getUserState()
    fun currentUser() = getUserState()
    fun getUserStatus() = getUserState()
    fun getUserInfo() = getUserState()
    fun getVipStatus() = getUserState()
    fun vipLevel() = getUserState()
    fun getSubscribeLevel() = getUserState()
    fun currentUserType() = getUserState()
    fun userType() = getUserState()

    fun getNetworkAbTestInfo(): Code<Int> = Code(getAbCode())

    /** This device's id: made once and kept. */
    fun getDevice(): Code<String> = Code(
        sp.getString(KEY_DEVICE_ID).ifEmpty { UUID.randomUUID().toString().also { sp.put(KEY_DEVICE_ID, it) } }
    )

    fun appInfo(): Code<String> = Code(AppInfo.getAppCode())

    /** The signed-in user's headers for the server calls. */
    fun getRequestHeaders(): JSONObject =
        JSONObject().put("userId", getDeviceUserInfo()?.userId ?: "").put("deviceId", getDevice().code)

    fun baseUrl(): String = NetConfigHelper.serverHost

    /** The payment and auto-renew terms are those of the user agreement. */
    fun agreementUrl(): String = AppInfo.getUserAgreementUrl()

    fun autoRenewUrl(): String = agreementUrl()

    fun getAgreementParam(): String = agreementUrl()

    fun getAutoRenewParam(): String = agreementUrl()
}
