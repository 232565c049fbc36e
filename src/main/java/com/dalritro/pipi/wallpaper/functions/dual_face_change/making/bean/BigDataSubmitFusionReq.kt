/*
 * Builds the parameters for submitting a face-fusion job and passes them to BaseRequest at
 * construction. buildParams keeps only the non-empty URLs and records their 1-based positions. It
 * then serializes those, the bboxes and kpss lists, and the video number into a JSON string with
 * Gson. Finally it wraps that string in an outer map alongside the material id.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean

import androidx.annotation.Keep
import com.google.gson.Gson
import unnamed.BaseRequest
import unnamed.StringUtils

/**
`大数据人脸融合任务提交`请求参数
 * */
@Keep
data class BigDataSubmitFusionReq(
    val urlsList: List<String>, val bboxes: List<List<Int>>, val kpss: List<List<List<Double>>>,  val materialId:String, val videoNo:String) : BaseRequest(buildParams(urlsList, bboxes, kpss, materialId, videoNo)) {
    companion object {
        //返回非空项的序号列表（从 1 开始计数）
        fun nonEmptyIndices(list: List<String>):List<Int>{
            val result = mutableListOf<Int>()
            list.forEachIndexed { index, item ->
                if(item.isNotEmpty()){
                    // The index is shifted by one, so for ["a", "", "b"] the result is [1, 3].
                    result.add(index+1)
                }
            }
            return result
        }


        private fun buildParams(urlsList: List<String>,  bboxes: List<List<Int>>, kpss: List<List<List<Double>>>, materialId:String, videoNo:String): Array<Pair<String, Any>> {
            var rootKey = ""
            var jsonKey = ""
            val gson = Gson()
            var filteredUrlsKey = ""
            var tempparams : ArrayList<String> = arrayListOf()
            // Keeps only non-empty URLs in their original order, so their count and order match
            // the indices returned by nonEmptyIndices.
            urlsList.forEach { url->
                url.let {
                    if(StringUtils.isNotEmpty(it)){
                        tempparams.add(url)
                    }
                }
            }
            val reqParam =  mapOf(
                "" to nonEmptyIndices(urlsList),
                "" to kpss,
                "" to bboxes,
                "" to listOf(mapOf("" to videoNo)),
                filteredUrlsKey to tempparams
            )
            // The Gson-encoded reqParam goes into this outer map as a JSON string, not as a nested
            // object.
            val requestParams =  mapOf(
                "" to "",
                "" to "",
                jsonKey to gson.toJson(reqParam),
                "" to "",
                "" to ""
            )
            return arrayOf(
                rootKey to requestParams,
                "" to materialId
            )
        }
    }

}
