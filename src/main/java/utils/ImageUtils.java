/*
 * Bitmap file helpers. They can save a bitmap as JPEG, resolve a content Uri to a file path
 * through MediaStore, and downsample a large image into a sibling "compress_" JPEG file.
 */
package utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    public static boolean saveBitmap(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Writes JPEG at quality 100 and returns compress's own result; an IOException from
            // opening or closing the file returns false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static String getPathFromUri(Uri uri, Context context) {
        String[] columns = {MediaStore.Images.Media.DATA};
        // A null cursor is allowed by try-with-resources. That case, an empty cursor, or a Uri
        // without a DATA row all lead to the final null.
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(columns[0]));
            }
        }
        return null;
    }

    public static String compressImage(String path, int maxWidth, int maxHeight, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample size doubles until both sides fit. For example, 4000x3000 with limits
        // 1080x1920 tries 1, then 2 (2000 is still over 1080), then 4 (1000x750 fits). An
        // unreadable file reports -1 sizes, so the loop is skipped and the decode below returns
        // null.
        while (options.outWidth / options.inSampleSize > maxWidth || options.outHeight / options.inSampleSize > maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            // When decoding fails, the original path is returned, so callers always get a usable
            // path. The same fallback applies when writing fails.
            return path;
        }
        File source = new File(path);
        // Saved next to the source with a "compress_" prefix; a file of that name is overwritten.
        File target = new File(source.getParentFile(), "compress_" + source.getName());
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return path;
        }
        return target.getAbsolutePath();
    }
}
