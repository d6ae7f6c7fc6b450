/*
 * Binds PDFView_activity's title text, PDF view and floating language button after the base class
 * binds its own views. Each is a required lookup that fails on a missing or mistyped view.
 */
package com.meldarex.aebulletin.Utility;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.meldarex.aebulletin.Base.BaseActivity_ViewBinding;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class PDFView_activity_ViewBinding extends BaseActivity_ViewBinding {
  public PDFView_activity_ViewBinding(PDFView_activity activity, View view) {
    super(activity, view);

    activity.titleTextView = Utils.findRequiredViewAsType(view, 2131296514, "field 'titleTextView'", TextView.class);
    activity.pdfView = Utils.findRequiredViewAsType(view, 2131296433, "field 'pdfView'", PDFView.class);
    activity.floatingActionButton = Utils.findRequiredViewAsType(view, 2131296377, "field 'floatingActionButton'", FloatingActionButton.class);
  }
}
