/*
 * Shows a finished baby-prediction result: a rounded preview image, father and mother avatars, a
 * girl/boy toggle, and a save button. Data arrives through four view-model LiveData streams. The
 * prediction info draws the first preview, a new image path is stored under the current gender, a
 * loading flag drives the dialog, and any message shows a toast and closes the page. Tapping a
 * gender reuses an existing generated file when present; otherwise a VIP user triggers a new
 * face-fusion request and others are sent to an unlock page. The shared `viewModel.selectGirl`
 * flag decides which gender the toggle shows, which path a new image fills, and which image is
 * saved.
 */
package com.quaronia.finevideo.module.completed

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat

import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityBabyPredictCompletedBinding
import com.quaronia.finevideo.module.babypredict.BabyPredictVipOrAdUnLockPageActivity
import com.quaronia.finevideo.module.completed.vm.BabyPredictCompletedVM
import com.quaronia.finevideo.module.making.bean.BabyPredictInfo
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.widget.BabyPredictToast
import com.quaronia.finevideo.ui.widget.dialog.BabyPredictLoadingDialog
import com.quaronia.finevideo.utils.FileUtils

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import unnamed.ClassifyRequest
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.ImageLoader2
import unnamed.StringDecryptor
import unnamed.StringUtils2
import unnamed.ToastUtils2
import unnamed.VideoEffectTracker
import unnamed.VipManager
import unnamed.intDpToPxInt

/**
 * 宝宝预测的页面
 */
class BabyPredictCompletedActivity :
    BaseVBActivity<ActivityBabyPredictCompletedBinding, BabyPredictCompletedVM>(), View.OnClickListener {
    companion object {
        /**
         * Opens this page for a result with request code 1031, passing the event id under a
         * decrypted extra key. The caller receives RESULT_OK when an image is saved from the save
         * button.
         */
        fun start(context: Activity, babyPredictEventId: String) {
            context.startActivityForResult(
                Intent().apply {
                    putExtra(
                        StringDecryptor.decrypt("", ""),
                        babyPredictEventId
                    )
                    setClass(context, BabyPredictCompletedActivity::class.java)
                }, 1031
            )
        }

        @JvmField
        val TAG: String = StringDecryptor.decrypt("", "")
    }

    /**
     * Built on the first toggleLoading call, including a hide request, since that call reads
     * isShowing.
     */
    val loadingDialog by lazy { BabyPredictLoadingDialog(this) }

    /**
     * Built only when showPredictResult first receives a null result.
     */
    val babyPredictToast by lazy {
        BabyPredictToast(this)
    }

    /**
     * The prediction is requested from the launch intent first. The toggle is then painted from
     * the initial selectGirl value so it looks right before any LiveData result arrives.
     */
    override fun initData() {
        viewModel.loadPredictInfo(intent)
        updateGenderSelection()
        VideoEffectTracker.trackPage(viewModel.TAG, "", VideoEffectTracker.trackInfo)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white).statusBarDarkFont(false)
            .transparentStatusBar().keyboardEnable(true).init()
    }

    /**
     * The activity itself handles clicks for all five views, and onClick routes them by id. The
     * observers are bound to this activity's lifecycle.
     */
    override fun bindListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.ivBackToHome.setOnClickListener(this)
        binding.flGirl.setOnClickListener(this)
        binding.flBoy.setOnClickListener(this)
        binding.ivSave.setOnClickListener(this)

        //换脸的预览图片
        viewModel.predictInfoLiveData.observe(this) {
            showPredictResult(it)
        }

        //加载状态
        viewModel.loadingLiveData.observe(this) {
            toggleLoading(it)
        }

        //提示消息后关闭页面
        viewModel.messageLiveData.observe(this) {
            // orEmpty means a null message still shows a toast and still closes the page.
            onSaveFinished(it.orEmpty())
        }

        //更新换脸的图片预览
        viewModel.imagePathLiveData.observe(this) {
            updatePreview(it)
        }
    }


    /**
     * Each branch ends with a tracking call, except save, which tracks only when a save actually
     * happens.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            //返回
            com.zenriza.show.R.id.iv_back -> {
                goBack()
                VideoEffectTracker.trackClick(
                    viewModel.TAG,
                    StringDecryptor.decrypt("", ""),
                    null,
                    "",
                    VideoEffectTracker.trackInfo
                )
            }

            //返回首页
            R.id.iv_back_to_home -> {
                // Navigates to MainActivity and then posts event code 10034 with a
                // ClassifyRequest, so EventBus subscribers receive it after navigation starts.
                AppContext.instance.navigateTo(MainActivity::class.java)
                EventBus.getDefault().post(
                    EventMessage(
                        10034,
                        ClassifyRequest(4, 0, null)
                    )
                )
                VideoEffectTracker.trackClick(
                    viewModel.TAG,
                    StringDecryptor.decrypt("", ""),
                    null,
                    "",
                    VideoEffectTracker.trackInfo
                )
            }

            //选择女孩
            R.id.fl_girl -> {
                // Fast path: if a girl image was already generated and its file still exists, the
                // toggle and preview switch to it without any new request. For example, after one
                // fusion fills girlImagePath, the next tap on girl only reloads that file.
                if (StringUtils2.isNotEmpty(viewModel.girlImagePath) && FileUtils.fileExists(viewModel.girlImagePath!!)) {
                    // selectGirl must be set before updateGenderSelection, which reads it to paint
                    // the girl side as selected.
                    viewModel.selectGirl = true
                    updateGenderSelection()
                    ImageLoader2.loadWithError(
                        this,
                        viewModel.girlImagePath,
                        binding.ivPreview,
                        placeholder = R.color.color_F6F5F7,
                        radius = intDpToPxInt(8, this), errorPlaceHolderRes = 0,
                        cornerType = RoundedCornersTransformation.CornerType.ALL
                    )
                } else {
                    // selectGirl is not changed on this path, so updatePreview later stores the
                    // returned image under whatever selectGirl holds when imagePathLiveData fires.
                    if (VipManager.isVip()) {
                        viewModel.requestFaceFusion(true)
                    } else {
                        //跳转VIP或广告解锁页
                        BabyPredictVipOrAdUnLockPageActivity.startWithExtra(
                            this,
                            true
                        )
                    }
                }

                VideoEffectTracker.trackClick(
                    viewModel.TAG,
                    StringDecryptor.decrypt("", ""),
                    null,
                    "",
                    VideoEffectTracker.trackInfo
                )
            }

            //选择男孩
            R.id.fl_boy -> {
                // Mirrors the girl branch: an existing boy file is reused, otherwise a VIP user
                // requests fusion with false and others go to the unlock page.
                if (StringUtils2.isNotEmpty(viewModel.boyImagePath) && FileUtils.fileExists(viewModel.boyImagePath!!)) {
                    viewModel.selectGirl = false
                    updateGenderSelection()
                    ImageLoader2.loadWithError(
                        this,
                        viewModel.boyImagePath,
                        binding.ivPreview,
                        placeholder = R.color.color_F6F5F7,
                        radius = intDpToPxInt(8, this), errorPlaceHolderRes = 0,
                        cornerType = RoundedCornersTransformation.CornerType.ALL
                    )
                } else {
                    if (VipManager.isVip()) {
                        viewModel.requestFaceFusion(false)
                    } else {
                        //跳转VIP或广告解锁页
                        BabyPredictVipOrAdUnLockPageActivity.startWithExtra(
                            this,
                            false
                        )
                    }
                }
                VideoEffectTracker.trackClick(
                    viewModel.TAG,
                    StringDecryptor.decrypt("", ""),
                    null,
                    "",
                    VideoEffectTracker.trackInfo
                )
            }

            //保存图片
            R.id.iv_save -> {
                //只能同时保存一张图
                if (viewModel.selectGirl && StringUtils2.isNotEmpty(viewModel.girlImagePath) && FileUtils.fileExists(
                        viewModel.girlImagePath!!
                    )
                ) {
                    // Only the currently selected gender can be saved, and only if its file
                    // exists. For example, with selectGirl true and the girl file missing, nothing
                    // happens and nothing is tracked, even if a boy image exists.
                    viewModel.saveGirlImage()
                    ToastUtils2.show(
                        StringDecryptor.decrypt("", ""),
                        AppContext.instance
                    )
                    // Set before finish so the caller of start receives RESULT_OK for request
                    // 1031.
                    setResult(RESULT_OK)
                    VideoEffectTracker.trackClick(
                        viewModel.TAG,
                        StringDecryptor.decrypt("", ""),
                        null,
                        "",
                        VideoEffectTracker.trackInfo
                    )
                    finish()
                } else if (!viewModel.selectGirl && StringUtils2.isNotEmpty(viewModel.boyImagePath) && FileUtils.fileExists(
                        viewModel.boyImagePath!!
                    )
                ) {
                    // Same save flow for the boy image when boy is selected.
                    viewModel.saveBoyImage()
                    ToastUtils2.show(
                        StringDecryptor.decrypt("", ""),
                        AppContext.instance
                    )
                    setResult(RESULT_OK)
                    VideoEffectTracker.trackClick(
                        viewModel.TAG,
                        StringDecryptor.decrypt("", ""),
                        null,
                        "",
                        VideoEffectTracker.trackInfo
                    )
                    finish()
                }
            }
        }
    }

    /**
     * Purely visual and driven only by selectGirl. The selected side gets its drawable background,
     * white text and selected icon, while the other side gets a transparent background, its
     * unselect color and its unselect icon.
     */
    fun updateGenderSelection() {
        if (viewModel.selectGirl) {
            binding.flGirl.setBackgroundResource(R.drawable.bg_baby_predict_girl_selected)
            binding.tvGirl.setTextColor(Color.WHITE)
            // Only the start drawable is set; the other three positions are cleared with 0.
            binding.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.ic_baby_predict_girl_selected,
                0,
                0,
                0
            )

            binding.flBoy.setBackgroundColor(Color.TRANSPARENT)
            binding.tvBoy.setTextColor(ContextCompat.getColor(this, R.color.color_boy_unselect))
            binding.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.ic_baby_predict_boy_unselect,
                0,
                0,
                0
            )
        } else {
            binding.flBoy.setBackgroundResource(R.drawable.bg_baby_predict_boy_selected)
            binding.tvBoy.setTextColor(Color.WHITE)
            binding.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.ic_baby_predict_boy_selected,
                0,
                0,
                0
            )

            binding.flGirl.setBackgroundColor(Color.TRANSPARENT)
            binding.tvGirl.setTextColor(ContextCompat.getColor(this, R.color.color_girl_unselect))
            binding.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.ic_baby_predict_girl_unselect,
                0,
                0,
                0
            )
        }
    }

    /**
     * 更新换脸的图片
     * @param imagePath String?
     */
    private fun updatePreview(imagePath: String?) {
        // Repaints the toggle and then records the path in the slot for the current gender, so a
        // later tap on that gender takes the fast path in onClick instead of requesting again.
        updateGenderSelection()
        if (viewModel.selectGirl) {
            viewModel.girlImagePath = imagePath

        } else {
            viewModel.boyImagePath = imagePath
        }
        // The preview is reloaded with the new path whichever slot received it.
        ImageLoader2.loadWithError(
            this,
            imagePath,
            binding.ivPreview,
            placeholder = R.color.color_F6F5F7,
            radius = intDpToPxInt(8, this), errorPlaceHolderRes = 0,
            cornerType = RoundedCornersTransformation.CornerType.ALL
        )
    }

    /**
     * After a RESULT_OK for request 1041, three boolean extras are read. A new fusion is requested
     * only when at least one of the first two flags is true, and the third flag picks the gender.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1041
            && resultCode == RESULT_OK
        ) {//开通vip后，回到当前页面并且重新换脸
            // The elvis operator maps a null Intent to false, so a result without data leaves both
            // flags false and triggers nothing.
            val shouldInitFather = data?.getBooleanExtra(StringDecryptor.decrypt("", ""), false)
                ?: false
            val shouldInitMother = data?.getBooleanExtra(StringDecryptor.decrypt("", ""), false)
                ?: false
            val selectGirl = data?.getBooleanExtra(StringDecryptor.decrypt("", ""), false)
                ?: false
            if (shouldInitFather || shouldInitMother) {
                viewModel.requestFaceFusion(selectGirl)
            }
        }
    }

    /**
     * A non-null result always loads the composite image. Each parent avatar is loaded and made
     * visible only when its path is non-empty and the file exists; otherwise that view keeps its
     * layout visibility.
     */
    private fun showPredictResult(babyPredictInfo: BabyPredictInfo?) {

        if (babyPredictInfo != null) {
            ImageLoader2.loadWithError(
                this,
                babyPredictInfo.completedFilePath,
                binding.ivPreview,
                placeholder = R.color.color_F6F5F7,
                radius = intDpToPxInt(8, this), errorPlaceHolderRes = 0,
                cornerType = RoundedCornersTransformation.CornerType.ALL
            )
            if (StringUtils2.isNotEmpty(babyPredictInfo.fatherFilePath) && FileUtils.fileExists(babyPredictInfo.fatherFilePath!!)) {
                ImageLoader2.loadAvatarWhite(
                    this,
                    babyPredictInfo.fatherFilePath,
                    binding.ivFatherPreview,
                    true
                )
                binding.ivFatherPreview.visibility = View.VISIBLE
            }
            if (StringUtils2.isNotEmpty(babyPredictInfo.motherFilePath) && FileUtils.fileExists(babyPredictInfo.motherFilePath!!)) {
                ImageLoader2.loadAvatarWhite(
                    this,
                    babyPredictInfo.motherFilePath,
                    binding.ivMotherPreview,
                    true
                )
                binding.ivMotherPreview.visibility = View.VISIBLE
            }
        } else {
            // A null result shows a tip instead of leaving the preview empty.
            babyPredictToast.showTip(StringDecryptor.decrypt("", ""))
        }

    }

    /**
     * The isShowing checks keep repeated true values from showing the dialog twice and keep false
     * values from dismissing a dialog that is not shown.
     */
    private fun toggleLoading(show: Boolean) {
        if (show) {
            if (!loadingDialog.isShowing) {
                loadingDialog.show()
            }
        } else {
            if (loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
        }
    }

    /**
     * Runs for every messageLiveData value, so any message from the view model closes the page
     * after the toast.
     */
    private fun onSaveFinished(msg: String) {
        ToastUtils2.show(msg, AppContext.instance)
        finish()
    }

    /**
     * Opens the subscription dialog with plan type 2 and fromType 11. The callback handles success
     * and error separately; other outcomes do nothing.
     */
    fun showSubscribeVipDialog(selectGirl: Boolean) {
        VipSubscribePlanDialog.newInstance(
            2,
            VideoEffectTracker.trackInfo,
            StringDecryptor.decrypt("", ""),
            StringDecryptor.decrypt("", ""),
            {
                // On success the VIP opening is tracked when trackInfo is set, and the login page
                // opens when isPhoneEligible(true) returns true.
                if (it.isSuccess) {
                    //开通vip成功后上报，需要时跳转登录
                    VideoEffectTracker.trackInfo?.let { trackInfo ->
                        VideoEffectTracker.trackShow(
                            StringDecryptor.decrypt("", ""),
                            trackInfo
                        )
                    }
                    if (VipManager.isPhoneEligible(true)) {
                        LoginActivity.start(this)
                    }
                } else if (it.isError) {
                    //重新请求换脸
                    viewModel.requestFaceFusion(selectGirl)
                    // On error the fusion is requested again for the gender passed in, and the
                    // outcome is tracked when trackInfo is set.
                    VideoEffectTracker.trackInfo?.let { trackInfo ->
                        VideoEffectTracker.trackShow(
                            StringDecryptor.decrypt("", ""),
                            trackInfo
                        )
                    }
                }
            },
            fromType = 11
        )
            .show(supportFragmentManager, StringDecryptor.decrypt("", ""))
    }

}
