/*
 * Supplies watermark setup in two steps. getWaterMarkViewData builds a bean holding only the
 * requested type, inside ContextSwitcher.withContext on DispatcherProvider's dispatcher.
 * createWaterMarkView then turns that bean into a view bound to a Context, so callers fetch the
 * bean first and pass it in.
 */
package com.quaronia.nature.imagematting.stickerview.utils

import android.content.Context
import com.quaronia.nature.imagematting.stickerview.bean.NatureWaterMarkType
import com.quaronia.nature.imagematting.stickerview.bean.NatureWaterMarkViewBean
import com.quaronia.nature.imagematting.stickerview.watermark.NatureBaseWaterMarkView
import com.quaronia.nature.imagematting.stickerview.watermark.NatureRecordWaterView
import unnamed.ContextSwitcher
import unnamed.DispatcherProvider

/**
 * 功能描述: 水印配置提供，
 */

object NatureWaterMarkStickerProviderFactory {

    suspend fun getWaterMarkViewData(waterMarkType : NatureWaterMarkType): NatureWaterMarkViewBean = ContextSwitcher.withContext(DispatcherProvider.dispatcher()){
       return@withContext NatureWaterMarkViewBean(type = waterMarkType)
    }

    fun createWaterMarkView(context : Context , waterMarkViewBean : NatureWaterMarkViewBean):NatureBaseWaterMarkView{
        return when(waterMarkViewBean.type){
            NatureWaterMarkType.BABY_GROWTH_RECORD_TYPE -> {
                NatureRecordWaterView(context,waterMarkViewBean = waterMarkViewBean);
            }
            else -> {
                // Every other type also gets NatureRecordWaterView, so the when covers all values
                // and never throws.
                NatureRecordWaterView(context,waterMarkViewBean = waterMarkViewBean);
            }
        };
    }

    const val TYPE_CUTE_STICKER = "type_cute_sticker";//贴纸水印类型
    const val TYPE_WATER_MARK = "type_water_mark"; //普通水印类型
}
