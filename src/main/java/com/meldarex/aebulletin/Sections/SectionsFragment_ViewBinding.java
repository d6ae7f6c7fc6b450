/*
 * Sets SectionsFragment's list and empty layout fields to the views with matching ids under
 * source, failing with an error naming the field if either is missing or of another type; unbind
 * leaves both fields set.
 */
package com.meldarex.aebulletin.Sections;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldarex.aebulletin.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SectionsFragment_ViewBinding implements Unbinder {
  public SectionsFragment_ViewBinding(SectionsFragment target, View source) {

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", StickyListHeadersListView.class);
    target.emptyRelativeLayout = Utils.findRequiredViewAsType(source, R.id.emptyRelativeLayout, "field 'emptyRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
