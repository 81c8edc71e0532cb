/*
 * Binds the batch report dialog layout. inflate builds R.layout.dialogfragment_batch_report, and
 * bind resolves four required children of its root RelativeLayout: an ImageView, a ListView and
 * two TextViews. The returned holder keeps them in final fields. bind throws NullPointerException
 * naming the first ID it cannot find.
 */
package com.evlevel.chineseconversion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlevel.chineseconversion.R;

public final class DialogfragmentBatchReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final TextView buttonExport;

  @NonNull
  public final ListView listViewBatchReport;

  @NonNull
  public final TextView textStats;

  private DialogfragmentBatchReportBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonClose, @NonNull TextView buttonExport,
      @NonNull ListView listViewBatchReport, @NonNull TextView textStats) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonExport = buttonExport;
    this.listViewBatchReport = listViewBatchReport;
    this.textStats = textStats;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentBatchReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentBatchReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the new RelativeLayout instead of parent, so parent only lends
    // layout params. If attachToParent asks for addView, parent must be non-null.
    View root = inflater.inflate(R.layout.dialogfragment_batch_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentBatchReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters only for the error: buttonClose, buttonExport, listViewBatchReport, then
    // textStats. id is set before each search, so it names the view that broke out.
    missingId: {
      id = R.id.buttonClose;
      // A view found under this ID that is not an ImageView raises ClassCastException at this
      // assignment.
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonExport;
      TextView buttonExport = ViewBindings.findChildViewById(rootView, id);
      if (buttonExport == null) {
        break missingId;
      }

      id = R.id.listViewBatchReport;
      ListView listViewBatchReport = ViewBindings.findChildViewById(rootView, id);
      if (listViewBatchReport == null) {
        break missingId;
      }

      id = R.id.textStats;
      TextView textStats = ViewBindings.findChildViewById(rootView, id);
      if (textStats == null) {
        break missingId;
      }

      return new DialogfragmentBatchReportBinding((RelativeLayout) rootView, buttonClose,
          buttonExport, listViewBatchReport, textStats);
    }
    // Example: with textStats absent, the first three lookups succeed and id ends as
    // R.id.textStats. The exception message is the fixed prefix followed by that ID's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
