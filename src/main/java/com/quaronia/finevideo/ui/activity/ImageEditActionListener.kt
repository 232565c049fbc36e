/*
 * Relays action sheet choices for one view to the image edit activity. Confirm, reset, finish and
 * restore act only when the view is an ImageEditView: each raises the activity's edit count, calls
 * the matching view method and logs a template event from the activity's video detail, intent
 * extra and template id. Progress keeps the last reported value in a Ref.IntRef, so the baseline
 * persists across calls and is shared with whoever holds that Ref. Skip replaces the material
 * image for any view, and dismissal closes the shared action sheet.
 */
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
            // The edit count rises once per applied action, before the view is changed.
            activity.imageEditCount++
            view.confirmEdit()
            // Video id and name pass through as null when there is no video detail, and the lock
            // type falls back to 0.
            SensorTracker.trackTemplateEvent(
                activity.videoDetail?.id, 4, activity.videoDetail?.name,
                activity.intent.getStringExtra(StringDecryptor.decrypt("", "")),
                activity.templateId, StringDecryptor.decrypt("", ""), activity.videoDetail?.templateLockType ?: 0
            )
        }
        // This plain event is logged even when the view is not an ImageEditView, unlike reset,
        // progress and restore.
        SensorTracker.trackEvent(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), "")
    }

    override fun onEditReset() {
        if (view is ImageEditView) {
            activity.imageEditCount++
            view.resetEdit(false)
            SensorTracker.trackTemplateEvent(
                activity.videoDetail?.id, 4, activity.videoDetail?.name,
                activity.intent.getStringExtra(StringDecryptor.decrypt("", "")),
                activity.templateId, StringDecryptor.decrypt("", ""), activity.videoDetail?.templateLockType ?: 0
            )
        }
    }

    override fun onProgressChanged(progress: Int) {
        // Reaching zero counts as an edit and vibrates the device even when the view is not an
        // ImageEditView.
        if (progress == 0) {
            activity.imageEditCount++
            activity.vibrateDevice()
        }
        if (view is ImageEditView) {
            // only the change since the last reported progress is applied
            val delta = progress - refIntValue.element
            // Storing the new value before adjusting means the next call measures from this
            // progress.
            refIntValue.element = progress
            view.adjustByProgress(delta, true)
            SensorTracker.trackTemplateEvent(
                activity.videoDetail?.id, 4, activity.videoDetail?.name,
                activity.intent.getStringExtra(StringDecryptor.decrypt("", "")),
                activity.templateId, StringDecryptor.decrypt("", ""), activity.videoDetail?.templateLockType ?: 0
            )
        }
    }

    override fun onEditFinished() {
        if (view is ImageEditView) {
            activity.imageEditCount++
            view.finishEdit()
            SensorTracker.trackTemplateEvent(
                activity.videoDetail?.id, 4, activity.videoDetail?.name,
                activity.intent.getStringExtra(StringDecryptor.decrypt("", "")),
                activity.templateId, StringDecryptor.decrypt("", ""), activity.videoDetail?.templateLockType ?: 0
            )
        }
        SensorTracker.trackEvent(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), "")
    }

    override fun onEditSkipped() {
        // Skipping hands the view itself to the activity with no type check, so any view can have
        // its image replaced.
        activity.replaceMaterialImage(view)
        SensorTracker.trackEvent(
            StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), ""
        )
    }

    override fun onEditRestored() {
        if (view is ImageEditView) {
            activity.imageEditCount++
            view.restoreEdit()
            SensorTracker.trackTemplateEvent(
                activity.videoDetail?.id, 4, activity.videoDetail?.name,
                activity.intent.getStringExtra(StringDecryptor.decrypt("", "")),
                activity.templateId, StringDecryptor.decrypt("", ""), activity.videoDetail?.templateLockType ?: 0
            )
        }
    }

    override fun onDialogDismissed() {
        // Closes the single ActionSheetManager instance, not one tied to this listener.
        ActionSheetManager.getInstance().dismiss()
    }
}
