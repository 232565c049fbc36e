/*
 * Drives a style-transfer editing screen: it loads the list of style values, requests a converted
 * image for the selected value, caches each result by item name, and saves the current result into
 * a public picture directory. onItemSelected either shows a cached result at once or, outside a
 * debounce window, cancels any running request and starts requestConvert. requestConvert suspends
 * on fetchImageUrl and reports the result, loading flag and selected index through LiveData.
 * setOriginPath should run first, because fetchImageUrl sends the cached origin path with each
 * request. Saving decodes the cached string as Base64, writes it, then broadcasts a media scan,
 * and per-item save states prevent repeat writes.
 */
package com.zenriza.show.nature.vm

import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.drake.net.scope.AndroidScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.nature.model.NatureImgResultUrlBean
import com.zenriza.show.nature.bean.QTXXStyleTransValueEnum
import com.zenriza.show.substitute.styletrans.bean.QTXXStyleTransItemSaveState
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.LogUtil
import unnamed.NetCallbacks
import unnamed.StringCodec
import unnamed.StyleTransRequest

class QTXXStyleTransEditVM : ViewModel() {

    companion object {
        @JvmField
        val SCAN_ACTION: String = StringCodec.decode("")
        private val FILE_PREFIX = StringCodec.decode("")

        /**
         * Debounce window for uncached requests: a new one is refused if the previous one started
         * 3000 ms ago or less. setCurrentItem resets the timestamp to 0, so after a success the
         * window is open at once.
         */
        private const val TIMEOUT_MILLIS = 3000 // 3秒

        // 公共图片路径
        private fun getDcimDir(): String {
            // The path is external storage root + /DCIM/<decoded name>/, and only its last
            // directory is created with mkdir. Errors are printed and the path is still returned,
            // so a missing directory only shows up when the file is written.
            val dcimPath = File.separator + Environment.DIRECTORY_DCIM + File.separator
            val ultimateImgDir = "${dcimPath}${StringCodec.decode("")}${File.separator}"
            val sdDir = Environment.getExternalStorageDirectory()
            val path = sdDir.absolutePath + ultimateImgDir
            try {
                val saveFile = File(path)
                if (!saveFile.exists()) {
                    saveFile.mkdir()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return path
        }

        // 私有图片路径
        private fun getCacheDirPath(): String {
            // 首先尝试获取外部存储的缓存目录
            var cacheDir = Utils.getApp().externalCacheDir
            // Falls back to a directory under the external storage root when the app's external
            // cache dir is null or could not be created; the returned path ends with a separator.
            if (cacheDir != null && (!cacheDir.isDirectory || !cacheDir.exists())) {
                cacheDir.mkdirs() // 创建目录
            }
            // 如果缓存目录不可用，则使用外部存储根目录下的目录
            if (cacheDir == null || !cacheDir.exists()) {
                cacheDir = File(
                    Environment.getExternalStorageDirectory(),
                    StringCodec.decode("")
                )
                if (!cacheDir.isDirectory || !cacheDir.exists()) {
                    cacheDir.mkdirs() // 创建目录
                }
            }
            val sep = File.separator
            return cacheDir.absolutePath + sep
        }
    }

    val logTag = StringCodec.decode("")

    // 加载状态
    val loadingLiveData = UnPeekLiveData<Boolean>().apply { value = false }
    val messageLiveData = UnPeekLiveData<String>().apply { value = "" }

    // 条目
    private var _valueListLiveData = UnPeekLiveData<List<QTXXStyleTransValueEnum>>()
    /**
     * Observers get a read-only view; writes go only through the private UnPeekLiveData.
     */
    val valueListLiveData: ProtectedUnPeekLiveData<List<QTXXStyleTransValueEnum>>
        get() = _valueListLiveData
    private val _saveStateLiveData = UnPeekLiveData<QTXXStyleTransItemSaveState>()
    val saveStateLiveData: ProtectedUnPeekLiveData<QTXXStyleTransItemSaveState>
        get() = _saveStateLiveData

    private val _resultImageLiveData = UnPeekLiveData<String>()
    val resultImageLiveData: ProtectedUnPeekLiveData<String>
        get() = _resultImageLiveData
    private val _selectedIndexLiveData = UnPeekLiveData<Int>()
    val selectedIndexLiveData: ProtectedUnPeekLiveData<Int>
        get() = _selectedIndexLiveData

    // 各条目的图片缓存（key: itemName）
    private val itemPaths = HashMap<String, String>(6)

    // 各转换图片保存状态
    private val itemStates = HashMap<String, QTXXStyleTransItemSaveState>(6)

    // 请求相关
    private var lastRequestTime = 0L
    /**
     * Holds the scope of the latest request; requestConvert checks it after its suspension and
     * clears it in finally.
     */
    private var requestScope: AndroidScope? = null

    private val originValue = QTXXStyleTransValueEnum.ORIGIN
    /**
     * currentItem is the item whose image is shown; pendingItem is the one last requested, and
     * setCurrentItem brings the two back in line.
     */
    private var currentItem = originValue
    var pendingItem = originValue
        private set

    override fun onCleared() {
        super.onCleared()
        itemPaths.clear()
        itemStates.clear()
    }

    fun processCurrentItem() {
        onItemSelected(currentItem)
    }

    private fun getFilePrefix() = FILE_PREFIX
    /**
     * Example: a request starts at t=10000 and an uncached item is picked at t=12000; 2000 is not
     * > 3000, so the pick is refused. With lastRequestTime 0 this is always true.
     */
    private fun isCacheExpired() =
        System.currentTimeMillis() - lastRequestTime > TIMEOUT_MILLIS

    private fun putItemPath(itemName: String, path: String) {
        itemPaths[itemName] = path
    }

    private fun getItemPath(itemName: String) = itemPaths[itemName] ?: ""

    private fun putItemState(itemName: String, state: QTXXStyleTransItemSaveState) {
        itemStates[itemName] = state
    }

    /**
     * A missing entry reads as FAILED, so an item that was never saved counts as needing a save.
     */
    private fun getItemState(itemName: String) =
        itemStates[itemName] ?: QTXXStyleTransItemSaveState.FAILED

    private fun indexOfValue(value: QTXXStyleTransValueEnum): Int {
        val valueList = valueListLiveData.value ?: emptyList()
        // Yields -1 while the list is not loaded, and setCurrentItem posts that -1 as the selected
        // index.
        if (valueList.isEmpty()) return -1
        return valueList.indexOf(value)
    }

    /**
     * A refused selection only posts a message; pendingItem and any running request stay
     * unchanged.
     */
    fun onItemSelected(value: QTXXStyleTransValueEnum) {
        val cacheImg = getItemPath(value.itemName)
        if (cacheImg.isNotEmpty()) {
            cancelPendingRequest()
            LogUtil.i(logTag, StringCodec.decode("") + value.name)
            _resultImageLiveData.postValue(cacheImg)
            setCurrentItem(value)
        } else {
            // 检查防抖时间
            if (!isCacheExpired()) {
                LogUtil.w(logTag, StringCodec.decode(""))
                messageLiveData.postValue(StringCodec.decode(""))
                return
            }
            cancelPendingRequest()
            pendingItem = value
            requestScope = requestConvert(value)
        }
    }

    // 进行转换图片请求
    private fun requestConvert(item: QTXXStyleTransValueEnum): AndroidScope {
        // The timestamp is taken at the start of the request, so the debounce is measured from
        // when the request began, not from its reply.
        return scopeNetLife(Dispatchers.IO) {
            LogUtil.i(logTag, StringCodec.decode(""))
            // 本次请求的时间
            lastRequestTime = System.currentTimeMillis()
            setLoading(true)
            val imgUrl = fetchImageUrl(item)
            // 检查作用域是否仍然有效，如果已被取消则直接返回
            if (requestScope?.isActive != true) {
                LogUtil.w(logTag, StringCodec.decode(""))
                return@scopeNetLife
            }
            setLoading(false)
            // A blank result leaves the current item and lastRequestTime as they were, so the
            // debounce still applies to the next uncached pick.
            if (imgUrl.isNotBlank()) {
                LogUtil.i(logTag, StringCodec.decode("") + item.name)
                putItemPath(item.itemName, imgUrl)
                _resultImageLiveData.postValue(imgUrl)
                setCurrentItem(item)
            } else {
                ToastUtils.showShort(StringCodec.decode(""))
                LogUtil.w(logTag, StringCodec.decode("") + item.name + StringCodec.decode(""))
            }
        }.catch {
            ToastUtils.showShort(StringCodec.decode(""))
            setLoading(false)
        }.finally {
            if (requestScope === this) requestScope = null
        }
    }

    // 请求转换结果，失败或无结果时返回空串
    private suspend fun fetchImageUrl(targetItem: QTXXStyleTransValueEnum): String {
        // Adapts the callback API to a suspend call, and each callback resumes once with the image
        // string or "". The origin path is "" if setOriginPath has not run.
        return suspendCoroutine { cont ->
            val originPath = getItemPath(QTXXStyleTransValueEnum.ORIGIN.itemName)
            val postData = JSONObject()
            postData.put(StringCodec.decode(""), targetItem.value)
            postData.put(StringCodec.decode(""), originPath)
            StyleTransRequest().send(
                postData
            , object : NetCallbacks.JsonCallback {

                override fun onFailure(jsonObject: JSONObject?) {
                    cont.resume("")
                }

                override fun onSuccess(jsonObject: JSONObject?) {
                    // The named field is read as a string and parsed with Gson into
                    // NatureImgResultUrlBean; a null response or a null bean resumes with "".
                    val resString = jsonObject?.optString(StringCodec.decode("VVVGWA=="))
                    val resBean = resString?.let {
                        GsonUtils.fromJson(it, NatureImgResultUrlBean::class.java)
                    }
                    if (null != resBean) {
                        cont.resume(resBean.image)
                    } else {
                        cont.resume("")
                    }
                }
            })
        }
    }

    fun saveCurrentItem() {
        // Takes the item name before launching, so the save state is recorded for the item that
        // was current when saving began, even if the selection changes meanwhile.
        val currentItem = currentItem.itemName
        val saveState = getItemState(currentItem)
        // SUCCESS and SAVED both post SAVED without writing, so each result is written at most
        // once; ORIGIN is always SAVED from setOriginPath.
        if (saveState == QTXXStyleTransItemSaveState.SUCCESS || saveState == QTXXStyleTransItemSaveState.SAVED) {
            postSaveState(QTXXStyleTransItemSaveState.SAVED)
            return
        }
        val cacheImg = getItemPath(currentItem)
        if (cacheImg.isEmpty()) {
            postSaveState(QTXXStyleTransItemSaveState.FAILED)
            putItemState(currentItem, QTXXStyleTransItemSaveState.FAILED)
            return
        }
        viewModelScope.launch {
            val saved = saveFileFromBase64(StringCodec.decode(""), cacheImg)
            val stateEnum = if (saved) {
                QTXXStyleTransItemSaveState.SUCCESS
            } else {
                QTXXStyleTransItemSaveState.FAILED
            }
            postSaveState(stateEnum)
            putItemState(currentItem, stateEnum)
        }
    }

    /**
     * The file name is prefix + "_" + current millis + extension, inside the DCIM directory. Any
     * exception while opening, decoding or writing gives false.
     */
    private suspend fun saveFileFromBase64(
        extension: String, base64Data: String
    ): Boolean {
        return withContext(Dispatchers.IO) {
            // 获取保存路径并生成文件名
            val dcimPath = getDcimDir()
            val fileKey = getFilePrefix() + "_" + System.currentTimeMillis()
            val filePath = dcimPath + fileKey + extension
            val file = File(filePath)
            try {
                val fos = FileOutputStream(file)
                val decodedBytes = android.util.Base64.decode(
                    base64Data,
                    android.util.Base64.NO_WRAP
                )

                fos.write(decodedBytes)
                fos.flush()
                fos.close()

                // Lets the media scanner index the new file so it shows up in galleries.
                broadcastMediaScan(file.absolutePath)
                return@withContext true
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext false
            }
        }
    }

    private fun postSaveState(state: QTXXStyleTransItemSaveState) {
        _saveStateLiveData.postValue(state)
    }

    /**
     * Also syncs pendingItem and clears lastRequestTime; the index posted is -1 if the list is not
     * loaded yet.
     */
    fun setCurrentItem(value: QTXXStyleTransValueEnum) {
        currentItem = value
        _selectedIndexLiveData.postValue(indexOfValue(value))
        pendingItem = value
        // 成功后重置时间戳（允许立刻请求其它项）
        lastRequestTime = 0L
    }

    fun isCurrentItem(value: QTXXStyleTransValueEnum): Boolean = value.itemName == currentItem.itemName

    fun isPendingItem(value: QTXXStyleTransValueEnum): Boolean {
        return value.itemName == pendingItem.itemName
    }

    private fun setLoading(loading: Boolean) {
        loadingLiveData.postValue(loading)
    }

    /**
     * Acts only when the loading flag is true and the scope is active. Loading is cleared here
     * because the cancelled body can return at its scope check before reaching its own
     * setLoading(false).
     */
    fun cancelPendingRequest() {
        if (isLoading()) {
            requestScope?.takeIf { it.isActive }?.let { scope ->
                LogUtil.w(logTag, StringCodec.decode(""))
                scope.cancel()
                setLoading(false)
            }
        }
    }

    /**
     * Reads the LiveData value, which lags any postValue still queued for the main thread.
     */
    fun isLoading() = loadingLiveData.value == true

    fun loadItemValues(data: Intent) {
        // Posts every enum value in declaration order; indexOfValue looks items up in this list.
        val styleTransValueList = QTXXStyleTransValueEnum.values().toList()
        _valueListLiveData.postValue(styleTransValueList)
    }


    /**
     * Posts the first element as a message, then selects the current item again, which serves its
     * cache or requests it anew.
     */
    private fun handlePairResult(result: Pair<String, String>) {
        messageLiveData.postValue(result.first)
        processCurrentItem()
    }

    private fun broadcastMediaScan(filePath: String)  {
        val scanUri: Uri = Uri.parse(StringCodec.decode("") + filePath)
        val scanIntent = Intent(StringCodec.decode("")).apply {
            data = scanUri
        }
        Utils.getApp().sendBroadcast(scanIntent)
    }

    /**
     * Caching the origin path means selecting ORIGIN never sends a request, and marking it SAVED
     * makes saving it a no-op. It uses setValue, so it must be called on the main thread.
     */
    fun setOriginPath(imgPath: String) {
        if (imgPath.isEmpty()) return
        val originValue = QTXXStyleTransValueEnum.ORIGIN
        val originItemName = originValue.itemName
        putItemPath(originItemName, imgPath)
        putItemState(originItemName, QTXXStyleTransItemSaveState.SAVED)
        _resultImageLiveData.value = imgPath
    }

    /**
     * Uses the same rule as saveCurrentItem: only SUCCESS and SAVED count as already saved.
     */
    fun needsSave(): Boolean {
        val saveState = getItemState(currentItem.itemName)
        return saveState != QTXXStyleTransItemSaveState.SUCCESS
                && saveState != QTXXStyleTransItemSaveState.SAVED
    }

    fun setPendingItem(value: QTXXStyleTransValueEnum) {
        pendingItem = value
    }
}
