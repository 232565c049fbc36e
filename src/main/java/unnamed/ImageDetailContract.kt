package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

/** What the template editors' presenter answers, by request type. */
interface ImageDetailContract {
    interface View {
        fun onRequestSuccess(type: Int, result: HttpResult<*>)
    }

    /** The emoji editor's name for the same view. */
    interface ViewCallback : View

    companion object {
        fun templateDetailType() = 1
        fun productDetailType() = 2
        fun mergeImageType() = 3
    }
}
