/*
 * Builds each subclass's view binding and optional view model in onCreateView, then runs the init
 * hooks with the saved state. Resume, pause and hide changes all pass through dispatchVisible,
 * which reacts only to real changes. Showing runs the first-visible hooks once per view and then
 * the per-show hooks, and hiding runs onFragmentPause. Cached views and the visible flag are reset
 * when the view is destroyed.
 */
package com.quaronia.finevideo.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the view-binding fragments: the binding comes from whichever create hook the fragment gives (else the
 * first type argument's inflate), the view model from the second type argument. Once the view exists the init
 * hooks run; the visibility hooks follow resume/pause and show/hide, the first-visible ones once.
 */
public abstract class BaseVBFragment<VB extends ViewBinding, VM extends ViewModel> extends SupportFragment {

    public VB binding, mBinding, mViewDataBinding;
    public VM viewModel, mViewModel;
    /** The activity the fragment is attached to (null before attach). */
    public FragmentActivity hostActivity;
    private boolean firstVisibleDone;
    private boolean visible;
    private Bundle savedState;
    private final Map<Integer, View> viewCache = new HashMap<>();

    public VB getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    /** Binding hooks: the fragment overrides one of them. */
    public VB createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Returning null defers to the next hook: onCreateView tries createBinding,
        // inflateBinding, getViewBinding and createViewBinding in turn, then the reflective
        // inflate.
        return null;
    }

    public VB inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    public VB getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    public VB createViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostActivity = requireActivity();
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Needs the direct superclass to be this class with concrete type arguments, the binding
        // class first and the view model class second.
        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        VB vb = createBinding(inflater, container);
        if (vb == null) vb = inflateBinding(inflater, container);
        if (vb == null) vb = getViewBinding(inflater, container);
        if (vb == null) vb = createViewBinding(inflater, container);
        if (vb == null) {
            try {
                // Uses the generated static inflate(LayoutInflater, ViewGroup, boolean); false
                // leaves attaching the root to the fragment manager.
                vb = (VB) ((Class<?>) types[0]).getMethod("inflate", LayoutInflater.class, ViewGroup.class,
                        boolean.class).invoke(null, inflater, container, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        binding = mBinding = mViewDataBinding = vb;
        Class<VM> vmClass = (Class<VM>) types[1];
        // A view model already held from an earlier view of this fragment is kept. An abstract
        // class, such as ViewModel itself, means the fragment has none, and a new one is scoped to
        // the fragment.
        if (viewModel == null && !Modifier.isAbstract(vmClass.getModifiers())) {
            viewModel = mViewModel = new ViewModelProvider(this).get(vmClass);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState;
        // Reset for each view, so a re-created view runs the first-visible hooks again.
        firstVisibleDone = false;
        initView(savedInstanceState);
        initViews(savedInstanceState);
        initData(savedInstanceState);
    }

    public void initView(@Nullable Bundle savedInstanceState) {
    }

    public void initViews(@Nullable Bundle savedInstanceState) {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    public void initImmersionBar() {
    }

    /** First time the fragment shows to the user (lazy set-up). */
    public void onFirstUserVisible(@Nullable Bundle savedInstanceState) {
    }

    public void onFirstVisible() {
    }

    /** Every time the fragment shows to the user. */
    public void onVisible() {
    }

    public void onFragmentVisible() {
    }

    public void onFragmentResume() {
    }

    /** Every time the fragment stops showing. */
    public void onFragmentPause() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden stays invisible until it is shown.
        if (!isHidden()) dispatchVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide changes count only while resumed; before that, onResume decides.
        if (isResumed()) dispatchVisible(!hidden);
    }

    private void dispatchVisible(boolean show) {
        // Repeats are dropped, so a fragment that is hidden and then paused gets onFragmentPause
        // once.
        if (show == visible) return;
        visible = show;
        if (!show) {
            onFragmentPause();
            return;
        }
        // Example: the first resume while shown runs onFirstUserVisible and onFirstVisible, then
        // the four per-show calls; a later hide and show runs only those four.
        if (!firstVisibleDone) {
            firstVisibleDone = true;
            onFirstUserVisible(savedState);
            onFirstVisible();
        }
        initImmersionBar();
        onVisible();
        onFragmentVisible();
        onFragmentResume();
    }

    /** True while the fragment is added and its view exists. */
    public boolean isViewAlive() {
        return isAdded() && getView() != null;
    }

    public FragmentActivity hostActivity() {
        // Reads the activity at the time of the call, so it is null when detached, unlike the
        // field set in onAttach.
        return getActivity();
    }

    public Activity currentActivity() {
        return getActivity();
    }

    /** A view model shared with the host activity. */
    public <T extends ViewModel> T getActivityViewModel(Class<T> modelClass) {
        // Scoped to the activity, so the fragments of that activity asking for one class share one
        // instance; requireActivity throws when detached.
        return new ViewModelProvider(requireActivity()).get(modelClass);
    }

    public <T extends ViewModel> T activityViewModel(Class<T> modelClass) {
        return getActivityViewModel(modelClass);
    }

    public void showToast(@Nullable String text) {
        // Skips null text and a fragment without a context.
        if (text != null && getContext() != null) Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** The view of that id in the fragment's view, looked up once. */
    public View findViewCached(int id) {
        View view = viewCache.get(id);
        // With no view, nothing is looked up; a missing id is not cached.
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            if (view != null) viewCache.put(id, view);
        }
        return view;
    }

    public View getViewById(int id) {
        return findViewCached(id);
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next view's first resume passes the repeat check in dispatchVisible.
        visible = false;
        clearViewCache();
    }
}
