/*
 * Builds and immediately shows a confirmation dialog with a message, an optional title and two
 * buttons. The left button only dismisses; the right one runs the confirm callback and then
 * dismisses. The setters change the title and buttons of the dialog that is already showing.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorvotra.love.R;

public class ConfirmDialog {
    public interface OnConfirmListener {
        void onConfirm();
    }

    private final Dialog dialog;
    private final TextView titleView;
    private final TextView leftButton;
    private final TextView rightButton;

    public ConfirmDialog(Context context, String message, final OnConfirmListener listener, String title) {
        dialog = new Dialog(context, R.style.MyPhotoDialog);
        dialog.setContentView(R.layout.dialog_confirm);
        titleView = dialog.findViewById(R.id.dialog_title);
        leftButton = dialog.findViewById(R.id.dialog_left);
        rightButton = dialog.findViewById(R.id.dialog_right);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        titleView.setText(title);
        // An empty or null title hides the title view rather than leaving blank space.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the right button then just closes the dialog.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        // The dialog is shown from the constructor, so any setter called afterwards changes a
        // dialog that is already on screen.
        dialog.show();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    public void setLeftButtonVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    public void setRightButtonVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setDialogCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
