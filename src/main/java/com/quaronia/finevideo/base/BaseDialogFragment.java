/*
 * Base class for dialog fragments. Subclasses supply a layout id and bind its views through a
 * ViewHolder that caches lookups by id. Chained setters only store settings in fields; onStart
 * applies them to the dialog window, so they take effect on the next start. Lifecycle and
 * visibility callbacks are forwarded to the analytics tracker after the framework call.
 */
package com.quaronia.finevideo.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Read from getLayoutRes in onCreate and inflated in onCreateView, so getLayoutRes must return
     * a valid layout by onCreate.
     */
    @LayoutRes
    public int layoutResId;
    /**
     * The default of 0 means the area behind the dialog is not dimmed.
     */
    public float dimAmount = 0;
    public DialogInterface.OnDismissListener dismissListener;

    public boolean initialized = false;
    /**
     * This value is in dp and is used only when width is 0.
     */
    public int horizontalMargin = 0;
    /**
     * Width and height are in dp. A width of 0 means screen width minus margins, and a height of 0
     * means wrap content.
     */
    public int width;
    public int height;
    /**
     * 0 keeps the window's default animations.
     */
    public int windowAnimations = 0;
    public boolean cancelable = true;
    public boolean showBottom;

    public final void applyWindowAttributes() {
        // Called from onStart, after the dialog has been created.
        Window window = getDialog().getWindow();

        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.dimAmount = dimAmount;
            if (showBottom) {
                windowParams.gravity = Gravity.BOTTOM;
            }
            // A width of 0 fills the screen minus the horizontal margin on both sides
            if (width == 0) {
                // For example, a 1080 px screen at density 3 with a 16 dp margin gives 1080 - 2*48
                // = 984 px.
                windowParams.width = getScreenWidth(getContext()) - 2 * dp2px(getContext(), horizontalMargin);
            } else {
                // For example, 300 dp at density 2 gives 600 px.
                windowParams.width = dp2px(getContext(), width);
            }
            if (height == 0) {
                windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                windowParams.height = dp2px(getContext(), height);
            }
            if (windowAnimations != 0) {
                window.setWindowAnimations(windowAnimations);
            }
            // A default ColorDrawable is transparent and replaces the window's own background, so
            // the inflated layout supplies the visible background.
            window.setBackgroundDrawable(new ColorDrawable());
            // Edits to the params take effect only once they are passed back through
            // setAttributes.
            window.setAttributes(windowParams);
        }
        // Runs even when the window is null, so the cancelable flag is always applied.
        setCancelable(cancelable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutResId = getLayoutRes();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutResId, container, false);
        // A new holder per inflation keeps its cache tied to this view tree.
        ViewHolder viewHolder = ViewHolder.create(view);
        bindViews(viewHolder, this);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so settings changed while the dialog was stopped are picked up when
        // it returns.
        applyWindowAttributes();
    }

    /**
     * Values are in dp, and 0 selects the defaults described on the fields; returns this for
     * chaining.
     */
    public BaseDialogFragment setSize(int dialogWidth, int dialogHeight) {
        width = dialogWidth;
        height = dialogHeight;
        return this;
    }

    public BaseDialogFragment setWidth(int width) {
        this.width = width;
        return this;
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, so 11 dp at density 1.5 gives
        // 16.5 + 0.5 = 17.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public abstract int getLayoutRes();

    public abstract void bindViews(ViewHolder holder, BaseDialogFragment dialogFragment);

    /**
     * The tag comes from the current time in milliseconds, so two dialogs shown in the same
     * millisecond share a tag.
     */
    public BaseDialogFragment show(FragmentManager manager) {
        try {
            // Showing can throw IllegalStateException, for example once the host's state has been
            // saved.
            super.show(manager, String.valueOf(System.currentTimeMillis()));
        } catch (IllegalStateException e) {
            // Showing failed; the dialog is simply not shown
        }

        return this;
    }

    public BaseDialogFragment setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseDialogFragment setWindowAnimations(@StyleRes int windowAnimations) {
        this.windowAnimations = windowAnimations;
        return this;
    }

    /**
     * The range annotation only guides lint checks; the value is stored without clamping.
     */
    public BaseDialogFragment setDimAmount(@FloatRange(from = 0, to = 1f) float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Unlike DialogFragment.setCancelable, this only stores the flag, which takes effect at the
     * next onStart.
     */
    public BaseDialogFragment setCancelable2(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public BaseDialogFragment setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
        return this;
    }

    public BaseDialogFragment setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public static class ViewHolder {
        public SparseArray<View> viewCache;
        public View rootView;

        public ViewHolder(View v) {
            rootView = v;
            viewCache = new SparseArray<>();
        }

        public static ViewHolder create(View v) {
            return new ViewHolder(v);
        }

        public <T extends View> T findView(@IdRes int id) {
            // An id that is not found caches null, so later calls search the tree again.
            View v = viewCache.get(id);
            if (v == null) {
                v = rootView.findViewById(id);
                viewCache.put(id, v);
            }
            // The cast is unchecked; a wrong target type fails with ClassCastException where the
            // caller assigns the result.
            return (T) v;
        }

        /**
         * Throws ClassCastException if the id does not refer to a TextView, and
         * NullPointerException if no view has that id.
         */
        public void setText2(int textViewId, String text) {
            ((TextView) findView(textViewId)).setText(text);
        }

        public void setTextColor2(int textViewId, int color) {
            ((TextView) findView(textViewId)).setTextColor(color);
        }

        public void setOnClick(int viewId, View.OnClickListener listener) {
            findView(viewId).setOnClickListener(listener);
        }

        public void setBackgroundRes(int viewId, int resId) {
            findView(viewId).setBackgroundResource(resId);
        }

        public void setBackgroundColor2(int viewId, int color) {
            findView(viewId).setBackgroundColor(color);
        }
    }

    /**
     * Each tracked override calls super first and then reports the event to the tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


}
