// Stand-in for XPopup (li-xiaojun): com.lxj.xpopup.impl.PartShadowPopupView.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

/** A popup that drops down under its anchor view (popupInfo.atView), full width. */
public abstract class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.TOP;
    }

    @Override
    protected int getContentWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.TranslateFromTop;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        View anchor = popupInfo.atView;
        if (anchor == null) return;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getPopupImplView().getLayoutParams();
        // The content always opens below the anchor, and the whole window is dimmed; XPopup shades
        // only the part past the anchor and can open upward.
        params.topMargin = location[1] + anchor.getHeight();
        getPopupImplView().setLayoutParams(params);
    }
}
