/*
 * Serializable base that holds the push payload fields Gson fills from JSON; the notification
 * subclass extends it, and the manager reads its copywriting, background and image list.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecoder

@Keep
open class JpushCustomBean : Serializable {
    //跳转哪个页面
    var targetPage: Int = 0

    /**
     * 消息ID
     */
    var messageId: String = ""

    /**
     *  背景主图
     */
    var backgroundImage: String = ""

    /**
     *  背景颜色
     */
    var backgroundColor: String = ""

    /**
     * 文案ID
     */
    var copywritingId: String = ""

    /**
     * 图片列表
     */
    var imageArrList: ArrayList<String> = arrayListOf()

    /**
     * Joins a decoded label before each field in turn, prints the list in its own bracketed form
     * such as [a, b], and closes with ")".
     */
    override fun toString(): String {
        return StringDecoder.decode("") + messageId +
                StringDecoder.decode("") + backgroundImage +
                StringDecoder.decode("") + backgroundColor +
                StringDecoder.decode("") + copywritingId +
                StringDecoder.decode("") + imageArrList +
                StringDecoder.decode("") + targetPage +
                ")"
    }
}
