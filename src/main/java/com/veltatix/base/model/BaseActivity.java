package com.veltatix.base.model;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the editor's activities: sets the layout from bindLayout, then initData and initView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(bindLayout());
        initData(savedInstanceState);
        initView();
    }

    protected abstract int bindLayout();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    /** Runs the task on the UI thread after what is queued there now. */
    protected void delayToDealOnUiThread(Runnable task) {
        getWindow().getDecorView().post(task);
    }
}
