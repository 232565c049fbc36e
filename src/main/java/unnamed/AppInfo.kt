package unnamed

/** The app's identity and links, set once by the Application before anything else runs. */
object AppInfo {
    private var mainActivityName = ""
    private var productId = ""
    private var versionCode = 0
    private var versionName = ""
    private var channel = ""
    private var appName = ""
    private var appLabel = ""
    private var companyName = ""
    private var serverHost = ""
    private var privacyPolicyUrl = ""
    private var userAgreementUrl = ""
    private val sdkKeys = HashMap<String, String>()

    fun setMainActivityName(name: String) { mainActivityName = name }
    fun getMainActivityName(): String = mainActivityName
    fun setProductId(id: String) { productId = id }
    fun setVersionCode(code: Int) { versionCode = code }
    fun setVersionName(name: String) { versionName = name }
    fun setChannel(name: String) { channel = name }
    fun getChannel(): String = channel
    fun setAppName(name: String) { appName = name }
    fun setAppLabel(label: String) { appLabel = label }
    fun setCompanyName(name: String) { companyName = name }
    fun setServerHost(host: String) { serverHost = host }
    fun setPrivacyPolicyUrl(url: String) { privacyPolicyUrl = url }
    fun setUserAgreementUrl(url: String) { userAgreementUrl = url }

    /** Keys of the share, push and report SDKs (stand-ins here), kept by name. */
    fun setWxAppId(value: String) { sdkKeys["wxAppId"] = value }
    fun setWxAppSecret(value: String) { sdkKeys["wxAppSecret"] = value }
    fun setQqAppId(value: String) { sdkKeys["qqAppId"] = value }
    fun setQqAppKey(value: String) { sdkKeys["qqAppKey"] = value }
    fun setUmengAppKey(value: String) { sdkKeys["umengAppKey"] = value }
    fun setBuglyAppId(value: String) { sdkKeys["buglyAppId"] = value }
    fun setPushAppId(value: String) { sdkKeys["pushAppId"] = value }
    fun setPushAppKey(value: String) { sdkKeys["pushAppKey"] = value }
    fun setPushAppSecret(value: String) { sdkKeys["pushAppSecret"] = value }

    /** The product and build this app is, as shown on the mine page. */
    fun getAppCode(): String = "$productId-$versionCode"

    /** The link text of the mine page, for signed-in users and for guests alike. */
    fun getUserLabel(): String = appLabel

    fun getGuestLabel(): String = appLabel

    fun getPrivacyPolicyUrl(): String = privacyPolicyUrl

    fun getUserAgreementUrl(): String = userAgreementUrl
}
