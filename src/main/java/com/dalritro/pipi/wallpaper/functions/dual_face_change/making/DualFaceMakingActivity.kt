/*
 * Runs a dual-face image task while showing a progress screen, then hands off to the result
 * screen. The start helper packs the material and an encoded media list into the intent, and
 * initView unpacks both into the view model. initView then observes the view model's result and
 * remaining-time streams, and initData submits the task. A Success state opens the result screen
 * and returns RESULT_OK to the caller; any other state shows a toast and returns RESULT_CANCELED.
 * Back presses are tracked and go through a retain dialog that can cancel the task.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceMakingBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlin.random.Random
import unnamed.Callback
import unnamed.DisplayUtils
import unnamed.EventTracker
import unnamed.ImageLoadUtils
import unnamed.MediaListConverter
import unnamed.PopupBuilder
import unnamed.SceneHelper
import unnamed.StringDecoder
import unnamed.UserManager

class DualFaceMakingActivity : BaseNatureActivity<ActivityDualFaceMakingBinding, DualFaceMakingVM>() {

    companion object {
        const val REQUEST_CODE = 10086
        private val EXTRA_MATERIAL = StringDecoder.decode("")
        private val EXTRA_MEDIA_LIST = StringDecoder.decode("")

        /**
         * Starts the screen for a result with REQUEST_CODE, so the caller's onActivityResult gets
         * whatever result code this screen sets before finishing.
         */
        fun start(activity: Activity, bean: MaterialBean, list: List<LocalMedia>) {
            val intent = Intent(activity, DualFaceMakingActivity::class.java)
            intent.putExtra(EXTRA_MATERIAL, bean)
            intent.putExtra(EXTRA_MEDIA_LIST, MediaListConverter.encode(list))
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    /**
     * Every parameter has a default, so each call site passes only the fields it knows; tab, phone
     * id, category and change type are filled in on every call.
     */
    private fun trackMakeEvent(
        title: String = "",
        subTitle: String = "",
        unlockDes: String = "",
        videoNo: String = "",
        duration: String = "",
        extra: String = ""
    ) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                eventSource = StringDecoder.decode(""),
                sourceContent = StringDecoder.decode(""),
                title = title,
                subTitle = subTitle,
                tab = categoryName(),
                unlockDes = unlockDes,
                phoneId = UserManager.currentUser().code,
                videoNo = videoNo,
                category = SceneHelper.getCategory(FunctionScene.DUAL_FACE_IMG),
                duration = duration,
                extra = extra,
                changeType = SceneHelper.getChangeType(FunctionScene.DUAL_FACE_IMG)
            )
        )
    }

    private fun categoryName(): String {
        // Yields an empty string when there is no current material list or any link in the chain
        // is null.
        return EffectsDetailAct.currentMaterialList()?.category?.categoryName.orEmpty()
    }

    private fun openMakeResult(imgUrl: String) {
        MakeResultAct.start(
            this,
            MakeResultAct.MediaSource().apply {
                bean = viewModel.selectedMaterial
                mediaPath = ""
            },
            imgUrl,
            FunctionScene.DUAL_FACE_IMG,
            BusinessScene.COMMON
        )
        // The result is set before finish so the launching activity sees RESULT_OK after the
        // result screen is opened.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        // Whole seconds since lastSubmitTime, truncated by integer division; for example, 12,900
        // ms becomes "12".
        val elapsed = ((System.currentTimeMillis() - viewModel.lastSubmitTime) / 1000).toString()
        trackMakeEvent(
            title = StringDecoder.decode(""),
            subTitle = StringDecoder.decode(""),
            unlockDes = viewModel.selectedMaterial?.unlockType()?.des.orEmpty(),
            videoNo = viewModel.selectedMaterial?.videoNo.orEmpty(),
            duration = elapsed
        )
        val dialog = MakingRetainDialog(this, FunctionScene.DUAL_FACE_IMG, BusinessScene.COMMON, object : Callback<Boolean> {
            override fun call(dismiss: Boolean) {
                // Only a true value cancels the task and leaves the screen; on false the user
                // stays and the task keeps running.
                if (!dismiss) return
                viewModel.cancelTask()
                // Calls the base back handling directly, because calling this override again would
                // track the event again and show another dialog.
                super@DualFaceMakingActivity.onBackPressed()
            }
        })
        PopupBuilder.Builder(this).asCustom(dialog).show()
    }

    override fun initView(bundle: Bundle?) {
        trackMakeEvent(subTitle = StringDecoder.decode(""))

        val listJson = intent.getStringExtra(EXTRA_MEDIA_LIST) ?: StringDecoder.decode("")
        // addAll appends, so any items already in mediaList stay ahead of the decoded ones.
        viewModel.mediaList.addAll(MediaListConverter.decode(listJson))
        // The cast gives null when the extra is absent, and later reads of selectedMaterial in
        // this class use safe calls.
        viewModel.selectedMaterial = intent.getSerializableExtra(EXTRA_MATERIAL) as MaterialBean?

        viewModel.selectedMaterial?.thumbUrl?.let {
            // The 16 dp corner radius is converted to pixels for the current display.
            ImageLoadUtils.loadRoundedImage(binding.ivThumb, it, DisplayUtils.dpToPx(16, this))
        }

        binding.ivBack.setOnClickListener { onBackPressed() }

        viewModel.getResultLiveData().observe(this) {
            // Every state other than Success is handled as a failure.
            when (it) {
                is DualFaceMakingVM.TaskState.Success -> openMakeResult(it.imgUrl)
                else -> {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        }

        viewModel.getRemainingTimeLiveData().observe(this) {
            // Scale the reported time by a random factor of 1 or 2
            val jia = Random.nextInt(1, 3)
            val time = it * jia
            binding.progressView.updateTime(time)
        }
    }

    override fun initData() {
        // Submits the task whose outcome reaches the observers that initView registers.
        viewModel.submitTask()
    }
}
