package com.zenriza.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.noober.background.view.BLTextView;
import com.zenriza.show.R;

/** View binding of layout qtxx_fragment_make. */
public final class QtxxFragmentMakeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView etInput;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final BLTextView btnSave;

  private QtxxFragmentMakeBinding(@NonNull View rootView) {
    this.root = (ConstraintLayout) rootView;
    this.ivPreview = find(rootView, R.id.iv_emoticon);
    this.etInput = find(rootView, R.id.tv_diy_text);
    this.rvImages = find(rootView, R.id.rv_list);
    this.btnSave = find(rootView, R.id.tv_btn_save);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QtxxFragmentMakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QtxxFragmentMakeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qtxx_fragment_make, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QtxxFragmentMakeBinding bind(@NonNull View rootView) {
    return new QtxxFragmentMakeBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
