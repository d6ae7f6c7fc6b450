/*
 * Binds SettingsActivity's sticky-header list and title text view from the root view after the
 * base class binds its own views. Each lookup is required, so a missing view or one of the wrong
 * type makes it throw.
 */
package com.meldarex.aebulletin.Settings;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.meldarex.aebulletin.Base.BaseActivity_ViewBinding;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  public SettingsActivity_ViewBinding(SettingsActivity activity, View view) {
    super(activity, view);

    activity.listView = Utils.findRequiredViewAsType(view, 2131296405, "field 'listView'", StickyListHeadersListView.class);
    activity.titleTextView = Utils.findRequiredViewAsType(view, 2131296514, "field 'titleTextView'", TextView.class);
  }
}
