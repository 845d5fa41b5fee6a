/*
 * Keeps one static dialog reference shared across the app.
 */
package com.dravavel.suite.application;

import androidx.appcompat.app.AlertDialog;

public class Application extends android.app.Application {

    /**
     * Dialogo abierto por la app
     */
    public static AlertDialog mAlertDialog;
}
