/*
 * Single access point for server calls; onCheckVersion starts a version query and reports to the
 * given listener.
 */
package com.dravavel.suite.model.controller;

import com.dravavel.suite.api.request.CheckVersionRequestParam;
import com.dravavel.suite.api.response.CheckVersionResponse;
import com.dravavel.suite.rest.core.LTResponse;
import com.dravavel.suite.rest.post.CheckVersionRequest;

public class AppController {

    public static final int REQUEST_CHECK_VERSION = 1;

    private static AppController mInstance;

    /**
     * Created lazily; synchronized so two threads cannot create two instances.
     */
    public static synchronized AppController getInstance() {
        if (mInstance == null) {
            mInstance = new AppController();
        }
        return mInstance;
    }

    public void onCheckVersion(CheckVersionRequestParam param, LTResponse<CheckVersionResponse> listener) {
        // Passes REQUEST_CHECK_VERSION as the request code.
        new CheckVersionRequest(param, listener).execute(REQUEST_CHECK_VERSION);
    }
}
