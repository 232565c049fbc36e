/*
 * Bottom-anchored popup where the user picks up to two source images for a given material, then
 * opens DualFaceMakingActivity. onViewCreated wires the close, manage and confirm buttons, binds
 * the material to the target bundle view and links the user image library view to it. Confirm
 * first requires a logged-in user, otherwise it opens the VIP unlock dialog. It then forwards
 * slots 0 and 1 as a two-entry list. The dialog slides in from and out to the bottom and is opened
 * through the companion's show.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogDualFaceSelectingBinding
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceMakingActivity
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import razerdp.basepopup.BasePopupWindow
import unnamed.PopupAnimations
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.TranslationPreset
import unnamed.UserManager
import unnamed.VipDialogCallback
import unnamed.VipDialogHelper

class DualFaceSelectingDialog(private val activity: Activity, private val material: MaterialBean) : BasePopupWindow(activity) {
    /**
     * Inflated at construction so the init block can set its root as contentView; every view the
     * dialog touches comes from this binding.
     */
    private val binding = DialogDualFaceSelectingBinding.inflate(LayoutInflater.from(activity))

    init {
        contentView = binding.root
        setPopupGravity(Gravity.BOTTOM)
    }

    /**
     * Builds a positional list, slot 0 then slot 1 from the selected media map, padding a missing
     * slot with a blank LocalMedia so DualFaceMakingActivity always receives exactly two entries.
     */
    private fun confirmSelection() {
        // 检查用户是否已登录
        if (!UserManager.isLoggedIn()) {
            VipDialogHelper.showVipDialog(
                activity,
                VipViewCommon.GrantConfig(
                    VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.DUAL_FACE_IMG, null),
                object : VipDialogCallback {
                    override fun onUnlocked() {}
                }
            )
            // The selection is not carried forward: onUnlocked is empty, so after unlocking the
            // user must press confirm again.
            return
        }

        val list = ArrayList<LocalMedia>()
        val selectMap = binding.userImgLibView.getSelectedMediaMap()
        if (selectMap[0] != null) {
            val bean = selectMap[0]!!
            list.add(bean)
        }else{
            list.add(LocalMedia())
        }
        if (selectMap[1] != null) {
            val bean = selectMap[1]!!
            list.add(bean)
        }else{
            list.add(LocalMedia())
        }
        var emptyPathCount = 0
        list.forEach { bean ->
            if (bean.path.isNullOrEmpty()) {
                emptyPathCount+=1
            }
        }
        // Blank padding counts as empty, so only two empty slots abort; e.g. slot 0 picked and
        // slot 1 missing gives a count of 1 and proceeds.
        if(emptyPathCount>1)
        {
            ToastHelper.show(StringDecoder.decode(""), context)
            return
        }
        // 进入 DualFaceMakingActivity
        DualFaceMakingActivity.start(activity, material, list)
    }

    private fun updateManageButton() {
        binding.userImgLibView.refresh()
        // Edit mode is read after refresh(), so the chosen icon matches the library view's state
        // once refreshed.
        val isEditMode = binding.userImgLibView.isEditMode()
        binding.manageButton.setImageResource(
            if (isEditMode) R.mipmap.ic_activity_dual_face_selecting_btn_manage_finish
            else R.mipmap.ic_activity_dual_face_selecting_btn_manage
        )
    }

    override fun onCreateShowAnimation(): Animation {
        return PopupAnimations.asAnimation()
            .withTranslation(TranslationPreset.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return PopupAnimations.asAnimation()
            .withTranslation(TranslationPreset.TO_BOTTOM)
            .toDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        // 设置按钮点击事件
        binding.closeButton.setOnClickListener { dismiss() }
        binding.manageButton.setOnClickListener { updateManageButton() }
        binding.confirmButton.setOnClickListener { confirmSelection() }

        binding.targetBundleView.bindMaterial(material)

        // 绑定视图：用户图库与目标捆绑视图
        bindViews()
    }

    private fun bindViews() {
        // The target bundle view passed here already has the material bound, since onViewCreated
        // calls bindMaterial before bindViews.
        binding.userImgLibView.bindTargetBundleView(binding.targetBundleView)
        binding.userImgLibView.setActivity(activity)
    }

    companion object DualFaceSelectingDialogCompanion {
        fun show(activity: Activity, bean: MaterialBean) {
            // Each call creates and shows a new dialog; no earlier instance is tracked or reused.
            val dialog = DualFaceSelectingDialog(activity, bean)
            dialog.showPopupWindow()
        }
    }
}
