/*
 * Shows the first frame of a video file in an image view sized to the video's aspect ratio. If
 * showRectSelectView is called before the view is created, the user can also drag and pinch that
 * frame behind a fixed selection rectangle. Drags are accepted per axis only while every corner of
 * the selection stays inside the transformed frame. Pinches are clamped so the frame keeps
 * covering it, using screen-space corner lists built once the layout has been measured. The
 * translation, scale and rotation fields hold the current pose and are mirrored onto the view.
 * getTransFromDataInFile writes them into the shared TransformData, and initRectSelectState reads
 * that data back to restore a pose.
 */
package com.veltatix.player.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.base.bean.FloatPoint;
import com.veltatix.base.model.BaseFragment;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.player.R;
import com.veltatix.player.view.RectSelectView;
import com.veltatix.player.view.TestRectView;
import com.veltatix.player.view.bean.TransformData;

import java.util.ArrayList;
import java.util.List;

public class RectSelectVideoFragment extends BaseFragment {
    private ImageView mNvsLiveWindow;
    public static final String INTENT_KEY_FILE_PATH = "filePath";
    private RectSelectView mRectSelectView;
    private String mFilePath;
    private TestRectView mTestView;
    private RelativeLayout mPlayerLayout;
    /**
     * Width and height read from the file, cached on the first successful lookup so later layout
     * passes skip the file query.
     */
    private int[] mFileSize;
    /**
     * Current scale applied to the frame view; it is stored into TransformData divided by
     * mMinLiveWindowScale.
     */
    private float mScale = 1f;
    /**
     * Smallest scale at which the frame still covers the selection rectangle, set in
     * initRectSelectState; pinches never go below it.
     */
    private float mMinLiveWindowScale;
    /**
     * Rotation in degrees as applied to the view; TransformData holds it with the opposite sign.
     */
    private float mRotation;
    /**
     * Must be set through showRectSelectView before initView runs, since initView and
     * onLiveWindowSizeChanged both skip the selection setup while it is false.
     */
    private boolean mIsShowRectSelectView;
    /**
     * Translation in view pixels, applied directly as the view's translationX and translationY.
     */
    private float mTransX;
    private float mTransY;
    private float mRectRatio;
    private TransformData mTransFormData;
    /**
     * Screen position of the frame's center, moved with each accepted drag and with the restored
     * translation; it is the pivot for rotation and scale in the containment tests.
     */
    private final FloatPoint mLiveWindowCenterPoint = new FloatPoint();
    private final FloatPoint mOriginalLiveWindowCenterPoint = new FloatPoint();
    /**
     * Selection rectangle corners in screen coordinates, ordered top-left, bottom-left,
     * bottom-right, top-right.
     */
    private final List<FloatPoint> mSelectRectPointList = new ArrayList<>();
    /**
     * Corners of the untransformed frame in screen coordinates, in the same order; while this list
     * is empty canTrans refuses every gesture.
     */
    private final List<FloatPoint> mOriginalLiveWindowPointList = new ArrayList<>();


    /**
     * The path travels in the fragment arguments and is read back in initView.
     */
    public static RectSelectVideoFragment newInstance(String filePath) {
        RectSelectVideoFragment fragment = new RectSelectVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_FILE_PATH, filePath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.player_rect_select_fragment;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFilePath = bundle.getString(INTENT_KEY_FILE_PATH);
        }
        mPlayerLayout = view.findViewById(R.id.fragment_base_parent);
        mNvsLiveWindow = view.findViewById(R.id.fragment_base_live_window);
        // Sizing comes before the bitmap load and may defer itself until mPlayerLayout has a size.
        setLiveWindowRatio();
        Bitmap createBitmap = getBitmap(mFilePath);
        mNvsLiveWindow.setImageBitmap(createBitmap);
        mRectSelectView = view.findViewById(R.id.rect_selector);
        mTestView = view.findViewById(R.id.test);
        // Without a prior showRectSelectView call the fragment only displays the still frame.
        if (!mIsShowRectSelectView) {
            return;
        }
        mRectSelectView.setVisibility(View.VISIBLE);
        mRectSelectView.setRatio(mRectRatio);
        mRectSelectView.setEventListener(new RectSelectView.EventListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onActionDown() {

            }

            @Override
            public void onActionMove(float dx, float dy) {
                // Each axis is tested alone, so a diagonal drag blocked on one axis still slides
                // along the other; the tested pose keeps the current scale and rotation.
                if (canTrans(dx, 0, 1, 0)) {
                    mTransX += dx;
                    // The center point must follow the translation because the containment tests
                    // pivot rotation and scale around it.
                    mLiveWindowCenterPoint.x += dx;
                }
                if (canTrans(0, dy, 1, 0)) {
                    mTransY += dy;
                    mLiveWindowCenterPoint.y += dy;
                }
                transLiveWindow(mTransX, mTransY);
            }

            @Override
            public void onScaleAndRotate(float scale, float rotate) {
                // A shrinking pinch is dropped when the pose with the current scale and the
                // rotation shifted by -rotate already leaves a selection corner outside the frame;
                // growing needs no such check.
                if (scale < 1) {
                    if (!canTrans(0, 0, 1, -rotate)) {
                        return;
                    }
                }
                float rotateTotal = mRotation - 0;
                rotateLiveWindow((int) rotateTotal);
                // computeScale returns the scale needed for the frame edges to reach every
                // selection corner lying outside the frame at the gesture's scale, or 1 when all
                // corners are inside.
                double max = computeScale(scale, -0f);
                float newScale = mScale * scale;
                // A pinch that would leave the frame smaller than that requirement snaps up to it;
                // the max > 1 guard keeps the all-inside result of 1 from acting as a floor.
                if (newScale < max && max > 1f) {
                    newScale = (float)max;
                }
                // Any result other than 1 means a corner would be uncovered, so a shrinking pinch
                // stops here.
                if (max != 1f) {
                    if (scale < 1) {
                        return;
                    }
                }
                // Final floor is the covering scale from getSuitLiveWindowScale, for example 1.2
                // for a 600x600 selection over a 1000x500 frame.
                if (newScale < mMinLiveWindowScale) {
                    newScale = mMinLiveWindowScale;
                }
                scaleLiveWindow(newScale);
            }

            @Override
            public void onActionUp() {

            }
        });
    }

    /**
     * Builds a one-clip timeline for the file through the editor engine and grabs its image at
     * timeline position 0; that bitmap is what the fragment shows.
     */
    public static Bitmap getBitmap(String filePath) {
        return EditorEngine.getInstance().createSingleClipTimelineExt(filePath)
                .grabImageFromTimeline(EditorEngine.getInstance().getStreamingContext(), 0, new NvsRational(1, 1));
    }

    private void setLiveWindowRatio() {
        int[] fileSize = getFileSize(mFilePath);
        // With no file info the frame view keeps its layout size and the selection state is never
        // initialised, so gestures stay inert.
        if (fileSize == null) {
            LogUtils.e("fileSize is null!");
            return;
        }
        NvsVideoResolution videoResolution = new NvsVideoResolution();
        videoResolution.imageWidth = fileSize[0];
        videoResolution.imageHeight = fileSize[1];
        // Before the first layout pass both sizes are 0 and the ratio math has nothing to fit
        // into, so the work is posted to run after the layout has been measured.
        if (mPlayerLayout.getWidth() == 0 && mPlayerLayout.getHeight() == 0) {
            mPlayerLayout.post(new Runnable() {
                @Override
                public void run() {
                    setLiveWindowRatio(videoResolution);
                    // onLiveWindowSizeChanged must follow the resize so the corner lists are built
                    // from the new frame size.
                    onLiveWindowSizeChanged();
                }
            });
        } else {
            setLiveWindowRatio(videoResolution);
            onLiveWindowSizeChanged();
        }
    }

    private  int[] getFileSize(String targetPath) {
        // A failed lookup leaves the cache null, so the next call queries the file again.
        if (mFileSize != null) {
            return mFileSize;
        }
        NvsAVFileInfo avFileInfo = NvsStreamingContext.getInstance().getAVFileInfo(targetPath);
        if (avFileInfo == null) {
            LogUtils.e("avFileInfo is null!");
            return null;
        }
        mFileSize = new int[2];
        int rotation = avFileInfo.getVideoStreamRotation(0);
        NvsSize nvsSize = avFileInfo.getVideoStreamDimension(0);
        NvsVideoResolution videoResolution = new NvsVideoResolution();
        // For rotation values 1 and 3 width and height are swapped, so a 1920x1080 stream with
        // rotation 1 yields 1080x1920.
        if (rotation == 1 || rotation == 3) {
             mFileSize[0] = nvsSize.height;
             mFileSize[1] = nvsSize.width;
        } else {
            mFileSize[0] = nvsSize.width;
            mFileSize[1] = nvsSize.height;
        }
        return mFileSize;
    }

    /**
     * Fits the frame view inside mPlayerLayout at the video aspect ratio by shrinking one side;
     * the other side keeps whatever value its layout params already hold. A 1920x1080 video in a
     * 1000x1200 layout gives ratios 1.78 > 0.83, so height becomes (int)(1000 / 1.78) = 562.
     */
    public void setLiveWindowRatio(NvsVideoResolution videoRes){
        ViewGroup.LayoutParams layoutParams = mNvsLiveWindow.getLayoutParams();
        int layoutWidth = mPlayerLayout.getWidth();
        int layoutHeight = mPlayerLayout.getHeight();
        float sourceWindowRatio = videoRes.imageWidth * 1.0f / videoRes.imageHeight;
        float destLayoutRatio = layoutWidth * 1.0f / layoutHeight;
        if (sourceWindowRatio > destLayoutRatio) {
            layoutParams.height = (int) (layoutWidth * 1.0f / sourceWindowRatio);
        } else {
            layoutParams.width = (int) (layoutHeight * sourceWindowRatio);
        }
        mNvsLiveWindow.setLayoutParams(layoutParams);
    }

    /**
     * Both axes get the same factor, so the frame keeps its aspect ratio, and mScale stays in step
     * for the containment tests.
     */
    private void scaleLiveWindow(float scale) {
        mScale = scale;
        mNvsLiveWindow.setScaleX(scale);
        mNvsLiveWindow.setScaleY(scale);
    }

    /**
     * mRotation is what canTrans and computeScale read back, so it is updated together with the
     * view.
     */
    private void rotateLiveWindow(float rotate) {
        mRotation = rotate;
        mNvsLiveWindow.setRotation(rotate);
    }

    /**
     * Returns the larger of the two selection-to-frame ratios so the scaled frame covers the
     * selection on both axes. A 600x600 selection over a 1000x500 frame gives 0.6 and 1.2, so 1.2.
     * Sizes are the unscaled view sizes.
     */
    private float getSuitLiveWindowScale(float[] selectSize){
        int liveWindowWidth = mNvsLiveWindow.getWidth();
        int liveWindowHeight = mNvsLiveWindow.getHeight();
        float widthScale = selectSize[0] / liveWindowWidth;
        float heightScale = selectSize[1] / liveWindowHeight;
        if (widthScale < heightScale) {
            return heightScale;
        } else {
            return widthScale;
        }
    }

    /**
     * Only records the request, so it takes effect only if called before initView. The data object
     * is read for the initial pose and later overwritten by getTransFromDataInFile.
     */
    public void showRectSelectView(float rectRatio, TransformData transFormData) {
        mIsShowRectSelectView = true;
        mRectRatio = rectRatio;
        mTransFormData = transFormData;
    }

    /**
     * Runs after each frame resize; it does nothing unless a selection was requested, since the
     * corner lists and minimum scale serve only the selection gestures.
     */
    protected void onLiveWindowSizeChanged(){
        if (!mIsShowRectSelectView) {
            return;
        }
        initRectSelectState();
    }

    private void initRectSelectState() {
        // Posted to the selection view so its rectangle is measured before its size and position
        // are read.
        mRectSelectView.post(new Runnable() {
            @Override
            public void run() {
                float[] selectSize = mRectSelectView.getRectSize();
                if (!mOriginalLiveWindowPointList.isEmpty()) {
                    // The view was recreated: write the current pose back into the data first.
                    getTransFromDataInFile();
                }
                // Corner lists come first, then the covering scale, then the stored scale is
                // turned into a view scale. This order matters because getTransFromDataInView
                // multiplies by mMinLiveWindowScale.
                initLiveWindowAndRectPointData();
                mMinLiveWindowScale = getSuitLiveWindowScale(selectSize);
                getTransFromDataInView();
                transLiveWindow();
            }
        });
    }

    /**
     * Applies the pose stored in mTransFormData to the view. The stored rotation is negated back
     * into view rotation, and the center point is shifted by the stored translation so later tests
     * pivot at the moved frame.
     */
    private void transLiveWindow() {
        mTransX = mTransFormData.getTransX();
        mTransY = mTransFormData.getTransY();
        mRotation = -mTransFormData.getRotation();
        mLiveWindowCenterPoint.x += mTransX;
        mLiveWindowCenterPoint.y += mTransY;
        transLiveWindow(mTransX, mTransY);
        mNvsLiveWindow.setTranslationX(mTransX);
        mNvsLiveWindow.setTranslationY(mTransY);
        scaleLiveWindow(mTransFormData.getScale());
        rotateLiveWindow(mRotation);
    }

    /**
     * Only moves the view; callers keep mTransX, mTransY and the center point in step themselves.
     */
    private void transLiveWindow(float transX, float transY) {
        mNvsLiveWindow.setTranslationX(transX);
        mNvsLiveWindow.setTranslationY(transY);
    }

    /**
     * Records where the frame view and the selection rectangle sit on screen, the shared
     * coordinate space of every later containment test.
     */
    private void initLiveWindowAndRectPointData(){
        int[] windowLocation = new int[2];
        mNvsLiveWindow.getLocationOnScreen(windowLocation);
        int liveWindowWidth = mNvsLiveWindow.getWidth();
        int liveWindowHeight = mNvsLiveWindow.getHeight();
        // Center is the top-left plus half the unscaled size, so a 1000x500 view at (40, 300)
        // centers at (540, 550).
        mLiveWindowCenterPoint.x = windowLocation[0] + liveWindowWidth / 2f;
        mLiveWindowCenterPoint.y = windowLocation[1] + liveWindowHeight / 2f;
        mOriginalLiveWindowCenterPoint.x = windowLocation[0] + liveWindowWidth / 2f;
        mOriginalLiveWindowCenterPoint.y = windowLocation[1] + liveWindowHeight / 2f;
        mOriginalLiveWindowPointList.clear();
        // 0号点 - 左上角
        mOriginalLiveWindowPointList.add(new FloatPoint(windowLocation[0], windowLocation[1]));
        // 1号点 - 左下角
        mOriginalLiveWindowPointList.add(new FloatPoint(windowLocation[0], windowLocation[1] + liveWindowHeight));
        // 2号点 - 右下角
        mOriginalLiveWindowPointList.add(new FloatPoint(windowLocation[0] + liveWindowWidth, windowLocation[1] + liveWindowHeight));
        // 3号点 -- 右上角
        mOriginalLiveWindowPointList.add(new FloatPoint(windowLocation[0] + liveWindowWidth, windowLocation[1]));

        // 0号点 - 左上角
        // 1号点 - 左下角
        // 2号点 - 右下角
        // 3号点 -- 右上角
        RectF rect = mRectSelectView.getRect();
        // The location array is reused for the player layout, whose screen position offsets the
        // selection rectangle into the same screen space as the frame corners.
        mPlayerLayout.getLocationOnScreen(windowLocation);
        mSelectRectPointList.clear();
        mSelectRectPointList.add(new FloatPoint(windowLocation[0] + rect.left, windowLocation[1] + rect.top));
        mSelectRectPointList.add(new FloatPoint(windowLocation[0] + rect.left, windowLocation[1] + rect.bottom));
        mSelectRectPointList.add(new FloatPoint(windowLocation[0] + rect.right, windowLocation[1] + rect.bottom));
        mSelectRectPointList.add(new FloatPoint(windowLocation[0] + rect.right, windowLocation[1] + rect.top));
    }

    private void getTransFromDataInView() {
        if (mTransFormData != null) {
            // The translation is stored in view pixels, as getTransFromDataInFile saves it, so it
            // is used as it is.
            // The stored scale is relative to the covering scale. getTransFromDataInFile divides
            // it back out: 1.5 stored becomes 1.98 with a min scale of 1.32, and then 1.5 again.
            mTransFormData.setScale(mTransFormData.getScale() * mMinLiveWindowScale);
        }
    }

    /**
     * Returns null before the view exists or when no data was given. Otherwise it overwrites and
     * returns the TransformData object given to showRectSelectView.
     */
    public TransformData getTransFromDataInFile() {
        if (mNvsLiveWindow == null || mTransFormData == null) {
            return null;
        }
        mTransFormData.setTransX(mTransX);
        mTransFormData.setTransY(mTransY);
        mTransFormData.setRegion(updateRegionData());
        // Scale is saved relative to the covering scale, so 1 means the frame just covers the
        // selection.
        mTransFormData.setScale(mScale / mMinLiveWindowScale);
        mTransFormData.setRectSize(mRectSelectView.getRectSize());
        // Rotation is saved with the opposite sign of the view rotation; transLiveWindow negates
        // it back.
        mTransFormData.setRotation(-mRotation);
        return mTransFormData;
    }

    /**
     * The region is the selection's size in normalized units of the frame at covering scale,
     * centered on 0.
     */
    private RectF updateRegionData() {
        float[] rectSelectSize = mRectSelectView.getRectSize();
        RectF rectF = getRectEx(rectSelectSize[0], rectSelectSize[1], mNvsLiveWindow.getWidth(),
                mNvsLiveWindow.getHeight());
        return rectF;
    }

    /**
     * Scales the frame to mMinLiveWindowScale, truncates to whole pixels, then fits the crop by
     * its relatively longer side. For a 600x600 crop, a 1000x500 frame and scale 1.2, the frame is
     * 1200x600. The crop ratio 1 is below 2, so stretchScale is 600/600 = 1, top is 1, bottom -1,
     * right 600/1200 = 0.5 and left -0.5.
     */
    private RectF getRectEx(float cropWidth, float cropHeight, int width, int height) {
        float scale = mMinLiveWindowScale;
        float mWindowScaleX = width * scale;
        float mWindowScaleY = height * scale;
        RectF rectF = new RectF();
        mWindowScaleX = (int) (mWindowScaleX);
        mWindowScaleY = (int) (mWindowScaleY);
        float cropWindowRadio = cropWidth / cropHeight;
        float liveWindowRadio = mWindowScaleX * 1.0f / mWindowScaleY;
        if (cropWindowRadio > liveWindowRadio) {
            float stretchScale = cropWidth / mWindowScaleX;
            rectF.right = stretchScale;
            rectF.left = -rectF.right;
            rectF.top = cropHeight / (mWindowScaleY * stretchScale);
            rectF.bottom = -rectF.top;
        } else {
            float stretchScale = cropHeight / mWindowScaleY;
            rectF.top = stretchScale;
            rectF.bottom = -rectF.top;
            rectF.right = cropWidth / (mWindowScaleX * stretchScale);
            rectF.left = -rectF.right;
        }
        return rectF;
    }

    /**
     * For the proposed scale, builds the transformed frame corners and, for each selection corner
     * outside that quad, estimates the scale at which the frame edges would reach it. It returns
     * the largest estimate, or 1 when every corner is inside.
     */
    private double computeScale(float scale, float rotate) {
        float newScale = scale * mScale;
        float newRotation = rotate + mRotation;
        // 0号点 - 左上角
        FloatPoint liveWindowPoint1 = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(0)),
                mLiveWindowCenterPoint, newScale, mTransX, mTransY, newRotation);
        // 1号点 - 左下角
        FloatPoint liveWindowPoint2 = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(1)),
                mLiveWindowCenterPoint, newScale, mTransX, mTransY, newRotation);
        // 2号点 - 右下角
        FloatPoint liveWindowPoint3 = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(2)),
                mLiveWindowCenterPoint, newScale, mTransX, mTransY, newRotation);
        // 3号点 -- 右上角
        FloatPoint liveWindowPoint4 = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(3)),
                mLiveWindowCenterPoint, newScale, mTransX, mTransY, newRotation);
        // 0号点 - 左上角
        double recomputeScale0 = 1;
        // Half sizes are of the unscaled view, so each estimate is an absolute view scale
        // comparable with mScale.
        float halfLiveWindowWidth = mNvsLiveWindow.getWidth() / 2f;
        float halfLiveWindowHeight = mNvsLiveWindow.getHeight() / 2f;
        FloatPoint selectPoint0 = mSelectRectPointList.get(0);
        if (!isInRect(liveWindowPoint1, liveWindowPoint4, liveWindowPoint3,
                liveWindowPoint2, selectPoint0)) {
            // Distance from the center times cos(90 - angle), the sine of the angle between the
            // center-to-corner line and a frame edge, gives the corner's offset across that edge.
            // Dividing by the half size on that axis gives the needed scale. Take an unrotated
            // frame centered at (540, 400), a corner at (140, 100) and half sizes 500x250: offsets
            // 400 and 300 give max(0.8, 1.2) = 1.2.
            double angle1 = angle(mLiveWindowCenterPoint, selectPoint0, liveWindowPoint1, liveWindowPoint4);
            double distance0 = lineSpace(mLiveWindowCenterPoint.x, mLiveWindowCenterPoint.y,
                    selectPoint0.x, selectPoint0.y);
            double angle2 = angle(mLiveWindowCenterPoint, selectPoint0, liveWindowPoint1, liveWindowPoint2);
            double angle2Scale = Math.max((distance0 * Math.cos(Math.toRadians(90 - angle2))) / halfLiveWindowWidth,
                    (distance0 * Math.cos(Math.toRadians(90 - angle1))) / halfLiveWindowHeight);
            // When the corner coincides with the center the angle is 0/0, every term turns NaN,
            // and the estimate falls back to 1.
            if (Double.isNaN(angle2Scale)) {
                angle2Scale = 1;
            }
            recomputeScale0 = angle2Scale;
        }
        // 3号点 -- 右上角
        double recomputeScale1 = recomputeScale0;
        FloatPoint selectPoint1 = mSelectRectPointList.get(3);
        if (!isInRect(liveWindowPoint1, liveWindowPoint4, liveWindowPoint3,
                liveWindowPoint2, selectPoint1)) {
            double angle1 = angle(mLiveWindowCenterPoint, selectPoint1, liveWindowPoint4, liveWindowPoint3);
            double distance1 = lineSpace(mLiveWindowCenterPoint.x, mLiveWindowCenterPoint.y,
                    selectPoint1.x, selectPoint1.y);
            double angle2 = angle(mLiveWindowCenterPoint, selectPoint1, liveWindowPoint4, liveWindowPoint1);
            double angle2Scale = Math.max((distance1 * Math.cos(Math.toRadians(90 - angle2))) / halfLiveWindowHeight,
                    (distance1 * Math.cos(Math.toRadians(90 - angle1))) / halfLiveWindowWidth);
            if (Double.isNaN(angle2Scale)) {
                angle2Scale = 1;
            }
            recomputeScale1 = angle2Scale;
        }
        double maxScale0 = Math.max(recomputeScale0, recomputeScale1);
        // 2号点 - 右下角
        double recomputeScale2 = recomputeScale1;
        FloatPoint selectPoint2 = mSelectRectPointList.get(2);
        if (!isInRect(liveWindowPoint1, liveWindowPoint4, liveWindowPoint3,
                liveWindowPoint2, selectPoint2)) {
            double angle = angle(mLiveWindowCenterPoint, selectPoint2, liveWindowPoint3, liveWindowPoint2);
            double distance2 = lineSpace(mLiveWindowCenterPoint.x, mLiveWindowCenterPoint.y, selectPoint2.x,
                    selectPoint2.y);
            double angle2 = angle(mLiveWindowCenterPoint, selectPoint2, liveWindowPoint3, liveWindowPoint4);
            double angle2Scale = Math.max((distance2 * Math.cos(Math.toRadians(90 - angle))) / halfLiveWindowHeight,
                    (distance2 * Math.cos(Math.toRadians(90 - angle2))) / halfLiveWindowWidth);
            if (Double.isNaN(angle2Scale)) {
                angle2Scale = 1;
            }
            recomputeScale2 = angle2Scale;
        }
        double maxScale1 = Math.max(maxScale0, recomputeScale2);
        // 1号点 - 左下角
        FloatPoint selectPoint3 = mSelectRectPointList.get(1);
        double recomputeScale3 = recomputeScale2;
        if (!isInRect(liveWindowPoint1, liveWindowPoint4, liveWindowPoint3,
                liveWindowPoint2, selectPoint3)) {
            double angle = angle(mLiveWindowCenterPoint, selectPoint3, liveWindowPoint2, liveWindowPoint3);
            double distance3 = lineSpace(mLiveWindowCenterPoint.x, mLiveWindowCenterPoint.y,
                    selectPoint3.x, selectPoint3.y);
            double angle2 = angle(mLiveWindowCenterPoint, selectPoint3, liveWindowPoint1, liveWindowPoint2);
            double angle2Scale = Math.max((distance3 * Math.cos(Math.toRadians(90 - angle))) / halfLiveWindowHeight,
                    (distance3 * Math.cos(Math.toRadians(90 - angle2))) / halfLiveWindowWidth);
            if (Double.isNaN(angle2Scale)) {
                angle2Scale = 1;
            }
            recomputeScale3 = angle2Scale;
        }
        double maxScale2 = Math.max(maxScale1, recomputeScale3);
        return maxScale2;
    }

    //计算夹角
    public static double angle(FloatPoint A, FloatPoint B, FloatPoint C, FloatPoint D) {
        // Acute angle in degrees between lines AB and CD. The absolute cosine folds obtuse angles
        // into 0 to 90, so perpendicular lines give 90 and parallel ones 0 in either direction.
        float AB_x = A.x - B.x;
        float AB_y = A.y - B.y;
        float CD_x = C.x - D.x;
        float CD_y = C.y - D.y;
        double value = (AB_x * CD_x + AB_y * CD_y) / (Math.sqrt(AB_x * AB_x + AB_y * AB_y) *
                Math.sqrt(CD_x * CD_x + CD_y * CD_y));
        double radians = Math.acos(Math.abs(value));
        double angle = Math.toDegrees(radians);
        return angle;
    }

    /**
     * 根据叉乘判断点 p 是否在四边形 p1p2p3p4 内
     * 对边叉乘同号即在内部
     */
    public boolean isInRect(FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatPoint p4, FloatPoint p) {
        // Callers pass the corners in ring order top-left, top-right, bottom-right, bottom-left;
        // the >= 0 tests count a point lying on an edge as inside.
        return getCross(p1, p2, p) * getCross(p3, p4, p) >= 0 &&
                getCross(p2, p3, p) * getCross(p4, p1, p) >= 0;
    }

    // p0p1 x p0p
    // 判断位置用叉乘，即叉乘大于0，从p0p1到p0p是夹角为0~180°
    public float getCross(FloatPoint p0, FloatPoint p1, FloatPoint p) {
        // Z component of the cross product of p0-to-p1 and p0-to-p; its sign tells which side of
        // the line through p0 and p1 the point lies on, and 0 means on the line.
        return (p1.x - p0.x) * (p.y - p0.y) - (p.x - p0.x) * (p1.y - p0.y);
    }

    // 两点间距离
    public float lineSpace(float x1, float y1, float x2, float y2) {
        float lineLength;
        lineLength = (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        return lineLength;
    }

    /**
     * Tests the pose reached by adding the given translation and rotation and multiplying the
     * scale, without changing any state; it returns true only if every selection corner lies
     * inside the transformed frame.
     */
    private boolean canTrans(float transX, float transY, float scale, float rotate) {
        // Before initRectSelectState has run there are no corners to test, so every move is
        // refused.
        if (mOriginalLiveWindowPointList.isEmpty()) {
            return false;
        }
        float newScale = mScale * scale;
        float newTransX = mTransX + transX;
        float newTransY = mTransY + transY;
        float newRotation = mRotation + rotate;
        // 0号点 - 左上角
        FloatPoint liveWindowPoint1 = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(0)),
                mLiveWindowCenterPoint, newScale, newTransX, newTransY, newRotation);
        // 1号点 - 左下角
        FloatPoint liveWindowPoint2 = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(1)),
                mLiveWindowCenterPoint, newScale, newTransX, newTransY, newRotation);
        // 2号点 - 右下角
        FloatPoint liveWindowPoint3 = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(2)),
                mLiveWindowCenterPoint, newScale, newTransX, newTransY, newRotation);
        // 3号点 -- 右上角
        FloatPoint liveWindowPoint4 = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(3)),
                mLiveWindowCenterPoint, newScale, newTransX, newTransY, newRotation);
        // 0号点 - 左上角
        // 1号点 - 左下角
        // 2号点 - 右下角
        // 3号点 -- 右上角
        for (FloatPoint selectPoint : mSelectRectPointList) {
            if (!isInRect(liveWindowPoint1, liveWindowPoint4, liveWindowPoint3,
                    liveWindowPoint2, selectPoint)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Translates the point, then scales it about centerPoint; returns a new point and leaves
     * oriPoint unchanged.
     */
    private FloatPoint transformData(FloatPoint oriPoint, FloatPoint centerPoint, float scale, float transX, float transY) {
        FloatPoint offsetFloatPoint = transformData(oriPoint, transX, transY);
        float[] point = new float[]{offsetFloatPoint.x, offsetFloatPoint.y};
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale, centerPoint.x, centerPoint.y);
        matrix.mapPoints(point);
        offsetFloatPoint.x = point[0];
        offsetFloatPoint.y = point[1];
        return offsetFloatPoint;
    }

    /**
     * Translates, then rotates and scales about centerPoint. setRotate and setScale each replace
     * the whole matrix, so the two mapPoints calls apply rotation first and scaling second instead
     * of composing them.
     */
    private FloatPoint transformData(FloatPoint oriPoint, FloatPoint centerPoint, float scale, float transX, float transY, float rotate) {
        FloatPoint offsetFloatPoint = transformData(oriPoint, transX, transY);
        float[] point = new float[]{offsetFloatPoint.x, offsetFloatPoint.y};
        Matrix matrix = new Matrix();
        matrix.setRotate(rotate, centerPoint.x, centerPoint.y);
        matrix.mapPoints(point);
        matrix.setScale(scale, scale, centerPoint.x, centerPoint.y);
        matrix.mapPoints(point);
        offsetFloatPoint.x = point[0];
        offsetFloatPoint.y = point[1];
        return offsetFloatPoint;
    }

    /**
     * Rotates then scales about centerPoint without translating, rounding to whole pixels and
     * writing the result into oriPoint itself.
     */
    private FloatPoint transformData(FloatPoint oriPoint, FloatPoint centerPoint, float scale, float rotate) {
        float[] point = new float[]{oriPoint.x, oriPoint.y};
        Matrix matrix = new Matrix();
        matrix.setRotate(rotate, centerPoint.x, centerPoint.y);
        matrix.mapPoints(point);
        matrix.setScale(scale, scale, centerPoint.x, centerPoint.y);
        matrix.mapPoints(point);
        oriPoint.x = Math.round(point[0]);
        oriPoint.y = Math.round(point[1]);
        return oriPoint;
    }

    /**
     * Returns a translated copy, so the overloads that start here never modify the point they are
     * given.
     */
    private FloatPoint transformData(FloatPoint originPoint, float transX, float transY) {
        FloatPoint floatPoint = new FloatPoint();
        float[] point = new float[]{originPoint.x, originPoint.y};
        Matrix matrix = new Matrix();
        matrix.setTranslate(transX, transY);
        matrix.mapPoints(point);
        floatPoint.x = point[0];
        floatPoint.y = point[1];
        return floatPoint;
    }

    /**
     * Nothing is loaded lazily; the frame and the gesture setup all happen in initView.
     */
    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initData() {

    }

}
