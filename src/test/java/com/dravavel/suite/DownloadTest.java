/*
 * Drives a download from the list against the stub server: the APK lands in the apps folder, the
 * progress panel fills and hides, the system installer is asked for a result, and returning from
 * it deletes the folder. Also checks a second tap while a download runs, and an app whose APK the
 * server lacks.
 */
package com.dravavel.suite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dravavel.suite.activities.MainActivity;
import com.dravavel.suite.helper.AppHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Downloading an APK from the server and opening the install screen. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Rule
    public final Host.Server server = new Host.Server();

    @Test
    public void downloadFillsPanelThenOpensInstallScreenAndComingBackDeletesFolder() throws Exception {
        MainActivity activity = Host.listed();

        // Tapping the download icon of the app that is not installed starts the download.
        Host.row(activity, "Fleet Monitor").findViewById(R.id.imgDownload).performClick();
        // By the time the install screen is requested, the file is complete and the panel reads
        // 100%.
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult install = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_INSTALL_APP, install.requestCode);
        assertEquals(Intent.ACTION_VIEW, install.intent.getAction());
        assertEquals("application/vnd.android.package-archive", install.intent.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A content URI through the FileProvider, not a file path; 5 is this app's id in the stub
        // catalogue.
        assertEquals("content://com.dravavel.suite.provider/external_files/DravavelApps/5.apk", install.intent.getData().toString());
        File apk = new File(AppHelper.getFileDir(activity), "DravavelApps/5.apk");
        // Byte for byte the same APK the stub server serves.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/apk/5.apk")), Files.readAllBytes(apk.toPath()));
        assertEquals("100%", Host.text(activity.getWindow().getDecorView(), R.id.txtDownloadLoader));
        assertEquals("APP : Fleet Monitor", Host.text(activity.getWindow().getDecorView(), R.id.txtDownLoadAPKTitle));
        assertEquals(View.GONE, activity.findViewById(R.id.relative_Downloads).getVisibility());

        // Returning from the installer with RESULT_OK removes the whole apps folder.
        shadowOf(activity).receiveResult(install.intent, Activity.RESULT_OK, null);
        assertFalse(new File(AppHelper.getFileDir(activity), "DravavelApps").exists());
    }

    @Test
    public void tapDuringDownloadSaysDownloadInProgress() {
        MainActivity activity = Host.listed();
        View download = Host.row(activity, "Fleet Monitor").findViewById(R.id.imgDownload);
        View panel = activity.findViewById(R.id.relative_Downloads);

        download.performClick();
        // Runs main-thread tasks one at a time and sleeps while idle, so the second tap lands as
        // soon as the panel appears, while the download is still in progress.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Ten-second cap; unlike waitFor, running out does not fail the test here.
        long end = System.currentTimeMillis() + 10_000;
        while (panel.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                Host.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        download.performClick();

        // The second tap shows the in-progress message in a dialog.
        assertEquals(activity.getString(R.string.download_in_progress), Host.dialogMessage());
    }

    @Test
    public void apkMissingOnServerShowsDownloadError() {
        // An older version is installed, so the row shows the upgrade button; the stub server has
        // no APK for this app.
        Host.install("com.dravavel.fleettrack", "1.0.0");
        MainActivity activity = Host.listed();

        Host.row(activity, "Fleet Track").findViewById(R.id.btnUpgrade).performClick();
        Host.waitFor(() -> Host.dialogMessage() != null);

        assertEquals(activity.getString(R.string.download_error), Host.dialogMessage());
        // The download panel is not left on screen after the error.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.relative_Downloads).getVisibility());
    }
}
