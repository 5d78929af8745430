/*
 * Dialog pinned to the bottom of the screen at full width and content height, showing the given
 * layout with the given theme style.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public class BottomShareDialog extends Dialog {
    public BottomShareDialog(Context context, int layout, int style) {
        super(context, style);
        setContentView(layout);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
