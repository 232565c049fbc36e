/*
 * Shows one emoticon image in a centered popup and lets the user save it to the device. The image
 * comes from a URL or a bitmap. onViewCreated binds the layout, loads the image and wires the
 * close and download buttons. A download tap saves through ImageSaver inside the host activity's
 * lifecycleScope and stores the outcome in saved. Once a save has succeeded, later taps only show
 * a toast.
 */
package com.zenriza.show.nature.dialog

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.zenriza.show.R
import com.zenriza.show.databinding.QtxxDialogEmoticonBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import razerdp.basepopup.BasePopupWindow
import unnamed.AppDispatchers
import unnamed.DensityUtils
import unnamed.ImageLoadUtils
import unnamed.ImageLoader
import unnamed.ImageSaver
import unnamed.RoundedCorners
import unnamed.StringDecoder
import unnamed.ToastUtils

class QTXXEmoticonDialog
constructor(
  context: Context,
  private val bitmap: Bitmap? = null,
  private val imgUrl: String? = null
) : BasePopupWindow(context) {

  private lateinit var binding: QtxxDialogEmoticonBinding

  // True once the emoticon has been saved successfully
  private var saved = false

  init {
    setContentView(createPopupById(R.layout.qtxx_dialog_emoticon))
    setPopupGravity(Gravity.CENTER)
  }

  fun showDialog() = showPopupWindow()

  fun show() = showDialog()

  private fun saveBitmap() {
    (context as FragmentActivity).lifecycleScope.launch {
      // Saving the bitmap runs on the IO dispatcher, then switches to main to update saved and
      // show the toast.
      withContext(AppDispatchers.io) {
        val result = ImageSaver.saveBitmap(context, bitmap!!)
        withContext(AppDispatchers.main) {
          this@QTXXEmoticonDialog.saved = result
          if (result) {
            ToastUtils.show(StringDecoder.decode(""), context)
          } else {
            ToastUtils.show(StringDecoder.decode(""), context)
          }
        }
      }
    }
  }

  private fun saveImgUrl() {
    (context as FragmentActivity).lifecycleScope.launch {
      // This runs on lifecycleScope's default main dispatcher, so saved and the toast are updated
      // on the main thread.
      val result = ImageSaver.saveImgUrl(context, imgUrl!!)
      this@QTXXEmoticonDialog.saved = result
      if (result) {
        ToastUtils.show(StringDecoder.decode(""), context)
      } else {
        ToastUtils.show(StringDecoder.decode(""), context)
      }
    }
  }

  override fun onViewCreated(contentView: View) {
    binding = QtxxDialogEmoticonBinding.bind(contentView)
    // The tip shows only when there is no usable URL.
    if (imgUrl.isNullOrEmpty()) {
      binding.doneTipText.visibility = View.VISIBLE
    }
    binding.closeButton.setOnClickListener {
      dismiss()
    }
    // This checks for null, not emptiness, so an empty URL is still loaded and the bitmap is not
    // shown.
    if (imgUrl != null) {
      ImageLoadUtils.loadImage(binding.image, imgUrl)
    } else if (bitmap != null) {
      val radius = DensityUtils.dp2px(12, context)
      ImageLoader.with(binding.image).load(bitmap).apply(RoundedCorners(radius)).into(binding.image)
    }
    binding.downloadButton.setOnClickListener {
      // A failed save leaves saved false, so the user can retry.
      if (saved) {
        ToastUtils.show(StringDecoder.decode(""), context)
        return@setOnClickListener
      }
      if (!imgUrl.isNullOrEmpty()) {
        saveImgUrl()
        return@setOnClickListener
      }
      // With no URL and no bitmap, a tap does nothing.
      if (bitmap != null) {
        saveBitmap()
      }
    }
  }
}
