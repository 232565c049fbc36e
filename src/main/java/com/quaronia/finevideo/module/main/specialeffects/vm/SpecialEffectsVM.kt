/*
 * Requests special-effects data when the view model is created and again on each
 * loadSpecialEffects call. The response, or null on failure, is published through
 * specialEffectsLiveData. Each request starts in a viewModelScope coroutine on the IO dispatcher.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.StringDecryptor

/**
 * @Description: 特效作品
 */
class SpecialEffectsVM : ViewModel() {

    /**
     * Null after a failed request, unset before the first answer.
     */
    val specialEffectsLiveData = MutableLiveData<SpecialEffectsResponse?>()
    var loaded: Boolean = false

    init {
        getSpecialEffectsInfo()
    }

    /**
     * Running in viewModelScope, the job is cancelled when the view model is cleared.
     */
    fun getSpecialEffectsInfo(): Job = viewModelScope.launch(
        context = Dispatchers.IO
    ) {
        RetrofitHelper.request(
            StringDecryptor.decrypt("", ""),
            BaseRequestData(),
            SpecialEffectsInfoCallback(vm = this@SpecialEffectsVM)
        ) { specialEffectsLiveData.postValue(null) }
    }

    /**
     * Each call launches a new request; earlier jobs are not cancelled.
     */
    fun loadSpecialEffects() = getSpecialEffectsInfo()
}
