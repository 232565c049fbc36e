/*
 * Draws rounded corner brackets around the faces in a face detection result over the shown image,
 * and lets the user pick one by tapping. setDetectResponse stores the result and empties the
 * cached rectangle list. loadRectList then rebuilds that list in view coordinates the next time
 * onDraw or a touch needs it. A tap on ACTION_DOWN records an event, stores the tapped face in the
 * response's selectFaceInfo, and redraws so the chosen face uses selectPaint.
 */
package com.dalritro.pipi.wallpaper.elements

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.brimelor.base.tc.DetectResponse

import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.dpToPx

/**
 * 选取人像
 *
 */
class FaceSelectImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    @JvmField
    val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Checks the map first, then findViewById; only a non-null result is stored, so a missing id
     * is looked up again on every call.
     */
    fun findCachedView(key: Int): View? {
        return viewCache[key] ?: findViewById<View?>(key)?.also { viewCache[key] = it }
    }


    private val cornerRadius = 5.dpToPx(context)

    private val selectPaint = Paint().apply {
        color = Color.parseColor(StringDecoder.decode(""))
        style = Paint.Style.STROKE
        strokeWidth = 6.dpToPx(context)
    }
    private val normalPaint = Paint().apply {
        color = Color.parseColor(StringDecoder.decode(""))
        style = Paint.Style.STROKE
        strokeWidth = 6.dpToPx(context)
    }

    private var detectResponse: DetectResponse? = null

    /**
     * Clearing rectList here makes the next loadRectList rebuild the rectangles from the new
     * response instead of reusing the old faces.
     */
    fun setDetectResponse(response: DetectResponse) {
        detectResponse = response
        rectList.clear()
    }


    private var selectedIndex = -1

    /**
     * Holds the face rectangles in view pixels, in the same order as FaceInfos, so an index here
     * also picks the matching FaceInfos entry.
     */
    private val rectList = mutableListOf<RectF>()

    /**
     * An empty list counts as not built, so a response with no faces is rebuilt on every call;
     * with no response the empty list is returned.
     */
    private fun loadRectList(): List<RectF> {
        if (rectList.size == 0) {
            val detectFaceRes = detectResponse ?: return rectList
            // The same ratio scales both axes. Example: ImageWidth 1080 in a view 540 wide gives
            // 2, so a face at X=200 with Width=100 maps to left 100 and right 150.
            val imageScales = detectFaceRes.ImageWidth / measuredWidth.toFloat()
            detectFaceRes.FaceInfos?.forEach {
                val startX = it.X / imageScales
                val startY = it.Y / imageScales
                val rect = RectF(
                    startX,
                    startY,
                    startX + it.Width / imageScales,
                    startY + it.Height / imageScales
                )
                rectList.add(rect)
            }
        }
        return rectList
    }

    private fun selectedRect(): RectF? {
        if (selectedIndex == -1) {
            return null
        }
        val list = loadRectList()
        return if (selectedIndex > list.size) null else list[selectedIndex]
    }


    /**
     * Clears any earlier choice first, so a tap outside every rectangle leaves no face selected.
     */
    private fun selectFaceAt(x: Float, y: Float) {
        detectResponse?.selectFaceInfo = null
        selectedIndex = -1
        val list = loadRectList()
        // Every rectangle is tested without stopping, so when rectangles overlap the one with the
        // highest index wins.
        for (i in list.indices) {
            val rectF = list[i]
            if (rectF.contains(x, y)) {
                selectedIndex = i
            }
        }
        //  选中的人脸数据
        val infos = detectResponse?.FaceInfos
        // The index is checked against FaceInfos as well, since the rectangles are built from that
        // list and may be stale.
        if (null != infos && selectedIndex != -1 && selectedIndex < infos.size) {
            detectResponse?.selectFaceInfo = infos[selectedIndex]
        }
    }

    /**
     * Reused for every draw and reset at the start of each drawCorners call, so onDraw allocates
     * no new Path.
     */
    private val cornerPath = Path()

    /**
     * Draws four L-shaped brackets as separate subpaths, each arm one third of the side, with a
     * curve of cornerRadius at the tip. Example: a rectangle 90 wide and 120 tall gets arms 30 and
     * 40 long.
     */
    private fun drawCorners(canvas: Canvas, rect: RectF, isSelected: Boolean) {
        val fl = rect.left
        val fr = rect.right
        val ft = rect.top
        val fb = rect.bottom
        cornerPath.reset()
        //  top left
        val hy = (fb - ft) / 3
        cornerPath.moveTo(fl, ft + hy)
        cornerPath.lineTo(fl, ft + cornerRadius)
        cornerPath.quadTo(fl, ft, fl + cornerRadius, ft)

        val vx = (fr - fl) / 3
        cornerPath.lineTo(fl + vx, ft)

        //  top right
        cornerPath.moveTo(fr - vx, ft)
        cornerPath.lineTo(fr - cornerRadius, ft)
        cornerPath.quadTo(fr, ft, fr, ft + cornerRadius)
        cornerPath.lineTo(fr, ft + hy)

        //  bottom left
        cornerPath.moveTo(fl, fb - hy)
        cornerPath.lineTo(fl, fb - cornerRadius)
        cornerPath.quadTo(fl, fb, fl + cornerRadius, fb)
        cornerPath.lineTo(fl + vx, fb)

        //  bottom right
        cornerPath.moveTo(fr - vx, fb)
        cornerPath.lineTo(fr - cornerRadius, fb)
        cornerPath.quadTo(fr, fb, fr, fb - cornerRadius)
        cornerPath.lineTo(fr, fb - hy)
        if (isSelected) {
            canvas.drawPath(cornerPath, selectPaint)
        } else {
            canvas.drawPath(cornerPath, normalPaint)
        }
    }


    /**
     * Face brackets are drawn after super.onDraw so they appear on top of the image.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (null == canvas) {
            return
        }
        val list = loadRectList()
        for (i in list.indices) {
            val rect = list[i]
            if (i == selectedIndex) {
                drawCorners(canvas, rect, true)
            } else {
                drawCorners(canvas, rect, false)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the press starts a selection; moves and releases are left to the base class.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x
            val y = event.y

            EventTracker.trackEvent(
                StringDecoder.decode(""),
                EventTracker.buildEventParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )

            selectFaceAt(x, y)
            invalidate()
        }
        return super.onTouchEvent(event)
    }


    /**
     * True only after a tap landed inside a face rectangle whose index also exists in FaceInfos.
     */
    val hasSelectedFace: Boolean
        get() = detectResponse?.selectFaceInfo != null

    /**
     * @param rect 已经转换好的矩形
     */
    data class SelectRect(
        val rect: RectF,
        val path: Path,
        var selected: Boolean,
    )
}
