package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean

/** Loads and deletes the user's made styles on the app's server (as MineWorkPresenter does for works). */
class MinePresenter(private val view: MineView) {

    fun getMineStyleWorks(type: String, page: Int, pageSize: Int) {
        MineWorkPresenter.requestWorks(type, page, pageSize) {
            if (it != null) view.showWorks(it) else view.onError(MineWorkPresenter.LOAD_ERROR)
        }
    }

    fun deleteWorks(works: List<MineWorkBean>) {
        MineWorkPresenter.requestDelete(works) {
            if (it) view.onDeleteFinished() else view.onError(MineWorkPresenter.DELETE_ERROR)
        }
    }
}
