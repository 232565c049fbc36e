package com.quaronia.finevideo.module.vip.vipcenter.vm

import androidx.lifecycle.ViewModel

/** The VIP centre keeps no state of its own: it shows the saved login. */
class VipCenterVM : ViewModel()
