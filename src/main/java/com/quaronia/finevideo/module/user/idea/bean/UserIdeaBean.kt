/*
 * Data holder for one integer, kept by @Keep so shrinking doesn't remove or rename it.
 */
package com.quaronia.finevideo.module.user.idea.bean

import androidx.annotation.Keep
import unnamed.StringDecryptor

@Keep
data class UserIdeaBean(val userIdea: Int){
    /**
     * Joins a decrypted prefix, the value and ")".
     */
    override fun toString(): String = StringDecryptor.decrypt("", "") + userIdea + ")"
}
