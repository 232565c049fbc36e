package com.luck.picture.lib

import android.content.Context

import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.DeviceInformation

import unnamed.Prefixes
import unnamed.AppConfig
import unnamed.OssUploader
import unnamed.Strings

suspend fun uploadToOss(media: LocalMedia, context: Context): String {
    val prefix = Prefixes.remotePrefix(Strings.decode(""))
    // The remote root folder depends on the configured upload mode
    val ossFilePath: String = if(AppConfig.uploadMode()==1){
        val fileName = media.fileName
        "${Strings.decode("")}$prefix/${DeviceInformation.deviceId()}/${fileName}"
    }else {
        "${Strings.decode("")}$prefix/${DeviceInformation.deviceId()}/${media.fileName}"
    }
    return OssUploader.upload(context, OssParameters().also {
        it.ossFilePath = ossFilePath
        it.contentType = OssUploader.OssContentType.defaultType()
        it.path = media.cacheFileName
    })
}
