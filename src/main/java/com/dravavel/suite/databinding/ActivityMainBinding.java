/*
 * Binds the activity_main layout to typed fields so callers can reach its views without looking
 * them up by ID. inflate builds the view tree from the layout resource and hands its root to bind.
 * bind finds twenty-two required child views by ID and passes them, with the root, to the private
 * constructor. An instance exists only when every lookup succeeded, so each public field is
 * non-null. A missing view makes bind throw rather than return a partial binding.
 */
package com.dravavel.suite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravavel.suite.R;

/**
 * Holds final references only, so a binding always points at the same views as the tree it was
 * built from.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its concrete CoordinatorLayout
   * type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout RelativeContainter;

  @NonNull
  public final FrameLayout frameWait;

  @NonNull
  public final GridLayout gridManualLayout;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout linearTitles;

  @NonNull
  public final ProgressBar progressBarManual;

  @NonNull
  public final ProgressBar progressLoader;

  @NonNull
  public final RecyclerView recyclerApps;

  @NonNull
  public final RelativeLayout relativeDownloads;

  @NonNull
  public final View separador;

  @NonNull
  public final TextView txtAppNameTitle;

  @NonNull
  public final TextView txtBytesDownloaded;

  @NonNull
  public final TextView txtCurrentVersionTitle;

  @NonNull
  public final TextView txtDownLoadAPKTitle;

  @NonNull
  public final TextView txtDownLoadTitle;

  @NonNull
  public final TextView txtDownloadLoader;

  @NonNull
  public final TextView txtLastVersionTitle;

  @NonNull
  public final TextView txtLeftTime;

  @NonNull
  public final TextView txtVersion;

  @NonNull
  public final TextView txtVersions;

  @NonNull
  public final TextView txtkbps;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout RelativeContainter, @NonNull FrameLayout frameWait,
      @NonNull GridLayout gridManualLayout, @NonNull RelativeLayout header,
      @NonNull ImageView imgLogo, @NonNull LinearLayout linearTitles,
      @NonNull ProgressBar progressBarManual, @NonNull ProgressBar progressLoader,
      @NonNull RecyclerView recyclerApps, @NonNull RelativeLayout relativeDownloads,
      @NonNull View separador, @NonNull TextView txtAppNameTitle,
      @NonNull TextView txtBytesDownloaded, @NonNull TextView txtCurrentVersionTitle,
      @NonNull TextView txtDownLoadAPKTitle, @NonNull TextView txtDownLoadTitle,
      @NonNull TextView txtDownloadLoader, @NonNull TextView txtLastVersionTitle,
      @NonNull TextView txtLeftTime, @NonNull TextView txtVersion, @NonNull TextView txtVersions,
      @NonNull TextView txtkbps) {
    this.rootView = rootView;
    this.RelativeContainter = RelativeContainter;
    this.frameWait = frameWait;
    this.gridManualLayout = gridManualLayout;
    this.header = header;
    this.imgLogo = imgLogo;
    this.linearTitles = linearTitles;
    this.progressBarManual = progressBarManual;
    this.progressLoader = progressLoader;
    this.recyclerApps = recyclerApps;
    this.relativeDownloads = relativeDownloads;
    this.separador = separador;
    this.txtAppNameTitle = txtAppNameTitle;
    this.txtBytesDownloaded = txtBytesDownloaded;
    this.txtCurrentVersionTitle = txtCurrentVersionTitle;
    this.txtDownLoadAPKTitle = txtDownLoadAPKTitle;
    this.txtDownLoadTitle = txtDownLoadTitle;
    this.txtDownloadLoader = txtDownloadLoader;
    this.txtLastVersionTitle = txtLastVersionTitle;
    this.txtLeftTime = txtLeftTime;
    this.txtVersion = txtVersion;
    this.txtVersions = txtVersions;
    this.txtkbps = txtkbps;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no LayoutParams from a container, and the new root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets LayoutInflater create LayoutParams suited to
    // parent while still returning the layout's own root. Passing true would return parent
    // instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after any attaching, so attaching does not change which views bind finds.
    return bind(root);
  }

  /**
   * Accepts any view inflated from activity_main, whether it came from inflate or from elsewhere.
   * Calling it twice on the same root gives two bindings that share the same views.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the search.
    int id;
    // The block ends in a return, so the code after it runs only when a break leaves early. At
    // that point id still holds the ID of the view that was not found.
    missingId: {
      // id is set before every lookup so that, whichever check fails, the error message names that
      // exact view.
      id = R.id.RelativeContainter;
      // findChildViewById searches beneath rootView rather than rootView itself, so each ID must
      // belong to a descendant of the root.
      RelativeLayout RelativeContainter = ViewBindings.findChildViewById(rootView, id);
      if (RelativeContainter == null) {
        break missingId;
      }

      id = R.id.frame_wait;
      FrameLayout frameWait = ViewBindings.findChildViewById(rootView, id);
      if (frameWait == null) {
        break missingId;
      }

      id = R.id.gridManualLayout;
      GridLayout gridManualLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridManualLayout == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.linear_titles;
      LinearLayout linearTitles = ViewBindings.findChildViewById(rootView, id);
      if (linearTitles == null) {
        break missingId;
      }

      id = R.id.progressBarManual;
      ProgressBar progressBarManual = ViewBindings.findChildViewById(rootView, id);
      if (progressBarManual == null) {
        break missingId;
      }

      id = R.id.progressLoader;
      ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      id = R.id.recyclerApps;
      RecyclerView recyclerApps = ViewBindings.findChildViewById(rootView, id);
      if (recyclerApps == null) {
        break missingId;
      }

      id = R.id.relative_Downloads;
      RelativeLayout relativeDownloads = ViewBindings.findChildViewById(rootView, id);
      if (relativeDownloads == null) {
        break missingId;
      }

      id = R.id.separador;
      View separador = ViewBindings.findChildViewById(rootView, id);
      if (separador == null) {
        break missingId;
      }

      id = R.id.txtAppNameTitle;
      TextView txtAppNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAppNameTitle == null) {
        break missingId;
      }

      id = R.id.txtBytesDownloaded;
      TextView txtBytesDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (txtBytesDownloaded == null) {
        break missingId;
      }

      id = R.id.txtCurrentVersionTitle;
      TextView txtCurrentVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentVersionTitle == null) {
        break missingId;
      }

      id = R.id.txtDownLoadAPKTitle;
      TextView txtDownLoadAPKTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDownLoadAPKTitle == null) {
        break missingId;
      }

      id = R.id.txtDownLoadTitle;
      TextView txtDownLoadTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDownLoadTitle == null) {
        break missingId;
      }

      id = R.id.txtDownloadLoader;
      TextView txtDownloadLoader = ViewBindings.findChildViewById(rootView, id);
      if (txtDownloadLoader == null) {
        break missingId;
      }

      id = R.id.txtLastVersionTitle;
      TextView txtLastVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLastVersionTitle == null) {
        break missingId;
      }

      id = R.id.txtLeftTime;
      TextView txtLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (txtLeftTime == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      id = R.id.txtVersions;
      TextView txtVersions = ViewBindings.findChildViewById(rootView, id);
      if (txtVersions == null) {
        break missingId;
      }

      id = R.id.txtkbps;
      TextView txtkbps = ViewBindings.findChildViewById(rootView, id);
      if (txtkbps == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CoordinatorLayout; any other root type
      // fails here with a ClassCastException.
      return new ActivityMainBinding((CoordinatorLayout) rootView, RelativeContainter, frameWait,
          gridManualLayout, header, imgLogo, linearTitles, progressBarManual, progressLoader,
          recyclerApps, relativeDownloads, separador, txtAppNameTitle, txtBytesDownloaded,
          txtCurrentVersionTitle, txtDownLoadAPKTitle, txtDownLoadTitle, txtDownloadLoader,
          txtLastVersionTitle, txtLeftTime, txtVersion, txtVersions, txtkbps);
    }
    // getResourceName turns the numeric ID into package:type/entry form. For example, a missing
    // txtkbps is reported ending in ":id/txtkbps".
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first missing view only; views later in the sequence are never checked once one
    // lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
