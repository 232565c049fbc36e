/*
 * Shows a bottom popup of the user's saved face pictures for one material and scene, and reports
 * either one chosen picture or a cancellation to a SelectionListener. The companion show keeps a
 * single live instance and replaces any earlier one. onCreate wires the list view, the edit
 * toggle, and the cancel and set buttons. Every selection path ends in selectMedia, which sets
 * hasSelection before dismissing, so dismiss calls onCancel only when nothing was chosen.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.MinePictureListView
import kotlinx.android.synthetic.main.dialog_my_face_list.view.*
import unnamed.EventTracker
import unnamed.MediaPickCallback
import unnamed.MediaPicker2
import unnamed.PopupBuilder
import unnamed.SceneHelper
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * 我的面容列表弹框
 */
@SuppressLint("ViewConstructor")
class MyFaceListDialog private constructor(
    context: Context,
    private val params: SceneRequest,
    private val listener: SelectionListener,
) : BaseBottomPopupView(context) {

    /**
     * Set only by selectMedia, before its dismiss call, so the overridden dismiss can tell a pick
     * from a plain close.
     */
    private var hasSelection = false

    companion object {
        /**
         * Holds the last dialog created by show, so the next show can dismiss it first.
         */
        private var instance: MyFaceListDialog? = null

        fun show(activity: Activity, params: SceneRequest, listener: SelectionListener) {
            // Dismiss failures on the old instance are printed and ignored, so a new dialog is
            // still built and shown.
            try {
                instance?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            instance = null
            instance = MyFaceListDialog(activity, params, listener)
            PopupBuilder.Builder(activity)
                .asCustom(instance!!)
                .show()
        }
    }

    override fun onCreate() {
        super.onCreate()
        minePicList.setSceneParams(
            MinePictureListView.SceneParams(MinePictureListView.SceneMode.MAKE, params.scene),
        )
        tvEdit.setOnClickListener {
            // The edit click is tracked only when the list has items, but the mode toggles either
            // way.
            if (!minePicList.isListEmpty()) {
                trackEvent(eventContent = StringDecoder.decode(""))
            }
            toggleEditMode()
        }
        tvCancel.setOnClickListener {
            trackEvent(eventContent = StringDecoder.decode(""))
            dismiss()
        }
        // Debounced, so a quick double tap cannot select twice or open the picker twice.
        ClickUtils.applySingleDebouncing(tvSet) {
            onSetClick()
        }
        minePicList.setEventCallback(object : MinePictureListView.EventCallback {
            override fun onItemSelected(media: LocalMedia) {
                onMediaChosen(media)
            }

            override fun onDataChanged() {
                minePicList.refresh()
                // When the list is selectable and has become empty, edit mode is flipped back so
                // the set button is enabled again.
                if (minePicList.isSelectable() && minePicList.isListEmpty()) {
                    toggleEditMode()
                }
            }
        })
        // The item is set after the callback is registered, so data-change events from loading
        // reach the handler above.
        minePicList.setItem(params.item)
    }


    /**
     * 点击了当前素材项
     */
    private fun onMediaChosen(media: LocalMedia) {
        // 清掉之前选中的，直接替换
        minePicList.clearSelection()
        // An empty list here means edit mode is flipped before the media is passed on.
        if (minePicList.isListEmpty()) {
            toggleEditMode()
        }
        selectMedia(media)
    }

    private fun onSetClick() {
        // 如果是未选中的状态，跳转图库
        trackEvent(eventContent = StringDecoder.decode(""))
        val selected = minePicList.getSelectedItem()
        // With no selection, the gallery picker opens, and the dialog stays open until a picture
        // comes back.
        if (selected == null) {
            MediaPicker2.pick(
                context as? Activity ?: return,
                MediaPicker2.PickRequest(
                    FunctionScene.VIDEO_FACE_CHANGE,
                    PageTag(StringDecoder.decode(""))
                ),
                object : MediaPickCallback {
                    override fun onPicked(media: LocalMedia) {
                        // The picked media is registered with the helper at index 0 before going
                        // through the same path as a list tap.
                        SpecialEffectsModuleHelper.addSelectedMedia(media, 0)
                        onMediaChosen(media)
                    }

                    // A cancelled pick does nothing, and the dialog stays open.
                    override fun cancel() {
                    }
                }
            )
        } else {
            selectMedia(selected)
        }
    }

    private fun toggleEditMode() {
        // tvEdit's selected flag is the only store of edit mode, and set stays disabled while
        // editing.
        tvEdit.isSelected = !tvEdit.isSelected
        val curIsEdit = tvEdit.isSelected
        tvEdit.text = StringDecoder.decode(if (curIsEdit) "" else "")
        tvSet.isEnabled = !curIsEdit
        minePicList.setEditEnabled(curIsEdit)
    }

    private fun selectMedia(media: LocalMedia?) {
        // A null media returns without notifying the listener or dismissing.
        media ?: return
        listener.onMediaSelected(media)
        hasSelection = true
        dismiss()
    }

    /**
     * 埋点
     */
    private fun trackEvent(
        eventContent: String,
        eventName: String = StringDecoder.decode(""),
        eventType: String = StringDecoder.decode(""),
    ) {
        // If no current material list exists, the category is reported as an empty string.
        val currentData = EffectsDetailAct.currentMaterialList()
        EventTracker.report(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                StringDecoder.decode(""),
                eventName,
                eventContent,
                eventType,
                currentData?.category?.categoryName ?: "",
                params.item.unlockType().des,
                UserManager.getUser().code,
                params.item.videoNo ?: "",
                SceneHelper.convert(params.scene),
            )
        )
    }

    override fun dismiss() {
        // Any close without a prior selectMedia, including the cancel button, reports onCancel.
        if (!hasSelection) {
            listener.onCancel()
        }
        super.dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        trackEvent(eventContent = "", eventType = StringDecoder.decode(""))
    }

    override fun getImplLayoutId() = R.layout.dialog_my_face_list

    data class SceneRequest(
        val item: MaterialBean,
        val scene: FunctionScene,
    )

    /**
     * 选择结果监听
     */
    interface SelectionListener {
        /**
         * 有媒体文件被选中
         */
        fun onMediaSelected(media: LocalMedia)

        /**
         * 取消选择（弹窗关闭）
         */
        fun onCancel()
    }
}
