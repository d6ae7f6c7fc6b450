/*
 * A Robolectric test of SettingsActivity's sticky-header list checks its seven rows and three
 * headers. It then taps each row in turn and checks the effect: a sync, an email, a dialog,
 * clearing cached PDFs, sharing and the agreement screen. The row helper flattens a row's texts to
 * one line, and the tap helper clicks a row through the wrapped list.
 */
package com.meldarex.aebulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.meldarex.aebulletin.DataModels.Sections;
import com.meldarex.aebulletin.Settings.SettingsActivity;
import com.meldarex.aebulletin.Utility.EULAAgreement_activity;
import com.orm.SugarRecord;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The settings rows, their headers and what each row does. */
public class SettingsTest extends AppTestBase {

    static String row(StickyListHeadersListView list, int position) {
        // Joins every text in the row's view, turns line breaks into spaces and trims, so rows can
        // be matched with endsWith.
        return texts(list.getAdapter().getView(position, null, list)).replace('\n', ' ').trim();
    }

    static void tap(StickyListHeadersListView list, int position) {
        // The position is passed as both the position and the id.
        list.getWrappedList().performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void sevenRowsUnderThreeHeadersEachDoingItsJob() throws Exception {
        prefs().edit().putString("eulaAgreement", "YES").commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        StickyListHeadersListView list = activity.findViewById(R.id.listView);
        StickyListHeadersAdapter adapter = (StickyListHeadersAdapter) list.getAdapter();
        assertEquals(7, list.getAdapter().getCount());
        assertTrue(row(list, 0).endsWith("Sync Data"));
        assertTrue(row(list, 6).endsWith("Version 1.0"));
        // Each position contributes its header id followed by its header text, so the expected
        // string reads Data for row 0, App for rows 1 to 4 and About for rows 5 and 6.
        StringBuilder headers = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            headers.append(adapter.getHeaderId(i)).append(((TextView) adapter.getHeaderView(i, null, list)).getText()).append(' ');
        }
        assertEquals("0Data 1App 1App 1App 1App 2About 2About ", headers.toString());

        tap(list, 0);
        // Row 0 runs a sync that fills the three sections, after which the screen shows a Sync
        // completed message.
        waitFor(() -> SugarRecord.count(Sections.class) == 3 && activity.progressDialog == null);
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("Sync completed"));

        tap(list, 1);
        // Row 1 starts a SENDTO intent addressed by a mailto URI, with the app name and version as
        // the subject.
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:support@meldarex.example", email.getDataString());
        assertEquals("AE Bulletins 1.0", email.getStringExtra(Intent.EXTRA_SUBJECT));

        tap(list, 2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Row 3 must delete the cached bulletin PDFs in the cache root and in its ES and PT
        // folders. It must leave notes.txt and upper.PDF, whose extension is upper case.
        File cache = activity.getCacheDir();
        File[] kept = {new File(cache, "notes.txt"), new File(cache, "upper.PDF")};
        File[] gone = {new File(cache, "AE4-1299.pdf"), new File(cache, "ES/AE4-1299ES.pdf"), new File(cache, "PT/AE4-1299PT.pdf")};
        for (File file : kept) {
            Files.write(file.toPath(), new byte[] {1});
        }
        for (File file : gone) {
            Files.write(file.toPath(), new byte[] {1});
        }
        tap(list, 3);
        for (File file : kept) {
            assertTrue(file.exists());
        }
        for (File file : gone) {
            assertFalse(file.exists());
        }

        tap(list, 4);
        // Row 4 shares plain text that begins with the app name and an https link.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("AE Bulletins https://"));

        tap(list, 5);
        // Row 5 opens the agreement screen in its Close mode, the same screen the start flow shows
        // with Accept.
        EULAAgreement_activity eula = started(activity, EULAAgreement_activity.class);
        assertEquals("Close", ((Button) eula.findViewById(R.id.button_ok_eula)).getText().toString());
    }
}
