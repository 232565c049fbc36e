/*
 * Carries the extra fields for an effects event on top of EventHelper, plus the current order
 * object. The runtime type of that object tells which function it belongs to, and its
 * execVipFeatures value tells the unlock path.
 */
package com.dalritro.pipi.wallpaper.detail

import com.brimelor.wallpaper.base.EventHelper
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.OrderInfo

class MakeEffectsExtParams : EventHelper() {
    var bean: OrderInfo? = null

    var objectId: String = ""

    var activityEnter: String = ""

    var eventType: String = ""

    var algExpName: String = ""

    var objectState: String = ""

    var nicePayType: String = ""

    var scene: FunctionScene = FunctionScene.UNKNOWN

    /**
     * Each type check stands alone, and a null bean makes all three checks and both unlock checks
     * return false.
     */
    fun isVideoChange(): Boolean = bean is MaterialBean

    fun isAgeChange(): Boolean = bean is AgeChangeBean

    fun isStyleDesign(): Boolean = bean is HairChangeBean

    // execVipFeatures: 0 means the feature is unlocked by an ad, 1 means it needs VIP
    fun adUnlock(): Boolean = bean?.execVipFeatures == 0

    fun vipUnlock(): Boolean = bean?.execVipFeatures == 1
}
