package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper

/** A page of the user's works, as MineWorkPresenter answers it. */
interface MineWorkView {
    fun onDataLoaded(list: ArrayList<MineWorkBeanWrapper>)

    /** 100: the list could not be loaded, 200: the works could not be deleted. */
    fun onRequestError(code: Int)

    /** The works were deleted: the list loads again. */
    fun onRefresh()
}
