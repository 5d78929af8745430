/*
 * After the user confirms the dialog, copies the given WeChat id to the system clipboard and shows
 * a toast that it was copied.
 */
package listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lorvotra.love.fragment.MyFragment;

import dialogs.ConfirmDialog;
import toast.ToastUtil;

public class CopyWechatListener implements ConfirmDialog.OnConfirmListener {
    public MyFragment fragment;
    public String wechat;

    public CopyWechatListener(MyFragment fragment, String wechat) {
        this.fragment = fragment;
        this.wechat = wechat;
    }

    @Override
    public void onConfirm() {
        ClipboardManager clipboard = (ClipboardManager) fragment.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is plain text labelled "wechat", and it replaces the current primary clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("wechat", wechat));
        ToastUtil.show(fragment.activity, "微信号已复制");
    }
}
