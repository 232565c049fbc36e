/*
 * Settings-style page where each row hands its click to a helper: the support service for customer
 * service and feedback, a cache clearer, rating, sharing and the privacy policy. One extra link
 * row appears only when the label for the current login state is non-empty. Its click starts an
 * activity with a decoded intent action and a decoded URI.
 */
package com.zenriza.show.nature.page

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.zenriza.show.databinding.QtxxFragmentMineBinding
import unnamed.ActivityUtils2
import unnamed.AppInfo
import unnamed.ServiceLocator
import unnamed.SettingActivityLauncher
import unnamed.StringDecoder
import unnamed.StringHelper
import unnamed.SupportService
import unnamed.UserManager

class QTXXMineFragment : BaseNatureFragment<QtxxFragmentMineBinding, ViewModel>() {
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): QtxxFragmentMineBinding {
        return QtxxFragmentMineBinding.inflate(inflater, container, false)
    }

    override fun initViewData() {
        // 客服
        binding.serviceItem.setOnClickListener {
            // The service is looked up on every click; if none is registered, the ?. call returns
            // null and the click does nothing.
            ServiceLocator.getService(SupportService::class.java)?.customerService(requireContext())
        }
        // 清除缓存
        binding.clearCacheItem.setOnClickListener {
            // Uses the application context from Utils rather than the fragment's, so clearing does
            // not depend on the fragment staying attached.
            SettingActivityLauncher.clearCache(Utils.getApp())
        }
        // 反馈
        binding.feedbackItem.setOnClickListener {
            ServiceLocator.getService(SupportService::class.java)?.feedback(requireContext())
        }
        // 评分
        binding.rateItem.setOnClickListener {
            ActivityUtils2.rate(requireActivity())
        }
        // 分享
        binding.shareItem.setOnClickListener {
            SettingActivityLauncher.share(requireContext())
        }
        // 隐私政策
        binding.privacyItem.setOnClickListener {
            SettingActivityLauncher.privacyPolicy(requireContext())
        }
        // 有文案时才显示链接入口
        val userLabel = if (UserManager.isLogin()) {
            AppInfo.getUserLabel()
        } else {
            AppInfo.getGuestLabel()
        }
        // When the label is empty, linkItem keeps its layout visibility and gets no click
        // listener.
        if (!StringHelper.isEmpty(userLabel)) {
            binding.linkText.text = userLabel
            binding.linkItem.visibility = View.VISIBLE
            binding.linkItem.setOnClickListener {
                openLink()
            }
        }
    }

    override fun setupListeners() {
    }

    private fun openLink() {
        // Both the target URI and the intent action come from decoded strings, so changing where
        // the link goes means changing those inputs.
        val uri = Uri.parse(StringDecoder.decode(""))
        startActivity(Intent(StringDecoder.decode(""), uri))
    }

}
