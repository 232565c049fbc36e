package unnamed

/** The old video-made page as its presenter sees it: the made-result answers, and two page events. */
interface CompletedContract {
    interface IView : VideoMakeCompletedContract.View {
        fun onStringValue(data: String)

        fun onRefreshFinished()
    }
}
