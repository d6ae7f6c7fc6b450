package com.meldarex.aebulletin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import bulletinservice.BulletinServer;

import com.meldarex.aebulletin.Utility.Start_activity;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not a test; kept out of the suite): runs the app as a device would, with Robolectric
 * as its host and the bulletin service replacement as its server. It launches the manifest's
 * launcher activity, follows each activity that the app starts, and prints each screen's class and
 * the texts it shows. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BulletinServer server = new BulletinServer(Paths.get("stubs/data"), 0);
        System.setProperty("bulletin.service", server.url());
        System.setProperty("bulletin.pdfs", server.url());
        try {
            Activity screen = Robolectric.buildActivity(Start_activity.class).setup().get();
            while (screen != null) {
                AppTestBase.idle(2000);
                System.out.println("== " + screen.getClass().getName());
                System.out.print(AppTestBase.texts(screen.getWindow().getDecorView()));
                Intent next = shadowOf(screen).getNextStartedActivity();
                screen = next == null ? null : Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            server.stop();
        }
    }
}
