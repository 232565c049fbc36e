package com.quaronia.finevideo.module.main.main.bean

import androidx.annotation.Keep

//素材的详细实体
@Keep
data class MaterialCarryDetailItem(
    val actionType :Int = 0,
    val templateId: String?,
    val classifyId: String?,
    val tabid: Int,
    // 模板类型，1-普通，2-图片，3-定格，4-普通（特效模板）.5 adobe after effects 模板
    val templateType: Int,
    //模板等级 0：不是等级模板 ，1-等级模板VIP ，2-等级模板SVIP ，3-等级模板未登录
    val lockType :Int = 0,
)
