/*
 * Runs the profile screen: a pager with creation, draft and collect tabs whose titles carry
 * counts, a header with avatar and name, and a VIP card whose content depends on login and expiry
 * state. initView wires the clicks and tab tracking, subscribes to bus events and fills in the
 * counts. initObserver renders each login result from the view model and starts an ad load. Bus
 * events feed back into the same paths by asking for a login refresh, recounting the tabs or
 * retitling the collect tab. The bus subscription and the ad loader are released in onDestroy.
 */
package com.quaronia.finevideo.module.mine

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityMineBinding
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.module.setting.SettingActivityNew
import com.quaronia.finevideo.module.vip.vipcenter.VipCenterActivity
import com.quaronia.finevideo.mvp.model.db.DraftTemplate
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.PersonalEdActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.CollectFragment
import com.quaronia.finevideo.ui.fragment.CreationFragment
import com.quaronia.finevideo.ui.fragment.DraftFragment
import com.quaronia.finevideo.ui.widget.tablayout.MineTabLayout
import io.reactivex.disposables.CompositeDisposable
import org.litepal.LitePal
import unnamed.AdListener2
import unnamed.AdLoader2
import unnamed.AdRequest
import unnamed.ApiEndpoints
import unnamed.EventMessage
import unnamed.ImageLoader2
import unnamed.PhoneValidator
import unnamed.RxBus
import unnamed.ScreenHelper
import unnamed.ShareConfig
import unnamed.StreamTransformer
import unnamed.StringDecryptor
import unnamed.VideoEffectTracker
import unnamed.VipManager

class MineActivity : BaseVBActivity<ActivityMineBinding, MineVM>(), View.OnClickListener {
    /**
     * Null until setupViewPager runs; after that, being non-null stops the adapter from being
     * built a second time.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null
    /**
     * Replaced on each loadAd, set to null when loading fails, and released in onDestroy, so each
     * use goes through a safe call.
     */
    private var adLoader: AdLoader2? = null

    /**
     * Holds the bus subscription so onDestroy can clear it and stop callbacks from touching the
     * binding after the screen is gone.
     */
    private val disposables = CompositeDisposable()

    /**
     * Tab indices follow the order in which setupViewPager adds the fragments; they are used both
     * for getTab lookups and for choosing tracking names.
     */
    companion object {
        const val TAB_CREATION = 0
        const val TAB_DRAFT = 1
        const val TAB_COLLECT = 2
    }

    override fun initView() {
        initStatusBar()
        setupViewPager()
        binding.ivMineCustomService.setOnClickListener(this)
        binding.ivMineSetting.setOnClickListener(this)
        binding.ivMineHead.setOnClickListener(this)
        binding.tvMineNickname.setOnClickListener(this)
        binding.ivMineVipTag.setOnClickListener(this)
        binding.clUpgradeVip.setOnClickListener(this)
        binding.llUpgradeVip.setOnClickListener(this)

        binding.ivBtnBack.setOnClickListener {
            finish()
        }

        binding.tlMine.addOnTabSelectedListener(object : MineTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: MineTabLayout.Tab) {
                // Stores the position in the view model, which is where setupViewPager reads the
                // current item from.
                viewModel.selectedTab = tab.position
                // Any other position gives an empty suffix, so trackEvent then reports only its
                // shared prefix.
                val eventType = when (tab.position) {
                    TAB_CREATION -> StringDecryptor.decrypt("", "")
                    TAB_DRAFT -> StringDecryptor.decrypt("", "")
                    TAB_COLLECT -> StringDecryptor.decrypt("", "")
                    else -> ""
                }
                trackEvent(eventType)
            }

            override fun onTabUnselected(tab: MineTabLayout.Tab) {}
            override fun onTabReselected(tab: MineTabLayout.Tab) {}
        })

        // Any event code not matched below is ignored.
        val busDisposable = RxBus.getDefault().observe(EventMessage::class.java)
            .compose(StreamTransformer())
            .subscribe {
                when (it.code) {
                    // Asks the view model to refresh the login; the result comes back through the
                    // loginResult observer in initObserver.
                    10002 -> viewModel.refreshLogin()
                    // Recounts all three tabs from the local database and the stored login
                    // response.
                    20018 -> refreshTabCounts()
                    10200 -> {
                        // Null data becomes an empty string. The value is appended to the collect
                        // title only when PhoneValidator accepts it; otherwise the title is set
                        // without a number.
                        val countStr = it.data?.toString() ?: ""
                        val isValid = PhoneValidator.isValid(countStr)
                        if (isValid) {
                            binding.tlMine.getTab(TAB_COLLECT)
                                ?.setText(StringDecryptor.decrypt("", "") + countStr)
                        } else {
                            binding.tlMine.getTab(TAB_COLLECT)
                                ?.setText(StringDecryptor.decrypt("", ""))
                        }
                    }
                }
            }
        // Adding it to the composite ties its lifetime to onDestroy.
        disposables.add(busDisposable)

        // The upgrade card and the VIP tag are shown only when isNewUserSubscribed is true and the
        // user is not a VIP; in every other case both are hidden.
        if (VipManager.isNewUserSubscribed()) {
            binding.tvUpgradeVipDetail3.text = if (ShareConfig.isVipUser) {
                StringDecryptor.decrypt("", "")
            } else {
                StringDecryptor.decrypt("", "")
            }
            binding.clUpgradeVip.isVisible = !ShareConfig.isVipUser
            binding.ivMineVipTag.isVisible = !ShareConfig.isVipUser
        } else {
            binding.clUpgradeVip.isVisible = false
            binding.ivMineVipTag.isVisible = false
        }

        viewModel.restoreLoginState()
        // Runs after setupViewPager so the tabs already exist; a missing tab makes getTab return
        // null and its title is skipped.
        refreshTabCounts()
        ScreenHelper.checkAndShowAssessment(this)

        VideoEffectTracker.trackPage(StringDecryptor.decrypt("", ""))
    }

    override fun initStatusBar() {
        // Makes the status bar transparent with dark text so it stays readable over the screen's
        // own background.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    private fun setupViewPager() {
        // Guards against a second call adding the three fragments again.
        if (pagerAdapter != null) return
        pagerAdapter = FragmentPagerAdapter(supportFragmentManager)
        // With three pages, a limit of 3 keeps every fragment alive while the user swipes between
        // them.
        binding.vpCreation.offscreenPageLimit = 3
        pagerAdapter?.addFragment(
            CreationFragment.newInstance(),
            StringDecryptor.decrypt("", "")
        )
        pagerAdapter?.addFragment(
            DraftFragment.newInstance(),
            StringDecryptor.decrypt("", "")
        )
        pagerAdapter?.addFragment(
            CollectFragment.newInstance(),
            StringDecryptor.decrypt("", "")
        )
        binding.vpCreation.adapter = pagerAdapter
        // Restores the last tab recorded by the tab listener.
        binding.vpCreation.currentItem = viewModel.selectedTab
        binding.tlMine.setupWithViewPager(binding.vpCreation)
        binding.tlMine.setmTabSelectedTextSize(16f)
        binding.tlMine.setIsSelectedBold(true)
    }

    override fun initObserver() {
        // A null response, or a user that isNotGuest rejects, gets the logged-out header; only
        // other responses reach bindUserInfo.
        viewModel.loginResult.observe(this) { response ->
            if (response == null || !viewModel.isNotGuest()) {
                showLoggedOutState()
                return@observe
            }
            bindUserInfo(response)
        }
        // Starts a fresh ad load every time observers are set up.
        loadAd()
    }

    private fun showLoggedOutState() {
        binding.tvMineNickname.setText(R.string.text_mine_unlogin_tips)
        binding.ivMineHead.setImageResource(R.mipmap.ic_empty_head)
        // Passes the cached login so updateVipState can still show its vipContext text while the
        // user is logged out.
        updateVipState(viewModel.getCachedLogin())
    }

    private fun refreshTabCounts() {
        // The creation tab counts uploaded and local creations together; for example, 3 uploads
        // and 2 local creations give the prefix followed by 5.
        val uploadCount = LitePal.count(UploadVideo::class.java).toInt()
        val localCount = LitePal.count(LocalCreation::class.java).toInt()
        binding.tlMine.getTab(TAB_CREATION)
            ?.setText(StringDecryptor.decrypt("", "") + (uploadCount + localCount))

        val draftCount = LitePal.count(DraftTemplate::class.java).toInt()
        binding.tlMine.getTab(TAB_DRAFT)?.setText(StringDecryptor.decrypt("", "") + draftCount)

        // Falls back to 0 when there is no stored login response or its collectCount is null.
        val collectCount = VipManager.getLoginResponse()?.collectCount ?: 0
        binding.tlMine.getTab(TAB_COLLECT)
            ?.setText(StringDecryptor.decrypt("", "") + collectCount)
    }

    private fun loadAd() {
        // Releases the previous loader before replacing it, so a second call does not leave two
        // loaders alive.
        adLoader?.release()
        adLoader = AdLoader2(
            this,
            AdRequest(StringDecryptor.decrypt("", ""))
        )
        adLoader?.setAdListener(object : AdListener2 {
            override fun onAdLoaded() {
                // Skips showing an ad that finishes loading after the activity has started to
                // close.
                if (!isDestroyed && !isFinishing) {
                    adLoader?.show(this@MineActivity)
                }
            }

            override fun onAdFailed(code: String?) {
                // Clearing the field turns any later show or release call into a no-op through the
                // safe calls.
                adLoader?.release()
                adLoader = null
            }
        })
        adLoader?.load()
        adLoader?.show(this)
    }

    private fun bindUserInfo(response: LoginResponse) {
        ImageLoader2.loadAvatarWithFlag(
            this,
            response.avatarUrl,
            binding.ivMineHead,
            true,
            viewModel.isLoggedIn()
        )
        // Shows the phone number when PhoneValidator accepts it; otherwise it shows the nickname.
        binding.tvMineNickname.text = if (PhoneValidator.isValid(response.phone)) {
            response.phone
        } else {
            response.nickname
        }
        updateVipState(response)
    }

    /**
     * Splits on viewModel.isLoggedIn: the first branch shows the full-size upgrade card, the
     * second shows the small card with expiry details.
     */
    private fun updateVipState(response: LoginResponse?) {
        if (!viewModel.isLoggedIn()) {
            binding.ivMineVipTag.setImageResource(R.mipmap.btn_mine_no_vip_tag)
            binding.llUpgradeVip.isVisible = true
            binding.tvUpgradeVip.setText(R.string.text_mine_no_vip_button)
            val vipContext = response?.vipContext
            // Uses the server's vipContext only when the response exists, the field is non-null
            // and PhoneValidator accepts it; otherwise it uses the default title resource.
            binding.tvUpgradeVipTips.text =
                if (response == null || vipContext == null || !PhoneValidator.isValid(vipContext)) {
                    getString(R.string.text_mine_no_vip_title)
                } else {
                    response.vipContext
                }
            binding.clUpgradeVip.setBackgroundResource(R.mipmap.bg_mine_vip_full)
            binding.clUpgradeVipDetail.isVisible = true
            return
        }

        // A missing response counts as 0 days and no auto-renewal, which leads to the
        // expiry-string branch with empty text.
        val daysLeft = response?.vipExpireDay ?: 0L
        val isAutoRenew = response?.isAutoRenewal == 1
        binding.ivMineVipTag.setImageResource(R.mipmap.btn_mine_vip_tag)
        binding.clUpgradeVip.setBackgroundResource(R.mipmap.bg_mine_vip_small)
        binding.clUpgradeVipDetail.isVisible = false
        // The range is inclusive. For example, 5 days left gives the formatted due text, and the
        // renew button appears only if auto-renewal is off. 0 days or 30 and more show the expiry
        // time string with the button hidden.
        if (daysLeft in 1..29) {
            binding.tvUpgradeVipTips.text = String.format(
                getString(R.string.text_vip_days_due),
                daysLeft
            )
            if (!isAutoRenew) {
                binding.llUpgradeVip.isVisible = true
                binding.tvUpgradeVip.setText(R.string.text_mine_renew_immediately)
            } else {
                binding.llUpgradeVip.isVisible = false
            }
        } else {
            binding.tvUpgradeVipTips.text = response?.vipExpireTimeStr ?: ""
            binding.llUpgradeVip.isVisible = false
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_mine_custom_service -> {
                CommonWebActivity.launcher.launch(this, "", ApiEndpoints.getWebImUrl())
                trackEvent(StringDecryptor.decrypt("", ""))
            }

            // Users that isNotGuest accepts go to the profile editor; guests go to login. Both
            // cases are tracked.
            R.id.tv_mine_nickname, com.zenriza.show.R.id.iv_mine_head -> {
                if (viewModel.isNotGuest()) {
                    val intent = Intent()
                    intent.setClass(this, PersonalEdActivity::class.java)
                    startActivity(intent)
                } else {
                    LoginActivity.start(this)
                }
                trackEvent(StringDecryptor.decrypt("", ""))
            }

            R.id.iv_mine_setting -> {
                val intent = Intent()
                intent.setClass(this, SettingActivityNew::class.java)
                startActivity(intent)
                trackEvent(StringDecryptor.decrypt("", ""))
            }

            R.id.iv_mine_vip_tag, R.id.cl_upgrade_vip -> {
                // Logged-in users open the VIP center. Everyone else gets the purchase screen with
                // request code 1009, plus an extra tracking call when track info is present.
                if (viewModel.isLoggedIn()) {
                    val intent = Intent()
                    intent.setClass(this, VipCenterActivity::class.java)
                    startActivity(intent)
                } else {
                    VipActivity.launcher.start(
                        this,
                        null,
                        1009,
                        initCheck = StringDecryptor.decrypt("", "")
                    )
                    VideoEffectTracker.getTrackInfo()?.let { info ->
                        VideoEffectTracker.track(
                            StringDecryptor.decrypt("", ""),
                            StringDecryptor.decrypt("", ""),
                            info
                        )
                    }
                }
                trackEvent(StringDecryptor.decrypt("", ""))
            }

            // Opens the purchase screen with two fixed extras and tracks the event without track
            // info.
            R.id.ll_upgrade_vip -> {
                val intent = Intent()
                intent.putExtra(
                    StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", "")
                )
                intent.putExtra(
                    StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", "")
                )
                intent.setClass(this, VipActivity::class.java)
                startActivity(intent)
                VideoEffectTracker.track(
                    StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", ""),
                    null
                )
            }
        }
    }

    private fun trackEvent(eventName: String) {
        // Each event name gets the same decrypted prefix before it is reported.
        VideoEffectTracker.report(StringDecryptor.decrypt("", "") + eventName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the disposables after super stops bus callbacks, and releasing the loader frees
        // the current ad, if one exists.
        disposables.clear()
        adLoader?.release()
    }
}
