/*
 * Shows a picture in a ClipView sized to fit the container. On button press it crops the picture
 * to a file and passes that file to SelectPicActivity. initData reads the target width and height
 * (default 544×960) and the path, then waits for layout. It computes a fitted size with
 * ScreenHelper.calculateFitSize and loads the bitmap with Glide. A crop deletes the previous temp
 * file and launches SelectPicActivity with request 1020, whose OK result is passed straight back.
 * The tracked temp file is removed on destroy and on page close. Views are looked up through a
 * lazy id cache.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.ui.widget.ClipView
import java.io.File
import unnamed.DebugLogger
import unnamed.ImageTransition
import unnamed.ScreenHelper
import unnamed.StringDecoder
import unnamed.ViewLoadTarget

class ChangeFaceActivity : BaseActivity(), View.OnClickListener {

    private var imageWidth: Int = 0
    private var imageHeight: Int = 0
    var clipView: ClipView? = null
    var picturePath: String? = null
    var bitmap: Bitmap? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_change_face
    }

    override fun initData(savedInstanceState: Bundle?) {
        imageWidth = intent.getIntExtra(StringDecoder.decode("", ""), 544)
        imageHeight = intent.getIntExtra(StringDecoder.decode("", ""), 960)
        // This local value shadows the picturePath field. The field stays null until a crop stores
        // its output, so deleteTempFile only ever removes cropped files.
        val picturePath = intent.getStringExtra(StringDecoder.decode("", ""))
        (getCachedView(R.id.btn_select_pic) as Button).setOnClickListener(this)
        setTitleBarColor(ContextCompat.getColor(this, R.color.textColor_f5))
        (getCachedView(R.id.fl_container) as FrameLayout).post {
            val picWidth = imageWidth
            val picHeight = imageHeight
            val availableHeight = (getCachedView(R.id.fl_container) as FrameLayout).measuredHeight
            val result = ScreenHelper.calculateFitSize(
                availableHeight,
                picWidth,
                picHeight,
                12f * 2
            )
            (getCachedView(R.id.fl_material) as FrameLayout).layoutParams.width = result[0]
            (getCachedView(R.id.fl_material) as FrameLayout).layoutParams.height = result[1]
            // A missing path becomes an empty string, which is passed to Glide to load.
            showClipImage(picturePath ?: "", result[0], result[1])
        }

    }

    /**
     * Each call adds a new ClipView, centred at the fitted size. The loaded bitmap is kept in a
     * field for the later crop.
     */
    private fun showClipImage(picturePath: String, width: Int, height: Int) {
        val fl = FrameLayout.LayoutParams(width, height)
        fl.gravity = Gravity.CENTER
        clipView = ClipView(getContext())
        (getCachedView(R.id.fl_material) as FrameLayout).addView(clipView, fl)
        Glide.with(this).asBitmap().load(picturePath).into(object :
            ViewLoadTarget<ClipView, Bitmap>(clipView!!) {
            // On failure, bitmap stays null, and the select button then returns early.
            override fun onLoadFailed(errorDrawable: Drawable?) {

            }

            override fun onResourceReady(
                resource: Bitmap,
                transition: ImageTransition<in Bitmap>?
            ) {
                bitmap = resource
                clipView?.setImageBitmap(bitmap)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    /**
     * The path is cleared only when the file existed, so the second of the calls from onDestroy
     * and onPageClose finds null and does nothing.
     */
    private fun deleteTempFile() {
        if (picturePath != null) {
            val file = File(picturePath)
            if (file.exists()) {
                file.delete()
                DebugLogger.debug(StringDecoder.decode("", ""))
                picturePath = null
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result for request 1020 that is OK and carries the extra is forwarded. Any other
        // result keeps the user on this screen.
        if (requestCode == 1020 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra(StringDecoder.decode("", ""))) {
                setResult(RESULT_OK, data)
                finish()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.zenriza.show.R.id.btn_select_pic -> {
                showLoading()
                // Until Glide has delivered the bitmap, a click shows loading, then hides it at
                // once and does nothing else.
                if (bitmap == null || clipView == null) {
                    hideLoading()
                    return
                }
                (clipView as ClipView).cropToFile(
                    bitmap!!, imageWidth, imageHeight
                ) { picPath ->
                    deleteTempFile()
                    // The previous crop is deleted before the new path is stored, so at most one
                    // crop file is tracked at a time.
                    picturePath = picPath
                    hideLoading()
                    val intent = Intent(this, SelectPicActivity::class.java)
                    intent.putExtra(StringDecoder.decode("", ""), picPath)
                    intent.putExtra(StringDecoder.decode("", ""), imageWidth)
                    intent.putExtra(StringDecoder.decode("", ""), imageHeight)
                    launchForResult(intent, 1020)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        deleteTempFile()
    }

    override fun onPageClose() {
        super.onPageClose()
        deleteTempFile()

    }

    private val viewCache = mutableMapOf<Int, View?>()
    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only non-null lookups are cached, so an id that is missing is searched again on every call.
     */
    override fun getCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = findViewById(id)
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        return cachedView
    }

    override fun getEventId(): String {
        return getString(R.string.sensor_event_id_change_face)
    }

    override fun getSensorTitle(): String {
        return getString(R.string.sensor_title_change_face)
    }

    override fun getStatusBarColor(): Int {
        return R.color.textColor_f5
    }

    override fun getTitleText(): String {
        return getString(R.string.title_change_face)
    }
}
