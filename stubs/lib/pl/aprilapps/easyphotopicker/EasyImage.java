package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Replacement for the open-source EasyImage picker (stubs/lib), with the members the app calls.
 * openCamera/openGallery start the camera or the gallery for a result from the given activity
 * (request codes {@link #REQ_CAMERA}, {@link #REQ_GALLERY}); handleActivityResult ignores every
 * other request code and otherwise gives exactly one callback, on the caller's thread: a picked
 * image as a readable file in the app's cache (a gallery pick is copied there), a cancel, or an
 * error. The camera writes its photo to that file below Android 7; from 7 on, where a file:// URI
 * may not leave the app, the photo comes back as the result's "data" bitmap and is saved as JPEG.
 */
public class EasyImage {
    private static final int REQ_CAMERA = 0x3471;
    private static final int REQ_GALLERY = 0x3472;
    private static final String PREFS = "easyimage";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CAMERA_FILE = "cameraFile";

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    public static void openCamera(Activity activity, int type) {
        File file = newFile(activity, ".jpg");
        prefs(activity).edit().putInt(KEY_TYPE, type).putString(KEY_CAMERA_FILE, file.getAbsolutePath()).apply();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, REQ_CAMERA);
    }

    public static void openGallery(Activity activity, int type) {
        prefs(activity).edit().putInt(KEY_TYPE, type).apply();
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), REQ_GALLERY);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQ_CAMERA && requestCode != REQ_GALLERY)
            return;
        ImageSource source = requestCode == REQ_CAMERA ? ImageSource.CAMERA : ImageSource.GALLERY;
        SharedPreferences prefs = prefs(activity);
        int type = prefs.getInt(KEY_TYPE, 0);
        String cameraPath = prefs.getString(KEY_CAMERA_FILE, null);
        if (source == ImageSource.CAMERA)
            prefs.edit().remove(KEY_CAMERA_FILE).apply();
        if (resultCode != Activity.RESULT_OK) {
            if (source == ImageSource.CAMERA && cameraPath != null) {
                File file = new File(cameraPath);
                if (file.length() == 0)
                    file.delete();
            }
            callbacks.onCanceled(source, type);
            return;
        }
        File picked;
        try {
            picked = source == ImageSource.CAMERA ? cameraFile(activity, cameraPath, data) : copyPicked(activity, data);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, type);
            return;
        }
        callbacks.onImagePicked(picked, source, type);
    }

    private static File cameraFile(Context context, String path, Intent data) throws IOException {
        File file = path != null ? new File(path) : newFile(context, ".jpg");
        if (file.length() > 0)
            return file;
        Object bitmap = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        if (!(bitmap instanceof Bitmap))
            throw new IOException("the camera returned no photo");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 95, out))
                throw new IOException("cannot save the camera's photo");
        }
        return file;
    }

    private static File copyPicked(Context context, Intent data) throws IOException {
        Uri uri = data == null ? null : data.getData();
        if (uri == null)
            throw new IOException("the gallery returned no image");
        File file = newFile(context, uri.toString().toLowerCase().endsWith(".png") ? ".png" : ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null)
                throw new IOException("cannot open " + uri);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        }
        if (file.length() == 0)
            throw new IOException("empty image " + uri);
        return file;
    }

    private static File newFile(Context context, String extension) {
        File dir = new File(context.getCacheDir(), "EasyImage");
        dir.mkdirs();
        return new File(dir, "img_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + extension);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
