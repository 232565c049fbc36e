package com.quaronia.business.net

import java.io.IOException

/** The style-transfer call of the AI style editor; failures come back as the error fields of the answer. */
object BDNetHelper {

    class StyleResult(
        val image: String? = null,
        val error_code: String? = null,
        val error_msg: String? = null,
        val log_id: String? = null
    )

    suspend fun requestConversion(imageBase64: String, style: String): StyleResult = try {
        StyleResult(image = VolcNetHelper.post("bdStyleTrans", style, imageBase64).image)
    } catch (e: IllegalStateException) {
        StyleResult(error_code = "-1", error_msg = e.message)
    } catch (e: IOException) {
        StyleResult(error_code = "-1", error_msg = e.message)
    } catch (e: NullPointerException) {
        StyleResult(error_code = "-1", error_msg = e.message)
    }
}
