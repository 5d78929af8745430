/*
 * Hosts the main screen: it inflates the activity_main layout and loads a new MainFragment as the
 * root fragment inside main_container.
 */
package com.lorvotra.love.activity;

import android.os.Bundle;

import com.lorvotra.love.R;
import com.lorvotra.love.fragment.MainFragment;

import me.yokeyword.fragmentation.SupportActivity;

public class MainActivity extends SupportActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loadRootFragment(R.id.main_container, new MainFragment());
    }
}
