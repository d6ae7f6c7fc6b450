/*
 * Extends the toolbar binding with MasterActivity's tab layout, view pager and header text view,
 * looking each up by id in the inflated view. unbind clears these three fields first and then
 * calls super.unbind, which clears the toolbar, so after unbinding the activity holds none of the
 * bound views.
 */
package com.meldarex.aebulletin.Base;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.meldarex.aebulletin.R;
import com.google.android.material.tabs.TabLayout;
import com.mikepenz.iconics.view.IconicsTextView;

public class MasterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MasterActivity target;

  public MasterActivity_ViewBinding(MasterActivity target, View source) {
    super(target, source);

    this.target = target;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", IconicsTextView.class);
  }

  @Override
  public void unbind() {
    MasterActivity target = this.target;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.textView = null;

    super.unbind();
  }
}
