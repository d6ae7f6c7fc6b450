/*
 * Connects SearchActivity's four view fields to the views with matching ids under source, after
 * super has done the base class's binding. findRequiredViewAsType fails with an error naming the
 * field if a view is missing or of another type.
 */
package com.meldarex.aebulletin.Search;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.meldarex.aebulletin.Base.BaseActivity_ViewBinding;
import com.meldarex.aebulletin.R;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    super(target, source);

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.inputSearch = Utils.findRequiredViewAsType(source, R.id.inputSearch, "field 'inputSearch'", EditText.class);
    target.emptyRelativeLayout = Utils.findRequiredViewAsType(source, R.id.emptyRelativeLayout, "field 'emptyRelativeLayout'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }
}
