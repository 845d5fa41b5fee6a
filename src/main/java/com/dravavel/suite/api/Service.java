/*
 * Holds the version endpoint path and the server base URL that requests put in front of it.
 */
package com.dravavel.suite.api;

public class Service {

    /**
     * Servicio que devuelve las aplicaciones con su ultima version
     */
    public static final String WS_VERSION = "api/version";

    /**
     * Direccion del servidor: la propiedad dravavel.server, o la de produccion
     */
    public static String getBaseUrl() {
        // Read on each call, so a property set at run time applies to the next request.
        return System.getProperty("dravavel.server", "https://downloads.example/");
    }
}
