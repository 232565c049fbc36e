// Stand-in for XPopup (li-xiaojun): com.lxj.xpopup.core.CenterPopupView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

/** A popup whose content sits in the middle of the window. */
public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    /** The inflated content of getImplLayoutId(). */
    protected View contentView;

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        contentView = getPopupImplView();
    }
}
