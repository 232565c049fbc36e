package com.zenriza.show.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenriza.show.substitute.R;

/** View binding of layout qtxx_fragment_mine. */
public final class QtxxFragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final View userAgreement;

  @NonNull
  public final View privacyPolicy;

  @NonNull
  public final View feedback;

  @NonNull
  public final View cancelAccount;

  @NonNull
  public final View rateApp;

  @NonNull
  public final View storePage;

  @NonNull
  public final View logout;

  @NonNull
  public final TextView icpNumber;

  private QtxxFragmentMineBinding(@NonNull View rootView) {
    this.root = (LinearLayout) rootView;
    this.userAgreement = find(rootView, R.id.ll_user_agreement);
    this.privacyPolicy = find(rootView, R.id.ll_privacy_policy);
    this.feedback = find(rootView, R.id.ll_feedback);
    this.cancelAccount = find(rootView, R.id.ll_account_cancellation);
    this.rateApp = find(rootView, R.id.ll_rate);
    this.storePage = find(rootView, R.id.ll_store_page);
    this.logout = find(rootView, R.id.ll_logout);
    this.icpNumber = find(rootView, R.id.tv_icp_number);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static QtxxFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QtxxFragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qtxx_fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QtxxFragmentMineBinding bind(@NonNull View rootView) {
    return new QtxxFragmentMineBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
