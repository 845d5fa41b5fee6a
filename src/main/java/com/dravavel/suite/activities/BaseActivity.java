/*
 * Base for the app's screens: it looks up an optional frame_wait overlay after creation and shows
 * or hides it.
 */
package com.dravavel.suite.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dravavel.suite.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * Null when the subclass layout lacks frame_wait or was not set before super.onCreate, so both
     * toggles then do nothing.
     */
    private FrameLayout mFrameWait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        /**
         * Progress bar en todas las actividades
         */
        mFrameWait = findViewById(R.id.frame_wait);

    }



    /**
     * *****************
     * ALERT PROGRESS   *
     * *****************
     */
    public void showProgress() {
        if(mFrameWait != null) {
            mFrameWait.setVisibility(View.VISIBLE);
        }

    }

    public void hideProgress() {
        if(mFrameWait != null) {
            // Posted to the UI thread, so network callbacks on other threads can call this.
            runOnUiThread(() -> mFrameWait.setVisibility(View.GONE));
        }
    }


}
