// Stand-in for the Fetch download library, which no registry here serves: only the members that
// MainActivity calls.
package com.tonyodev.fetch2;

/** Why a download failed. */
public class Error {

    private final Throwable throwable;

    /**
     * Wraps any throwable here, whereas in Fetch, Error is an enum of fixed failure codes.
     */
    public Error(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
