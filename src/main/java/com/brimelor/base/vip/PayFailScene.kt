package com.brimelor.base.vip

/** Where a payment failed. */
enum class PayFailScene {
    UNKNOWN
}
