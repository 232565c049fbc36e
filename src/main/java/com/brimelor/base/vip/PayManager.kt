/*
 * Runs the VIP purchase flow, from loading the product list to starting a payment and verifying
 * the order with the server. `pay` sends an agreement query it does not wait for. It then routes
 * subscription products by `signType` to a contract buy or to the common buy, and routes all other
 * products straight to the common buy. A common buy that succeeds is tracked, schedules a delayed
 * login refresh on `postLoginHandler`, and shows a success dialog. A failure may offer one retry
 * through the failed dialog. `checkOrder4Ali` verifies an order string with the server and reports
 * staged result codes, and `releaseHandler` cancels any login refresh still pending on the shared
 * handler.
 */
package com.brimelor.base.vip

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.vip.bean.CheckOrderBean
import com.brimelor.base.vip.bean.CheckTask
import com.brimelor.base.vip.bean.VipProductBean
import com.brimelor.base.vip.dialog.PayFailedDialog
import com.brimelor.base.vip.dialog.PaySuccessfulDialog
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.PayType
import com.yao.guang.base.services.function.FunctionInnerBuy
import org.json.JSONObject
import unnamed.ActivityUtils2
import unnamed.CommonCallBack
import unnamed.EventTracker
import unnamed.HttpRequester
import unnamed.JsonCallbacks
import unnamed.PayCheckResult
import unnamed.PayResultCallback
import unnamed.PayTask
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * 支付管理器
 */
object PayManager {

    /**
     * What code of the delayed login message; `handleMessage` never reads `what`, so this value
     * only labels the message.
     */
    private const val CHECK_PAY_SUCCESS = 4096

    /**
     * Created on first access and bound to the main looper, so `performLogin` always runs on the
     * UI thread; because `PayManager` is an object, this one handler serves the whole process.
     */
    private val postLoginHandler: Handler by lazy {
        @SuppressLint("HandlerLeak")
        object : Handler(
            Looper.getMainLooper()
        ) {
            override fun handleMessage(msg: Message) {
                // Runs for every message delivered, whatever its `what`.
                UserManager.performLogin()
            }
        }
    }

    /**
     * Sends whether Alipay is installed and parses one response field as the product list;
     * `onError` fires on request failure and also when `json` is null or parsing yields null.
     */
    fun getProductList(
        onError: () -> Unit = {},
        onResult: (list: ArrayList<VipProductBean>) -> Unit = {}
    ) {
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), isAliPayInstalled())
        }
        HttpRequester().getVipProducts(params, object : JsonCallbacks.JsonCallback {
            override fun onFailure(json: JSONObject?) {
                onError.invoke()
            }

            override fun onSuccess(json: JSONObject?) {
                val list = json?.run {
                    GsonUtils.fromJson<ArrayList<VipProductBean>>(
                        optString(StringDecoder.decode("")),
                        GsonUtils.getListType(VipProductBean::class.java)
                    )
                }
                if (list != null) {
                    onResult.invoke(list)
                } else {
                    onError.invoke()
                }
            }
        })
    }

    /**
     * Entry point for all payments; the product's type decides between the contract path and the
     * common path.
     */
    fun pay(payTask: PayTask) {
        Tag.log(StringDecoder.decode("") + payTask.getPayType().des)
        if (!canPay(payTask)) {
            return
        }
        // Sent before routing and not awaited, so the payment starts whatever the agreement query
        // returns.
        queryAgreement()
        val bean = payTask.getProduct()
        if (isSubscriptionProduct(bean)) {
            dispatchPay(payTask)
        } else {
            execCommonPayTask(payTask)
        }
    }

    fun isAliPayInstalled(): Boolean {
        return AppUtils.isAppInstalled(StringDecoder.decode(""))
    }

    private fun canPay(payTask: PayTask): Boolean {
        return true
    }

    private fun queryAgreement() {
        HttpRequester().queryAgreement(
            JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), 1)
            },
            object : JsonCallbacks.JsonCallback {
                override fun onFailure(json: JSONObject?) {
                }

                override fun onSuccess(json: JSONObject?) {

                }
            })
    }

    /**
     * For example, `signType` 1 takes the contract buy, and `signType` 2 with `PayType.ALI` takes
     * the common buy; `signType` 2 with another pay type, or any other `signType`, only shows a
     * toast.
     */
    private fun dispatchPay(payTask: PayTask) {
        val bean = payTask.getProduct()
        if (bean.signType == 1) {
            payByContract(payTask)
        } else {
            if (bean.signType == 2 && payTask.getPayType() == PayType.ALI) {
                payViaAli(payTask)
            } else {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }

    /**
     * Subscription status depends only on `commodityProperty` matching one decoded constant.
     */
    fun isSubscriptionProduct(bean: VipProductBean): Boolean {
        return bean.commodityProperty == StringDecoder.decode("")
    }

    /**
     * On success, the order result is wrapped with the task in a `CheckTask` and handed to the
     * view helper's `startCheck`; on failure, the result is only passed to `logCheckResult`.
     */
    private fun payByContract(payTask: PayTask) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                userType = UserManager.getUserType().code,
                execId = payTask.getTaskInfo()?.execId ?: "",
                source = payTask.getSourcePage(),
                goodsName = payTask.getProduct().showGoodsName ?: "",
                extName = payTask.getTaskInfo()?.extName ?: "",
                position = payTask.getSourceType()
            )
        )
        // When `innerBuyService` returns null, the safe call skips `startInnerBuy` and no callback
        // runs.
        val buy = ActivityUtils2.innerBuyService()
        buy?.startInnerBuy(buildInnerBuyRequest(payTask), { result ->
            Tag.log(StringDecoder.decode("") + result.getOrderString())
            payTask.getViewHelper()?.startCheck(CheckTask(payTask, result))
        }, {
            logCheckResult(it)
        })
    }

    /**
     * Maps the dialog's close to action 0 and its success button to action 1;
     * `handleContractCheck` depends on these two codes.
     */
    private fun showPayFailedDialog(payTask: PayTask, onAction: (result: Int) -> Unit) {
        PopupBuilder.Builder(payTask.getActivity())
            .setDismissOnTouchOutside(false)
            .asCustom(PayFailedDialog(payTask, object : PayFailedDialog.Callback2 {
                override fun close() {
                    onAction.invoke(0)
                }

                override fun onSuccess() {
                    onAction.invoke(1)
                }
            }))
            .show()
    }


    private fun showPaySuccessDialog(payTask: PayTask, onClose: () -> Unit) {
        PopupBuilder.Builder(payTask.getActivity())
            .setDismissOnTouchOutside(false)
            .asCustom(PaySuccessfulDialog(payTask, object : PaySuccessfulDialog.CloseCallback {
                override fun close() {
                    onClose.invoke()
                }
            }))
            .show()
    }

    /**
     * A `signType` 2 Alipay subscription is paid through the same common flow as non-subscription
     * products.
     */
    private fun payViaAli(payTask: PayTask) = execCommonPayTask(payTask)

    /**
     * Both the contract buy and the common buy build their request here, with pay channel fixed at
     * 1.
     */
    private fun buildInnerBuyRequest(payTask: PayTask): FunctionInnerBuy.Request {
        val request = FunctionInnerBuy.Request()
        request.setGoodsId(resolveGoodsId(payTask.getProduct()))
        request.setPayChannel(1)
        return request
    }

    /**
     * The first discount's `actualGoodsId` takes precedence; for example, a list of two discounts
     * uses entry 0, and a null or empty list falls back to `showGoodsId`, which may itself be
     * null.
     */
    private fun resolveGoodsId(bean: VipProductBean): String? {
        val discountList = bean.discountList
        return if (discountList != null && discountList.size > 0) {
            discountList[0].actualGoodsId
        } else {
            bean.showGoodsId
        }
    }

    /**
     * Reports success to `payCallback` only when the user closes the success dialog, not when the
     * purchase result arrives.
     */
    private fun onCommonPaySuccess(
        payTask: PayTask,
        payCallback: PayResultCallback?,
        result: FunctionInnerBuy.OrderResult
    ) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                state = StringDecoder.decode(""),
                userType = UserManager.getUserType().code,
                execId = payTask.getTaskInfo()?.execId ?: "",
                source = payTask.getSourcePage(),
                payType = payTask.getPayType().des,
                goodsName = payTask.getProduct().showGoodsName ?: "",
                extName = payTask.getTaskInfo()?.extName ?: "",
                position = payTask.getSourceType()
            )
        )
        Tag.log(StringDecoder.decode("") + result.getOrderString())
        // 延迟刷新用户登录信息
        postLoginHandler.sendEmptyMessageDelayed(CHECK_PAY_SUCCESS, 1000)
        // The login refresh is scheduled 1000 ms ahead of the dialog's close, so it can run while
        // the dialog is still open; calling `releaseHandler` before then cancels it.
        showPaySuccessDialog(payTask) {
            payCallback?.onSuccess()
        }
    }

    private fun logCheckResult(result: PayCheckResult) {
        Tag.log(StringDecoder.decode(""))
    }

    /**
     * `needsCheck` is the flag captured when the buy was launched, not the task's current value.
     */
    private fun handleContractCheck(
        needsCheck: Boolean,
        payTask: PayTask,
        payCallback: PayResultCallback?,
        result: PayCheckResult
    ) {
        if (needsCheck) {
            // Any action other than 0 or 1 is ignored, leaving the callback uncalled.
            showPayFailedDialog(payTask) { action ->
                when (action) {
                    0 -> {
                        payCallback?.onFailure(PayFailScene.UNKNOWN)
                    }
                    1 -> {
                        // Clearing the flag before the retry sends a second failure to the toast
                        // branch, so each task shows the failed dialog at most once.
                        payTask.setNeedsContractCheck(false)
                        execCommonPayTask(payTask)
                    }
                }
            }
        } else {
            ToastUtils.showShort(StringDecoder.decode("") + result.getMessage())
            payCallback?.onFailure(PayFailScene.UNKNOWN)
        }
    }

    /**
     * Reads `needsContractCheck` before launching, so a retry that clears the flag does not change
     * how this launch's failure is handled.
     */
    private fun execCommonPayTask(payTask: PayTask) {
        val payCallback = payTask.getPayCallback()
        val bean = payTask.getProduct()
        val activity = payTask.getActivity()
        val type = payTask.getPayType()
        val needsCheck = payTask.needsContractCheck()
        val request = buildInnerBuyRequest(payTask)
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                userType = UserManager.getUserType().code,
                execId = payTask.getTaskInfo()?.execId ?: "",
                source = payTask.getSourcePage(),
                payType = type.des,
                goodsName = bean.showGoodsName ?: "",
                extName = payTask.getTaskInfo()?.extName ?: "",
                position = payTask.getSourceType()
            )
        )
        val buy = ActivityUtils2.innerBuyService()
        // Starts the buy with the pay type's code; success goes to `onCommonPaySuccess`, and
        // failure goes to `handleContractCheck` with the flag captured above.
        buy?.launchBuy(
            activity, type.code, request,
            { onCommonPaySuccess(payTask, payCallback, it) },
            { handleContractCheck(needsCheck, payTask, payCallback, it) }
        )
    }

    /**
     * An empty order string returns without calling `commonCallBack`. Otherwise, an HTTP success
     * always reports 0 first. A passed check then reports 200 when the dialog closes, and a failed
     * check reports failure 0; a null or unparsable body stops after the first 0.
     */
    fun checkOrder4Ali(activity: Activity, task: CheckTask, commonCallBack: CommonCallBack<Int, Int>?) {
        val payTask = task.payTask
        val orderString = task.orderResult.getOrderString()
        if (TextUtils.isEmpty(orderString)) {
            return
        }
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), orderString)
        }
        HttpRequester().checkOrder(params, object : JsonCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // Fires before the body is parsed, so callers receive it even when the check later
                // fails.
                commonCallBack?.onSuccess(0)
                val result = json?.run {
                    GsonUtils.fromJson<CheckOrderBean>(
                        optString(StringDecoder.decode("")),
                        CheckOrderBean::class.java
                    )
                }
                result?.apply {
                    if (this.checkStatus) {
                        EventTracker.track(
                            StringDecoder.decode(""),
                            EventTracker.buildParams(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                state = StringDecoder.decode(""),
                                userType = UserManager.getUserType().code,
                                execId = payTask.getTaskInfo()?.execId ?: "",
                                source = payTask.getSourcePage(),
                                goodsName = payTask.getProduct().showGoodsName ?: "",
                                extName = payTask.getTaskInfo()?.extName ?: "",
                                position = payTask.getSourceType()
                            )
                        )
                        showPaySuccessDialog(payTask) {
                            commonCallBack?.onSuccess(200)
                        }
                        // Runs right away, without waiting for the dialog, unlike the delayed
                        // refresh in the common path.
                        UserManager.performLogin()
                    } else {
                        commonCallBack?.onFailure(0)
                    }
                }
            }

            override fun onFailure(json: JSONObject?) {
                // Network failure reports the same code 0 as a failed check, so callers cannot
                // tell the two apart.
                commonCallBack?.onFailure(0)
            }
        })
    }

    /**
     * Removes every pending message, including a scheduled login refresh; reading the lazy
     * property creates the handler if it does not exist yet.
     */
    fun releaseHandler() {
        postLoginHandler.removeCallbacksAndMessages(null)
    }
}
