package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/** The sticker screen as its presenter sees it: the sticker categories, and the sticker to put on the canvas. */
interface ImgStickerView {
    fun showCategories(list: List<CategoryBean>)

    fun showSelectedSticker(category: CategoryBean, sticker: ImgStickerBean)
}

/** The sticker screen: it lays the chosen sticker's layers out on its canvas. */
interface ImgStickerDetailView : ImgStickerView {
    fun onIndexSelected(index: Int)

    fun onStickerChosen(category: CategoryBean, sticker: ImgStickerBean)

    override fun showSelectedSticker(category: CategoryBean, sticker: ImgStickerBean) = onStickerChosen(category, sticker)
}

/** Hears the pages of stickers the sticker presenter loads. */
interface ImgStickerListener {
    fun onStickersLoaded(category: CategoryBean, list: ArrayList<ImgStickerBean>)
}

/** One category's sticker page on the sticker screen. */
interface ImgStickerDetailListener : ImgStickerListener {
    fun onPageChanged(page: Int)

    fun onCategorySelected(category: CategoryBean)

    fun onPageLoaded(category: CategoryBean, result: ArrayList<ImgStickerBean>)

    override fun onStickersLoaded(category: CategoryBean, list: ArrayList<ImgStickerBean>) = onPageLoaded(category, list)
}

/** A list of one category's stickers. */
interface ImgStickerItemView {
    fun onPageChanged(page: Int)

    fun onListLoaded(result: ArrayList<ImgStickerBean>)
}
