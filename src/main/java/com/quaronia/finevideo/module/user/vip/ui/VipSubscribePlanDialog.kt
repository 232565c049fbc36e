package com.quaronia.finevideo.module.user.vip.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dalritro.pipi.wallpaper.R
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.ui.activity.VipActivity
import unnamed.VipManager

/**
 * Asks a non-VIP user to become VIP for a locked template: "see VIP plans" opens the VIP page, "later" closes.
 * When the dialog goes, the caller hears whether the user is VIP now and whether the VIP page was opened.
 */
class VipSubscribePlanDialog : DialogFragment() {

    private var scene = ""
    private var callback: ((VipPurchaseResult) -> Unit)? = null
    private var openedVip = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_vip_subscribe_plan, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.tv_vip_plan_subscribe).setOnClickListener {
            openedVip = true
            VipActivity.start(requireActivity(), scene, REQUEST_VIP, initCheck = "")
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.tv_vip_plan_close).setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.invoke(VipPurchaseResult(VipManager.isVip(), openedVip))
        callback = null
    }

    companion object {
        private const val REQUEST_VIP = 1009

        /** For a feature of the AI effects ([featureType] its action type). */
        fun newInstance(
            lockType: Int, trackInfo: VideoEffectTrackInfo?, vipScene: String, featureName: String,
            featureType: Int, onVipPurchaseResult: (VipPurchaseResult) -> Unit
        ) = newInstance(lockType, trackInfo, vipScene, featureName, onVipPurchaseResult)

        /** For a template of [productId] opened from [categoryFrom]. */
        fun newInstance(
            lockType: Int, trackInfo: VideoEffectTrackInfo?, productId: String, categoryFrom: String,
            onDialogDismiss: (VipPurchaseResult) -> Unit, source: Int = 0, fromType: Int = source,
            trackPage: String? = null, trackSource: String? = null, trackTitle: String? = null
        ) = VipSubscribePlanDialog().apply {
            this.scene = productId
            this.callback = onDialogDismiss
        }
    }
}
