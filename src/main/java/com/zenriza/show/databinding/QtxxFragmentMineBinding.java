package com.zenriza.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenriza.show.R;

/** View binding of layout qtxx_fragment_mine. */
public final class QtxxFragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final View serviceItem;

  @NonNull
  public final View clearCacheItem;

  @NonNull
  public final View feedbackItem;

  @NonNull
  public final View rateItem;

  @NonNull
  public final View shareItem;

  @NonNull
  public final View privacyItem;

  @NonNull
  public final View linkItem;

  @NonNull
  public final TextView linkText;

  private QtxxFragmentMineBinding(@NonNull View rootView) {
    this.root = (LinearLayout) rootView;
    this.serviceItem = find(rootView, R.id.ll_service);
    this.clearCacheItem = find(rootView, R.id.ll_clear_cache);
    this.feedbackItem = find(rootView, R.id.ll_feedback);
    this.rateItem = find(rootView, R.id.ll_rate);
    this.shareItem = find(rootView, R.id.ll_share);
    this.privacyItem = find(rootView, R.id.ll_privacy_policy);
    this.linkItem = find(rootView, R.id.ll_link);
    this.linkText = find(rootView, R.id.tv_link);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static QtxxFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QtxxFragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qtxx_fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QtxxFragmentMineBinding bind(@NonNull View rootView) {
    return new QtxxFragmentMineBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
