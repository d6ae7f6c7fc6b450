/*
 * Sets a SectionAdapter row holder's title to the TextView with id title under source, failing
 * with an error naming the field if it is missing; unbind does nothing.
 */
package com.meldarex.aebulletin.Sections;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldarex.aebulletin.R;

public class SectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SectionAdapter$ViewHolder_ViewBinding(SectionAdapter.ViewHolder target, View source) {

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
