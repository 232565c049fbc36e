/*
 * Binds the emoticon dialog layout, giving typed access to a close button, a BL image, a download
 * button, a completion tip text and a title. Inflation always goes through bind, which verifies
 * the five children in turn and throws with the name of the first absent id.
 */
package com.zenriza.show.databinding;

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
import com.zenriza.show.R;

import unnamed.StringDecoder;

public final class QtxxDialogEmoticonBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout root;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final BLTextView downloadButton;

  @NonNull
  public final TextView doneTipText;

  @NonNull
  public final BLImageView image;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order follows the lookups, not the field declarations. doneTipText and titleText are
   * both TextView, so their positions must not be swapped.
   */
  private QtxxDialogEmoticonBinding(@NonNull BLConstraintLayout root,
      @NonNull ImageView closeButton, @NonNull BLImageView image,
      @NonNull BLTextView downloadButton, @NonNull TextView doneTipText,
      @NonNull TextView titleText) {
    this.root = root;
    this.closeButton = closeButton;
    this.downloadButton = downloadButton;
    this.doneTipText = doneTipText;
    this.image = image;
    this.titleText = titleText;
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
  public static QtxxDialogEmoticonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qtxx_dialog_emoticon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QtxxDialogEmoticonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The title lookup uses the entry name tv_title, the same name the permission guide dialog
    // uses. Each binding searches only its own rootView, so the shared name resolves to this
    // tree's view.
    missingId: {
      id = R.id.iv_btn_close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_img;
      BLImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_btn_download;
      BLTextView downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.tv_tip_make_done;
      TextView doneTipText = rootView.findViewById(id);
      if (doneTipText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a BLConstraintLayout, unlike the activity bindings, whose roots are plain
      // ConstraintLayout.
      return new QtxxDialogEmoticonBinding((BLConstraintLayout) rootView, closeButton, image,
          downloadButton, doneTipText, titleText);
    }
    // This line is reached only through a break, so id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
