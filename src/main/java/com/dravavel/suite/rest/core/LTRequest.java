/*
 * Subclasses supply the path, the body source and the two result hooks; execute() is the only
 * entry point. post() builds the body, sends it to Service.getBaseUrl() plus the path, turns any
 * non-2xx status into an IOException, and returns the whole response text. Nothing is shared
 * between calls: each execute opens its own connection on its own thread.
 */
package com.dravavel.suite.rest.core;

import com.dravavel.suite.api.Service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Peticion POST al servidor: el cuerpo es getJson(), o getParams() como formulario si no hay JSON.
 * Corre fuera del hilo principal y entrega la respuesta a success() o el error a failed().
 */
public abstract class LTRequest {

    protected abstract String getPath();

    protected abstract Map<String, String> getParams();

    protected abstract String getJson();

    protected abstract void success(String response, int requestCode);

    protected abstract void failed(IOException ioe, int requestCode);

    /**
     * success and failed run on that worker thread, never on the main one; only an IOException is
     * routed to failed.
     */
    public void execute(int requestCode) {
        new Thread(() -> {
            String response;
            try {
                response = post();
            } catch (IOException e) {
                failed(e, requestCode);
                return;
            }
            success(response, requestCode);
        }).start();
    }

    private String post() throws IOException {
        // A non-null JSON wins, and getParams is then never called.
        String json = getJson();
        String contentType = "application/json; charset=utf-8";
        String body = json;
        if (json == null) {
            contentType = "application/x-www-form-urlencoded; charset=utf-8";
            StringBuilder form = new StringBuilder();
            Map<String, String> params = getParams();
            // Null params send an empty form body.
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // Joins encoded pairs with &, in the map's iteration order: a=1 and b=x y
                    // become a=1&b=x+y.
                    form.append(form.length() > 0 ? "&" : "")
                            .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
            body = form.toString();
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(Service.getBaseUrl() + getPath()).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            // The body is written and the stream closed before the status is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // A 404, for example, becomes the IOException "HTTP 404" plus the server's message, so
            // it reaches failed().
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
            }
            // Reads the whole response into memory in 8 KB chunks and decodes it as UTF-8.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, read);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including the thrown status error.
            connection.disconnect();
        }
    }
}
