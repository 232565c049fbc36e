/*
 * Sends the app's share actions out along three routes: the UMeng share SDK (ShareAction carrying
 * a UMImage, UMWeb or UMMin), the WeChat open SDK (IWXAPI requests for launching a mini program
 * and sending an emoji), and Intents that carry a file Uri to a package/activity pair or to the
 * system chooser. Most public methods are thin wrappers that fix a platform, a mime type or a
 * component and then call a few workers: shareImageByUrl, shareFile, shareFileToComponent and
 * shareImageWithChooser. Most routes aimed at one platform first check that its app is installed,
 * through UMShareAPI.isInstall or isPackageInstalled. When the app is missing they show a toast or
 * call a ShareFallback. The object holds no mutable state, and every call builds its own action,
 * request or Intent.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.quaronia.finevideo.utils.FileUtils
import com.zenriza.show.R
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.Config
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/**
 * Simple share helper that encapsulates common share operations for:
 * - UMeng (UMShareAPI / ShareAction)
 * - WeChat (WXAPI)
 * - System/other apps via implicit Intents
 */
object ShareHelper {
    // Mime types and component names of the target apps
    @JvmField
    val IMAGE_MIME_TYPE = StringDecoder.decode("", "")
    @JvmField
    val FILE_MIME_TYPE = StringDecoder.decode("", "")
    @JvmField
    val WECHAT_PACKAGE = StringDecoder.decode("", "")
    @JvmField
    val WECHAT_ACTIVITY = StringDecoder.decode("", "")
    /**
     * Only shareFileToWeChatImage uses this activity. The other WeChat component routes use
     * WECHAT_ACTIVITY.
     */
    @JvmField
    val WECHAT_IMAGE_ACTIVITY = StringDecoder.decode("", "")
    @JvmField
    val QQ_PACKAGE = StringDecoder.decode("", "")
    @JvmField
    val QQ_ACTIVITY = StringDecoder.decode("", "")
    @JvmField
    val WEIBO_PACKAGE = StringDecoder.decode("", "")
    @JvmField
    val WEIBO_ACTIVITY = StringDecoder.decode("", "")
    @JvmField
    val OTHER_APP_PACKAGE = StringDecoder.decode("", "")
    @JvmField
    val OTHER_APP_ACTIVITY = StringDecoder.decode("", "")
    @JvmField
    val SECONDARY_PACKAGE = StringDecoder.decode("", "")
    @JvmField
    val SECONDARY_ACTIVITY = StringDecoder.decode("", "")
    /**
     * Width and height, in pixels, of the square thumbnail built in shareEmojiToWeChat.
     */
    const val THUMB_SIZE = 100

    /**
     * Shares a WeChat mini program card via UMeng ShareAction.
     */
    fun shareMiniProgram(
        context: Context,
        picUrl: String,
        title: String,
        needShareTitle: Boolean,
        webpageUrl: String,
        description: String,
        path: String?,
        userName: String,
        listener: UMShareListener?
    ) {
        // A null path becomes an empty string, so the trim below always has a String to work on.
        val safePath = path ?: ""
        val umWeb = UMMin(webpageUrl).apply {
            setThumb(UMImage(context, picUrl))
            // When needShareTitle is false, the caller's title is dropped and a decoded constant
            // is used instead. shareMiniProgramDefaultTitle always takes this branch.
            setTitle(if (needShareTitle) title else StringDecoder.decode("", ""))
            setDescription(description)
            // The trim removes leading and trailing characters whose code is at or below a space,
            // so " pages/a\n" becomes "pages/a".
            setPath(safePath.trim { it <= ' ' })
            setUserName(userName)
        }

        // Config.setMiniPreView is called only when AppConfig enables it, and before the
        // ShareAction is built.
        if (AppConfig.isMiniPreviewEnabled()) {
            Config.setMiniPreView()
        }

        // The cast requires context to be an Activity. Any other Context throws ClassCastException
        // here.
        ShareAction(context as Activity).withMedia(umWeb)
            .setPlatform(SHARE_MEDIA.WEIXIN)
            .setCallback(listener)
            .share()
    }

    /**
     * Shares a link card (url, title, description and a thumbnail loaded from imageUrl) to the
     * given platform. A null description is sent as an empty string.
     */
    fun shareWebPage(
        activity: Activity,
        api: UMShareAPI,
        platform: SHARE_MEDIA,
        url: String,
        title: String,
        imageUrl: String,
        description: String?,
        listener: UMShareListener
    ) {
        val desc = description ?: ""
        // If the platform's app is missing, nothing is shared and the listener is never called.
        // The user only sees the toast.
        if (api.isInstall(activity, platform)) {
            val web = UMWeb(url, title, desc, UMImage(activity, imageUrl))
            ShareAction(activity).setPlatform(platform)
                .withMedia(web)
                .setCallback(listener)
                .share()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * Shares a local image file through UMeng. The listener may be null, in which case the share
     * result is not reported.
     */
    fun shareImageFile(
        activity: Activity,
        api: UMShareAPI,
        platform: SHARE_MEDIA,
        imageFile: File,
        listener: UMShareListener? = null
    ) {
        if (api.isInstall(activity, platform)) {
            // The image is set as its own thumbnail, so no separate preview file is needed.
            val img = UMImage(activity, imageFile).apply { setThumb(this) }
            ShareAction(activity).setPlatform(platform)
                .withText("")
                .withMedia(img)
                .setCallback(listener)
                .share()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    // Shares a file to a specific component of an installed app
    fun shareFileToComponent(
        activity: Activity,
        mimeType: String,
        filePath: String,
        shareTitle: String,
        packageName: String,
        className: String
    ) {
        // Both setPackage and an explicit component are set below, so the Intent can only resolve
        // to className inside packageName. The chooser then wraps that single target with
        // shareTitle.
        if (isPackageInstalled(activity, packageName)) {
            val intent = Intent(StringDecoder.decode("", "")).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                setPackage(packageName)
                type = mimeType
                component = ComponentName(packageName, className)
                // The file is turned into a Uri by UriUtils.file2Uri and put under a decoded extra
                // key. The file is not checked for existence first.
                putExtra(StringDecoder.decode("", ""), UriUtils.file2Uri(File(filePath)))
            }
            // Request code 1014 is used only here. shareImageWithChooser and listShareTargets use
            // 1015, so a result handler can tell the two apart.
            activity.startActivityForResult(Intent.createChooser(intent, shareTitle), 1014)
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * Shares a bitmap to WeChat Moments, with three outcomes. If the app is installed, it shares.
     * If not and a fallback is given, it calls the fallback. Otherwise, it shows the not-installed
     * toast.
     */
    fun shareBitmapToMoments(
        activity: Activity,
        api: UMShareAPI,
        bitmap: Bitmap,
        listener: UMShareListener,
        fallback: ShareFallback?
    ) {
        val platform = SHARE_MEDIA.WEIXIN_CIRCLE
        if (api.isInstall(activity, platform)) {
            val img = UMImage(activity, bitmap).apply { setThumb(this) }
            ShareAction(activity).setPlatform(platform).withMedia(img).setCallback(listener).share()
        } else if (fallback != null) {
            fallback.onFallback()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    fun shareImageToWeiboWithFallback(activity: Activity, api: UMShareAPI, image: UMImage, listener: UMShareListener, fallback: ShareFallback) {
        val platform = SHARE_MEDIA.SINA
        if (api.isInstall(activity, platform)) {
            // The image's own description is reused as the post text.
            ShareAction(activity).setPlatform(platform).withText(image.description).withMedia(image)
                .setCallback(listener)
                .share()
        } else {
            // Unlike shareBitmapToMoments, the fallback here is required, so a missing app never
            // shows a toast.
            fallback.onFallback()
        }
    }

    /**
     * Opens a WeChat mini program directly through the WeChat SDK rather than through UMeng. The
     * appId comes from the WEIXIN platform settings registered with UMeng's PlatformConfig.
     */
    fun launchMiniProgram(
        context: Context,
        userName: String,
        path: String?,
        miniprogramType: Int = 0
    ) {
        val appId = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).appid
        // The call returns silently, with no toast, when the appId or userName is empty or when
        // miniprogramType is outside 0..2. For example, type 3 does nothing.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(userName) && miniprogramType in 0..2) {
            val safePath = path ?: ""
            // A new IWXAPI is created on every call and is not registered here before sendReq.
            val api = WXAPIFactory.createWXAPI(context, appId)
            val req = WXLaunchMiniProgram.Req().apply {
                this.userName = userName
                this.path = safePath.trim { it <= ' ' }
                this.miniprogramType = miniprogramType
            }
            api.sendReq(req)
        }
    }

    /**
     * Sends an image Uri to the system chooser with no component set, so any app that accepts
     * IMAGE_MIME_TYPE can receive it. No installation check is needed. The wrappers at the end of
     * the file route every "others" or chooser target through this method.
     */
    fun shareImageWithChooser(activity: Activity, filePath: String, title: String) {
        val intent = Intent(StringDecoder.decode("", "")).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            type = IMAGE_MIME_TYPE
            putExtra(StringDecoder.decode("", ""), UriUtils.file2Uri(File(filePath)))
        }
        activity.startActivityForResult(Intent.createChooser(intent, title), 1015)
    }

    fun launchQQ(activity: Activity) {
        val pn = QQ_PACKAGE
        if (isPackageInstalled(activity, pn)) {
            // This opens the app's launcher screen and shares nothing. It is used where no share
            // path exists, as with shareVideoToMoments.
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage(pn))
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * Shares an image by URL with empty text. No callback is set, so success or failure is not
     * reported back to the caller.
     */
    fun shareImageByUrl(activity: Activity, api: UMShareAPI, platform: SHARE_MEDIA, url: String) {
        // The UMImage is built before the installation check, so it is created even when the share
        // is then skipped.
        val img = UMImage(activity, url)
        if (api.isInstall(activity, platform)) {
            ShareAction(activity).setPlatform(platform).withText("")
                .withMedia(img)
                .share()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    fun shareImageToMomentsWithFallback(activity: Activity, api: UMShareAPI, image: UMImage, listener: UMShareListener, fallback: ShareFallback) {
        val platform = SHARE_MEDIA.WEIXIN_CIRCLE
        if (api.isInstall(activity, platform)) {
            // This is the same as shareBitmapToMoments except that the image is already a UMImage
            // and a missing app always goes to the fallback.
            ShareAction(activity).setPlatform(platform).withMedia(image).setCallback(listener).share()
        } else {
            fallback.onFallback()
        }
    }

    fun launchWeChat(activity: Activity) {
        val pn = WECHAT_PACKAGE
        if (isPackageInstalled(activity, pn)) {
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage(pn))
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * Shares a file to Moments with the file as its own thumbnail. When the app is missing, it
     * shows a toast rather than calling a fallback.
     */
    fun shareFileToMoments(activity: Activity, file: File, api: UMShareAPI, listener: UMShareListener) {
        val img = UMImage(activity, file).apply { setThumb(this) }
        val platform = SHARE_MEDIA.WEIXIN_CIRCLE
        if (api.isInstall(activity, platform)) {
            ShareAction(activity).setPlatform(platform).withMedia(img).setCallback(listener).share()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /** A made picture to [platform] through the share SDK (when its app is installed). */
    fun shareFile(activity: Activity, api: UMShareAPI, platform: SHARE_MEDIA, file: File) {
        if (api.isInstall(activity, platform)) {
            // Unlike shareImageFile, this sets no thumbnail, no text and no callback.
            ShareAction(activity).setPlatform(platform).withMedia(UMImage(activity, file)).share()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * This is the same as shareFile. The platform still comes from the caller, so it is not fixed
     * to QQ.
     */
    fun shareFileToQq(activity: Activity, api: UMShareAPI, platform: SHARE_MEDIA, file: File) = shareFile(activity, api, platform, file)

    fun launchWeibo(activity: Activity) {
        val pn = WEIBO_PACKAGE
        if (isPackageInstalled(activity, pn)) {
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage(pn))
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * Sends a file's bytes as a WeChat emoji message to a chat, using the WeChat SDK directly.
     */
    fun shareEmojiToWeChat(activity: Activity, emojiPath: String, title: String, description: String) {
        // The existence check comes before the installation check, so a missing file shows the
        // file-not-found toast even when WeChat is absent.
        if (!File(emojiPath).exists()) {
            ToastUtils.showShort(R.string.toast_file_no_exists)
            return
        }
        if (isPackageInstalled(activity, WECHAT_PACKAGE)) {
            // The app id used for createWXAPI and registerApp is decoded on each call. The WeChat
            // SDK must have the app registered before sendReq.
            val api = WXAPIFactory.createWXAPI(activity, StringDecoder.decode("", ""), true)
            api.registerApp(StringDecoder.decode("", ""))
            val obj = WXEmojiObject().apply {
                // The whole file is read into memory in one call.
                emojiData = File(emojiPath).readBytes()
            }
            val msg = WXMediaMessage(obj).apply {
                this.title = title
                this.description = description
                val thumbBmp = BitmapFactory.decodeResource(activity.resources, R.mipmap.ic_launcher)
                // The launcher icon is scaled to THUMB_SIZE x THUMB_SIZE (100 x 100). The source
                // bitmap is recycled here, and the scaled one is recycled by bitmapToBytes because
                // its needRecycle argument is true.
                val thumb = Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE, true)
                thumbBmp.recycle()
                thumbData = bitmapToBytes(thumb, true)
            }
            val req = SendMessageToWX.Req().apply {
                // The transaction is the decoded prefix followed by the current time in
                // milliseconds (see createTransaction).
                this.transaction = createTransaction(StringDecoder.decode("", ""))
                this.message = msg
                // WXSceneSession sends the emoji to a chat, not to Moments.
                scene = SendMessageToWX.Req.WXSceneSession
            }
            api.sendReq(req)
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * This is identical to shareImageToWeibo: an image Uri sent to the WEIBO component.
     */
    fun shareFileToWeibo(activity: Activity, filePath: String, title: String) {
        shareImageFileToComponent(activity, filePath, title, WEIBO_PACKAGE, WEIBO_ACTIVITY)
    }

    fun shareFileToWeChatWithClass(activity: Activity, filePath: String, title: String) {
        shareFileWithClass(activity, filePath, title, WECHAT_PACKAGE, WECHAT_ACTIVITY)
    }

    /**
     * This is the file-type counterpart of shareImageFileToComponent. It is the same component
     * route with FILE_MIME_TYPE instead of IMAGE_MIME_TYPE.
     */
    fun shareFileWithClass(activity: Activity, filePath: String, title: String, packageName: String, className: String) {
        shareFileToComponent(activity, FILE_MIME_TYPE, filePath, title, packageName, className)
    }

    fun shareFileToSecondaryApp(activity: Activity, filePath: String, title: String) {
        shareImageFileToComponent(activity, filePath, title, SECONDARY_PACKAGE, SECONDARY_ACTIVITY)
    }

    fun shareMiniProgramDefaultTitle(context: Context, picUrl: String, title: String, webpageUrl: String, description: String, path: String?, userName: String, listener: UMShareListener?) {
        shareMiniProgram(context, picUrl, title, false, webpageUrl, description, path, userName, listener)
    }

    fun shareFileToQQ(activity: Activity, filePath: String, title: String) {
        shareImageFileToComponent(activity, filePath, title, QQ_PACKAGE, QQ_ACTIVITY)
    }

    fun shareImageUrlToMoments(activity: Activity, api: UMShareAPI, url: String) {
        shareImageByUrl(activity, api, SHARE_MEDIA.WEIXIN_CIRCLE, url)
    }

    /**
     * Despite the Moments name, this uses the same WECHAT_ACTIVITY component as
     * shareFileToWeChatWithClass. The only difference is that it sends IMAGE_MIME_TYPE instead of
     * FILE_MIME_TYPE.
     */
    fun shareFileToWeChatMoments(activity: Activity, filePath: String, title: String) {
        shareImageFileToComponent(activity, filePath, title, WECHAT_PACKAGE, WECHAT_ACTIVITY)
    }

    fun shareImageUrlToQQ(activity: Activity, api: UMShareAPI, url: String) {
        shareImageByUrl(activity, api, SHARE_MEDIA.QQ, url)
    }

    /**
     * Opens the chooser for a file Uri, then logs every activity that can take the same raw
     * Intent, one line each with package, class and parent activity.
     */
    fun listShareTargets(activity: Activity, filePath: String, title: String) {
        val intent = Intent(StringDecoder.decode("", "")).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            type = FILE_MIME_TYPE
            putExtra(StringDecoder.decode("", ""), UriUtils.file2Uri(File(filePath)))
        }
        activity.startActivityForResult(Intent.createChooser(intent, title), 1015)
        // The query uses the inner Intent rather than the chooser, so the log lists the real share
        // targets. Flags of 0 apply no extra match filtering.
        val list = activity.packageManager.queryIntentActivities(intent, 0)
        if (list.isNotEmpty()) {
            for (info in list) {
                val act = info.activityInfo
                DebugLogger.log(StringDecoder.decode("", "") + act.packageName + StringDecoder.decode("", "") + act.name + StringDecoder.decode("", "") + act.parentActivityName)
            }
        } else {
            // When no activity matches, a single decoded message is logged instead.
            DebugLogger.log(StringDecoder.decode("", ""))
        }
    }

    fun shareFileToOtherApp(activity: Activity, filePath: String, title: String) {
        shareImageFileToComponent(activity, filePath, title, OTHER_APP_PACKAGE, OTHER_APP_ACTIVITY)
    }

    fun shareFileToOtherAppWithClass(activity: Activity, filePath: String, title: String) {
        shareFileWithClass(activity, filePath, title, OTHER_APP_PACKAGE, OTHER_APP_ACTIVITY)
    }

    fun shareFileToQQWithClass(activity: Activity, filePath: String, title: String) {
        shareFileWithClass(activity, filePath, title, QQ_PACKAGE, QQ_ACTIVITY)
    }

    // Small utility: check package installed
    fun isPackageInstalled(activity: Activity, pkgName: String): Boolean {
        // getPackageInfo throws NameNotFoundException for an unknown package. That case prints the
        // trace and returns false, so callers only ever get true or false.
        try {
            val pi = activity.getPackageManager().getPackageInfo(pkgName, 0)
            return pi != null
        } catch (ignored: PackageManager.NameNotFoundException) {
            ignored.printStackTrace()
        }
        return false
    }

    // Convert bitmap to PNG byte[] and optionally recycle the bitmap
    fun bitmapToBytes(src: Bitmap, needRecycle: Boolean): ByteArray {
        // Encodes the bitmap as a PNG. If needRecycle is true, the bitmap is recycled after
        // compress, which must run first because a recycled bitmap cannot be compressed.
        val stream = ByteArrayOutputStream()
        src.compress(Bitmap.CompressFormat.PNG, 100, stream)
        if (needRecycle) src.recycle()
        // The bytes are copied out before the stream is closed. Closing a ByteArrayOutputStream
        // leaves its contents readable, so the order is not required, but the IOException still
        // has to be caught.
        val data = stream.toByteArray()
        try {
            stream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return data
    }

    /**
     * All *ToComponent image wrappers go through here with IMAGE_MIME_TYPE, ending at request code
     * 1014 in shareFileToComponent.
     */
    fun shareImageFileToComponent(activity: Activity, filePath: String, title: String, packageName: String, className: String) {
        shareFileToComponent(activity, IMAGE_MIME_TYPE, filePath, title, packageName, className)
    }

    fun shareImageToWeibo(activity: Activity, filePath: String, title: String) {
        shareImageFileToComponent(activity, filePath, title, WEIBO_PACKAGE, WEIBO_ACTIVITY)
    }

    fun shareImageUrlToWeibo(activity: Activity, api: UMShareAPI, url: String) {
        shareImageByUrl(activity, api, SHARE_MEDIA.SINA, url)
    }

    fun shareImageUrlToWeChat(activity: Activity, api: UMShareAPI, url: String) {
        shareImageByUrl(activity, api, SHARE_MEDIA.WEIXIN, url)
    }

    /**
     * Builds a WeChat transaction id from an optional prefix and the current time in milliseconds.
     * With a type of "img" and a time of 1234, the result is "img1234". With a null type, it is
     * "1234".
     */
    fun createTransaction(type: String?): String {
        val ts = System.currentTimeMillis()
        return if (type == null) ts.toString() else type + ts
    }

    fun shareFileToSecondaryWithClass(activity: Activity, filePath: String, title: String) {
        shareFileWithClass(activity, filePath, title, SECONDARY_PACKAGE, SECONDARY_ACTIVITY)
    }

    /**
     * This is the only route that uses WECHAT_IMAGE_ACTIVITY rather than WECHAT_ACTIVITY.
     */
    fun shareFileToWeChatImage(activity: Activity, filePath: String, title: String) {
        shareImageFileToComponent(activity, filePath, title, WECHAT_PACKAGE, WECHAT_IMAGE_ACTIVITY)
    }

    /**
     * Called when the target platform is not installed.
     */
    interface ShareFallback {
        /**
         * Runs instead of the share when the platform's app is not installed. It is used by
         * shareBitmapToMoments, shareImageToWeiboWithFallback and shareImageToMomentsWithFallback.
         */
        fun onFallback()
    }

    // ---- The making screens' share targets. WeChat, Moments and QQ go to their apps' share screens; the
    // platforms whose share SDKs are not on this host (Douyin, Kuaishou, Instagram, KakaoTalk) and "others" go
    // through the system chooser. ----

    fun shareFileToWeChat(activity: Activity, path: String, title: String) = shareFileToWeChatWithClass(activity, path, title)
    /**
     * Video and image both go through the FILE_MIME_TYPE WeChat component, so the media kind does
     * not change the Intent.
     */
    fun shareVideoToWechat(activity: Activity, path: String, title: String) = shareFileToWeChatWithClass(activity, path, title)
    fun shareImageToWechat(activity: Activity, path: String, title: String) = shareFileToWeChatWithClass(activity, path, title)
    /**
     * Both Moments wrappers send an image-typed Intent to WECHAT_ACTIVITY through
     * shareFileToWeChatMoments.
     */
    fun shareImageToMoments(activity: Activity, path: String, title: String) = shareFileToWeChatMoments(activity, path, title)
    fun shareToWechatMoments(activity: Activity, path: String, title: String) = shareFileToWeChatMoments(activity, path, title)

    /** Moments takes no video from another app: WeChat is opened for the user to post it. */
    fun shareVideoToMoments(activity: Activity) = launchWeChat(activity)

    /**
     * All three QQ wrappers, QZone included, send an image-typed Intent to the QQ component
     * through shareFileToQQ.
     */
    fun shareVideoToQQ(activity: Activity, path: String, title: String) = shareFileToQQ(activity, path, title)
    fun shareImageToQQ(activity: Activity, path: String, title: String) = shareFileToQQ(activity, path, title)
    fun shareFileToQZone(activity: Activity, path: String, title: String) = shareFileToQQ(activity, path, title)

    /**
     * Every wrapper from here to the end, video or image, calls shareImageWithChooser. That means
     * IMAGE_MIME_TYPE, no installation check and request code 1015.
     */
    fun shareFileViaChooser(activity: Activity, path: String, title: String) = shareImageWithChooser(activity, path, title)
    fun shareVideoToOthers(activity: Activity, path: String, title: String) = shareImageWithChooser(activity, path, title)
    fun shareImageToOthers(activity: Activity, path: String, title: String) = shareImageWithChooser(activity, path, title)
    fun shareVideoToOther(activity: Activity, path: String, title: String) = shareImageWithChooser(activity, path, title)
    fun shareImageToOther(activity: Activity, path: String, title: String) = shareImageWithChooser(activity, path, title)
    /**
     * The platform name in these wrappers does not preselect an app. The user picks the target in
     * the chooser.
     */
    fun shareVideoToDouyin(activity: Activity, path: String, title: String) = shareImageWithChooser(activity, path, title)
    fun shareImageToDouyin(activity: Activity, path: String, title: String) = shareImageWithChooser(activity, path, title)
    fun shareVideoToKuaishou(activity: Activity, path: String, title: String) = shareImageWithChooser(activity, path, title)
    fun shareImageToKuaishou(activity: Activity, path: String, title: String) = shareImageWithChooser(activity, path, title)
    fun shareVideoToInstagram(activity: Activity, path: String, title: String) = shareImageWithChooser(activity, path, title)
    fun shareImageToInstagram(activity: Activity, path: String, title: String) = shareImageWithChooser(activity, path, title)
    fun shareVideoToTalk(activity: Activity, path: String, title: String) = shareImageWithChooser(activity, path, title)
    fun shareImageToTalk(activity: Activity, path: String, title: String) = shareImageWithChooser(activity, path, title)

    /** The Douyin SDK is not on this host: there is no Douyin to open. */
    fun openDouyin(activity: Activity) {}
}
