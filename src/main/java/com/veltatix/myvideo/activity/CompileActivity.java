/*
 * Reads the project, share, delete-draft and no-login values from its extras, then asks the
 * presenter to start the export as soon as its views are found. A false return from the presenter
 * is treated as a failed export. The presenter reports back through the CompileView methods: start
 * and progress fill the bar and the percentage text, saveCoverImage keeps the cover path, and
 * onCompileEnd decides what comes next. On success without the no-login flag, the screen closes
 * the one below it, opens the publish route with the presenter's video path and the saved values,
 * and then finishes.
 */
package com.veltatix.myvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jr.libbase.extension.CharSequenceKt;
import com.therouter.TheRouter;
import com.veltatix.base.manager.AppManager;
import com.veltatix.base.model.BaseMvpActivity;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.activity.iview.CompileView;
import com.veltatix.myvideo.activity.presenter.CompilePresenter;

import java.util.Stack;

/**
 * Exports the current timeline to a video file with its progress shown, then opens publishing
 * with the video, the draft's cover and the caller's project extras. Started by the action
 * "com.veltatix.myvideo.activity.CompileActivity"; with NO_LOGIN_SAVE (the caller was logged out)
 * the video and draft are saved and the screen closes without publishing.
 */
public class CompileActivity extends BaseMvpActivity<CompilePresenter> implements CompileView {
    private ProgressBar mProgressBar;
    private TextView mProgressText;
    private String mProjectId;
    private String mShareId;
    private boolean mCompletedDeleteDraft;
    private boolean mNoLoginSave;
    private String mCoverPath;

    @Override
    protected int bindLayout() {
        return R.layout.activity_compile;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without extras, every field keeps its default: null ids and both flags false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mProjectId = extras.getString("projectId");
            mShareId = extras.getString("shareId");
            mCompletedDeleteDraft = extras.getBoolean("isCompletedDeleteDraft");
            mNoLoginSave = extras.getBoolean("NO_LOGIN_SAVE");
        }
    }

    @Override
    protected void initView() {
        mProgressBar = findViewById(R.id.compile_progress);
        mProgressText = findViewById(R.id.tv_compile_progress);
        if (!mPresenter.compileVideo()) {
            onCompileEnd(false, null);
        }
    }

    @Override
    public boolean isActive() {
        // The screen counts as active only while it is neither finishing nor destroyed.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void onCompileStart() {
        onCompileProgress(0);
    }

    @Override
    public void onCompileProgress(int progress) {
        mProgressBar.setProgress(progress);
        mProgressText.setText(progress + "%");
    }

    @Override
    public void onCompileEnd(boolean isSuccess, String coverPathName) {
        // On failure a toast is shown and the screen closes, so nothing is published.
        if (!isSuccess) {
            CharSequenceKt.showToast(getString(R.string.compile_failed));
            finish();
            return;
        }
        if (mNoLoginSave) {
            CharSequenceKt.showToast(getString(R.string.compile_saved));
            finish();
            return;
        }
        finishDraftActivity();
        // A cover that was never saved is sent as an empty string rather than null.
        TheRouter.build("http://therouter.com/videoPublish")
                .withString("videoPath", mPresenter.getVideoPath())
                .withString("draftCoverPath", mCoverPath == null ? "" : mCoverPath)
                .withString("projectId", mProjectId)
                .withString("shareId", mShareId)
                .withBoolean("isCompletedDeleteDraft", mCompletedDeleteDraft)
                .navigation(this);
        finish();
    }

    /** Closes the editor screen that opened this one. */
    @Override
    public void finishDraftActivity() {
        Stack<Activity> activities = AppManager.getActivityList();
        // Takes the activity just below this one in the app's activity stack. When this screen is
        // at index 0 or not listed (-1), nothing is closed.
        int index = activities.indexOf(this);
        if (index > 0) {
            activities.get(index - 1).finish();
        }
    }

    @Override
    public void saveCoverImage(String coverPath) {
        mCoverPath = coverPath;
    }
}
