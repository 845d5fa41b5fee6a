/*
 * Receives a typed result or an I/O error, each with an int code.
 */
package com.dravavel.suite.rest.core;

import java.io.IOException;

public interface LTResponse<T> {

    void onSuccess(T response, int statusCode);

    void onFailure(IOException e, int statusCode);
}
