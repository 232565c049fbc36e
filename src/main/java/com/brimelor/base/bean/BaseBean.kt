/*
 * Abstract serializable base for list item beans, carrying wallpaper type, page number, reporting
 * strings, the bean's kind and its cover ad slot. unlockType maps the OrderInfo value from
 * getExecVipFeatures to an unlock path.
 */
package com.brimelor.base.bean

import androidx.annotation.Keep
import com.brimelor.base.helper.ListDataHelper
import java.io.Serializable
import unnamed.OrderInfo

@Keep
abstract class BaseBean : Serializable, OrderInfo {

    var wallpaperType: Int = 0;

    var pageNo = -1;

    //埋点上报用，类目对应的壁纸曝光量
    var wallpaperExposure: String? = "";

    //埋点上报用，类目对应的设置意愿度
    var wallpaperIntentionPercent: String? = "";

    //埋点上报用，一级标签 卡片类型
    var primaryLabel: String? = "";

    //埋点上报用，二级标签 卡片样式
    var secondaryLabel: String? = "";

    //埋点上报用，标准设置次数
    var totalWpShowCntStd: String? = "";

    //埋点上报用，设置转化率
    var totalSetWpInteRate: String? = "";

    var beanType = BeanType.NONE;

    var coverAdType = ListDataHelper.ListAdType.NULL;

    //语义化组合
    var effectCode: String? = "";

    /**
     * 功能描述：通过vip类型返回解锁类型
     */
    fun unlockType(): UnlockType = when (getExecVipFeatures()) {
        // A value of 0 needs an ad and 1 needs VIP, while any other value, such as 2 or -1,
        // unlocks for free.
        0 -> UnlockType.Advertise
        1 -> UnlockType.VIP
        else -> UnlockType.Free
    }
}
