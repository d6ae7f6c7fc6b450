/*
 * Fills a settings row holder's title and icon TextViews from the row view. Each is looked up as a
 * required view, so a row layout lacking either id fails when it is bound.
 */
package com.meldarex.aebulletin.Settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldarex.aebulletin.R;

public class SettingsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SettingsAdapter$ViewHolder_ViewBinding(SettingsAdapter.ViewHolder holder, View view) {
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.iconView = Utils.findRequiredViewAsType(view, 2131296387, "field 'iconView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
