/*
 * A separate activity for the personal info screen. It reuses the activity_main layout and its
 * main_container, and loads PersonInfoFragment as the root fragment.
 */
package com.lorvotra.love.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvotra.love.R;
import com.lorvotra.love.fragment.PersonInfoFragment;

import me.yokeyword.fragmentation.SupportActivity;

public class PersonInfoActivity extends SupportActivity {
    /**
     * Starts this activity from the given context with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loadRootFragment(R.id.main_container, PersonInfoFragment.newInstance());
    }
}
