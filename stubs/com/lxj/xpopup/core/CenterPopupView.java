// Stand-in for XPopup (li-xiaojun): com.lxj.xpopup.core.CenterPopupView.
package com.lxj.xpopup.core;

import android.content.Context;

/** A popup whose content sits in the middle of the window. */
public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
