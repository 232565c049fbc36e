/*
 * Shows a guide screen for the hairstyle AI effect, with two image rows built from array resources
 * and a pulsing bottom button that leads on to material picking. Pressing the button logs a
 * tracking event, then suspends in a coroutine on a permission request, and opens
 * SelectMaterialActivity only if the request is granted. A picked file comes back through
 * onActivityResult, which hands it to the editor and closes this screen. The endless button
 * animation lives in a lazily created AnimatorSet that onDestroy cancels.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityAiEffectHairStyleGuideBinding
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.hairstyle.AIEffectHairStyleGuideGalleryAdapter
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.EditorLauncher
import unnamed.PermissionHelper
import unnamed.PermissionLists
import unnamed.StringDecryptor
import unnamed.VideoEffectTracker
import unnamed.VipManager

class AIEffectHairStyleGuideActivity : BaseVBActivity<ActivityAiEffectHairStyleGuideBinding, ViewModel>() {

    companion object {

        /**
         * Launches through an explicit Intent with no extras, so the screen takes no input state.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent().apply {
                setClass(activity, AIEffectHairStyleGuideActivity::class.java)
            })
        }

    }

    private val mAnimatorSet by lazy { AnimatorSet() }

    /**
     * Tracking data shared by the page-exposure, back and start-click events, built once per
     * activity instance.
     */
    private val trackInfo = AIEffectTrackInfo(
        0,
        StringDecryptor.decrypt("", ""),
        StringDecryptor.decrypt("", ""),
        StringDecryptor.decrypt("", "")
    )

    override fun trackPageExposure() {
        // Each time this exposure hook runs, the first-run mark is set before the event is logged.
        VipManager.markFirstRunDone()
        VideoEffectTracker.trackEvent(
            StringDecryptor.decrypt("", ""), VideoEffectTrackInfo.toTrackInfo(trackInfo), null
        )
    }

    override fun initViews() {
        initStatusBar()
        initGalleryLines()
        binding.ivBtnBack.setOnClickListener {
            VideoEffectTracker.trackEvent(
                StringDecryptor.decrypt("", ""),
                VideoEffectTrackInfo.toTrackInfo(trackInfo),
                null
            )
            finish()
        }
        binding.ivBtnBottom.setOnClickListener {
            // The click is tracked before the permission request, so it is recorded even when
            // permission is later denied.
            trackStartClick()
            lifecycleScope.launch {
                if (checkPermission()) {
                    SelectMaterialActivity.start(this@AIEffectHairStyleGuideActivity, 7)
                }
            }
        }
        startButtonAnimation()
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    // Suspends until the permission request is either granted (true) or denied (false).
    private suspend fun checkPermission() = suspendCoroutine<Boolean> { cont ->
        PermissionHelper.requestPermissions(this, PermissionLists.of(StringDecryptor.decrypt("", "")),
            StringDecryptor.decrypt("", ""),
            {
                // Each callback resumes the continuation once, so the request must invoke only one
                // of them, because a second resume would throw.
                cont.resume(true)
            },
            {
                cont.resume(false)
            },
            true)
    }

    private fun initGalleryLines() {
        // If resources is null, the method returns early and neither row is built.
        val res = resources ?: return
        // The int array is read only for its length, while the typed array of the same resource
        // supplies the drawable ids, and an entry that is not a resource becomes 0.
        val line0Ids = res.getIntArray(R.array.aiEffectHairStyleGuideGalleryLine0)
        res.obtainTypedArray(R.array.aiEffectHairStyleGuideGalleryLine0).apply {
            val resIds = arrayListOf<Any>()
            for (i in line0Ids.indices) {
                resIds.add(getResourceId(i, 0))
            }
            // The typed array is recycled right after reading, which is allowed because resIds
            // already holds plain ints and nothing reads the typed array afterwards.
            recycle()
            binding.rvGalleryLine0.apply {
                adapter = AIEffectHairStyleGuideGalleryAdapter(resIds)
                setScroll(2, 0)
                startScroll()
            }
        }
        val line1Ids = res.getIntArray(R.array.aiEffectHairStyleGuideGalleryLine1)
        res.obtainTypedArray(R.array.aiEffectHairStyleGuideGalleryLine1).apply {
            val resIds = arrayListOf<Any>()
            for (i in line1Ids.indices) {
                resIds.add(getResourceId(i, 0))
            }
            recycle()
            binding.rvGalleryLine1.apply {
                adapter = AIEffectHairStyleGuideGalleryAdapter(resIds)
                setScroll(-2, 0)
                startScroll()
            }
        }
    }

    private fun startButtonAnimation() {
        val firstAnimator = ObjectAnimator.ofFloat(
            binding.ivBtnBottom, StringDecryptor.decrypt("", ""), 0.95f, 1.0f
        ).apply {
            repeatMode = ObjectAnimator.REVERSE
            // Infinite reverse repeat pulses the button between 0.95 and 1.0, taking 300 ms each
            // way, which is why onDestroy must cancel the set.
            repeatCount = ObjectAnimator.INFINITE
            duration = 300
        }
        val secondAnimator = ObjectAnimator.ofFloat(
            binding.ivBtnBottom, StringDecryptor.decrypt("", ""), 0.95f, 1.0f
        ).apply {
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
            duration = 300
        }
        // Both animators start together on the same button, so their pulses stay in phase.
        mAnimatorSet.playTogether(firstAnimator, secondAnimator)
        mAnimatorSet.start()
    }

    private fun trackStartClick() {
        VideoEffectTracker.trackEvent(
            StringDecryptor.decrypt("", ""),
            VideoEffectTrackInfo.toTrackInfo(trackInfo),
            null
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result with request code 1028, RESULT_OK and non-null data that carries the
        // expected extra is handled, and anything else leaves the screen open.
        if (requestCode == 1028 && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra(StringDecryptor.decrypt("", ""))) {
                // The cast throws if the extra is not a LocalFile.
                val localFile = data.getSerializableExtra(StringDecryptor.decrypt("", "")) as LocalFile
                // A fresh tracking object local to this call, which shadows the field of the same
                // name.
                val trackInfo = AIEffectTrackInfo(
                    0,
                    StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", "")
                )
                EditorLauncher.launchDirect(this, localFile, trackInfo, "", "")
                // Finishing after launching the editor takes the guide off the back stack.
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the infinitely repeating animators so they do not keep running after
        // the activity is destroyed.
        mAnimatorSet.cancel()
    }
}
