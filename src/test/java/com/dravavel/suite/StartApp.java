/*
 * Drives the app under Robolectric through a first run as a new user would, and prints each screen
 * instead of asserting anything. The one start method walks fixed steps in order. It launches from
 * Host.device(false, false) and taps the dialog's positive button. It then allows package installs
 * and launches again, allows all-files access and hands the settings result back, and finally taps
 * download on one row. Each step relies on the state the one before left on the shared app and on
 * the main looper, so the steps can't be reordered. The show helper prints the version label, each
 * list row and any dialog that is still showing.
 */
package com.dravavel.suite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dravavel.suite.activities.MainActivity;
import com.dravavel.suite.application.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app here as a new user would, not a test: the host's part only. It opens MainActivity
 * from the launcher, grants what the settings screens that the app opens would grant, and prints
 * what the screen shows. README.md tells how to run it against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Host.device(false, false);
        MainActivity activity = Host.launch();
        show(activity);

        // The first launch must have built Application.mAlertDialog; its positive button gives the
        // label printed next.
        android.widget.Button continuar = Application.mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        System.out.println("> taps " + continuar.getText());
        continuar.performClick();
        // Idling the main looper runs the work the click posted, so the started activity can be
        // read on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivityForResult also removes the intent it returns, so later reads on
        // this activity see only newer ones.
        System.out.println("opened: " + shadowOf(activity).getNextStartedActivityForResult().intent);
        System.out.println("finished: " + activity.isFinishing());

        System.out.println("> allows installing apps in the settings and starts the app again");
        // Set before launching again, so the new MainActivity already finds install permission
        // granted; the settings request it makes instead is read below.
        shadowOf(Host.app().getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity again = Host.launch();
        ShadowActivity.IntentForResult settings = shadowOf(again).getNextStartedActivityForResult();
        System.out.println("opened: " + settings.intent);

        System.out.println("> allows access to all files and comes back");
        Host.grantAllFilesAccess(true);
        // Access is granted before the result is handed back, so the activity finds it granted
        // when it handles the RESULT_OK.
        shadowOf(again).receiveResult(settings.intent, Activity.RESULT_OK, null);
        // Waiting for frame_wait to hide keeps show from printing the "(cargando...)" state.
        Host.waitFor(() -> again.findViewById(R.id.frame_wait).getVisibility() == View.GONE);
        show(again);

        System.out.println("> taps Descargar on Fleet Monitor");
        Host.row(again, "Fleet Monitor").findViewById(R.id.imgDownload).performClick();
        // peek, unlike getNext, leaves the intent in place, so the read below still finds it.
        Host.waitFor(() -> shadowOf(again).peekNextStartedActivityForResult() != null);
        View screen = again.getWindow().getDecorView();
        System.out.println("  " + Host.text(screen, R.id.txtDownLoadAPKTitle) + " " + Host.text(screen, R.id.txtDownloadLoader)
                + Host.text(screen, R.id.txtkbps) + " " + Host.text(screen, R.id.txtBytesDownloaded) + " " + Host.text(screen, R.id.txtLeftTime));
        System.out.println("opened: " + shadowOf(again).getNextStartedActivityForResult().intent);
    }

    /**
     * Prints one snapshot: the version label, "(cargando...)" while frame_wait is visible, one
     * line per child of the list and the latest dialog's text.
     */
    private static void show(MainActivity activity) {
        System.out.println("[" + Host.text(activity.getWindow().getDecorView(), R.id.txtVersion) + "]"
                + (activity.findViewById(R.id.frame_wait).getVisibility() == View.VISIBLE ? " (cargando...)" : ""));
        for (int i = 0; i < Host.list(activity).getChildCount(); i++) {
            View row = Host.list(activity).getChildAt(i);
            System.out.println("  " + Host.text(row, R.id.txtAppName) + " | " + Host.text(row, R.id.txtCurrentVersion)
                    + " | " + Host.text(row, R.id.txtLastVersion) + " | " + Host.state(row));
        }
        // getLatestDialog is null before any dialog was shown, and a dismissed dialog stays the
        // latest one, hence both checks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            TextView message = dialog.findViewById(android.R.id.message);
            // The title is printed only when its view is visible; the message always is.
            System.out.println("  dialog: " + (title.getVisibility() == View.VISIBLE ? title.getText() + " / " : "") + message.getText());
        }
    }
}
