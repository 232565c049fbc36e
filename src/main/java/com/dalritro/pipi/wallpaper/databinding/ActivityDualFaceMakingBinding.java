package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.view.DualFaceMakingProgressView;

import unnamed.StringDecoder;

public final class ActivityDualFaceMakingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final DualFaceMakingProgressView progressView;

  private ActivityDualFaceMakingBinding(@NonNull LinearLayout root, @NonNull ImageView ivBack,
      @NonNull ImageView ivThumb, @NonNull DualFaceMakingProgressView progressView) {
    this.root = root;
    this.ivBack = ivBack;
    this.ivThumb = ivThumb;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityDualFaceMakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDualFaceMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dual_face_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDualFaceMakingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.progress_view;
      DualFaceMakingProgressView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      return new ActivityDualFaceMakingBinding((LinearLayout) rootView, ivBack, ivThumb,
          progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
