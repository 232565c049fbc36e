package unnamed

import com.blankj.utilcode.util.SPUtils

/** The app's key-value storage. */
object StorageHelper {
    fun getStorage(): SPUtils = SPUtils.getInstance()
}
