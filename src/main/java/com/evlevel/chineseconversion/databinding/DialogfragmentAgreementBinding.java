/*
 * Binds the agreement dialog layout. inflate builds R.layout.dialogfragment_agreement, and bind
 * resolves four required TextViews beneath its root LinearLayout. The fields are final, so one
 * binding stays tied to one view tree, and a new tree needs a new bind or inflate call.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class DialogfragmentAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonAgreement;

  @NonNull
  public final TextView buttonOK;

  @NonNull
  public final TextView buttonPrivacyPolicy;

  @NonNull
  public final TextView buttonRefuse;

  private DialogfragmentAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonAgreement, @NonNull TextView buttonOK,
      @NonNull TextView buttonPrivacyPolicy, @NonNull TextView buttonRefuse) {
    this.rootView = rootView;
    this.buttonAgreement = buttonAgreement;
    this.buttonOK = buttonOK;
    this.buttonPrivacyPolicy = buttonPrivacyPolicy;
    this.buttonRefuse = buttonRefuse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the result is the inflated LinearLayout, which is what bind must
    // receive. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialogfragment_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentAgreementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null. id always holds the ID last tried,
    // which is the one reported below.
    missingId: {
      id = R.id.buttonAgreement;
      TextView buttonAgreement = ViewBindings.findChildViewById(rootView, id);
      if (buttonAgreement == null) {
        break missingId;
      }

      id = R.id.buttonOK;
      TextView buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      id = R.id.buttonPrivacyPolicy;
      TextView buttonPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.buttonRefuse;
      TextView buttonRefuse = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefuse == null) {
        break missingId;
      }

      // Reached only when all four views exist. The cast throws ClassCastException if the top view
      // is not a LinearLayout.
      return new DialogfragmentAgreementBinding((LinearLayout) rootView, buttonAgreement, buttonOK,
          buttonPrivacyPolicy, buttonRefuse);
    }
    // Example: if buttonAgreement and buttonOK are present but buttonPrivacyPolicy is absent,
    // buttonRefuse is never searched. The message then names buttonPrivacyPolicy's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
