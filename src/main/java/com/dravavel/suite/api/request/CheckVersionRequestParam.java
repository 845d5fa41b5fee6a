/*
 * Carries the app id for a version query.
 */
package com.dravavel.suite.api.request;

public class CheckVersionRequestParam {

    /**
     * Id de la app a consultar; -1 consulta todas
     */
    private int appId;

    public CheckVersionRequestParam(int appId) {
        this.appId = appId;
    }
}
