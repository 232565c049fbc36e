/*
 * Data holder for one free-material count, kept by @Keep so shrinking doesn't remove or rename it.
 */
package com.quaronia.finevideo.module.user.bean

import androidx.annotation.Keep
import unnamed.StringDecryptor

@Keep
data class UnLockByWatchAdDirectlyResponse(val userFreeMaterialNum: Int){
    /**
     * Joins a decrypted prefix, the count and ")".
     */
    override fun toString(): String = StringDecryptor.decrypt("", "") + userFreeMaterialNum + ")"
}
