// Stand-in for the Fetch download library, which no registry here serves: only the members that
// MainActivity calls.
package com.tonyodev.fetch2;

import android.content.Context;

public class FetchConfiguration {

    final int concurrentLimit;

    private FetchConfiguration(int concurrentLimit) {
        this.concurrentLimit = concurrentLimit;
    }

    public static class Builder {

        private int concurrentLimit = 1;

        /**
         * The context is ignored here, while Fetch's builder keeps it to reach its storage.
         */
        public Builder(Context context) {
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            concurrentLimit = limit;
            return this;
        }

        /** Whether downloads left from an earlier run start again; this stand-in keeps none. */
        public Builder enableAutoStart(boolean enabled) {
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(concurrentLimit);
        }
    }
}
