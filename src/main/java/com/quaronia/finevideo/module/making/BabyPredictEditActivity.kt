/*
 * Runs a screen where the user picks a father photo and a mother photo and a girl or boy option,
 * then starts a prediction through the view model and opens a completed page with its result. All
 * taps go through one onClick handler. A parent slot first asks for permission, then records in
 * the view model which parent is being chosen, then opens a material picker; a picked file is
 * handled in onActivityResult under request code 1028. The view model holds the scene, the
 * selecting flag, the chosen files, the gender and the unlock state, and exposes loading, error
 * and result LiveData that initView observes. Prediction runs only when the photos are ready and
 * the user is VIP or unlocked; otherwise an unlock page opens.
 */
package com.quaronia.finevideo.module.making

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityBabyPredictEditBinding
import com.quaronia.finevideo.module.babypredict.BabyPredictVipOrAdUnLockPageActivity
import com.quaronia.finevideo.module.completed.BabyPredictCompletedActivity
import com.quaronia.finevideo.module.making.vm.BabyPredictEditVM
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.widget.BabyPredictToast
import com.quaronia.finevideo.ui.widget.dialog.BabyPredictLoadingDialog
import com.quaronia.finevideo.utils.FileUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.FastClickGuard
import unnamed.ImageLoader2
import unnamed.PermissionHelper2
import unnamed.StringDecryptor
import unnamed.StringUtils2
import unnamed.ToastUtils2
import unnamed.VideoEffectTracker
import unnamed.VipManager
import unnamed.dp2px

/**
 * Binds ActivityBabyPredictEditBinding to BabyPredictEditVM and is the click listener for all six
 * tappable views set in initView.
 */
class BabyPredictEditActivity : BaseVBActivity<ActivityBabyPredictEditBinding, BabyPredictEditVM>(), View.OnClickListener {

    companion object {
        fun start(context: Context, scene: String) {
            // The scene goes in as an extra, and initData reads it back with the same decrypt
            // call, so the two keys must stay matched.
            val intent = Intent().putExtra(StringDecryptor.decrypt("", ""), scene)
            intent.setClass(context, BabyPredictEditActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Lazy, so the dialog is built only when the first loading state needs it.
     */
    val loadingDialog by lazy { BabyPredictLoadingDialog(this) }
    val babyPredictToast by lazy { BabyPredictToast(this) }
    /**
     * Stays null until the first photo is loaded, and is checked in startPulseAnimation so a
     * second, overlapping set is never started.
     */
    var pulseAnimatorSet: AnimatorSet? = null

    override fun initData() {
        // A missing extra falls back to an empty scene, so initScene always gets a non-null value.
        val scene = intent.getStringExtra(StringDecryptor.decrypt("", "")) ?: ""
        vm.initScene(scene)

        // A fresh track info is made on each page open before the page show is reported, so later
        // click and event tracking on this page reads the same info through currentTrackInfo.
        VideoEffectTracker.updateTrackInfo(VideoEffectTrackInfo.create())
        VideoEffectTracker.trackPageShow(vm.pageSource(), "", VideoEffectTracker.currentTrackInfo())
    }

    override fun initView() {
        binding.ivBack.setOnClickListener(this)
        binding.flFather.setOnClickListener(this)
        binding.flMother.setOnClickListener(this)
        binding.flGirl.setOnClickListener(this)
        binding.flBoy.setOnClickListener(this)
        binding.ivStartPredict.setOnClickListener(this)

        // The isShowingDialog checks make repeated true or repeated false emissions no-ops, so the
        // dialog is never shown twice or dismissed while hidden.
        vm.loadingState().observe(this) { isLoading ->
            if (isLoading && !loadingDialog.isShowingDialog()) {
                loadingDialog.showDialog()
            } else if (!isLoading && loadingDialog.isShowingDialog()) {
                loadingDialog.dismissDialog()
            }
        }


        vm.errorMessage().observe(this) {
            // The failure is marked in the view model before the toast, which uses the application
            // context rather than this activity.
            vm.markFailed(true)
            ToastUtils2.show(it, AppContext.getAppContext())
        }

        vm.predictResult().observe(this) {
            // The raw result is turned into preview data first; this page stays on the back stack
            // beneath the completed page.
            val preview = vm.buildCompletedData(it)
            BabyPredictCompletedActivity.start(this, preview)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1028 -> {
                // A cancelled pick leaves the current slot images and view model files unchanged.
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                // If the result has no file extra, nothing happens and no toast is shown.
                if (data != null && data.hasExtra(StringDecryptor.decrypt("", ""))) {
                    val localFile =
                        data.getSerializableExtra(StringDecryptor.decrypt("", "")) as LocalFile
                    // The path must be non-blank, the file must still exist and the view model
                    // must accept its gender; failing any one of these shows the toast in the else
                    // branch.
                    if (StringUtils2.isNotBlank(localFile.path)
                        && FileUtils.isFileExists(localFile.path)
                        && vm.checkGender(localFile.gender)
                    ) {
                        // The slot is chosen by the flag set in onClick before selectMaterial,
                        // e.g. tapping fl_mother sets it to false, so the returned file fills the
                        // mother slot.
                        if (vm.isFatherSelecting()) {
                            vm.updateFatherFile(localFile)
                            // The father image rounds only its left corners and the mother image
                            // only its right, by 8dp each, so the two photos read as one rounded
                            // block.
                            ImageLoader2.loadRoundImage(
                                this,
                                localFile.path,
                                binding.ivFather,
                                R.color.color_F6F5F7,
                                8.dp2px(this),
                                0,
                                RoundedCornersTransformation.CornerType.LEFT
                            )
                            // Clearing the frame background and hiding the add icon leaves only
                            // the photo visible in the slot.
                            binding.flFather.setBackgroundColor(Color.TRANSPARENT)
                            binding.ivFatherAdd.setVisibility(View.GONE)
                            // Called for both parents, but startPulseAnimation returns early once
                            // running, so the second photo does not restart the pulse.
                            startPulseAnimation()
                        } else if (!vm.isFatherSelecting()) {
                            vm.updateMotherFile(localFile)
                            ImageLoader2.loadRoundImage(
                                this,
                                localFile.path,
                                binding.ivMother,
                                R.color.color_F6F5F7,
                                8.dp2px(this),
                                0,
                                RoundedCornersTransformation.CornerType.RIGHT
                            )
                            binding.flMother.setBackgroundColor(Color.TRANSPARENT)
                            binding.ivMotherAdd.setVisibility(View.GONE)
                            startPulseAnimation()
                        }
                    } else {
                        babyPredictToast.showToast(StringDecryptor.decrypt("", ""))
                    }
                }
            }

            1031 -> {
                // Code 1031 only closes this page on an OK result; other results keep it open.
                if (resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }


            1041 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val isGetCameraPermission =
                        data?.getBooleanExtra(StringDecryptor.decrypt("", ""), false) ?: false
                    val isGetStoragePermission =
                        data?.getBooleanExtra(StringDecryptor.decrypt("", ""), false) ?: false
                    // Either granted permission is enough to start the prediction.
                    if (isGetCameraPermission || isGetStoragePermission) {
                        vm.startPredict()
                    }
                }
            }
        }
    }

    override fun initImmersionBar() {
        // Transparent status bar with light text, plus keyboard handling enabled so the layout
        // adjusts when a keyboard opens.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar().keyboardEnable(true)
            .init()
    }

    override fun onClick(v: View?) {
        // Rapid repeat taps are dropped before any branch runs, so a double tap cannot open the
        // picker or start a prediction twice.
        if (FastClickGuard.isFastClick()) return
        when (v?.id) {
            com.zenriza.show.R.id.iv_back -> {
                // The page is closed first and the click is tracked afterwards.
                closePage()
                VideoEffectTracker.trackClick(
                    vm.pageSource(),
                    StringDecryptor.decrypt("", ""),
                    null,
                    "",
                    VideoEffectTracker.currentTrackInfo()
                )
            }

            R.id.fl_father -> {
                vm.changeFatherSelecting(true)
                selectMaterial()

                VideoEffectTracker.trackClick(
                    vm.pageSource(),
                    StringDecryptor.decrypt("", ""),
                    null,
                    "",
                    VideoEffectTracker.currentTrackInfo()
                )

            }

            R.id.fl_mother -> {
                vm.changeFatherSelecting(false)
                selectMaterial()

                VideoEffectTracker.trackClick(
                    vm.pageSource(),
                    StringDecryptor.decrypt("", ""),
                    null,
                    "",
                    VideoEffectTracker.currentTrackInfo()
                )

            }

            R.id.fl_girl -> {
                // The girl option gets the selected background, white text and the selected icon,
                // while the boy option is reset to a transparent background and its unselected
                // color and icon; the view model is updated last.
                binding.flGirl.setBackgroundResource(R.drawable.bg_baby_predict_girl_selected)
                binding.tvGirl.setTextColor(Color.WHITE)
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
                vm.changeGirlSelected(true)

                VideoEffectTracker.trackClick(
                    vm.pageSource(),
                    StringDecryptor.decrypt("", ""),
                    null,
                    "",
                    VideoEffectTracker.currentTrackInfo()
                )
            }

            R.id.fl_boy -> {
                // Mirror of the girl branch: the boy option becomes selected and the girl option
                // is reset.
                binding.flBoy.setBackgroundResource(R.drawable.bg_baby_predict_boy_selected)
                binding.tvBoy.setTextColor(Color.WHITE)
                binding.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.ic_baby_predict_boy_selected,
                    0,
                    0,
                    0
                )

                binding.flGirl.setBackgroundColor(Color.TRANSPARENT)
                binding.tvGirl.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_girl_unselect
                    )
                )
                binding.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.ic_baby_predict_girl_unselect,
                    0,
                    0,
                    0
                )
                vm.changeGirlSelected(false)

                VideoEffectTracker.trackClick(
                    vm.pageSource(),
                    StringDecryptor.decrypt("", ""),
                    null,
                    "",
                    VideoEffectTracker.currentTrackInfo()
                )
            }

            R.id.iv_start_predict -> {
                // Checks run in order: photos ready, then VIP or unlocked, then start; missing
                // photos show a toast and never reach the VIP check.
                if (vm.isPhotosReady()) {
                    if (VipManager.isVip() || vm.isUnlocked()) {
                        vm.startPredict()
                    } else {
                        BabyPredictVipOrAdUnLockPageActivity.start(this)
                    }
                } else {
                    babyPredictToast.showToast(
                        StringDecryptor.decrypt("", "")
                    )
                }
                // The click is tracked whichever branch ran above.
                VideoEffectTracker.trackClick(
                    vm.pageSource(),
                    StringDecryptor.decrypt("", ""),
                    null,
                    "",
                    VideoEffectTracker.currentTrackInfo()
                )
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the infinitely repeating scale animators so they no longer drive the
        // start button after the activity is gone.
        pulseAnimatorSet?.cancel()
    }

    /**
     * Opens the subscription dialog; a login click tracks an event and opens LoginActivity only
     * when isPhoneEligible(true) passes, while a completed subscription starts the prediction and
     * then tracks an event.
     */
    fun showSubscribeVipDialog() {
        VipSubscribePlanDialog.newInstance(
            2,
            VideoEffectTracker.currentTrackInfo(),
            StringDecryptor.decrypt("", ""),
            StringDecryptor.decrypt(
                "",
                ""
            ),
            { plan ->
                if (plan.isLoginClicked()) {
                    //用户点击登录VIP
                    VideoEffectTracker.currentTrackInfo()
                        ?.let { videoEffectTrackInfo ->
                            VideoEffectTracker.trackEvent(
                                StringDecryptor.decrypt("", ""),
                                videoEffectTrackInfo
                            )
                        }
                    if (VipManager.isPhoneEligible(true)) {
                        LoginActivity.start(this)
                    }
                } else if (plan.isSubscribed()) {
                    vm.startPredict()
                    VideoEffectTracker.currentTrackInfo()
                        ?.let { videoEffectTrackInfo ->
                            VideoEffectTracker.trackEvent(
                                StringDecryptor.decrypt("", ""),
                                videoEffectTrackInfo
                            )
                        }
                }
            }
        )
            .show(
                supportFragmentManager,
                StringDecryptor.decrypt("", "")
            )
    }

    fun startPulseAnimation() {
        // isStarted stays true from start until cancel, so repeated calls after a photo load are
        // ignored.
        if (pulseAnimatorSet?.isStarted == true) {
            return
        }
        // Each axis scales from 0.95 to 1 in 300 ms, and REVERSE with INFINITE plays it back
        // again, giving a 600 ms pulse that repeats until cancelled.
        val scaleXAnimator = ObjectAnimator.ofFloat(
            binding.ivStartPredict, StringDecryptor.decrypt(
                "",
                ""
            ), 0.95f, 1f
        ).apply {
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
            duration = 300
        }
        val scaleYAnimator = ObjectAnimator.ofFloat(
            binding.ivStartPredict, StringDecryptor.decrypt(
                "",
                ""
            ), 0.95f, 1f
        ).apply {
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
            duration = 300
        }
        // Both axes are played together so the button scales evenly, and the set is stored so
        // onDestroy and later calls can reach it.
        pulseAnimatorSet = AnimatorSet().apply {
            playTogether(scaleXAnimator, scaleYAnimator)
            start()
        }
    }


    /**
     * Turns the callback-based permission request into a suspend call: the grant callback resumes
     * with true and the deny callback with false.
     */
    suspend fun checkPermission(): Boolean =
        suspendCoroutine { continuation ->
            PermissionHelper2.requestPermissions(
                this,
                listOf(StringDecryptor.decrypt("", "")),
                StringDecryptor.decrypt(
                    "",
                    ""
                ),
                {
                    continuation.resume(true)
                },
                {
                    continuation.resume(false)
                },
                true
            )
        }

    fun selectMaterial() {
        // Runs in lifecycleScope, so a coroutine still waiting on the permission is cancelled when
        // the activity is destroyed.
        lifecycleScope.launch {
            if (checkPermission()) {
                // The event is tracked and the picker opened only after permission is granted; a
                // denial ends the coroutine without opening anything.
                vm.trackEvent(StringDecryptor.decrypt("", ""))
                SelectMaterialActivity.start(this@BabyPredictEditActivity, 10)
            } else {
                return@launch
            }
        }
    }
}
