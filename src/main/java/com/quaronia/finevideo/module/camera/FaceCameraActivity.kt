/*
 * Runs a face-capture screen: the camera preview takes a photo, the view model compresses it and
 * reports whether a face sits in the centre, and a confirm step asks the view model to check the
 * face before the picture goes back to the caller as a LocalFile. Clicks drive each step. LiveData
 * results from the view model switch between the preview, confirm and loading layers. Each step
 * reports an event through VideoEffectTracker when a current track info exists. The preview and
 * confirm layers are always switched together, so only one of them shows.
 */
package com.quaronia.finevideo.module.camera

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.fragment.app.Fragment

import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFaceCameraBinding
import com.quaronia.finevideo.module.camera.dialog.NoFaceDetectedDialog
import com.quaronia.finevideo.module.camera.vm.FaceCameraVM
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Mode
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.io.File

import unnamed.CameraEventCallback
import unnamed.PhoneValidator
import unnamed.StringDecryptor
import unnamed.VideoEffectTracker

class FaceCameraActivity : BaseVBActivity<ActivityFaceCameraBinding, FaceCameraVM>(),
    View.OnClickListener {
    //缓存文件名称
    private val cacheFileName = StringDecryptor.decrypt("", "")

    companion object {
        val EXTRA_FRONT_CAMERA = StringDecryptor.decrypt("", "")

        /**
         * @param frontCamera 使用前置摄像头
         */
        fun start(fragment: Fragment, frontCamera: Boolean = true) {
            val intent = Intent() // 创建空的intent
                .apply {
                    putExtra(StringDecryptor.decrypt("", ""), frontCamera)
                }
            fragment.activity?.let {
                intent.setClass(it, FaceCameraActivity::class.java)
                it.startActivityForResult(intent, 1042)
            }
        }
    }

    override fun initData() {
        // The flag is stored in the view model's saveHistory field and is true when the extra is
        // absent.
        mViewModel.saveHistory = intent.getBooleanExtra(EXTRA_FRONT_CAMERA, true)
        // The animator must exist before setLoadingVisible runs; until then its null-safe calls
        // leave the spinner still.
        initLoadingAnimator()
        VideoEffectTracker.currentTrackInfo()?.also {
            VideoEffectTracker.trackEvent(
                StringDecryptor.decrypt("", ""),
                it,
                null
            )
        }
    }

    override fun initListener() {
        mView.ivBack.setOnClickListener(this)
        mView.ivShoot.setOnClickListener(this)
        mView.ivOverturn.setOnClickListener(this)
        mView.ivChange.setOnClickListener(this)
        mView.ivConfirm.setOnClickListener(this)
        // Binding the camera to this activity's lifecycle opens and closes it together with the
        // screen.
        mView.pvPreview.setLifecycleOwner(this)
        //相机拍摄结果
        mView.pvPreview.addCameraListener(object : CameraEventCallback() {
            override fun onPictureTaken(result: com.otaliastudios.cameraview.PictureResult) {
                super.onPictureTaken(result)
                val outputFile = File(cacheDir, cacheFileName)
                // When the file callback gives null, nothing is compressed and no compressResult
                // follows, so the preview stays on screen.
                result.toFile(outputFile) { file ->
                    file?.let {
                        mViewModel.compressFile(file)
                    }
                }
            }
        })

        //人脸相机缩放结果
        mViewModel.compressResult.observe(this) { faceInCenter ->
            //结果为true时显示确认页，否则回到预览
            if (faceInCenter) {
                mView.ivImagePreview.setImageBitmap(BitmapFactory.decodeFile(mViewModel.imagePath))
                mView.clConfirm.visibility = View.VISIBLE
                mView.clPreview.visibility = View.GONE
            } else {
                mView.clPreview.visibility = View.VISIBLE
                mView.clConfirm.visibility = View.GONE
            }
        }

        //人脸检测结果
        mViewModel.checkResult.observe(this) {
            // On success the spinner is swapped for a done icon. Its rotation is reset because
            // cancelling leaves it mid-turn. After 1000 ms the compressed file is returned.
            if (it.isSuccess) {
                VideoEffectTracker.currentTrackInfo()?.also { taskInfo ->
                    VideoEffectTracker.trackEvent(
                        StringDecryptor.decrypt("", ""),
                        taskInfo,
                        null
                    )
                }
                loadingAnimator?.cancel()
                mView.ivLoading.setImageResource(
                    R.mipmap.ic_face_camera_done)
                mView.ivLoading.rotation = 0f
                mView.tvLoading.text = StringDecryptor.decrypt("", "")
                mView.ivLoading.postDelayed({
                    // If imagePath is null by then, the loading layer stays visible and nothing is
                    // returned.
                    val compressedPath = mViewModel.imagePath
                    compressedPath?.let {
                        setLoadingVisible(false)
                        val file = File(it)
                        // Length and last-modified time are read from the file at the moment of
                        // return.
                        returnResult(
                            LocalFile(
                                file.absolutePath,
                                file.length(),
                                file.lastModified()
                            )
                        )
                    }
                }, 1000)
            } else {
                // Only messages that PhoneValidator accepts lead to the no-face dialog and to an
                // event carrying the message. Any other failure just hides the loading layer and
                // leaves the confirm layer shown.
                if (PhoneValidator.isValid(it.message)){
                    VideoEffectTracker.currentTrackInfo()?.also { taskInfo ->
                        VideoEffectTracker.trackEvent(
                            StringDecryptor.decrypt("", ""),
                            taskInfo,
                            it.message
                        )
                    }
                    setLoadingVisible(false)
                    // The dialog's listener sends the user back to the preview so they can shoot
                    // again.
                    NoFaceDetectedDialog(this,
                        listener = {
                            mView.clPreview.visibility = View.VISIBLE
                            mView.clConfirm.visibility = View.GONE

                            VideoEffectTracker.currentTrackInfo()?.also { taskInfo ->
                                VideoEffectTracker.trackEvent(
                                    StringDecryptor.decrypt("", ""),
                                    taskInfo,
                                    null
                                )
                            }

                        }).showPopupWindow()
                } else {
                    setLoadingVisible(false)
                }
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white).statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    fun returnResult(file: LocalFile) {
        val intent = Intent()
        intent.putExtra(StringDecryptor.decrypt("", ""), file)
        setResult(RESULT_OK, intent)// 设置结果
        finish()// 结束当前activity的生命周期
    }

    /**
     * Stays null until initLoadingAnimator runs from initData.
     */
    private var loadingAnimator: Animator? = null

    /**
     * From the preview, back goes to the base class's handling. From the confirm layer, it returns
     * to the preview instead. The event is reported in both cases.
     */
    override fun handleBack() {
        if (mView.clPreview.visibility == View.VISIBLE) {
            super.handleBack()
        } else {
            mView.clPreview.visibility = View.VISIBLE
            mView.clConfirm.visibility = View.GONE
        }
        VideoEffectTracker.currentTrackInfo()?.also {
            VideoEffectTracker.trackEvent(
                StringDecryptor.decrypt("", ""),
                it,
                null
            )
        }
    }

    private fun initLoadingAnimator() {
        loadingAnimator =
            ObjectAnimator.ofFloat(mView.ivLoading, StringDecryptor.decrypt("", ""), 0f, 360f).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
                interpolator = LinearInterpolator()
            }
    }

    fun setLoadingVisible(isVisible: Boolean) {
        if (isVisible) {
            mView.clLoading.visibility = View.VISIBLE
            loadingAnimator?.start()
        } else if (!isVisible) {
            loadingAnimator?.cancel()
            mView.clLoading.visibility = View.GONE
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            com.zenriza.show.R.id.iv_back -> handleBack()
            R.id.iv_shoot -> {
                // Taps are ignored in video mode or while a picture is being taken, so a double
                // tap does not start a second capture. This return skips the click report at the
                // end, so the click is reported here.
                if (
                    mView.pvPreview.mode == Mode.VIDEO ||
                    mView.pvPreview.isTakingPicture
                ) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // The picture arrives in onPictureTaken above, which starts the compress step.
                mView.pvPreview.takePicture()
                VideoEffectTracker.currentTrackInfo()?.also {
                    VideoEffectTracker.trackEvent(
                        StringDecryptor.decrypt("", ""),
                        it,
                        null
                    )
                }
            }

            R.id.iv_overturn -> {
                // checkEnabled is flipped after every tap. True sends this tap to the back camera
                // and false to the front, so the two cameras alternate.
                if (mViewModel.checkEnabled) {
                    mView.pvPreview.setFacing(Facing.BACK)
                } else {
                    mView.pvPreview.setFacing(Facing.FRONT)
                }
                mViewModel.checkEnabled = !mViewModel.checkEnabled
            }

            R.id.iv_change -> {
                mView.clPreview.visibility = View.VISIBLE
                mView.clConfirm.visibility = View.GONE

                VideoEffectTracker.currentTrackInfo()?.also { taskInfo ->
                    VideoEffectTracker.trackEvent(
                        StringDecryptor.decrypt("", ""),
                        taskInfo,
                        null
                    )
                }
            }

            com.zenriza.show.R.id.iv_confirm -> {
                // The spinner starts before the check, and the checkResult observer above hides it
                // when the result comes in.
                setLoadingVisible(true)
                mViewModel.checkAIFaceValid()
                VideoEffectTracker.currentTrackInfo()?.also { taskInfo ->
                    VideoEffectTracker.trackEvent(
                        StringDecryptor.decrypt("", ""),
                        taskInfo,
                        null
                    )
                }
            }
        }
        // Reached for every click except the early return in the shoot branch, which reports the
        // click itself.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
