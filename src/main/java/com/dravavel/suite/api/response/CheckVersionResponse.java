/*
 * Holds the app list returned by the version query; it is null if never set.
 */
package com.dravavel.suite.api.response;

import com.dravavel.suite.model.entity.App;

import java.util.List;

public class CheckVersionResponse {

    private List<App> apps;

    public List<App> getApps() {
        return apps;
    }
}
