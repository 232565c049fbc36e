// Stand-in for XPopup (li-xiaojun): com.lxj.xpopup.enums.PopupAnimation.
package com.lxj.xpopup.enums;

/** How a popup's content comes in and goes out. */
public enum PopupAnimation {
    ScaleAlphaFromCenter, TranslateFromTop, TranslateFromBottom, NoAnimation
}
