/*
 * Fills a BasePopupWindow with values from a NewUserCashActivityConfig: the userCashMoney, a task
 * progress bar, and a withdrawal progress bar with a sliding percent label. It also runs a looping
 * ticker of random records. After vBr binds the content view, it wires the buttons, passes
 * NewUserCashActivityMgr's config to bindConfig, and starts startVipRecordAnimator when the record
 * list is non-empty. The ticker loops through the end listener of translateAnimator, which shares
 * the flipped flag and both animator fields with it; onDismiss stops the loop. Any method that
 * touches binding must run after vBr has assigned it.
 */
package com.quaronia.finevideo.module.newuser

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserCashProgressBinding
import com.quaronia.finevideo.module.newuser.bean.NewUserCashActivityConfig
import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimRes
import unnamed.AnimationFactory
import unnamed.ImageLoader2
import unnamed.StringDecryptor
import unnamed.VideoEffectTracker
import unnamed.openPage
import java.util.Random

class NewUserCashProgressDialog(val activity: AppCompatActivity) :
    BasePopupWindow(activity) {
    companion object {
        /**
         * Decrypted once and passed as the first argument of every VideoEffectTracker.track call
         * below.
         */
        val TAG = StringDecryptor.decrypt("", "")
    }

    private lateinit var binding: DialogNewUserCashProgressBinding

    /**
     * State of the ticker loop: false means the next end handler holds the shown record for 3 s
     * and then moves it out; true means it swaps in a new record and moves it back in.
     */
    private var flipped: Boolean = false


    private var alphaAnimator: ObjectAnimator? = null
    private var translateAnimator: ObjectAnimator? = null


    init {
        f(SsD(R.layout.dialog_new_user_cash_progress))
        J(false)
        VJQ(true)
        L(true)
    }

    /**
     * Uses binding, so it must run after vBr.
     */
    fun bindConfig(config: NewUserCashActivityConfig) {
        binding.apply {
            tvBalance.text = config.userCashMoney.toString()

            // 福利金进度
            if (config.taskTargetNum == config.userCompleteTaskNum) {
                // When the completed count equals the target, the whole task block is hidden.
                // Otherwise, for example, 3 of 5 shows "3/5" on a bar with max 5 and progress 3.
                clProgressGift.visibility = View.GONE
            } else {
                tvGiftMissionTitle.text =
                    StringDecryptor.decrypt("", "") +
                            config.taskTargetNum +
                            StringDecryptor.decrypt("", "")
                tvGiftProgress.text =
                    "${config.userCompleteTaskNum}/${config.taskTargetNum}"
                pbGiftProgress.max = config.taskTargetNum
                pbGiftProgress.progress = config.userCompleteTaskNum
            }

            // 提现目标
            // 进度
            val reaminMoney =
                (config.taskCash.toFloat() - config.userCashMoney.toFloat()).toFloat()
            // The percent is cut to an Int. It feeds both the label text and the label's
            // horizontal bias.
            val progress = ((config.userCashMoney / config.taskCash) * 100).toInt()
            setRemainText(reaminMoney)
            // toInt truncates the target, so 9.9 becomes a max of 9.
            pbWithdrawProgress.max = (config.taskCash).toInt()
            pbWithdrawProgress.progress = config.userCashMoney.toInt()
            setPercentText(progress)
            // 当前进度的文字进度指示器移动位置
            val constraintSet = ConstraintSet()
            constraintSet.clone(clProgressWithdraw)
            // The bias moves the label along the bar. Progress 40 gives 40 / 100f = 0.4, placing
            // it 40% of the way across the free space in clProgressWithdraw.
            constraintSet.setHorizontalBias(
                tvProgressWithdrawIndicator.id,
                progress.div(100f)
            )
            constraintSet.applyTo(clProgressWithdraw)
        }
    }

    fun setPercentText(percent: Int) {
        val fullText = StringDecryptor.decrypt("", "") + "$percent" + "%"
        val pattern = StringDecryptor.decrypt("", "")
        val spannable = SpannableString(fullText)
        val span = ForegroundColorSpan(Color.parseColor(pattern))
        // Colors only the text between two markers: from the character after the first marker's
        // index up to, but not including, the second marker's index.
        spannable.setSpan(
            span,
            fullText.indexOf(StringDecryptor.decrypt("", "")) + 1,
            fullText.indexOf(StringDecryptor.decrypt("", "")),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvProgressWithdrawIndicator.text = spannable
    }

    fun setRemainText(amount: Float) {
        // The decrypted format string receives the float. If the target is 10 and the balance 3.5,
        // the amount is 6.5.
        val fullText = String.format(
            StringDecryptor.decrypt("", ""), amount
        )
        val pattern = StringDecryptor.decrypt("", "")
        val spannable = SpannableString(fullText)
        val span = ForegroundColorSpan(Color.parseColor(pattern))
        spannable.setSpan(
            span,
            fullText.indexOf(StringDecryptor.decrypt("", "")) + 1,
            fullText.indexOf(StringDecryptor.decrypt("", "")),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvWithdrawRemain.text = spannable
    }

    /**
     * Random().nextInt(lamps.size) throws on an empty list, which is why vBr only calls this when
     * the list is non-empty. Both animators are cancelled first so that a new call replaces a
     * running cycle.
     */
    fun startVipRecordAnimator(lamps: List<RecentVipRecordResponse.LampsBean>) {
        alphaAnimator?.cancel()
        translateAnimator?.cancel()
        binding.clRecentVipRecord.visibility = View.VISIBLE
        val firstLamp = lamps[Random().nextInt(lamps.size)]
        ImageLoader2.instance.loadAvatarWithFlag(g5F2(),
            firstLamp.userHeadUrl,
            binding.ivRecentVipRecordHead,
            true,
            false)
        // Keeps at most the first 4 characters of the user name, then appends timeMinutes and a
        // decrypted suffix.
        binding.tvRecentVipRecordContent.text = firstLamp.userName.take(4) + StringBuilder().append("").append(firstLamp.timeMinutes).append(
            StringDecryptor.decrypt("", "")
        ).toString()
        // This measured height is the step size of every move: in from 0 to px, then out from px
        // to 2 * px.
        val px = binding.clRecentVipRecord.measuredHeight

        alphaAnimator = ObjectAnimator.ofFloat(binding.clRecentVipRecord,
            StringDecryptor.decrypt("", ""),
            0f,
            1f).apply {
            duration = 750
        }
        translateAnimator =
            ObjectAnimator.ofFloat(binding.clRecentVipRecord,
                StringDecryptor.decrypt("", ""),
                0f,
                px.toFloat()).apply {
                duration = 750
                // Only translateAnimator has a listener, so its end alone drives the loop. Both
                // animators share the 750 ms duration.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Alternates between showing a new random record and fading the current one out
                        activity.lifecycleScope.launchWhenResumed {
                            alphaAnimator?.cancel()
                            if (flipped) {
                                val lamp = lamps[Random().nextInt(lamps.size)]
                                ImageLoader2.instance.loadAvatarWithFlag(
                                    activity,
                                    lamp.userHeadUrl,
                                    binding.ivRecentVipRecordHead,
                                    true,
                                    false
                                )
                                binding.tvRecentVipRecordContent.text = lamp.userName.take(4) + StringBuilder().append("")
                                    .append(lamp.timeMinutes).append(
                                    StringDecryptor.decrypt("", "")
                                ).toString()
                                // Resets the view to the start of the cycle, because the previous
                                // pass left it at 2 * px.
                                binding.clRecentVipRecord.translationY = 0f
                                translateAnimator?.setFloatValues(0f, px.toFloat())
                                alphaAnimator?.setFloatValues(0f, 1f)
                            } else {
                                withContext(Dispatchers.IO) {
                                    // This wait is how long a record stays on screen before it
                                    // fades out.
                                    delay(3000)
                                }
                                translateAnimator?.setFloatValues(px.toFloat(), 2 * px.toFloat())
                                alphaAnimator?.setFloatValues(1f, 0f)
                            }
                            // Flipping here makes the two branches alternate: show, hold 3 s and
                            // fade out, then show a new record, and so on.
                            flipped = !flipped
                            alphaAnimator?.start()
                            translateAnimator?.start()
                        }
                    }
                })
            }
        // Only the first pass runs through this set. Later passes restart each animator directly
        // from the end listener.
        AnimatorSet().apply {
            playTogether(alphaAnimator, translateAnimator)
        }.start()
    }


    override fun SV4(): Boolean {
        // Records the event with TAG, then returns whatever the superclass returns.
        VideoEffectTracker.track(
            TAG,
            StringDecryptor.decrypt("", ""),
            ""
        )
        return super.SV4()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Listeners are removed before cancel because cancelling fires onAnimationEnd, which would
        // otherwise launch another pass of the loop.
        translateAnimator?.removeAllListeners()
        translateAnimator?.cancel()
        alphaAnimator?.cancel()
    }

    override fun vBr(contentView: View) {

        super.vBr(contentView)
        // binding is assigned here, and every other method that reads it depends on this.
        binding = DialogNewUserCashProgressBinding.bind(contentView)
        binding.apply {
            // The background, finish button and close button each log their own event before
            // calling zFa.
            viewBg.setOnClickListener {
                VideoEffectTracker.track(
                    TAG,
                    StringDecryptor.decrypt("", ""),
                    ""
                )
                zFa()
            }
            ivBtnGoToFinish.setOnClickListener {
                VideoEffectTracker.track(
                    TAG,
                    StringDecryptor.decrypt("", ""),
                    ""
                )
                zFa()
            }
            ivBtnWithdraw.setOnClickListener {
                VideoEffectTracker.track(
                    TAG,
                    StringDecryptor.decrypt("", ""),
                    ""
                )
                // The withdraw button logs an event and opens a page named by a decrypted string,
                // without calling zFa.
                openPage(
                    StringDecryptor.decrypt("", ""),
                    g5F2()
                )
            }
            ivBtnQuestion.setOnClickListener {
                NewUserCashRuleDialog(g5F2()).e0()
            }
            ivBtnClose.setOnClickListener {
                VideoEffectTracker.track(
                    TAG,
                    StringDecryptor.decrypt("", ""),
                    ""
                )
                zFa()
            }
        }

        // A null config leaves the layout's default values in place.
        NewUserCashActivityMgr.loadConfig()?.also {
            bindConfig(it)
        }

        NewUserCashActivityMgr.recentVipRecord?.lamps?.also {
            if (it.isEmpty()) return@also
            startVipRecordAnimator(it)
        }

    }

    override fun f3v(): Animation {
        // Returns an Animation built from AnimRes.SHOW_ANIM.
        return AnimationFactory.create().withAnimRes(AnimRes.SHOW_ANIM)
            .build()
    }

    override fun zzS(): Animation {
        // Returns an Animation built from AnimRes.DISMISS_ANIM.
        return AnimationFactory.create().withAnimRes(AnimRes.DISMISS_ANIM)
            .build()
    }

}
