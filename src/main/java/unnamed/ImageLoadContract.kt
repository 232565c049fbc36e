package unnamed

/** A page that the phone's media loader fills. */
interface ImageLoadContract {
    interface IView {
        /** The loaded media of kind [type] (1: the picture folders). */
        fun <T> onDataLoaded(type: Int, result: T)
    }
}
