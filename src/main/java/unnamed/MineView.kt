package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper

/** The screen of the user's made styles, as MinePresenter answers it. */
interface MineView {
    fun showWorks(list: ArrayList<MineWorkBeanWrapper>)

    /** 100: the list could not be loaded, 200: the works could not be deleted. */
    fun onError(codeInt: Int)

    fun onDeleteFinished()
}
