/*
 * Checks how DeepLinkActivity handles a bulletin link. The link's file name is saved as pending,
 * and the agreement screen comes first when it is not yet accepted. MasterActivity later opens
 * that PDF and drops the pending name, while an unknown file keeps it. A link with no path starts
 * the launcher screen instead.
 */
package com.meldarex.aebulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.meldarex.aebulletin.Base.MasterActivity;
import com.meldarex.aebulletin.Utility.DeepLinkActivity;
import com.meldarex.aebulletin.Utility.EULAAgreement_activity;
import com.meldarex.aebulletin.Utility.PDFView_activity;
import com.meldarex.aebulletin.Utility.Start_activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Deep links to a bulletin. */
public class DeepLinkTest extends AppTestBase {

    static DeepLinkActivity follow(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return Robolectric.buildActivity(DeepLinkActivity.class, intent).setup().get();
    }

    @Test
    public void linkWaitsForTheAgreementThenOpensTheBulletin() {
        // No agreement is stored yet, so the link both records the file name and leads to the
        // agreement screen.
        DeepLinkActivity link = follow("https://bulletins.example/bulletins/AE4-1299.pdf");
        assertEquals("AE4-1299.pdf", prefs().getString("pendingDynamicLink", null));
        EULAAgreement_activity eula = started(link, EULAAgreement_activity.class);
        eula.findViewById(R.id.button_ok_eula).performClick();
        MasterActivity master = started(eula, MasterActivity.class);

        // The bulletin opens only after MasterActivity's background work, so the looper runs until
        // something is started.
        waitFor(() -> shadowOf(master).peekNextStartedActivity() != null);
        PDFView_activity pdf = started(master, PDFView_activity.class);
        assertEquals("AE4-1299.pdf", pdf.getIntent().getStringExtra("fileName"));
        assertFalse(prefs().contains("pendingDynamicLink"));
    }

    @Test
    public void linkToAnUnknownFileStaysPending() {
        prefs().edit().putString("eulaAgreement", "YES").commit();
        DeepLinkActivity link = follow("https://bulletins.example/bulletins/AE0-0000.pdf");
        MasterActivity master = started(link, MasterActivity.class);
        // Waits until the sync date is stored and the progress dialog is gone. It then idles a
        // further 500 ms, so a late start would still show up before the check that none happened.
        waitFor(() -> prefs().contains("lastSyncedDate") && master.progressDialog == null);
        idle(500);
        assertNull(shadowOf(master).getNextStartedActivity());
        assertEquals("AE0-0000.pdf", prefs().getString("pendingDynamicLink", null));
    }

    @Test
    public void aLinkWithNoPathOpensTheAppAsTheLauncherDoes() {
        DeepLinkActivity link = follow("https://bulletins.example");
        started(link, Start_activity.class);
        assertTrue(link.isFinishing());
        assertFalse(prefs().contains("pendingDynamicLink"));
    }
}
