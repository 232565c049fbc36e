/*
 * Runs a three-level hair-change flow: the user picks a level, non-VIP users unlock paid levels
 * through a VIP dialog, the chosen photo is uploaded, and a generated result is requested from the
 * server. A main-looper handler runs the progress steps. A start message moves the making message
 * to state 1 and schedules a poll message three seconds later, while the server response posts a
 * result-ready message. Each message sets one flag, and the selected bean unlocks only when both
 * flags are set and it holds a result. Upload or request failures clear pending messages and flags
 * and send state -1 to the listener.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.base.oss.OssParameters
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import org.json.JSONObject
import unnamed.AdCallbackAdapter
import unnamed.AdContainer
import unnamed.AdFailureHandler
import unnamed.AdLoader
import unnamed.AdLoadingDialog
import unnamed.Disposable
import unnamed.HairChangeCallback
import unnamed.HttpRequester
import unnamed.JsonCallbacks
import unnamed.MediaSaveCallback
import unnamed.MediaSaver
import unnamed.OssUploader
import unnamed.StringDecoder
import unnamed.UploadListener
import unnamed.UserManager
import unnamed.VipDialogHelper

class HairChangeExecPresenter {

    companion object {
        @JvmField
        val EMPTY_TEXT: String = StringDecoder.decode("")
        /**
         * Handler message codes; MSG_START_MAKING schedules MSG_POLL_RESULT, whose value is also
         * written as a literal in the delayed send below.
         */
        const val MSG_RESULT_READY = 65536
        const val MSG_POLL_RESULT = 65537
        const val MSG_UNUSED = 65539
        const val MSG_START_MAKING = 65538

        /**
         * Reads a persisted flag that defaults to false; this class only ever writes true to it,
         * so once any bean unlocks it stays set across launches.
         */
        fun isPrefUnlocked(): Boolean =
            SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)

        fun markUnlocked() {
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }
    }

    /**
     * Indices 0..2 hold levels 1..3, and requestHairResult maps a level back with level - 1, so
     * list order must match these numbers.
     */
    private val beans = arrayListOf(
        HairChangeBean(1),
        HairChangeBean(2),
        HairChangeBean(3)
    )
    private var selectedIndex = 0
    /**
     * Set only by the delayed poll message; cleared when a new unlock starts and by resetState.
     */
    private var resultReady = false
    /**
     * Set only when a parsed server result has been stored; cleared together with resultReady.
     */
    private var resultLoaded = false
    private var listener: HairChangeCallback? = null
    @Suppress("DEPRECATION")
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_RESULT_READY -> {
                    this@HairChangeExecPresenter.resultLoaded = true
                    this@HairChangeExecPresenter.reportUnlockedBean()
                }
                MSG_POLL_RESULT -> {
                    this@HairChangeExecPresenter.resultReady = true
                    this@HairChangeExecPresenter.reportUnlockedBean()
                }
                MSG_START_MAKING -> {
                    // The cast requires a MakingMessage payload; unlockSelected is the only sender
                    // here and always attaches one.
                    val message = msg.obj as MakingMessage
                    message.state = 1
                    this@HairChangeExecPresenter.listener?.onMakingMessage(message)
                    // Three seconds is the shortest time the progress can take: if the server
                    // answers after one second, the unlock still waits for this poll message.
                    sendEmptyMessageDelayed(65537, 3000L)
                }
            }
        }
    }
    /**
     * Starts as the UNKNOWN code; readGenderFromIntent replaces it with the intent extra, or -1
     * when that extra is absent.
     */
    private var genderCode: Int = GenderEnum.UNKNOWN.code

    // Unlocks the selected bean only after both the result and the delayed progress message have arrived.
    private fun reportUnlockedBean() {
        val bean = beans[selectedIndex]
        // Whichever of the two messages arrives second triggers the unlock; the first one finds
        // the other flag still false and does nothing.
        if (resultLoaded && resultReady && bean.hairResultBean != null) {
            bean.isUnlock = true
            markUnlocked()
            val helper = SpecialEffectsModuleHelper
            val scene = FunctionScene.HAIR_CHANGE
            helper.recordUsage(scene)
            val params = MakeEffectsExtParams()
            params.objectId = bean.getExtName()
            params.objectState = StringDecoder.decode(if (bean.isFree) "" else "")
            params.activityEnter = bean.hairResultBean?.materialId ?: ""
            params.eventType = StringDecoder.decode("")
            params.algExpName = bean.hairResultBean?.name ?: ""
            // Only -1 yields an empty value; any other code, including the UNKNOWN default, is
            // sent as its number.
            params.nicePayType = if (getGenderCode() != -1) getGenderCode().toString() else ""
            params.scene = scene
            helper.reportUnlockDetail(params)
            // State 3 reaches the listener before onBeanUnlocked, so progress UI can close before
            // the unlocked bean is shown.
            listener?.onMakingMessage(MakingMessage(3))
            listener?.onBeanUnlocked(bean)
        }
    }

    @Suppress("DEPRECATION")
    private fun requestHairResult(context: Context, level: Int, materialId: String, isFree: Boolean) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), genderCode)
        json.put(StringDecoder.decode(""), level)
        json.put(StringDecoder.decode(""), materialId)
        json.put(StringDecoder.decode(""), 1)
        HttpRequester().request(json, object : JsonCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // The result is Unit only when parsing succeeded, so a null reply or a null Gson
                // result both fall through to the toast and reset below.
                val result = json?.let {
                    val optString = it.optString(StringDecoder.decode(""))
                    val fromJson = GsonUtils.fromJson(optString, HairResultBean::class.java)
                    if (fromJson != null) {
                        Tag.i(StringDecoder.decode("") + fromJson.resultUrl)
                        val bean = beans[level - 1]
                        bean.hairResultBean = fromJson
                        bean.isFree = isFree
                        // The result is stored on the bean directly, but the flag is set through
                        // the handler so the unlock check stays on the main thread.
                        handler.obtainMessage(MSG_RESULT_READY).sendToTarget()
                        Unit
                    } else {
                        null
                    }
                }
                if (result == null) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    resetState()
                }
            }

            override fun onError(json: JSONObject?) {
                ToastUtils.showShort(StringDecoder.decode(""))
                resetState()
            }
        })
    }

    private fun resetState() {
        // Dropping all pending messages stops an already scheduled poll message from later setting
        // resultReady for a failed attempt.
        handler.removeCallbacksAndMessages(null)
        resultReady = false
        resultLoaded = false
        listener?.onMakingMessage(MakingMessage(-1))
    }

    /**
     * Only non-VIP users on a paid bean see the VIP dialog, and the action then runs only when it
     * reports a grant; everyone else proceeds at once.
     */
    private fun unlockOrRun(activity: Activity, bean: HairChangeBean, isFree: Boolean, action: () -> Unit) {
        if (!UserManager.isVip() && !isFree) {
            showVipUnlock(activity, bean, action)
        } else {
            action.invoke()
        }
    }

    private fun showAdUnlock(activity: Activity, bean: HairChangeBean, isFree: Boolean, action: () -> Unit) {
        // The ad tag follows the level, with any level other than 1 or 2 using the third tag. The
        // action runs after a show failure, a skip or a close, but not when the ad is merely
        // shown.
        if (AdFailureHandler.isAdEnabled() && !isFree) {
            val adTag = when (bean.level) {
                1 -> AdTag.AD_44006
                2 -> AdTag.AD_44007
                else -> AdTag.AD_44008
            }
            AdLoadingDialog.show()
            val builder: AdLoader.AdRequestBuilder = AdLoader.AdRequestBuilder(adTag)
            builder.withDefaults()
                .withPlacement(StringDecoder.decode(""))
                .withContainer(AdContainer())
                .withCallback(object : AdCallbackAdapter() {
                    override fun onAdShowFailed(ad: AdLoader) {
                        AdLoadingDialog.dismiss()
                        action.invoke()
                    }

                    override fun onAdShown(ad: AdLoader) {
                        AdLoadingDialog.dismiss()
                    }

                    override fun onAdSkipped(ad: AdLoader) {
                        super.onAdSkipped(ad)
                        action.invoke()
                    }

                    override fun onAdClosed(ad: AdLoader) {
                        AdLoadingDialog.dismiss()
                        action.invoke()
                    }

                    override fun onAdComplete(ad: AdLoader) {
                        super.onAdComplete(ad)
                        AdFailureHandler.onAdComplete()
                    }
                })
                .build()
                .show(activity)
            // Returning here keeps the action from running immediately; it now waits for an ad
            // callback.
            return
        }
        // Reached when ads are disabled or the bean is free.
        action.invoke()
    }

    private fun showVipUnlock(activity: Activity, bean: HairChangeBean, action: () -> Unit) {
        VipDialogHelper.showVipDialog(
            activity,
            VipViewCommon.Params(VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.HAIR_CHANGE, bean),
            object : Disposable {
                override fun onGranted() {
                    action.invoke()
                }
            }
        )
    }

    /**
     * The upload target is the folder path plus the media file name, read from the cached copy. A
     * failed upload reports an empty string, which unlockSelected treats as failure.
     */
    private fun uploadMedia(context: Context, media: LocalMedia, onUploaded: (String) -> Unit) {
        val param = OssParameters().apply {
            ossFilePath = OssUploader.Companion.getFolderPath() + media.fileName
            contentType = OssUploader.Companion.getContentType()
            path = media.cacheFileName
        }
        OssUploader.upload(context, param, object : UploadListener {
            override fun onUploadFailed() {
                onUploaded("")
            }

            override fun onUploadSuccess(url: String) {
                onUploaded(url)
            }
        })
    }

    /**
     * Does nothing for an out-of-range index or an already unlocked bean.
     */
    fun unlockSelected(activity: Activity, media: LocalMedia, isFree: Boolean = false) {
        if (selectedIndex in 0..2) {
            val bean = beans[selectedIndex]
            if (!bean.isUnlock) {
                // Clearing the old result and both flags before gating keeps a previous attempt's
                // data from satisfying the unlock check.
                bean.hairResultBean = null
                resultReady = false
                resultLoaded = false
                unlockOrRun(activity, bean, isFree) {
                    // Posting the start message before the upload starts the three-second timer
                    // alongside the network work.
                    handler.obtainMessage(MSG_START_MAKING, MakingMessage(0, isFree)).sendToTarget()
                    uploadMedia(activity, media) { url ->
                        if (TextUtils.isEmpty(url)) {
                            ToastUtils.showShort(StringDecoder.decode(""))
                            resetState()
                        } else {
                            requestHairResult(activity, bean.level, url, isFree)
                        }
                    }
                }
            }
        }
    }

    /**
     * Silently does nothing when the selected bean is still locked or has no result URL; otherwise
     * success or failure goes to the listener.
     */
    fun saveSelectedResult(context: Context) {
        if (selectedIndex in 0..2) {
            val bean = beans[selectedIndex]
            if (bean.isUnlock) {
                val resultUrl = bean.hairResultBean?.resultUrl
                if (resultUrl != null) {
                    MediaSaver.saveToGallery(context, resultUrl, object : MediaSaveCallback {
                        override fun onSuccess() {
                            listener?.onSaveSuccess(bean)
                        }

                        override fun onError(error: MediaSaveError) {
                            listener?.onSaveFailed(bean, error)
                        }
                    })
                }
            }
        }
    }

    /**
     * Each unlocked name is followed by a space, so two unlocked beans give "<first> <second> "
     * with a trailing space; with none unlocked it returns an empty string.
     */
    fun getUnlockedNames(): String {
        val sb = StringBuilder("")
        for (it in beans) {
            if (it.isUnlock) {
                sb.append(it.getExtName() + " ")
            }
        }
        return sb.toString()
    }

    fun resetUnlockState() {
        resetState()
    }

    fun getSecondBean(): HairChangeBean = beans[1]

    fun getThirdBean(): HairChangeBean = beans[2]

    /**
     * Returns the level after the highest unlocked one. For example, only the first bean unlocked
     * gives the second bean; none or all three unlocked gives null.
     */
    fun getUnlockableBean(): HairChangeBean? = when {
        beans[2].isUnlock -> null
        beans[1].isUnlock -> beans[2]
        beans[0].isUnlock -> beans[1]
        else -> null
    }

    fun clearListener() {
        listener = null
    }

    fun setListener(callback: HairChangeCallback) {
        listener = callback
    }

    /**
     * Uses selectedIndex unchecked; it stays valid because selectIndex fails on a bad index before
     * assigning it.
     */
    fun getSelectedBean(): HairChangeBean = beans[selectedIndex]

    /**
     * An index outside 0..2 throws at the lookup, leaving the selection unchanged. The listener is
     * told about the new bean before selectedIndex is updated.
     */
    fun selectIndex(index: Int) {
        val bean = beans[index]
        if (bean.isUnlock) {
            listener?.onBeanUnlocked(bean)
        } else {
            listener?.onBeanLocked(bean)
        }
        selectedIndex = index
    }

    fun getGenderCode(): Int = genderCode

    fun setGenderCode(code: Int) {
        genderCode = code
    }

    fun readGenderFromIntent(activity: Activity) {
        genderCode = activity.intent.getIntExtra(StringDecoder.decode(""), -1)
    }

    fun getFirstBean(): HairChangeBean = beans[0]
}
