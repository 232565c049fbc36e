package com.quaronia.finevideo.module.main.main.bean

import androidx.annotation.Keep

//素材的详细实体
@Keep
  data class MaterialCarryDetail(
    val img: String?,
    //跳转页面类型，1-神会员，2-app，3-广告
    val redirectType: Int,
    //跳转url
    val redirectUrl: String?,
    //是否展示，2-展示
    val showState: Int,
    val title: String?,
    val lockType: Int,
    val templateId: String?,
    val classifyId: String?,

    val tabid: Int,
    // 模板类型，1-普通，2-图片，3-定格，4-普通（特效模板）.5 adobe after effects 模板
    val templateType: Int,
    //埋点使用，看过模版0-32，其他用主页的0，1
    val  actionType: Int
)
