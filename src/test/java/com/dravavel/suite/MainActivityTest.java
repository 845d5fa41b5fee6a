/*
 * Checks how MainActivity starts: the header and wait frame, then the two gates it passes before
 * loading the list. The first is the right to install apps, answered by a dialog; the second is
 * all-files access, answered by a settings screen that reports back with a result.
 */
package com.dravavel.suite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.dravavel.suite.activities.MainActivity;
import com.dravavel.suite.application.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The start, the install-permission gate and the storage gate. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final Host.Server server = new Host.Server();

    @Test
    public void startShowsHeaderWithVersionAndWaitFrame() {
        // No rights at all, so the header is checked before any gate lets the list load.
        Host.device(false, false);
        MainActivity activity = Host.launch();

        assertEquals("Versión " + BuildConfig.VERSION_NAME, Host.text(activity.getWindow().getDecorView(), R.id.txtVersion));
        assertNotNull(((ImageView) activity.findViewById(R.id.imgLogo)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_wait).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.relative_Downloads).getVisibility());
    }

    @Test
    public void withoutInstallRightContinuarOpensUnknownSourcesAndFinishes() {
        // Install right missing and file access granted: the activity shows the dialog kept in
        // Application.mAlertDialog.
        Host.device(false, true);
        MainActivity activity = Host.launch();
        AlertDialog dialog = Application.mAlertDialog;
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.continuar), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's queued main-thread work before checking.
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // The unknown-sources screen opens for this package, and the activity finishes rather than
        // waiting.
        assertEquals(Uri.parse("package:com.dravavel.suite"), settings.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutInstallRightOtherButtonOnlyFinishes() {
        Host.device(false, true);
        MainActivity activity = Host.launch();

        // The negative button starts nothing and still finishes the activity.
        Application.mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAllFilesAccessOpensSettingsAndResultOkLoadsList() {
        // Install right granted but file access missing: the settings screen is started for a
        // result under REQUEST_MANAGE_STORAGE while the wait frame stays up.
        Host.device(true, false);
        MainActivity activity = Host.launch();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        assertEquals(MainActivity.REQUEST_MANAGE_STORAGE, settings.requestCode);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_wait).getVisibility());

        // The right is granted before RESULT_OK comes back; then the list loads and the wait frame
        // hides.
        Host.grantAllFilesAccess(true);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Host.waitFor(() -> Host.list(activity).getChildCount() == 5);
        assertEquals(View.GONE, activity.findViewById(R.id.frame_wait).getVisibility());
    }
}
