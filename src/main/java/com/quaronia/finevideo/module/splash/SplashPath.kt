package com.quaronia.finevideo.module.splash

/** Where the splash screen goes next. */
enum class SplashPath { TO_MAIN }
