package unnamed

/** A screen that takes a search keyword. */
interface KeywordContract {
    interface View {
        fun onKeywordSubmit(keyword: String)
    }
}
