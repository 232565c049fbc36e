/*
 * A guide popup that records a show event and places an image over a target area using pixel sizes
 * and offsets from a position object. Tapping the image or the jump button records a click, runs
 * the caller's callback and dismisses the popup, while the close button records a click and only
 * dismisses. The binding is assigned in onViewCreated, so it cannot be read before then.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.app.Activity
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogSpecialEffectNewUserGuideBinding
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectGuidePosition

import razerdp.basepopup.BasePopupWindow

import unnamed.ImageLoader2
import unnamed.StringDecryptor
import unnamed.VideoEffectTracker

/**
 * pos supplies the image URL and the geometry; onHighLightClickListener runs only when the guide
 * is accepted.
 */
class SpecialEffectNewUserGuideDialog constructor(
    private val activity: Activity,
    private val pos: SpecialEffectGuidePosition,
    val onHighLightClickListener: () -> Unit
) :
    BasePopupWindow(activity) {

    companion object {
        /**
         * One event name is shared by the show event and all three click events.
         */
        @JvmField
        val eventName = StringDecryptor.decrypt("", "")
    }

    init {
        setContentView(createPopupById(R.layout.dialog_special_effect_new_user_guide))
        VJQ(false)
    }

    /**
     * This is lateinit, so reading it before onViewCreated assigns it throws.
     */
    lateinit var binding: DialogSpecialEffectNewUserGuideBinding

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        VideoEffectTracker.trackShow(
            eventName,
            ""
        )
        binding = DialogSpecialEffectNewUserGuideBinding.bind(contentView)
        ImageLoader2.instance.loadWithRadius(activity, pos.imageUrl, binding.ivImage, 5)
        // Place the highlighted image over the target area of the underlying page
        (binding.ivImage.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The values from pos are used as raw layout pixels: with left 40 and top 120, the
            // image starts 40 px in and 120 px down.
            width = pos.width
            height = pos.height
            marginStart = pos.left
            topMargin = pos.top
            binding.ivImage.layoutParams = this
        }
        binding.ivImage.setOnClickListener {
            VideoEffectTracker.trackClick(
                eventName,
                StringDecryptor.decrypt("", "")
            )
            onHighLightClickListener()
            dismiss()
        }
        binding.ivJump.setOnClickListener {
            VideoEffectTracker.trackClick(
                eventName,
                StringDecryptor.decrypt("", "")
            )
            // This has the same effect as tapping the image itself.
            onHighLightClickListener()
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            VideoEffectTracker.trackClick(
                eventName,
                StringDecryptor.decrypt("", "")
            )
            // Closing skips the callback, so the caller learns nothing of a dismissal.
            dismiss()
        }
    }
}
