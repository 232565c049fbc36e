/*
 * Sets up a screen of three rows that open the agreement, the privacy policy and the settings
 * through SettingActivityLauncher. It also shows the value from AppInfo.getAppCode() in a text
 * view.
 */
package com.dalritro.pipi.wallpaper.nature

import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R

import kotlinx.android.synthetic.main.layout_fragment_mine_nature.*

import unnamed.AppInfo
import unnamed.SettingActivityLauncher

class NatureMineFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_mine_nature
    }

    override fun initListener() {
        super.initListener()
        // Each handler runs only when context is non-null, so a tap after the fragment has been
        // detached from its host does nothing.
        clAgreement.setOnClickListener {
            context?.let { it1 -> SettingActivityLauncher.openAgreement(it1) }
        }
        clPrivacy.setOnClickListener {
            context?.let { it1 -> SettingActivityLauncher.openPrivacyPolicy(it1) }
        }
        clSetting.setOnClickListener {
            context?.let { SettingActivityLauncher.openSettings(it) }
        }
        // The code text is set once, while listeners are being initialized.
        appCodeView.setText(AppInfo.getAppCode())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
