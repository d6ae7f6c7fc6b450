/*
 * Sets a header holder's title to the TextView found under source by the numeric id that
 * HeaderViewHolder's annotation also uses; unbind does nothing.
 */
package com.meldarex.aebulletin.Sections;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SectionAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public SectionAdapter$HeaderViewHolder_ViewBinding(SectionAdapter.HeaderViewHolder target,
      View source) {

    target.title = Utils.findRequiredViewAsType(source, 2131296462, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
