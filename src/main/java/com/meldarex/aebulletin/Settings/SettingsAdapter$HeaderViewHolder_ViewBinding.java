/*
 * Fills a settings header holder's title TextView from the header row view. unbind() leaves the
 * field as it is, so the holder keeps the view reference.
 */
package com.meldarex.aebulletin.Settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingsAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public SettingsAdapter$HeaderViewHolder_ViewBinding(SettingsAdapter.HeaderViewHolder holder,
      View view) {
    holder.title = Utils.findRequiredViewAsType(view, 2131296462, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
