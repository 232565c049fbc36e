// Stand-in for XPopup (li-xiaojun): com.lxj.xpopup.core.BasePopupView, shown in a full-screen Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * A popup: the layout of getImplLayoutId() inside a full-window layer (dimmed when hasShadowBg) shown in its own
 * Dialog. onCreate() runs once after the layout is inflated, onShow() when shown, onDismiss() when gone. A touch
 * on the layer outside the content and the back key dismiss it (as PopupInfo says).
 */
public abstract class BasePopupView extends FrameLayout {
    private static final long ANIMATION_DURATION = 250;
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private View implView;
    private boolean creating;
    private boolean dismissRequested;
    private boolean created = false;
    private boolean dismissing = false;

    public BasePopupView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (popupInfo.isDismissOnTouchOutside != Boolean.FALSE) dismiss();
        });
    }

    /** The popup's own layout. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** The widest the content may be, in px (0: no limit). */
    protected int getMaxWidth() {
        return 0;
    }

    /** Where the content sits in the layer. */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    /** The content's width in the layer. */
    protected int getContentWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.ScaleAlphaFromCenter;
    }

    public View getPopupImplView() {
        return implView;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing() && !dismissing;
    }

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void doAfterShow() {
    }

    protected void beforeDismiss() {
    }

    protected void onDismiss() {
    }

    protected void doAfterDismiss() {
    }

    /** The back key: dismisses when allowed; true when handled. */
    protected boolean onBackPressed() {
        if (popupInfo.isDismissOnBackPressed == Boolean.FALSE) return false;
        dismiss();
        return true;
    }

    /** Inflates the content and puts it in the layer. */
    protected void initPopupContent() {
        implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        LayoutParams params = new LayoutParams(getContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams own = implView.getLayoutParams();
        if (own != null && getContentWidth() == ViewGroup.LayoutParams.WRAP_CONTENT) params.width = own.width;
        if (own != null) params.height = own.height;
        int maxWidth = popupInfo.maxWidth > 0 ? popupInfo.maxWidth : getMaxWidth();
        if (maxWidth > 0 && (params.width < 0 || params.width > maxWidth)) params.width = maxWidth;
        params.gravity = popupInfo.popupGravity != 0 ? popupInfo.popupGravity : getContentGravity();
        implView.setClickable(true);
        addView(implView, params);
    }

    public BasePopupView show() {
        if (isShow()) return this;
        if (!created) {
            initPopupContent();
            created = true;
            creating = true;
            onCreate();
            creating = false;
        }
        // The dim is set at once, with no fade, and stays until the dialog goes; XPopup fades the
        // shadow in and out along with the content.
        setBackgroundColor(popupInfo.hasShadowBg != Boolean.FALSE ? SHADOW_COLOR : Color.TRANSPARENT);
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            dialog.setCancelable(false);
            dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP && onBackPressed());
            dialog.setOnDismissListener(d -> {
                dismissing = false;
                onDismiss();
                doAfterDismiss();
                if (popupInfo.isDestroyOnDismiss) {
                    removeAllViews();
                    created = false;
                    dialog = null;
                }
            });
        }
        beforeShow();
        dialog.show();
        if (dismissRequested) {
            // dismissed while it was being created: it goes as soon as it is up
            dismissRequested = false;
            dismiss();
            return this;
        }
        Animation animation = createAnimation(true);
        if (animation != null) implView.startAnimation(animation);
        post(() -> {
            onShow();
            doAfterShow();
        });
        return this;
    }

    public void dismiss() {
        if (creating) {
            dismissRequested = true;
            return;
        }
        if (!isShow()) return;
        dismissing = true;
        beforeDismiss();
        Animation animation = createAnimation(false);
        if (animation == null) {
            dialog.dismiss();
            return;
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                post(() -> {
                    if (dialog != null) dialog.dismiss();
                });
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        implView.startAnimation(animation);
    }

    private Animation createAnimation(boolean in) {
        PopupAnimation kind = popupInfo.popupAnimation != null ? popupInfo.popupAnimation : getDefaultAnimation();
        if (kind == null || kind == PopupAnimation.NoAnimation || implView == null) return null;
        float from = in ? 0f : 1f;
        float to = in ? 1f : 0f;
        Animation animation;
        switch (kind) {
            case TranslateFromBottom:
                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1 - from, Animation.RELATIVE_TO_SELF, 1 - to);
                break;
            case TranslateFromTop:
                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, from - 1, Animation.RELATIVE_TO_SELF, to - 1);
                break;
            default:
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(new AlphaAnimation(from, to));
                float scaleFrom = in ? 0.85f : 1f;
                float scaleTo = in ? 1f : 0.85f;
                set.addAnimation(new ScaleAnimation(scaleFrom, scaleTo, scaleFrom, scaleTo,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
                animation = set;
        }
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(!in);
        return animation;
    }
}
