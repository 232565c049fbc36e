/*
 * Binds the emoticon text-input dialog: a BL edit text and a BL image used as a done button, under
 * a BL constraint root. Inflation funnels into bind, which needs both ids present.
 */
package com.zenriza.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLImageView;
import com.zenriza.show.R;

import unnamed.StringDecoder;

public final class QtxxDialogEmoticonInputBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout root;

  @NonNull
  public final BLImageView doneButton;

  @NonNull
  public final BLEditText editText;

  /**
   * editText comes before doneButton here, the reverse of the field order; the types differ, so
   * mixing them up fails to compile.
   */
  private QtxxDialogEmoticonInputBinding(@NonNull BLConstraintLayout root,
      @NonNull BLEditText editText, @NonNull BLImageView doneButton) {
    this.root = root;
    this.doneButton = doneButton;
    this.editText = editText;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QtxxDialogEmoticonInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QtxxDialogEmoticonInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qtxx_dialog_emoticon_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QtxxDialogEmoticonInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The local names edt and ivDone are mapped to the fields editText and doneButton only
      // through the constructor call below.
      id = R.id.edt;
      BLEditText edt = rootView.findViewById(id);
      if (edt == null) {
        break missingId;
      }

      id = R.id.iv_done;
      BLImageView ivDone = rootView.findViewById(id);
      if (ivDone == null) {
        break missingId;
      }

      // Both views have been found at this point. The cast requires the layout root to be a
      // BLConstraintLayout, or a ClassCastException is thrown here.
      return new QtxxDialogEmoticonInputBinding((BLConstraintLayout) rootView, edt, ivDone);
    }
    // If edt is missing, the lookup of iv_done is skipped and the error names edt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
