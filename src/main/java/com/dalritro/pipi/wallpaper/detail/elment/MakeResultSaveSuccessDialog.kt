/*
 * Shows a centered popup confirming a saved result, with an ad slot and a close button, and
 * records analytics about what was saved. The button handler reports a click and then dismisses
 * the popup, and onDismiss sends its own report after the base class's handling. Both paths go
 * through reportSaveResult, which checks the source held by MakeResultAct and forwards to either
 * the material reporter or the mine-work reporter. Each reporter reads that source again and
 * builds the event from the bean's fields plus the scene passed to the constructor.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import unnamed.AdContainer
import unnamed.AdLoader
import unnamed.EventTracker
import unnamed.SceneHelper
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * scene is a mutable property read at report time, so assigning it after construction changes the
 * scene name and code in every later event.
 */
@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(context: Context, var scene: FunctionScene) :
    BaseCenterPopupView(context) {
    /**
     * Reports a save of the user's own work. It returns without sending anything unless the
     * current MakeResultAct source bean is a MineWorkBean. The event carries that bean's
     * materialId, or an empty id when it is null, together with the scene name and code.
     */
    private fun reportWorkSave(
        pageName: String,
        eventName: String = StringDecoder.decode(""),
        location: String = StringDecoder.decode(""),
        extra1: String = "",
        extra2: String = "",
        extra3: String = ""
    ) {
        val work =
            (MakeResultAct.getSource()?.bean as? MineWorkBean) ?: return

        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                eventName = eventName,
                pageName = pageName,
                location = location,
                materialId = work.materialId ?: "",
                scene = SceneHelper.getSceneName(scene),
                pageFrom = SceneHelper.getSceneCode(scene),
                extra3 = extra3,
            )
        )
    }

    /**
     * Reports a save of a material. It returns silently unless the source bean is a MaterialBean.
     * The event adds the category name from EffectsDetailAct's current list, the material's
     * unlock-type description, its number and name, and the user's type code. Any missing value
     * becomes an empty string.
     */
    private fun reportMaterialSave(
        pageName: String,
        eventName: String = StringDecoder.decode(""),
        location: String = StringDecoder.decode(""),
        extra1: String = "",
        extra2: String = "",
        extra3: String = ""
    ) {
        val material = (MakeResultAct.getSource()?.bean as? MaterialBean) ?: return
        val category =
            EffectsDetailAct.currentMaterialList()?.category
        EventTracker.track(
            StringDecoder.decode(""), EventTracker.buildParams(
                StringDecoder.decode(""),
                eventName = eventName,
                pageName = pageName,
                location = location,
                categoryNam = category?.categoryName ?: "",
                section = material.unlockType().des,
                materialNum = material.videoNo ?: "",
                limitType = UserManager.getUserType().code,
                material = material.name ?: "",
                scene = SceneHelper.getSceneName(scene),
                pageFrom = SceneHelper.getSceneCode(scene),
                extra3 = extra3,
            )
        )
    }

    /**
     * Picks the reporter from the kind of source. If the source is null or is neither a material
     * nor a mine work, nothing is sent.
     */
    private fun reportSaveResult(
        pageName: String,
        eventName: String = StringDecoder.decode(""),
        location: String = "",
        extra1: String = "",
        extra2: String = "",
        extra3: String = ""
    ) {
        // The callee's own event name keeps its default; the remaining arguments shift by one.
        if (MakeResultAct.getSource()?.isMaterial() == true) {
            // For example, the second argument that onDismiss passes arrives here as eventName and
            // is sent as the event's location.
            reportMaterialSave(
                pageName = pageName,
                location = eventName,
                extra1 = location,
                extra2 = extra1,
                extra3 = extra2
            )
        } else if (MakeResultAct.getSource()?.isMineWork() == true) {
            reportWorkSave(
                pageName = pageName,
                location = eventName,
                extra1 = location,
                extra2 = extra1,
                extra3 = extra2
            )
        }
    }

    /**
     * Loads AD_33004 into the flAd frame. This needs an Activity context, so a popup built from
     * any other context shows no ad. It must run after the layout is inflated, which is why
     * onCreate calls it after super.
     */
    private fun loadAd() {
        val act = context as? Activity ?: return
        AdLoader.AdRequestBuilder(AdTag.AD_33004).applyDefaults()
            .setAdContainer(AdContainer().apply {
                setContainer(findViewById<FrameLayout>(R.id.flAd))
            })
            .build()
            .load(act)
    }

    override fun onDismiss() {
        super.onDismiss()
        reportSaveResult(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        // The button report passes only a page name, so the rest of its event uses the reporters'
        // defaults.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            reportSaveResult(StringDecoder.decode(""))
            dismiss()
        }
        loadAd()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_result_save_success
    }
}
