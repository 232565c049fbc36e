package unnamed

/**
 * A view set up in steps: [execute] builds the views, binds the listeners, asks for the data and starts the
 * background video. Each implementer overrides the steps it has.
 */
interface Executable {
    fun execute() {
        initView()
        initBgVideo()
        initEvent()
        initListener()
        initData()
        postData()
        playBgVideo()
    }

    fun initView() {}

    /** Puts the background video in its player. */
    fun initBgVideo() {}

    fun initEvent() {}

    fun initListener() {}

    fun initData() {}

    /** Asks for the data the view shows. */
    fun postData() {}

    /** Starts the background video in place of its cover. */
    fun playBgVideo() {}
}
