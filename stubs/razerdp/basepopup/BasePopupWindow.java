// Stand-in for BasePopup 3.x (razerdp): razerdp.basepopup.BasePopupWindow, backed by android.widget.PopupWindow.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup over the whole window: a dimmed full-screen layer holding the content view at the popup gravity.
 * A touch outside the content or the back key dismisses it (unless turned off); show and dismiss animations come
 * from onCreateShowAnimation / onCreateDismissAnimation.
 */
public abstract class BasePopupWindow {
    private static final int DEFAULT_BACKGROUND = 0x88000000;

    /** Told when the popup has been dismissed. */
    public static abstract class OnDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public abstract void onDismiss();
    }

    /** OnDismissListener under the shrunk name the finevideo dialogs use. */
    public static abstract class dyK extends OnDismissListener {
    }

    private final Context context;
    private final FrameLayout root;
    private final PopupWindow window;
    private View contentView;
    private int popupGravity = Gravity.CENTER;
    private boolean outSideDismiss = true;
    private boolean backPressEnable = true;
    private boolean dismissing = false;
    private boolean fadeEnable = true;
    private OnDismissListener onDismissListener;

    public BasePopupWindow(Context context) {
        this.context = context;
        root = new FrameLayout(context);
        root.setBackgroundColor(DEFAULT_BACKGROUND);
        root.setFocusableInTouchMode(true);
        root.setOnClickListener(v -> {
            if (outSideDismiss) dismiss();
        });
        root.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            return event.getAction() != KeyEvent.ACTION_UP || onBackPressed();
        });
        window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setClippingEnabled(false);
        window.setOnDismissListener(() -> {
            dismissing = false;
            onDismiss();
            if (onDismissListener != null) onDismissListener.onDismiss();
        });
    }

    public Context getContext() {
        return context;
    }

    /** Inflates a layout for setContentView, keeping its root's layout size. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, root, false);
    }

    public void setContentView(int layoutId) {
        setContentView(createPopupById(layoutId));
    }

    public void setContentView(View view) {
        if (contentView != null) root.removeView(contentView);
        contentView = view;
        ViewGroup.LayoutParams source = view.getLayoutParams();
        FrameLayout.LayoutParams params = source == null
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(source);
        params.gravity = popupGravity;
        view.setClickable(true);
        root.addView(view, params);
        onViewCreated(view);
    }

    public View getContentView() {
        return contentView;
    }

    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        popupGravity = gravity;
        if (contentView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            params.gravity = gravity;
            contentView.setLayoutParams(params);
        }
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        this.backPressEnable = backPressEnable;
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        root.setBackgroundColor(color);
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    // ---- callbacks for subclasses ----

    public void onViewCreated(View contentView) {
        vBr(contentView);
    }

    protected Animation onCreateShowAnimation() {
        return zzS();
    }

    protected Animation onCreateDismissAnimation() {
        return f3v();
    }

    /** Called before showing; false cancels the show. */
    public boolean onBeforeShow() {
        return RyO();
    }

    /** Called before dismissing; false keeps the popup. */
    public boolean onBeforeDismiss() {
        return Xr9r();
    }

    /** The back key: dismisses when enabled; true when handled. */
    public boolean onBackPressed() {
        if (!backPressEnable || !SV4()) return false;
        dismiss();
        return true;
    }

    public void onDismiss() {
    }

    // ---- show and dismiss ----

    public void showPopupWindow() {
        if (window.isShowing() || !onBeforeShow()) return;
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) return;
        View anchor = activity.getWindow().getDecorView();
        if (anchor.getWindowToken() == null) {
            anchor.post(this::showPopupWindow);
            return;
        }
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        root.requestFocus();
        if (fadeEnable) {
            root.setAlpha(0f);
            root.animate().alpha(1f).setDuration(200).start();
        }
        Animation animation = onCreateShowAnimation();
        if (animation != null && contentView != null) contentView.startAnimation(animation);
    }

    public void dismiss() {
        dismiss(true);
    }

    public void dismiss(boolean animate) {
        if (!window.isShowing() || dismissing || !onBeforeDismiss()) return;
        Animation animation = animate && contentView != null ? onCreateDismissAnimation() : null;
        if (animation == null) {
            window.dismiss();
            return;
        }
        dismissing = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                root.post(window::dismiss);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        contentView.startAnimation(animation);
    }

    // ---- the shrunk names the finevideo dialogs call and override ----

    public View SsD(int layoutId) {
        return createPopupById(layoutId);
    }

    public void f(View view) {
        setContentView(view);
    }

    public Context g5F2() {
        return getContext();
    }

    public BasePopupWindow J(boolean outSideDismiss) {
        return setOutSideDismiss(outSideDismiss);
    }

    /** Touches outside go through to the window below (they never do in this full-screen stand-in). */
    public BasePopupWindow K(boolean outSideTouchable) {
        return this;
    }

    public BasePopupWindow VJQ(boolean backPressEnable) {
        return setBackPressEnable(backPressEnable);
    }

    /** Whether the dimmed layer fades in on show. */
    public BasePopupWindow L(boolean fadeEnable) {
        this.fadeEnable = fadeEnable;
        return this;
    }

    public BasePopupWindow S(int gravity) {
        return setPopupGravity(gravity);
    }

    public BasePopupWindow G(dyK listener) {
        return setOnDismissListener(listener);
    }

    public boolean ZrZV() {
        return isShowing();
    }

    public void e0() {
        showPopupWindow();
    }

    public void zFa() {
        dismiss(true);
    }

    public void dyK(boolean animate) {
        dismiss(animate);
    }

    /** onViewCreated under its shrunk name. */
    public void vBr(View contentView) {
    }

    /** onBeforeShow under its shrunk name. */
    public boolean RyO() {
        return true;
    }

    /** onCreateShowAnimation under its shrunk name. */
    protected Animation zzS() {
        return null;
    }

    /** onCreateDismissAnimation under its shrunk name. */
    protected Animation f3v() {
        return null;
    }

    /** onBeforeDismiss under its shrunk name. */
    public boolean Xr9r() {
        return true;
    }

    /** The back key under its shrunk name: false keeps the popup. */
    public boolean SV4() {
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Closes the popup at once, without its dismiss animation (when its screen lets go of it). */
    public void release() {
        dismiss(false);
    }
}
