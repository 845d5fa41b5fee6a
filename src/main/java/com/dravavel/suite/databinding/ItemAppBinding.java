/*
 * Binds the item_app layout, whose root is a RelativeLayout, to eight typed child views. inflate
 * creates the view tree and passes its root to bind. bind looks up each child by ID in a fixed
 * sequence. Only when all eight are found does bind construct the binding, so its public fields
 * are never null. Otherwise it throws, naming the first ID it could not find.
 */
package com.dravavel.suite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravavel.suite.R;

/**
 * Each instance wraps one inflated item_app tree and keeps no state beyond those view references.
 */
public final class ItemAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnUpgrade;

  @NonNull
  public final ImageView imgDownload;

  @NonNull
  public final ImageView imgOk;

  @NonNull
  public final LinearLayout linearInfo;

  @NonNull
  public final RelativeLayout relativeActions;

  @NonNull
  public final TextView txtAppName;

  @NonNull
  public final TextView txtCurrentVersion;

  @NonNull
  public final TextView txtLastVersion;

  /**
   * Private so that instances come only from bind, after every view has been null-checked.
   */
  private ItemAppBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnUpgrade,
      @NonNull ImageView imgDownload, @NonNull ImageView imgOk, @NonNull LinearLayout linearInfo,
      @NonNull RelativeLayout relativeActions, @NonNull TextView txtAppName,
      @NonNull TextView txtCurrentVersion, @NonNull TextView txtLastVersion) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.imgDownload = imgDownload;
    this.imgOk = imgOk;
    this.linearInfo = linearInfo;
    this.relativeActions = relativeActions;
    this.txtAppName = txtAppName;
    this.txtCurrentVersion = txtCurrentVersion;
    this.txtLastVersion = txtLastVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returned as RelativeLayout, matching the cast bind applies to the root.
    return rootView;
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only so LayoutInflater can build matching LayoutParams; attaching is
    // done separately so that the item root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_app, parent, false);
    // A true attachToParent with a null parent fails on addView, so parent is required in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the search.
    int id;
    // Falling out of this block by break is the only way to reach the throw below, since the block
    // otherwise returns.
    missingId: {
      // Setting id before each lookup keeps the reported ID in step with the check that failed.
      id = R.id.btnUpgrade;
      ImageButton btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.imgDownload;
      ImageView imgDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgDownload == null) {
        break missingId;
      }

      id = R.id.imgOk;
      ImageView imgOk = ViewBindings.findChildViewById(rootView, id);
      if (imgOk == null) {
        break missingId;
      }

      id = R.id.linear_info;
      LinearLayout linearInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearInfo == null) {
        break missingId;
      }

      id = R.id.relative_actions;
      RelativeLayout relativeActions = ViewBindings.findChildViewById(rootView, id);
      if (relativeActions == null) {
        break missingId;
      }

      id = R.id.txtAppName;
      TextView txtAppName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppName == null) {
        break missingId;
      }

      id = R.id.txtCurrentVersion;
      TextView txtCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentVersion == null) {
        break missingId;
      }

      id = R.id.txtLastVersion;
      TextView txtLastVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtLastVersion == null) {
        break missingId;
      }

      // Throws ClassCastException if the item_app root is not a RelativeLayout.
      return new ItemAppBinding((RelativeLayout) rootView, btnUpgrade, imgDownload, imgOk,
          linearInfo, relativeActions, txtAppName, txtCurrentVersion, txtLastVersion);
    }
    // Converts the ID to its package:type/entry name, for example one ending in ":id/imgOk" when
    // imgOk is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
