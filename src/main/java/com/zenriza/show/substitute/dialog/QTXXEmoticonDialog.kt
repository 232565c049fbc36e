/*
 * Shows one image in a centred popup, loaded from a URL or an in-memory bitmap, with a close
 * button and a download button that saves it to the device. onViewCreated binds the image, and the
 * download click picks a save path and checks the downloaded flag to block repeats. Both saves
 * launch in the host activity's lifecycleScope, so the context must be a FragmentActivity, and
 * results are handled on the main thread.
 */
package com.zenriza.show.substitute.dialog

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.zenriza.show.substitute.R
import com.zenriza.show.substitute.databinding.QtxxDialogEmoticonBinding
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import razerdp.basepopup.BasePopupWindow
import unnamed.ImageLoader
import unnamed.ImageSaver
import unnamed.RoundedCornersTransform
import unnamed.TextUtils2
import unnamed.ToastUtils
import unnamed.intDpToPxInt

/**
 * 表情展示弹窗
 */
class QTXXEmoticonDialog(
    context: Context,
    private val bitmap: Bitmap? = null,
    private val imageUrl: String? = null
) : BasePopupWindow(context) {

    lateinit var binding: QtxxDialogEmoticonBinding
    
    /**
     * Set only from a save result, so it becomes true after a success and stays false after a
     * failure, which lets the user retry.
     */
    private var downloaded = false

    init {
        setContentView(createPopupById(R.layout.qtxx_dialog_emoticon))
        setPopupGravity(Gravity.CENTER)
    }

    override fun onViewCreated(contentView: View) {
        binding = QtxxDialogEmoticonBinding.bind(contentView)
        // The tip appears only when imageUrl is null or empty.
        if (imageUrl.isNullOrEmpty()) {
            binding.tvTipMakeDone.isVisible = true
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // A non-null URL takes priority for display; the bitmap is drawn only when imageUrl is
        // null, and both get 12dp rounded corners.
        if (imageUrl != null){
            ImageLoader.loadRoundedImage(context, imageUrl,
                binding.ivImg, R.mipmap.qtxx_img_fragment_main_app_title, 12.intDpToPxInt(context),
                0, RoundedCornersTransformation.CornerType.ALL)
        }else if (bitmap != null){
            Glide.with(binding.ivImg).load(bitmap).transform(RoundedCornersTransform(12.intDpToPxInt(context)))
                .into(binding.ivImg)
        }

        binding.tvDownload.setOnClickListener {
            // After one successful save, further taps only show a toast.
            if (downloaded) {
                ToastUtils.showToast("已下载",context)
                return@setOnClickListener
            }
            if (TextUtils2.isNotEmpty(imageUrl)){
                saveImgUrl()
            }else if (bitmap != null){
                saveBitmap()
            }
        }
    }

    fun showDialog() = showPopupWindow()

    private fun saveBitmap() {
        (context as FragmentActivity).lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // The write runs on the IO dispatcher; the !! holds because this is reached only
                // when bitmap is non-null.
                val result = ImageSaver.saveBitmap(context, bitmap!!)
                // Switches back to Main before updating the flag and showing a toast.
                withContext(Dispatchers.Main) {
                    downloaded = result
                    if (result) {
                        ToastUtils.showToast("保存成功", context)
                    } else {
                        ToastUtils.showToast("保存失败", context)
                    }
                }
            }
        }
    }

    private fun saveImgUrl() {
        (context as FragmentActivity).lifecycleScope.launch {
            // Unlike saveBitmap, this call stays on lifecycleScope's main dispatcher, so any
            // thread switching is left to ImageSaver.saveImageUrl.
            val result = ImageSaver.saveImageUrl(context, imageUrl!!)
            downloaded = result
            if (result) {
                ToastUtils.showToast("下载成功", context)
            } else {
                ToastUtils.showToast("下载失败", context)
            }
        }
    }
}
