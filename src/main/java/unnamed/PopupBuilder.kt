package unnamed

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupAnimation

/**
 * Entry to the app's popups: a [Builder] takes the popup's options and hands them to the popup view given to
 * [Builder.asCustom], which the caller then shows.
 */
object PopupBuilder {

    open class Builder(context: Context) {
        private val info = PopupInfo()

        fun dismissOnTouchOutside(dismiss: Boolean) = apply { info.isDismissOnTouchOutside = dismiss }
        fun setDismissOnTouchOutside(dismiss: Boolean) = dismissOnTouchOutside(dismiss)
        fun dismissOnBackPressed(dismiss: Boolean) = apply { info.isDismissOnBackPressed = dismiss }
        fun setDismissOnBackPressed(dismiss: Boolean) = dismissOnBackPressed(dismiss)
        fun hasShadowBg(has: Boolean) = apply { info.hasShadowBg = has }
        fun hasBlurBg(has: Boolean) = apply { info.hasBlurBg = has }
        fun hasStatusBar(has: Boolean) = apply { info.hasStatusBar = has }
        fun isDestroyOnDismiss(destroy: Boolean) = apply { info.isDestroyOnDismiss = destroy }
        fun popupAnimation(animation: PopupAnimation) = apply { info.popupAnimation = animation }
        fun setPopupAnimation(animation: PopupAnimation) = popupAnimation(animation)
        /** The widest the popup may be, in px (0: its own). */
        fun setMaxWidth(width: Int) = apply { info.maxWidth = width }
        /** Where the popup sits (0: its own place). */
        fun setPopupGravity(gravity: Int) = apply { info.popupGravity = gravity }

        fun asCustom(popupView: BasePopupView?): BasePopupView {
            popupView!!.popupInfo = info
            return popupView
        }

        fun setContent(popupView: BasePopupView) = asCustom(popupView)
        fun setDialog(popupView: BasePopupView) = asCustom(popupView)
    }
}
