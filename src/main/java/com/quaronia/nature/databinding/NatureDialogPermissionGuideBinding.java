/*
 * Wraps the permission-guide dialog layout so callers get typed references to its root, two BL
 * buttons and three text views without repeated lookups. Both inflate overloads build the view
 * tree and pass it to bind, which looks up each child by id and hands all of them to the private
 * constructor at once. bind can also be called directly on a tree that was inflated elsewhere. All
 * references are final and set once, so a binding always reflects the tree it was built from.
 */
package com.quaronia.nature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.nature.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class NatureDialogPermissionGuideBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout root;

  @NonNull
  public final BLTextView cancelBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final BLTextView goToSettingBtn;

  @NonNull
  public final TextView huaweiGuide;

  @NonNull
  public final TextView title;

  private NatureDialogPermissionGuideBinding(@NonNull BLConstraintLayout root,
      @NonNull BLTextView cancelBtn, @NonNull TextView description,
      @NonNull BLTextView goToSettingBtn, @NonNull TextView huaweiGuide, @NonNull TextView title) {
    this.root = root;
    this.cancelBtn = cancelBtn;
    this.description = description;
    this.goToSettingBtn = goToSettingBtn;
    this.huaweiGuide = huaweiGuide;
    this.title = title;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NatureDialogPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NatureDialogPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build the root's layout
    // params from the parent, while the addView below does the attaching only when it is asked
    // for.
    View root = inflater.inflate(R.layout.nature_dialog_permission_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NatureDialogPermissionGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in the order below and stop at the first absent id: if tv_cancel_btn is found
    // but tv_description is not, id still holds R.id.tv_description and the message names that
    // view.
    missingId: {
      id = R.id.tv_cancel_btn;
      BLTextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tv_go_to_setting_btn;
      BLTextView goToSettingBtn = rootView.findViewById(id);
      if (goToSettingBtn == null) {
        break missingId;
      }

      id = R.id.tv_huawei_guide;
      TextView huaweiGuide = rootView.findViewById(id);
      if (huaweiGuide == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a BLConstraintLayout; a tree with another
      // root type fails here with a ClassCastException instead of the missing-view error.
      return new NatureDialogPermissionGuideBinding((BLConstraintLayout) rootView, cancelBtn,
          description, goToSettingBtn, huaweiGuide, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
