/*
 * Bottom-bar tab view that stacks a 22dp square icon above a title. The title's color follows the
 * view's selected state.
 */
package tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.DisplayUtils;

public class TabItem extends LinearLayout {
    public TabItem(Context context, int iconRes, String title, int textSize) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        int size = DisplayUtils.dp2px(context, 22);
        addView(icon, new LayoutParams(size, size));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        // The title uses 70% of textSize, taken as dp and converted to pixels. For example,
        // textSize 16 gives 11.2dp, which is 22px at density 2 after rounding.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(context, textSize * 0.7f));
        // The state lists are matched in order: the first color applies when selected, and the
        // empty set makes the second the default for all other states.
        titleView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor("#E8546B"), Color.parseColor("#888888")}));
        addView(titleView);
    }
}
