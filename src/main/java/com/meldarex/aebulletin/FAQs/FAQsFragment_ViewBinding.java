/*
 * Connects FAQsFragment's listView field to the view with the id listView inside the given root,
 * and clears it again on unbind.
 */
package com.meldarex.aebulletin.FAQs;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldarex.aebulletin.R;

public class FAQsFragment_ViewBinding implements Unbinder {
  private FAQsFragment target;

  public FAQsFragment_ViewBinding(FAQsFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    FAQsFragment target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
