/*
 * Mutable holder of query pairs, header pairs and body text, all starting empty.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class SignRequestInfo(
    var queryList: ArrayList<Pair<String, String>> = ArrayList(),
    var signedHeadersList: ArrayList<Pair<String, String>> = ArrayList(),
    var requestBodyStr: String = ""
)
