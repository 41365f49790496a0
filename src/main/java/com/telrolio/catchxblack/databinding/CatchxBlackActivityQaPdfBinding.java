/*
 * Binds the catchx_black_activity_qa_pdf layout: a ConstraintLayout root holding a PDFView from
 * the barteksc pdfviewer library and a quit Button. inflate builds the tree and delegates to bind,
 * which resolves both views or throws a NullPointerException naming the missing id.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.telrolio.catchxblack.R;

public final class CatchxBlackActivityQaPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final Button tvQuit;

  /**
   * Reached only from bind, after both lookups have succeeded.
   */
  private CatchxBlackActivityQaPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDFView pdfView, @NonNull Button tvQuit) {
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
  public static CatchxBlackActivityQaPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it without a
   * check.
   */
  @NonNull
  public static CatchxBlackActivityQaPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catchx_black_activity_qa_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackActivityQaPdfBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.pdf_view;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      // tvQuit is typed as Button, so the view under this id must be a Button or a subclass of it;
      // otherwise the assignment throws ClassCastException.
      id = R.id.tvQuit;
      Button tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new CatchxBlackActivityQaPdfBinding((ConstraintLayout) rootView, pdfView, tvQuit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
