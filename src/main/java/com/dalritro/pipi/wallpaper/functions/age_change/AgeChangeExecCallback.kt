/*
 * Receives the outcome of an age-change task. Both paths first hide the ad loading dialog. An
 * error only shows a short toast. Success uses up one free use, stores the task result on the bean
 * and passes the bean to the activity's startTask.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.AdLoadingDialog
import unnamed.StringDecoder
import unnamed.TaskCallback

class AgeChangeExecCallback(
    private val ageChangeBean: AgeChangeBean,
    private val act: AgeChangeExecAct
                           ) : TaskCallback {

    override fun onError(e: TaskError) {
        AdLoadingDialog.hide()

        ToastUtils.showShort(StringDecoder.decode(""))
    }

    override fun onSuccess(taskBean: AgeChangeTaskBean) {
        AdLoadingDialog.hide()
        SpecialEffectsModuleHelper.consumeFreeUse()
        ageChangeBean.ageChangeTaskBean = taskBean
        // The bean now carries the task result that startTask receives with it.
        act.startTask(ageChangeBean)
    }

}
