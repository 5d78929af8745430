/*
 * Long-press handler for adapter items that downloads the image whose URL is stored in the pressed
 * view's tag. It also serves as the download's callback: success is only logged, and failure shows
 * a toast on the main thread.
 */
package listener;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotra.love.utils.ImageDownloader;

import app.AppContextHolder;
import toast.ToastUtil;

public class SaveImageLongClickListener implements BaseQuickAdapter.OnItemChildLongClickListener, ImageDownloader.DownloadCallback {
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The view's tag must be a String, or the cast throws ClassCastException.
        ImageDownloader.getInstance().downloadImage(view.getContext(), (String) view.getTag(), this);
        // Returning true consumes the long press, so no normal click follows.
        return true;
    }

    @Override
    public void onSuccess(String localPath) {
        Log.i(ImageDownloader.TAG, localPath);
    }

    @Override
    public void onError(String errorMessage) {
        // The toast is posted to the main looper so that onError works even when the downloader
        // reports from a worker thread. It uses the application context, so no fragment or
        // activity has to be alive.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(AppContextHolder.getContext(), "保存失败");
            }
        });
    }
}
