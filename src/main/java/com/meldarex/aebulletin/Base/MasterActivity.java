/*
 * Main screen that hosts the four-tab ViewPager and a header IconicsTextView showing the app name
 * with the selected tab's label. On creation it uses lastSyncedDate to decide between a full sync
 * and simply loading sections and opening any pending link. It then wires the pager, the tab
 * icons, the header tap that opens the section picker, and a page listener that updates the
 * header, logs analytics and rebuilds the options menu. The section picker is a PopupWindow
 * listing the repository's sections; choosing one marks it selected, saves it and reloads its
 * content behind a progress dialog.
 */
package com.meldarex.aebulletin.Base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldarex.aebulletin.DataModels.Sections;
import com.meldarex.aebulletin.R;
import com.meldarex.aebulletin.Utility.AppUtils;
import com.meldarex.aebulletin.sync.AnalyticsLogger;
import com.meldarex.aebulletin.sync.callbacks.CompletionCallback;
import com.google.android.material.tabs.TabLayout;
import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsSize;
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.mikepenz.iconics.view.IconicsTextView;

import hotchemi.android.rate.AppRate;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MasterActivity extends BaseActivity {

    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.textView)
    IconicsTextView textView;

    public MainPagerAdapter pagerAdapter;
    // SharedPreferences
    SharedPreferences preferences;
    /**
     * Kept in a field so the list's click handler can dismiss the popup, which is created later in
     * a posted runnable.
     */
    private PopupWindow sectionPopup;

    /**
     * Builds two lines, the app name and the Sections label, and scales the second line to 65 %.
     * For an 8-character app name, the first span covers indexes 0 to 8 at full size and the
     * second covers index 8, the newline, through to the end.
     */
    private void updateSubtitle() {

        StringBuilder sb = new StringBuilder();
        String appName = getString(R.string.app_name);
        sb.append(appName);
        sb.append("\n");
        sb.append(getString(R.string.Sections));
        String tabTitle = sb.toString();

        SpannableString spannableString = new SpannableString(tabTitle);
        spannableString.setSpan(new RelativeSizeSpan(1f), 0, appName.length(), 0);
        spannableString.setSpan(new RelativeSizeSpan(.65f), appName.length(), tabTitle.length(), 0);

        textView.setText(spannableString);
    }

    public void showSectionPicker(){
        // The picker appears only when the repository already holds sections; otherwise the dialog
        // below offers to sync.
        if(bulletinRepository.sections.size() > 0){
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.popup_select_section, null, false);
            ListView listView = v.findViewById(R.id.list_sections);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Other selections are cleared first, then the tapped section is marked and
                    // saved. The list position indexes straight into bulletinRepository.sections,
                    // because the adapter is built from that same list.
                    AppUtils.deselectSections(bulletinRepository.sections);
                    Sections selectedSection = bulletinRepository.sections.get(position);
                    selectedSection.setSelected(Boolean.TRUE);
                    selectedSection.save();
                    AnalyticsLogger.logSectionSelected(selectedSection.getTitle());
                    sectionPopup.dismiss();
                    // The header is refreshed and the dialog shown before loading begins; both
                    // callbacks dismiss the dialog, so it is taken down whether the load succeeds
                    // or fails.
                    updateSubtitle();
                    showProgressDialog();
                    bulletinRepository.loadSelectedSection(new CompletionCallback() {
                        @Override
                        public void onComplete() {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onError() {
                            dismissProgressDialog();

                        }
                    });

                }
            });

            SelectSectionAdapter adapter = new SelectSectionAdapter(inflater,
                    bulletinRepository.sections);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Posting defers the scroll until the list has been laid out; with no selected section
            // it scrolls to the top.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    Integer selectedIndex = bulletinRepository.getSelectedSectionIndex();
                    listView.smoothScrollToPosition((selectedIndex != null) ? selectedIndex : 0);
                }
            });

            // Posting to the content view delays showing the popup until the activity's window is
            // attached, since a PopupWindow needs a valid anchor window token.
            findViewById(android.R.id.content).post(new Runnable() {
                @Override
                public void run() {

                    // Create the popup window
                    int width = WindowManager.LayoutParams.WRAP_CONTENT;
                    int height = WindowManager.LayoutParams.WRAP_CONTENT;
                    boolean focusable = true; // lets taps outside the popup also dismiss it
                    sectionPopup = new PopupWindow(v, width, height, focusable);
                    sectionPopup.setBackgroundDrawable(ContextCompat.getDrawable(MasterActivity.this, R.drawable.rounded_popup));
                    sectionPopup.setFocusable(true);
                    sectionPopup.setOutsideTouchable(true);
                    // On API 24 the popup is first placed with showAtLocation at an absolute y
                    // just below the header, computed as the header's window y plus its height
                    // plus the popup offset, and showAsDropDown is then called.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                        final int[] viewLocation = new int[2];
                        textView.getLocationInWindow(viewLocation);
                        int yLocation = viewLocation[1];
                        sectionPopup.showAtLocation(getWindow().getDecorView(),
                                Gravity.NO_GRAVITY, 0, yLocation + textView.getHeight() + AppUtils.getPopupOffset());
                        sectionPopup.showAsDropDown(textView, 0, AppUtils.getPopupOffset());
                    } else {
                        sectionPopup.showAsDropDown(textView, 0, AppUtils.getPopupOffset());
                    }
                    AppUtils.dimBackground(sectionPopup,MasterActivity.this);

                }
            });

        }else{
            // No sections available: offer to sync now.
            AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            alert.setTitle(getString(R.string.alert_no_sections_title));
            alert.setMessage(getString(R.string.alert_no_sections_message));
            alert.setCancelable(true);
            alert.setPositiveButton(getString(R.string.sync_now), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    syncData();
                }
            });
            alert.create();
            alert.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLayout binds the views and installs the toolbar before anything here touches
        // mViewPager or textView.
        initLayout(R.layout.activity_main);

        ButterKnife.bind(this);

        preferences = this.getSharedPreferences(
                "prefs", Context.MODE_PRIVATE);

        // Synchronize existing Collections
        String lastSyncedDate = preferences.getString("lastSyncedDate", "");

        // With no stored date, as on a first run or after an upgrade cleared it, a sync starts at
        // once. A date older than seven days (604,800,000 ms) also syncs. Otherwise stored
        // sections load and a pending link opens directly, since syncData would open it itself
        // after syncing.
        if(lastSyncedDate.equals("")){
            syncData();
        }else{
            DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.ENGLISH);
            try {
                Date date = dateFormat.parse(lastSyncedDate);
                Date today = new Date();
                // For example, a date synced eight days ago gives a difference of about
                // 691,200,000 ms, which is over the limit, so the data syncs again.
                long difference = today.getTime() - date.getTime();
                if(difference > TimeUnit.DAYS.toMillis(7)){
                    syncData();
                }else{
                    loadSections();
                    String pendingLink = preferences.getString("pendingDynamicLink","");
                    if(!pendingLink.equals(""))
                    openPendingLink(pendingLink);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        updateSubtitle();

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(pagerAdapter);
        // A limit of 3 with four pages keeps every tab's fragment alive, since any page is at most
        // three away from the current one.
        mViewPager.setOffscreenPageLimit(3);

        mTabLayout.setupWithViewPager(mViewPager);
        // Icons are applied after setupWithViewPager, because that call creates the tabs the
        // adapter looks up by position.
        pagerAdapter.setupTabIcons(mTabLayout, this);

        this.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(MasterActivity.this.clickAnimation);
                showSectionPicker();
            }
        });



        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // On application Start
            Boolean initialScroll = true;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // ViewPager does not report selection of the first page when it is set up, so the
                // first settled scroll callback calls onPageSelected(0) by hand. initialScroll is
                // still true during that call, which keeps the section picker from popping up at
                // launch.
                if( initialScroll && positionOffset == 0 && positionOffsetPixels == 0) {
                    onPageSelected(0);
                    initialScroll = false;
                }
                // Every scroll callback rebuilds the options menu, so the menu follows the page
                // being shown.
                invalidateOptionsMenu();
            }
            @Override
            public void onPageScrollStateChanged(int position) {

            }
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    updateSubtitle();
                    AnalyticsLogger.logTabSelected("Sections");
                    textView.setClickable(true);
                    String lastSyncedDate = preferences.getString("lastSyncedDate", "");
                    // The picker opens by itself only when no section is selected, a sync has been
                    // recorded, and this is a real selection rather than the startup call.
                    if (bulletinRepository.getSelectedSectionIndex() == null && !lastSyncedDate.equals("") && (!initialScroll)) {
                        showSectionPicker();
                    }
                } else if (position == 1) {
                    textView.setText(getString(R.string.Refrigerants));
                    AnalyticsLogger.logTabSelected("Refrigerants");
                    // Only the sections tab keeps the header clickable; the other tabs show a
                    // plain label.
                    textView.setClickable(false);
                } else if (position == 2) {
                    textView.setText(getString(R.string.FAQ));
                    AnalyticsLogger.logTabSelected("FAQ");
                    textView.setClickable(false);
                } else if (position == 3) {
                    textView.setText(getString(R.string.History));
                    AnalyticsLogger.logTabSelected("History");
                    textView.setClickable(false);

                    // History is reloaded each time its tab is selected; both callbacks are empty,
                    // so nothing here waits for the result.
                    bulletinRepository.loadHistory(new CompletionCallback() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError() {
                        }
                    });


                }
            }
        });

        // monitor records the launch, and the rating dialog then appears only if AppRate's
        // configured conditions are met.
        AppRate.with(this).monitor();
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuItem menuItem;
        IconicsDrawable iconDrawable;

        // Size in dp shared by every menu icon built below.
        int iconSize = 26;

        // The current page chooses the menu: page 0 gets settings, search and the unread bell,
        // page 2 a search item, page 3 a Clear All item, and page 1 no items of its own.
        if (mViewPager.getCurrentItem() == 0) {
            getMenuInflater().inflate(R.menu.menu_main, menu);
            menuItem = menu.findItem(R.id.action_settings);
            iconDrawable = new IconicsDrawable(this, FontAwesome.Icon.faw_cog);
            iconDrawable.color(IconicsColor.colorRes(R.color.colorAccent));
            iconDrawable.size(IconicsSize.dp(iconSize));
            menuItem.setIcon(iconDrawable);

            menuItem = menu.findItem(R.id.action_search);
            iconDrawable = new IconicsDrawable(this, FontAwesome.Icon.faw_search);
            iconDrawable.color(IconicsColor.colorRes(R.color.colorAccent));
            iconDrawable.size(IconicsSize.dp(iconSize));
            menuItem.setIcon(iconDrawable);

            // When the unread count is above zero, the bell carries a red badge with that number;
            // at zero it is a plain icon.
            int notificationCount = AppUtils.countUnreadBulletins();

            if (notificationCount > 0) {
                menuItem = menu.findItem(R.id.action_new);
                iconDrawable = new IconicsDrawable(this, FontAwesome.Icon.faw_bell1);
                iconDrawable.color(IconicsColor.colorRes(R.color.colorAccent));
                iconDrawable.size(IconicsSize.dp(iconSize));
                com.mikepenz.actionitembadge.library.ActionItemBadge.update(this, menuItem, iconDrawable,
                        com.mikepenz.actionitembadge.library.ActionItemBadge.BadgeStyles.RED, notificationCount);
            } else {
                menuItem = menu.findItem(R.id.action_new);
                iconDrawable = new IconicsDrawable(this, FontAwesome.Icon.faw_bell1);
                iconDrawable.color(IconicsColor.colorRes(R.color.colorAccent));
                iconDrawable.size(IconicsSize.dp(iconSize));
                menuItem.setIcon(iconDrawable);
            }
        } else if (mViewPager.getCurrentItem() == 2) {
            getMenuInflater().inflate(R.menu.menu_faq, menu);
            menuItem = menu.findItem(R.id.action_search);
            iconDrawable = new IconicsDrawable(this, FontAwesome.Icon.faw_search);
            iconDrawable.color(IconicsColor.colorRes(R.color.colorAccent));
            iconDrawable.size(IconicsSize.dp(iconSize));
            menuItem.setIcon(iconDrawable);

        } else if (mViewPager.getCurrentItem() == 3) {
            getMenuInflater().inflate(R.menu.menu_history, menu);
            MenuItem clearAction = menu.findItem(R.id.action_delete);
            String clearAllText = getString(R.string.ClearAll);
            clearAction.setTitle(clearAllText);
        }

        return super.onCreateOptionsMenu(menu);
    }
}
