/*
 * Binds FAQsResult's title text and WebView by id, on top of the base activity's bindings. The
 * lookup throws if either view is missing or has the wrong type.
 */
package com.meldarex.aebulletin.FAQs;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.meldarex.aebulletin.Base.BaseActivity_ViewBinding;
import com.meldarex.aebulletin.R;

public class FAQsResult_ViewBinding extends BaseActivity_ViewBinding {

  public FAQsResult_ViewBinding(FAQsResult target, View source) {
    super(target, source);

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }
}
