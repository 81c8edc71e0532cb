/*
 * Binds the activity_main layout: two TextViews, three LinearLayouts and the CoordinatorLayout
 * root. inflate creates the hierarchy, optionally attaches it to a parent and passes the root to
 * bind. bind looks up the six children by id in order and either returns a holder with every field
 * set or throws, naming the first id it could not find.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView buttonAgreement;

  /**
   * buttonConvertFile and buttonConvertParagraph are LinearLayouts and are looked up with that
   * type, not as Buttons.
   */
  @NonNull
  public final LinearLayout buttonConvertFile;

  @NonNull
  public final LinearLayout buttonConvertParagraph;

  @NonNull
  public final TextView buttonPrivacyPolicy;

  /**
   * Holds the root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout linearlayoutMembership;

  @NonNull
  public final TextView textMembership;

  /**
   * Private; bind calls it only once each lookup has returned a view.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView buttonAgreement, @NonNull LinearLayout buttonConvertFile,
      @NonNull LinearLayout buttonConvertParagraph, @NonNull TextView buttonPrivacyPolicy,
      @NonNull CoordinatorLayout coordinator, @NonNull LinearLayout linearlayoutMembership,
      @NonNull TextView textMembership) {
    this.rootView = rootView;
    this.buttonAgreement = buttonAgreement;
    this.buttonConvertFile = buttonConvertFile;
    this.buttonConvertParagraph = buttonConvertParagraph;
    this.buttonPrivacyPolicy = buttonPrivacyPolicy;
    this.coordinator = coordinator;
    this.linearlayoutMembership = linearlayoutMembership;
    this.textMembership = textMembership;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root, not the parent, goes to bind; the
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Attaching by hand means a true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order shown and the first null breaks out with id naming it; if both
    // text_membership and buttonAgreement were missing, buttonAgreement would be reported.
    missingId: {
      id = R.id.buttonAgreement;
      TextView buttonAgreement = ViewBindings.findChildViewById(rootView, id);
      if (buttonAgreement == null) {
        break missingId;
      }

      id = R.id.buttonConvertFile;
      LinearLayout buttonConvertFile = ViewBindings.findChildViewById(rootView, id);
      if (buttonConvertFile == null) {
        break missingId;
      }

      id = R.id.buttonConvertParagraph;
      LinearLayout buttonConvertParagraph = ViewBindings.findChildViewById(rootView, id);
      if (buttonConvertParagraph == null) {
        break missingId;
      }

      id = R.id.buttonPrivacyPolicy;
      TextView buttonPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacyPolicy == null) {
        break missingId;
      }

      // The root itself is used, so no lookup or id change is needed; a non-CoordinatorLayout root
      // throws ClassCastException.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.linearlayout_membership;
      LinearLayout linearlayoutMembership = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutMembership == null) {
        break missingId;
      }

      id = R.id.text_membership;
      TextView textMembership = ViewBindings.findChildViewById(rootView, id);
      if (textMembership == null) {
        break missingId;
      }

      return new ActivityMainBinding((CoordinatorLayout) rootView, buttonAgreement,
          buttonConvertFile, buttonConvertParagraph, buttonPrivacyPolicy, coordinator,
          linearlayoutMembership, textMembership);
    }
    // Only a break reaches this point; the resource name of the failed id becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
