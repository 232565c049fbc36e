/*
 * Shows one hairstyle category as a horizontal list. Its styles and selection come from a child
 * view model scoped to this fragment, which is linked to the hairstyle view model of the activity.
 * newInstance packs the category, face id, name, face shape and show-default flag into the
 * arguments, and onViewCreated reads them back to configure the child view model. Observers are
 * attached before the style list is fetched. A tap tracks the choice and hands the style to the
 * child view model, whose lock type decides whether the VIP page opens.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.module.aieffect.hairstyle.AIEffectHairStyleChildListAdapter
import com.quaronia.finevideo.module.aieffect.hairstyle.vm.AIEffectHairStyleChildVM
import com.quaronia.finevideo.module.aieffect.hairstyle.vm.AIEffectHairStyleVM
import com.quaronia.finevideo.ui.activity.VipActivity

/** One hairstyle category of the hairstyle editor: its styles in a row; a tap fuses the style onto the photo. */
class AIEffectHairStyleChildFragment : Fragment() {

    /**
     * Assigned in onViewCreated; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var childVM: AIEffectHairStyleChildVM
    private val listAdapter = AIEffectHairStyleChildListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The page view is a bare RecyclerView built in code, with no layout file.
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context, RecyclerView.HORIZONTAL, false)
            adapter = listAdapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws IllegalStateException when the fragment was not given arguments, as newInstance
        // does.
        val args = requireArguments()
        // Scoped to this fragment, so each category page has its own child view model; the parent
        // on the next line is scoped to the activity and shared by all pages.
        childVM = ViewModelProvider(this).get(AIEffectHairStyleChildVM::class.java)
        childVM.attachParent(ViewModelProvider(requireActivity()).get(AIEffectHairStyleVM::class.java))
        // Missing strings become empty; a missing face shape reads as 0 and a missing show-default
        // flag as false.
        val category = args.getString(ARG_CATEGORY).orEmpty()
        childVM.configure(
            category, args.getString(ARG_FACE_ID).orEmpty(), args.getString(ARG_NAME).orEmpty(),
            args.getInt(ARG_FACE_SHAPE), args.getBoolean(ARG_SHOW_DEFAULT)
        )
        // The list is copied into a new mutable list before it reaches the adapter.
        childVM.styleList.observe(viewLifecycleOwner) { listAdapter.setNewData(it.toMutableList()) }
        childVM.resultIndex.observe(viewLifecycleOwner) { listAdapter.setSelectedPosition(it) }
        // Lock types 0 and 4 open nothing; any other value, for example 1, opens the VIP page.
        childVM.lockType.observe(viewLifecycleOwner) { lockType ->
            if (lockType != 0 && lockType != 4) startActivity(Intent(requireContext(), VipActivity::class.java))
        }
        listAdapter.setOnItemClickListener { _, _, position ->
            val item = listAdapter.getItem(position) as VideoItem
            // A style with no name is tracked under an empty name.
            childVM.trackTemplateSelection(category, item.name ?: "", item.lockType)
            childVM.applyStyle(item)
        }
        // The fetch comes after the observers, so its result fills the list and the selection.
        childVM.fetchStyleList()
    }

    companion object {
        /**
         * The keys are private, so only newInstance inside this class writes them.
         */
        private const val ARG_CATEGORY = "category"
        private const val ARG_FACE_ID = "faceId"
        private const val ARG_NAME = "name"
        private const val ARG_FACE_SHAPE = "faceShape"
        private const val ARG_SHOW_DEFAULT = "showDefault"

        fun newInstance(category: String, faceId: String, name: String, faceShape: Int, showDefault: Boolean) =
            AIEffectHairStyleChildFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CATEGORY, category)
                    putString(ARG_FACE_ID, faceId)
                    putString(ARG_NAME, name)
                    putInt(ARG_FACE_SHAPE, faceShape)
                    putBoolean(ARG_SHOW_DEFAULT, showDefault)
                }
            }
    }
}
