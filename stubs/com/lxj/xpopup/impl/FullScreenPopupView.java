// Stand-in for XPopup (li-xiaojun): com.lxj.xpopup.impl.FullScreenPopupView.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;

/** A popup whose content fills the window. */
public abstract class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        ViewGroup.LayoutParams params = getPopupImplView().getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getPopupImplView().setLayoutParams(params);
    }
}
