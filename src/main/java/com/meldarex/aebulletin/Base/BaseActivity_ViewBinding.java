/*
 * Binds BaseActivity's toolbar field by id from the inflated view hierarchy and clears it again in
 * unbind, so the activity stops referencing the toolbar view after unbinding.
 */
package com.meldarex.aebulletin.Base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldarex.aebulletin.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;

    target.mToolbar = null;
  }
}
