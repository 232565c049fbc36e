package com.quaronia.finevideo.module.sign

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogSignRewardBinding
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.sign.bean.SignConfig
import razerdp.basepopup.BasePopupWindow

/**
 * The reward of today's sign-in; closing it hands the new sign configuration to the main page, which updates the
 * sign dialog's board.
 */
class SignRewardDialog(
    private val activity: FragmentActivity,
    private val popupSource: String,
    private val reward: String,
    private val signConfig: SignConfig
) : BasePopupWindow(activity) {

    private lateinit var binding: DialogSignRewardBinding

    init {
        f(SsD(R.layout.dialog_sign_reward))
        J(false)
        VJQ(false)
    }

    override fun vBr(contentView: View) {
        super.vBr(contentView)
        binding = DialogSignRewardBinding.bind(contentView)
        binding.tvMoney.text = reward
        binding.ivBtnClose.setOnClickListener { zFa() }
    }

    /** Closes this dialog (the sign dialog closes itself after). */
    fun dismissAll() = zFa()

    override fun onDismiss() {
        super.onDismiss()
        ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(MainVM::class.java)
            .postSignConfig(signConfig)
    }
}
