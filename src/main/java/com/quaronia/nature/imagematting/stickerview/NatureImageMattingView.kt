/*
 * Turns touches on the selected decoration element's copy, delete, mirror and replace buttons, and
 * drags on its scale/rotate handle, into actions. onTouchDown hit-tests the selected element and
 * records the pressed control in actionMode. onTouchMove feeds drags to the finger-scale gesture.
 * onTouchUp fires the matching action and resets actionMode to NONE. Results go out two ways: the
 * single ActionCallback set through setOnReplaceClickCallBack, and any ElementListener reached
 * through notifyListeners.
 */
package com.quaronia.nature.imagematting.stickerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import unnamed.NatureDecorationElement
import unnamed.NatureElement

open class NatureImageMattingView : NatureElementContainerView {


    /**
     * Only one callback is held, so a later set replaces the earlier one; every use checks it for
     * null first.
     */
    private var onReplaceClickCallBack: ActionCallback? = null
    /**
     * Written on touch down and read on move and up; it stays null until the first touch down.
     */
    private var actionMode: DecorationActionMode? = null
    private var interceptEnabled = true

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    /**
     * The non-null assertion throws if the context is null, so both shorter constructors fail the
     * same way.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle)

    fun setOnReplaceClickCallBack(onReplaceClickCallBack: ActionCallback) {
        this.onReplaceClickCallBack = onReplaceClickCallBack
    }


    /**
     * Hit tests run in a fixed order: scale/rotate, copy, delete, mirror, replace. The first hit
     * wins, so where controls overlap the earlier one takes the gesture.
     */
    override fun onTouchDown(event: MotionEvent?): Boolean {
        if (event == null) return false
        // Reset first, so a touch that hits no control returns false with mode NONE instead of
        // keeping the last gesture's mode.
        actionMode = DecorationActionMode.NONE
        val eventX = event.x
        val eventY = event.y
        val elem = getSelectElement() as NatureDecorationElement
        if (elem.hitScaleRotate(eventX, eventY)) {
            actionMode = DecorationActionMode.SINGER_FINGER_SCALE_AND_ROTATE
            // Opens the gesture state that updateFingerScale in onTouchMove and endFingerScale in
            // onTouchUp work on.
            elem.startFingerScale()
            notifyListeners(object : ElementAction<ContainerListener> {
                override fun accept(listener: ContainerListener?) {
                    if (listener is ElementListener) {
                        listener.onReplaceElement(elem)
                    }
                }
            })
            return true
        }
        if (elem.hitCopy(eventX, eventY)) {
            actionMode = DecorationActionMode.CLICK_BUTTON_COPY
            return true
        }
        if (elem.hitDelete(eventX, eventY)) {
            actionMode = DecorationActionMode.CLICK_BUTTON_DELETE
            return true
        }
        if (elem.hitMirror(eventX, eventY)) {
            actionMode = DecorationActionMode.CLICK_BUTTON_MIRROR
            return true
        }
        if (elem.hitReplace(eventX, eventY)) {
            actionMode = DecorationActionMode.CLICK_BUTTON_REPLACE
            return true
        }
        return false
    }

    // Scrolling is only handled while a decoration is selected and the touch point is not over another kind of element.
    override fun canScroll(e1: MotionEvent?, e2: MotionEvent?, dx: Float, dy: Float): Boolean {
        if (!interceptEnabled) return false
        if (getSelectElement() !is NatureDecorationElement) return false
        // A null e2 falls back to the point (0, 0).
        val x: Float = e2?.x ?: 0f
        val y: Float = e2?.y ?: 0f
        val hitElement = findElementAt(x, y)
        // Allowed when nothing is under the point or a decoration element is; an element of any
        // other type there blocks the scroll.
        return !(hitElement != null && hitElement !is NatureDecorationElement)
    }

    /**
     * A button acts only if the finger lifts over the same control it went down on. Pressing copy
     * and releasing over delete matches no branch, so this returns false and actionMode stays
     * CLICK_BUTTON_COPY. Scale/rotate ends wherever the finger lifts.
     */
    override fun onTouchUp(event: MotionEvent?): Boolean {

        if (getSelectElement() != null && event != null) {
            val eventX = event.x
            val eventY = event.y
            val elem = getSelectElement() as NatureDecorationElement
            if (actionMode == DecorationActionMode.CLICK_BUTTON_COPY && elem.hitCopy(eventX, eventY)) {
                copySelectElement()
                val cb = onReplaceClickCallBack
                if (cb != null) {
                    cb.onCopy()
                }
                actionMode = DecorationActionMode.NONE
                return true
            }
            if (actionMode == DecorationActionMode.CLICK_BUTTON_DELETE && elem.hitDelete(eventX, eventY)) {
                // The callback gets the current element count.
                val size = getElementList().size
                val cb = onReplaceClickCallBack
                if (cb != null) {
                    cb.onDelete(size)
                }
                actionMode = DecorationActionMode.NONE
                return true
            }
            if (actionMode == DecorationActionMode.CLICK_BUTTON_MIRROR && elem.hitMirror(eventX, eventY)) {
                mirrorSelectElement()
                val cb = onReplaceClickCallBack
                if (cb != null) {
                    cb.onMirror()
                }
                actionMode = DecorationActionMode.NONE
                return true
            }
            if (actionMode == DecorationActionMode.CLICK_BUTTON_REPLACE && elem.hitReplace(eventX, eventY)) {
                val cb = onReplaceClickCallBack
                if (cb != null) {
                    cb.onReplace()
                }
                actionMode = DecorationActionMode.NONE
                return true
            }
            if (actionMode == DecorationActionMode.SINGER_FINGER_SCALE_AND_ROTATE) {
                elem.endFingerScale()
                val cb = onReplaceClickCallBack
                if (cb != null) {
                    cb.onScaleRotate()
                }
                notifyListeners(object : ElementAction<ContainerListener> {
                    override fun accept(listener: ContainerListener?) {
                        if (listener is ElementListener) {
                            listener.onMirrorElement(elem)
                        }
                    }
                })
                actionMode = DecorationActionMode.NONE
                return true
            }
        }
        return false
    }

    /**
     * Adds the element, then selects it. invalidateSelection is posted to the element's view, so
     * it runs on a later pass of that view's message queue. If no element is selected or it has no
     * view, nothing is posted.
     */
    fun addSelectAndUpdateElement(element: NatureElement?, select: Boolean = true) {
        addElement(element, select)
        setSelectElement(element)

        getSelectElement()?.getElementView()?.post {
            invalidateSelection()
        }
    }

    /**
     * Copy, delete and mirror modes consume move events, so the press stays on its button. Replace
     * mode and NONE fall through and return false.
     */
    override fun onTouchMove(event: MotionEvent?, distance: FloatArray): Boolean {
        if (getSelectElement()  == null) return false
        if (actionMode == DecorationActionMode.CLICK_BUTTON_COPY) return true
        if (actionMode == DecorationActionMode.CLICK_BUTTON_DELETE) return true
        if (actionMode == DecorationActionMode.CLICK_BUTTON_MIRROR) return true
        if (actionMode == DecorationActionMode.SINGER_FINGER_SCALE_AND_ROTATE) {
            // A missing event makes the update use the point (0, 0).
            val eventX = event?.x ?: 0f
            val eventY = event?.y ?:0f
            val elem = getSelectElement() as NatureDecorationElement
            elem.updateFingerScale(eventX, eventY)
            // Redrawing after each update keeps the selection frame on the scaled and rotated
            // element.
            invalidateSelection()
            notifyListeners(object : ElementAction<ContainerListener> {
                override fun accept(listener: ContainerListener?) {
                    if (listener is ElementListener) {
                        listener.onScaleRotateElement(elem)
                    }
                }
            })
            return true
        }
        return false
    }

    fun resetState() {
        clearDecorationState()
        clearSelection()
    }

    /**
     * NONE marks a gesture that hit no control or has finished.
     */
    enum class DecorationActionMode {
        NONE, SINGER_FINGER_SCALE_AND_ROTATE, CLICK_BUTTON_COPY, CLICK_BUTTON_DELETE, CLICK_BUTTON_MIRROR, CLICK_BUTTON_REPLACE
    }

    interface ElementListener : ContainerListener {
        fun onReplaceElement(element: NatureDecorationElement?)
        fun onScaleRotateElement(element: NatureDecorationElement?)
        fun onMirrorElement(element: NatureDecorationElement?)
    }
    /**
     * Each method is called from onTouchUp after its gesture completes.
     */
    interface ActionCallback {
        fun onReplace()
        fun onScaleRotate()
        fun onCopy()
        fun onDelete(size: Int)
        fun onMirror()
    }

}
