package com.quaronia.finevideo.module.main.specialeffects.vm

import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpObserver

/**
 * Handles a successful special-effects response by posting its data into the owning
 * SpecialEffectsVM's specialEffectsLiveData; failures are handled by the view model, which posts
 * null.
 */
internal class SpecialEffectsInfoCallback(private val vm: SpecialEffectsVM): HttpObserver<HttpResult<SpecialEffectsResponse>>() {
    override fun write(result: HttpResult<SpecialEffectsResponse>) {
        vm.specialEffectsLiveData.postValue(result.data)
    }
}
