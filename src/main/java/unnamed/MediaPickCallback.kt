/*
 * A pick result passes down a chain of default methods that ends at onResult, whose body is empty.
 */
package unnamed

import com.luck.picture.lib.entity.LocalMedia

/**
 * 选图回调。选图器只调 onMediaPicked，它按顺序转给下一个名字，
 * 调用方覆写其中任意一个即可收到结果。
 */
interface MediaPickCallback {
    fun onMediaPicked(media: LocalMedia) = onPicked(media)

    fun onPicked(media: LocalMedia) = onSelected(media)

    fun onSelected(media: LocalMedia) = onMediaSelected(media)

    fun onMediaSelected(media: LocalMedia) = onResult(media)

    /**
     * This is the end of the chain: if nothing in the chain is overridden, the result is dropped.
     */
    fun onResult(media: LocalMedia) {}

    /** 取消选图，或图片没有通过处理 */
    fun cancel()
}
