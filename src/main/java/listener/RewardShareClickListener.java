/*
 * Click handler for a share dialog. It copies the stored `wechat` text to the system clipboard,
 * shows a fixed toast and closes the dialog, in that order.
 */
package listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.lorvotra.love.fragment.LoveValuableFragment;

import dialog.BottomShareDialog;
import toast.ToastUtil;

public class RewardShareClickListener implements View.OnClickListener {
    public LoveValuableFragment fragment;
    public String wechat;
    public BottomShareDialog dialog;

    public RewardShareClickListener(LoveValuableFragment fragment, String wechat, BottomShareDialog dialog) {
        this.fragment = fragment;
        this.wechat = wechat;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Uses fragment.activity, so the fragment must still be attached when the click arrives.
        ClipboardManager clipboard = (ClipboardManager) fragment.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held before; the "wechat" label is only descriptive
        // metadata on the clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("wechat", wechat));
        ToastUtil.show(fragment.activity, "微信号已复制，请到微信添加好友领取");
        dialog.dismiss();
    }
}
