package com.brimelor.base.bean

/** What a list item stands for. */
enum class BeanType {
    NONE
}
