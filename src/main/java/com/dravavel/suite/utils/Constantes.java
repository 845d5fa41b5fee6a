/*
 * Constants that pair each suite app with a numeric app id and its package id.
 */
package com.dravavel.suite.utils;

public class Constantes {

    /**
     * The ids are distinct but neither consecutive nor in declaration order: 6, 5, 7, 4 and 2,
     * with 1 and 3 unused here.
     */
    public final static int DRAVAVEL_SUITE_APP_ID = 6;
    public final static String DRAVAVEL_SUITE_PACKAGE_ID = "com.dravavel.suite";

    public final static int FLEET_MONITOR_APP_ID = 5;
    public final static String FLEET_MONITOR_PACKAGE_ID = "com.dravavel.fleetmonitor";

    public final static int FLEET_TRACK_APP_ID = 7;
    public final static String FLEET_TRACK_PACKAGE_ID = "com.dravavel.fleettrack";

    public final static int FLEET_SAFETY_APP_ID = 4;
    public final static String FLEET_SAFETY_PACKAGE_ID = "com.dravavel.fleetsafetypro";
    public final static int FLEET_DOCUMENT_APP_ID = 2;
    public final static String FLEET_DOCUMENT_PACKAGE_ID = "com.dravavel.controlvehicular";
}
