/*
 * Shows the app catalogue as a list, one row per App, with its name, the version installed on the
 * device and the latest version. Each bind asks the package manager for the installed version and
 * uses it to pick one of three state views. The suite's own entry gets its own row layout, which
 * getItemViewType chooses before onCreateViewHolder runs; both layouts fill the same
 * AppViewHolder. Taps on a row, its download icon or its upgrade button all go to the one
 * CallBack, if it is set.
 */
package com.dravavel.suite.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravavel.suite.R;
import com.dravavel.suite.databinding.ItemAppBinding;
import com.dravavel.suite.databinding.ItemOwnAppBinding;
import com.dravavel.suite.model.entity.App;
import com.dravavel.suite.utils.Constantes;

import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {

    private static final int TYPE_APP = 0;
    private static final int TYPE_OWN_APP = 1;

    public interface CallBack {
        void onAppClick(App app, View view);
    }

    /**
     * Public and possibly null; taps made before it is set are ignored.
     */
    public CallBack mCallBack;

    private final List<App> mApps;
    private final Context mContext;

    public AppAdapter(List<App> apps, Context context) {
        mApps = apps;
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the id in Constantes picks the second layout; every other id, duplicates included,
        // uses the plain one.
        return mApps.get(position).getId() == Constantes.DRAVAVEL_SUITE_APP_ID ? TYPE_OWN_APP : TYPE_APP;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_OWN_APP) {
            ItemOwnAppBinding binding = ItemOwnAppBinding.inflate(inflater, parent, false);
            // Both bindings expose views with the same names, so one holder class serves either
            // layout.
            return new AppViewHolder(binding.getRoot(), binding.txtAppName, binding.txtCurrentVersion, binding.txtLastVersion,
                    binding.imgOk, binding.imgDownload, binding.btnUpgrade);
        }
        ItemAppBinding binding = ItemAppBinding.inflate(inflater, parent, false);
        return new AppViewHolder(binding.getRoot(), binding.txtAppName, binding.txtCurrentVersion, binding.txtLastVersion,
                binding.imgOk, binding.imgDownload, binding.btnUpgrade);
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        App app = mApps.get(position);
        // Queried on every bind, so a row reflects installs and removals made since it was last
        // shown.
        String installedVersion = getInstalledVersion(app.getPackageId());

        holder.txtAppName.setText(app.getName());
        holder.txtCurrentVersion.setText(installedVersion != null ? installedVersion : mContext.getString(R.string.no_instalada));
        holder.txtLastVersion.setText(app.getLastVersion());

        /**
         * Un solo estado: al dia, no instalada o con otra version instalada
         */
        boolean installed = installedVersion != null;
        // Exact string equality: installed 1.0.0 against latest 1.8.2 gives the upgrade button,
        // 1.8.2 against 1.8.2 gives the tick, and no package gives the download icon; exactly one
        // of the three is visible.
        boolean upToDate = installed && installedVersion.equals(app.getLastVersion());
        holder.imgOk.setVisibility(upToDate ? View.VISIBLE : View.GONE);
        holder.imgDownload.setVisibility(!installed ? View.VISIBLE : View.GONE);
        holder.btnUpgrade.setVisibility(installed && !upToDate ? View.VISIBLE : View.GONE);

        // One listener serves all three views; the callback receives the tapped view, which is how
        // it tells a row tap from a download or upgrade tap.
        View.OnClickListener listener = view -> {
            if (mCallBack != null) {
                mCallBack.onAppClick(app, view);
            }
        };
        holder.itemView.setOnClickListener(listener);
        holder.imgDownload.setOnClickListener(listener);
        holder.btnUpgrade.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }

    /**
     * Null when the package is not installed; a package whose versionName is null is also shown as
     * not installed.
     */
    private String getInstalledVersion(String packageId) {
        try {
            return mContext.getPackageManager().getPackageInfo(packageId, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {

        final TextView txtAppName, txtCurrentVersion, txtLastVersion;
        final ImageView imgOk, imgDownload;
        final ImageButton btnUpgrade;

        AppViewHolder(View itemView, TextView txtAppName, TextView txtCurrentVersion, TextView txtLastVersion,
                      ImageView imgOk, ImageView imgDownload, ImageButton btnUpgrade) {
            super(itemView);
            this.txtAppName = txtAppName;
            this.txtCurrentVersion = txtCurrentVersion;
            this.txtLastVersion = txtLastVersion;
            this.imgOk = imgOk;
            this.imgDownload = imgDownload;
            this.btnUpgrade = btnUpgrade;
        }
    }
}
