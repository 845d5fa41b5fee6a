/*
 * Checks the list built from the stub server: the version and state each row shows, the behaviour
 * when the server is down, and what a tap on a row does for installed and missing apps.
 */
package com.dravavel.suite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.dravavel.suite.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The app list from the server, and launching an app from it. */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    /**
     * A fresh stub server for each test.
     */
    @Rule
    public final Host.Server server = new Host.Server();

    @Test
    public void listShowsEachAppWithInstalledAndLatestVersionAndState() {
        // An older version is installed before launch, so that row should offer an upgrade.
        Host.install("com.dravavel.fleettrack", "1.0.0");
        MainActivity activity = Host.listed();

        View own = Host.row(activity, "Dravavel Suite");
        // The suite's own row shows the build's own version and the tick, so that version matches
        // the catalogue's latest.
        assertEquals(BuildConfig.VERSION_NAME, Host.text(own, R.id.txtCurrentVersion));
        assertEquals("imgOk", Host.state(own));

        View notInstalled = Host.row(activity, "Fleet Monitor");
        // Not installed: the row shows the placeholder text and the download icon.
        assertEquals("No instalada", Host.text(notInstalled, R.id.txtCurrentVersion));
        assertEquals("2.3.0", Host.text(notInstalled, R.id.txtLastVersion));
        assertEquals("imgDownload", Host.state(notInstalled));

        View older = Host.row(activity, "Fleet Track");
        assertEquals("1.0.0", Host.text(older, R.id.txtCurrentVersion));
        assertEquals("1.8.2", Host.text(older, R.id.txtLastVersion));
        assertEquals("btnUpgrade", Host.state(older));
    }

    @Test
    public void serverDownHidesLoadingFrame() {
        // Stopped before launch, so the version query fails.
        server.server.stop();
        Host.device(true, true);
        MainActivity activity = Host.launch();

        // The wait frame hides even on failure, and the list stays empty.
        Host.waitFor(() -> activity.findViewById(R.id.frame_wait).getVisibility() == View.GONE);
        assertEquals(0, Host.list(activity).getChildCount());
    }

    @Test
    public void tappingInstalledAppStartsItsLaunchIntent() {
        Host.install("com.dravavel.fleettrack", "1.8.2");
        ComponentName launcher = new ComponentName("com.dravavel.fleettrack", "com.dravavel.fleettrack.Main");
        ShadowPackageManager packages = shadowOf(Host.app().getPackageManager());
        // A launcher activity with a MAIN/LAUNCHER filter, so the package manager can build a
        // launch intent for the package.
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
        MainActivity activity = Host.listed();

        // A tap on the row itself, not on a state view.
        Host.row(activity, "Fleet Track").performClick();

        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void tappingAppNotInstalledSaysSo() {
        MainActivity activity = Host.listed();

        Host.row(activity, "Fleet Monitor").performClick();

        assertEquals(activity.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());
        // Only the toast appears; no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
