package com.zenriza.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenriza.show.R;

/** View binding of layout qtxx_fragment_filter. */
public final class QtxxFragmentFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final View originFilter;

  @NonNull
  public final View warmFilter;

  @NonNull
  public final View pencilFilter;

  @NonNull
  public final View mononokeFilter;

  @NonNull
  public final View lavenderFilter;

  private QtxxFragmentFilterBinding(@NonNull View rootView) {
    this.root = (LinearLayout) rootView;
    this.originFilter = find(rootView, R.id.iv_filter_origin);
    this.warmFilter = find(rootView, R.id.iv_filter_warm);
    this.pencilFilter = find(rootView, R.id.iv_filter_pencil);
    this.mononokeFilter = find(rootView, R.id.iv_filter_mononoke);
    this.lavenderFilter = find(rootView, R.id.iv_filter_lavender);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static QtxxFragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QtxxFragmentFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qtxx_fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QtxxFragmentFilterBinding bind(@NonNull View rootView) {
    return new QtxxFragmentFilterBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
