package unnamed

import com.quaronia.finevideo.mvp.model.bean.DiyTemplateItem

/** The actions of an emoji template's action sheet. */
interface TemplateActionCallback {
    fun onEdit(item: DiyTemplateItem?)
    fun onShareWeChat(item: DiyTemplateItem?)
    fun onSave(item: DiyTemplateItem?)
    fun onShareQq(item: DiyTemplateItem?)
}
