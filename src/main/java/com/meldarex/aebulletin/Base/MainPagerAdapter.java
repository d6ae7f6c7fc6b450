/*
 * Supplies the four tabs of the main ViewPager. getItem creates the fragment for a position,
 * instantiateItem and destroyItem keep the live fragments in a SparseArray keyed by position, and
 * setupTabIcons puts an icon on each tab. Positions 0 to 3 map to sections, refrigerants and oils,
 * FAQs and history, and MasterActivity's onPageSelected and menu code assume the same order. Page
 * titles are null, so the tabs carry icons only.
 */
package com.meldarex.aebulletin.Base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meldarex.aebulletin.FAQs.FAQsFragment;
import com.meldarex.aebulletin.History.HistoryFragment;
import com.meldarex.aebulletin.R;
import com.meldarex.aebulletin.RefrigerantsOils.RefrigerantsOilFragment;
import com.meldarex.aebulletin.Sections.SectionsFragment;
import com.google.android.material.tabs.TabLayout;
import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds only the fragments currently instantiated: entries are put in instantiateItem and
     * removed in destroyItem.
     */
    SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    /**
     * Returns null for any position outside 0 to 3. Font icons get the color_icon color here,
     * while the drum drawable is wrapped first so DrawableCompat can tint it on older platform
     * versions.
     */
    private Drawable createTabIcon(int tabPosition, Context context) {

        Drawable tabIcon = null;
        switch (tabPosition) {
            case 0:
                tabIcon = new IconicsDrawable(context, FontAwesome.Icon.faw_bars);
                ((IconicsDrawable) tabIcon).color(IconicsColor.colorRes(R.color.color_icon));
                return tabIcon;

            case 1:
                tabIcon = ContextCompat.getDrawable(context, R.drawable.ic_oil_drum);
                tabIcon = DrawableCompat.wrap(tabIcon);
                DrawableCompat.setTint(tabIcon, ContextCompat.getColor(context, R.color.colorAccent));
                return tabIcon;

            case 2:
                tabIcon = new IconicsDrawable(context, FontAwesome.Icon.faw_question_circle1);
                ((IconicsDrawable) tabIcon).color(IconicsColor.colorRes(R.color.color_icon));
                return tabIcon;

            case 3:
                tabIcon = new IconicsDrawable(context, FontAwesome.Icon.faw_history);
                ((IconicsDrawable) tabIcon).color(IconicsColor.colorRes(R.color.color_icon));
                return tabIcon;
            default:
                break;
        }
        return null;
    }

    private void setupTabIcon(int tabPosition, TabLayout tabLayout, Context context) {
        Drawable tabIcon = createTabIcon(tabPosition, context);

        // getTabAt returns null until the tabs exist, so this must run after setupWithViewPager; a
        // missing tab is skipped.
        TabLayout.Tab tab = tabLayout.getTabAt(tabPosition);

        if (tab != null) {
            tab.setIcon(tabIcon);
            DrawableCompat.setTint(tabIcon, ContextCompat.getColor(context, R.color.colorAccent));
        }
    }

    public void setupTabIcons(TabLayout tabLayout, Context context) {
        setupTabIcon(0, tabLayout, context);
        setupTabIcon(1, tabLayout, context);
        setupTabIcon(2, tabLayout, context);
        setupTabIcon(3, tabLayout, context);
    }

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new SectionsFragment();
                break;
            case 1:
                fragment = new RefrigerantsOilFragment();
                break;
            case 2:
                fragment = new FAQsFragment();
                break;
            case 3:
                fragment = new HistoryFragment();
                break;
            default:
                return null;
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment restored by the FragmentManager instead of one from getItem;
        // recording the result here keeps the array in step in either case.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases handled in getItem and createTabIcon.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }


}
