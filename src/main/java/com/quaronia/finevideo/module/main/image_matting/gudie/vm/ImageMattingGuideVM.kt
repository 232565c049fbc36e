/*
 * Holds the state for the matting guide screen: it requests a template list by class id on the IO
 * dispatcher, receives the results through VideoListCallback and exposes them as a read-only
 * StateFlow that starts empty. Category fields set by the caller feed click tracking and the extra
 * item that the callback inserts.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.StringDecryptor
import unnamed.VideoEffectTracker

class ImageMattingGuideVM : ViewModel() {

    private val templateItems = ArrayList<VideoTemplateItem>()
    internal val videoItems = ArrayList<VideoItem>()
    private val mutableVideoList = MutableStateFlow<List<VideoItem>>(emptyList())
    val videoList = mutableVideoList.asStateFlow()
    var classId: String = ""
    var classTitle: String = ""

    var categoryName: String = ""
    var categoryId: String = ""

    /**
     * Name and id default to empty strings when null, and the label joins categoryName and the
     * name with a hyphen.
     */
    fun trackItemClick(videoItem: VideoItem) {
        VideoEffectTracker.trackEvent(
            StringDecryptor.decrypt("", ""),
            VideoEffectTrackInfo(
                videoItem.lockType,
                StringDecryptor.decrypt("", ""),
                categoryName,
                videoItem.name ?: "",
                categoryName + "-" + videoItem.name,
                videoItem.id ?: ""
            )
        )
    }

    internal fun updateMattingList(list: List<VideoItem>) {
        // Emits from viewModelScope so callers on any thread can publish; a StateFlow keeps only
        // the latest list.
        viewModelScope.launch {
            mutableVideoList.emit(list)
        }
    }

    /**
     * Records classId before the request so later reads see the class being loaded, and the
     * returned Job lets the caller cancel or await the launch. The trailing block publishes an
     * empty list whenever the request helper invokes it.
     */
    fun getImageMattingClassIdList(classId: String): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            this@ImageMattingGuideVM.classId = classId
            RetrofitHelper.request(
                StringDecryptor.decrypt("", ""),
                VideoListRequest(1, 100, classId, false),
                VideoListCallback(this@ImageMattingGuideVM)
            ) {
                updateMattingList(emptyList())
            }

        }
    }
}
