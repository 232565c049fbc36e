package com.quaronia.finevideo.ui.activity

import android.view.View
import com.quaronia.finevideo.ui.widget.ImageEditView
import kotlin.jvm.internal.Ref
import unnamed.ActionSheetManager
import unnamed.SensorTracker
import unnamed.StringDecryptor

class ImageEditActionListener(
    private val view: View,
    private val activity: ImageEditActivity,
    private val refIntValue: Ref.IntRef
) : ActionSheetManager.ActionCallback {
    override fun onEditConfirmed() {
        if (view is ImageEditView) {
            activity.setImageEductCount(activity.imageEductCount() + 1)
            view.confirmEdit()
            SensorTracker.trackTemplateEvent(
                activity.getVideoDetail()?.id, 4, activity.getVideoDetail()?.name,
                activity.intent.getStringExtra(StringDecryptor.decrypt("", "")),
                activity.getTemplateId(), StringDecryptor.decrypt("", ""), activity.getVideoDetail()?.templateLockType ?: 0
            )
        }
        SensorTracker.trackEvent(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), "")
    }

    override fun onEditReset() {
        if (view is ImageEditView) {
            activity.setImageEductCount(activity.imageEductCount() + 1)
            view.resetEdit(false)
            SensorTracker.trackTemplateEvent(
                activity.getVideoDetail()?.id, 4, activity.getVideoDetail()?.name,
                activity.intent.getStringExtra(StringDecryptor.decrypt("", "")),
                activity.getTemplateId(), StringDecryptor.decrypt("", ""), activity.getVideoDetail()?.templateLockType ?: 0
            )
        }
    }

    override fun onProgressChanged(progress: Int) {
        if (progress == 0) {
            activity.setImageEductCount(activity.imageEductCount() + 1)
            activity.callWindowVibrate()
        }
        if (view is ImageEditView) {
            // only the change since the last reported progress is applied
            val delta = progress - refIntValue.element
            refIntValue.element = progress
            view.adjustByProgress(delta, true)
            SensorTracker.trackTemplateEvent(
                activity.getVideoDetail()?.id, 4, activity.getVideoDetail()?.name,
                activity.intent.getStringExtra(StringDecryptor.decrypt("", "")),
                activity.getTemplateId(), StringDecryptor.decrypt("", ""), activity.getVideoDetail()?.templateLockType ?: 0
            )
        }
    }

    override fun onEditFinished() {
        if (view is ImageEditView) {
            activity.setImageEductCount(activity.imageEductCount() + 1)
            view.finishEdit()
            SensorTracker.trackTemplateEvent(
                activity.getVideoDetail()?.id, 4, activity.getVideoDetail()?.name,
                activity.intent.getStringExtra(StringDecryptor.decrypt("", "")),
                activity.getTemplateId(), StringDecryptor.decrypt("", ""), activity.getVideoDetail()?.templateLockType ?: 0
            )
        }
        SensorTracker.trackEvent(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), "")
    }

    override fun onEditSkipped() {
        activity.callReplaceMaterialImage(view)
        SensorTracker.trackEvent(
            StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), ""
        )
    }

    override fun onEditRestored() {
        if (view is ImageEditView) {
            activity.setImageEductCount(activity.imageEductCount() + 1)
            view.restoreEdit()
            SensorTracker.trackTemplateEvent(
                activity.getVideoDetail()?.id, 4, activity.getVideoDetail()?.name,
                activity.intent.getStringExtra(StringDecryptor.decrypt("", "")),
                activity.getTemplateId(), StringDecryptor.decrypt("", ""), activity.getVideoDetail()?.templateLockType ?: 0
            )
        }
    }

    override fun onDialogDismissed() {
        ActionSheetManager.getInstance().dismiss()
    }
}
