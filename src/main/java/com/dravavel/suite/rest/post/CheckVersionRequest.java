/*
 * Builds a version-check call to the version service path, sending the parameter object as a Gson
 * JSON body and no key-value parameters. A successful reply is parsed from JSON into a
 * CheckVersionResponse and passed to the listener with the request code. An IOException goes to
 * the same listener unchanged.
 */
package com.dravavel.suite.rest.post;

import com.google.gson.Gson;
import com.dravavel.suite.api.Service;
import com.dravavel.suite.api.request.CheckVersionRequestParam;
import com.dravavel.suite.api.response.CheckVersionResponse;
import com.dravavel.suite.rest.core.LTRequest;
import com.dravavel.suite.rest.core.LTResponse;

import java.io.IOException;
import java.util.Map;

public class CheckVersionRequest extends LTRequest {
    private CheckVersionRequestParam mVersionParam;
    private LTResponse<CheckVersionResponse> mListener;

    public CheckVersionRequest(CheckVersionRequestParam versionParam, LTResponse<CheckVersionResponse> listener) {
        mVersionParam = versionParam;
        mListener = listener;
    }

    @Override
    protected String getPath() {
        return Service.WS_VERSION;
    }

    @Override
    protected Map<String, String> getParams() {
        // Null rather than an empty map, because the request data travels only in the JSON body
        // built by getJson.
        return null;
    }

    @Override
    protected String getJson() {
        Gson gson = new Gson();
        return gson.toJson(mVersionParam);
    }

    @Override
    protected void success(String response, int requestCode) {
        Gson gson = new Gson();
        // Unknown JSON fields are ignored by Gson, and fields missing from the reply stay at their
        // defaults.
        CheckVersionResponse checkVersionResponse = gson.fromJson(response, CheckVersionResponse.class);
        mListener.onSuccess(checkVersionResponse, requestCode);
    }

    @Override
    protected void failed(IOException ioe, int requestCode) {
        mListener.onFailure(ioe, requestCode);
    }
}
