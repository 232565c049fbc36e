/*
 * Builds the sheet as a vertical column of optional header, inflated content and optional footer,
 * runs the subclass init hooks and reports the page to SensorTracker when a page name is given.
 * When the dialog starts, the sheet container is sized to defaultHeight and opened fully. Views
 * looked up by id are cached until the view is destroyed, and a listener that has been set hears
 * each dismissal.
 */
package com.quaronia.finevideo.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.SensorTracker

/**
 * Base of the bottom sheets: the content layout ([getLayoutResId]) between an optional header and footer view,
 * the sheet opened to [defaultHeight]; the subclass binds the content in initView/initViews.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    /** Told when the sheet is dismissed. */
    interface OnDismissListener {
        fun dismiss()
    }

    private var contentView: View? = null
    private var dismissListener: OnDismissListener? = null
    private val viewCache = mutableMapOf<Int, View>()

    open fun getLayoutResId(): Int = 0

    open val headerView: View? get() = null
    open val footerView: View? get() = null

    /** Height of the open sheet in pixels (wrap content by default). */
    open val defaultHeight: Int get() = getLayoutId()

    /**
     * Gives WRAP_CONTENT (-2) unless overridden, so the sheet wraps its content and onStart leaves
     * peekHeight alone, because -2 fails its > 0 test.
     */
    open fun getLayoutId(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /** Page name and title reported when the sheet shows (none by default). */
    open fun getPageName(): String? = null

    open fun getPageTitle(): String? = null

    open fun initView() {}

    open fun initViews() {}

    fun getContentView(): View? = contentView

    fun setOnDismissListener(listener: OnDismissListener?) {
        dismissListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        headerView?.let { root.addView(it) }
        // Inflated against root only for its layout params, then added between header and footer.
        contentView = inflater.inflate(getLayoutResId(), root, false).also { root.addView(it) }
        footerView?.let { root.addView(it) }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViews()
        getPageName()?.let { SensorTracker.trackNameAndLabel(it, getPageTitle()) }
    }

    override fun onStart() {
        super.onStart()
        // super.onStart has shown the dialog, so its design_bottom_sheet container can be found;
        // any other dialog type, or no container, means no resizing.
        val sheet = (dialog as? BottomSheetDialog)
            ?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        sheet.layoutParams = sheet.layoutParams.apply { height = defaultHeight }
        BottomSheetBehavior.from(sheet).apply {
            if (defaultHeight > 0) peekHeight = defaultHeight
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Only found views are cached, so a missing id is searched again on the next call; while there
     * is no view the result is null.
     */
    open fun findCachedView(id: Int): View? =
        viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        clearViewCache()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the dialog's own dismiss handling.
        dismissListener?.dismiss()
    }
}
