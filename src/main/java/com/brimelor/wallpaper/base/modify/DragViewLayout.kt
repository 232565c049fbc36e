/*
 * Shows this RelativeLayout as a floating window that follows the finger while dragged and slides
 * to the nearer left or right screen edge when released. showFloatView must run first, because it
 * creates floatLayoutParams and adds the view to the WindowManager. Every later move writes into
 * those params and calls updateViewLayout. dispatchTouchEvent saves the touch points on down,
 * moves the window on each move, and snaps after a drag on up. onLayout records the view size for
 * the clamps, and child lookups by id are kept in a map until clearCache.
 */
package com.brimelor.wallpaper.base.modify

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import unnamed.StringDecoder

/**
 * @Description 可拖动自吸附view
 */
open class DragViewLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * The screen size is read once in init and is not refreshed in this class.
     */
    var mScreenWidth = 0
    var mScreenHeight = 0
    private var isDrag = false
    private var mRawX = 0.0f
    private var mRawY = 0.0f
    /**
     * The finger's offset inside the view at ACTION_DOWN. It is subtracted from raw coordinates so
     * the grab point stays under the finger, e.g. raw x 300 minus offset 20 puts the window at x
     * 280.
     */
    private var xInView = 0.0f
    var yInView = 0.0f
    var mWidth = 0
    var mHeight = 0
    var floatLayoutParams: WindowManager.LayoutParams? = null
    var mLastX = 0
    var mLastY = 0
    var mTouchSlop = 0
    var mWindowManager: WindowManager
    init {
        mScreenWidth = context.resources.displayMetrics.widthPixels
        mScreenHeight = context.resources.displayMetrics.heightPixels
        val viewConfiguration = ViewConfiguration.get(context)
        mTouchSlop = viewConfiguration.scaledTouchSlop
        mWindowManager = (getContext().getSystemService(StringDecoder.decode(""))
                ?: throw NullPointerException(StringDecoder.decode("")))
                as WindowManager
    }
    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()
                yInView = ev.y
                xInView = ev.x
                mRawX = ev.rawX
                mRawY = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // The delta is measured from the previous event, not from the down point, so
                // isDrag becomes true only when a single step exceeds mTouchSlop.
                val dx = ev.rawX.toInt() - mLastX
                val dy = ev.rawY.toInt() - mLastY
                if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    isDrag = true
                }
                mRawX = ev.rawX
                mRawY = ev.rawY
                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()
                // The window follows every move event, whether or not isDrag is set.
                updatePosition(false)
            }
            MotionEvent.ACTION_UP -> {
                if (!isDrag) {
                } else {
                    snapToEdge()
                    isDrag = false
                    // The action is rewritten before super dispatches it, so children get a cancel
                    // instead of an up and no click fires after a drag.
                    ev.action = MotionEvent.ACTION_CANCEL
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 吸附边框
     */
    private fun snapToEdge() {
        val animator: ValueAnimator
        // Compares the window's left edge with half the screen width. With a width of 1080, x 500
        // animates to 0 and x 600 animates to 1080 minus mWidth.
        if (floatLayoutParams!!.x < mScreenWidth / 2) {
            animator = ValueAnimator.ofInt(floatLayoutParams!!.x, 0)
        } else {
            animator =
                    ValueAnimator.ofInt(floatLayoutParams!!.x, mScreenWidth - mWidth)
        }
        animator.setDuration(200)
        // Each frame moves only x and pushes the params to the window. y is left unchanged.
        animator.addUpdateListener { animation: ValueAnimator ->
            floatLayoutParams!!.x =
                    animation.animatedValue as Int
            mWindowManager!!.updateViewLayout(this@DragViewLayout, floatLayoutParams)
        }
        animator.start()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * 按触摸位置更新悬浮窗位置
     *
     * @param isLeft 为 true 时贴到所在一侧的屏幕边缘
     */
    private fun updatePosition(isLeft: Boolean) {
        var x = (mRawX - xInView).toInt()
        var y = (mRawY - yInView).toInt()
        if (isLeft) {
            x = if (isOnRightSide) mScreenWidth else 0
        }
        // Clamps y to 0..mScreenHeight-mHeight. With a screen height of 2000 and a view height of
        // 150, y is capped at 1850.
        if (y <= 0) {
            y = 0
        }
        if (y > mScreenHeight - mHeight) {
            y = mScreenHeight - mHeight
        }
        floatLayoutParams!!.x = x
        floatLayoutParams!!.y = y
        mWindowManager!!.updateViewLayout(this@DragViewLayout, floatLayoutParams)
    }

    /**
     * 展示悬浮按钮
     */
    fun showFloatView() {
        // NOT_TOUCH_MODAL passes touches outside the view to windows behind it. NOT_FOCUSABLE
        // keeps key focus away. LAYOUT_NO_LIMITS lets the window extend past the screen.
        floatLayoutParams = WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.RGBA_8888
        )
        // LEFT|TOP makes x and y offsets from the top-left corner, which the snap and clamp math
        // assumes.
        floatLayoutParams!!.gravity = Gravity.LEFT or Gravity.TOP
        floatLayoutParams!!.x = 0
        // Starts at 40% of the height, e.g. y 800 on a screen 2000 high.
        floatLayoutParams!!.y = (mScreenHeight * 0.4).toInt()
        mWindowManager!!.addView(this@DragViewLayout, floatLayoutParams)
    }

    fun setDrag(drag: Boolean) {
        isDrag = drag
    }

    fun isDrag(): Boolean {
        return isDrag
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The size is captured on the first layout with a nonzero width. Later size changes are
        // not picked up.
        if (mWidth == 0) {
            mWidth = width
            mHeight = height
        }
    }

    /**
     * Decided by the last raw touch x, not by the window position.
     */
    val isOnRightSide: Boolean
        get() = mRawX > mScreenWidth / 2


    private val viewCache: MutableMap<Int, View> =
            mutableMapOf()

    open fun getCachedView(id: Int): View? {
        // Views that are found are stored. A null result is not cached, so absent ids are searched
        // again.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    open fun clearCache() {
        viewCache.clear()
    }
}
