/*
 * Tests the sync that fills the Sections, Subsections and AEBulletins tables from the test server,
 * and MasterActivity's rules around it. After the first sync they check the row counts and the
 * links between tables. A resync must keep the selected section and read state while flagging new
 * and changed bulletins, and an empty or failed answer must leave the stored data in place. A
 * start syncs again only when the last sync date is old enough. Lookups by file name or title
 * return the first matching row.
 */
package com.meldarex.aebulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meldarex.aebulletin.Base.MasterActivity;
import com.meldarex.aebulletin.DataModels.AEBulletins;
import com.meldarex.aebulletin.DataModels.Sections;
import com.meldarex.aebulletin.DataModels.Subsections;
import com.orm.SugarRecord;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Data sync from the service replacement, and SyncTask's rules. */
public class SyncTest extends AppTestBase {

    static AEBulletins bulletin(String fileName) {
        // Throws when no row matches, so a missing bulletin fails the test.
        return SugarRecord.find(AEBulletins.class, "file_name = ?", fileName).get(0);
    }

    static Sections section(String title) {
        return SugarRecord.find(Sections.class, "title = ?", title).get(0);
    }

    private static boolean shows(MasterActivity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void firstStartSyncsTheThreeTables() {
        MasterActivity activity = startSynced();
        // The Sync completed message marks the end of the first sync, and the test data holds 3
        // sections, 5 subsections and 7 bulletins.
        waitFor(() -> shows(activity, "Sync completed"));
        assertEquals(3, SugarRecord.count(Sections.class));
        assertEquals(5, SugarRecord.count(Subsections.class));
        assertEquals(7, SugarRecord.count(AEBulletins.class));
        assertEquals("Lubricants", bulletin("POE-Oil-Guide.pdf").getSubsections().getTitle());
        // Subsections link to their section by its id passed as text, and section 28 owns two of
        // them.
        assertEquals(2, SugarRecord.find(Subsections.class, "sections = ?",
                section("Section 28: Refrigerants and Lubricants").getId().toString()).size());
        // The Spanish file name is kept on the bulletin alongside the English one.
        assertEquals("AE4-1299ES.pdf", bulletin("AE4-1299.pdf").getFileNameES());
    }

    @Test
    public void resyncKeepsSelectionAndStateAndMarksNewAndChanged() throws Exception {
        MasterActivity activity = startSynced();
        // This is state the user set locally before the resync: a chosen section, and a read
        // bulletin with a fixed lastViewed time.
        Sections controls = section("Section 5: Controls");
        controls.setSelected(true);
        controls.save();
        AEBulletins read = bulletin("AE4-1299.pdf");
        Date viewed = new Date(1700000000000L);
        read.setIsRead(true);
        read.setLastViewed(viewed);
        read.save();

        // The server data then has one bulletin changed and one added, so the count goes from 7 to
        // 8.
        changeOneAndAddOne();
        activity.syncData();
        waitFor(() -> SugarRecord.count(AEBulletins.class) == 8 && activity.progressDialog == null);

        assertTrue(section("Section 5: Controls").getSelected());
        assertFalse(section("Section 1: Compressors").getSelected());
        assertTrue(bulletin("AE4-1299.pdf").getIsRead());
        assertEquals(viewed, bulletin("AE4-1299.pdf").getLastViewed());
        // Bulletins that are neither new nor changed hold null in those flags rather than false.
        assertTrue(bulletin("AE9-0001.pdf").getIsNew());
        assertTrue(bulletin("AE8-1402.pdf").getIsChanged());
        assertNull(bulletin("AE4-1310.pdf").getIsChanged());
        assertNull(bulletin("AE4-1310.pdf").getIsNew());
    }

    /** Waits for the sync's snackbar, then lets it time out, as before a user's next sync. */
    private static void snackbar(MasterActivity activity, String text) {
        // Waiting for the message and then letting 4 seconds of main-looper time pass makes the
        // snackbar disappear. The next wait for the same text then sees the next sync's snackbar
        // rather than this one.
        waitFor(() -> activity.progressDialog == null && shows(activity, text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> !shows(activity, text));
    }

    @Test
    public void emptyOrFailedAnswerKeepsTheCachedData() throws Exception {
        MasterActivity activity = startSynced();
        snackbar(activity, "Sync completed");
        // A bulletins.json holding an empty object counts as a failed sync, and the 7 stored
        // bulletins survive.
        writeData("bulletins.json", "{}");
        activity.syncData();
        snackbar(activity, "Sync failed");
        assertEquals(7, SugarRecord.count(AEBulletins.class));

        // With the server stopped the sync also fails, and both the table and the repository's
        // list still hold all 7 bulletins.
        server.stop();
        activity.syncData();
        snackbar(activity, "Sync failed");
        idle(300);
        assertEquals(7, SugarRecord.count(AEBulletins.class));
        assertEquals(7, activity.bulletinRepository.allBulletins.size());
    }

    @Test
    public void syncsAgainOnlyAfterSevenDays() {
        // A last sync date of now makes the start skip syncing, so no sections appear even after a
        // second of idle time.
        prefs().edit().putString("eulaAgreement", "YES").putString("lastSyncedDate",
                DateFormat.getDateTimeInstance(2, 2, Locale.ENGLISH).format(new Date())).commit();
        Robolectric.buildActivity(MasterActivity.class).setup();
        idle(1000);
        assertEquals(0, SugarRecord.count(Sections.class));

        // A date eight days back is past the limit, so the start syncs; only zero and eight days
        // are checked here.
        prefs().edit().putString("lastSyncedDate", DateFormat.getDateTimeInstance(2, 2, Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)))).commit();
        Robolectric.buildActivity(MasterActivity.class).setup();
        waitFor(() -> SugarRecord.count(Sections.class) == 3);
    }
}
