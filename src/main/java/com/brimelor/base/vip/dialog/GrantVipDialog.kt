/*
 * Shows a full-screen VIP purchase popup with a background video, a horizontal list of products, a
 * WX/ALI pay-type switch and two agreement links. The base popup calls beforeShow first, which
 * works out sceneDesc; initView then binds the views and postData fills the list and picks a pay
 * type. Tapping a product moves the adapter's selection, and the grant button records a tracking
 * event, makes sure the agreement is ticked, then runs a PayTask. A successful payment, or a
 * successful payViewHelper load, sets viewState to GRANT_SUCCESS before dismissing. doAfterDismiss
 * reads viewState to choose whether callback is closed or disposed.
 */
package com.brimelor.base.vip.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.base.video_player.MyVideoPlayer
import com.brimelor.base.vip.PayFailScene
import com.brimelor.base.vip.PayManager
import com.brimelor.base.vip.PayViewHelper
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.base.vip.adapter.VipProductAdapter
import com.brimelor.base.vip.bean.VipProductBean
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.base.R

import unnamed.Disposable
import unnamed.EventTracker
import unnamed.Executable
import unnamed.IntentLauncher
import unnamed.LoadCallback
import unnamed.PayResultCallback
import unnamed.PayTask
import unnamed.PayTypeSelector
import unnamed.PopupBuilder
import unnamed.SceneHelper
import unnamed.StringDecoder
import unnamed.UserManager
import unnamed.VipDialogHelper

/**
 * 开通VIP全屏弹窗
 */
class GrantVipDialog private constructor(
    activity: Activity,
    var params: VipViewCommon.Params,
    private var callback: Disposable
) : BaseFullScreenPopupView(activity),Executable {

    companion object {
        /**
         * The constructor is private, so this is the only way to build the dialog; it is handed to
         * PopupBuilder as a custom view and shown at once.
         */
        fun show(activity: Activity, params: VipViewCommon.Params, callback:Disposable) {
            PopupBuilder.Builder(activity)
                .asCustom(GrantVipDialog(activity, params, callback))
                .show()
        }
    }

    var mActivity = activity

    private val payViewHelper = PayViewHelper(activity)
    private val payTypeSelector = PayTypeSelector()
    private var productAdapter = VipProductAdapter()

    private var videoPlayer = MyVideoPlayer(mActivity)
    /**
     * Stays COMMON unless a purchase succeeds; doAfterDismiss turns it into callback.close() or
     * callback.dispose().
     */
    private var viewState: VipViewCommon.ViewState = VipViewCommon.ViewState.COMMON
    /**
     * Filled in beforeShow and then reused by every tracking event and by the pay task, so it must
     * be set before any click can happen.
     */
    private var sceneDesc: String = ""

    // ===== 基础抽象方法实现 =====

    override fun getImplLayoutId(): Int = R.layout.dialog_grant_vip_full

    // ===== 内部逻辑方法 =====

    /**
     * 获取背景视频资源ID
     */
    private fun getBgVideoResId(): Int = params.getBgVideoResId()


    private fun startPayment(bean: VipProductBean) {
        // The pay scene is read from the selector when the button is pressed, so a pay-type switch
        // made just before paying is honoured.
        val payTask = PayTask(mActivity,bean,payTypeSelector.getScene())
        payTask.setSceneDesc(sceneDesc)
        payTask.setOrderInfo(params.getOrderInfo())
        payTask.setPayViewHelper(payViewHelper)
        payTask.sceneId = SceneHelper.getSceneId(params.getFunctionScene())
        payTask.setPayCallback(object : PayResultCallback {
            override fun onSuccess() {
                // The state has to be set before dismiss(), because doAfterDismiss reads it to
                // tell the caller the purchase succeeded.
                setViewState(VipViewCommon.ViewState.GRANT_SUCCESS)
                dismiss()
            }

            override fun onFail(scene: PayFailScene) {
            }
        })

        PayManager.pay(payTask)
    }

    // ===== 初始化方法 =====

    override fun execute() {
        // Calls Executable's default implementation; the qualifier names which supertype's execute
        // is meant.
        super<Executable>.execute()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the shared helper's scene when the view leaves the window, then sends an exit
        // tracking event with the same order and scene fields that the other events use.
        VipDialogHelper.clearScene()
        VipDialogHelper.resetHelper()
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionName = StringDecoder.decode(""),
                userId = UserManager.getUserInfo().code,
                execId = params.getOrderInfo()?.execId ?: "",
                sceneDesc = sceneDesc,
                extName = params.getOrderInfo()?.extName ?: "",
                sceneId = SceneHelper.getSceneId(params.getFunctionScene())
            )
        )
    }

    override fun beforeShow() {
        super.beforeShow()
        execute()

        // The text depends on the grant scene; for FUNCTION_UNLOCK it also depends on the function
        // scene. Any combination not listed gives an empty description.
        sceneDesc = when (params.getGrantScene()) {
            VipViewCommon.GrantScene.HOME_ENTRY -> StringDecoder.decode("")
            VipViewCommon.GrantScene.MINE_ENTRY ->     StringDecoder.decode("")
            VipViewCommon.GrantScene.FIRST_LAUNCH ->   StringDecoder.decode("")
            VipViewCommon.GrantScene.OTHER_LAUNCH -> StringDecoder.decode("")
            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> StringDecoder.decode("")
            VipViewCommon.GrantScene.FUNCTION_UNLOCK -> {
                when(params.getFunctionScene()){
                    FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decode("")
                    FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decode("")
                    FunctionScene.PORTRAIT_DRIVER -> StringDecoder.decode("")
                    else -> {
                        ""
                    }
                }
            }
            else -> ""
        }
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // COMMON means the user left without buying, so close() is called. GRANT_SUCCESS calls
        // dispose(). Any other state calls neither.
        when (viewState) {
            VipViewCommon.ViewState.COMMON -> {
                callback.close()
            }
            VipViewCommon.ViewState.GRANT_SUCCESS -> {
                callback.dispose()
            }
            else -> {
            }
        }

        // The player and the pay helper are freed on every dismissal, whatever the outcome.
        videoPlayer.release2()
        payViewHelper.release()
    }

    override fun initEvent() {
        // The back button logs that the user left without buying. It does not change viewState, so
        // the dismissal counts as COMMON.
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            // 用户不开通VIP就离开的行为
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    userId = UserManager.getUserInfo().code,
                    extName = params.getOrderInfo()?.extName ?: "",
                    sceneDesc = sceneDesc,
                    sceneId = SceneHelper.getSceneId(params.getFunctionScene())
                )
            )
            dismiss()
        }
        productAdapter.setOnItemClickListener { adapter, view, i -> onProductItemClick(adapter, view, i) }
        findViewById<RelativeLayout>(R.id.rlGrantVip).setOnClickListener { onGrantVipClick(it) }
        findViewById<TextView>(R.id.tvAgreement).setOnClickListener { onAgreementClick(it) }
        findViewById<TextView>(R.id.tvAutoRenewAgreement).setOnClickListener { onAutoRenewAgreementClick(it) }
    }

    /**
     * The index is stored before the range check, so an index past the list still becomes the
     * selection but leaves the detail text unchanged. The whole list is redrawn so the old and new
     * items both update their selected look.
     */
    private fun onProductItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // 处理商品item的点击事件，更新商品详情展示和适配器选中状态，并刷新RecyclerView显示
        productAdapter.selectedIndex = i
        val list = productAdapter.products
        if (i < list.size) {
            showProductDetail(list[i])
        }
        productAdapter.notifyDataSetChanged()
    }

    private fun onGrantVipClick(view: View) {
        // 如果当前的点击过快，就不进行操作
        if (!DebouncingUtils.isValid(view, 1000)) {
            return
        }
        val list = productAdapter.products

        var element: VipProductBean? = null
        // With an empty list and selectedIndex 0, 0 < 0 is false, element stays null, and the tap
        // does nothing.
        if (productAdapter.selectedIndex < list.size) {
            element = list[productAdapter.selectedIndex]
        }
        if (element == null) {
            return
        }
        val item = element
        // 埋点
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                userId = UserManager.getUserInfo().code,
                execId = params.getOrderInfo()?.execId ?: "",
                sceneDesc = sceneDesc,
                payType = payTypeSelector.getScene().des,
                shopName = item?.showGoodsName ?: "",
                extName = params.getOrderInfo()?.extName ?: "",
                sceneId = SceneHelper.getSceneId(params.getFunctionScene())
            )
        )
        // 开通会员按钮点击事件，检查同意协议后发起支付请求
        checkAgreement {
            // 调用 PayManager.pay() 方法发起支付请求
            startPayment(item)
        }
    }

    private fun onAgreementClick(view: View) {
        val extraParam = StringDecoder.decode("")
        val agreementParam = UserManager.getAgreementParam()
        // The URL is built by joining fixed decoded pieces around the user's agreement parameter
        // and an extra parameter.
        IntentLauncher.openUrl(
            mActivity,
            StringDecoder.decode("") + agreementParam + StringDecoder.decode("") + extraParam + StringDecoder.decode("")
        )
    }

    private fun onAutoRenewAgreementClick(view: View) {
        val extraParam = StringDecoder.decode("")
        val autoRenewParam = UserManager.getAutoRenewParam()
        // Built the same way as the user agreement link, but with the auto-renew parameter.
        IntentLauncher.openUrl(
            mActivity,
            StringDecoder.decode("") + autoRenewParam + StringDecoder.decode("") + extraParam + StringDecoder.decode("")
        )
    }

    // ===== 支付相关方法 =====

    /**
     * 检查是否已勾选用户协议
     */
    private fun checkAgreement(agreeCallback: () -> Unit) {
        // When the box is unticked, the confirm dialog ticks it on agreement and then goes on, so
        // later taps skip the prompt. If the user declines, the callback never runs.
        if (findViewById<CheckBox>(R.id.cbAgree).isChecked) {
            agreeCallback()
        } else {
            MakeSureAgree4PayDialog.show(mActivity) {
                findViewById<CheckBox>(R.id.cbAgree).setChecked(true)
                agreeCallback()
            }
        }
    }

    // ===== 工具方法 =====

    /**
     * 更新商品详情
     */
    private fun showProductDetail(bean: VipProductBean) {
        // Recording the goods id lets the adapter mark the chosen product. INVISIBLE is used
        // rather than GONE, so the layout does not shift when a product has no extra text.
        productAdapter.selectedGoodsId = bean.showGoodsId
        val goodsExtDoc = bean.goodsExtDoc
        if (!TextUtils.isEmpty(goodsExtDoc)) {
            findViewById<TextView>(R.id.tvProductDes).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductDes).text = goodsExtDoc
        } else {
            findViewById<TextView>(R.id.tvProductDes).visibility = View.INVISIBLE
        }
    }

    private  fun setViewState(state: VipViewCommon.ViewState) {
        viewState = state
    }

    /**
     * Starts the button's scale animation, plays the raw background video into playerView, gives
     * the product list a horizontal layout, and binds the two pay-type rows to the selector.
     */
    override fun initView() {
        //加载动画

        // 创建缩放动画
        val animation = AnimationUtils.loadAnimation(mActivity, R.anim.scale_anim)

        // 启动动画
        findViewById<RelativeLayout>(R.id.rlGrantVip).startAnimation(animation)

        // 播放本地背景视频
        videoPlayer.playRawResourceView(findViewById(R.id.playerView),getBgVideoResId())

        // 初始化适配器/点击事件等
        findViewById<RecyclerView>(R.id.vipList).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.vipList).adapter = productAdapter
        val wxPayLl = findViewById<LinearLayout>(R.id.llWxPay)
        val aliPayLl = findViewById<LinearLayout>(R.id.llAliPay)
        payTypeSelector.bindPayTypeViews(wxPayLl, aliPayLl, object : PayTypeSelector.Listener {
            override fun onTypeSelected(type: PayType) {
                // 当支付方式切换时，通知适配器并更新UI显示
                productAdapter.onPayTypeChanged(type)
                when (type) {
                    PayType.WX -> {
                        findViewById<ImageView>(R.id.imgPayWx).setImageResource(R.mipmap.ic_pay_type_select)
                        findViewById<ImageView>(R.id.imgPayAli).setImageResource(R.mipmap.ic_pay_type_unselect)
                    }
                    PayType.ALI -> {
                        findViewById<ImageView>(R.id.imgPayWx).setImageResource(R.mipmap.ic_pay_type_unselect)
                        findViewById<ImageView>(R.id.imgPayAli).setImageResource(R.mipmap.ic_pay_type_select)
                    }
                    else -> {
                    }
                }
                // products[i] throws when selectedIndex is out of range, for example index 2 with
                // only 2 products. The exception is caught and printed, and the detail text stays
                // as it was.
                try {
                    val i = productAdapter.selectedIndex
                    val bean = productAdapter.products[i]
                    showProductDetail(bean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun postData() {
        // The product list is split by channel before it is shown, so hasWxProducts and
        // hasAliProducts reflect it. ALI is selected when it has products, otherwise WX if it has
        // some; with neither, nothing is selected.
        PayManager.getProductList(onResult = { productList ->
            productAdapter.splitByPayChannel(productList)
            productAdapter.setNewData(productList)
            payTypeSelector.setProductAvailability(productAdapter.hasWxProducts(), productAdapter.hasAliProducts())
            if (productAdapter.hasAliProducts()) {
                payTypeSelector.selectPayType(PayType.ALI)
            } else if (productAdapter.hasWxProducts()) {
                payTypeSelector.selectPayType(PayType.WX)
            }
        })
    }

    override fun onShow() {
        // 延迟启动视频播放
        findViewById<FrameLayout>(R.id.flCover).postDelayed({
            startVideoPlayback()
        }, 0)
        // If the pay helper's load succeeds while the popup is open, the popup closes as a
        // successful grant, in the same way a completed payment does.
        payViewHelper.loadData(object : LoadCallback {
            override fun onSuccess() {
                setViewState(VipViewCommon.ViewState.GRANT_SUCCESS)
                dismiss()
            }
        })
    }

    private  fun startVideoPlayback() {
        findViewById<FrameLayout>(R.id.flCover).visibility = View.GONE
        findViewById<StyledPlayerView>(R.id.playerView).visibility = View.VISIBLE
        // Reuses the same player and view that initView used for the raw-resource video.
        videoPlayer.playFileOrDefault(mActivity,findViewById<StyledPlayerView>(R.id.playerView))
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs alongside the cleanup in doAfterDismiss and onDetachedFromWindow; here only the
        // shared helper is released.
        VipDialogHelper.release()
    }

    /**
     * Lets other code stop the video without dismissing the dialog. doAfterDismiss also calls
     * release2.
     */
    fun releasePlayer() {
        videoPlayer.release2()
    }
}
