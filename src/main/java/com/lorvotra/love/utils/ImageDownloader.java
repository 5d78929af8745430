/*
 * Downloads an image over HTTP and saves it to the device gallery, reporting the outcome through a
 * DownloadCallback. downloadImage enqueues the request on a shared OkHttp client. saveToGallery
 * decodes the response bytes as a bitmap and writes them as JPEG through MediaStore. On Android 10
 * and later it uses a pending entry, and on older versions it uses insertImage. Success is posted
 * to the main thread with a toast, while error callbacks run on whichever thread detects the
 * failure.
 */
package com.lorvotra.love.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import app.AppContextHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import toast.ToastUtil;

public class ImageDownloader {
    public static final String TAG = "ImageDownloader";

    // 单例实例
    public static ImageDownloader instance;
    /**
     * One client with 10-second connect, read and write timeouts is shared by every download, so
     * cancelAll reaches all calls it started.
     */
    public final OkHttpClient client;
    public static final String PICTURES_DIRECTORY = Environment.DIRECTORY_PICTURES; // 保存图片的目录
    public final Handler mainHandler;

    public ImageDownloader() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        saveDirectory = PICTURES_DIRECTORY; // 默认保存目录
        mainHandler = new Handler(Looper.getMainLooper()); // 初始化主线程的 Handler
    }

    // 获取单例实例
    public static synchronized ImageDownloader getInstance() {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    /**
     * Used as the MediaStore relative path only on Android 10 and later, where it defaults to the
     * public Pictures folder name; older versions ignore it.
     */
    public String saveDirectory; // 保存图片的目录

    public void setSaveDirectory(String directory) {
        this.saveDirectory = directory;
    }

    /**
     * 下载图片 回调方法,下载单张图片保存到图库
     */
    public void downloadImage(Context context, final String url, final DownloadCallback callback) {

        Request request = new Request.Builder()
                .url(url) // 设置图片的URL
                .build(); // 创建请求对象

        // 发送请求
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // 处理请求失败
                Log.e(TAG, "Failed to download image", e);
                callback.onError(e.getMessage()); // 调用错误回调
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // 处理请求成功
                if (response.isSuccessful()) {
                    // The whole body is read into memory before decoding.
                    byte[] imageBytes = response.body().bytes(); // 获取图片字节数组
                    // 保存图片
                    saveToGallery(context, imageBytes, url,callback);
                } else {
                    Log.e(TAG, "Failed to download image. Server responded with: " + response.code());
                    response.close();
                    callback.onError("Server responded with: " + response.code());
                }
            }
        });
    }

    // 辅助方法，用于根据文件扩展名获取MIME类型
    public static String getMimeType(String url) {
        // The extension is lowercased before the MIME lookup, so an upper-case extension resolves
        // the same way as a lower-case one.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    private void saveToGallery(Context context, byte[] imageBytes,String url, DownloadCallback callback) {
        // Returns null for bytes that are not a decodable image, such as an HTML page served with
        // status 200, which is reported as "Not an image".
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        if (bitmap == null) {
            callback.onError("Not an image");
            return;
        }
        // Shared by both save branches so success always reaches the callback on the main thread,
        // together with a toast.
        final Runnable saved = new Runnable() {
            @Override
            public void run() {
                callback.onSuccess("Image saved to gallery successfully");
                ToastUtil.show(AppContextHolder.getContext(), "保存成功");
            }
        };
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "downloaded_image");
        // The bytes are always compressed as JPEG below.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

        // Android 10 及以上版本使用 MediaStore API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, saveDirectory);
            // A pending value of 1 hides the new entry from other apps until the JPEG bytes are
            // written; setting it back to 0 afterwards publishes it.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);

            ContentResolver resolver = context.getContentResolver();
            Uri imageUri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);

            try (OutputStream fos = resolver.openOutputStream(imageUri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                values.clear();
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                resolver.update(imageUri, values, null, null);
                mainHandler.post(saved);
            } catch (IOException e) {
                Log.e(TAG, "Failed to save image to gallery", e);
                // Removes the partly written pending entry so it does not remain in the gallery
                // after a failed write.
                resolver.delete(imageUri, null, null);
                callback.onError("Failed to save image to gallery");
            }
        } else if (MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "downloaded_image", null) != null) {
            mainHandler.post(saved);
        } else {
            callback.onError("Failed to save image to gallery");
        }
    }

    /**
     * Resolves the absolute path of the public Pictures directory; the context argument is not
     * consulted.
     */
    private String getPicturesDirectory(Context context) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    /**
     * 取消所有下载请求
     */
    public void cancelAll() {
        // Cancels both queued and running calls, and each canceled call ends in onFailure, which
        // reports onError.
        client.dispatcher().cancelAll();
    }

    /**
     * 下载回调接口
     * 定义下载成功和失败的回调方法
     */
    public interface DownloadCallback {
        /**
         * Receives a fixed success message, not a file path.
         */
        void onSuccess(String localPath);
        void onError(String errorMessage);
    }

}
