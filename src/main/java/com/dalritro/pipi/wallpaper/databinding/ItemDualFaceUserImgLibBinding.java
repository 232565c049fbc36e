package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class ItemDualFaceUserImgLibBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout cslUserImg;

  @NonNull
  public final ImageView ivBtnDelete;

  @NonNull
  public final ImageView ivUserImg;

  @NonNull
  public final FrameLayout viewEditMode;

  @NonNull
  public final View viewSelected;

  private ItemDualFaceUserImgLibBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout cslUserImg, @NonNull ImageView ivBtnDelete,
      @NonNull ImageView ivUserImg, @NonNull FrameLayout viewEditMode,
      @NonNull View viewSelected) {
    this.root = root;
    this.cslUserImg = cslUserImg;
    this.ivBtnDelete = ivBtnDelete;
    this.ivUserImg = ivUserImg;
    this.viewEditMode = viewEditMode;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDualFaceUserImgLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDualFaceUserImgLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dual_face_user_img_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDualFaceUserImgLibBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_btn_delete;
      ImageView ivBtnDelete = rootView.findViewById(id);
      if (ivBtnDelete == null) {
        break missingId;
      }

      id = R.id.iv_user_img;
      ImageView ivUserImg = rootView.findViewById(id);
      if (ivUserImg == null) {
        break missingId;
      }

      id = R.id.view_edit_mode;
      FrameLayout viewEditMode = rootView.findViewById(id);
      if (viewEditMode == null) {
        break missingId;
      }

      id = R.id.view_selected;
      View viewSelected = rootView.findViewById(id);
      if (viewSelected == null) {
        break missingId;
      }

      ConstraintLayout cslUserImg = (ConstraintLayout) rootView;

      return new ItemDualFaceUserImgLibBinding((ConstraintLayout) rootView, cslUserImg, ivBtnDelete,
          ivUserImg, viewEditMode, viewSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
