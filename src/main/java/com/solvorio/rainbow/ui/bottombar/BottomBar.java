/*
 * Horizontal tab bar that gives each TabItem an equal width and keeps the tab at currentPosition
 * selected. Tabs are added in order with addItem, and each one remembers its index for click
 * handling. setCurrentItem refreshes every tab's selected state and then reports the new and
 * previous positions to the listener.
 */
package com.solvorio.rainbow.ui.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import tab.TabItem;

public class BottomBar extends LinearLayout {
    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);
    }

    private final List<TabItem> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int currentPosition;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final TabItem tab) {
        // The tab's position is its index at insertion. Tab 0 starts selected because
        // currentPosition starts at 0.
        final int position = tabs.size();
        tabs.add(tab);
        tab.setSelected(position == currentPosition);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        // Width 0 with weight 1 splits the bar evenly; for example, four tabs on a 1080 px bar get
        // 270 px each.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int position) {
        // Selecting the current tab again does nothing and fires no callback. There is no range
        // check, so an index past the last tab deselects every tab.
        if (position == currentPosition) {
            return;
        }
        int prePosition = currentPosition;
        currentPosition = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
        if (listener != null) {
            listener.onTabSelected(position, prePosition);
        }
    }
}
