/*
 * Keeps the user's VIP, free-count and ad settings in PrefsStore and in two in-memory flags, and
 * syncs them with the server through RetrofitHelper. Each network call takes a TypeCapture
 * callback whose write handles the parsed HttpResult, and usually a Consumer that receives the
 * failure as a Throwable. The suspend functions wrap these calls in suspendCoroutine, and every
 * success or error path resumes with a value instead of an exception, so callers always get a
 * result back. saveLoginInfo is the main writer: it stores the login object that isVip and
 * getLoginResponse read back, updates vipFlag and posts it to vipLiveData, so shouldShowAd follows
 * the last saved or refreshed login.
 */
package unnamed

import android.text.TextUtils
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.GetConfigRequest
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.MaterialCarryOneResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.main.bean.FancyConfigResponse
import com.quaronia.finevideo.module.user.NewUserStatusBean
import com.quaronia.finevideo.module.user.bean.UnLockByWatchAdDirectlyResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.DateTimeUtils
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * VIP 状态管理
 */
object VipManager {
    /**
     * 存储 key（当前未使用）
     */
    private val userKey = StringDecoder.decode("", "")

    /**
     * 免费素材数量存储 key
     */
    private val freeCountKey = StringDecoder.decode("", "")

    /**
     * 携带一次卡存储 key
     */
    private val carryOneCacheKey = StringDecoder.decode("", "")

    /**
     * VIP状态标记
     * true表示用户为VIP会员，false表示非VIP用户
     */
    private var vipFlag = false

    /**
     * 新用户订阅状态标记
     * true表示新用户已订阅，false表示未订阅
     */
    private var newUserSubscribed = false

    /**
     * VIP状态实时数据
     * 用于通知界面VIP状态变化
     */
    private val vipLiveData = UnPeekLiveData<Boolean>()

    /**
     * 检查用户是否为 VIP
     */
    fun isVip(): Boolean {
        // Reads the stored login on every call rather than using vipFlag, so the result follows
        // storage even when vipFlag has not been refreshed yet.
        val loginResponse = getLoginResponse()
        // 检查用户是否为VIP
        return loginResponse != null
                && loginResponse.vip > 0
                && !TextUtils.isEmpty(loginResponse.vipExpireTime)
    }

    /**
     * 从服务器获取配置信息（开关）
     */
    fun fetchConfig() {
        RetrofitHelper.requestConfig(
            StringDecoder.decode("", ""),
            GetConfigRequest(StringDecoder.decode("", "")), ConfigCallback()
        )
    }

    /**
     * 刷新 VIP 状态
     * 更新VIP标记状态
     */
    fun refreshVipFlag() {
        // 从本地存储获取登录信息，更新VIP标记
        val any: Any? = PrefsStore.getObject(StringDecoder.decode("", ""))
        // If nothing is stored, or the stored object is not a LoginResponse, vipFlag keeps its
        // previous value (false at startup).
        if (any is LoginResponse) {
            vipFlag = (any.vip > 0 && !TextUtils.isEmpty(any.vipExpireTime))
        }
    }

    /**
     * 从本地获取登录的用户信息
     */
    fun getLoginResponse(): LoginResponse? {
        val userInfo: Any? = PrefsStore.getObject(StringDecoder.decode("", ""))
        // Any stored object of another type is treated the same as no login at all.
        return if (userInfo is LoginResponse) userInfo else null
    }

    /**
     * 异步刷新 VIP 状态
     * @return 刷新后的VIP状态，请求失败时为本地记录的状态
     */
    suspend fun refreshVipStatus(): Boolean = suspendCoroutine { continuation ->
        // 从本地获取旧数据
        val now = PrefsStore.getInt(StringDecoder.decode("", ""), -1)
        // A stored date equal to today means the server already answered today, and the cached
        // flag is reused without a request.
        val oldVip = PrefsStore.getBoolean(StringDecoder.decode("", ""), false)
        val nowDate = DateTimeUtils.today()

        // 记录的日期与今天一致时直接返回本地状态
        if (now == nowDate) {
            // Resumes at once and returns, so no request is made and the continuation is resumed
            // only once.
            continuation.resumeWith(Result.success(oldVip))
            return@suspendCoroutine
        }
        // On failure, DefaultValueErrorConsumer resumes with oldVip, so a network error gives the
        // last stored flag instead of false.
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            VipStatusUpdateCallback(continuation),
            DefaultValueErrorConsumer(continuation, oldVip)
        )
    }


    /**
     * 检查用户是否可以访问VIP内容
     * 判断是否允许访问VIP专享内容
     */
    suspend fun refreshUserState() {
        // The Boolean result is not used here; the call matters for what VipStatusUpdateCallback
        // writes to storage before refreshVipFlag reads it.
        refreshVipStatus()
        refreshVipFlag()
    }

    fun canAccessVipContent(): Boolean {
        val loginResponse = getLoginResponse()
        val firstLogin = isFirstLogin()
        // && binds tighter than ||, so this reads (firstLogin && loginResponse != null && isVip())
        // || !firstLogin. For example, a stored count of 3 gives true whatever the VIP state,
        // while a count of 0 with no stored VIP login gives false.
        return firstLogin && loginResponse != null && isVip() || !firstLogin
    }

    /**
     * 从服务器获取新用户状态
     */
    fun fetchNewUserStatus() {
        // isFirstRun is true when the flag was never written, so the query runs only until
        // markFirstRunDone stores true.
        if (!isFirstRun()) {
            return
        }
        RetrofitHelper.request(
            StringDecoder.decode("", ""), BaseRequestData(),
            NewUserStatusCallback()
        ) { throwable: Throwable -> onNewUserStatusError(throwable) }
    }

    /**
     * 从服务器获取广告相关配置并保存到本地
     */
    suspend fun syncUser() = suspendCoroutine<Unit> { continuation ->
        RetrofitHelper.request(
            StringDecoder.decode("", ""), BaseRequestData(),
            FancyConfigCallback(continuation),
            UnitErrorConsumer(continuation)
        )

    }

    /**
     * 从服务器获取免费素材数量
     */
    fun fetchFreeMaterialNum() {
        // Errors go to onFreeMaterialError, which does nothing, so the stored count then stays as
        // it was.
        RetrofitHelper.request(
            StringDecoder.decode("", ""), BaseRequestData(),
            FreeMaterialCallback()
        ) { throwable: Throwable -> onFreeMaterialError(throwable) }
    }

    /**
     * 保存登录信息到本地存储
     * @param loginResponse 登录响应信息
     * @param shouldSaveToken 是否使用响应中的 token
     * @param shouldSaveUserId 是否使用响应中的用户 id
     */
    fun saveLoginInfo(
        loginResponse: LoginResponse?,
        shouldSaveToken: Boolean = false,
        shouldSaveUserId: Boolean = false
    ) {
        loginResponse?.let { response ->
            // 保存登录 token
            val token = if (shouldSaveToken) {
                response.accessToken
            } else {
                // When the response token is not wanted, the stored token is read and written back
                // unchanged, so the current token is kept.
                PrefsStore.getString(AppConstants.getUserTokenKey())
            }
            // A null token writes nothing and leaves any stored value in place.
            token?.let {
                PrefsStore.putString(AppConstants.getUserTokenKey(), it)
            }


            // 保存用户信息 id
            val userId = if (shouldSaveUserId) {
                response.userId
            } else {
                PrefsStore.getString(AppConstants.getCurrentUserIdKey())
            }
            userId?.let { id ->
                PrefsStore.putString(AppConstants.getCurrentUserIdKey(), id)
                // The same id is also passed to the inner-buy object, when getInnerBuy returns
                // one, so both hold the same user.
                AccountCancellation.getInnerBuy()?.setUserId(id)
            }

            // 判断用户是否为 VIP
            vipFlag = response.vip > 0 && !TextUtils.isEmpty(response.vipExpireTime)
            // 通知 vip 状态
            vipLiveData.postValue(vipFlag)

            // The whole response is stored here, which is the object getLoginResponse, isVip and
            // refreshVipFlag read back later.
            PrefsStore.apply {
                // 保存用户信息
                putObject(StringDecoder.decode("", ""), response)
                putBoolean(StringDecoder.decode("", ""), false)
                // 保存注册类型
                putInt(StringDecoder.decode("", ""), response.registerType)
            }


            // Sent after the login data is stored, so a receiver that reads PrefsStore sees the
            // new values.
            EventBus.getDefault().post(EventMessage(10032, ""))
        }
    }


    /**
     * 消费免费次数
     */
    suspend fun consumeFreeCount(): Int = suspendCoroutine { continuation ->
        RetrofitHelper.request(
            StringDecoder.decode("", ""), BaseRequestData(),
            DecrementFreeCountCallback(continuation),
            FreeCountErrorConsumer(continuation)
        )
    }

    /**
     * 判断用户是否为 VIP（或指定为 VIP）且手机号有效
     * @param isVipNow 为 true 时视为 VIP
     * @return 用户信息不存在时为 false
     */
    fun isPhoneEligible(isVipNow: Boolean = false): Boolean {
        val userInfo = getLoginResponse() ?: return false
        // isVipNow skips the isVip() check, but a stored login with a non-blank phone is still
        // required; isPhoneEligible(true) with no stored login returns false.
        return (isVipNow || isVip()) && StringUtils2.hasText(userInfo.phone)
    }

    /**
     * 查询VIP状态
     */
    suspend fun queryVipStatus(): Boolean = suspendCoroutine { continuation ->
        RetrofitHelper.request(
            StringDecoder.decode("", ""), BaseRequestData(),
            VipStatusCallback(continuation),
            LoggingBoolErrorConsumer(continuation)
        )
    }

    class ConfigCallback : TypeCapture<HttpResult<GetConfigResponse>>() {
        override fun write(t: HttpResult<GetConfigResponse>) {
            // An empty value leaves the stored flag untouched instead of writing false.
            if (StringUtils2.isNotEmpty(t.data.value)) {
                // Stores true only when the server value equals the decoded constant; any other
                // non-empty value stores false.
                PrefsStore.putBoolean(
                    StringDecoder.decode("", ""),
                    t.data.value == StringDecoder.decode("", "")
                )
            }
        }
    }

    class FreeMaterialCallback :
        TypeCapture<HttpResult<UnLockByWatchAdDirectlyResponse>>() {
        override fun write(t: HttpResult<UnLockByWatchAdDirectlyResponse>) {
            val vipInfo = t.data
            // 保存用户剩余免费素材次数
            PrefsStore.putInt(
                StringDecoder.decode(
                    "",
                    ""
                ), vipInfo.userFreeMaterialNum
            )
        }
    }

    class NewUserStatusCallback : TypeCapture<HttpResult<NewUserStatusBean>>() {
        override fun write(t: HttpResult<NewUserStatusBean>) {
            // A userStatus of 0 stores true; any other value stores false.
            val statusInfo = t.data
            // 记录新用户状态：0表示新用户
            setNewUserFlag(statusInfo.userStatus == 0)
        }
    }

    class FancyConfigCallback(private val continuation: Continuation<Unit>) :
        TypeCapture<HttpResult<FancyConfigResponse>>() {
        override fun write(t: HttpResult<FancyConfigResponse>) {
            val fancyResponse = t.data
            // Nullable fields fall back to 0 below, so a missing value overwrites the stored
            // setting with 0 rather than keeping it.
            PrefsStore.apply {
                // 保存 firstTime
                putInt(StringDecoder.decode("", ""), fancyResponse.firstTime)
                // 保存间隔时间
                putInt(StringDecoder.decode("", ""), fancyResponse.gapTime)
                // 保存冷启动广告时间配置
                putInt(
                    StringDecoder.decode("", ""),
                    fancyResponse.coldStartPopAdTimeConfig
                )

                // 保存签到弹窗点击触发广告配置
                putInt(
                    StringDecoder.decode("", ""),
                    fancyResponse.signPopWindowClickTriggerAdPower ?: 0
                )

                // 保存双倍奖励自动领取时间
                putInt(
                    StringDecoder.decode("", ""),
                    fancyResponse.doubleRewardAutoDrawTime ?: 0
                )
            }

            // 保存广告平台激活时间
            setAdPlatformActiveTime(fancyResponse.adPlatfromActiveTime ?: 0)

            // 记录广告平台激活时间
            LogHelper.info(
                StringDecoder.decode(
                    "",
                    ""
                ), StringDecoder.decode("", "") + fancyResponse.adPlatfromActiveTime
            )

            // 设置新用户订阅状态
            setNewUserSubscribed((fancyResponse.newUserSubscriptionStatus ?: 0) == 1)
            // Logs the in-memory flag just set, which is true only when newUserSubscriptionStatus
            // is 1.
            LogHelper.info(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + VipManager.isNewUserSubscribed()
            )

            // 保存自动提现时间配置
            PrefsStore.putInt(
                StringDecoder.decode("", ""),
                fancyResponse.userAutoGetCashTime ?: 5
            )

            LogHelper.info(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + fancyResponse.userAutoGetCashTime + ""
            )

            // Resumed only after every value above is stored, so code that runs after syncUser
            // returns can read the new settings.
            continuation.resumeWith(Result.success(Unit))
        }
    }

    class VipStatusUpdateCallback(private val continuation: Continuation<Boolean>) :
        TypeCapture<HttpResult<Boolean>>() {
        override fun write(t: HttpResult<Boolean>) {
            val vipFlag = t.data
            // 保存VIP状态到本地存储
            PrefsStore.apply {
                // The flag is stored whether it is true or false.
                putBoolean(StringDecoder.decode("", ""), vipFlag)
                // 记录更新日期
                if (vipFlag) {
                    // Today's date is written only for a true result, so a false result leaves the
                    // old date and refreshVipStatus asks the server again.
                    putInt(
                        StringDecoder.decode("", ""),
                        DateTimeUtils.today()
                    )
                }
            }
            continuation.resumeWith(Result.success(vipFlag))
        }
    }

    class DecrementFreeCountCallback(private val continuation: Continuation<Int>) :
        TypeCapture<HttpResult<Unit>>() {
        /**
         * The new value is the cached count minus one, not a value from the server; an unrecorded
         * count of -1 becomes -2.
         */
        override fun write(t: HttpResult<Unit>) {
            // 从本地存储获取免费数量
            val freeCount = getCachedFreeCount() - 1
            // 更新免费数量值
            PrefsStore.putInt(
                StringDecoder.decode("", ""),
                freeCount
            )
            continuation.resumeWith(Result.success(freeCount))
        }
    }

    class FreeCountErrorConsumer(private val continuation: Continuation<Int>) : Consumer<Any> {
        override fun accept(o: Any) {
            // Expects a Throwable; any other object would make the cast throw.
            onError(o as Throwable)
        }

        fun onError(throwable: Throwable) {
            // The cached count is returned unchanged, so a failed request consumes nothing
            // locally.
            continuation.resumeWith(Result.success(getCachedFreeCount()))
        }
    }

    class VipStatusCallback(private val continuation: Continuation<Boolean>) :
        TypeCapture<HttpResult<Boolean>>() {
        /**
         * Unlike VipStatusUpdateCallback, no date is stored, so this result does not let
         * refreshVipStatus skip its request.
         */
        override fun write(t: HttpResult<Boolean>) {
            // 保存VIP状态到本地存储
            PrefsStore.putBoolean(StringDecoder.decode("", ""), t.data)
            // 记录日志
            LogHelper.info(
                StringDecoder.decode("", ""),
                StringDecoder.decode(
                    "",
                    ""
                ) + t.data
            )
            continuation.resumeWith(Result.success(t.data))
        }
    }

    class LoggingBoolErrorConsumer(private val continuation: Continuation<Boolean>) : Consumer<Any> {
        override fun accept(o: Any) {
            onError(o as Throwable)
        }

        fun onError(throwable: Throwable) {
            // 记录请求失败日志
            LogHelper.error(
                StringDecoder.decode(
                    "",
                    ""
                ), StringDecoder.decode("", "") + throwable
            )
            // A failure resumes with false, not the stored flag, so a network error reads as
            // non-VIP.
            continuation.resumeWith(Result.success(false))
        }
    }

    class UnitErrorConsumer(private val continuation: Continuation<Unit>) : Consumer<Any> {
        override fun accept(o: Any) {
            onError(o as Throwable)
        }

        fun onError(throwable: Throwable) {
            // syncUser resumes with Unit here too, so it returns normally whether or not the
            // request succeeded.
            continuation.resumeWith(Result.success(Unit))
        }
    }

    class DefaultValueErrorConsumer(
        private val continuation: Continuation<Boolean>,
        private val defaultValue: Boolean
    ) : Consumer<Any> {
        override fun accept(o: Any) {
            onError(o as Throwable)
        }

        fun onError(throwable: Throwable) {
            // defaultValue comes from the caller; refreshVipStatus passes the flag it read from
            // storage before the request.
            continuation.resumeWith(Result.success(defaultValue))
        }
    }

    /**
     * 获取用户 id
     */
    fun getUserId(): String {
        return PrefsStore.getString(
            AppConstants.getCurrentUserIdKey()
        )
    }

    /**
     * 检查标记是否已设置
     */
    fun isFlagSet(): Boolean {
        return PrefsStore.getBoolean(StringDecoder.decode("", ""), false)
    }

    /**
     * 检查是否为首次启动应用（未记录时为 true）
     */
    fun isFirstRun(): Boolean {
        // The default of true makes the first launch, with nothing stored, count as a first run.
        return PrefsStore.getBoolean(StringDecoder.decode("", ""), true)
    }

    /**
     * 将标记置为 true
     */
    fun markFirstRunDone() {
        PrefsStore.putBoolean(StringDecoder.decode("", ""), true)
    }

    /**
     * 判断存储的计数是否为 0
     */
    fun isFirstLogin(): Boolean {
        val loginCount: Int = PrefsStore.getIntValue(StringDecoder.decode("", ""))
        // Only an exact count of 0 counts as a first login.
        return loginCount == 0
    }

    /**
     * 获取缓存的免费数量
     */
    fun getCachedFreeCount(): Int {
        // -1 stands for a count never recorded; hasFreeCount treats it the same as zero.
        return PrefsStore.getInt(StringDecoder.decode("", ""), -1)
    }

    /**
     * 保存免费数量到本地存储
     */
    fun setFreeCount(value: Int) {
        // Writes under freeCountKey, the key getMaterialCountOrZero reads.
        PrefsStore.putInt(freeCountKey, value)
    }

    /**
     * 设置新用户标记
     */
    fun setNewUserFlag(value: Boolean) {
        PrefsStore.putBoolean(StringDecoder.decode("", ""), value)
    }

    /**
     * 处理新用户状态查询错误
     */
    fun onNewUserStatusError(throwable: Throwable?) {
    }

    /**
     * 设置新用户订阅状态标记
     */
    fun setNewUserSubscribed(subscribed: Boolean) {
        // Kept only in memory, so it is false after each new process until syncUser sets it.
        newUserSubscribed = subscribed
    }

    /**
     * 处理免费素材查询错误
     */
    fun onFreeMaterialError(throwable: Throwable?) {
    }

    /**
     * 获取携带一次卡缓存信息
     */
    fun getCarryOneCache(): MaterialCarryOneResponse {
        val userInfo: Any? = PrefsStore.getObject(carryOneCacheKey)
        // When nothing of the right type is stored, a new default object is returned and not
        // saved.
        return if (userInfo is MaterialCarryOneResponse) userInfo else MaterialCarryOneResponse()
    }

    /**
     * 保存携带一次卡缓存信息
     */
    fun setCarryOneCache(value: MaterialCarryOneResponse) {
        PrefsStore.putObject(carryOneCacheKey, value)
    }

    /**
     * 获取存储的数量（未记录时为 -1）
     */
    fun getFreeCount(): Int {
        // Returns -1 when no value has been stored.
        return PrefsStore.getInt(StringDecoder.decode("", ""), -1)
    }

    /**
     * 获取新用户订阅状态
     */
    fun isNewUserSubscribed(): Boolean {
        return newUserSubscribed
    }

    /**
     * 是否还有免费次数
     */
    fun hasFreeCount(): Boolean {
        val count = getCachedFreeCount()
        // Both 0 and the unrecorded -1 return false.
        return count > 0
    }

    /**
     * 获取VIP状态实时数据
     */
    fun getVipLiveData(): ProtectedUnPeekLiveData<Boolean> {
        // Exposed as the protected type, so callers outside this object can observe values but not
        // post them.
        return vipLiveData
    }

    /**
     * 判断是否需要展示广告
     */
    fun shouldShowAd(): Boolean {
        // Reads the in-memory vipFlag, so ads show until saveLoginInfo or refreshVipFlag sets it
        // to true.
        return !AccountCancellation.isAdFreeMode() && !vipFlag
    }

    /**
     * 检查广告是否开启
     */
    fun isAdEnabled(): Boolean {
        // The stored ad flag is read only when AbValueStore allows it; otherwise ads are off
        // whatever is stored.
        if (!AbValueStore.isEnabled()) {
            return false
        }
        // 从本地存储获取广告开关状态
        val adActive: Boolean =
            PrefsStore.getFlag(StringDecoder.decode("", ""))
        return adActive
    }

    fun setAdPlatformActiveTime(activeTime: Int) {
        PrefsStore.putInt(
            StringDecoder.decode("", ""),
            activeTime
        )
    }

    /**
     * 获取免费数量（未记录时为 0）
     */
    fun getMaterialCountOrZero(): Int {
        // Unlike getCachedFreeCount, an unrecorded count returns 0 here.
        return PrefsStore.getInt(freeCountKey, 0)

    }

    /** The VIP entries (upgrade, speed-up) are shown unless the config hides them. */
    fun canShowVipEntrance() = !AppConfig.isUpdateVipHidden()

    /**
     * Gives the same result as canShowVipEntrance.
     */
    fun isVipFeatureEnabled() = canShowVipEntrance()
}
