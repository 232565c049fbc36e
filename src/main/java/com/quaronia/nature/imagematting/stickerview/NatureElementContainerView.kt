/*
 * A FrameLayout that keeps its own element list, listeners and selection, and turns raw touches
 * into selection and dragging. For hit testing, the element added last is on top, and selecting an
 * element brings its view to the front. Subclasses join in through the open touch hooks and
 * canScroll, and every event is consumed whatever the hooks return.
 */
package com.quaronia.nature.imagematting.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import unnamed.NatureDecorationElement
import unnamed.NatureElement

/**
 * A canvas of element views. A press goes first to [onTouchDown] (the selected element's handles); otherwise it
 * picks the element under it. Moves go to [onTouchMove], else drag the selected element when [canScroll] allows;
 * the release goes to [onTouchUp].
 */
open class NatureElementContainerView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    FrameLayout(context, attrs, defStyle) {

    private val elements = ArrayList<NatureElement>()
    private val listeners = ArrayList<ContainerListener>()
    private var selected: NatureElement? = null
    /**
     * A copy of the press, passed to canScroll as its first event; set to null when the gesture
     * ends.
     */
    private var down: MotionEvent? = null
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Whether onTouchDown took the press; set on each press and cleared at the end of the gesture.
     */
    private var handled = false

    fun addListener(listener: ContainerListener) {
        listeners.add(listener)
    }

    fun notifyListeners(action: ElementAction<ContainerListener>) = listeners.forEach { action.accept(it) }

    fun getElementList(): List<NatureElement> = elements

    fun getSelectElement(): NatureElement? = selected

    fun setSelectElement(element: NatureElement?) {
        selected = element
        invalidateSelection()
    }

    fun addElement(element: NatureElement?, select: Boolean) {
        element ?: return
        elements.add(element)
        // Adding a view that already has a parent would throw, so such a view is only listed.
        if (element.getElementView().parent == null) addView(element.getElementView())
        if (select) setSelectElement(element)
    }

    /**
     * Searches from the end, so among overlapping elements the one added last wins.
     */
    fun findElementAt(x: Float, y: Float): NatureElement? = elements.lastOrNull { it.contains(x, y) }

    fun invalidateSelection() {
        selected?.getElementView()?.bringToFront()
        invalidate()
    }

    /** Adds a copy of the selected decoration (a view of the same class), offset a little. */
    fun copySelectElement() {
        val source = selected ?: return
        val view = source.getElementView()
        val copy = try {
            // Only view classes with a constructor that takes just a Context can be copied; any
            // other fails and nothing is added. The copy gets position (plus 24 each way), scale
            // and rotation, and no other state of the source.
            view.javaClass.getConstructor(Context::class.java).newInstance(context)
        } catch (e: Exception) {
            return
        }
        copy.translationX = view.translationX + 24f
        copy.translationY = view.translationY + 24f
        copy.scaleX = view.scaleX
        copy.scaleY = view.scaleY
        copy.rotation = view.rotation
        addElement(NatureDecorationElement(copy), true)
    }

    fun mirrorSelectElement() {
        selected?.mirror()
        invalidateSelection()
    }

    /** Drops an ongoing handle gesture. */
    fun clearDecorationState() {
        handled = false
        down = null
    }

    fun clearSelection() = setSelectElement(null)

    open fun onTouchDown(event: MotionEvent?): Boolean = false

    open fun onTouchMove(event: MotionEvent?, distance: FloatArray): Boolean = false

    open fun onTouchUp(event: MotionEvent?): Boolean = false

    open fun canScroll(e1: MotionEvent?, e2: MotionEvent?, dx: Float, dy: Float): Boolean = selected != null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                down = MotionEvent.obtain(event)
                lastX = event.x
                lastY = event.y
                // The handles are offered the press only when something is selected. If they
                // decline, the press reselects, and a press on empty space clears the selection.
                handled = selected != null && onTouchDown(event)
                if (!handled) setSelectElement(findElementAt(event.x, event.y))
            }
            MotionEvent.ACTION_MOVE -> {
                // The distance is measured from the previous event, not from the press; for
                // example, moves at x 10 then x 14 drag by 4.
                val distance = floatArrayOf(event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
                if (!onTouchMove(event, distance) && canScroll(down, event, distance[0], distance[1])) {
                    selected?.moveBy(distance[0], distance[1])
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onTouchUp(event)
                clearDecorationState()
            }
        }
        return true
    }
}
