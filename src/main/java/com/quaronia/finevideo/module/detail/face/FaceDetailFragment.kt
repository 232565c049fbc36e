/*
 * Shows one face-swap template page. On view creation it gets a view model scoped to this
 * fragment, takes the template id from the arguments and draws the name and cover whenever detail
 * arrives. The first onResume of each instance runs FirstUserVisibleAction once. Take-photo runs
 * TakePhotoClickedAction in the lifecycle scope, where it can suspend on checkCameraPermission.
 * The camera result with request code 1042 sets the face. make then stores the making info in
 * KvStore before starting TemplateMakingActivity.
 */
package com.quaronia.finevideo.module.detail.face

import android.Manifest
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
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.adloading.TemplateAdLoadingAnimationDialog
import com.quaronia.finevideo.module.detail.face.vm.FaceDetailVM
import com.quaronia.finevideo.module.making.TemplateMakingActivity
import com.quaronia.finevideo.module.making.vm.TemplateMakingVM
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.FaceItem
import unnamed.KvStore
import unnamed.StringDecoder

/**
 * One face-swap template of the detail pager: its cover and name, the user's face, and "make". When the page
 * first shows, a locked template waits behind the ad loading dialog; "make" leaves the making info for the making
 * screen and starts it.
 */
class FaceDetailFragment : Fragment() {

    /**
     * Assigned in onViewCreated; the public methods below touch it and would throw
     * UninitializedPropertyAccessException if called earlier.
     */
    lateinit var vm: FaceDetailVM
    /**
     * Belongs to the instance, so only a new fragment runs the first-visible action again.
     */
    private var firstVisible = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_face_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vm = ViewModelProvider(this).get(FaceDetailVM::class.java)
        // With no arguments or no id this is null; then no detail is asked and make returns early.
        vm.currentId = arguments?.getString(ARG_ID)
        vm.detailResult.observe(viewLifecycleOwner) { detail ->
            view.findViewById<TextView>(R.id.tv_template_name).text = detail?.name
            // Glide bound to the fragment ties the image load to the fragment's lifecycle.
            Glide.with(this).load(detail?.coverUrl).into(view.findViewById<ImageView>(R.id.iv_cover))
        }
        view.findViewById<View>(R.id.tv_take_photo).setOnClickListener {
            // The action runs in lifecycleScope and is cancelled if the fragment is destroyed
            // while it waits, for example on the permission prompt.
            lifecycleScope.launch { TakePhotoClickedAction(this@FaceDetailFragment).invoke() }
        }
        view.findViewById<View>(R.id.tv_make).setOnClickListener { make() }
        if (!vm.currentId.isNullOrEmpty()) vm.getDetail()
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume counts, so coming back from the camera or the making screen does
        // not rerun it.
        if (firstVisible) {
            firstVisible = false
            FirstUserVisibleAction(this).invoke()
        }
    }

    /** Plays the template's video once the page may open. */
    fun startFaceDetail() {
        // Unsupported templates ask for no play credential.
        if (vm.isTemplateSupported()) vm.getAliyunPlayAuth()
    }

    fun showAdLoadingDialog() {
        // startFaceDetail is handed to the dialog as a lambda; when it runs is up to the dialog.
        TemplateAdLoadingAnimationDialog(requireContext(), true, { startFaceDetail() }).e0()
    }

    /**
     * Suspends until one of the permission callbacks resumes the continuation; suspendCoroutine
     * allows only one resume, and both wrappers share it.
     */
    suspend fun checkCameraPermission(): Boolean = suspendCoroutine { continuation ->
        val granted = CheckCameraPermissionGranted(continuation)
        val denied = CheckCameraPermissionDenied(continuation)
        PermissionUtils.permission(Manifest.permission.CAMERA).callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() = granted()
            override fun onDenied() = denied(listOf(Manifest.permission.CAMERA))
        }).request()
    }

    private fun make() {
        // Returns silently when no face is ready or the id is null.
        if (!vm.isFaceReady()) return
        val id = vm.currentId ?: return
        // The making info is stored before the making screen starts, so it is there when that
        // screen looks it up.
        KvStore.put(TemplateMakingVM.KEY_MAKING_INFO, vm.buildMakingInfoJson())
        TemplateMakingActivity.start(requireActivity(), id, vm.isTemplateSupported())
    }

    /** The face camera's shot (1042) becomes the face to make with. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled shot, leaves the face unchanged.
        if (requestCode != 1042 || resultCode != Activity.RESULT_OK) return
        val shot = data?.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile? ?: return
        // A null path becomes an empty string, and the face is stamped with the current time in
        // milliseconds.
        vm.localFace = FaceItem(shot.path.orEmpty(), System.currentTimeMillis())
    }

    companion object {
        private const val ARG_ID = "id"

        /**
         * Only id goes into the arguments; parentId is not stored.
         */
        fun newInstance(parentId: String?, id: String?) = FaceDetailFragment().apply {
            arguments = Bundle().apply { putString(ARG_ID, id) }
        }
    }
}
