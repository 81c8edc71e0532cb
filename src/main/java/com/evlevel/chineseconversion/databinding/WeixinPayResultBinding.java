/*
 * Wraps the weixin_pay_result layout, whose only exposed view is its root ConstraintLayout. bind
 * needs no child lookups, so its only checks are for null and for the root's type.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evlevel.chineseconversion.R;

public final class WeixinPayResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private WeixinPayResultBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeixinPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeixinPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weixin_pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeixinPayResultBinding bind(@NonNull View rootView) {
    // This explicit check stands in for the failure that child lookups would cause elsewhere;
    // without it, a null root would be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws a ClassCastException here.
    return new WeixinPayResultBinding((ConstraintLayout) rootView);
  }
}
