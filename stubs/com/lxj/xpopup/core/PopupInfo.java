// Stand-in for XPopup (li-xiaojun): com.lxj.xpopup.core.PopupInfo.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

/** The options a popup is shown with (set through XPopup.Builder). */
public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public boolean hasBlurBg = false;
    public boolean hasStatusBar = true;
    public boolean isDestroyOnDismiss = false;
    public PopupAnimation popupAnimation = null;
    public View atView = null;
    /** The widest the content may be, in px (0: the popup's own). */
    public int maxWidth = 0;
    /** Where the content sits in the layer (0: the popup's own). */
    public int popupGravity = 0;
}
