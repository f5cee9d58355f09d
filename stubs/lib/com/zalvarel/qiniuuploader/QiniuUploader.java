package com.zalvarel.qiniuuploader;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.Http;
import stubs.ServerSetting;

/**
 * Stand-in for the maker's Qiniu uploader (stubs/lib): uploads each file to the local server
 * (see stubs.ServerSetting) instead of Qiniu cloud storage, under the key {@link #getFileMD5(File)}.
 * One batch after another on a background thread; the files of a batch in their order, each as
 * POST /qiniu/upload with the form fields token, key and file (the bytes in Base64). Progress
 * (0..1 per file), completion (once per file, with its index in the list) and the first failure
 * (which ends the batch; its cause goes to the log) reach the listener on the main thread.
 * The token is shared by every uploader; it counts as valid while non-empty and set less than
 * 1 000 000 ms ago.
 */
public class QiniuUploader {
    private static final String TAG = "QiniuUploader";
    static final long TOKEN_LIFETIME = 1000000;
    private static final int CHUNK = 16 * 1024;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static String token;
    private static long tokenSetAt;
    private final UploadListener listener;

    public QiniuUploader(UploadListener listener) {
        this.listener = listener;
    }

    public static void setToken(String upToken) {
        token = upToken;
        tokenSetAt = System.currentTimeMillis();
    }

    public static boolean isTokenValid() {
        return token != null && token.length() != 0
                && System.currentTimeMillis() - tokenSetAt < TOKEN_LIFETIME;
    }

    /** Hex MD5 (lower case) of the file's bytes; null when the file cannot be read. */
    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                digest.update(buffer, 0, n);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest())
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            Log.w(TAG, "getFileMD5: " + file, e);
            return null;
        }
    }

    public void upload(List<File> files) {
        final List<File> batch = new ArrayList<>(files);
        final String batchToken = token == null ? "" : token;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < batch.size(); i++)
                    if (!uploadOne(batch.get(i), i, batchToken)) {
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                listener.onUploadingErr(new UploadListener.Error());
                            }
                        });
                        return;
                    }
            }
        });
    }

    /** Whether the file was stored. */
    private boolean uploadOne(File file, final int index, String uploadToken) {
        final String key = getFileMD5(file);
        if (key == null)
            return false;
        HttpURLConnection connection = null;
        try {
            String base64 = Base64.encodeToString(Http.readAll(new FileInputStream(file)), Base64.NO_WRAP);
            byte[] body = ("token=" + URLEncoder.encode(uploadToken, "UTF-8")
                    + "&key=" + key
                    + "&file=" + URLEncoder.encode(base64, "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL(ServerSetting.base() + "/qiniu/upload").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                for (int offset = 0; offset < body.length; offset += CHUNK) {
                    int length = Math.min(CHUNK, body.length - offset);
                    out.write(body, offset, length);
                    final float percent = (offset + length) / (float) body.length;
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUploading(key, percent);
                        }
                    });
                }
            }
            int code = connection.getResponseCode();
            if (code != 200) {
                Log.w(TAG, "upload " + file + " refused: " + code);
                return false;
            }
        } catch (IOException e) {
            Log.w(TAG, "upload " + file, e);
            return false;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.onUploaded(key, index);
            }
        });
        return true;
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface UploadListener {
        void onUploading(@NonNull String fileKey, float percent);

        void onUploaded(@NonNull String fileKey, int index);

        void onUploadingErr(@NonNull Error error);

        /** A batch stopped; the listeners read nothing of it. */
        class Error {
        }
    }
}
