/*
 * Holds ad tuning values as mutable fields with built-in defaults: how many ads a list feed shows
 * and how they are spaced, the chance of an ad when image selection or the unlock dialog closes,
 * home-page ad intervals, countdown and page durations, and an ad-load timeout. Callers read or
 * overwrite the fields directly, and nothing checks their ranges.
 */
package com.brimelor.base.ad.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
class AppConfigBean {

    /**
     * Prints only the five _sm fields, each after a decoded label, and closes with ')'.
     */
    override fun toString(): String {
        return StringDecoder.曓嚫曓嚫曓("")+ listN21Ad_sm +
                StringDecoder.曓嚫曓嚫曓("")+ listFixedAd_sm +
                StringDecoder.曓嚫曓嚫曓("")+ detailListScrollN21Ad_sm +
                StringDecoder.曓嚫曓嚫曓("")+ close4ImgSelectProbability_sm +
                StringDecoder.曓嚫曓嚫曓("")+ close4UnlockDialogProbability_sm +
                ")"
    }

    /**
     * 新用户未看广告，领取福利的时候会弹广告的
     */
    var newUserGiftShowAdTime = 0;

    /**
     * 列表流内一卡顶多展示几个广告
     */
    var listN21Ad_sm = 7;

    /**
     * 列表流内每隔多少张显示一个广告
     */
    var listFixedAd_sm = 3;

    var detailListScrollN21Ad_sm = 8;

    /**
     * 图片选择关闭时展示广告概率
     */
    var close4ImgSelectProbability_sm = 30;

    /**
     * 付费弹窗关闭时广告概率
     */
    var close4UnlockDialogProbability_sm = 30;

/**
     * app首页根据用户活跃进入时开屏广告后间隔时间弹出一次广告
     */
    var popAd4FirstPageTimeByUserActive = 30;

    /**
     * app首页间隔时间弹出一次广告
     */
    var intervalTime4FirstPageAd = 30;

    /**
     * 瞬息超元素播放时长
     */
    var timeForAdVideoFaceChange = 5;

    /**
     * 过渡页时长
     */
    var timeForAdTransitionPage = 5;

    /**
     * 瞬息超元素制作成功时长
     */
    var timeForAdFirstMakeSuccess = 5;

    /**
     * 新用户福利弹窗倒计时
     */
    var newUserGiftCloseViewTime = 4;

    /**
     * 加载广告超时时间
     */
    var outTime4LoadAd = 10;
}
