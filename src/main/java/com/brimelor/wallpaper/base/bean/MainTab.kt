package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

/** One tab of the main screen as the server's tab list gives it. */
@Keep
class MainTab
