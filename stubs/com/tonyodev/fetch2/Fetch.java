// Stand-in for the Fetch download library, which no registry here serves: only the members that
// MainActivity calls.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.Func;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Downloads each enqueued request's URL over HTTP into its file on background threads, as many at
 * once as the configuration allows, and tells the listeners of each step on the main thread.
 */
public class Fetch {

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<FetchListener> listeners = new ConcurrentHashMap<FetchListener, Boolean>().keySet(true);
    private final Map<Request, Future<?>> downloads = new ConcurrentHashMap<>();

    private Fetch(FetchConfiguration configuration) {
        executor = Executors.newFixedThreadPool(configuration.concurrentLimit);
    }

    public static class Impl {
        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Fetch(configuration);
        }
    }

    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    /**
     * The success callback is posted at once, before the download starts, and the error callback
     * is never called. Listeners also never get onAdded or onQueued here, though Fetch reports
     * both.
     */
    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        FutureTask<?> download = new FutureTask<>(() -> download(request), null);
        downloads.put(request, download);
        executor.execute(download);
        mainHandler.post(() -> func.call(request));
        return this;
    }

    /** Stops and forgets every download of this instance, leaving the files as they are. */
    public Fetch removeAll() {
        for (Request request : downloads.keySet()) {
            Future<?> download = downloads.remove(request);
            if (download != null) {
                download.cancel(true);
                // Reported with 0 bytes and size -1 here, not with what the download had reached.
                notify(listener -> listener.onRemoved(new Download(request.getFile(), 0, -1)));
            }
        }
        return this;
    }

    private void download(Request request) {
        String file = request.getFile();
        long total = -1;
        long downloaded = 0;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage() + ": " + request.getUrl());
            }
            total = connection.getContentLengthLong();
            Download started = new Download(file, 0, total);
            // Passes no blocks and a count of 1, since this stub never splits a download.
            notify(listener -> listener.onStarted(started, Collections.emptyList(), 1));

            long start = System.nanoTime();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[64 * 1024];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    if (Thread.interrupted()) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    downloaded += read;
                    long bytesPerSecond = (long) (downloaded / (Math.max(System.nanoTime() - start, 1) / 1e9));
                    long eta = total > 0 && bytesPerSecond > 0 ? (total - downloaded) * 1000 / bytesPerSecond : -1;
                    Download progress = new Download(file, downloaded, total);
                    notify(listener -> listener.onProgress(progress, eta, bytesPerSecond));
                }
            }
            Download completed = new Download(file, downloaded, total);
            notify(listener -> listener.onCompleted(completed));
        } catch (IOException e) {
            Download failed = new Download(file, downloaded, total);
            notify(listener -> listener.onError(failed, new Error(e), e));
        } finally {
            downloads.remove(request);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Stops every download and the threads of this instance; it takes no more requests. */
    public void close() {
        executor.shutdownNow();
    }

    private interface Call {
        void on(FetchListener listener);
    }

    private void notify(Call call) {
        mainHandler.post(() -> {
            for (FetchListener listener : listeners) {
                call.on(listener);
            }
        });
    }
}
