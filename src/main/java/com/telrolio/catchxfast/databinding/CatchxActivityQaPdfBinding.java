/*
 * Typed view holder for the catchx_activity_qa_pdf layout. Both inflate overloads build the view
 * tree and hand it to bind, which finds the PDFView and the quit TextView by id and stores them
 * with the ConstraintLayout root. Callers read the public final fields after construction, and
 * none of them can be reassigned.
 */
package com.telrolio.catchxfast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.telrolio.catchxfast.R;

public final class CatchxActivityQaPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final TextView tvQuit;

  private CatchxActivityQaPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDFView pdfView, @NonNull TextView tvQuit) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.tvQuit = tvQuit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxActivityQaPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxActivityQaPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off, so parent only supplies layout params and attaching is left to
    // the check below; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.catchx_activity_qa_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxActivityQaPdfBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so the exception names the first id that is absent; the root
    // must also be a ConstraintLayout, or the cast below throws ClassCastException.
    missingId: {
      id = R.id.pdf_view;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.tvQuit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      return new CatchxActivityQaPdfBinding((ConstraintLayout) rootView, pdfView, tvQuit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
