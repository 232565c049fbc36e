package com.brimelor.base.bigdata

import androidx.annotation.Keep

import org.json.JSONObject

import kotlin.math.min

import unnamed.StringDecoder

@Keep
data class BigDataCheckPhotoResult(
    val isOk: Boolean,
    val reason: List<String>,
    val detections: List<Detection>,
){
    @Keep
    data class Detection(
        val location: List<Double>,
        val keypoints: List<List<Double>>,
    )

    companion object{
        fun fromJson(json: String): BigDataCheckPhotoResult {
            try {
                val jsonObject = JSONObject(json)
                val ok = jsonObject.optBoolean(StringDecoder.decode(""), false)
                val reason = jsonObject.optJSONArray(StringDecoder.decode(""))?.let { array ->
                    (0 until array.length()).map { index -> array.optString(index)}
                } ?: emptyList()
                val locations = jsonObject.optJSONArray(StringDecoder.decode(""))
                val keypoints = jsonObject.optJSONArray(StringDecoder.decode(""))

                // Locations and keypoints are paired by index; extra entries in the longer array are ignored
                val detections = mutableListOf<Detection>().apply {
                    if (locations != null && keypoints != null) {
                        for (index in 0 until min(locations.length(), keypoints.length())) {
                            val location = locations.optJSONArray(index)?.let { locations ->
                                (0 until locations.length()).map { index -> locations.optDouble(index)}
                            } ?: emptyList()
                            val points = keypoints.optJSONArray(index)?.let { points ->
                                (0 until points.length()).map { index ->
                                    val point = points.optJSONArray(index)
                                    point?.let { listOf(point.optDouble(0), point.optDouble(1)) } ?: emptyList()
                                }
                            } ?: emptyList()
                            add(Detection(
                                location,
                                points
                            ))
                        }
                    }
                }
                return BigDataCheckPhotoResult(
                    isOk = ok,
                    reason = reason,
                    detections = detections
                )
            }catch (e: Exception){}
            return BigDataCheckPhotoResult(
                isOk = false,
                reason = listOf(StringDecoder.decode("")),
                detections = emptyList()
            )
        }
    }
}
