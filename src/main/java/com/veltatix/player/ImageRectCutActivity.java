/*
 * A video cropping screen: it reads a video path, a raw aspect ratio and earlier transform data
 * from the launching intent, then hosts a RectSelectVideoFragment that plays the video with a
 * rectangle-selection overlay. When the user confirms, the fragment's current transform data and
 * the path go back to the caller as an OK result. Back simply defers to onBackPressed.
 */
package com.veltatix.player;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.veltatix.base.manager.AppManager;
import com.veltatix.base.model.BaseActivity;
import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.player.fragment.RectSelectVideoFragment;
import com.veltatix.player.view.bean.TransformData;

public class ImageRectCutActivity extends BaseActivity {
    /**
     * These keys are shared with the caller: VIDEO_PATH, RAW_RATIO and TRANSFORM_DATA are read as
     * input extras, and VIDEO_PATH is written again into the result.
     */
    public final static String VIDEO_PATH = "videoPath";
    public final static String RAW_RATIO = "raw_ratio";
    /**
     * Set only in the result intent, never read from the input.
     */
    public static final String INTENT_RECT_DATA = "rectData";
    public static final String TRANSFORM_DATA = "transform_data";
    private RectSelectVideoFragment mBaseVideoFragment;
    private String mVideoPath ;
    private float mRawRatio ;
    private TransformData mTransformData;

    @Override
    protected int bindLayout() {
        return R.layout.activity_tailor;
    }

    @Override
    protected void initData(Bundle bundle) {
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            mVideoPath = extras.getString(VIDEO_PATH);
            // Bundle.getFloat returns 0 when the key is absent, and addVideoFragment treats 0 as
            // having no ratio.
            mRawRatio = extras.getFloat(RAW_RATIO);
            mTransformData = extras.getParcelable(TRANSFORM_DATA);
        }
        // An empty path is only logged; the screen still builds the fragment with it.
        if(TextUtils.isEmpty(mVideoPath)){
            LogUtils.e("initData: error! mVideoPath is empty!");
        }
    }

    @Override
    protected void initView() {
        //设置底部navigationbar颜色为黑色2
        ImmersionBar.with(this)
                .navigationBarColor(R.color.black_2)
                .init();
        addVideoFragment();
        ((ImageView) findViewById(R.id.activity_tailor_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Button tailorSure = findViewById(R.id.activity_tailor_sure);
        tailorSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                // The transform is read from the fragment at tap time, so it holds whatever
                // selection the user has made so far.
                intent.putExtra(INTENT_RECT_DATA, mBaseVideoFragment.getTransFromDataInFile());
                intent.putExtra(VIDEO_PATH, mVideoPath);
                setResult(RESULT_OK,intent );
                AppManager.getInstance().finishActivity();
            }
        });
        tailorSure.setBackground(CommonUtils.getRadiusDrawable(Color.WHITE, Color.WHITE,getResources().getDimensionPixelOffset(R.dimen.dp_px_150),
                getResources().getColor(R.color.activity_tailor_button_background)));
    }

    private void addVideoFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Uses mVideoPath, so it expects initData to have filled the fields already.
        mBaseVideoFragment = RectSelectVideoFragment.newInstance(mVideoPath);
        // A caller that passes only the path leaves the ratio at 0, and the fragment opens without
        // the selection overlay.
        if(mRawRatio != 0){
            mBaseVideoFragment.showRectSelectView(mRawRatio, mTransformData);
        }
        fm.beginTransaction()
                .add(R.id.activity_tailor_fragment_container, mBaseVideoFragment)
                .commitAllowingStateLoss();
        fm.beginTransaction()
                .show(mBaseVideoFragment);
    }
}
