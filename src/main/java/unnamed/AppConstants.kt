/*
 * Holds the app's shared fixed values in one Kotlin object: string keys for stored entries, intent
 * extras and query parameters, route and action strings, integer request codes and enumerated
 * codes, and a few pixel sizes. Apart from two functions that return fixed key strings, there is
 * no logic, and callers just read members. Most members are const val, which Kotlin inlines into
 * each caller at compile time, so a changed value only takes effect in code that is rebuilt. The
 * few plain val members are read through the object at run time instead. Nested objects group the
 * face-style, gender-swap, lock, action and mode values under their own names.
 */
package unnamed

/**
 * 应用全局常量定义
 *
 * 集中管理应用中使用的所有常量，避免硬编码，提高可维护性和可读性。
 */
object AppConstants {
    /** The preference key of the signed-in user's token. */
    fun getUserTokenKey() = "user_token"

    /** The preference key of the signed-in user's id. */
    fun getCurrentUserIdKey() = "current_user_id"


    /**
     * Both values end in the same suffix but have different prefixes, so they address two separate
     * entries, and a reader of one never sees what was written under the other.
     */
    const val keyLastUpdateVipFullPageMark = "key_last_update_vip_full_page_out_of_trial_mark"
    const val key_vip_full_page_out_of_trial_mark = "key_vip_full_page_out_of_trial_mark"

    /**
     * Keys are compared case-sensitively and are spelled in mixed styles across this object
     * (camelCase, snake_case, upper case). A key must therefore be used exactly as written, so
     * refer to the constant instead of retyping its text; where a key names stored data, changing
     * its text leaves earlier entries unreachable.
     */
    const val creationSelectedTab = "creationSelectedTab"

    /** 分享图片URL */
    const val sharePicUrl = "sharePicUrl"

    /**
     * Unlike its neighbours this is a plain val, not const. Kotlin reads it through the object
     * rather than inlining it, Java reaches it as
     * AppConstants.INSTANCE.getStartActivityFromCapture(), and it cannot be an annotation
     * argument.
     */
    val startActivityFromCapture = "START_ACTIVITY_FROM_CAPTURE"
    const val common_h5_need_result = "common_h5_need_result"

    /** 从我的创作跳转标识 */
    const val fromMyCreation = "fromMyCreation"

    const val fromSelectMaterial = "fromSelectMaterial"

    /** 我的页新消息通知标记 */
    const val mineNewNotify = "mineNewNotify"

    /** 我的页设置红点标记 */
    const val mineSettingRedDot = "mineSettingRedDot"

    /** 我的页更多红点标记 */
    const val mineMoreRedDot = "mineMoreRedDot"

    /** 是否自然用户，非渠道用户 */
    const val isNatureUser = "isNatureUser"

    /** 创作源类型 */
    const val creationType = "creationType"

    /** 模板名称 */
    const val templateName = "templateName"

    const val videoMaterial = "videoMaterial"

    /** 完成详情 */
    const val completedDetail = "completedDetail"

    /**
     * coverUrlShort, coverUrl and coverGifUrl are three distinct keys, so all three can sit in one
     * bundle or store without overwriting each other.
     */
    const val coverUrlShort = "coverUrlShort"

    /** 封面GIF地址 */
    const val coverGifUrl = "coverGifUrl"

    /** 推送标题 */
    const val pushTitle = "pushTitle"

    /** 推送内容 */
    const val pushMsg = "pushMsg"

    /** 分类父ID */
    const val classifyParentId = "classifyParentId"

    /** 跳转H5地址 */
    const val h5Url = "h5Url"

    /** 文本字体列表 */
    const val textFontList = "textFontList"

    /** VIP来源 */
    const val vipFrom = "vipFrom"

    const val imagePath = "imagePath"

    /**
     * imagePath, filePath, localFile, materialPath and videoPath are separate keys, so a value put
     * under one is not found by a lookup under another.
     */
    const val filePath = "filePath"

    /** 分类ID */
    const val classifyId = "classifyId"

    /** 下载URL */
    const val downloadUrl = "downloadUrl"

    const val clickPushScene = "clickPushSence"

    /** 显示自动播放提示标记 */
    const val showAutoPlayTips = "showAutoPlayTips"

    const val fromNotification = "fromNotification"

    /** 消息ID */
    const val messageId = "messageId"

    const val photoNum = "photoNum"
    /** 文案字数 */
    const val textNum = "textNum"

    const val videoId = "videoId"
    /** 分类类型 */
    const val categoryType = "categoryType"

    /** 分类名称 */
    const val categoryName = "categoryName"

    /** 模板类型 */
    const val templateType = "templateType"

    /** 模板来源 */
    const val templateSource = "templateSource"

    /** 动图背景 */
    const val emojiBg = "emojiBg"

    const val loginScene = "loginScene"

    /**
     * These are key strings naming width and height entries, not sizes. The numeric pixel values
     * are the width720, height1280, width544 and height960 constants further down.
     */
    const val imageWidth = "imageWidth"
    const val imageHeight = "imageHeight"

    /**
     * The value is snake_case although the name is camelCase, and it differs from templateId
     * ("templateId") further down. Data written under one is not found under the other.
     */
    const val currentTemplateId = "current_template_id"

    const val bgWidth = "bgWidth"
    const val waterMarkPoint = "waterMarkPoint"
    const val materialPath = "materialPath"
    const val musicPath = "musicPath"
    const val bgHeight = "bgHeight"
    /**
     * The value "create_cache" is snake_case while the identifier is camelCase. Lookups must use
     * the underscore form, which the constant supplies.
     */
    const val createCache = "create_cache"

    /** 文件路径 */
    const val localFile = "localFile"

    /** 阿里云端点 */
    const val aliyunEndPoint = "aliyunEndPoint"

    /** 阿里云存储桶名称 */
    const val aliyunBucketName = "aliyunBucketName"

    /** 阿里云AccessKeyId */
    const val aliyunAccessKeyId = "aliyunAccessKeyId"

    /** 阿里云AccessKeySecret */
    const val aliyunAccessKeySecret = "aliyunAccessKeySecret"

    /** 上传地址 */
    const val uploadAddress = "uploadAddress"

    /** 上传认证 */
    const val uploadAuth = "uploadAuth"

    /** 上传状态 */
    const val uploadStatus = "uploadStatus"

    /** 下载进度 */
    const val downloadProgress = "downloadProgress"

    /** 下载文件路径 */
    const val downloadFilePath = "downloadFilePath"

    /** 选中模板 */
    const val selectedClipTemplate = "selectedClipTemplate"

    /** 选中音乐MV模板 */
    const val selectedMusicMvTemplate = "selectedMusicMVTemplate"
    const val selectedStickingingPointFlashTemplate = "selectedStickingingPointFlashTemplate"

    /**
     * sharePath holds "SHARE_PATH" while sharePathExtra holds "sharePath". Since keys are
     * case-sensitive, these are two unrelated keys despite their similar names.
     */
    const val sharePath = "SHARE_PATH"

    /** 绑定手机号活动页路由 */
    const val bindPhoneActivityRoute = "/com/BindPhoneActivity"

    const val newUserGuideResultFilePath = "newUserGuideResultFilePath"

    /** 模板数量 */
    const val templateCount = "templateCount"

    /** 分享上传标记 */
    const val SHARE_UPLOAD = "SHARE_UPLOAD"

    const val androidId = "androidId"
    const val oaid = "oaid"
    /**
     * Holds "key_share_phone_id", which is not the same text as sharePhoneIdParam
     * ("sharePhoneid="). The first is a key and the second is a query-string fragment, so neither
     * can stand in for the other.
     */
    const val sharePhoneId = "key_share_phone_id"

    /**
     * The names count from One but the values count from 0: effectivenessOne is 0 and
     * effectivenessFour is 3. They can therefore index a zero-based list directly, e.g.
     * list[effectivenessTwo] is the second element.
     */
    const val effectivenessOne = 0
    const val effectivenessTwo = 1
    const val effectivenessThree = 2
    const val effectivenessFour = 3

    const val isVip = "isVip"

    //首页导航选择的tab index
    val mainSelectedTab = "mainSelectedTab"

    /**
     * These keys name stored times, but the constants carry no unit. Every reader must interpret
     * the stored number in the same unit its writer used.
     */
    const val lastHomeAdShownTime = "lastHomeAdShownTime"

    const val lastDiscoveryAdShownTime = "lastDiscoveryAdShownTime"
    const val lastEmojiAdShownTime = "lastEmojiAdShownTime"

    const val lastDiscoveryHoverShownTime = "lastDiscoveryHoverShownTime"

    const val adShowTimes = "adShowTimes"

    const val lastOpenAppTime = "lastOpenAppTime"
    const val firstOpenAppTime = "firstOpenAppTime"

    /**
     * The stored text carries a "key" prefix that the identifier lacks. Searching the code for the
     * string finds it under this name.
     */
    const val firstOpenCompleteTime = "keyFirstOpenCompleteTime"

    /**
     * Group types start at 1, so an Int that defaults to 0 matches none of groupType_normal,
     * groupType_ai or groupType_vip.
     */
    const val groupType_normal = 1

    const val groupType_ai = 2

    const val groupType_vip = 3

    /**
     * requestCode
     */
    const val requestCode1000 = 1000
    /**
     * Each request code's value is spelled in its name. All of them are below 65536, so they fit
     * the lower-16-bit limit AndroidX FragmentActivity puts on request codes. requestCode1000–1003
     * and requestCode1024 hold the same numbers as code1000–code1003 and code1024. If both sets
     * are used in one screen's result handling, their results cannot be told apart.
     */
    const val requestCode1001 = 1001
    const val requestCode1002 = 1002
    const val requestCode1003 = 1003
    const val requestCode1004 = 1004
    const val requestCode1005 = 1005
    const val requestCode1006 = 1006
    const val requestCode1007 = 1007
    const val requestCode1008 = 1008
    const val requestCode1009 = 1009
    const val requestCode1010 = 1010
    const val requestCode1011 = 1011
    const val requestCode1012 = 1012
    const val requestCode1013 = 1013
    const val requestCode1014 = 1014
    const val requestCode1015 = 1015
    const val requestCode1016 = 1016
    const val requestCode1017 = 1017
    const val requestCode1018 = 1018
    const val requestCode1019 = 1019
    const val requestCode1020 = 1020
    const val requestCode1021 = 1021
    const val requestCode1022 = 1022
    const val requestCode1023 = 1023
    const val requestCode1024 = 1024
    const val requestCode1025 = 1025
    const val requestCode1026 = 1026
    const val requestCode1027 = 1027
    const val requestCode1028 = 1028
    const val requestCode1030 = 1030
    const val requestCode1031 = 1031
    const val requestCode1032 = 1032
    const val requestCode1033 = 1033
    const val requestCode1034 = 1034
    const val requestCode1035 = 1035
    const val requestCode1036 = 1036
    const val requestCode1037 = 1037
    const val requestCode1038 = 1038
    const val requestCode1039 = 1039
    const val requestCode1040 = 1040
    const val requestCode1041 = 1041
    const val requestCode1042 = 1042
    /**
     * A second run of request codes starts at 2000, so it cannot collide with the 1000–1042 run
     * above.
     */
    const val requestCode2000 = 2000
    const val requestCode2001 = 2001
    const val requestCode2002 = 2002
    const val requestCode2003 = 2003
    const val requestCode2004 = 2004
    const val requestCode2005 = 2005
    const val requestCode2006 = 2006
    const val requestCode2007 = 2007
    const val requestCode2008 = 2008
    /**
     * These five request codes are plain val, not const. A Java switch cannot use them as case
     * labels and Kotlin cannot use them as annotation arguments, but Kotlin when branches and ==
     * comparisons work as usual.
     */
    val requestCode5000 = 5000
    val requestCode5001 = 5001
    val requestCode5002 = 5002
    val requestCode5003 = 5003
    val requestCode5004 = 5004
    val requestCode5005 = 5005
    val requestCode5006 = 5006

    /**
     * Nested object, so members are reached as AppConstants.FaceStyleKeys.keyX. Every value here
     * is a lower snake_case string with a key_ prefix.
     */
    object FaceStyleKeys {
        const val keyImageAnimation = "key_image_animation"
        const val keyAllAgeGeneration = "key_all_age_generation"
        const val keyFacePretty = "key_face_pretty"
        const val keyHairStyle = "key_hair_style"
        const val keyConvertPhoto = "key_convert_photo"

        //jpCartoon
        const val keyJpCartoon="key_jpcartoon"

    }

    /**
     * 性别交换
     */
    object SwapGenderKeys {
        /**
         * Sole member of its nested object, reached as AppConstants.SwapGenderKeys.keySwapGender.
         */
        const val keySwapGender = "key_swap_gender"
    }

    /**
     * lock
     */
    object LockTypes {

        /**
         * The one string key of this object, grouped with the integer lock type values below.
         */
        const val lockTypeKey = "lockType"

        /**
         * typeZero is 0, so an Int field left at its default of 0 reads as typeZero rather than as
         * "no lock type".
         */
        const val typeZero = 0

        const val typeOne = 1

        const val typeTwo = 2

        /**
         * The values are 0, 1, 2 and 4. No member of this object holds 3, so a 3 matches none of
         * them in a when over these constants.
         */
        const val typeFour = 4

    }

    /**
     * Action
     */
    object ActionTypes {

        /**
         * The string key stored with the integer action types below.
         */
        const val actionTypeKey = "key_action_type"

        /**
         * Action types run 1–13 and then jump to 101–104. A when over every type needs both runs,
         * and a range check such as in 1..13 covers only the first.
         */
        const val actionType1 = 1

        const val actionType2 = 2

        const val actionType3 = 3

        const val actionType4 = 4

        const val actionType5 = 5

        const val actionType6 = 6

        const val actionType7 = 7

        const val actionType8 = 8

        const val actionType9 = 9

        const val actionType10 = 10

        const val actionType11 = 11

        const val actionType12 = 12

        const val actionType13 = 13

        /**
         * The 101–104 values sit apart from 1–13, so code that bounds action types by the small
         * range rejects these four.
         */
        const val actionType101 = 101

        const val actionType102 = 102

        const val actionType103 = 103

        const val actionType104 = 104
    }

    /**
     * Holds only 1 and 3, so a mode value of 2 matches no member here.
     */
    object ModeConstants {

        const val modeOne = 1

        const val modeThree = 3
    }

    const val simpleTitle = "simpleTitle"

    /**
     * Upgrade strategy values are 1 and 2. A zero or any other number matches neither forced nor
     * optional.
     */
    const val strategyUpgradeForce = 1

    const val strategyUpgradeOptional = 2

    /**
     * The explicit String type changes nothing, since a const val's type is inferred from its
     * literal anyway.
     */
    const val androidSdkLicense: String = "ANDROID_SDK_LICENSE"
    const val androidIntegralRule = "ANDROID_INTEGRAL_RULE"
    const val automaticRenewalLimit = "AUTOMATIC_RENEWAL_LIMIT"
    const val marketChannelLimit = "MARKET_CHANNEL_LIMIT"
    const val hideMyWallet = "HIDE_MY_WALLET"
    const val hideDetailUpgradeVip = "HIDE_DETAIL_UPGRADE_VIP"
    const val hasPrejudgeActivityChannel = "hasPrejudgeActivityChannel"

    const val selectedDuration = "selectedDuration"

    /**
     * Each codeN holds N, so the name carries no meaning beyond the number. Many equal other
     * constants here, e.g. code4 equals flagFour and code10 equals levelTen. A comparison cannot
     * tell these groups apart.
     */
    const val code33 = 33
    const val videoShowFirstLaunchApp = "key_video_show_first_launch_app"
    const val keyAdInfo = "key_adInfo"
    const val keyLastUpload = "key_last_upload"
    const val code34 = 34
    const val keyIsShowCompleteGuide = "KEY_IS_SHOW_COMPLETE_GUIDE"
    /**
     * "id=" is also a substring of sharePhoneIdParam ("sharePhoneid="). A plain indexOf("id=") on
     * a URL holding both may land inside the sharePhoneid fragment first.
     */
    const val idParam = "id="
    /**
     * The levelX names spell their values, from levelZero (0) up to levelEighteen (18), but they
     * are scattered out of order. Find a member by name rather than by position.
     */
    const val levelThree = 3
    const val code35 = 35
    const val keyFirstShowGuide = "KEY_FIRST_SHOW_GUIDE"
    const val levelSeven = 7
    const val code36 = 36
    const val levelTwo = 2
    const val levelEight = 8
    const val imageEditGuide2Shown = "imageEditGuide2Shown"
    const val code37 = 37
    const val videoPath = "videoPath"
    const val newNotifyState = "newNotifyState"
    const val cloudStorageConfigKey = "CLOUD_STORAGE_CONFIG_KEY"
    const val code38 = 38
    const val keyTrackSource = "key_track_source"
    const val code10 = 10
    const val levelNine = 9
    const val code39 = 39
    const val levelOne = 1
    const val showVideoDetailSlideGuide = "showVideoDetailSlideGuide"
    const val flagThree = 3
    const val keyBindAndroidIdAlias = "KEY_BIND_ANDROID_ID_ALIAS"
    const val keyOrderSource = "key_order_source"
    const val levelTen = 10
    const val levelFive = 5
    /**
     * Paired with width544: 544 / 960 ≈ 0.567, which is not exactly the 9:16 ratio (0.5625). Code
     * needing an exact 9:16 frame cannot derive it from these two values.
     */
    const val height960 = 960
    const val flagOne = 1
    const val code40 = 40
    const val keyUseOldClassify = "key_ues_old_classify"
    const val settingNotifyRedDot = "settingNotifyRedDot"
    const val keyAssessment = "KEY_ASSESSMENT"
    const val customJoinVipText = "customJoinVipText"
    const val code41 = 41
    const val isFaceClassify = "isFaceClassify"
    const val showRankSetting = "showRankSetting"
    const val keyAssessmentTime = "KEY_ASSESSMENT_TIME"
    const val customFreeMakeText = "customFreeMakeText"
    const val code42 = 42
    const val keyClassifyTitle = "KEY_CLASSIFY_TITLE"
    const val aliyunDomain = "aliyunDomain"
    const val keyBindUserIdAlias = "KEY_BIND_USER_ID_ALIAS"
    const val customAdTipsText = "customAdTipsText"
    const val flagTwo = 2
    const val countOne = 1
    const val levelSixteen = 16
    const val code43 = 43
    const val sortType = "sortType"
    const val aliyunPrefix = "aliyunPrefix"
    const val keyPushResponse = "KEY_PUSH_RESPONSE"
    const val keyWallpaperPreviewBuyVip = "key_wallpaper_preview_buy_vip"
    const val keyFirstShowPush = "KEY_FIRST_SHOW_PUSH"
    /**
     * indexOne is 1, which is the second position of a zero-based Kotlin list, not the first. The
     * same holds for indexTwo to indexFive.
     */
    const val indexOne = 1
    const val code44 = 44
    const val showBindAccountCancelKey = "SHOW_BIND_ACCOUNT_CANCEL"
    const val keyPushPass = "KEY_PUSH_PASS"
    const val code45 = 45
    const val showOneKeyLoginKey = "SHOW_ONE_KEY_LOGIN"
    const val code47 = 47
    const val keyFirstIntoCapture = "KEY_FIRST_INTO_CAPTURE"
    const val code48 = 48
    /**
     * Dotted action strings such as this one, actionDownloadMaterial and actionUploadVideo must
     * match character for character between the Intent sender and the receiver that checks the
     * action.
     */
    const val actionUpdateApp = "com.quaronia.finevideo.update.app"
    const val pushTime = "pushTime"
    const val keyNewSticker = "KEY_NEW_STICKER"
    /**
     * option1–option6 and choice1–choice7 each hold the number in their name. They overlap with
     * each other and with the flag, level and count values, so comparing across groups gives
     * equality, e.g. option2 == choice2.
     */
    const val option1 = 1
    const val lastCheckIn = "lastCheckIn"
    const val lastBoxActivityEndTime = "lastBoxActivityEndTime"
    const val isBindPhone = "isBindPhone"
    const val imageEditGuide1Shown = "imageEditGuide1Shown"
    const val option2 = 2
    const val sharePathExtra = "sharePath"
    const val discoveryHoverShownTimes = "discoveryHoverShownTimes"
    const val isBindForVipSuccess = "isBindForVipSuccess"
    const val showProgressIndicator = "showProgressIndicator"
    const val toH5 = "toH5"
    const val keyVideoRecordInfo = "KEY_VIDEO_RECORD_INFO"
    const val levelSix = 6
    const val stepOne = 1
    const val option3 = 3
    const val originalId = "originalId"
    const val lastWelfareTaskClickTime = "lastWelfareTaskClickTime"
    const val needCheckVipAgreement = "needCheckVipAgreement"
    const val keyToMiniProgram = "KEY_TO_MINI_PROGRAM"
    const val keyVideoEditDialogType = "KEY_VIDEO_EDIT_DIALOG_TYPE"
    const val size300 = 300
    const val countTwo = 2
    const val flagSeven = 7
    const val option4 = 4
    const val isVipTemplateDialogShown = "isVipTemplateDialogShown"
    const val showBindAccountCancel = "showBindAccountCancel"
    const val h5Title = "h5Title"
    const val keyVideoEditVideoLeftVolume = "KEY_VIDEO_EDIT_VIDEO_LEFT_VOLUME"
    const val countThree = 3
    const val levelEleven = 11
    const val levelFour = 4
    const val indexTwo = 2
    const val width720 = 720
    const val option5 = 5
    const val mainRedPackageDialogShown = "mainRedPackageDialogShown"
    const val needToCheckVersionInVipPage = "needToCheckVersionInVipPage"
    /**
     * The text ends with a space, and that space is part of the key. A key typed without it is a
     * different key.
     */
    const val h5NavigationStatus = "h5NavigationStatus "
    const val keyPushUploadResponse = "KEY_PUSH_UPLOAD_RESPONSE"
    const val keyVideoEditVideoMaterial = "KEY_VIDEO_EDIT_VIDEO_MATRAIL"
    const val option6 = 6
    const val templateIndex = "templateIndex"
    const val vipLastLeftoverCount = "vipLastLeftoverCount"
    const val h5IsAd = "h5IsAd"
    const val keyStickingPointFlashReuse = "KEY_STICKING_POINT_FLASH_REUSE"
    const val keyVideoClipInfo = "KEY_VIDEO_CLIP_INFO"
    const val levelZero = 0
    const val stepTwo = 2
    const val choice1 = 1
    const val itemIndex = "itemIndex"
    const val hideMusicFilterTab = "hideMusicFilterTab"
    const val materialCarryShown = "materialCarryShown"
    const val h5IsAdDownload = "h5IsAdDownload"
    /**
     * Route strings have two path segments with a leading slash, like bindPhoneActivityRoute,
     * webMainActivityRoute and commWebActivityRoute. They must be matched exactly, including case.
     */
    const val startActivityRoute = "/com/StartActivity"
    const val useBeauty = "useBeauty"
    const val width544 = 544
    const val keyHasSetUserExtraProfile = "key_has_set_user_extra_profile"
    const val flagFour = 4
    const val keyFirstInto = "KEY_FIRST_INTO"
    const val indexThree = 3
    const val choice2 = 2
    const val tabIndex = "tabIndex"
    const val checkInSource = "checkInSource"
    const val webMainActivityRoute = "/web/MainActivity"
    const val useCountdown = "useCountdown"
    const val keyAlbumMvThemeShowGuide = "KEY_ALBUM_MV_THEME_SHOW_GUIDE"
    const val choice3 = 3
    const val totalCount = "totalCount"
    const val canH5Back = "canH5Back"
    const val commWebActivityRoute = "/com/CommWebActivity"
    const val useFrontCamera = "useFrontCamera"
    const val levelFourteen = 14
    const val sceneTwo = 2
    const val canRequestAdInfo = "canRequestAdInfo"
    const val flagFive = 5
    const val choice4 = 4
    const val videoAudios = "videoAudios"
    const val fromFreeVip = "fromFreeVip"
    const val recordDuration = "recordDuration"
    const val choice5 = 5
    const val useDefaultBg = "useDefaultBg"
    const val startAdInfo = "startAdInfo"
    const val isLoginClose = "isLoginClose"
    /**
     * Its value starts with a capital letter, "Document", so a lowercase "document" is a different
     * string.
     */
    const val document = "Document"
    const val isUseFlash = "isUseFlash"

    /** 宽高比 9:16 */
    const val ratio9x16 = 0.5625f
    /**
     * The flagX values run 0 to 11 and are spread through the object. They share numbers with the
     * level, code and option groups.
     */
    const val flagEight = 8
    const val flagZero = 0
    const val stepThree = 3
    const val code4 = 4
    const val choice6 = 6
    const val templateId = "templateId"
    const val adResponse = "adResponse"
    const val showOneKeyLogin = "showOneKeyLogin"
    const val keyMagicEffectGuide = "KEY_MAGIC_EFFECT_GUIDE"
    /**
     * Snake_case value, unlike the camelCase isFirstCheckIn and firstWelcome near it, so the exact
     * text matters when reading it back.
     */
    const val isFirstLogin = "is_first_login"
    const val keyIsTryVipDialog = "key_is_try_vip_dialog"
    const val code17 = 17
    const val flagEleven = 11
    const val code5 = 5
    const val choice7 = 7
    const val isFirstCheckIn = "isFirstCheckIn"
    const val changeFaceNewShown = "changeFaceNewShown"
    const val fromTryOut = "fromTryOut"
    const val keyMagicEffectListGuide = "KEY_MAGIC_EFFECT_LIST_GUIDE"
    const val keyFragmentTabType = "KEY_FRAGMENT_TAB_TYPE"
    const val code6 = 6
    const val state1 = 1
    const val firstWelcome = "firstWelcome"
    const val singTabGuideTipsShown = "singTabGuideTipsShown"
    const val actionDownloadMaterial = "com.quaronia.finevideo.download_material"
    const val keyUploadSourceFrom = "KEY_UPLOAD_SOURCE_FROM"
    const val code7 = 7
    const val state2 = 2
    const val upgradeVipCloseTipsShown = "upgradeVipCloseTipsShown"
    const val fromAppWidget = "fromAppWidget"
    const val actionUploadVideo = "com.quaronia.finevideo.upload_video"
    const val sceneOne = 1
    const val levelEighteen = 18
    const val keyStickerTabBeans = "KEY_STICKER_TABBEANS"

    /** 宽高比 3:4 */
    const val ratio3x4 = 0.75f
    const val code8 = 8
    const val state3 = 3
    const val sdkLicenseCreateTime = "sdk_license_createtime"
    const val upgradeVipSuccess = "upgradeVipSuccess"
    const val bannerListAppWidget1 = "bannerListAppWidget1"
    /**
     * resultNegative (-1), resultZero (0) and resultPositive (1) equal Android's
     * Activity.RESULT_OK, RESULT_CANCELED and RESULT_FIRST_USER. Comparisons between the two sets
     * therefore succeed.
     */
    const val resultNegative = -1
    const val keyMagicEffectTabIndex = "KEY_MAGIC_EFFECT_TAB_INDEX"
    const val code9 = 9
    const val state4 = 4
    const val fullScreenEditInfo = "fullScreenEditInfo"
    const val buyIntegralSource = "buyIntegralSource"
    const val bannerListAppWidget2 = "bannerListAppWidget2"
    const val flagNine = 9
    const val resultZero = 0
    const val keyTodayIsMark = "key_today_is_mark"
    const val keyMagicEffectTabData = "KEY_MAGIC_EFFECT_TAB_DATAS"
    const val sourceOne = 1
    const val countFive = 5
    const val code11 = 11
    /**
     * configJson, uiJson and extraJson are bare file names with their .json extension and no
     * directory part. They resolve against whatever base directory they are joined to.
     */
    const val configJson = "config.json"
    const val fullScreenEditReturnInfo = "fullScreenEditReturnInfo"
    const val buyVipSource = "buyVipSource"
    const val bannerListAppWidget3 = "bannerListAppWidget3"
    const val resultPositive = 1
    const val keyTodayIsShare = "key_today_is_share"
    const val keyFilterTabBeans = "KEY_FILTER_TABBEANS"
    const val countZero = 0
    const val code12 = 12
    const val uiJson = "ui.json"
    const val bannerListAppWidget4 = "bannerListAppWidget4"
    const val fiveVideoIntegral = "FIVEVIDEO_INTEGRAL"
    const val keyAiType = "key_ai_type"
    const val keyLastLoginType = "KEY_LAST_LONGIN_TYPE"
    const val sceneThree = 3
    const val code25 = 25
    const val code13 = 13
    const val extraJson = "extra.json"
    const val isUpdateUser = "isUpdateUser"
    const val clearBannerListAppWidgetCache = "clearBannerListAppWidgetCache"
    const val fiveVideoVip = "FIVEVIDEO_VIP"
    const val keyEnableAdShowTip = "key_enable_ad_show_tip"
    const val keyRegisterType = "KEY_REGISTER_TYPE"
    const val countFour = 4
    const val code14 = 14
    const val keyVideoUploadObject = "key_video_upload_object"
    const val videoCompletedFrom = "videoCompletedFrom"
    const val lastClearBannerListAppWidgetCacheTime = "lastClearBannerListAppWidgetCacheTime"
    const val fiveVideoVipMine = "FIVEVIDEO_VIP_MINE"
    const val keyVideoEffectTrackInfo = "key_video_effect_track_info"
    const val keyIsWxOrBindWxLogin = "KEY_IS_WX_OR_BIND_WX_LOGING"
    const val code15 = 15
    const val keyQuestionName = "key_question_name"
    const val uiFilePath = "uiFilePath"
    const val mainShootGuideShown = "mainShootGuideShown"
    const val addAppWidgetSuccessSensor = "addAppWidgetSuccessSensor"
    const val fiveVideoVipDetail = "FIVEVIDEO_VIP_DETAIL"
    const val keyAdScene = "key_ad_scene"
    const val keyHasClickRedBag = "KEY_HAS_CLICK_RED_BAG"
    const val statusOne = 1
    const val code16 = 16
    const val captureYCoordinate = "captureYCoordinate"
    const val maskStartX = "maskStartX"
    const val mineIntegralTipShown = "mineIntegralTipShown"
    const val settingExport720P = "settingExport720P"
    const val fiveVideoVipH5 = "FIVEVIDEO_VIP_H5"
    /**
     * Kept as a String, so matching is exact text equality: leading zeros, spaces or a numeric
     * form of the same digits do not compare equal. fixedId2 differs from fixedId1 only in its
     * last digit.
     */
    const val fixedId1 = "1111200962158047235"
    const val code18 = 18
    const val maskStartY = "maskStartY"
    const val mineIntegralTipShownTime = "mineIntegralTipShownTime"
    const val keyCancelUpgradeVipTip = "key_cancel_upgrade_vip_tip"
    const val fiveVideoVipBuyIntegral = "FIVEVIDEO_VIP_BUY_INTEGRAL"
    const val fixedId2 = "1111200962158047236"
    const val keyFlashMaterialPageType = "KEY_FLASH_MATERIAL_PAGE_TYPE"
    const val code19 = 19
    const val dbId = "dbId"
    const val maskWidth = "maskWidth"
    const val vipDetailResponse = "vipDetailResponse"
    const val fiveVideoVipWorkList = "FIVEVIDEO_VIP_WORK_LIST"
    const val keyFlashMaterialPointSize = "KEY_FLASH_MATERIAL_POINT_SIZE"
    const val code20 = 20
    const val maskHeight = "maskHeight"
    const val showDetailVipDialog = "showDetailVipDialog"
    const val downloadFileMd5 = "downloadFileMd5"
    const val fiveVideoVipPromotion = "FIVEVIDEO_VIP_PROMOTION"
    const val keyFlashMaterialPointMaterialId = "KEY_FLASH_MATERIAL_POINT_MATERIAL_ID"
    const val code21 = 21
    const val videoList = "videoList"
    const val showNav = "showNav"
    const val fineVideoDetailUpgradeVipWechat = "FINEVIDEO_DETAIL_UPGRADE_VIP_WECHAT"
    /**
     * Same value as requestCode1024, so the two cannot be told apart in a comparison.
     */
    const val code1024 = 1024
    /**
     * Scheme prefixes come in two shapes. This one ends in "utm_source=", so a value is appended
     * directly. schemeCommonPromotionPrefix and schemeShareParamsPrefix end in "?", so the first
     * parameter fragment follows without "&" and later ones need it. For example: prefix +
     * sharePhoneIdParam + a + "&" + shareTemplateIdParam + b.
     */
    const val schemeUtmSourcePrefix = "finevideo://jmhdt?utm_source="
    const val code22 = 22
    const val pageTitle = "pageTitle"
    const val sdkSignInFrom = "sdkSignInFrom"
    const val fiveVideoDetailUpgradeVipAlipay = "FIVEVIDEO_DETAIL_UPGRADE_VIP_ALIPAY"
    const val keyLoginType = "KEY_LOGIN_TYPE"
    const val schemeCommonPromotionPrefix = "finevideo://CommonPromotion?"
    const val keyIsFirstTrackAppStart = "key_is_first_track_app_start"
    const val code23 = 23
    const val videoType = "videoType"
    const val sdkWheelTemplateId = "sdkWheelTemplateId"
    const val downloadNotifyType = "downloadNotifyType"
    const val fiveVideoAlipayVip = "FIVEVIDEO_ALIPAY_VIP"
    const val keyLoginPhone = "KEY_LOGIN_PHONE"
    /**
     * A query fragment ending in "=" for direct concatenation. It is not the same text as the
     * originalChannelCode key below, whose value is camelCase without "=".
     */
    const val channelCodeParam = "channel_code="
    const val kindOne = 1
    const val indexFour = 4
    /**
     * With width720: 720 / 1280 = 0.5625, exactly the 9:16 ratio. 0.5625 is also exactly
     * representable as a float, so a comparison with 9f / 16f holds.
     */
    const val height1280 = 1280
    const val code24 = 24
    const val videoName = "videoName"
    const val installPermissionShown = "install_permission_shown"
    const val originalChannelCode = "originalChannelCode"
    const val keyImageSelectMax = "key_image_select_max"
    const val fiveVideoAlipayTemplate = "FIVEVIDEO_ALIPAY_TEMPLATE"
    const val keyLoginCode = "KEY_LOGIN_CODE"
    const val schemeShareParamsPrefix = "finevideo://shareParams?"
    const val flagSix = 6
    const val sourceTwo = 2
    const val levelFifteen = 15
    const val keyAddTemplateFirstGuide = "KEY_ADD_TEMPLATE_FIRST_GUIDE"
    const val code26 = 26
    const val videoDetailModel = "videoDetailModel"
    const val mediaType = "mediaType"
    const val redPackageMode = "redPackageMode"
    const val keyImageSelect = "key_image_select"
    const val alipayReqVipPayCancel = "ALIPAY_REQ_VIP_PAY_CANCEL"
    const val keyCurrentRequestUser = "KEY_CURRENT_REQUEST_USER"
    /**
     * Like the other …Param constants, this ends in "=" and carries no "&" or "?". Separators
     * between fragments must be added where they are joined.
     */
    const val sharePhoneIdParam = "sharePhoneid="
    const val code27 = 27
    const val videoDetailResponse = "videoDetailResponse"
    const val addScene = "addScene"
    const val keyIsShowPlayTip = "ket_is_show_play_tip"
    const val wxpayReqVipPayCancel = "WXIPAY_REQ_VIP_PAY_CANCEL"
    const val keyCurrentUser = "KEY_CURRENT_USER"
    const val shareTemplateIdParam = "shareTemplateId="
    const val code28 = 28
    const val videoDraft = "videoDraft"
    const val startTime = "startTime"
    const val canSelectVideo = "canSelectVideo"
    const val keyPlayAuto = "ket_play_auto"
    const val keyGuestInfo = "KEY_GUEST_INFO"
    const val shareSceneParam = "shareScene="
    const val levelTwelve = 12
    const val indexFive = 5
    const val code29 = 29
    const val videoDesc = "videoDesc"
    const val refreshDetail = "refreshDetail"
    const val canReplaceVideo = "canReplaceVideo"
    const val keyLatestTabList = "key_latest_tab_list"
    const val keyCurrentProductDetail = "KEY_CURRENT_PRODUCT_DETAIL"
    /**
     * code1000 to code1003 hold the same numbers as requestCode1000 to requestCode1003.
     */
    const val code1000 = 1000
    const val templateNameParam = "templateName="
    const val code30 = 30
    const val keyVideoFromDraft = "key_video_from_draft"
    const val showMyWallet = "showMyWallet"
    const val keyHasShowedOppoNewUserGuideTip = "key_has_showed_oppo_new_user_guide_tip"
    const val currentIntegral = "currentIntegral"
    const val code1001 = 1001
    const val inviterChannelParam = "inviterChannel="
    const val keyAlbumMvClipShowGuide = "KEY_ALBUM_MV_CLIP_SHOW_GUIDE"
    const val wechatAppId = "YOUR_WECHAT_APP_ID"
    const val stepFour = 4
    /**
     * tierOne, slotOne, kindOne, sourceOne and stateX or statusX with value 1 all equal 1, so they
     * are interchangeable in comparisons even though their names suggest separate groups.
     */
    const val tierOne = 1
    const val code31 = 31
    const val isMute = "isMute"
    const val replaceSeconds = "replaceSeconds"
    const val keyAiEffectTrackInfo = "key_ai_effect_track_info"
    const val code1002 = 1002
    const val inviteSceneParam = "inviteScene="
    const val keyFirstInitSaUserProfile = "key_first_init_sa_user_profile"
    const val slotOne = 1
    const val code32 = 32
    const val coverUrl = "coverUrl"
    const val fontRequestDate = "fontRequestDate"
    const val keyMakeCompletedWhenSetWallpaper = "key_make_completed_when_set_wallpaper"
    const val keyIsActivityShumei = "key_is_activity_shumei"
    const val code1003 = 1003
    const val uploadPurpose = "uploadPurpose"

    /** 宽高比 1:1 */
    const val ratio1x1 = 1.0f
    const val isStoreCheckHide = "isStoreCheckHide"
    const val levelThirteen = 13
    /**
     * statusTwo pairs with statusOne (1); no member named status holds 0.
     */
    const val statusTwo = 2

    /** 宽高比 1:1（宽, 高） */
    val aspect1x1 = intArrayOf(1, 1)

    /** 宽高比 3:4（宽, 高） */
    val aspect3x4 = intArrayOf(3, 4)

    /** 宽高比 9:16（宽, 高） */
    val aspect9x16 = intArrayOf(9, 16)

    /**
     * "UserToken" differs from the "user_token" returned by getUserTokenKey(), so the two name
     * separate entries and are not interchangeable.
     */
    val userToken = "UserToken"
    /**
     * Holds the same text as getCurrentUserIdKey() returns, so both address one entry. From here
     * down the members are plain val, read through the object rather than inlined.
     */
    val currentUserId = "current_user_id"
    val keyIsFirstVideoDetail = "KEY_IS_FRIST_VIDEO_DEATIL"
    /**
     * These path strings have no leading slash, unlike the route constants above, so they are not
     * interchangeable with them.
     */
    val miniProgramSharePath = "pages/detail/share"
    val miniProgramRedPackPath = "pages/redpack/index"
    val miniProgramOriginalId = "YOUR_MINI_PROGRAM_ID"
}
