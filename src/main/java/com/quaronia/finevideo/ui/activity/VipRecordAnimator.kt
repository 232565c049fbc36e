/*
 * Alternates a recent-VIP banner between a show phase and a hide phase on each call, choosing the
 * phase from the activity's isAdClosed flag and flipping that flag afterwards. The show phase
 * fills the banner from one random lamp entry, then slides it in while fading it in. The hide
 * phase first waits off the main thread, then slides the banner further along while fading it out.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ImageLoader2
import unnamed.vm4

internal suspend fun VipActivity.animateRecentVipRecordEnd(
    lamps: List<RecentVipRecordResponse.LampsBean>,
    height: Int
) {
    // Stops any running fade before new start and end values are set below, so a fade still in
    // progress does not carry on with stale values.
    alphaAnimator?.cancel()
    // 在底部，开始网上移动展示点亮VIP信息，并isAdClosed取反
    if (isAdClosed) {
        // Picks one entry at random, so lamps must be non-empty, because Random.nextInt with a
        // bound of 0 throws IllegalArgumentException.
        lamps[Random().nextInt(lamps.size)].apply {
            // 头像
            ImageLoader2.instance.loadAvatarWithFlag(
                this@animateRecentVipRecordEnd,
                this.userHeadUrl,
                binding.ivRecentVipRecordHead,
                true,
                false
            )
            // 内容
            binding.tvRecentVipRecordContent.text =
                buildString {
                    // Keeps at most the first four characters, and a shorter name is kept whole.
                    append(userName.take(4))
                    append("")
                    append(timeMinutes)
                    append(vm4.VWY("", ""))
                }
            // 点亮的vip
            binding.tvRecentVipRecordRight.text = buildString {
                append(vm4.VWY("", ""))
                append(vipPackage)
            }

            // 要进入试图的空块
            binding.clRecentVipRecord.translationY = 0f
            // Moves the banner from 0 to height, so with height 120 it slides from 0 to 120 px.
            slideAnimator?.setFloatValues(0f, height.toFloat())
            alphaAnimator?.setFloatValues(0f, 1f)
        }
    } else {
        // Suspends this coroutine until awaitVipRecordAnimator returns on the IO dispatcher, so
        // the hide values and start calls below run only after it finishes.
        withContext(Dispatchers.IO){
            awaitVipRecordAnimator()
        }

            // Continues in the same direction from where the show phase stopped, so with height
            // 120 it slides from 120 to 240.
            slideAnimator?.setFloatValues(
                height.toFloat(),
                height.toFloat() * 2
            )
            alphaAnimator?.setFloatValues(1F, 0F)

    }
    // 交换进行状态
    isAdClosed = !isAdClosed
    // Both animators start with the values set in whichever branch ran, and the toggle above makes
    // the next call take the other branch.
    alphaAnimator?.start()
    slideAnimator?.start()
}
