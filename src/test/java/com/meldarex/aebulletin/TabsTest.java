/*
 * Tests MasterActivity's refrigerants and history tabs, and the notifications screen reached from
 * the toolbar's bell. Helpers find a tab's fragment by type, read its listView, and open a row the
 * way a user does, waiting for the PDF screen to start and consuming that start. The tests follow
 * bulletins as they are read, listed in history and cleared. They also check the bell's badge
 * count after a resync adds one bulletin and changes another.
 */
package com.meldarex.aebulletin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.meldarex.aebulletin.Base.MasterActivity;
import com.meldarex.aebulletin.DataModels.AEBulletins;
import com.meldarex.aebulletin.History.HistoryFragment;
import com.meldarex.aebulletin.Notifications.NotificationsActivity;
import com.meldarex.aebulletin.RefrigerantsOils.RefrigerantsOilFragment;
import com.meldarex.aebulletin.Sections.SectionsFragment;
import com.meldarex.aebulletin.Utility.AppUtils;
import com.meldarex.aebulletin.Utility.PDFView_activity;
import com.orm.SugarRecord;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

/** The refrigerants and history tabs, and the notifications. */
public class TabsTest extends AppTestBase {

    /**
     * Returns the first fragment of the given type, and fails the test when none is present.
     */
    static Fragment tab(MasterActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    static ListView list(MasterActivity activity, Class<? extends Fragment> type) {
        return tab(activity, type).getView().findViewById(R.id.listView);
    }

    static void openRow(MasterActivity activity, ListView list, int position) {
        // Waits until the progress dialog is gone and an activity start is queued, then takes that
        // start as the PDF screen so later peeks see only newer starts.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        waitFor(() -> activity.progressDialog == null && shadowOf(activity).peekNextStartedActivity() != null);
        started(activity, PDFView_activity.class);
        idle(200);
    }

    @Test
    public void refrigerantsTabListsSection28WithoutAeFiles() {
        MasterActivity activity = startSynced();
        ListView list = list(activity, RefrigerantsOilFragment.class);
        // The refrigerants tab lists only the two section 28 guides.
        assertEquals("[R-410A Refrigerant Guide, POE Lubricant Guide]", FaqTest.rows(list).toString());
        openRow(activity, list, 1);
        // Opening a guide from this tab marks it read, as opening from the sections tab does.
        assertEquals(true, SugarRecord.find(AEBulletins.class, "file_name = ?", "POE-Oil-Guide.pdf").get(0).getIsRead());
    }

    @Test
    public void historyListsReadBulletinsLastViewedFirstAndClears() {
        MasterActivity activity = startSynced();
        ListView refrigerants = list(activity, RefrigerantsOilFragment.class);
        ListView history = list(activity, HistoryFragment.class);
        assertEquals(0, history.getAdapter().getCount());
        // Each guide opened is added to history, and the test waits for each one because the
        // history list updates after the open.
        openRow(activity, refrigerants, 0);
        waitFor(() -> history.getAdapter().getCount() == 1);
        openRow(activity, refrigerants, 1);
        waitFor(() -> history.getAdapter().getCount() == 2);
        // The guide opened last comes first.
        assertEquals("[POE Lubricant Guide, R-410A Refrigerant Guide]", FaqTest.rows(history).toString());

        // The delete action empties history and leaves no bulletin flagged as read.
        tab(activity, HistoryFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        waitFor(() -> history.getAdapter().getCount() == 0);
        assertEquals(0, SugarRecord.find(AEBulletins.class, "is_read = ?", "1").size());
    }

    /** The number on the bell's badge, or "" without a badge. */
    static String badge(Toolbar toolbar) {
        MenuItem bell = toolbar.getMenu().findItem(R.id.action_new);
        // The badge text comes back with a trailing line break, as the 2\n match below shows, and
        // a missing item or action view gives the empty string.
        return bell == null || bell.getActionView() == null ? "" : texts(bell.getActionView());
    }

    @Test
    public void bellCountsNewAndChangedAndNotificationsListThem() throws Exception {
        MasterActivity activity = startSynced();
        // A resync that adds one bulletin and changes one gives the bell a count of 2.
        changeOneAndAddOne();
        activity.syncData();
        waitFor(() -> SugarRecord.count(AEBulletins.class) == 8 && activity.progressDialog == null);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        waitFor(() -> badge(toolbar).equals("2\n"));

        // The bell item goes through the sections fragment's menu handler and opens the
        // notifications screen.
        tab(activity, SectionsFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.action_new));
        NotificationsActivity notifications = started(activity, NotificationsActivity.class);
        ListView list = notifications.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Both the new and the changed bulletin are listed, and once the list is open the unread
        // count is 0.
        assertEquals("[New Bulletin, Controller Alarm Codes]", FaqTest.rows(list).toString());
        assertEquals(0, AppUtils.countUnreadBulletins());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitFor(() -> shadowOf(notifications).peekNextStartedActivity() != null);
        started(notifications, PDFView_activity.class);

        // The badge changes only when the menu is rebuilt, so the menu is invalidated before the
        // empty badge is expected.
        activity.invalidateOptionsMenu();
        waitFor(() -> badge(toolbar).isEmpty());
    }
}
