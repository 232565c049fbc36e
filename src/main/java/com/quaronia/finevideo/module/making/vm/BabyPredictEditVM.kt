package com.quaronia.finevideo.module.making.vm

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.google.gson.Gson
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.finevideo.module.making.bean.BabyPredictInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import unnamed.VideoEffectTracker

/**
 * The baby prediction's editor: the father's and mother's photos and the child's gender. [startPredict] fuses both
 * parents' faces into the chosen gender's template on the face-fusion service and hands the picture to
 * [predictResult]. A prediction that failed after the user unlocked it stays unlocked for a retry.
 */
class BabyPredictEditVM : ViewModel() {

    /** The baby templates of the fusion service (set by the server's config; empty here). */
    var girlTemplateFaceId = ""
    var girlModelId = ""
    var girlProjectId = ""
    var boyTemplateFaceId = ""
    var boyModelId = ""
    var boyProjectId = ""

    private var scene = ""
    private var fatherSelecting = true
    private var girlSelected = true
    private var failed = false
    private var fatherFile: LocalFile? = null
    private var motherFile: LocalFile? = null

    private val loading = MutableLiveData<Boolean>()
    private val error = MutableLiveData<String>()
    private val result = MutableLiveData<String>()

    fun loadingState(): LiveData<Boolean> = loading
    fun errorMessage(): LiveData<String> = error
    fun predictResult(): LiveData<String> = result

    fun initScene(scene: String) {
        this.scene = scene
    }

    fun pageSource() = scene

    fun markFailed(failed: Boolean) {
        this.failed = failed
    }

    fun isUnlocked() = failed

    fun isFatherSelecting() = fatherSelecting

    fun changeFatherSelecting(father: Boolean) {
        fatherSelecting = father
    }

    fun changeGirlSelected(girl: Boolean) {
        girlSelected = girl
    }

    /** A photo whose face has a known gender must match the parent being picked (1 male, 2 female). */
    fun checkGender(gender: Int?): Boolean =
        gender == null || gender == 0 || gender == if (fatherSelecting) 1 else 2

    fun updateFatherFile(file: LocalFile) {
        fatherFile = file
    }

    fun updateMotherFile(file: LocalFile) {
        motherFile = file
    }

    fun isPhotosReady() = fatherFile != null && motherFile != null

    fun trackEvent(name: String) {
        VideoEffectTracker.currentTrackInfo()?.let { VideoEffectTracker.track(name, it) }
    }

    fun startPredict() = scopeNetLife(dispatcher = Dispatchers.IO) {
        val father = fatherFile?.path ?: return@scopeNetLife
        val mother = motherFile?.path ?: return@scopeNetLife
        loading.postValue(true)
        val faceId = if (girlSelected) girlTemplateFaceId else boyTemplateFaceId
        val merge = listOf(MergeInfo(faceId, encode(father)), MergeInfo(faceId, encode(mother)))
        val response = if (girlSelected) {
            TCNetHelper.fuseFace(merge, girlModelId, girlProjectId).response
        } else {
            TCNetHelper.fuseFace(merge, boyModelId, boyProjectId).response
        }
        val image = response.fusedImage
        if (image != null) {
            val path = FileUtils.getCacheDirPath() + File.separator + "baby_" + System.currentTimeMillis() + ".jpg"
            File(path).writeBytes(Base64.decode(image, Base64.NO_WRAP))
            result.postValue(path)
        } else {
            error.postValue(response.error?.message ?: "")
        }
    }.catch {
        error.postValue(it.message ?: "")
    }.finally {
        loading.postValue(false)
    }

    private fun encode(path: String) = Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP)

    /** The result screen's data, as JSON. */
    fun buildCompletedData(completedPath: String): String = Gson().toJson(
        BabyPredictInfo(
            fatherFile?.path, motherFile?.path, completedPath,
            girlTemplateFaceId, girlModelId, girlProjectId,
            boyTemplateFaceId, boyModelId, boyProjectId, girlSelected
        )
    )
}
