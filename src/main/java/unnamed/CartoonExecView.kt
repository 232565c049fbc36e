package unnamed

import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeBean

/** The cartoon screen as its presenter sees it: the styles, a style's result, and a failed making. */
interface CartoonExecView {
    fun showList(list: ArrayList<CartoonChangeBean>)

    fun updateItem(changeBean: CartoonChangeBean, pos: Int, isUnlock: Boolean)

    fun onCodeError(errorType: Int)

    fun onCartoonResult(changeBean: CartoonChangeBean, pos: Int, isUnlock: Boolean) = updateItem(changeBean, pos, isUnlock)

    fun onError(errorType: Int) = onCodeError(errorType)
}
