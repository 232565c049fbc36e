package unnamed

import com.blankj.utilcode.util.ToastUtils

/** The states a screen shows in place of its content. */
object StateViews {
    /** Content that could not be loaded: tells the user so. */
    object Placeholder {
        fun show(host: Any, emptyRes: Int, state: Int, message: String?) {
            ToastUtils.showShort(message ?: StringDecoder.decode(""))
        }
    }
}
