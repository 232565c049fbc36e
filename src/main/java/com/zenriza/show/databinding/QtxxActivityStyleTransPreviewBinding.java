/*
 * Binds the style-transfer preview layout to typed fields for its root, a back ImageView and a BL
 * text button. The inflate overloads create the tree and call bind, which needs both child ids
 * present before it constructs the binding.
 */
package com.zenriza.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLTextView;
import com.zenriza.show.R;

import unnamed.StringDecoder;

public final class QtxxActivityStyleTransPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final BLTextView makeButton;

  /**
   * The two children have different types, so swapping these arguments would not compile.
   */
  private QtxxActivityStyleTransPreviewBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView backButton, @NonNull BLTextView makeButton) {
    this.root = root;
    this.backButton = backButton;
    this.makeButton = makeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QtxxActivityStyleTransPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QtxxActivityStyleTransPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The edit layout uses the same iv_btn_back id, but findViewById searches only within this
    // inflated tree, so the two do not clash.
    View root = inflater.inflate(R.layout.qtxx_activity_style_trans_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QtxxActivityStyleTransPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // iv_btn_back is looked up first. If it is missing, the block exits before tv_btn_make is
    // checked and the error names iv_btn_back.
    missingId: {
      id = R.id.iv_btn_back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tv_btn_make;
      BLTextView makeButton = rootView.findViewById(id);
      if (makeButton == null) {
        break missingId;
      }

      // Casting the root is valid only when the layout's top element is a ConstraintLayout.
      return new QtxxActivityStyleTransPreviewBinding((ConstraintLayout) rootView, backButton,
          makeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
