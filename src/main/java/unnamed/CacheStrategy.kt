package unnamed

import com.bumptech.glide.load.engine.DiskCacheStrategy

/** 图片磁盘缓存策略 */
enum class CacheStrategy(val strategy: DiskCacheStrategy) {
    /** 由 Glide 按数据来源决定缓存原图还是结果 */
    DEFAULT(DiskCacheStrategy.AUTOMATIC)
}
