/*
 * Fills a language row holder's single title TextView from the row view as a required view.
 * unbind() leaves the reference in place.
 */
package com.meldarex.aebulletin.Utility;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldarex.aebulletin.R;

public class SelectLanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SelectLanguageAdapter$ViewHolder_ViewBinding(SelectLanguageAdapter.ViewHolder holder,
      View view) {
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
