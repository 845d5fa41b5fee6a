/*
 * Handles the APK files the suite downloads and installs, each stored as <appId>.apk in a
 * DravavelApps folder at the root of shared storage. installAPK hands that file to the system
 * installer through a FileProvider URI and waits for a result in MainActivity; deleteAppsFolder
 * removes the whole folder afterwards. launchApp opens an installed app by its package name.
 */
package com.dravavel.suite.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dravavel.suite.BuildConfig;
import com.dravavel.suite.R;
import com.dravavel.suite.activities.MainActivity;

import java.io.File;

public class AppHelper {

    private static final String APPS_FOLDER = "DravavelApps";

    /**
     * Carpeta que guarda DravavelApps/
     */
    public static File getFileDir(Context context) {
        return Environment.getExternalStorageDirectory();
    }

    public static void deleteAppsFolder(Context context) {
        delete(new File(getFileDir(context), APPS_FOLDER));
    }

    /**
     * Depth first: children are deleted before their parent, since a folder must be empty to
     * delete; listFiles gives null for a plain file or a missing path, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Archivo DravavelApps/<appId>.apk, donde se baja la app y de donde se instala
     */
    public static File getApkFile(Context context, String appId) {
        // For appId 5 this is DravavelApps/5.apk under the storage root.
        return new File(getFileDir(context), APPS_FOLDER + "/" + appId + ".apk");
    }

    /**
     * Abre la pantalla de instalacion del sistema para DravavelApps/<appId>.apk
     */
    public static void installAPK(Activity activity, String appId) {
        File apk = getApkFile(activity, appId);
        // The authority must match the FileProvider the app declares.
        Uri uri = FileProvider.getUriForFile(activity, BuildConfig.APPLICATION_ID + ".provider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, MainActivity.REQUEST_INSTALL_APP);
    }

    /**
     * Abre la app instalada, o avisa que no esta instalada
     */
    public static void launchApp(Context context, String packageId) {
        // Null if the package is missing or has no launcher activity; in that case a toast is
        // shown instead.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageId);
        if (intent == null) {
            Toast.makeText(context, context.getString(R.string.app_not_installed), Toast.LENGTH_LONG).show();
            return;
        }
        context.startActivity(intent);
    }
}
