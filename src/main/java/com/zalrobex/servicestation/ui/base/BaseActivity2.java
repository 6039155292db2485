/*
 * Minimal AppCompat base activity: onCreate keeps the soft keyboard hidden when the window
 * appears, then calls the abstract initLayout and then the optional initData hook.
 */
package com.zalrobex.servicestation.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public abstract class BaseActivity2 extends AppCompatActivity {

    protected abstract void initLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initLayout();

        initData();
    }

    public void initData() {
    }

}
