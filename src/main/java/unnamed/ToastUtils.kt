package unnamed

/** The short toast (show, showToast) under the name the emoticon pages use. */
typealias ToastUtils = ToastHelper
