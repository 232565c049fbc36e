/*
 * Builds a wheel widget in code by stacking a full-size background image, a spinning inner pan and
 * fixed overlays (a pointer, a centre image and a draw-count label) inside this ConstraintLayout.
 * Each add step adds its children, copies the layout's current constraints, connects the new
 * children to this view's id and applies the set again. Both constructors call the steps in the
 * same order, and that order sets the drawing order from back to front. The public methods pass
 * spin control, the listener and configuration on to the inner pan, and refresh the label.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserActivityWheelConfig

import unnamed.StringDecryptor
import unnamed.dpToPxInt

class AdFocusedUserWheelView: ConstraintLayout {


    /**
     * Format string with two integer slots, filled first with placeholders and later with the
     * remaining and total draw counts.
     */
    private val textFormat =
        StringDecryptor.decrypt(encryptedBase64 = "", keySeed = "")
    /**
     * Held as nullable fields because they are created in the add steps that run after field
     * initialisation; bindConfig and the spin methods reach them through these fields.
     */
    private var innerPanView: AdFocusedUserWheelInnerPanView? = null
    private var remainDrawText: TextView? = null

    constructor(context: Context) : super(context) {
        // The id must be set before any add step, because every constraint below uses this
        // layout's id as the parent anchor.
        id = generateViewId()

        addBackground()
        addInnerPan()
        addIndicators()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Keeps an id given in XML and only generates one when none was set, so outside references
        // to it still work.
        if (id == NO_ID) id = generateViewId()

        // Children are drawn in the order they are added: background first, then the pan, then the
        // indicators on top.
        addBackground()
        addInnerPan()
        addIndicators()
    }

    private fun addBackground() {
        val backgroundView = ImageView(context)
        backgroundView.id = generateViewId()
        backgroundView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        backgroundView.setImageResource(R.mipmap.bg_activity_ad_focused_user_wheel_pan)
        backgroundView.adjustViewBounds = true
        addView(backgroundView)

        val constraintSet = ConstraintSet()
        // Cloning copies the constraints of children added earlier, so applyTo keeps them instead
        // of clearing them.
        constraintSet.clone(this)
        constraintSet.connect(
            backgroundView.id,
            ConstraintSet.TOP,
            id,
            ConstraintSet.TOP
        )

        constraintSet.connect(
            backgroundView.id,
            ConstraintSet.BOTTOM,
            id,
            ConstraintSet.BOTTOM
        )

        constraintSet.connect(
            backgroundView.id,
            ConstraintSet.LEFT,
            id,
            ConstraintSet.LEFT
        )

        constraintSet.connect(
            backgroundView.id,
            ConstraintSet.RIGHT,
            id,
            ConstraintSet.RIGHT
        )
        constraintSet.applyTo(this)
    }

    private fun addIndicators() {
        //上方的转盘"↓"
        val downArrowView = ImageView(context)
        downArrowView.id = generateViewId()
        // Square of 84dp, pinned to the top and centred horizontally, with a 67dp top margin
        // pushing it down onto the wheel rim.
        downArrowView.layoutParams = LayoutParams(
            84.dpToPxInt(downArrowView.context),
            84.dpToPxInt(downArrowView.context)
        ).apply {
            setMargins(0, 67.dpToPxInt(downArrowView.context), 0, 0)
        }
        downArrowView.setImageResource(R.mipmap.img_activity_ad_focused_user_wheel_pointer)
        downArrowView.adjustViewBounds = true


        //中间的心形图案
        val centerHeartView = ImageView(context)
        centerHeartView.id = generateViewId()
        centerHeartView.layoutParams = LayoutParams(
            146.dpToPxInt(centerHeartView.context),
            146.dpToPxInt(centerHeartView.context)
        )
        centerHeartView.setImageResource(R.mipmap.img_activity_ad_focused_user_wheel_center)
        centerHeartView.adjustViewBounds = true

        //中间的剩余次数
        remainDrawText = TextView(context).apply {
            id = generateViewId()
            // Shows -1 for both counts until bindConfig supplies the real values.
            text = String.format(textFormat, -1, -1)
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // The bottom margin lifts the label 51dp above the bottom edge of the centre
                // image, which it is anchored to below.
                setMargins(0, 0, 0, 51.dpToPxInt(context))
            }
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            setTextColor(Color.WHITE)
            includeFontPadding = false
        }




        addView(downArrowView)
        addView(centerHeartView)
        addView(remainDrawText)

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)

        // All four sides are tied to the parent, which centres the heart both ways.
        constraintSet.connect(
            centerHeartView.id,
            ConstraintSet.TOP,
            id,
            ConstraintSet.TOP
        )

        constraintSet.connect(
            centerHeartView.id,
            ConstraintSet.BOTTOM,
            id,
            ConstraintSet.BOTTOM
        )

        constraintSet.connect(
            centerHeartView.id,
            ConstraintSet.LEFT,
            id,
            ConstraintSet.LEFT
        )

        constraintSet.connect(
            centerHeartView.id,
            ConstraintSet.RIGHT,
            id,
            ConstraintSet.RIGHT
        )

        // Only top, left and right are tied, so the pointer stays at the top edge and is centred
        // horizontally.
        constraintSet.connect(
            downArrowView.id,
            ConstraintSet.TOP,
            id,
            ConstraintSet.TOP
        )

        constraintSet.connect(
            downArrowView.id,
            ConstraintSet.LEFT,
            id,
            ConstraintSet.LEFT
        )

        constraintSet.connect(
            downArrowView.id,
            ConstraintSet.RIGHT,
            id,
            ConstraintSet.RIGHT
        )

        // Anchored to the heart rather than the parent, so the label follows the heart if the
        // heart moves.
        constraintSet.connect(
            remainDrawText!!.id,
            ConstraintSet.BOTTOM,
            centerHeartView.id,
            ConstraintSet.BOTTOM
        )

        constraintSet.connect(
            remainDrawText!!.id,
            ConstraintSet.LEFT,
            centerHeartView.id,
            ConstraintSet.LEFT
        )

        constraintSet.connect(
            remainDrawText!!.id,
            ConstraintSet.RIGHT,
            centerHeartView.id,
            ConstraintSet.RIGHT
        )

        constraintSet.applyTo(this)
    }


    private fun addInnerPan() {
        innerPanView = AdFocusedUserWheelInnerPanView(context)
        innerPanView!!.id = generateViewId()
        // Width and height both come from one diameter dimension, so the pan is always square;
        // getDimension gives pixels as a float and toInt drops the fraction.
        val width = resources.getDimension(R.dimen.ad_focused_user_wheel_inner_pan_diameter)
            .toInt()
        val height = resources.getDimension(R.dimen.ad_focused_user_wheel_inner_pan_diameter)
            .toInt()
        innerPanView!!.layoutParams = LayoutParams(width, height)
        addView(innerPanView)


        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.connect(
            innerPanView!!.id,
            ConstraintSet.TOP,
            id,
            ConstraintSet.TOP
        )

        constraintSet.connect(
            innerPanView!!.id,
            ConstraintSet.BOTTOM,
            id,
            ConstraintSet.BOTTOM
        )

        constraintSet.connect(
            innerPanView!!.id,
            ConstraintSet.LEFT,
            id,
            ConstraintSet.LEFT
        )

        constraintSet.connect(
            innerPanView!!.id,
            ConstraintSet.RIGHT,
            id,
            ConstraintSet.RIGHT
        )

        // A bias of 0.57 moves the pan below the centre: with a parent height of 400px and a pan
        // of 300px, the top gap is 0.57 × 100 = 57px, against 50px when centred.
        constraintSet.setVerticalBias(innerPanView!!.id, 0.57f)
        constraintSet.applyTo(this)
    }

    fun startSpinning() {
        innerPanView?.startSpin(spinning = true)
    }

    fun stopSpinning() {
        // Calls startSpin without the spinning argument, so the pan's default value for it
        // applies.
        innerPanView?.startSpin()
    }

    fun setWheelListener(listener: AdFocusedUserWheelInnerPanView.WheelListener) {
        innerPanView?.wheelListener = listener
    }

    private fun bindConfig(view: AdFocusedUserWheelView, config: AdFocusedUserActivityWheelConfig) {
        view.innerPanView?.setConfig(config)
        view.remainDrawText?.let { textView ->
            textView.text = String.format(view.textFormat, config.remainDraw, config.totalDrawNum)
        }
    }

    fun bindConfigLater(config: AdFocusedUserActivityWheelConfig){
        // Posts the binding to the view's message queue, so it runs on the main thread after the
        // current work has finished.
        post(Runnable { bindConfig(this, config) })
    }

}
