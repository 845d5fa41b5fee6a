/*
 * Checks the generated view bindings: each field is the very view found under its id in the
 * inflated layout, and binding a layout that lacks a required view fails with a message naming
 * that view's id.
 */
package com.dravavel.suite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.dravavel.suite.databinding.ActivityMainBinding;
import com.dravavel.suite.databinding.ItemAppBinding;
import com.dravavel.suite.databinding.ItemOwnAppBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bindings bind their inflated layouts, and name a view that is missing. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * Themed with the app's theme so the AppCompat views in the layouts can inflate.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(Host.app(), R.style.Theme_LTMobileDravavelSuite));

    @Test
    public void bindingsBindTheirLayouts() {
        ActivityMainBinding main = ActivityMainBinding.inflate(inflater);
        // assertSame, not equality: the field must be the same view object that findViewById
        // returns.
        assertSame(main.getRoot().findViewById(R.id.frame_wait), main.frameWait);
        assertSame(main.getRoot().findViewById(R.id.txtkbps), main.txtkbps);
        assertSame(main.getRoot().findViewById(R.id.recyclerApps), main.recyclerApps);

        ItemAppBinding item = ItemAppBinding.inflate(inflater);
        assertSame(item.getRoot().findViewById(R.id.btnUpgrade), item.btnUpgrade);
        assertSame(item.getRoot().findViewById(R.id.txtLastVersion), item.txtLastVersion);

        ItemOwnAppBinding own = ItemOwnAppBinding.inflate(inflater);
        assertSame(own.getRoot().findViewById(R.id.imgOk), own.imgOk);
        assertSame(own.getRoot().findViewById(R.id.txtAppName), own.txtAppName);
    }

    @Test
    public void missingViewThrowsNamingItsId() {
        // A list row, inflated with no parent, is then bound as if it were the main screen.
        View row = inflater.inflate(R.layout.item_app, null);
        try {
            ActivityMainBinding.bind(row);
            fail();
        } catch (NullPointerException e) {
            // The message gives the first required view that the main binding cannot find in that
            // row.
            assertEquals("Missing required view with ID: com.dravavel.suite:id/RelativeContainter", e.getMessage());
        }
    }
}
