package com.quaronia.finevideo.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.gyf.barlibrary.ImmersionBar;
import com.quaronia.finevideo.R;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the view-binding screens: the binding comes from the first type argument's inflate(LayoutInflater),
 * the view model from the second (none when that is the abstract ViewModel itself). onCreate then calls the
 * hooks in turn: status bar, views, data, listeners, observers, page tracking. The binding and the view model
 * are each one object under the names the screens use.
 */
public abstract class BaseVBActivity<VB extends ViewBinding, VM extends ViewModel> extends SupportActivity {

    public VB binding, mBinding, mView;
    public VM viewModel, mViewModel, mVM, vm;
    private final Map<Integer, View> viewCache = new HashMap<>();
    private Dialog loadingDialog;

    public VB getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        try {
            binding = mBinding = mView = (VB) ((Class<?>) types[0])
                    .getMethod("inflate", android.view.LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        setContentView(binding.getRoot());
        Class<VM> vmClass = (Class<VM>) types[1];
        if (!Modifier.isAbstract(vmClass.getModifiers())) {
            viewModel = mViewModel = mVM = vm = new ViewModelProvider(this).get(vmClass);
        }
        initStatusBar();
        initImmersionBar();
        initToolbar();
        initView();
        initViews();
        setupViews();
        initWebView();
        initData();
        initListener();
        initListeners();
        bindListeners();
        bindClickListeners();
        observeViewModel();
        initObserver();
        startObserve();
        trackPageView();
        reportPageEvent();
        trackPageExposure();
    }

    /** Status bar in the colour of {@link #getStatusBarColor()}, dark text. */
    public void initStatusBar() {
        ImmersionBar.with(this).statusBarColor(getStatusBarColor()).statusBarDarkFont(true).init();
    }

    /** Colour resource of the status bar. */
    public int getStatusBarColor() {
        return R.color.white;
    }

    public void initImmersionBar() {
    }

    public void initToolbar() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void setupViews() {
    }

    public void initWebView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void bindListeners() {
    }

    public void bindClickListeners() {
    }

    public void observeViewModel() {
    }

    public void initObserver() {
    }

    public void startObserve() {
    }

    /** Page-view hooks, called once the page is set up. */
    public void trackPageView() {
    }

    public void reportPageEvent() {
    }

    public void trackPageExposure() {
    }

    /** Called on every resume. */
    public void onPageResume() {
    }

    public void onPageShow() {
    }

    /** Called on every pause. */
    public void onPageLeave() {
    }

    /** Called on destroy to free a player the page holds. */
    public void releasePlayer() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageResume();
        onPageShow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageLeave();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        releasePlayer();
        clearViewCache();
        super.onDestroy();
    }

    /**
     * The back key runs down this chain; a screen overrides the step it needs and calls super to go on.
     * The last step closes the screen through the fragment stack of SupportActivity.
     */
    @Override
    public void onBackPressedSupport() {
        handleBackPressed();
    }

    public void handleBackPressed() {
        handleBack();
    }

    public void handleBack() {
        navigateBack();
    }

    public void navigateBack() {
        goBack();
    }

    public void goBack() {
        onBack();
    }

    public void onBack() {
        closePage();
    }

    public void closePage() {
        super.onBackPressedSupport();
    }

    /** A modal spinner over the page. */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        if (!isFinishing()) loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /** The view of that id, looked up once. */
    public View findViewCached(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) viewCache.put(id, view);
        }
        return view;
    }

    public View findCachedView(int id) {
        return findViewCached(id);
    }

    public void clearViewCache() {
        viewCache.clear();
    }
}
