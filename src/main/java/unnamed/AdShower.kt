package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.luck.picture.lib.entity.LocalMedia

/** A template page list whose button unlocks the template first (VIP or ad), then takes the face and makes. */
interface AdShower {
    fun getCurrentMaterial(): MaterialBean?

    /** Marks when the user came to rest on a page. */
    fun recordPauseTime()

    fun showAd(activity: AppCompatActivity, bean: MaterialBean, scene: FunctionScene) =
        unlockMaterial(activity, bean, scene) {
            pickFace(activity, bean, scene) { MakingAct.start(activity, bean, it, scene) }
        }
}

/**
 * Runs [action] once the template may be made: a VIP template needs VIP (or a free use); the others may first
 * show the unlock ad of [SpecialEffectsModuleHelper.showUnlockDialog].
 */
internal fun unlockMaterial(activity: AppCompatActivity, bean: MaterialBean, scene: FunctionScene, action: () -> Unit) {
    val params = MakeEffectsExtParams().apply {
        this.bean = bean
        objectId = EffectsDetailAct.currentMaterialList()?.category?.categoryName ?: ""
        activityEnter = bean.videoNo ?: ""
        eventType = SceneHelper.sceneName(scene)
        this.scene = scene
        algExpName = bean.name ?: ""
    }
    if (params.vipUnlock() && !UserManager.isVip() && !SpecialEffectsModuleHelper.hasFreeUse()) {
        VipDialogHelper.showVipDialog(
            activity,
            VipViewCommon.Params(VipViewCommon.GrantScene.FUNCTION_UNLOCK, scene, bean),
            object : Disposable {
                override fun onUnlocked() = action()
            }
        )
    } else {
        SpecialEffectsModuleHelper.showUnlockDialog(activity, params, object : SpecialEffectsModuleHelper.ActionCallback {
            override fun onComplete() = action()
        })
    }
}

/** Lets the user pick one face (from the saved faces or the gallery) for the template. */
internal fun pickFace(activity: AppCompatActivity, bean: MaterialBean, scene: FunctionScene, onPicked: (LocalMedia) -> Unit) {
    SpecialEffectsModuleHelper.openFaceSelector(activity, bean, scene, 1, object : SpecialEffectsModuleHelper.MediaPickCallback {
        override fun onMediaSelected(media: LocalMedia) = onPicked(media)

        override fun onCancel() {}
    })
}
