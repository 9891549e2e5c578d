/*
 * Shows a picking screen and sends each picked or previewed medium straight to the rectangle-cut
 * screen, framed to the engine's current video shape. When that screen returns a cut, its intent
 * is handed back unchanged as this activity's result and the activity closes. If the cut is
 * cancelled, the user stays here and can pick again.
 */
package com.veltatix.myvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.base.bean.MediaData;
import com.veltatix.base.manager.AppManager;
import com.veltatix.base.model.BaseActivity;
import com.veltatix.engine.EditorEngine;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.fragment.MaterialSelectFragment;
import com.veltatix.player.ImageRectCutActivity;
import com.veltatix.player.view.bean.TransformData;

/**
 * Picks one medium of the "media.type" extra (files of the "media.filter" extensions left out) and
 * has it cut to the current timeline's shape; returns its path ("videoPath") and the cut ("rectData").
 */
public class MaterialSingleSelectActivity extends BaseActivity {
    /**
     * Tags the cut-screen launch so onActivityResult can tell that result apart from any other.
     */
    private static final int REQUEST_CODE_CUT = 1;

    @Override
    protected int bindLayout() {
        return R.layout.activity_material_single_select;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        // Falls back to an empty bundle when the intent has no extras, so the getters below return
        // their defaults: an empty title, media type 0 and a null filter list.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_title)).setText(extras.getString("select_title", ""));
        // The preview callback and the pick callback both go to cut, so either action opens the
        // cut screen.
        MaterialSelectFragment fragment = MaterialSelectFragment.create(extras.getInt("media.type"), extras.getStringArrayList("media.filter"), 1, true,
                new MaterialSelectFragment.MediaChangeListener() {
                    @Override
                    public void onMediaPreView(MediaData mediaData) {
                        cut(mediaData);
                    }

                    @Override
                    public void onMediaChange(MediaData mediaData) {
                        cut(mediaData);
                    }
                });
        // commitAllowingStateLoss lets the add go through even if the activity's state has already
        // been saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, fragment).commitAllowingStateLoss();
    }

    /**
     * Sends the medium's path, the timeline's aspect ratio and a fresh, untouched transform to the
     * cut screen, and waits for its result under REQUEST_CODE_CUT.
     */
    private void cut(MediaData mediaData) {
        NvsVideoResolution resolution = EditorEngine.getInstance().getVideoResolution();
        Bundle bundle = new Bundle();
        bundle.putString(ImageRectCutActivity.VIDEO_PATH, mediaData.getPath());
        // Width over height as a float, e.g. 1080x1920 gives 0.5625; with no resolution set, 0 is
        // sent.
        bundle.putFloat(ImageRectCutActivity.RAW_RATIO, resolution == null ? 0 : resolution.imageWidth * 1f / resolution.imageHeight);
        bundle.putParcelable(ImageRectCutActivity.TRANSFORM_DATA, new TransformData());
        AppManager.getInstance().jumpActivityForResult(this, ImageRectCutActivity.class, bundle, REQUEST_CODE_CUT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK cut that carries data ends this screen; any other result leaves the picker
        // open.
        if (requestCode == REQUEST_CODE_CUT && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
