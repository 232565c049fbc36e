// Stand-in for ImmersionBar 2.x (gyf): com.gyf.barlibrary.ImmersionBar, a thin shim over the served
// com.gyf.immersionbar.ImmersionBar (3.2.2).
package com.gyf.barlibrary;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/** The 2.x entry point: each call is passed to the 3.x ImmersionBar of the same activity or fragment. */
public class ImmersionBar {
    private final com.gyf.immersionbar.ImmersionBar bar;

    private ImmersionBar(com.gyf.immersionbar.ImmersionBar bar) {
        this.bar = bar;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(activity));
    }

    /**
     * Takes the androidx Fragment, whereas ImmersionBar 2.x took the support-library Fragment.
     */
    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(fragment));
    }

    public ImmersionBar transparentStatusBar() {
        bar.transparentStatusBar();
        return this;
    }

    public ImmersionBar transparentBar() {
        bar.transparentBar();
        return this;
    }

    public ImmersionBar statusBarColor(int statusBarColor) {
        bar.statusBarColor(statusBarColor);
        return this;
    }

    public ImmersionBar statusBarColor(String statusBarColor) {
        bar.statusBarColor(statusBarColor);
        return this;
    }

    public ImmersionBar navigationBarColor(int navigationBarColor) {
        bar.navigationBarColor(navigationBarColor);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        bar.statusBarDarkFont(isDarkFont);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        bar.statusBarDarkFont(isDarkFont, statusAlpha);
        return this;
    }

    public ImmersionBar flymeOSStatusBarFontColor(int flymeOSStatusBarFontColor) {
        bar.flymeOSStatusBarFontColor(flymeOSStatusBarFontColor);
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        bar.fitsSystemWindows(fits);
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        bar.keyboardEnable(enable);
        return this;
    }

    public ImmersionBar reset() {
        bar.reset();
        return this;
    }

    public void init() {
        bar.init();
    }
}
