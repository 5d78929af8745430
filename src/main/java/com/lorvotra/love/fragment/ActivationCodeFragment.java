/*
 * Shows an activation code entry screen under a title bar with a back button. The activate button
 * is handled by ActivationClickListener, which receives this fragment and can read the entered
 * text through codeInput.
 */
package com.lorvotra.love.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.lorvotra.love.R;
import com.lorvotra.love.base.RainBowDelagate;

import listener.ActivationClickListener;

public class ActivationCodeFragment extends RainBowDelagate {
    /**
     * Public, and assigned only in onBindView, so it is null until the view has been created.
     */
    public EditText codeInput;

    public static ActivationCodeFragment newInstance() {
        Bundle args = new Bundle();
        ActivationCodeFragment fragment = new ActivationCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_activation_code;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initTitle(rootView, "激活码兑换");
        codeInput = rootView.findViewById(R.id.activation_code_input);
        rootView.findViewById(R.id.btn_activate).setOnClickListener(new ActivationClickListener(this));
    }
}
