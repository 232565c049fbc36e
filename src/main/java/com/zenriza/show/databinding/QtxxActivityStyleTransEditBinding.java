/*
 * Binds the style-transfer edit screen: a back button, the exhibited image, a style list, a top
 * spacer, a save button and a loading overlay made of a layout, a progress bar and a progress
 * text. inflate builds the tree and defers to bind. bind checks all eight ids before any binding
 * exists, so callers never receive a partly filled object.
 */
package com.zenriza.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.zenriza.show.R;

import unnamed.StringDecoder;

public final class QtxxActivityStyleTransEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView exhibitImage;

  @NonNull
  public final BLConstraintLayout loadingLayout;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final BLTextView saveButton;

  @NonNull
  public final RecyclerView styleList;

  @NonNull
  public final Space topSpace;

  /**
   * Parameters are in lookup order, not field order. backButton and exhibitImage are both
   * ImageView, so swapping them at the call site compiles and silently wires the wrong views.
   */
  private QtxxActivityStyleTransEditBinding(@NonNull ConstraintLayout root,
      @NonNull BLConstraintLayout loadingLayout, @NonNull ImageView backButton,
      @NonNull ImageView exhibitImage, @NonNull ProgressBar loadingProgress,
      @NonNull RecyclerView styleList, @NonNull Space topSpace,
      @NonNull BLTextView saveButton, @NonNull TextView loadingText) {
    this.root = root;
    this.backButton = backButton;
    this.exhibitImage = exhibitImage;
    this.loadingLayout = loadingLayout;
    this.loadingText = loadingText;
    this.loadingProgress = loadingProgress;
    this.saveButton = saveButton;
    this.styleList = styleList;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QtxxActivityStyleTransEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QtxxActivityStyleTransEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the parent is used only for the root's layout params. Attaching is
    // left to the addView below, so both paths return through bind.
    View root = inflater.inflate(R.layout.qtxx_activity_style_trans_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QtxxActivityStyleTransEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Ids are tried in alphabetical order of their resource names, starting with cl_loading. The
    // first absent id ends the block, so only that id appears in the error even when several are
    // missing.
    missingId: {
      id = R.id.cl_loading;
      BLConstraintLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.iv_btn_back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_exhibit;
      ImageView exhibitImage = rootView.findViewById(id);
      if (exhibitImage == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.rv_style_list;
      RecyclerView styleList = rootView.findViewById(id);
      if (styleList == null) {
        break missingId;
      }

      id = R.id.space_top_list;
      Space topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_btn_save;
      BLTextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tv_loading_progress;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      // The arguments follow the constructor's loadingLayout-first parameter order. The root cast
      // requires a ConstraintLayout root element.
      return new QtxxActivityStyleTransEditBinding((ConstraintLayout) rootView, loadingLayout,
          backButton, exhibitImage, loadingProgress, styleList, topSpace, saveButton,
          loadingText);
    }
    // The name comes from the id still held after the break; for example, it is the full name of
    // space_top_list if that lookup was the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
