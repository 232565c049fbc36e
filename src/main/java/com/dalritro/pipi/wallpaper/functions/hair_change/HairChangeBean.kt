/*
 * Models one hair-style option: its level, unlock and free flags, VIP status and an optional
 * result, and answers the BaseBean queries from those fields. The VIP query passes vipStatus
 * straight through.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean

import unnamed.StringDecoder

/**
 * Desc:换发型
 */
@Keep
data class HairChangeBean (

        /**
         * 等级
         */
        val level: Int,
        var isUnlock:Boolean = false,
        val vipStatus: Int = 0,
        var hairResultBean: HairResultBean?=null,
        var isFree:Boolean = false
): BaseBean() {
    override fun getExecId(): String {
        return ""
    }

    override fun getExecVipFeatures(): Int {
        return vipStatus
    }

    override fun getExtName(): String {
        // Levels 1, 2 and 3 each map to their own decoded name; zero, negative or higher levels
        // fall to the else branch and get no name.
        return when(level) {
            1-> {
                StringDecoder.decode("")
            }
            2-> {
                StringDecoder.decode("")
            }
            3-> {
                StringDecoder.decode("")
            }
            else->{
                ""
            }
        }

    }

}
