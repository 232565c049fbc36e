/*
 * Serializable mutable holder for a file's id, name, MIME and content types, storage path, local
 * path and size.
 */
package com.brimelor.base.oss

import java.io.Serializable

class OssParameters : Serializable {
    var id: String? = null
    var name: String? = null
    var mimeType: String? = null
    var contentType = ""
    var ossFilePath = ""
    var path: String? = null
    var size: Long = 0
}
