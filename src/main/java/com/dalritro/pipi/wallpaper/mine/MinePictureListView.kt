/*
 * Shows the face photos kept by SpecialEffectsModuleHelper in a four-column grid. refresh copies
 * the helper's list into faces, and every mode change, selection or reload rebinds the whole grid.
 * In edit mode each cell shows a delete mark, and a tap removes that photo in the helper and calls
 * onDataChanged. The grid keeps its own copy until refresh runs again. Outside edit mode in MAKE,
 * a tap marks only that photo, stores its index in the helper and passes its LocalMedia to
 * onItemSelected. In MINE mode, taps outside edit mode do nothing.
 */
package com.dalritro.pipi.wallpaper.mine

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import unnamed.ImageLoader

/**
 * The user's saved face photos (SpecialEffectsModuleHelper.getMyFaceList) in a grid. In edit mode a tap deletes
 * the photo; otherwise, when making ([SceneMode.MAKE]), a tap picks it for the template.
 */
@SuppressLint("NotifyDataSetChanged")
class MinePictureListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * MINE only views the photos; MAKE also lets a tap pick one.
     */
    enum class SceneMode { MINE, MAKE }

    open class SceneParams(val mode: SceneMode, val scene: FunctionScene)

    /**
     * Config adds nothing to SceneParams; setup and setSceneParams take either one the same way.
     */
    class Config(mode: SceneMode, scene: FunctionScene) : SceneParams(mode, scene)

    interface EventCallback {
        fun onItemSelected(media: LocalMedia)

        /** A photo was deleted. */
        fun onDataChanged()
    }

    /**
     * The grid's copy of the helper's list; the selected flags live on these wrappers.
     */
    private val faces = ArrayList<MinePictureBeanWrapper>()
    /**
     * Until setup runs, the mode is MINE, so taps outside edit mode do nothing.
     */
    private var params = SceneParams(SceneMode.MINE, FunctionScene.UNKNOWN)
    private var editMode = false
    private var eventCallback: EventCallback? = null

    /** The template the photo is picked for. */
    private var item: MaterialBean? = null

    init {
        layoutManager = GridLayoutManager(context, 4)
        adapter = PictureAdapter()
    }

    fun setup(config: SceneParams) = setSceneParams(config)

    fun setSceneParams(sceneParams: SceneParams) {
        params = sceneParams
        // A new scene always reloads the photos from the helper.
        refresh()
    }

    fun setEventCallback(callback: EventCallback) {
        eventCallback = callback
    }

    fun setItem(item: MaterialBean) {
        this.item = item
    }

    fun setEditMode(edit: Boolean) = setEditEnabled(edit)

    /**
     * Rebinds so the delete marks appear or go, and the selected mark hides while editing.
     */
    fun setEditEnabled(enabled: Boolean) {
        editMode = enabled
        adapter?.notifyDataSetChanged()
    }

    /** Whether photos are being picked for deletion (edit mode). */
    fun isSelectable() = editMode

    fun isListEmpty() = faces.isEmpty()

    fun refresh() {
        val saved: List<MinePictureBeanWrapper>? = SpecialEffectsModuleHelper.getMyFaceList()
        // Clearing first keeps repeated refreshes from duplicating photos; a null list from the
        // helper leaves the grid empty.
        faces.clear()
        saved?.let { faces.addAll(it) }
        adapter?.notifyDataSetChanged()
    }

    fun clearSelection() {
        faces.forEach { it.selected = false }
        // -1 makes the helper forget the chosen index as well, so neither side keeps a selection.
        SpecialEffectsModuleHelper.setSelectedFaceIndex(-1)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Returns the first marked photo, or null when none is marked or the grid is empty.
     */
    fun getSelectedItem(): LocalMedia? = faces.firstOrNull { it.selected }?.localMedia

    private fun onItemClick(position: Int) {
        if (editMode) {
            SpecialEffectsModuleHelper.removeSelectedFace(position)
            eventCallback?.onDataChanged()
        } else if (params.mode == SceneMode.MAKE) {
            // Example: a tap on position 2 of four photos leaves the flags false, false, true,
            // false.
            faces.forEachIndexed { i, face -> face.selected = i == position }
            SpecialEffectsModuleHelper.setSelectedFaceIndex(position)
            adapter?.notifyDataSetChanged()
            eventCallback?.onItemSelected(faces[position].localMedia)
        }
    }

    private inner class PictureAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mine_picture, parent, false)
            return object : ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val face = faces[position]
            val itemView = holder.itemView
            ImageLoader.with(itemView).load(face.localMedia.path).into(itemView.findViewById<ImageView>(R.id.ivPicture))
            itemView.findViewById<View>(R.id.ivDelete).visibility = if (editMode) View.VISIBLE else View.GONE
            itemView.findViewById<View>(R.id.ivSelected).visibility =
                if (!editMode && params.mode == SceneMode.MAKE && face.selected) View.VISIBLE else View.GONE
            // The position is read when the tap happens rather than at bind time, so a row that
            // moved since binding still reports where it is now.
            itemView.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
        }

        override fun getItemCount() = faces.size
    }
}
