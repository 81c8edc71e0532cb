/*
 * Binds the activity_convert_file layout and exposes eighteen of its views as final fields, among
 * them the action buttons, page buttons and page label, an EditText, a PDFView, a WebView and the
 * preview RelativeLayout. Control flows from inflate into bind, which finds seventeen views by id
 * in a fixed order, reuses the root itself as coordinator, and then calls the private constructor.
 * A missing id aborts with an exception naming it, so a returned binding always has every field
 * set.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.evlevel.chineseconversion.R;

public final class ActivityConvertFileBinding implements ViewBinding {
  /**
   * The layout root, also published as coordinator; getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final LinearLayout buttonExportToWechat;

  @NonNull
  public final ImageView buttonInfo;

  @NonNull
  public final TextView buttonLastPage;

  @NonNull
  public final TextView buttonNextPage;

  @NonNull
  public final LinearLayout buttonS2T;

  @NonNull
  public final LinearLayout buttonSelectFile;

  @NonNull
  public final LinearLayout buttonT2S;

  @NonNull
  public final LinearLayout buttonsendFileToEmail;

  /**
   * Not looked up by id: bind fills it with the root itself, so coordinator and getRoot() are the
   * same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RelativeLayout framePreview;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final TextView textPageNumber;

  @NonNull
  public final EditText textPreview;

  @NonNull
  public final TextView textPreviewOnly100Lines;

  @NonNull
  public final TextView textSupportedFileTypes;

  @NonNull
  public final TextView textTitlePreview;

  @NonNull
  public final WebView webview;

  /**
   * Private; bind is its only caller and passes the root twice, once as rootView and once as
   * coordinator.
   */
  private ActivityConvertFileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView buttonBack, @NonNull LinearLayout buttonExportToWechat,
      @NonNull ImageView buttonInfo, @NonNull TextView buttonLastPage,
      @NonNull TextView buttonNextPage, @NonNull LinearLayout buttonS2T,
      @NonNull LinearLayout buttonSelectFile, @NonNull LinearLayout buttonT2S,
      @NonNull LinearLayout buttonsendFileToEmail, @NonNull CoordinatorLayout coordinator,
      @NonNull RelativeLayout framePreview, @NonNull PDFView pdfView,
      @NonNull TextView textPageNumber, @NonNull EditText textPreview,
      @NonNull TextView textPreviewOnly100Lines, @NonNull TextView textSupportedFileTypes,
      @NonNull TextView textTitlePreview, @NonNull WebView webview) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonExportToWechat = buttonExportToWechat;
    this.buttonInfo = buttonInfo;
    this.buttonLastPage = buttonLastPage;
    this.buttonNextPage = buttonNextPage;
    this.buttonS2T = buttonS2T;
    this.buttonSelectFile = buttonSelectFile;
    this.buttonT2S = buttonT2S;
    this.buttonsendFileToEmail = buttonsendFileToEmail;
    this.coordinator = coordinator;
    this.framePreview = framePreview;
    this.pdfView = pdfView;
    this.textPageNumber = textPageNumber;
    this.textPreview = textPreview;
    this.textPreviewOnly100Lines = textPreviewOnly100Lines;
    this.textSupportedFileTypes = textSupportedFileTypes;
    this.textTitlePreview = textTitlePreview;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConvertFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller decides where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvertFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root; with attach on, it
    // would return parent, which is not what bind expects.
    View root = inflater.inflate(R.layout.activity_convert_file, parent, false);
    // With true, parent may not be null, because addView is invoked on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvertFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Breaking out at any failed lookup jumps past the return to the throw, with id left at the id
    // of that lookup.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      // Lookups run in field order, so if several views are missing, the message names the
      // earliest, for example buttonExportToWechat before webview.
      id = R.id.buttonExportToWechat;
      LinearLayout buttonExportToWechat = ViewBindings.findChildViewById(rootView, id);
      if (buttonExportToWechat == null) {
        break missingId;
      }

      id = R.id.buttonInfo;
      ImageView buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.buttonLastPage;
      TextView buttonLastPage = ViewBindings.findChildViewById(rootView, id);
      if (buttonLastPage == null) {
        break missingId;
      }

      id = R.id.buttonNextPage;
      TextView buttonNextPage = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextPage == null) {
        break missingId;
      }

      id = R.id.buttonS2T;
      LinearLayout buttonS2T = ViewBindings.findChildViewById(rootView, id);
      if (buttonS2T == null) {
        break missingId;
      }

      id = R.id.buttonSelectFile;
      LinearLayout buttonSelectFile = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectFile == null) {
        break missingId;
      }

      id = R.id.buttonT2S;
      LinearLayout buttonT2S = ViewBindings.findChildViewById(rootView, id);
      if (buttonT2S == null) {
        break missingId;
      }

      id = R.id.buttonsendFileToEmail;
      LinearLayout buttonsendFileToEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonsendFileToEmail == null) {
        break missingId;
      }

      // The root needs no lookup; this cast also means a root that is not a CoordinatorLayout
      // throws ClassCastException here, before framePreview and the later views are checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.framePreview;
      RelativeLayout framePreview = ViewBindings.findChildViewById(rootView, id);
      if (framePreview == null) {
        break missingId;
      }

      id = R.id.pdfView;
      // findChildViewById returns whatever type the assignment asks for, so a view of another
      // class under this id fails here with ClassCastException rather than at the null check.
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.textPageNumber;
      TextView textPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (textPageNumber == null) {
        break missingId;
      }

      id = R.id.textPreview;
      EditText textPreview = ViewBindings.findChildViewById(rootView, id);
      if (textPreview == null) {
        break missingId;
      }

      id = R.id.textPreviewOnly100Lines;
      TextView textPreviewOnly100Lines = ViewBindings.findChildViewById(rootView, id);
      if (textPreviewOnly100Lines == null) {
        break missingId;
      }

      id = R.id.textSupportedFileTypes;
      TextView textSupportedFileTypes = ViewBindings.findChildViewById(rootView, id);
      if (textSupportedFileTypes == null) {
        break missingId;
      }

      id = R.id.textTitlePreview;
      TextView textTitlePreview = ViewBindings.findChildViewById(rootView, id);
      if (textTitlePreview == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when every one of the seventeen lookups succeeded; rootView and coordinator
      // are passed as the same object.
      return new ActivityConvertFileBinding((CoordinatorLayout) rootView, buttonBack,
          buttonExportToWechat, buttonInfo, buttonLastPage, buttonNextPage, buttonS2T,
          buttonSelectFile, buttonT2S, buttonsendFileToEmail, coordinator, framePreview, pdfView,
          textPageNumber, textPreview, textPreviewOnly100Lines, textSupportedFileTypes,
          textTitlePreview, webview);
    }
    // getResourceName converts the int id into its package:id/name form, so a missing text preview
    // is reported by a name ending in :id/textPreview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
