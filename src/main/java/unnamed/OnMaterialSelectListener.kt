package unnamed

import com.quaronia.finevideo.mvp.model.bean.LocalFile

/** Told the photos picked in the template material picker. */
interface OnMaterialSelectListener {
    fun onSelected(goodsList: List<LocalFile>, selectedImageDescList: List<LocalFile>?)
}
