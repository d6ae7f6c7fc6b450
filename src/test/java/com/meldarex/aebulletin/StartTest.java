/*
 * Tests the start flow and App's upgrade rule. Start_activity shows the agreement first, and
 * accepting it stores eulaAgreement as YES and leads to MasterActivity, so later starts go
 * straight there. The agreement screen opened on its own can only close. App.onCreate keeps
 * lastSyncedDate while the stored appVersionNumber matches and drops it after a version change.
 */
package com.meldarex.aebulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.meldarex.aebulletin.Base.App;
import com.meldarex.aebulletin.Base.MasterActivity;
import com.meldarex.aebulletin.Utility.EULAAgreement_activity;
import com.meldarex.aebulletin.Utility.Start_activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** First start and agreement, and App's upgrade rule. */
public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsAgreementThenMainScreen() {
        Start_activity start = Robolectric.buildActivity(Start_activity.class).setup().get();
        // With no agreement stored, the first activity started is the agreement screen, whose
        // button reads Accept and whose text is filled in.
        EULAAgreement_activity eula = started(start, EULAAgreement_activity.class);
        Button ok = eula.findViewById(R.id.button_ok_eula);
        assertEquals("Accept", ok.getText().toString());
        assertTrue(((TextView) eula.findViewById(R.id.about_content)).getText().length() > 0);

        ok.performClick();
        assertEquals("YES", prefs().getString("eulaAgreement", ""));
        assertTrue(eula.isFinishing());
        started(eula, MasterActivity.class);

        // A second start, with YES stored, goes directly to MasterActivity.
        Start_activity again = Robolectric.buildActivity(Start_activity.class).setup().get();
        assertEquals(MasterActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        EULAAgreement_activity reopened = Robolectric.buildActivity(EULAAgreement_activity.class).setup().get();
        Button close = reopened.findViewById(R.id.button_ok_eula);
        assertEquals("Close", close.getText().toString());
        close.performClick();
        assertTrue(reopened.isFinishing());
        // Opened directly, the agreement's button reads Close, and clicking it finishes without
        // starting another activity.
        assertNull(shadowOf(reopened).getNextStartedActivity());
    }

    @Test
    public void upgradeForgetsTheLastSync() {
        App app = (App) RuntimeEnvironment.getApplication();
        prefs().edit().putString("lastSyncedDate", "Jan 1, 2026, 10:00:00 AM").commit();
        // With the stored version unchanged, a repeated onCreate keeps the sync date.
        app.onCreate();
        assertTrue(prefs().contains("lastSyncedDate"));

        // A stored version of 99 differs from the app's, so onCreate removes lastSyncedDate and
        // records 1 as the current version.
        prefs().edit().putInt("appVersionNumber", 99).commit();
        app.onCreate();
        assertFalse(prefs().contains("lastSyncedDate"));
        assertEquals(1, prefs().getInt("appVersionNumber", 0));
    }
}
