// Stand-in for the Fetch download library, which no registry here serves: only the members that
// MainActivity calls.
package com.tonyodev.fetch2;

/** What a download has reached: a snapshot handed to the listeners. */
public class Download {

    private final String file;
    private final long downloaded;
    private final long total;

    Download(String file, long downloaded, long total) {
        this.file = file;
        this.downloaded = downloaded;
        this.total = total;
    }

    public String getFile() {
        return file;
    }

    public long getDownloaded() {
        return downloaded;
    }

    /** The size in bytes, or -1 when the server did not give it. */
    public long getTotal() {
        return total;
    }

    /** Percent done, or -1 while the size is unknown. */
    public int getProgress() {
        return total > 0 ? (int) (downloaded * 100 / total) : -1;
    }
}
