/*
 * Binds FAQsListActivity's list and title views by id, after the base class binding has bound
 * BaseActivity's fields. A missing view, or one of another type, makes the lookup throw.
 */
package com.meldarex.aebulletin.FAQs;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.meldarex.aebulletin.Base.BaseActivity_ViewBinding;
import com.meldarex.aebulletin.R;

public class FAQsListActivity_ViewBinding extends BaseActivity_ViewBinding {

  public FAQsListActivity_ViewBinding(FAQsListActivity target, View source) {
    super(target, source);

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }
}
