/*
 * Gives typed access to the views of the activity_login layout: two EditTexts, an ImageButton, two
 * LinearLayouts and eight TextViews. inflate builds the hierarchy and passes its root to bind, and
 * bind can also be called on a root inflated elsewhere. bind checks the ids one by one in a fixed
 * order, stops at the first one not found and throws with its resource name, so a returned object
 * has all thirteen looked-up views set. The root must be a CoordinatorLayout, and that same object
 * is stored both as rootView and as coordinator.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton buttonAgree;

  /**
   * Declared as a LinearLayout, not a Button, and bind looks it up with that type; code using this
   * field gets only LinearLayout members.
   */
  @NonNull
  public final LinearLayout buttonLogin;

  /**
   * Same object as rootView; filled from the root, not by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final EditText editTextPhone;

  @NonNull
  public final EditText editTextVericodepassword;

  /**
   * Another LinearLayout, despite a name that points to an image.
   */
  @NonNull
  public final LinearLayout imagePreview;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textViewAgree1;

  @NonNull
  public final TextView textViewAgree3;

  @NonNull
  public final TextView textViewAgreement;

  @NonNull
  public final TextView textViewGetcode;

  @NonNull
  public final TextView textViewPhonenum;

  @NonNull
  public final TextView textViewPrivacy;

  @NonNull
  public final TextView textViewVericodepassword;

  /**
   * Private; only bind calls it, and only after all thirteen lookups succeed.
   */
  private ActivityLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton buttonAgree, @NonNull LinearLayout buttonLogin,
      @NonNull CoordinatorLayout coordinator, @NonNull EditText editTextPhone,
      @NonNull EditText editTextVericodepassword, @NonNull LinearLayout imagePreview,
      @NonNull TextView textTitle, @NonNull TextView textViewAgree1,
      @NonNull TextView textViewAgree3, @NonNull TextView textViewAgreement,
      @NonNull TextView textViewGetcode, @NonNull TextView textViewPhonenum,
      @NonNull TextView textViewPrivacy, @NonNull TextView textViewVericodepassword) {
    this.rootView = rootView;
    this.buttonAgree = buttonAgree;
    this.buttonLogin = buttonLogin;
    this.coordinator = coordinator;
    this.editTextPhone = editTextPhone;
    this.editTextVericodepassword = editTextVericodepassword;
    this.imagePreview = imagePreview;
    this.textTitle = textTitle;
    this.textViewAgree1 = textViewAgree1;
    this.textViewAgree3 = textViewAgree3;
    this.textViewAgreement = textViewAgreement;
    this.textViewGetcode = textViewGetcode;
    this.textViewPhonenum = textViewPhonenum;
    this.textViewPrivacy = textViewPrivacy;
    this.textViewVericodepassword = textViewVericodepassword;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout attributes have no parent to produce
    // layout parameters for, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields parameters suited to the parent while still
    // returning the layout's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Attaching is done by hand here; with a null parent this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The block only completes by returning; each failed lookup breaks out with id still naming
    // that view, so the error reports the earliest missing id in the order below, for example
    // button_agree before textView_privacy.
    missingId: {
      id = R.id.button_agree;
      ImageButton buttonAgree = ViewBindings.findChildViewById(rootView, id);
      if (buttonAgree == null) {
        break missingId;
      }

      id = R.id.button_login;
      LinearLayout buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      // Taken from the root between two lookups without changing id; a root of another type throws
      // ClassCastException here.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.editText_phone;
      EditText editTextPhone = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhone == null) {
        break missingId;
      }

      id = R.id.editText_vericodepassword;
      EditText editTextVericodepassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextVericodepassword == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      LinearLayout imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textView_agree1;
      TextView textViewAgree1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAgree1 == null) {
        break missingId;
      }

      id = R.id.textView_agree3;
      TextView textViewAgree3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAgree3 == null) {
        break missingId;
      }

      id = R.id.textView_agreement;
      TextView textViewAgreement = ViewBindings.findChildViewById(rootView, id);
      if (textViewAgreement == null) {
        break missingId;
      }

      id = R.id.textView_getcode;
      TextView textViewGetcode = ViewBindings.findChildViewById(rootView, id);
      if (textViewGetcode == null) {
        break missingId;
      }

      id = R.id.textView_phonenum;
      TextView textViewPhonenum = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhonenum == null) {
        break missingId;
      }

      id = R.id.textView_privacy;
      TextView textViewPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrivacy == null) {
        break missingId;
      }

      id = R.id.textView_vericodepassword;
      TextView textViewVericodepassword = ViewBindings.findChildViewById(rootView, id);
      if (textViewVericodepassword == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; both casts yield the same
      // CoordinatorLayout.
      return new ActivityLoginBinding((CoordinatorLayout) rootView, buttonAgree, buttonLogin,
          coordinator, editTextPhone, editTextVericodepassword, imagePreview, textTitle,
          textViewAgree1, textViewAgree3, textViewAgreement, textViewGetcode, textViewPhonenum,
          textViewPrivacy, textViewVericodepassword);
    }
    // id holds the last value assigned, the view that was not found; getResourceName renders it as
    // a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
