package com.zenriza.show.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;
import com.zenriza.show.substitute.R;

/** View binding of layout qtxx_dialog_emoticon. */
public final class QtxxDialogEmoticonBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final BLImageView ivImg;

  @NonNull
  public final BLTextView tvDownload;

  @NonNull
  public final TextView tvTipMakeDone;

  private QtxxDialogEmoticonBinding(@NonNull View rootView) {
    this.root = (BLConstraintLayout) rootView;
    this.ivClose = find(rootView, R.id.iv_btn_close);
    this.ivImg = find(rootView, R.id.iv_img);
    this.tvDownload = find(rootView, R.id.tv_btn_download);
    this.tvTipMakeDone = find(rootView, R.id.tv_tip_make_done);
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QtxxDialogEmoticonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QtxxDialogEmoticonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qtxx_dialog_emoticon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QtxxDialogEmoticonBinding bind(@NonNull View rootView) {
    return new QtxxDialogEmoticonBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
