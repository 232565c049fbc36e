/*
 * Shows an introduction screen for one style-transfer option. The companion launcher passes the
 * chosen style as a serializable intent extra. initView reads that style, sets up the window, and
 * wires the back and make buttons. Tapping make opens an image picker, and a picked image is
 * forwarded with the style to the edit screen.
 */
package com.zenriza.show.nature.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.zenriza.show.databinding.QtxxActivityStyleTransPreviewBinding
import com.zenriza.show.nature.bean.QTXXStyleTransValueEnum
import unnamed.MediaPickCallback
import unnamed.MediaPicker
import unnamed.RequestManager
import unnamed.StringDecoder

/**
 * 风格迁移介绍页
 */
class QTXXStyleTransPreviewActivity :
    BaseNatureActivity<QtxxActivityStyleTransPreviewBinding, ViewModel>() {

    private var styleValue: QTXXStyleTransValueEnum? = null
    private var hasPicked = false

    companion object Launcher {
        /**
         * Exposed as a static field so Java callers can use the same extra key that start and
         * initView share.
         */
        @JvmField
        val extraStyleKey = StringDecoder.decode("")

        /**
         * 启动风格迁移效果页
         */
        fun start(ctx: Context, style: QTXXStyleTransValueEnum) {
            ctx.startActivity(Intent(ctx, QTXXStyleTransPreviewActivity::class.java).apply {
                putExtra(extraStyleKey, style)
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        RequestManager
            .with(this).setColor(StringDecoder.decode(""))
            .setDarkFont(true, 0.2F).fitsWindow().commit()

        // The launching intent must carry a style, since a missing extra fails this non-null cast.
        styleValue = intent.getSerializableExtra(extraStyleKey) as QTXXStyleTransValueEnum
        binding.backButton.setOnClickListener {
            finish()
        }
        binding.makeButton.setOnClickListener {
            MediaPicker.Companion.pickImage(this, object : MediaPickCallback {
                // Cancelling the picker does nothing, so this screen stays open.
                override fun cancel() {
                }

                override fun onResult(path: LocalMedia) {
                    // Falls back to the pencil style when the launching intent carries none
                    val editObject = intent.getSerializableExtra(extraStyleKey)
                        ?: QTXXStyleTransValueEnum.CLASSIFY_PENCIL
                    // The style is read again from the intent here rather than from styleValue.
                    QTXXStyleTransEditActivity.start(
                        this@QTXXStyleTransPreviewActivity,
                        path,
                        editObject as QTXXStyleTransValueEnum
                    )
                }
            })
        }
    }
}
