/*
 * Lists the apps the server offers and downloads, installs or launches them. Each onResume walks a
 * permission chain, first install-unknown-apps and then storage access by API level, that ends in
 * checkVersionApps. Its result fills mApps and mAppsMap and builds the list. A download tap queues
 * one APK through a shared Fetch instance, and fetchListener updates the progress panel and, on
 * completion, hands the file to AppHelper.installAPK. mIsDownloading and mCurrentAppId are the
 * shared state that keep downloads one at a time and tie the finished file to its app id.
 */
package com.dravavel.suite.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dravavel.suite.BuildConfig;
import com.dravavel.suite.R;
import com.dravavel.suite.adapter.AppAdapter;
import com.dravavel.suite.api.Service;
import com.dravavel.suite.api.request.CheckVersionRequestParam;
import com.dravavel.suite.api.response.CheckVersionResponse;
import com.dravavel.suite.application.Application;
import com.dravavel.suite.application.DialogHelper;
import com.dravavel.suite.application.StringHelper;
import com.dravavel.suite.helper.AppHelper;
import com.dravavel.suite.model.controller.AppController;
import com.dravavel.suite.model.entity.App;
import com.dravavel.suite.rest.core.LTResponse;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {

    /**
     * Created by the first downloadApk call, reused afterwards and closed in onDestroy.
     */
    private Fetch mFetch;

    /**
     * Id of the app whose APK is being fetched; set just before downloadApk and read by
     * onCompleted to choose what to install.
     */
    private String mCurrentAppId;

    /**
     * App id as a string mapped to the app name, so progress updates can title the download by
     * name.
     */
    private HashMap<String, String> mAppsMap;

    /**
     * Request codes for the runtime permission dialog, the all-files-access settings screen and
     * the installer, matched in onRequestPermissionsResult and onActivityResult.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 101;
    public static final int REQUEST_MANAGE_STORAGE = 103;
    public static final int REQUEST_INSTALL_APP = 102;
    /**
     * Set in onStarted and cleared by every terminal callback; while true, download taps show a
     * message instead of starting another download.
     */
    private boolean mIsDownloading;
    private AppAdapter mAdapter;
    private RecyclerView mRecyclerApps;
    private TextView mTxtVersion;
    private List<App> mApps;
    private TextView mTxtDownloadLoader, mTxtkbps, mTxtBytesDownloaded;
    private RelativeLayout mRelativeDownloads;
    private TextView mTxtDownLoadAPKTitle;
    private TextView mTxtTimeLeft;
    private ProgressBar mProgressBarManual;

    private static final int ALL_APPS = -1;

    /**
     * Serves one download at a time: each terminal callback (removed, error, deleted, completed,
     * cancelled) clears mIsDownloading and detaches this listener, which downloadApk attaches
     * again for the next request.
     */
    FetchListener fetchListener = new FetchListener() {

        @Override
        public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
            mIsDownloading = true;
            // Shows the progress panel that onError and onCompleted hide again.
            mRelativeDownloads.setVisibility(View.VISIBLE);
        }

        @Override
        public void onRemoved(Download download) {
            mIsDownloading = false;
            mFetch.removeListener(fetchListener);
        }

        @Override
        public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {

            /**
             * Porcentaje de descarga
             */
            int progress = download.getProgress();
            mTxtDownloadLoader.setText(progress + "%");

            /**
             * Kb de velocidad de descarga
             */
            long speed = downloadedBytesPerSecond / 1024;
            // Integer bytes per second divided by 1024, e.g. 2,048,000 B/s shows as 2000 under the
            // kbps label.
            mTxtkbps.setText(" (" + speed + " kbps)");

            /**
             * tiempo restante
             */


            String minutes = "min";
            String secs = "seg";

            // The ETA is truncated to whole seconds.
            int secondsLeft = (int) (etaInMilliSeconds / 1000);

            /**
             * Barra de progreso en porcentaje segun MB descargados y total de MB
             */
            mProgressBarManual.setProgress(download.getProgress());

            String interval = secondsLeft + " " + secs + ".";

            // Below 90 seconds only seconds are shown; from 90 the time splits into minutes and a
            // remainder, e.g. 125 s gives 2 min, 5 seg. while 75 s stays 75 seg.
            if (secondsLeft >= 90) {
                int minute = secondsLeft / 60;
                secondsLeft = secondsLeft - (60 * minute);

                interval = minute + " " + minutes + ", " + secondsLeft + " " + secs + ".";

            }

            /**
             * MB descargados y total de MB
             */
            mTxtBytesDownloaded.setText("(" + download.getDownloaded() / 1024 / 1024 + " MB de " + download.getTotal() / 1024 / 1024 + " MB)");
            // The MB line above uses integer division and truncates, e.g. 5,500,000 of 12,000,000
            // bytes reads 5 MB de 11 MB.
            mTxtTimeLeft.setText("Tiempo restante: " + interval);


            /**
             * Nombre de la app que se esta descargando
             */

            int lastIndex = download.getFile().lastIndexOf('/');
            String fileName = "";
            // The text after the last slash, up to its first dot, is the mAppsMap key, e.g. a path
            // ending in 12.apk looks up id 12; with no slash the title is left unchanged.
            if (lastIndex != -1) {
                fileName = download.getFile().substring(lastIndex + 1);
            }

            if (fileName != null && !StringHelper.isEmpty(fileName)) {
                String appID = fileName.split("\\.")[0];
                // mAppsMap is built before the list is shown, so it exists by the time any
                // download can start.
                mTxtDownLoadAPKTitle.setText("APP : " + mAppsMap.get(appID));
            }

            // Removes any wait overlay once progress arrives.
            hideProgress();
        }

        @Override
        public void onPaused(Download download) {

        }

        @Override
        public void onResumed(Download download) {

        }

        @Override
        public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {

            // The dialog and view changes are posted to the UI thread; INVISIBLE keeps the panel's
            // space, while completion uses GONE.
            runOnUiThread(() -> {
                mIsDownloading = false;
                DialogHelper.showOkMessage(MainActivity.this, getString(R.string.download_error));
                mRelativeDownloads.setVisibility(View.INVISIBLE);
            });

            mFetch.removeListener(fetchListener);

        }

        @Override
        public void onDeleted(Download download) {
            mIsDownloading = false;
            mFetch.removeListener(fetchListener);
        }

        @Override
        public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) {

        }

        @Override
        public void onAdded(Download download) {

        }

        @Override
        public void onWaitingNetwork(Download download) {

        }

        @Override
        public void onCompleted(Download download) {
            mIsDownloading = false;
            runOnUiThread(() -> mRelativeDownloads.setVisibility(View.GONE));
            // mCurrentAppId still names this download, because new downloads are refused while
            // mIsDownloading is true.
            AppHelper.installAPK(MainActivity.this, mCurrentAppId);
            mFetch.removeListener(fetchListener);
        }

        @Override
        public void onCancelled(Download download) {
            mIsDownloading = false;
            mFetch.removeListener(fetchListener);

        }

        @Override
        public void onQueued(Download download, boolean waitingOnNetwork) {

        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that BaseActivity's lookup of frame_wait
        // finds the overlay.
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);

        mTxtVersion = findViewById(R.id.txtVersion);
        mRecyclerApps = findViewById(R.id.recyclerApps);
        mTxtDownloadLoader = findViewById(R.id.txtDownloadLoader);
        mTxtkbps = findViewById(R.id.txtkbps);
        mTxtBytesDownloaded = findViewById(R.id.txtBytesDownloaded);
        mRelativeDownloads = findViewById(R.id.relative_Downloads);
        mTxtDownLoadAPKTitle = findViewById(R.id.txtDownLoadAPKTitle);
        mTxtTimeLeft = findViewById(R.id.txtLeftTime);
        mProgressBarManual = findViewById(R.id.progressBarManual);

        initialize();
    }

    private void initialize() {

        mTxtVersion.setText(getString(R.string.app_version_info, BuildConfig.VERSION_NAME));
    }

    /**
     * Every permission path ends here; a successful non-empty response replaces the list, and the
     * wait overlay is hidden in all cases.
     */
    public void checkVersionApps() {

        /**
         * new CheckVersionRequestParam(-1) muestra directamente todas las aplicaciones
         */
        AppController.getInstance().onCheckVersion(new CheckVersionRequestParam(ALL_APPS), new LTResponse<CheckVersionResponse>() {
            @Override
            public void onSuccess(CheckVersionResponse response, int statuscode) {

                // Applied on the UI thread because it touches views.
                runOnUiThread(() -> {

                    if (response != null) {
                        if (response.getApps() != null && response.getApps().size() > 0) {
                            /**
                             * Convert List<App> to ArraList<App>
                             */
                            mApps = new ArrayList<>(response.getApps());
                            // The map is built before the adapter exists, so downloads started
                            // from the list can resolve names.
                            buildAppsMap();
                            showRecycler();
                        }
                    }

                    // Also runs for null or empty responses, which leave any previous list in
                    // place.
                    hideProgress();
                });
            }

            @Override
            public void onFailure(IOException e, int statusCode) {
                // hideProgress posts itself to the UI thread, so it can be called from this
                // callback directly.
                hideProgress();
            }
        });
    }

    /**
     * Replaces the map instead of merging, so ids missing from the latest response are gone; a
     * duplicate id keeps the last name.
     */
    private void buildAppsMap() {
        mAppsMap = new HashMap<>();
        for (App app : mApps) {
            mAppsMap.put(String.valueOf(app.getId()), app.getName());
        }

    }

    private void showRecycler() {
        // Runs after each successful check and builds a new layout manager and adapter each time.
        mRecyclerApps.setHasFixedSize(true);

        // One vertical column, so the grid behaves as a plain list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        mRecyclerApps.setLayoutManager(layoutManager);

        mAdapter = new AppAdapter(mApps, this);
        mRecyclerApps.setAdapter(mAdapter);

        // Download and upgrade buttons share one path; any other view id falls through to
        // launching the installed app by package id.
        mAdapter.mCallBack = (app, view) -> {
            switch (view.getId()) {
                case R.id.imgDownload:
                case R.id.btnUpgrade:
                    if (!mIsDownloading) {
                        // Runs before downloadApk creates the target file, so clearing the apps
                        // folder cannot remove the new download.
                        AppHelper.deleteAppsFolder(MainActivity.this);
                        mCurrentAppId = String.valueOf(app.getId());
                        downloadApk(MainActivity.this, mCurrentAppId, fetchListener);
                    } else {
                        DialogHelper.showOkMessage(MainActivity.this, getString(R.string.download_in_progress));
                    }
                    // Returning here stops a button tap from also launching the app.
                    return;
                default:
                    //keep going below
            }

            /**
             * Any other view launches the application
             */
            AppHelper.launchApp(this, app.getPackageId());
        };
    }

    /**
     * Bajar apk desde SERVER
     *
     * @param context
     */
    private void downloadApk(Activity context, String appId, FetchListener fetchListener) {

        // The target file and its parent folders are created first; if that throws, an error
        // dialog appears and nothing is queued.
        File file = AppHelper.getApkFile(this, appId);
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (Exception e) {
            Log.e("ERROR", "FILE NOT CREATED!!");
            DialogHelper.showOkMessage(this, getString(R.string.download_error));
            return;
        }

        // Base URL plus apk/<id>.apk, e.g. id 12 fetches apk/12.apk.
        final String url = Service.getBaseUrl() + "apk/" + appId + ".apk";

        // Only the first call's configuration is used, since the instance is reused once created;
        // it allows one concurrent download.
        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(context)
                .setDownloadConcurrentLimit(1)
                .enableAutoStart(false)
                .build();

        if (mFetch == null) {
            mFetch = Fetch.Impl.getInstance(fetchConfiguration);
        }
        // Clears every download this instance still tracks before queuing the new one.
        mFetch.removeAll();
        final Request request = new Request(url, file.getPath());
        request.setPriority(Priority.HIGH);
        request.setNetworkType(NetworkType.ALL);

        // These callbacks only log; progress and failures reach the UI through fetchListener.
        mFetch.enqueue(request, updatedRequest -> {

            Log.e("ERROR", "SUCCESS");

        }, error -> {

            Log.e("ERROR", "ERR: " + error.getThrowable().getMessage());
        });

        // Attached on each call and detached by the terminal callbacks, so it stays registered
        // only once per download.
        mFetch.addListener(fetchListener);
    }


    /**
     * Check if app have permission to install new apps
     */
    private void checkIfAppHavePermissionToInstallApps() {

        // Does nothing below API 26; from 26 the install-unknown-apps permission is checked before
        // storage access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (!getPackageManager().canRequestPackageInstalls()) {

                // Both dialog buttons finish the activity; continue first opens this app's
                // unknown-sources settings page.
                View.OnClickListener finishListener = view -> finish();
                runOnUiThread(() -> {
                    Application.mAlertDialog = DialogHelper.createUpdateAppConfirmationDialog(MainActivity.this, getString(R.string.Permission_To_Install_Apps_title),
                            getString(R.string.Permission_To_Install_Apps), getString(R.string.continuar), view -> {
                                startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s", BuildConfig.APPLICATION_ID))));
                                finish();
                            }, finishListener);

                    if (!Application.mAlertDialog.isShowing()) {
                        Application.mAlertDialog.show();
                    }
                });

            } else {

                /**
                 * Check for READ / WRITE STORAGE PERMISSIONS API 28
                 */
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    // API 28 and lower use runtime storage permissions.
                    checkAndRequestPermissions();
                } else {
                    /**
                     * ANDROID 30 o SUPERIOR DEBE DE PEDIR PERMISOS AL USUARIO PARA SI ES NECESARIO
                     */
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                        // API 30 and up need all-files access, which is granted on a settings
                        // screen whose result returns to onActivityResult with
                        // REQUEST_MANAGE_STORAGE.
                        if (!Environment.isExternalStorageManager()) {

                            Uri uri = Uri.parse("package:" + BuildConfig.APPLICATION_ID);
                            startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri), REQUEST_MANAGE_STORAGE);

                        } else {
                            checkVersionApps();
                        }

                    } else {
                        // API 29 needs neither, so the list loads directly.
                        checkVersionApps();
                    }
                }

            }
        }
    }


    /**
     * Check and Request Permissions
     */
    public boolean checkAndRequestPermissions() {

        // Collects only the missing permissions, and storage ones only on API 28 and lower.
        // Returns false when the dialog is shown and the outcome goes to
        // onRequestPermissionsResult, and true after loading the list directly.
        List<String> listPermissionsNeeded = new ArrayList<>();
        int internetPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);
        int writeExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (internetPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.INTERNET);
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (writeExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        if (readExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        } else {
            checkVersionApps();
        }

        return true;
    }


    /**
     * ON REQUEST PERMISSION RESULT
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                // Every expected permission starts as granted, so ones left out of this request
                // (already granted, or not asked on newer APIs) pass the check below; the real
                // results then overwrite them.
                Map<String, Integer> perms = new HashMap<>();

                // Initialize the map with the requested permissions
                perms.put(android.Manifest.permission.INTERNET, PackageManager.PERMISSION_GRANTED);

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                }

                perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // An empty result, as when the request is interrupted, changes nothing on screen.
                if (grantResults.length > 0) {

                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }

                    // WRITE is not checked: INTERNET and READ granted are enough to load the list.
                    if (perms.get(android.Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                            && perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        checkVersionApps();

                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.INTERNET)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {

                        // Both denial branches close the activity after a toast; the second
                        // message, used when no rationale is offered, points to settings.
                        Toast.makeText(this, getString(R.string.no_permissions_granted), Toast.LENGTH_LONG).show();
                        finish();

                    } else {
                        Toast.makeText(this, getString(R.string.settings_permissions), Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }
        }
    }


    /**
     * ON ACTIVITY RESULT
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the installer clears the apps folder whatever the result.
        if (requestCode == REQUEST_INSTALL_APP) {
            AppHelper.deleteAppsFolder(this);
        }

        if (requestCode == REQUEST_MANAGE_STORAGE) {
            // Only an OK result loads the list here.
            if (resultCode == RESULT_OK) {
                checkVersionApps();
            }
        }
    }


    /**
     * ON RESUME
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a settings screen or a permission dialog
        // re-evaluates the whole chain.
        checkIfAppHavePermissionToInstallApps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFetch != null) {
            // Releases the Fetch instance together with the activity.
            mFetch.close();
        }
    }
}
