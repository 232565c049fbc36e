package unnamed

/** What a play-list adapter asks of its page: the pages to play, which one to play and the moments around playing. */
interface PlayListHost {
    val playItems: HashMap<Int, PlayItem>

    fun currentPlayPosition(): Int

    /** Before the current page's video is set up. */
    fun prepareForPlay()

    /** The current page's video is ready and playing. */
    fun onPlayerReady()
}
