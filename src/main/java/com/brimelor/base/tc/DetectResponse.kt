/*
 * Describes the face detections for one image, and builds them from big-data detection results by
 * turning each corner-form box into an origin plus width and height.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.brimelor.base.bigdata.BigDataCheckPhotoResult
import unnamed.StringDecoder

@Keep
class DetectResponse {
    var selectFaceInfo: FaceInfo? = null
    var FaceInfos: List<FaceInfo>? = null
    var ImageWidth = 0   //原始请求的图片宽度px
    var ImageHeight = 0  //原始请求的图片高度px
    var bigDataOssUrl: String = "" //这张结果图对应的阿里云上传图片地址

    companion object {
        /**
         * Each kept detection keeps its keypoints; for example, location [10, 20, 50, 80] gives
         * X=10, Y=20, Width=40, Height=60, while ImageHeight and selectFaceInfo keep their
         * defaults.
         */
        fun fromDetections(imageWidth: Int, detections: List<BigDataCheckPhotoResult.Detection>, url: String): DetectResponse {
            val faceInfos = ArrayList<FaceInfo>()
            for (detection in detections) {
                val boundingBox = detection.location
                // Skips boxes with fewer than four values so the indexing below cannot fail.
                if (boundingBox.size < 4) {
                    continue
                }
                //left-x  top-y right-x bottom-y
                faceInfos.add(FaceInfo(boundingBox[0].toInt(), boundingBox[1].toInt(),
                        (boundingBox[2] - boundingBox[0]).toInt(),
                        (boundingBox[3] - boundingBox[1]).toInt(), detection.keypoints))
            }
            val rsp = DetectResponse()
            rsp.FaceInfos = faceInfos
            rsp.ImageWidth = imageWidth
            // removeSuffix returns the URL unchanged when it does not end with the decoded text.
            rsp.bigDataOssUrl = url.removeSuffix(StringDecoder.decode(""))
            return rsp
        }
    }
}
