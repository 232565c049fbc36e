/*
 * Holds the state for a face capture screen. compressFile shrinks a chosen image into the app's
 * pictures folder and stores its path in imagePath. checkAIFaceValid then sends that image as
 * Base64 to face detection, reports the attributes of each face, can keep the image in a
 * five-entry history, and posts the outcome. Both jobs run on the IO dispatcher and hand their
 * results to the UI through the compressResult and checkResult LiveData. checkAIFaceValid depends
 * on imagePath, which a successful compressFile sets.
 */
package com.quaronia.finevideo.module.camera.vm

import android.net.Uri
import android.os.Environment
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.detectface.FaceAttributesInfo
import com.quaronia.finevideo.common.db.NiceDatabase
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.CommonResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import top.zibin.luban.Luban
import unnamed.FaceItem
import unnamed.StringDecoder
import unnamed.VideoEffectTracker

class FaceCameraVM : ViewModel() {
    var imagePath: String? = null
    private val _checkResult = MutableLiveData<CommonResult>()
    val checkResult: LiveData<CommonResult>
        get() = _checkResult

    var checkEnabled = true

    //是否保存人脸照片到历史记录
    var saveHistory = true

    /**
     * This is recomputed on every read, and it creates the folder under the app's external
     * Pictures directory if it is missing so that Luban has somewhere to write.
     */
    private val picturesDir: String
        get() {
            val parentFile =
                File(
                    Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            if (!parentFile.exists()) {
                parentFile.mkdirs()
            }
            return parentFile.absolutePath
        }

    /**
     * imagePath must name a readable file, because the file is read in full and encoded without
     * line breaks before the request is sent.
     */
    fun checkAIFaceValid(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val file = FileUtils.getFileByPath(imagePath)
            val bytes = file.readBytes()
            val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
            val response = TCNetHelper.detectFace(base64)
            // A service error posts a failed result with its message and returns early, so nothing
            // is tracked or saved to history.
            if (response.response.error != null) {
                _checkResult.postValue(
                    CommonResult(
                        false,
                        response.response.error!!.message
                    )
                )
                return@launch
            }
            // A missing or empty face list gives null, which skips tracking and history but still
            // posts success below. Faces without attributes are dropped.
            val faceAttributesInfos = response.response.faceInfos?.takeUnless {
                it.isEmpty()
            }?.mapNotNull {
                it.faceAttributesInfo
            }
            faceAttributesInfos?.let {
                reportFaceAttributes(it)
                if (saveHistory) {
                    val dao = NiceDatabase.getInstance().faceDao()
                    dao.insert(
                        FaceItem(
                            path = imagePath!!,
                            modifyTime = System.currentTimeMillis()
                        )
                    )
                    // Trims the history to five rows. For example, with 7 rows the first 2 that
                    // getAll returns are deleted.
                    val faceCount = dao.count()
                    // 多余5条，删除多出的记录
                    if (faceCount > 5) {
                        dao.delete(dao.getAll().take(faceCount - 5))
                    }
                }
            }
            _checkResult.postValue(
                CommonResult(
                    true
                )
            )
        }
    }

    /**
     * Sends one tracking event per face with that face's age and the total face count, so two
     * faces give two events that each carry a count of 2.
     */
    private fun reportFaceAttributes(faceAttributesInfos: List<FaceAttributesInfo>) {
        for (faceAttributesInfo in faceAttributesInfos) {
            VideoEffectTracker.trackFaceInfo(
                StringDecoder.decode("", ""),
                VideoEffectTrackInfo(
                    4,
                    "",
                    "",
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    ""
                ),
                null,
                null,
                faceAttributesInfo.age,
                if (faceAttributesInfo.gender >= 50) StringDecoder.decode(
                    "",
                    ""
                ) else StringDecoder.decode("", ""),
                faceAttributesInfos.size
            )
        }
    }

    /**
     * get() runs Luban's compression synchronously in this IO coroutine and writes the output into
     * picturesDir.
     */
    fun compressFile(uri: File): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val luban = Luban.with(Utils.getApp())
                .setTargetDir(picturesDir)
                .load(uri)
                .get()
            if (luban.isEmpty()) {
                _compressResult.postValue(false)
                return@launch
            }
            try {
                // Only the first compressed file is used, and its path becomes imagePath. If that
                // entry is null, no result is posted at all.
                luban[0]?.let {
                    imagePath = Uri.fromFile(it).path
                    _compressResult.postValue(true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _compressResult.postValue(false)
            }

        }
    }

    private val _compressResult = MutableLiveData<Boolean>()
    val compressResult: LiveData<Boolean>
        get() = _compressResult

}
