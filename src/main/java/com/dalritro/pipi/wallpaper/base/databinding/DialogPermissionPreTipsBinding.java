package com.dalritro.pipi.wallpaper.base.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.base.R;

/** View binding of dialog_permission_pre_tips.xml. */
public final class DialogPermissionPreTipsBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMessage;

  private DialogPermissionPreTipsBinding(@NonNull View root, @NonNull TextView tvConfirm,
      @NonNull TextView tvMessage) {
    this.root = root;
    this.tvConfirm = tvConfirm;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static DialogPermissionPreTipsBinding bind(@NonNull View rootView) {
    TextView tvConfirm = rootView.findViewById(R.id.tvConfirm);
    TextView tvMessage = rootView.findViewById(R.id.tvMessage);
    if (tvConfirm == null || tvMessage == null) {
      throw new NullPointerException("Missing required view in " + rootView);
    }
    return new DialogPermissionPreTipsBinding(rootView, tvConfirm, tvMessage);
  }
}
