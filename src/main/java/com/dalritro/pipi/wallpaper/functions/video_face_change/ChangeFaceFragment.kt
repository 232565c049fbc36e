/*
 * Shows a face-change screen: it picks a title image from the current scene, embeds a HomeFragment
 * configured with that same scene, and shows a VIP-grant button only to non-VIP users. The scene
 * is read once in initView, so setScene has to be called before the view is created. The fragment
 * registers on the default EventBus in onPreInit and unregisters in onDestroy. In between, each
 * DevicesLoginMessage re-checks UserManager.isVip() and shows or hides the button.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

import android.view.View
import android.widget.ImageView
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ImageLoader
import unnamed.UserManager
import unnamed.VipDialogHelper

class ChangeFaceFragment : BaseFragment() {
    /**
     * Defaults to the video variant; in initView, any scene other than IMG_FACE_CHANGE gets the
     * video title image.
     */
    private var scene = FunctionScene.VIDEO_FACE_CHANGE
    override fun getLayoutId(): Int = R.layout.fragment_change_face

    override fun onPreInit() {
        super.onPreInit()
        // Paired with the unregister in onDestroy; otherwise the default bus would keep a
        // reference to this fragment after it is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        //设置标题
        requireView().findViewById<ImageView>(R.id.imgTag).setImageResource(
            if (scene == FunctionScene.IMG_FACE_CHANGE)
                R.mipmap.img_text_img_change_face_title
            else R.mipmap.img_text_video_change_face_title
        )
        requireView().findViewById<ImageView>(R.id.imgGrantVip).apply {
            // Set once here from the current VIP state; later changes reach this view only through
            // onVipStateChange.
            this.visibility = if (UserManager.isVip()) View.GONE else View.VISIBLE
            ImageLoader.with(this@ChangeFaceFragment).load()
                .placeholder(R.mipmap.img_home_tab_vip_tag)
                .into(this)
        }
        // Uses replace on the child manager, so a repeated initView swaps the embedded fragment
        // instead of stacking another one in flContainer.
        childFragmentManager.beginTransaction()
            .replace(R.id.flContainer, HomeFragment().setFunctionScene(scene))
            .commit()

    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<ImageView>(R.id.imgGrantVip).setOnClickListener {
            VipDialogHelper.showVipDialog(requireActivity())
        }
    }

    /**
     * Returns this so it can be chained after construction; calling it after initView changes
     * neither the title nor the embedded fragment.
     */
    fun setScene(scene: FunctionScene): ChangeFaceFragment {
        this.scene = scene
        return this
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread so the view can be touched; the message content is ignored and the
     * VIP state is re-read from UserManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        if (UserManager.isVip()) {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = View.GONE
        } else requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = View.VISIBLE
    }
}
