/*
 * Shows one AI-effect template's background and makes its button open the material picker for the
 * template's action type. When the picker returns a photo with RESULT_OK, the photo goes to
 * EditorLauncher along with values from the activity-scoped AIEffectPreviewDetailVM, which every
 * page of the pager shares. The template arrives as a parcelable argument that newInstance sets.
 */
package com.quaronia.finevideo.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.vm.AIEffectPreviewDetailVM
import unnamed.EditorLauncher
import unnamed.StringDecoder

/** One AI-effect template of the preview pager: its preview, and a button that picks a photo and opens its editor. */
class AIEffectPreviewDetailFragment : Fragment() {

    /**
     * Read from the arguments on each access; the non-null assertion throws if the fragment was
     * made without newInstance.
     */
    private val item: AIEffectClassifyInfoItem
        get() = requireArguments().getParcelable(ARG_ITEM)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_ai_effect_preview_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Glide.with(this).load(item.bgUrl).into(view.findViewById<ImageView>(R.id.iv_image_preview))
        view.findViewById<TextView>(R.id.tv_bottom_btn).setOnClickListener {
            SelectMaterialActivity.start(requireActivity(), item.actionType)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled pick, is ignored.
        if (requestCode != SelectMaterialActivity.REQUEST_SELECT_MATERIAL || resultCode != Activity.RESULT_OK) return
        // A missing extra, or one that is not a LocalFile, ends here without opening the editor.
        val file = data?.getSerializableExtra(StringDecoder.decode("", "")) as? LocalFile ?: return
        val vm = ViewModelProvider(requireActivity()).get(AIEffectPreviewDetailVM::class.java)
        // Action type 7 goes to launchDirect with the shared classify and template ids; any other
        // type goes to launch with this template as a one-item list and its classify URL.
        if (item.actionType == 7) {
            EditorLauncher.launchDirect(requireContext(), file, vm.trackInfo, vm.classifyId, vm.templateId)
        } else {
            EditorLauncher.launch(requireContext(), item.actionType, file, vm.trackInfo, arrayListOf(item), item.classifyUrl)
        }
    }

    companion object {
        private const val ARG_ITEM = "item"

        fun newInstance(item: AIEffectClassifyInfoItem) = AIEffectPreviewDetailFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_ITEM, item) }
        }
    }
}
