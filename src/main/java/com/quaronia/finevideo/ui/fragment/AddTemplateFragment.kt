/*
 * Shows album photos in a four-column grid and collects taps until maxCount distinct photos are
 * picked, then hands a copy of the picks to the listener and closes. The photos come from a
 * SelectMaterialVM scoped to this dialog, which publishes folders; only the first folder's files
 * are listed. With no listener set, the dialog still closes when the limit is reached.
 */
package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.vm.SelectMaterialVM
import unnamed.OnMaterialSelectListener

/** A picker of album photos for an image template's picture layer: [maxCount] photos, given to the listener. */
class AddTemplateFragment : DialogFragment() {

    private var listener: OnMaterialSelectListener? = null
    /**
     * Picks are kept in tap order; the listener receives a copy, so later changes here do not
     * reach it.
     */
    private val picked = ArrayList<LocalFile>()
    private val photos = object : BaseQuickAdapter<LocalFile, BaseViewHolder>(R.layout.item_expression) {
        override fun convert(holder: BaseViewHolder, item: LocalFile) {
            Glide.with(holder.itemView).load(item.path).into(holder.getView<ImageView>(R.id.iv_image))
        }
    }

    fun setOnSelectListener(listener: OnMaterialSelectListener): AddTemplateFragment {
        this.listener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(inflater.context, 4)
            adapter = photos
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getInt returns 0 when the argument is missing, and then the first tap already meets the
        // limit.
        val maxCount = requireArguments().getInt(ARG_MAX)
        val vm = ViewModelProvider(this).get(SelectMaterialVM::class.java)
        // The observer is registered before loading starts so the first published folders are
        // shown; with no folders, setNewData gets null.
        vm.localFiles.observe(viewLifecycleOwner) { folders -> photos.setNewData(folders.firstOrNull()?.localFiles) }
        photos.setOnItemClickListener { _, _, position ->
            val item = photos.getItem(position)
            // A second tap on an already picked photo is ignored and does not count toward the
            // limit.
            if (picked.contains(item)) return@setOnItemClickListener
            picked.add(item)
            // For example, with maxCount 3 the third distinct tap delivers three photos and
            // dismisses the dialog.
            if (picked.size >= maxCount) {
                listener?.onSelected(ArrayList(picked), null)
                dismiss()
            }
        }
        vm.getAllFolderData()
    }

    companion object {
        private const val ARG_MAX = "maxCount"

        /** [multiple]: several photos may be picked; [minCount]..[maxCount] photos. */
        fun newInstance(multiple: Boolean, minCount: Int, maxCount: Int) = AddTemplateFragment().apply {
            arguments = Bundle().apply {
                putBoolean("multiple", multiple)
                putInt("minCount", minCount)
                putInt(ARG_MAX, maxCount)
            }
        }
    }
}
