/*
 * Gives the tests one place to set up the device and drive MainActivity: a stub server per test,
 * shared storage and the two rights, installed packages, a launcher-style start, and polling
 * helpers that let the main looper and background threads both make progress. The finder helpers
 * read views by id and by the app name shown in a row.
 */
package com.dravavel.suite;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravavel.suite.activities.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.DravavelServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * The device's part around the app under Robolectric: its storage, the rights that the settings
 * screens grant, the launcher, and time passing on the main thread.
 */
final class Host {

    /**
     * Static helpers only.
     */
    private Host() {
    }

    /** Starts the stub server on a free port for each test and points the app at it. */
    static class Server extends ExternalResource {

        DravavelServer server;

        @Override
        protected void before() throws IOException {
            // Port 0 lets the server take a free port, which is read back through getPort().
            server = new DravavelServer(0, Paths.get("stubs/server/catalogue.tsv"), Paths.get("stubs/server/apk"));
            // Service.getBaseUrl reads this property on each request, so every request goes to
            // this test's server.
            System.setProperty("dravavel.server", "http://127.0.0.1:" + server.getPort() + "/");
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A device with shared storage, where the app has the rights given. */
    static void device(boolean canInstallApps, boolean allFilesAccess) {
        ShadowEnvironment.addExternalDir("sdcard");
        // Whether the app may install packages, the right that the unknown-sources gate asks for.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(canInstallApps);
        grantAllFilesAccess(allFilesAccess);
    }

    static void grantAllFilesAccess(boolean granted) {
        // MODE_ERRORED marks a refused right.
        app().getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app().getApplicationInfo().uid, app().getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    static void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        // Registers the package so getPackageInfo finds it with that versionName.
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** Starts MainActivity as the launcher does. */
    static MainActivity launch() {
        // The same intent the launcher would send, so the activity starts with MAIN and LAUNCHER.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Runs the main thread until the condition holds, ten seconds at most. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advances the paused main looper 20 ms, running what is due, then sleeps 10 ms of
            // real time so worker threads, such as network requests, can progress.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            sleep(10);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Turned into an unchecked exception so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** MainActivity on a device that has granted everything, once the list has loaded. */
    static MainActivity listed() {
        device(true, true);
        MainActivity activity = launch();
        // Five rows mark a fully loaded list from the stub catalogue.
        waitFor(() -> list(activity).getChildCount() == 5);
        return activity;
    }

    /** The message of the dialog on screen. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the latest one is closed; the text comes from the
        // platform message view.
        return dialog != null && dialog.isShowing() ? text(dialog.getWindow().getDecorView(), android.R.id.message) : null;
    }

    static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recyclerApps);
    }

    /** The row of the app with that name, laid out. */
    static View row(MainActivity activity, String name) {
        RecyclerView list = list(activity);
        // Only laid-out children are searched, so a row scrolled off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(text(row, R.id.txtAppName))) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Which of the three state views the row shows. */
    static String state(View row) {
        String state = "";
        // Concatenates the entry names of the visible views: a consistent row gives one name such
        // as btnUpgrade, and none gives an empty string.
        for (int id : new int[]{R.id.imgOk, R.id.imgDownload, R.id.btnUpgrade}) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                state += row.getResources().getResourceEntryName(id);
            }
        }
        return state;
    }
}
