// Stand-in for the Fetch download library, which no registry here serves: only the members that
// MainActivity calls.
package com.tonyodev.fetch2;

public enum NetworkType {
    /**
     * Fetch also has WIFI_ONLY, UNMETERED and GLOBAL_OFF; only ALL exists here.
     */
    ALL
}
