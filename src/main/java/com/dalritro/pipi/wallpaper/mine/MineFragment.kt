package com.dalritro.pipi.wallpaper.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.AppUtils
import com.noober.background.view.BLView
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.Disposable
import unnamed.ActivityUtils2
import unnamed.EventTracker
import unnamed.MinePictureChangeMessage
import unnamed.SettingActivityLauncher
import unnamed.StringDecoder
import unnamed.UserManager
import unnamed.VipDialogHelper
import unnamed.noDoubleClick

/**
 * com/dalritro/pipi/wallpaper/mine/MineFragment.kt
 * 描述：“我的” 页面
 */
class MineFragment : BaseFragment() {
    /**
     * Subscribes to the unread-message state and wires the message icon. When messageManager()
     * returns null, neither the red dot observer nor the click action is set up, so the dot keeps
     * its layout default.
     */
    private fun setupMessageBadge() {
        // 监听消息小红点变化
        ActivityUtils2.messageManager()?.observeUnreadState { hasMessage ->
            updateMessageBadge(hasMessage)
        }

        // 绑定消息按钮点击
        requireView().findViewById<ImageView>(R.id.ivMessage).noDoubleClick {
            ActivityUtils2.messageManager()?.openMessagePage(requireContext())
        }
    }

    private fun onAboutClick(view: View) {
        reportClick(module = StringDecoder.decode(""))
        context?.let { AboutAct.start(it) }
    }

    /**
     * Every click handler and the page-show report go through this method. Only the module varies
     * per call; page and group fall back to the decoded defaults unless a caller passes them. The
     * values are wrapped by EventTracker.buildParams and sent under a single decoded event name.
     */
    private fun reportClick(module: String, page: String = StringDecoder.decode(""), group: String = StringDecoder.decode("")) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(StringDecoder.decode(""), page, module, group)
        )
    }

    private fun onWorkClick(view: View) {
        reportClick(module = StringDecoder.decode(""))
        context?.let { MineWorkAct.start(it) }
    }

    /**
     * The click is reported before the context check, so it is tracked even when the fragment is
     * detached and no screen is launched.
     */
    private fun onSettingClick(view: View) {
        reportClick(module = StringDecoder.decode(""))

        val context = context ?: return
        SettingActivityLauncher.launch(context)
    }

    private fun onStyleClick(view: View) {
        reportClick(module = StringDecoder.decode(""))
        context?.let { MineStyleAct.start(it) }
    }

    /**
     * Picks one of two text pairs from UserManager.isVip(). A VIP whose user info or vipDate is
     * null gets the decoded fallback instead of a date. Runs from initView and again on every
     * DevicesLoginMessage.
     */
    private fun updateVipInfo() {
        if (UserManager.isVip()) {
            requireView().findViewById<TextView>(R.id.tvGrantVip).text = StringDecoder.decode("")
            requireView().findViewById<TextView>(R.id.tvVipDes).text = UserManager.userInfo()?.vipDate ?: StringDecoder.decode("")
        } else {
            requireView().findViewById<TextView>(R.id.tvGrantVip).text = StringDecoder.decode("")
            requireView().findViewById<TextView>(R.id.tvVipDes).text = StringDecoder.decode("")
        }

    }

    private fun onEditClick(view: View) {

        // The selected state is read before toggleEditMode flips it, so only entering edit mode is
        // reported; leaving it is not.
        if (!requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected) {
            reportClick(module = StringDecoder.decode(""))
        }

        toggleEditMode()
    }

    private fun onGrantVipClick(view: View) {
        VipDialogHelper.showGrantVipDialog(requireActivity(), VipViewCommon.GrantParams(VipViewCommon.GrantScene.MINE_ENTRY), object : Disposable {})
    }

    /**
     * The selected flag of tvMineEdit is the only record of edit mode. It is flipped first, and
     * the label and the list then both read the new value. For example, false becomes true, the
     * label switches to its edit-mode text and the list enters edit mode. Reading the flag before
     * the flip would put the label and the list out of step.
     */
    private fun toggleEditMode() {
        requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected = !requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected
        requireView().findViewById<TextView>(R.id.tvMineEdit).text = StringDecoder.decode(
            if (requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected) {
                ""
            } else {
                ""
            }
        )
        requireView().findViewById<MinePictureListView>(R.id.minePicList).setEditMode(requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected)
    }

    /**
     * A null state is treated like false and hides the dot.
     */
    private fun updateMessageBadge(hasMessage: Boolean?) {
        requireView().findViewById<BLView>(R.id.viewHasMessage).visibility =
            if (hasMessage == true) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated. Both subscribers call requireView(), so
        // events must stop once the view is gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reports a page view each time the fragment is shown again, not when it is hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            reportClick(module = "", group = StringDecoder.decode(""))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMinePictureListChange(message: MinePictureChangeMessage) {
        // The list is refreshed first so that the emptiness check sees the post-deletion data.
        // Edit mode is flipped only when a deletion left the list empty.
        requireView().findViewById<MinePictureListView>(R.id.minePicList).refresh()
        if (message.isDeleted()) {
            // 列表为空时退出编辑状态
            if (requireView().findViewById<MinePictureListView>(R.id.minePicList).isListEmpty()) {
                toggleEditMode()
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Registered after the view exists, so subscriber methods can call requireView() until
        // onDestroyView unregisters the fragment.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        updateVipInfo()
    }


    override fun initView() {
        super.initView()

        // Puts the shared picture list into its MINE mode with no specific function scene.
        requireView().findViewById<MinePictureListView>(R.id.minePicList).setup(MinePictureListView.Config(
            MinePictureListView.SceneMode.MINE,
            FunctionScene.UNKNOWN))
        // The card title fills the app name into a decoded format string, formatted with
        // Locale.CHINA.
        requireView().findViewById<TextView>(R.id.tv_vip_card_title).text = String.format(Locale.CHINA, StringDecoder.decode(""), AppUtils.getAppName())
        updateVipInfo()
        setupMessageBadge()
    }

    override fun initListener() {
        super.initListener()

        // Each card is bound to its handler; each handler reports the click before acting.
        requireView().findViewById<ConstraintLayout>(R.id.clMineWork).setOnClickListener { onWorkClick(it) }
        requireView().findViewById<ConstraintLayout>(R.id.clMineStyle).setOnClickListener { onStyleClick(it) }
        requireView().findViewById<ConstraintLayout>(R.id.clAbout).setOnClickListener { onAboutClick(it) }
        requireView().findViewById<ConstraintLayout>(R.id.clSetting).setOnClickListener { onSettingClick(it) }
        requireView().findViewById<TextView>(R.id.tvMineEdit).setOnClickListener { onEditClick(it) }

        requireView().findViewById<ConstraintLayout>(R.id.clGrantVip).setOnClickListener { onGrantVipClick(it) }

    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_mine
    }


}
