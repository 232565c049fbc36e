/*
 * Holds five fixed lists of decoded strings and groups them under decoded keys in one hash map.
 * The caller sets selectedIndex, then calls publishSelectedItems, which finds the key at that
 * position in the map's key order and posts that key's list to contentLiveData for observers.
 */
package com.zenriza.show.nature.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class QTXXMainVM : ViewModel() {

    /**
     * Must lie in 0 until the number of map keys, or the key lookup throws
     * IndexOutOfBoundsException; with five distinct keys, valid values are 0 to 4.
     */
    var selectedIndex = 0

    /**
     * The map captures these list objects when it is built, so reassigning this var afterwards
     * leaves categoryMap holding the old list.
     */
    var primaryItems = listOf(
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode("")
    )

    var secondaryItems = listOf(
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode("")
    )

    val tertiaryItems = listOf(
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode("")
    )

    val extraItems = listOf(
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode("")
    )

    val moreItems = listOf(
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode(""),
        unnamed.StringDecoder.decode("")
    )

    /**
     * These lists must be declared above the map because property initializers run top to bottom.
     * HashMap iteration order is not insertion order, so index 0 need not select primaryItems. If
     * two decoded keys are equal, the later pair overwrites the earlier one and the map has fewer
     * keys.
     */
    val categoryMap = hashMapOf(
        unnamed.HeaderPair.create(unnamed.StringDecoder.decode(""), primaryItems),
        unnamed.HeaderPair.create(unnamed.StringDecoder.decode(""), secondaryItems),
        unnamed.HeaderPair.create(unnamed.StringDecoder.decode(""), tertiaryItems),
        unnamed.HeaderPair.create(unnamed.StringDecoder.decode(""), extraItems),
        unnamed.HeaderPair.create(unnamed.StringDecoder.decode(""), moreItems)
    )

    /**
     * Has no initial value, so observers receive nothing until the first publish.
     */
    val contentLiveData = MutableLiveData<List<String>>()

    // Items of the category whose key sits at the selected position in the map's key order.
    fun getSelectedItems(): List<String> {
        return categoryMap[categoryMap.keys.toList()[selectedIndex]] ?: emptyList()
    }

    fun publishSelectedItems() {
        // postValue can be called from any thread and delivers on the main thread; if several
        // posts arrive before delivery, only the last one reaches observers.
        contentLiveData.postValue(getSelectedItems())
    }

}
