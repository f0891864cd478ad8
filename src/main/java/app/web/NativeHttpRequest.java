/*
 * Performs one HTTP request off the calling thread and hands the finished request object back
 * through a Handler. `run` picks `download` or `post` from `action`, moves `state` from 1 to 2 and
 * then to 3 or 4, and always posts a Message whose `obj` is this instance, so the receiver reads
 * `response`, `responseCode` and `state` straight from the fields. `download` either buffers the
 * body in memory or streams it to a temporary file in the cache directory. It then checks an
 * optional SHA-1 and moves or copies that file to `destinationPath`. `post` needs `body` and
 * `timestamp` set before `run` is called.
 */
package app.web;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.dispatch.DispatchTask;

import com.sellerex.titan.GameApp;

import util.IoUtils;
import io.sentry.y3_2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class NativeHttpRequest implements Runnable {
    // 1 = GET (download), 2 = POST
    public final int action;
    /**
     * Required for action 2, where its length becomes the fixed Content-Length of the request.
     */
    public byte[] body;
    /**
     * An empty path keeps the body in `response`, and a non-empty path writes it to that file
     * instead.
     */
    public final String destinationPath;
    public final Handler handler;
    public final int requestId;
    /**
     * Filled by `post` and by in-memory downloads only, and left unset after a download to a file.
     */
    public byte[] response;
    /**
     * Assigned only after the body has been read, so it keeps its old value when the request
     * fails. `HttpURLConnection.getInputStream` throws for statuses of 400 and up, so those
     * requests end in state 4 rather than reaching this assignment.
     */
    public int responseCode;
    /**
     * Expected hex digest, compared case-insensitively, and null or empty skips the check.
     */
    public final String sha1;
    // 1 = created, 2 = running, 3 = finished, 4 = failed
    public int state;
    /**
     * Sent as the X-timestamp header on POST only.
     */
    public String timestamp;
    public final String url;

    public NativeHttpRequest(int requestId, int action, ResponseHandler handler, String url, String sha1, String destinationPath) {
        this.requestId = requestId;
        this.action = action;
        this.handler = handler;
        this.url = url;
        this.sha1 = sha1;
        this.destinationPath = destinationPath;
        this.state = 1;
    }

    /**
     * Returns an unconnected connection, so callers can still set the method and streaming mode.
     * Connect waits up to 7.5 s and each read up to 10 s.
     */
    public static HttpURLConnection openConnection(String url) throws IOException {
        Log.v("NativeHTTPConnection", "HTTP: " + url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        httpURLConnection.setConnectTimeout(7500);
        httpURLConnection.setReadTimeout(10000);
        httpURLConnection.setRequestProperty("charset", "utf-8");
        httpURLConnection.setRequestProperty("Connection", "close");
        return httpURLConnection;
    }

    public final void download() throws IOException {
        HttpURLConnection connection = openConnection(this.url);
        File file = null;
        try {
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(connection.getInputStream());
            try {
                if (this.destinationPath.isEmpty()) {
                    // No destination: keep the body in memory
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    IoUtils.copy(bufferedInputStream, byteArrayOutputStream, null);
                    this.response = byteArrayOutputStream.toByteArray();
                } else {
                    MessageDigest messageDigest;
                    if (this.sha1 == null || this.sha1.isEmpty()) {
                        messageDigest = null;
                    } else {
                        try {
                            messageDigest = MessageDigest.getInstance("SHA-1");
                        } catch (NoSuchAlgorithmException e) {
                            GameApp.debuggerWarning("SHA-1 is not available: " + e.getMessage());
                            messageDigest = null;
                        }
                    }
                    // Writing to a temp file first means a failed or mismatched download never
                    // reaches `destinationPath`. Assigning `file` here lets the finally block
                    // delete it on every path.
                    file = File.createTempFile("download", ".tmp", GameApp.getInstance().getCacheDir());
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        IoUtils.copy(bufferedInputStream, fileOutputStream, messageDigest);
                    } catch (Throwable th) {
                        try {
                            fileOutputStream.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    // Closed before hashing and moving, so every byte is on disk when the file is
                    // renamed or copied.
                    fileOutputStream.close();
                    if (messageDigest != null) {
                        // SHA-1 yields 20 bytes, which is 40 hex characters. `b & 255` turns a
                        // signed byte such as -1 into 255, which prints as "ff".
                        StringBuilder sb = new StringBuilder(40);
                        for (byte b : messageDigest.digest()) {
                            sb.append(String.format("%02x", Integer.valueOf(b & 255)));
                        }
                        // On a mismatch the IOException skips the move, and the finally block
                        // removes the temp file.
                        if (!sb.toString().equalsIgnoreCase(this.sha1)) {
                            throw new IOException("File has invalid SHA-1: " + sb.toString() + ", required: " + this.sha1);
                        }
                    }
                    // Fall back to copying when the temp file cannot be moved
                    if (!file.renameTo(new File(this.destinationPath))) {
                        FileInputStream fileInputStream = new FileInputStream(file);
                        try {
                            FileOutputStream fileOutputStream2 = new FileOutputStream(this.destinationPath);
                            try {
                                IoUtils.copy(fileInputStream, fileOutputStream2, null);
                            } catch (Throwable th) {
                                try {
                                    fileOutputStream2.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                                throw th;
                            }
                            fileOutputStream2.close();
                        } catch (Throwable th3) {
                            try {
                                fileInputStream.close();
                            } catch (Throwable th4) {
                                th3.addSuppressed(th4);
                            }
                            throw th3;
                        }
                        fileInputStream.close();
                    }
                }
            } catch (Throwable th9) {
                try {
                    bufferedInputStream.close();
                } catch (Throwable th10) {
                    th9.addSuppressed(th10);
                }
                throw th9;
            }
            bufferedInputStream.close();
            // Read only after the body stream is fully consumed and closed.
            this.responseCode = connection.getResponseCode();
        } finally {
            // Runs on success and on failure, and closes the connection either way.
            if (file != null) {
                file.delete();
            }
            connection.disconnect();
        }
    }

    public final void post() throws IOException {
        HttpURLConnection connection = openConnection(this.url);
        try {
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("X-timestamp", this.timestamp);
            // The request is streamed with Content-Length set from `body.length`, so the whole
            // body is not buffered by the connection.
            connection.setFixedLengthStreamingMode(this.body.length);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(connection.getOutputStream());
            bufferedOutputStream.write(this.body);
            bufferedOutputStream.flush();
            // Getting the input stream completes the request and waits for the server's reply.
            BufferedInputStream bufferedInputStream = new BufferedInputStream(connection.getInputStream());
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            IoUtils.copy(bufferedInputStream, byteArrayOutputStream, null);
            this.response = byteArrayOutputStream.toByteArray();
            bufferedOutputStream.close();
            bufferedInputStream.close();
            this.responseCode = connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Moves from created (1) to running (2) before any I/O starts.
        this.state = 2;
        try {
            int i = this.action;
            // Any action other than 1 or 2 sends no request but still ends in state 3.
            if (i != 1) {
                if (i == 2) {
                    post();
                }
            } else {
                download();
            }
            this.state = 3;
        } catch (IOException e) {
            Log.e("NativeHTTPConnection", "Request failed: " + this.url, e);
            // Only IOException is caught here. The failure is passed on wrapped in
            // `DispatchTask(1, this)` when `y3_2.h()` returns true.
            if (y3_2.h()) {
                y3_2.c().s(e, new DispatchTask(1, this));
            }
            this.state = 4;
        }
        // Sent after both success and failure, so the receiver must check `state` to tell them
        // apart.
        Message message = new Message();
        message.obj = this;
        this.handler.sendMessage(message);
    }
}
