// Stand-in for the Fetch download library, which no registry here serves: only the members that
// MainActivity calls.
package com.tonyodev.fetch2core;

/** A piece of a download; this stand-in downloads in one piece and hands on none. */
public interface DownloadBlock {
}
