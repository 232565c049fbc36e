/*
 * Holds the tracking details of an AI-effect template: its lock type, template type, category and
 * name. It is a Serializable data class, so it can be passed wherever Java serialization is
 * needed. Equality, hash code and text form are written out by hand over all four properties.
 */
package com.quaronia.finevideo.module.aieffect.common

import java.io.Serializable

import unnamed.StringDecoder

/**
 * ai 特效埋点信息
 * @property lockType 锁定类型
 * @property templateType 模板类型
 * @property templateCategory 模板所属分类
 * @property templateName 模板名称
 */
data class AIEffectTrackInfo(
    var lockType: Int,
    var templateType: String,
    var templateCategory: String,
    var templateName: String,
) : Serializable {

    /**
     * Compares the same four properties that hashCode combines, so equal objects always produce
     * the same hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AIEffectTrackInfo) return false

        if (lockType != other.lockType) return false
        if (templateType != other.templateType) return false
        if (templateCategory != other.templateCategory) return false
        if (templateName != other.templateName) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, a lockType of 1 starts the result at 1, which is multiplied by 31 three
        // times as each string hash is added. All properties are var, so one must not be changed
        // while the object is a key in a hash-based collection.
        var result = lockType
        result = 31 * result + templateType.hashCode()
        result = 31 * result + templateCategory.hashCode()
        result = 31 * result + templateName.hashCode()
        return result
    }

    override fun toString(): String {
        // Builds the text by joining decoded labels with each property value, ending with a
        // closing parenthesis.
        return StringDecoder.decode(
            "",
            ""
        ) + "$lockType" + StringDecoder.decode(
            "",
            ""
        ) + "$templateType" + StringDecoder.decode("", "") + "$templateCategory" + StringDecoder.decode(
            "",
            ""
        ) + "$templateName" + ")"
    }
}
