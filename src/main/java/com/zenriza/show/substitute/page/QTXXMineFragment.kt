/*
 * Builds a screen of account and app links: createBinding inflates the layout, then initViews
 * wires each row to a host callback, account cancellation or an app-store helper. Every tap is
 * recorded with the analytics helper after its action runs. initViews also fills a label with a
 * filing number chosen by build configuration, and initData does nothing.
 */
package com.zenriza.show.substitute.page

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.zenriza.show.substitute.databinding.QtxxFragmentMineBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.AccountCancellation
import unnamed.AppConfig
import unnamed.IcpInfo
import unnamed.MarketHelper
import unnamed.SubstituteHost

class QTXXMineFragment :
    BaseSubstituteFragment<QtxxFragmentMineBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): QtxxFragmentMineBinding {
        // The fragment framework adds the returned root view to container itself, so inflation
        // must not attach it here.
        return QtxxFragmentMineBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.userAgreement.setOnClickListener {
            // When no host callback is registered, the safe call skips the action, but the tap is
            // still tracked on the next line.
            SubstituteHost.Callback.get()?.openUserAgreement()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.privacyPolicy.setOnClickListener {
            SubstituteHost.Callback.get()?.openPrivacyPolicy()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.feedback.setOnClickListener {
            SubstituteHost.Callback.get()?.openFeedback()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.cancelAccount.setOnClickListener {
            // requireActivity() throws IllegalStateException when the fragment is not attached to
            // an activity.
            AccountCancellation.start(requireActivity())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.rateApp.setOnClickListener {
            // requireContext() has the same attached-fragment precondition as requireActivity()
            // above.
            MarketHelper.rateApp(requireContext())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.storePage.setOnClickListener {
            MarketHelper.openStorePage(requireContext())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The filing number shown depends on the build configuration
        val icpCode = if (AppConfig.isAlternateBuild()) {
            IcpInfo.alternateNumber()
        } else {
            IcpInfo.defaultNumber()
        }
        // The template has a single %s, filled with whichever number the branch above produced,
        // and is formatted with the default locale.
        binding.icpNumber.text = String.format(
            "备案号: %s",
            icpCode
        )
        // Logout goes through the same nullable host callback as the agreement, privacy and
        // feedback rows, so it is skipped the same way when no callback is registered.
        binding.logout.setOnClickListener {
            SubstituteHost.Callback.get()?.logout()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun initData() {
    }
}
