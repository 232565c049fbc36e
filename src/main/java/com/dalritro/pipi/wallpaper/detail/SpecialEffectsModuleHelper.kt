/*
 * Keeps per-user state for the special-effects detail screens in SPUtils preferences and runs the
 * ad-based unlock flow before an effect starts. The saved face list is stored as one JSON array.
 * Each edit reads that array, changes it and writes it back whole, and adds and removals post a
 * MinePictureChangeMessage. Usage counts per FunctionScene code and a free-use counter have their
 * own keys, and both feed the unlock checks. showUnlockDialog is the entry point of the flow: it
 * either calls ActionCallback.onComplete at once or opens a dialog whose buttons lead to
 * showAdForScene, loadUnlockAd or showNoFirstCloseAd.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.bean.BaseBean
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.elment.AdsUnlockedDialog
import com.dalritro.pipi.wallpaper.detail.elment.FreeGiftDialog
import com.dalritro.pipi.wallpaper.detail.elment.MyFaceListDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.FeedbackConfig
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.File
import unnamed.AdCallbackAdapter
import unnamed.AdContainer
import unnamed.AdFailureHandler
import unnamed.AdLoader
import unnamed.AdLoadingDialog
import unnamed.EventTracker
import unnamed.FeedbackApi
import unnamed.JsonCallbacks
import unnamed.MediaPicker2
import unnamed.MinePictureChangeMessage
import unnamed.PickResultListener
import unnamed.PopupBuilder
import unnamed.SceneHelper
import unnamed.StringDecoder
import unnamed.UserManager

object SpecialEffectsModuleHelper {
    /**
     * Preference key for the boolean that records whether the free-gift dialog has been offered;
     * only checkFirstShown and markFirstShown use it.
     */
    private val firstShownKey = StringDecoder.decode("")
    /**
     * getGender reads this key first and uses legacyGenderKey only when this one holds no value.
     */
    private val genderKey = StringDecoder.decode("")
    private val legacyGenderKey = StringDecoder.decode("")

    // Usage counts per scene code, stored as JSON
    private val usageCountsKey = StringDecoder.decode("")
    /**
     * Key for the face list, stored as Gson JSON of ArrayList<MinePictureBeanWrapper> with the
     * newest entry first.
     */
    private val faceListKey = StringDecoder.decode("")

    /**
     * Held in memory only and set only by a successful initFeedbackConfig; while it is null,
     * isConfigMissing returns true and the idea getters return empty lists.
     */
    private var feedbackConfig: FeedbackConfig? = null

    /**
     * With type 0, media whose detect response lists more than one face is dropped without notice,
     * and a missing response counts as zero faces and is kept; other types skip the check. New
     * entries go to index 0, which keeps the list newest first.
     */
    fun addSelectedMedia(localMedia: LocalMedia, type: Int) {
        if (type == 0) {
            val faceCount = localMedia.detectResponse?.FaceInfos?.size ?: 0
            if (faceCount > 1) {
                return
            }
        }
        val myFaceList = getMyFaceList()
        val preShareBean = MinePictureBeanWrapper(localMedia)
        myFaceList.add(0, preShareBean)
        val json = GsonUtils.toJson(myFaceList)
        SPUtils.getInstance().put(faceListKey, json)
        // Posts the message with true, while removeSelectedFace uses the constructor's default.
        EventBus.getDefault().post(MinePictureChangeMessage(true))
    }

    /**
     * position is an index into the list as getMyFaceList returns it, newest first; an index
     * outside 0 until size makes removeAt throw IndexOutOfBoundsException before anything is
     * saved.
     */
    fun removeSelectedFace(position: Int) {
        val myFaceList = getMyFaceList()
        myFaceList.removeAt(position)
        val json = GsonUtils.toJson(myFaceList)
        SPUtils.getInstance().put(faceListKey, json)
        EventBus.getDefault().post(MinePictureChangeMessage())
    }

    /**
     * Each call parses the stored JSON again, so every caller gets its own list, and changes last
     * only once they are written back under faceListKey.
     */
    fun getMyFaceList(): ArrayList<MinePictureBeanWrapper> {
        val json = SPUtils.getInstance().getString(faceListKey, StringDecoder.decode(""))
        return GsonUtils.fromJson(json, object : TypeToken<ArrayList<MinePictureBeanWrapper>>() {}.type)
    }

    /**
     * At most one entry ends up selected: a matching index selects that entry and clears all the
     * others, and an index out of range, such as -1, clears every flag. No change message is
     * posted.
     */
    fun setSelectedFaceIndex(index: Int) {
        val myFaceList = getMyFaceList()
        myFaceList.forEachIndexed { i, item ->
            item.selected = i == index
        }
        val json = GsonUtils.toJson(myFaceList)
        SPUtils.getInstance().put(faceListKey, json)
    }

    // Falls back to the legacy key and migrates its value
    fun getGender(): GenderEnum {
        // SPUtils.getInt returns -1 for an absent key, and that -1 is what triggers the fallback
        // below.
        var gender = SPUtils.getInstance().getInt(genderKey)
        if (gender == -1) {
            gender = SPUtils.getInstance().getInt(legacyGenderKey)
            // Copies the legacy value into the new key so later calls find it there directly; the
            // legacy key itself is left in place.
            if (gender != -1) {
                SPUtils.getInstance().put(genderKey, gender)
            }
        }
        // Any other code maps to UNKNOWN, including -1 when neither key holds a value.
        return when (gender) {
            GenderEnum.BOY.code -> GenderEnum.BOY
            GenderEnum.GIRL.code -> GenderEnum.GIRL
            else -> GenderEnum.UNKNOWN
        }
    }

    fun saveGender(gender: GenderEnum) {
        SPUtils.getInstance().put(genderKey, gender.code)
    }

    /**
     * True as soon as recordUsage has stored anything, even if that JSON would later fail to
     * parse.
     */
    fun hasUsageRecords(): Boolean {
        val json = SPUtils.getInstance().getString(usageCountsKey)
        return json.isNullOrEmpty().not()
    }

    /**
     * The parameter is a FunctionScene, and its code is the map key. For example, stored {"3":2}
     * with scene code 3 becomes {"3":3}, and a code not yet present is added with count 1.
     */
    fun recordUsage(genderEnum: FunctionScene) {
        val json = SPUtils.getInstance().getString(usageCountsKey)
        // JSON that cannot be parsed is replaced by an empty map, so the write at the end then
        // overwrites every earlier count.
        val usageMap = try {
            if (json.isNullOrEmpty()) {
                hashMapOf()
            } else {
                GsonUtils.fromJson<HashMap<Int, Int>>(json, object : TypeToken<HashMap<Int, Int>>() {}.type)
            }
        } catch (e: Exception) {
            hashMapOf()
        }
        val key = genderEnum.code
        if (usageMap.containsKey(key)) {
            val count = usageMap[key]
            usageMap[key] = (count ?: 0) + 1
        } else {
            usageMap[key] = 1
        }
        Tag.d(StringDecoder.decode("") + usageMap)
        SPUtils.getInstance().put(usageCountsKey, GsonUtils.toJson(usageMap))
    }

    /**
     * Adds up only the two face-change scenes. For example, video 2, image 1 and an age scene 4
     * give 3. A parse error is printed and gives 0.
     */
    fun getFaceChangeUsageCount(): Int {
        val json = SPUtils.getInstance().getString(usageCountsKey)
        return try {
            if (json.isNullOrEmpty()) {
                0
            } else {
                val data =
                    GsonUtils.fromJson<Map<Int, Int>>(json, object : TypeToken<Map<Int, Int>>() {}.type)
                data.entries.sumOf {
                    if (it.key == FunctionScene.VIDEO_FACE_CHANGE.code
                        || it.key == FunctionScene.IMG_FACE_CHANGE.code) {
                        it.value ?: 0
                    } else {
                        0
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Same parsing and 0 fallback as getFaceChangeUsageCount, but it adds up the counts of every
     * scene.
     */
    private fun getUsageCountSum(): Int {
        val json = SPUtils.getInstance().getString(usageCountsKey)
        return try {
            if (json.isNullOrEmpty()) {
                0
            } else {
                val data =
                    GsonUtils.fromJson<Map<Int, Int>>(json, object : TypeToken<Map<Int, Int>>() {}.type)
                data.entries.sumOf { it.value }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * The counter lives under its own key and reads as 0 when absent.
     */
    private fun getFreeUseCount(): Int {
        return SPUtils.getInstance().getInt(StringDecoder.decode(""), 0)
    }

    /**
     * True whenever the stored counter is anything other than 0.
     */
    fun hasFreeUse(): Boolean {
        return getFreeUseCount() != 0
    }

    /**
     * Decrements only a positive counter, so this method never takes it below zero.
     */
    fun consumeFreeUse() {
        val currentFreeCount = getFreeUseCount()
        if (currentFreeCount > 0) {
            SPUtils.getInstance().put(StringDecoder.decode(""), currentFreeCount - 1)
        }
    }

    /**
     * Adds count to the stored value, for example 2 stored plus 3 gives 5; count is not checked.
     */
    fun addFreeUse(count: Int) {
        val currentFreeCount = getFreeUseCount()
        Tag.d(
            StringDecoder.decode("") + currentFreeCount + StringDecoder.decode("") + count +
                StringDecoder.decode("") + (currentFreeCount + count)
        )
        SPUtils.getInstance().put(StringDecoder.decode(""), currentFreeCount + count)
    }

    /**
     * Builds the path as the external cache directory, a fixed folder segment, the material id and
     * a fixed suffix. It only returns a string and creates nothing on disk.
     */
    fun replaceFolderName(
        context: Context,
        bean: MaterialBean
    ): String {
        val builder = StringBuilder()
        builder.append(context.externalCacheDir?.absolutePath)
            .append(File.separator)
            .append(StringDecoder.decode(""))
            .append(File.separator)
            .append(bean.materialId)
            .append(StringDecoder.decode(""))
        return builder.toString()
    }

    /**
     * The gate before an effect runs. A dialog appears only when params.adUnlock() holds and
     * shouldShowFirstFreeAd is true, that is, ads are enabled and no free uses remain. Confirm
     * plays the scene ad. Close offers the free-gift dialog the first time and the probability ad
     * every time after.
     */
    fun showUnlockDialog(
        activity: Activity,
        params: MakeEffectsExtParams,
        actionCallback: ActionCallback
    ) {
        if (params.adUnlock() && shouldShowFirstFreeAd()) {
            val adsUnlockedDialog = AdsUnlockedDialog(
                activity, params,
                object : AdsUnlockedDialog.UnlockListener {
                    override fun onConfirm() {
                        showAdForScene(activity, params, actionCallback)
                    }

                    override fun onClose() {
                        // markFirstShown persists the first offer, so the free gift is offered on
                        // one close only and every later close goes to showNoFirstCloseAd.
                        if (checkFirstShown()) {
                            showNoFirstCloseAd(activity, params, actionCallback)
                        } else {
                            markFirstShown()
                            val freeGiftDialog =
                                FreeGiftDialog(
                                    activity, params,
                                    object : FreeGiftDialog.FreeGiftCallback {
                                        // Accepting the gift shows the success dialog, credits
                                        // FreeCountManager.freeCount free uses and reports the
                                        // unlock; actionCallback is not called on this path.
                                        override fun onConfirm() {
                                            PopupBuilder.Builder(activity)
                                                .dismissOnTouchOutside(false)
                                                .asCustom(MakeSuccess4FirstDialog(activity, MakeSuccess4FirstDialog.Params(params.scene)))
                                                .show()
                                            addFreeUse(FreeCountManager.freeCount)
                                            reportUnlockDetail(params)
                                        }

                                        // Loads the reward ad with isClose false, so a verified
                                        // reward adds no extra free use.
                                        fun onFreeAd() {
                                            loadUnlockAd(activity, false, params, actionCallback)
                                        }

                                        // Closing the gift dialog goes to the same probability ad
                                        // as a later close of the unlock dialog.
                                        override fun close() {
                                            showNoFirstCloseAd(activity, params, actionCallback)
                                        }
                                    }
                                )
                            PopupBuilder.Builder(activity)
                                .dismissOnTouchOutside(false)
                                .asCustom(freeGiftDialog)
                                .show()
                        }
                    }
                })
            // The unlock dialog is built not to dismiss on an outside touch, so it leaves only
            // through its own buttons.
            PopupBuilder.Builder(activity)
                .dismissOnTouchOutside(false)
                .asCustom(adsUnlockedDialog)
                .show()
        } else {
            // No unlock is needed here, or free uses remain, so the effect proceeds at once.
            actionCallback.onComplete()
        }
    }

    /**
     * Picks the ad tag by scene: both age scenes share one tag, and any other scene falls back to
     * the video face-change tag. Load failure, show failure, close and skip each report the exit
     * event and call onComplete, so the effect goes ahead whatever the ad does.
     */
    private fun showAdForScene(
        activity: Activity,
        params: MakeEffectsExtParams,
        actionCallback: ActionCallback
    ) {
        val code = params.scene
        val adType = when (code) {
            FunctionScene.VIDEO_FACE_CHANGE -> AdTag.AD_44003
            FunctionScene.IMG_FACE_CHANGE -> AdTag.AD_44011
            FunctionScene.AGE_CHANGE_YOUNG,
            FunctionScene.AGE_CHANGE_OLD -> AdTag.AD_44004

            else -> {
                AdTag.AD_44003
            }
        }
        // The loading dialog is dismissed on load, on load failure and on show failure.
        AdLoadingDialog.show()
        AdLoader.AdRequestBuilder(adType)
            .configure()
            .setSceneName(StringDecoder.decode(""))
            .setContainer(AdContainer())
            .setCallback(object : AdCallbackAdapter() {
                override fun onLoadFailed(loader: AdLoader) {
                    AdLoadingDialog.dismiss()
                    reportExitEventFor(params)
                    actionCallback.onComplete()
                }

                override fun onShowFailed(loader: AdLoader) {
                    AdLoadingDialog.dismiss()
                    reportExitEventFor(params)
                    actionCallback.onComplete()
                }

                override fun onAdClosed(loader: AdLoader) {
                    super.onAdClosed(loader)
                    reportExitEventFor(params)
                    AdFailureHandler.recordAdClosed()
                    actionCallback.onComplete()
                }

                // A loaded ad is only tracked here; completion waits for the close or skip
                // callbacks.
                override fun onAdLoaded(loader: AdLoader) {
                    AdLoadingDialog.dismiss()
                    EventTracker.track(
                        StringDecoder.decode(""),
                        EventTracker.buildProperties(
                            pageId = StringDecoder.decode(""),
                            objectType = StringDecoder.decode(""),
                            originPageId = StringDecoder.decode(""),
                            originObjectType = StringDecoder.decode(""),
                            sourcePageId = params.eventType
                        )
                    )
                }

                override fun onSkippedVideo(loader: AdLoader) {
                    super.onSkippedVideo(loader)
                    reportExitEventFor(params)
                    actionCallback.onComplete()
                }
            })
            .build()
            .load(activity)
    }

    /**
     * Loads the reward ad. Reward, load failure and show failure each report the entry event and
     * then load the follow-up ad through showAd22008. isClose true credits one free use when the
     * reward is verified.
     */
    private fun loadUnlockAd(
        activity: Activity, isClose: Boolean, params: MakeEffectsExtParams,
        actionCallback: ActionCallback
    ) {
        AdLoadingDialog.show()
        AdLoader.AdRequestBuilder(AdTag.AD_44005)
            .configure()
            .setContainer(AdContainer())
            .setCallback(object : AdCallbackAdapter() {
                override fun onRewardVerified(loader: AdLoader) {
                    if (isClose) {
                        addFreeUse(1)
                    }
                    reportEntryEventFor(params)
                    showAd22008(activity, params, actionCallback)
                }

                override fun onLoadFailed(loader: AdLoader) {
                    AdLoadingDialog.dismiss()
                    reportEntryEventFor(params)
                    showAd22008(activity, params, actionCallback)
                }

                override fun onAdLoaded(loader: AdLoader) {
                    AdLoadingDialog.dismiss()
                    EventTracker.track(
                        StringDecoder.decode(""),
                        EventTracker.buildProperties(
                            pageId = StringDecoder.decode(""),
                            objectType = StringDecoder.decode(""),
                            originPageId = StringDecoder.decode(""),
                            originObjectType = StringDecoder.decode(""),
                            sourcePageId = params.eventType
                        )
                    )
                }

                override fun onShowFailed(loader: AdLoader) {
                    AdLoadingDialog.dismiss()
                    reportEntryEventFor(params)
                    showAd22008(activity, params, actionCallback)
                }

                override fun onAdShowed(loader: AdLoader) {
                }
            })
            .build()
            .load(activity)
    }

    /**
     * Loads the follow-up ad with no callback attached, so nothing here reacts to its result.
     */
    private fun showAd22008(
        activity: Activity, params: MakeEffectsExtParams,
        actionCallback: ActionCallback
    ) {
        AdLoader.AdRequestBuilder(AdTag.AD_22008)
            .configure()
            .setContainer(AdContainer())
            .build()
            .load(activity)
    }


    // Shows an ad with the configured probability, 50 by default
    private fun showNoFirstCloseAd(
        activity: Activity,
        params: MakeEffectsExtParams,
        actionCallback: ActionCallback
    ) {
        // The percentage goes to runWithProbability, which decides whether the ad loads at all;
        // the ad is loaded with no callback.
        val percent = UserManager.getAppConfig()?.close4UnlockDialogProbability_sm ?: 50
        AdFailureHandler.runWithProbability(percent) {
            AdLoader.AdRequestBuilder(AdTag.AD_22007)
                .configure()
                .setContainer(AdContainer())
                .build()
                .load(activity)
        }
    }


    /**
     * Stays true until a fetch in initFeedbackConfig succeeds.
     */
    fun isConfigMissing() = feedbackConfig == null

    fun getBadIdeas() = feedbackConfig?.badIdeas ?: emptyList()

    fun getGoodIdeas() = feedbackConfig?.goodIdeas ?: emptyList()

    /**
     * Asynchronous fetch. A field of the response is parsed into FeedbackConfig, and a null result
     * leaves any earlier config in place. A failure is only logged, so the config stays as it was.
     */
    fun initFeedbackConfig() {
        FeedbackApi.fetchFeedbackConfig(object : JsonCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val configStr = json?.optString(StringDecoder.decode(""))
                val config: FeedbackConfig? = GsonUtils.fromJson(configStr, FeedbackConfig::class.java)
                if (config == null) return

                feedbackConfig = config
            }

            override fun onFailure(json: JSONObject?) {
                Tag.d(StringDecoder.decode(""))
            }
        })
    }

    private fun checkFirstShown(): Boolean {
        // Reads false until markFirstShown has run once.
        return SPUtils.getInstance().getBoolean(firstShownKey, false)
    }

    private fun markFirstShown() {
        SPUtils.getInstance().put(firstShownKey, true)
    }

    /**
     * True only when AdFailureHandler allows ads and the free-use counter is exactly 0.
     */
    fun shouldShowFirstFreeAd(): Boolean {
        return AdFailureHandler.isEnabled() && !hasFreeUse()
    }

    /**
     * Reported after the reward ad's outcome: reward, load failure or show failure.
     */
    private fun reportEntryEventFor(params: MakeEffectsExtParams) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildProperties(
                pageId = StringDecoder.decode(""),
                objectType = StringDecoder.decode(""),
                originPageId = StringDecoder.decode(""),
                originObjectType = StringDecoder.decode(""),
                sourcePageId = params.eventType
            )
        )
    }

    /**
     * Reported whenever the scene ad from showAdForScene ends, before onComplete runs.
     */
    private fun reportExitEventFor(params: MakeEffectsExtParams) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildProperties(
                pageId = StringDecoder.decode(""),
                objectType = StringDecoder.decode(""),
                originPageId = StringDecoder.decode(""),
                originObjectType = StringDecoder.decode(""),
                sourcePageId = params.eventType
            )
        )
    }

    /**
     * The click event comes from params.objectState. When that is empty and the bean is a
     * BaseBean, it comes from the description of the bean's unlock type. Otherwise it stays empty.
     */
    fun reportUnlockDetail(params: MakeEffectsExtParams) {
        var lockState = params.objectState
        if (lockState.isEmpty()) {
            val bean = params.bean
            (bean as? BaseBean)?.let {
                lockState = it.unlockType()?.des ?: ""
            }
        }
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildProperties(
                pageId = StringDecoder.decode(""),
                objectType = StringDecoder.decode(""),
                originObjectType = StringDecoder.decode(""),
                originObjectId = params.objectId,
                clickEvent = lockState,
                locType = UserManager.getUserStatus().code,
                sourceClickEvent = params.activityEnter,
                sourcePageId = SceneHelper.getSceneName(params.scene),
                algExpName = params.algExpName,
                nicePayType = params.nicePayType,
                sourcePageCode = SceneHelper.getSceneCode(params.scene)
            )
        )
    }

    /**
     * Opens the picker when fewer faces are saved than faceCount, for example faceCount 2 with one
     * saved face. A picked media is saved with type 0, so multi-face images are not stored, but it
     * is passed to the callback either way. With enough saved faces, the saved-face dialog opens
     * instead.
     */
    fun openFaceSelector(
        activity: Activity,
        bean: MaterialBean,
        scene: FunctionScene,
        faceCount: Int = 1,
        callback: MediaPickCallback
    ) {

        val faceList = getMyFaceList()

        if (faceList.isNullOrEmpty() || faceList.size < faceCount) {
            MediaPicker2.pick(
                activity,
                MediaPicker2.PickRequest(scene, PageTag(StringDecoder.decode(""))),
                object : PickResultListener {
                    override fun cancel() {
                        callback.onCancel()
                    }

                    override fun onPicked(media: LocalMedia) {
                        addSelectedMedia(media, 0)
                        callback.onMediaSelected(media)
                    }

                }

            )
        } else {
            MyFaceListDialog.show(
                activity,
                MyFaceListDialog.SceneRequest(bean, scene),
                object : MyFaceListDialog.SelectionListener {
                    override fun onCancel() {
                        callback.onCancel()
                    }

                    override fun onMediaSelected(localMedia: LocalMedia) {
                        callback.onMediaSelected(localMedia)
                    }
                }
            )
        }
    }

    fun onFirstMakeSuccess(params: MakeSuccess4FirstDialog.Params) {
    }


    /**
     * Results of openFaceSelector: each path ends in either onMediaSelected or onCancel.
     */
    interface MediaPickCallback {
        fun onMediaSelected(media: LocalMedia)
        fun onCancel()
    }

    /**
     * Called when the unlock flow lets the effect proceed.
     */
    interface ActionCallback {
        fun onComplete()
    }

}
