/*
 * Lets the user frame a video inside a fixed-ratio selection rectangle by dragging, pinching and
 * twisting the preview window behind it, and converts that framing to and from a TransformData.
 * showRectSelectView must run before the view is built. Once the live window has a size,
 * initRectSelectState captures the screen corners of the window and the rectangle, derives the
 * cover scale and applies the stored transform. Gesture callbacks test each proposed move,
 * rotation or scale by mapping the window corners and checking that every selection corner stays
 * inside. getTransFromDataInFile writes the current state back.
 */
package com.dranetro.cutsame.fragment;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import com.dranetro.cutsame.R;
import com.dranetro.cutsame.bean.TransformData;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.bean.FloatPoint;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.editor.EditorController;
import com.veltatix.player.view.RectSelectView;
import com.veltatix.player.view.TestRectView;

import java.util.ArrayList;
import java.util.List;

public class RectSelectVideoFragment extends BaseVideoFragment {

    /**
     * Absolute scale of the live window view, not relative to the cover scale; it starts at 1 and
     * gestures keep it at or above mMinLiveWindowScale.
     */
    private float mScale = 1.0f;
    private float mTransX;
    private float mTransY;
    private RectSelectView mRectSelectView;
    private TestRectView mTestView;
    /**
     * Smallest scale at which the unrotated live window covers the selection rectangle; stored
     * scales are expressed as multiples of it.
     */
    private float mMinLiveWindowScale;
    /**
     * Rotation in degrees applied to the view; it is the negation of the rotation kept in
     * TransformData, and gestures never push it further past plus or minus 45.
     */
    private float mRotation;
    private float mRectRatio;

    /**
     * Screen-space centre of the live window, shifted with every accepted translation; it is the
     * pivot for rotating and scaling corners in the coverage checks.
     */
    private final FloatPoint mLiveWindowCenterPoint = new FloatPoint();
    private final FloatPoint mOriginalLiveWindowCenterPoint = new FloatPoint();
    /**
     * Screen corners of the selection rectangle in the order left-top, left-bottom, right-bottom,
     * right-top, matching mOriginalLiveWindowPointList so an index names the same corner in both.
     */
    private final List<FloatPoint> mSelectRectPointList = new ArrayList<>();
    /**
     * Screen corners of the live window as measured before any transform; the coverage checks
     * re-apply translation, rotation and scale to copies of these each time.
     */
    private final List<FloatPoint> mOriginalLiveWindowPointList = new ArrayList<>();
    private TransformData mTransFormData;
    private boolean mIsShowRectSelectView;
    /**
     * Whether playback was running when the current touch began, so the click and release handlers
     * can act on it.
     */
    private boolean isPlaying;

    /**
     * Puts the flag into the fragment arguments under the key "showButton".
     */
    public static RectSelectVideoFragment newInstance(boolean showButton) {
        RectSelectVideoFragment instance = new RectSelectVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showButton", showButton);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int bindLayout() {
        return R.layout.cut_same_rect_select_fragment;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        mRectSelectView = root.findViewById(R.id.rect_selector);
        mTestView = root.findViewById(R.id.test);
        // The selector and all gesture handling exist only if showRectSelectView ran before the
        // view was created.
        if (mIsShowRectSelectView) {
            mRectSelectView.setVisibility(View.VISIBLE);
            mRectSelectView.setRatio(mRectRatio);
            mRectSelectView.setEventListener(new RectSelectView.EventListener() {
                @Override
                public void onActionDown() {
                    // Playback is stopped for the whole gesture, after remembering whether it was
                    // running.
                    isPlaying = EditorController.getInstance().isPlaying();
                    EditorController.getInstance().stop();
                    changePlayButtonState(false);
                }

                @Override
                public void onClick() {
                    if (isPlaying) {
                        EditorController.getInstance().stop();
                        changePlayButtonState(true);
                    } else {
                        clickPlayButton();
                        changePlayButtonState(false);
                    }
                }

                @Override
                public void onScaleAndRotate(float scaleFactor, float rotateAngle) {
                    // When shrinking, the whole gesture is dropped if the new rotation at the
                    // current scale would already leave a selection corner uncovered; passing
                    // -rotateAngle makes canTrans test exactly the rotation computed below.
                    if (scaleFactor < 1 && !canTrans(0, 0, 1, -rotateAngle)) {
                        return;
                    }
                    // Rotation moving further beyond +45 or -45 degrees is refused, while rotation
                    // back toward zero always passes; e.g. at mRotation 44 a rotateAngle of -3
                    // gives 47 and is dropped.
                    float rotation = mRotation - rotateAngle;
                    if (rotation > 45 && rotateAngle < 0) {
                        return;
                    }
                    if (rotation < -45 && rotateAngle > 0) {
                        return;
                    }
                    // Applied as a float, so fractional gesture angles accumulate in mRotation.
                    rotateLiveWindow(rotation);

                    // computeScale runs after rotateLiveWindow, so it measures coverage at the new
                    // angle and returns the absolute scale needed, or 1.0 when every corner is
                    // already covered.
                    double computeScale = computeScale(scaleFactor, 0);
                    float scaleValue = mScale * scaleFactor;
                    scaleValue = effectiveScaleValue(scaleValue, computeScale);
                    // A shrink is applied only when coverage holds; otherwise mScale stays
                    // unchanged. Growth is always applied, raised to the requirement: e.g. with
                    // computeScale 1.6 and mScale times scaleFactor 1.4, the window is set to 1.6.
                    if (computeScale == 1.0 || (scaleFactor >= 1.0f)) {
                        scaleValue = scaleAtOnePoint(scaleValue);
                        scaleLiveWindow(scaleValue);
                    }
                }

                @Override
                public void onActionUp() {
                    if (isPlaying) {
                        clickPlayButton();
                    } else {
                        changePlayButtonState(true);
                    }
                }

                @Override
                public void onActionMove(float deltaX, float transY) {
                    // Each axis is tested on its own, so a diagonal drag blocked on one axis still
                    // slides along the other.
                    if (canTrans(deltaX, 0, 1, 0)) {
                        mTransX += deltaX;
                        mLiveWindowCenterPoint.x += deltaX;
                    }
                    if (canTrans(0, transY, 1, 0)) {
                        mTransY += transY;
                        mLiveWindowCenterPoint.y += transY;
                    }
                    transLiveWindow(mTransX, mTransY);
                }
            });
        }
    }

    /**
     * Floors the scale at the cover scale; e.g. with mMinLiveWindowScale 1.33 a request of 1.1
     * becomes 1.33.
     */
    private float scaleAtOnePoint(float scaleValue) {
        if (scaleValue >= mMinLiveWindowScale) {
            return scaleValue;
        } else {
            return mMinLiveWindowScale;
        }
    }

    private void scaleLiveWindow(float scaleValue) {
        mScale = scaleValue;
        mNvsLiveWindow.setScaleX(scaleValue);
        mNvsLiveWindow.setScaleY(scaleValue);
    }

    /**
     * Raises the requested scale to the computed requirement only when that requirement exceeds 1;
     * a requirement of 1 or less, which computeScale returns when all corners are covered, leaves
     * the request as it is.
     */
    private float effectiveScaleValue(float scaleValue, double computeScaleValue) {
        if (computeScaleValue <= 1.0) {
            return scaleValue;
        } else {
            if (scaleValue < computeScaleValue) {
                scaleValue = (float) computeScaleValue;
            }
        }
        return scaleValue;
    }

    private void rotateLiveWindow(float rotation) {
        mRotation = rotation;
        mNvsLiveWindow.setRotation(rotation);
    }

    /**
     * For a 300x300 selector over a 400x225 window the ratios are 0.75 and 1.33, so 1.33 is
     * returned. Rotation is not taken into account here.
     */
    private float getSuitLiveWindowScale(float[] rectSize) {
        float suitScale = 1.0f;
        int liveWindowW = mNvsLiveWindow.getWidth();
        int liveWindowH = mNvsLiveWindow.getHeight();

        // 取宽、高两个方向上较大的比例，使预览窗口能够覆盖选择框
        float ratio1 = rectSize[0] / liveWindowW;
        float ratio2 = rectSize[1] / liveWindowH;
        if (ratio1 < ratio2) {
            suitScale = ratio2;
        } else {
            suitScale = ratio1;
        }
        return suitScale;
    }

    /**
     * Must be called before the view is created, since initView reads the flag; the transform
     * given here is read and overwritten in place once the live window is laid out.
     */
    public void showRectSelectView(float ratio, TransformData transFormData) {
        mIsShowRectSelectView = true;
        mRectRatio = ratio;
        mTransFormData = transFormData;
    }

    @Override
    protected void onLiveWindowSizeChanged() {
        // Runs on each live window size change while the selector is shown.
        if (mIsShowRectSelectView) {
            initRectSelectState();
        }
    }

    private void initRectSelectState() {
        // Posted so it runs after the selector has been laid out and its rectangle sizes are
        // valid. Order matters: corners are captured from the untransformed window, the cover
        // scale is needed by getTransFromDataInView, and only then is the transform applied.
        mRectSelectView.post(new Runnable() {
            @Override
            public void run() {
                float[] rectSize = mRectSelectView.getRectSize();
                initLiveWindowAndRectPointData();
                mMinLiveWindowScale = getSuitLiveWindowScale(rectSize);
                getTransFromDataInView();
                transLiveWindow();
            }
        });
    }

    /**
     * Loads the converted TransformData into the fields and the view: the stored rotation is
     * negated, the centre point is shifted by the translation so later coverage checks pivot on
     * the moved window, and scaleLiveWindow also sets mScale.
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

    private void transLiveWindow(float x, float y) {
        mNvsLiveWindow.setTranslationX(x);
        mNvsLiveWindow.setTranslationY(y);
    }

    /**
     * Both corner sets are taken in screen coordinates so window and selection corners can be
     * compared directly.
     */
    private void initLiveWindowAndRectPointData() {
        int[] centerPoint = new int[2];
        mNvsLiveWindow.getLocationOnScreen(centerPoint);
        int width = mNvsLiveWindow.getWidth();
        int height = mNvsLiveWindow.getHeight();
        mLiveWindowCenterPoint.x = centerPoint[0] + width / 2f;
        mLiveWindowCenterPoint.y = centerPoint[1] + height / 2f;

        mOriginalLiveWindowCenterPoint.x = centerPoint[0] + width / 2f;
        mOriginalLiveWindowCenterPoint.y = centerPoint[1] + height / 2f;

        // 视频预览窗口几何形状四个角的坐标
        mOriginalLiveWindowPointList.add(new FloatPoint(centerPoint[0], centerPoint[1]));  // 左上角
        mOriginalLiveWindowPointList.add(new FloatPoint(centerPoint[0], centerPoint[1] + height));  // 左下角
        mOriginalLiveWindowPointList.add(new FloatPoint(centerPoint[0] + width, centerPoint[1] + height));  // 右下角
        mOriginalLiveWindowPointList.add(new FloatPoint(centerPoint[0] + width, centerPoint[1]));  // 右上角

        // The selector rectangle is relative to the player layout, so the layout's screen position
        // is added to each edge.
        RectF rect = mRectSelectView.getRect();
        mPlayerLayout.getLocationOnScreen(centerPoint);
        // 选中部分矩形的四点坐标
        mSelectRectPointList.add(new FloatPoint(centerPoint[0] + rect.left, centerPoint[1] + rect.top));
        mSelectRectPointList.add(new FloatPoint(centerPoint[0] + rect.left, centerPoint[1] + rect.bottom));
        mSelectRectPointList.add(new FloatPoint(centerPoint[0] + rect.right, centerPoint[1] + rect.bottom));
        mSelectRectPointList.add(new FloatPoint(centerPoint[0] + rect.right, centerPoint[1] + rect.top));
    }

    private void getTransFromDataInView() {
        if (mTransFormData != null) {
            // Converts using the timeline size, the first clip of the first track and the selector
            // size, then turns the scale into view terms by multiplying with the cover scale: a
            // stored 1.2 with cover 1.33 gives about 1.6.
            Point point = EditorController.getInstance().getTimelineWidthAndHeight();
            MeicamVideoClip videoClip = EditorController.getInstance().getVideoClipByIndex(0, 0);
            mTransFormData = parseTransToView(point.x, point.y, videoClip.getFilePath(), mRectSelectView.getRectSize(), mTransFormData);
            mTransFormData.setScale(mTransFormData.getScale() * mMinLiveWindowScale);
        }
    }

    /**
     * Returns the same object with only its translation rewritten; when the file info cannot be
     * read, the data comes back untouched.
     */
    private TransformData parseTransToView(int timeWidth, int timeHeight, String filePath, float[] rectSize, TransformData transFormData) {
        NvsAVFileInfo avFileInfo = NvsStreamingContext.getInstance().getAVFileInfo(filePath);
        if (avFileInfo == null) {
            return transFormData;
        }
        float x = transFormData.getTransX();
        float y = transFormData.getTransY();

        int videoStreamRotation = avFileInfo.getVideoStreamRotation(0);
        NvsSize nvsSize = avFileInfo.getVideoStreamDimension(0);
        float w;
        float h;
        // An odd stream rotation value swaps width and height, so mediaRatio follows the displayed
        // orientation.
        if (videoStreamRotation % 2 == 0) {
            w = nvsSize.width;
            h = nvsSize.height;
        } else {
            w = nvsSize.height;
            h = nvsSize.width;
        }
        float mediaRatio = w * 1.0f / h;

        float otherWidth = timeWidth;
        float otherHeight = timeHeight;
        float rectWidth;
        float rectHeight;
        // Fits the media inside the timeline size: for a 1080x1920 timeline and 1920x1080 media
        // (ratio 1.78) the fitted size is 1080x607.5.
        if (mediaRatio > otherWidth * 1.0f / otherHeight) {
            otherHeight = otherWidth / mediaRatio;
        } else {
            otherWidth = otherHeight * mediaRatio;
        }

        rectWidth = rectSize[0];
        rectHeight = rectSize[1];
        float rectRatio = 1.0f * rectWidth / rectHeight;
        float clipWidth;
        float clipHeight;
        // The clip size is the largest area with the selector's ratio inside the fitted media; a
        // 300x300 selector on that media gives 607.5x607.5.
        if (rectRatio > mediaRatio) {
            clipHeight = otherWidth / rectRatio;
            clipWidth = otherWidth;
        } else {
            clipWidth = rectRatio * otherHeight;
            clipHeight = otherHeight;
        }
        // Continuing the example, a stored x of 0.5 gives offsetX 0.5 / 607.5 * 300, about 0.247,
        // and a translation of 0.247 * 1080 / 2, about 133.3.
        float offsetX = x / clipWidth * rectWidth;
        float offsetY = y / clipHeight * rectHeight;
        transFormData.setTransX(offsetX * otherWidth / 2.0f);
        transFormData.setTransY(offsetY * otherHeight / 2.0f);
        return transFormData;
    }

    /**
     * Returns null until both the live window and a transform exist. Otherwise it writes the
     * current state into the same TransformData it returns: the view translation, the region from
     * updateRegionData, the scale divided by the cover scale, the selector size and the negated
     * rotation.
     */
    public TransformData getTransFromDataInFile() {
        if (mNvsLiveWindow != null && mTransFormData != null) {
            mTransFormData.setTransX(mTransX);
            mTransFormData.setTransY(mTransY);
            mTransFormData.setRegion(updateRegionData());
            mTransFormData.setScale(mScale / mMinLiveWindowScale);
            mTransFormData.setRectSize(mRectSelectView.getRectSize());
            mTransFormData.setRotation(-mRotation);
            return mTransFormData;
        }
        return null;
    }

    private RectF updateRegionData() {
        float[] rectSize = mRectSelectView.getRectSize();
        int liveWindowWidth = mNvsLiveWindow.getWidth();
        int liveWindowHeight = mNvsLiveWindow.getHeight();
        return getRectEx(rectSize[0], rectSize[1], liveWindowWidth, liveWindowHeight);
    }

    /**
     * Builds a region centred on zero with positive top, relative to the window at cover scale
     * with its size truncated to whole numbers. For a 300x300 selector over a 400x225 window with
     * cover 1.33 the window becomes 533x300; the selector is relatively narrower, so middle is 1
     * and the region spans 0.563 each side horizontally and 1 vertically. A wider selector mirrors
     * this with the axes swapped.
     */
    private RectF getRectEx(float clipRegionWidth, float clipRegionHeight, int liveWidth, int liveHeight) {
        float suitLiveWindowScale = mMinLiveWindowScale;
        RectF clipRegion = new RectF();
        float width = (int) (liveWidth * suitLiveWindowScale);
        float height = (int) (liveHeight * suitLiveWindowScale);
        if (clipRegionWidth / clipRegionHeight > 1.0f * width / height) {
            float middle = clipRegionWidth / width;
            height = clipRegionHeight / (height * middle);
            clipRegion.right = middle;
            clipRegion.left = -clipRegion.right;
            clipRegion.top = height;
            clipRegion.bottom = -clipRegion.top;
        } else {
            float middle = clipRegionHeight / height;
            width = clipRegionWidth / (width * middle);
            clipRegion.left = -width;
            clipRegion.right = width;
            clipRegion.bottom = -middle;
            clipRegion.top = middle;
        }
        return clipRegion;
    }

    // 计算缩放比例
    private double computeScale(float scaleFactor, float angle) {
        // Maps the window corners to their transformed screen positions. For each selection corner
        // outside them, it takes the components of the corner's offset from the window centre
        // perpendicular to two adjacent edges and divides each by the matching half side; the
        // largest ratio is the absolute scale that would reach that corner. Returns 1.0 when all
        // corners are inside.
        double longSide;
        float scaleValue = mScale * scaleFactor;
        float currentAngle = mRotation + angle;
        // 对预览窗口的坐标进行变换处理，这样是为了得到旋转、缩放、移动后的坐标信息。
        FloatPoint newLiveWindowLeftTopPoint = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(0)), mLiveWindowCenterPoint, scaleValue, mTransX, mTransY, currentAngle);
        FloatPoint newLiveWindowLeftBottomPoint = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(1)), mLiveWindowCenterPoint, scaleValue, mTransX, mTransY, currentAngle);
        FloatPoint newLiveWindowRightBottomPoint = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(2)), mLiveWindowCenterPoint, scaleValue, mTransX, mTransY, currentAngle);
        FloatPoint newLiveWindowRightTopPoint = transformData(new FloatPoint(mOriginalLiveWindowPointList.get(3)), mLiveWindowCenterPoint, scaleValue, mTransX, mTransY, currentAngle);
        // Half sizes, because every distance is measured from the window centre.
        float liveWindowW = mNvsLiveWindow.getWidth() / 2f;
        float liveWindowH = mNvsLiveWindow.getHeight() / 2f;
        FloatPoint rectLeftTopPoint = mSelectRectPointList.get(0);
        // 判断此时选择框各顶点是否在变化后的几何形状的矩阵内，不在时取所需的最大缩放比例
        if (!isInRect(newLiveWindowLeftTopPoint, newLiveWindowRightTopPoint, newLiveWindowRightBottomPoint, newLiveWindowLeftBottomPoint, rectLeftTopPoint)) {
            // tan_a holds cos(90 - angle), the sine of the angle between the centre-to-corner line
            // and a window edge, so ab times it is the offset component perpendicular to that
            // edge; e.g. ab 200 at 30 degrees gives 100, and over a half side of 80 that needs
            // scale 1.25. A NaN result falls back to 1.
            double tan_a = Math.cos(Math.toRadians(90 - angle(mLiveWindowCenterPoint, rectLeftTopPoint, newLiveWindowLeftTopPoint, newLiveWindowRightTopPoint)));
            double ab = lineSpace(mLiveWindowCenterPoint.x, mLiveWindowCenterPoint.y, rectLeftTopPoint.x, rectLeftTopPoint.y);
            double scale1 = ab * Math.cos(Math.toRadians(90 - angle(mLiveWindowCenterPoint, rectLeftTopPoint, newLiveWindowLeftTopPoint, newLiveWindowLeftBottomPoint))) / liveWindowW;
            double scale2 = ab * tan_a / liveWindowH;
            longSide = Math.max(scale1, scale2);
            if (Double.isNaN(longSide)) {
                longSide = 1;
            }
        } else {
            longSide = 1.0;
        }

        // The remaining corners repeat the check with their own adjacent edges; each one can only
        // raise longSide.
        FloatPoint rightRectTop = mSelectRectPointList.get(3);
        if (!isInRect(newLiveWindowLeftTopPoint, newLiveWindowRightTopPoint, newLiveWindowRightBottomPoint, newLiveWindowLeftBottomPoint, rightRectTop)) {
            double tan_a = Math.cos(Math.toRadians(90 - angle(mLiveWindowCenterPoint, rightRectTop, newLiveWindowRightTopPoint, newLiveWindowRightBottomPoint)));
            double ab = lineSpace(mLiveWindowCenterPoint.x, mLiveWindowCenterPoint.y, rightRectTop.x, rightRectTop.y);
            double scale1 = ab * Math.cos(Math.toRadians(90 - angle(mLiveWindowCenterPoint, rightRectTop, newLiveWindowRightTopPoint, newLiveWindowLeftTopPoint))) / liveWindowH;
            double scale2 = ab * tan_a / liveWindowW;
            double side = Math.max(scale1, scale2);
            if (Double.isNaN(side)) {
                side = 1;
            }
            longSide = Math.max(longSide, side);
        }
        FloatPoint rightRectBottom = mSelectRectPointList.get(2);
        if (!isInRect(newLiveWindowLeftTopPoint, newLiveWindowRightTopPoint, newLiveWindowRightBottomPoint, newLiveWindowLeftBottomPoint, rightRectBottom)) {
            double tan_a = Math.cos(Math.toRadians(90 - angle(mLiveWindowCenterPoint, rightRectBottom, newLiveWindowRightBottomPoint, newLiveWindowLeftBottomPoint)));
            double ab = lineSpace(mLiveWindowCenterPoint.x, mLiveWindowCenterPoint.y, rightRectBottom.x, rightRectBottom.y);
            double scale1 = tan_a * ab / liveWindowH;
            double scale2 = ab * Math.cos(Math.toRadians(90 - angle(mLiveWindowCenterPoint, rightRectBottom, newLiveWindowRightBottomPoint, newLiveWindowRightTopPoint))) / liveWindowW;
            double side = Math.max(scale1, scale2);
            if (Double.isNaN(side)) {
                side = 1;
            }
            longSide = Math.max(longSide, side);
        }

        FloatPoint leftRectBottom = mSelectRectPointList.get(1);
        if (!isInRect(newLiveWindowLeftTopPoint, newLiveWindowRightTopPoint, newLiveWindowRightBottomPoint, newLiveWindowLeftBottomPoint, leftRectBottom)) {
            double tan_a = Math.cos(Math.toRadians(90 - angle(mLiveWindowCenterPoint, leftRectBottom, newLiveWindowLeftBottomPoint, newLiveWindowRightBottomPoint)));
            double ab = lineSpace(mLiveWindowCenterPoint.x, mLiveWindowCenterPoint.y, leftRectBottom.x, leftRectBottom.y);
            double scale1 = tan_a * ab / liveWindowH;
            double scale2 = ab * Math.cos(Math.toRadians(90 - angle(mLiveWindowCenterPoint, leftRectBottom, newLiveWindowLeftBottomPoint, newLiveWindowLeftTopPoint))) / liveWindowW;
            double side = Math.max(scale1, scale2);
            if (Double.isNaN(side)) {
                side = 1;
            }
            longSide = Math.max(longSide, side);
        }
        return longSide;
    }

    /**
     * Returns the acute angle in degrees, 0 to 90, between line centerPoint1 to centerPoint2 and
     * line leftTopPoint to leftBottomPoint, because the absolute cosine is taken. A zero-length
     * segment divides by zero and yields NaN, which computeScale replaces with 1.
     */
    public static double angle(FloatPoint centerPoint1, FloatPoint centerPoint2, FloatPoint leftTopPoint, FloatPoint leftBottomPoint) {
        float fDOTM = ((centerPoint1.x - centerPoint2.x) * (leftTopPoint.x - leftBottomPoint.x) + (centerPoint1.y
                - centerPoint2.y) * (leftTopPoint.y - leftBottomPoint.y));
        //获取两线段长度
        double centerPoint2ToPoint = Math.sqrt((centerPoint1.x - centerPoint2.x) * (centerPoint1.x - centerPoint2.x) +
                (centerPoint1.y - centerPoint2.y) * (centerPoint1.y - centerPoint2.y));
        double leftTopPointToLeftBottomPoint = Math.sqrt((leftTopPoint.x - leftBottomPoint.x) * (leftTopPoint.x -
                leftBottomPoint.x) + (leftTopPoint.y - leftBottomPoint.y) * (leftTopPoint.y - leftBottomPoint.y));
        //两线段夹角余弦值
        double cosAngle = Math.abs(fDOTM / (centerPoint2ToPoint * leftTopPointToLeftBottomPoint));
        //两线段夹角的角度
        double angle = Math.toDegrees(Math.acos(cosAngle));
        return angle;
    }

    /**
     * A point lies in the convex quadrilateral when it sits between both pairs of opposite edges;
     * those edges are walked in reverse directions, so a non-negative product of cross values
     * means between them. Points on an edge count as inside.
     */
    public boolean isInRect(FloatPoint leftTopPoint, FloatPoint rightTopPoint, FloatPoint rightBottomPoint, FloatPoint leftBottomPoint, FloatPoint point) {
        boolean inRect = (getCross(leftTopPoint, rightTopPoint, point) * getCross(rightBottomPoint, leftBottomPoint, point) >= 0) &&
                (getCross(rightTopPoint, rightBottomPoint, point) * getCross(leftBottomPoint, leftTopPoint, point) >= 0);
        return inRect;
    }

    /**
     * Returns the z component of (end - start) x (point - start); its sign tells which side of the
     * directed line the point lies on, and 0 means on the line.
     */
    public float getCross(FloatPoint startPoint, FloatPoint endPoint, FloatPoint point) {
        float v1 = (endPoint.x - startPoint.x) * (point.y - startPoint.y);
        float v2 = (point.x - startPoint.x) * (endPoint.y - startPoint.y);
        return v1 - v2;
    }

    public float lineSpace(float x1, float y1, float x2, float y2) {
        float lineLength;
        lineLength = (float) Math.sqrt((x1 - x2) * (x1 - x2)
                + (y1 - y2) * (y1 - y2));
        return lineLength;
    }

    /**
     * Tests a proposed change without applying it: translation offsets add to the current ones,
     * useScale multiplies mScale and angle adds to mRotation. It returns true only if every
     * selection corner stays inside the transformed window, and false before the corners have been
     * captured, which blocks all gestures until layout.
     */
    private boolean canTrans(float transX, float transY, float useScale, float angle) {
        if (mOriginalLiveWindowPointList.isEmpty()) {
            return false;
        }
        float scaleValue = mScale * useScale;
        float offsetX = mTransX + transX;
        float offsetY = mTransY + transY;
        float currentAngle = mRotation + angle;
        FloatPoint originalLiveWindowLeftTopPoint = new FloatPoint(mOriginalLiveWindowPointList.get(0));
        FloatPoint originalLiveWindowLeftBottomPoint = new FloatPoint(mOriginalLiveWindowPointList.get(1));
        FloatPoint originalLiveWindowRightBottomPoint = new FloatPoint(mOriginalLiveWindowPointList.get(2));
        FloatPoint originalLiveWindowRightTopPoint = new FloatPoint(mOriginalLiveWindowPointList.get(3));
        // 对预览窗口的坐标进行变换处理，这样是为了得到旋转、缩放、移动后的坐标信息。
        FloatPoint newLiveWindowLeftTopPoint = transformData(originalLiveWindowLeftTopPoint, mLiveWindowCenterPoint, scaleValue, offsetX, offsetY, currentAngle);
        FloatPoint newLiveWindowLeftBottomPoint = transformData(originalLiveWindowLeftBottomPoint, mLiveWindowCenterPoint, scaleValue, offsetX, offsetY, currentAngle);
        FloatPoint newLiveWindowRightBottomPoint = transformData(originalLiveWindowRightBottomPoint, mLiveWindowCenterPoint, scaleValue, offsetX, offsetY, currentAngle);
        FloatPoint newLiveWindowRightTopPoint = transformData(originalLiveWindowRightTopPoint, mLiveWindowCenterPoint, scaleValue, offsetX, offsetY, currentAngle);
        for (FloatPoint selectRectPoint : mSelectRectPointList) {
            // 判断此时选择框的四点坐标是否在变化后的几何形状的矩阵内
            boolean isInRect = isInRect(newLiveWindowLeftTopPoint, newLiveWindowRightTopPoint, newLiveWindowRightBottomPoint, newLiveWindowLeftBottomPoint, selectRectPoint);
            if (!isInRect) {
                return false;
            }
        }
        return true;
    }

    private FloatPoint transformData(FloatPoint point, FloatPoint center, float scaleValue, float x, float y) {
        FloatPoint src = transformData(point, x, y);
        Matrix matrix = new Matrix();
        float[] originPoint = new float[2];
        originPoint[0] = src.x;
        originPoint[1] = src.y;
        matrix.setScale(scaleValue, scaleValue, center.x, center.y);
        matrix.mapPoints(originPoint);
        src.x = originPoint[0];
        src.y = originPoint[1];
        return src;
    }

    /**
     * Translates the point, then rotates and scales it about center. setScale resets the matrix,
     * so the two steps are applied one after another, and since both pivot on the same centre with
     * a uniform scale, their order does not change the result.
     */
    private FloatPoint transformData(FloatPoint point, FloatPoint center, float scaleValue, float x, float y, float angle) {
        FloatPoint src = transformData(point, x, y);
        Matrix matrix = new Matrix();
        float[] originPoint = new float[2];
        originPoint[0] = src.x;
        originPoint[1] = src.y;
        matrix.setRotate(angle, center.x, center.y);
        matrix.mapPoints(originPoint);
        matrix.setScale(scaleValue, scaleValue, center.x, center.y);
        matrix.mapPoints(originPoint);
        src.x = originPoint[0];
        src.y = originPoint[1];
        return src;
    }

    private FloatPoint transformData(FloatPoint point, FloatPoint center, float scaleValue, float angle) {
        Matrix matrix = new Matrix();
        float[] originPoint = new float[2];
        originPoint[0] = point.x;
        originPoint[1] = point.y;
        matrix.setRotate(angle, center.x, center.y);
        matrix.mapPoints(originPoint);
        matrix.setScale(scaleValue, scaleValue, center.x, center.y);
        matrix.mapPoints(originPoint);
        point.x = Math.round(originPoint[0]);
        point.y = Math.round(originPoint[1]);
        return point;
    }

    /**
     * Returns a new point shifted by (x, y), leaving the input as it is.
     */
    private FloatPoint transformData(FloatPoint point, float x, float y) {
        FloatPoint src = new FloatPoint();
        Matrix matrix = new Matrix();
        float[] originPoint = new float[2];
        originPoint[0] = point.x;
        originPoint[1] = point.y;
        matrix.setTranslate(x, y);
        matrix.mapPoints(originPoint);
        src.x = originPoint[0];
        src.y = originPoint[1];
        return src;
    }
}
