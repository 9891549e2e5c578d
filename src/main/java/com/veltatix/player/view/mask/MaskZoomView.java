/*
 * Draws an editable mask outline over a video preview and turns touch gestures into changes on the
 * clip's NvMaskModel. The public loadMaskModel sets the view geometry from the live window, the
 * timeline resolution and the clip transform. The private loadMaskModel then computes size,
 * pathCenter and mPath, which onDraw strokes. While drawing, onDraw also places the handle bitmaps
 * and stores their rectangles, and touch hit testing later reads those rectangles. One finger
 * drags a handle or moves the mask, and two fingers scale and rotate it. Each edit writes into the
 * model and calls refreshMaskLinePreview, which rebuilds the path and notifies the listener.
 */
package com.veltatix.player.view.mask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.SizeUtils;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.NvMaskModel;
import com.veltatix.engine.bean.Transform;
import com.veltatix.player.R;

/**
 * All positions here are view pixels with the origin at the top-left of the live window. Mask
 * offsets are measured from the window centre.
 */
public class MaskZoomView extends View {

    /**
     * Handle codes returned by getQuadrantIndex. One of them is kept in mQuadrantIndex from
     * ACTION_DOWN so that the rest of the drag edits the same property.
     */
    public static final int NONE_QUADRANT = 0;               // 未点中控制点
    public static final int FEATHER_QUADRANT = 1;            // 羽化，下移变大，上移变小
    public static final int HORIZONTAL_SCALE_QUADRANT = 2;    // 左右宽度调整，向右变宽，向左变窄
    public static final int VERTICAL_SCALE_QUADRANT = 3;      // 上下高度调整，向上变高，向下变矮
    public static final int CORNER_RADIUS_QUADRANT = 4;      // 圆角调整，向外变大，向内变小

    private Paint mLinePaint;

    private static final int ONE_FINGER = 1;
    private static final int TWO_FINGER = 2;
    //是否为双指事件
    private boolean mIsTwoFingerEvent = false;

    /**
     * Set by a second finger going down or by a two-finger move, and cleared when a second pointer
     * lifts. getIsTouching exposes it.
     */
    private boolean mTwoFingerTouch = false;

    /**
     * Finger distance at the last processed two-finger event. Each move divides the new distance
     * by it, so scaling is applied in steps and not from the gesture start.
     */
    private double mTwoFingerStartLength = 0;

    /**
     * Timeline frame fitted inside the live window by frameForTimeline. It bounds how far the mask
     * can be dragged.
     */
    private PointF liveWindrowSize;

    /**
     * Bounds for the uniform two-finger scale of the mask transform.
     */
    private float minMaskScale = 0.1f;

    private float maxMaskScale = 10;
    /**
     * Bounds for horizontalScale and verticalScale, which the width and height handles change.
     */
    private float minMaskDirectionScale = 0.5f;
    private float maxMaskDirectionScale = 2f;
    /**
     * Feather runs from 0 to this value. At the maximum, the feather handle sits featherDistance
     * pixels further from the outline.
     */
    private float maxFeather = 1000f; // 最大羽化
    /**
     * Angle in degrees of the line between the two fingers at the last processed event.
     */
    float downRotation = 0;
    private boolean isHidden = false;
    private PointF textSize;
    /**
     * Live window width and height. Its midpoint is the origin used by getMaskCenterPoint.
     */
    private Point zoomViewSize;
    /**
     * Hit rectangles for the handles. The bitmap getters rewrite them during onDraw, and they stay
     * empty when the icon fails to decode.
     */
    private RectF featherQuadrant = new RectF();
    private RectF horizontalScaleQuadrant = new RectF();
    private RectF verticalScaleQuadrant = new RectF();
    private RectF cornerRadiusQuadrant = new RectF();
    private PointF timelineResolutionSize;
    /**
     * btInterval is the gap between the outline and a handle, and btSize is the side of each
     * square handle, both in pixels. featherDistance is both the feather handle's full travel and
     * the drag length that moves the corner radius across its full range.
     */
    private int btInterval = 60;
    private int btSize = 60;
    private float featherDistance = btInterval;// 羽化控制点的最大偏移距离

    private MeicamVideoClip videoClip;
    private MaskOperateListener maskOperateListener;

    /**
     * Clip rect size, or the clip's original size when either rect side is zero.
     */
    private PointF assetResolution;//源视频分辨率
    /**
     * Asset fitted inside liveWindrowSize, keeping the asset aspect.
     */
    private PointF assetSize;
    /**
     * Outline size in view pixels, already multiplied by the clip's scale.
     */
    private PointF size = null;
    private PointF pathCenter;
    private NvMaskModel maskModel;
    /**
     * Outline built by the private loadMaskModel. onDraw draws nothing while it is null.
     */
    private Path mPath;

    /**
     * The clip's own transform. Its rotation is subtracted from the mask rotation to get the
     * on-screen angle, and its scale multiplies sizes and divides drag distances.
     */
    private Transform propertyTransform;
    public MaskZoomView(Context context) {
        this(context, null);
    }

    public MaskZoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * One 1dp anti-aliased stroke paint, used for both the outline and the handle bitmaps.
     */
    private void initPaint(){
        mLinePaint = new Paint();
        mLinePaint.setColor(getResources().getColor(R.color.mask_line));
        mLinePaint.setStrokeWidth(SizeUtils.dp2px(1));
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Draw order matters: each bitmap getter also sets its handle's hit rectangle. Text masks get
     * no feather handle, only RECT and CIRCLE get width and height handles, and only RECT gets the
     * corner handle.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isHidden || mPath == null || maskModel == null) {// 遮罩线隐藏了或者外部没设置遮罩线时，mPath为null
            return;
        }
        canvas.drawPath(mPath, mLinePaint);
        int maskType = maskModel.maskType;
        // 文字遮罩线不展示羽化，翻转，圆角控制点
        if (maskType != MaskType.TEXT) {
            Bitmap featherQuadrantBitmap = getFeatherQuadrantBitmap();
            if (featherQuadrantBitmap != null) {
                canvas.drawBitmap(featherQuadrantBitmap,
                        featherQuadrant.left,
                        featherQuadrant.top,
                        mLinePaint);
            }
        }

        if (maskType == MaskType.RECT || maskType == MaskType.CIRCLE) {
            Bitmap horizontalScaleQuadrantBitmap = getHorizontalScaleQuadrantBitmap();
            if (horizontalScaleQuadrantBitmap != null) {
                canvas.drawBitmap(horizontalScaleQuadrantBitmap,
                        horizontalScaleQuadrant.left,
                        horizontalScaleQuadrant.top,
                        mLinePaint);
            }

            Bitmap verticalScaleQuadrantBitmap = getVerticalScaleQuadrantBitmap();
            if (verticalScaleQuadrantBitmap != null) {
                canvas.drawBitmap(verticalScaleQuadrantBitmap,
                        verticalScaleQuadrant.left,
                        verticalScaleQuadrant.top,
                        mLinePaint);
            }
        }
        if (maskType == MaskType.RECT) {
            Bitmap cornerRadiusQuadrantQuadrantBitmap = getCornerRadiusQuadrantQuadrantBitmap();
            if (cornerRadiusQuadrantQuadrantBitmap != null) {
                canvas.drawBitmap(cornerRadiusQuadrantQuadrantBitmap,
                        cornerRadiusQuadrant.left,
                        cornerRadiusQuadrant.top,
                        mLinePaint);
            }
        }
    }

    /**
     * Decodes the icon on every draw and centres a btSize square under the outline's bottom edge.
     * The square is pushed down by btInterval plus featherDistance times feather/maxFeather.
     * Example: size.y 200 and feather 500 give top = center.y + 100 + 30 + 60 = center.y + 190.
     * The rectangle and the bitmap are then rotated around pathCenter by the on-screen angle.
     */
    private Bitmap getFeatherQuadrantBitmap() {

        Bitmap featherQuadrantBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_mask_feather);
        featherQuadrant.setEmpty();
        if (featherQuadrantBitmap != null) {
            featherQuadrant.set(pathCenter.x - btSize * 0.5f,
                    pathCenter.y + size.y * 0.5f + featherDistance * (maskModel.feather / maxFeather) + btInterval,
                    pathCenter.x + btSize * 0.5f,
                    pathCenter.y + size.y * 0.5f + btSize + featherDistance * (maskModel.feather / maxFeather) + btInterval);

            float degree = maskModel.transform.rotation - propertyTransform.rotation;
            NvMaskHelper.transformRect(featherQuadrant, pathCenter, degree);
            featherQuadrantBitmap = NvMaskHelper.transformBitmap(featherQuadrantBitmap, degree);
        }
        return featherQuadrantBitmap;
    }

    /**
     * Places a square btInterval to the right of the outline's right edge, centred vertically,
     * then rotates it with the mask.
     */
    private Bitmap getHorizontalScaleQuadrantBitmap() {

        Bitmap horizontalScaleQuadrantBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_mask_width);
        horizontalScaleQuadrant.setEmpty();
        if (horizontalScaleQuadrantBitmap != null) {
            horizontalScaleQuadrant.set(pathCenter.x + size.x * 0.5f + btInterval,
                    pathCenter.y - btSize * 0.5f,
                    pathCenter.x + size.x * 0.5f + btSize + btInterval,
                    pathCenter.y + btSize * 0.5f);

            float degree = maskModel.transform.rotation - propertyTransform.rotation;

            NvMaskHelper.transformRect(horizontalScaleQuadrant, pathCenter, degree);
            horizontalScaleQuadrantBitmap = NvMaskHelper.transformBitmap(horizontalScaleQuadrantBitmap, degree);
        }
        return horizontalScaleQuadrantBitmap;
    }

    /**
     * Places a square btInterval above the outline's top edge, centred horizontally, then rotates
     * it with the mask.
     */
    private Bitmap getVerticalScaleQuadrantBitmap() {
        Bitmap verticalScaleQuadrantBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_mask_height);
        verticalScaleQuadrant.setEmpty();
        if (verticalScaleQuadrantBitmap != null) {
            verticalScaleQuadrant.set(pathCenter.x - btSize * 0.5f,
                    pathCenter.y - size.y * 0.5f - btSize - btInterval,
                    pathCenter.x + btSize * 0.5f,
                    pathCenter.y - size.y * 0.5f - btInterval);
            float degree = maskModel.transform.rotation - propertyTransform.rotation;

            NvMaskHelper.transformRect(verticalScaleQuadrant, pathCenter, degree);
            verticalScaleQuadrantBitmap = NvMaskHelper.transformBitmap(verticalScaleQuadrantBitmap, degree);
        }
        return verticalScaleQuadrantBitmap;
    }

    private Bitmap getCornerRadiusQuadrantQuadrantBitmap() {
        Bitmap cornerRadiusQuadrantQuadrantBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_mask_round_corner);
        cornerRadiusQuadrant.setEmpty();
        if (cornerRadiusQuadrantQuadrantBitmap != null) {
            // size.y * 0.5 / radius cancels out, so r is cornerRadiusRate * featherDistance.
            // offsetxy = r/√2 moves the handle diagonally by r toward the top-left. Example: a
            // rate of 0.5 gives r 30 and an offset of about 21.2. The base square sits 0.3 *
            // btInterval (18 px) beyond the top-left corner.
            float radius = size.y * 0.5f;
            float r = maskModel.cornerRadiusRate * size.y * 0.5f / radius * featherDistance;
            float offsetxy = (float) Math.sqrt(r * r / 2.0f);

            cornerRadiusQuadrant.set(
                    pathCenter.x - size.x * 0.5f - btInterval * 0.3f - btSize - offsetxy,
                    pathCenter.y - size.y * 0.5f - btInterval * 0.3f - btSize - offsetxy,
                    pathCenter.x - size.x * 0.5f - btInterval * 0.3f - offsetxy,
                    pathCenter.y - size.y * 0.5f - btInterval * 0.3f - offsetxy);
            float degree = maskModel.transform.rotation - propertyTransform.rotation;
            NvMaskHelper.transformRect(cornerRadiusQuadrant, pathCenter, degree);
            cornerRadiusQuadrantQuadrantBitmap = NvMaskHelper.transformBitmap(cornerRadiusQuadrantQuadrantBitmap, degree);
        }
        return cornerRadiusQuadrantQuadrantBitmap;
    }

    /**
     * Returns false for more than two pointers or before a clip and mask are loaded. Otherwise it
     * returns true so that later events of the gesture still arrive here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //保证自己处理事件
        int pointCount = event.getPointerCount();
        // 只支持双指，三指的不处理
        if (pointCount > 2) {
            return false;
        }
        if (videoClip == null || maskModel == null) {
            return false;
        }
        int action = event.getAction();
        // Masking removes the pointer-index bits, so POINTER_DOWN and POINTER_UP match whichever
        // finger caused them.
        int action_code = action & MotionEvent.ACTION_MASK;
        // A fresh single-finger down clears the two-finger mark left by an earlier gesture.
        if ((action_code == MotionEvent.ACTION_DOWN) && pointCount == 1) {
            //第一个手指点击事件
            mIsTwoFingerEvent = false;
        }
        //如果有两点触摸
        if (pointCount == 2) {
            if (action_code == MotionEvent.ACTION_POINTER_DOWN) {
                if (maskOperateListener != null) {
                    maskOperateListener.onOperateStart(videoClip);
                }
            } else if (action_code == MotionEvent.ACTION_POINTER_UP) {
                if (maskOperateListener != null) {
                    maskOperateListener.onOperateEnd();
                }
                mTwoFingerTouch = false;
            }
            // Once a gesture has had two fingers, oneFingerTouch ignores the rest of it until the
            // next ACTION_DOWN.
            mIsTwoFingerEvent = true;
            twoFingerTouch(event);
        } else {//只有单指触摸情况
            // Here the unmasked action is compared, which is enough because a single pointer
            // carries index 0.
            if (action == MotionEvent.ACTION_DOWN) {
                if (maskOperateListener != null) {
                    maskOperateListener.onOperateStart(videoClip);
                }
            } else if (action == MotionEvent.ACTION_UP) {
                if (maskOperateListener != null) {
                    maskOperateListener.onOperateEnd();
                }
            }
            oneFingerTouch(event);
        }
        return true;
    }

    /**
     * Returns the mask model's rotation instead of the view's own. It reads maskModel, so call it
     * only after loadMaskModel has set one.
     */
    @Override
    public float getRotation() {
        return maskModel.transform.rotation;
    }

    public boolean getIsTouching() {
        return mTwoFingerTouch;
    }

    /**
     * On the second finger down, stores the start distance and angle. On each move, multiplies
     * scaleX by the distance ratio, clamps it to 0.1–10 and copies it to scaleY. Example: 200 px
     * growing to 220 px turns 1.5 into 1.65. The new values become the baseline for the next move.
     */
    private void twoFingerTouch(MotionEvent event){
        int action = event.getAction();
        if (maskModel == null || maskModel.maskType == MaskType.NONE) {
            return;
        }

        int actionCode = action & MotionEvent.ACTION_MASK;
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            //记住开始xy的距离
            mTwoFingerStartLength = Math.sqrt(x * x + y * y);
            downRotation = getDegree(event);
            mTwoFingerTouch = true;
        } else if (actionCode == MotionEvent.ACTION_MOVE) {
            mTwoFingerTouch = true;
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            //求出移动前结束xy的距离
            double nowLength = Math.sqrt(x * x + y * y);
            //计算缩放比，重新赋值缩放大小
            float scaleCopy = (float) (nowLength / mTwoFingerStartLength);
            //直线遮罩不缩放
            if (maskModel.maskType == MaskType.LINE) {
                // LINE masks keep a ratio of 1, so two fingers only rotate them.
                scaleCopy = 1;
            }
            maskModel.transform.scaleX = maskModel.transform.scaleX * scaleCopy;
            maskModel.transform.scaleX = Math.min(maskModel.transform.scaleX, maxMaskScale);
            maskModel.transform.scaleX = Math.max(maskModel.transform.scaleX, minMaskScale);
            maskModel.transform.scaleY = maskModel.transform.scaleX;
            //处理旋转角度
            float rotate = getDegree(event);
            float diffDegree = (rotate - downRotation);
            // Steps of 90 degrees or more are dropped. This covers atan2 wrapping, for example 179
            // to -179 gives a step of -358.
            if (Math.abs(diffDegree) < 90) {
                maskModel.transform.rotation += diffDegree;
            }
            refreshMaskLinePreview();
            downRotation = rotate;
            mTwoFingerStartLength = nowLength;
        }
    }

    /**
     * Angle of the vector from pointer 1 to pointer 0, in degrees from -180 to 180.
     */
    private float getDegree(MotionEvent event) {
        double delta_x = event.getX(0) - event.getX(1);
        double delta_y = event.getY(0) - event.getY(1);
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Raw screen coordinates of the last processed single-finger event, so each move applies only
     * its own step.
     */
    private float targetX;
    private float targetY;
    private int mQuadrantIndex;
    private boolean pointIsInPath;

    /**
     * Skipped for any gesture that already had two fingers. ACTION_DOWN records the touched handle
     * and whether the touch fell inside the outline, and both decisions hold for the whole drag.
     */
    private void oneFingerTouch(MotionEvent event) {
        if (mIsTwoFingerEvent){
            return;
        }
        if (maskModel == null || maskModel.maskType == MaskType.NONE) {
            return;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // 手指初次触摸屏幕时调用
            targetX = event.getRawX();
            targetY = event.getRawY();

            mQuadrantIndex = getQuadrantIndex(event.getX(), event.getY());

            pointIsInPath = pointIsInPath(event.getX(), event.getY(), mPath);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // 手指触摸屏幕后进行移动时调用
            int oldX = (int) (event.getRawX() - targetX);
            int oldY = (int) (event.getRawY() - targetY);
            targetX = event.getRawX();
            targetY = event.getRawY();

            if (mQuadrantIndex != NONE_QUADRANT) {
                // Rotates the step by the negative on-screen angle into the mask's own axes, so
                // "down" means down along the rotated mask.
                PointF point = NvMaskHelper.getPointByAngle(new PointF(oldX, oldY), new PointF(0, 0),
                        -(maskModel.transform.rotation - propertyTransform.rotation));

                oldX = (int) point.x;
                oldY = (int) point.y;

                // 处理羽化调整
                if (mQuadrantIndex == FEATHER_QUADRANT) {
                    // Each pixel of vertical movement changes feather by 1000/60. Example: 6 px
                    // down adds 100. The result is clamped to 0–1000.
                    maskModel.feather += oldY / featherDistance * maxFeather;   // 下移变大，上移变小
                    maskModel.feather = (maskModel.feather < 0 ? 0 : maskModel.feather);
                    maskModel.feather = Math.min(maskModel.feather, maxFeather);
                } else if (mQuadrantIndex == HORIZONTAL_SCALE_QUADRANT) {// 处理调节宽度
                    // Example: with size.x 200, a 20 px move right adds 0.1. The result is clamped
                    // to 0.5–2.
                    maskModel.horizontalScale += oldX / size.x;   // 向右变宽，向左变窄
                    maskModel.horizontalScale = Math.max(maskModel.horizontalScale, minMaskDirectionScale);
                    maskModel.horizontalScale = Math.min(maskModel.horizontalScale, maxMaskDirectionScale);
                } else if (mQuadrantIndex == VERTICAL_SCALE_QUADRANT) {// 处理调节高度
                    // Moving up (a negative step) raises verticalScale, with the same 0.5–2 clamp.
                    maskModel.verticalScale -= oldY / size.y;   // 向上变高，向下变矮
                    maskModel.verticalScale = Math.max(maskModel.verticalScale, minMaskDirectionScale);
                    maskModel.verticalScale = Math.min(maskModel.verticalScale, maxMaskDirectionScale);
                } else if (mQuadrantIndex == CORNER_RADIUS_QUADRANT) {
                    // 处理调节圆角
                    float radius = size.y * 0.5f, distance = 0;
                    // The sign follows the horizontal step only, and the size is the full step
                    // length. Rightward steps shrink the corner, and leftward or purely vertical
                    // steps grow it.
                    if (oldX > 0) {
                        distance = -1 * (float) Math.sqrt(oldX * oldX + oldY * oldY);
                    } else {
                        distance = (float) Math.sqrt(oldX * oldX + oldY * oldY);
                    }
                    if (distance == 0) {
                        return;
                    }
                    // Corner length becomes radius*rate + distance/60*radius, clamped to 0..radius
                    // and stored back as a rate. Example: radius 100, rate 0.2 and a 30 px step
                    // left give 20 + 50 = 70, so the rate becomes 0.7.
                    float distanceRate = (radius * maskModel.cornerRadiusRate + distance / featherDistance * radius);
                    distanceRate = (distanceRate < 0 ? 0 : distanceRate);
                    distanceRate = Math.min(distanceRate, radius);
                    maskModel.cornerRadiusRate = distanceRate / radius;
                }
                refreshMaskLinePreview();
                targetX = event.getRawX();
                targetY = event.getRawY();
                return;
            }

            // 不在遮罩线内且不是直线遮罩，放弃移动
            if (!pointIsInPath && maskModel.maskType != MaskType.LINE) {
                return;
            }

            // 上下左右移动
            float shortEdgeScale = Math.abs(propertyTransform.scaleX);
            PointF transPoint = new PointF((int) (oldX / shortEdgeScale), (int) (oldY / shortEdgeScale));

            PointF transPoint1 = NvMaskHelper.getPointByAngle(transPoint, new PointF(0, 0),
                     propertyTransform.rotation);
            float newTransformX = maskModel.transform.transformX + transPoint1.x;
            float newTransformY = maskModel.transform.transformY + transPoint1.y;
            PointF newCenter = getMaskCenterPoint(newTransformX, newTransformY, timelineResolutionSize, liveWindrowSize);
            if (newCenter.x <= (zoomViewSize.x - liveWindrowSize.x) / 2 ||
                    newCenter.x >= (zoomViewSize.x + liveWindrowSize.x) / 2 ||
                    newCenter.y <= (zoomViewSize.y - liveWindrowSize.y) / 2 ||
                    newCenter.y >= (zoomViewSize.y + liveWindrowSize.y) / 2) {
                return;
            }

            maskModel.transform.transformX = newTransformX;
            maskModel.transform.transformY = newTransformY;

            refreshMaskLinePreview();
        }
    }

    /**
     * Rebuilds the outline from the cached geometry and notifies the listener. It does nothing
     * until the public loadMaskModel has set a clip.
     */
    public void refreshMaskLinePreview() {
        if (videoClip != null) {
            loadMaskModel(maskModel, assetResolution, assetSize, true);
        }
    }

    /**
     * Call this before any drawing or touch, because it sets every geometry field the rest of the
     * class reads. textSize is cleared so a text mask is measured again. A NONE mask hides the
     * view without rebuilding the path. isDraging is passed on as the flag that decides whether
     * the listener hears about the rebuild.
     */
    public void loadMaskModel(MeicamVideoClip videoClip, NvsLiveWindowExt liveWindow, NvsVideoResolution timelineResolution, Transform propertyTransform, boolean isDraging) {
        textSize = null;
        if (videoClip == null) {
            return;
        }
        zoomViewSize = new Point(liveWindow.getWidth(), liveWindow.getHeight());
        this.videoClip = videoClip;
        this.maskModel = videoClip.maskModel;
        this.propertyTransform = propertyTransform;
        // 片段的实际宽高
        float assetWidth = this.videoClip.getRectWidth();
        float assetHeight = this.videoClip.getRectHeight();
        if (assetHeight == 0 || assetWidth == 0) {
            assetResolution = new PointF(videoClip.getOriginalWidth(), videoClip.getOriginalHeight());
            assetWidth = this.videoClip.getOriginalWidth() * 1.0f;
            assetHeight = this.videoClip.getOriginalHeight();
        } else {
            assetResolution = new PointF(assetWidth, assetHeight);
        }
        // Aspect of the asset in use. assetSizeInBox uses it to fit the asset inside the video
        // frame.
        float assetAspect = assetWidth / assetHeight; // 视频片段实际宽高比例

        timelineResolutionSize = new PointF(timelineResolution.imageWidth, timelineResolution.imageHeight);
        if (maskModel.maskType == MaskType.NONE) {
            isHidden = true;
            invalidate();
        } else {
            isHidden = false;
            liveWindrowSize = frameForTimeline(timelineResolutionSize, zoomViewSize.x, zoomViewSize.y);
            if (liveWindrowSize == null) {
                return;
            }
            this.assetSize = assetSizeInBox(liveWindrowSize, assetAspect);
            loadMaskModel(maskModel, assetResolution, assetSize, isDraging);
        }
    }

    /**
     * 加载遮罩线数据
     *
     * @param model
     * @param assetResolution 源视频的分辨率
     * @param assetSize  MaskZoomView坐标系下的源视频大小
     * @param isNeedRefresh 是否需要刷新
     */
    private void loadMaskModel(NvMaskModel model, PointF assetResolution, PointF assetSize, boolean isNeedRefresh) {
        // A text mask is measured once per public load, then scaled by the mask transform. If the
        // text is empty, the method returns before building a path, so the previous mPath stays.
        // Other types get their size from NvMaskHelper.
        int maskLineType = model.maskType;

        // 计算MaskZoomView坐标系下的遮罩线大小
        if (maskLineType == MaskType.TEXT) {
            if (textSize == null) {
                textSize = getTextSize();
            }
            if (textSize == null) {
                return;
            }
            size = new PointF(textSize.x * model.transform.scaleX, textSize.y * model.transform.scaleY);
        } else {
            size = NvMaskHelper.boxMaskSize(model, liveWindrowSize, assetResolution, assetSize);
        }
        // 把遮罩线放大到视频源的大小
        float shortEdgeScale = Math.abs(propertyTransform.scaleX);
        size.x = size.x * shortEdgeScale;
        size.y = size.y * shortEdgeScale;

        // 遮罩线中心点
        pathCenter = getMaskCenterPoint(model.transform.transformX, model.transform.transformY, timelineResolutionSize, liveWindrowSize);
        // 绘制遮罩线
        if (maskLineType == MaskType.LINE) {
            mPath = NvMaskHelper.linePath(pathCenter, liveWindrowSize, 0);
        } else if (maskLineType == MaskType.MIRROR) {
            mPath = NvMaskHelper.mirrorPath(pathCenter, size, 0);
        } else if (maskLineType == MaskType.RECT) {
            mPath = NvMaskHelper.rectPath(pathCenter, size,  model.cornerRadiusRate);
        } else if (maskLineType == MaskType.CIRCLE) {
            mPath = NvMaskHelper.circlePath(pathCenter, size, 0);
        } else if (maskLineType == MaskType.STAR) {
            mPath = NvMaskHelper.startPath(pathCenter, size.x, 0);
        } else if (maskLineType == MaskType.HEART) {
            mPath = NvMaskHelper.heartPath(pathCenter, size.x, 0);
        } else if (maskLineType == MaskType.TEXT) {
            mPath = NvMaskHelper.textPath(pathCenter, size);
        }
        // 根据角度旋转path
        float degree = model.transform.rotation - propertyTransform.rotation;
        NvMaskHelper.transformPath(mPath, pathCenter, degree);
        invalidate();

        // Region points are prepared for the model, and onOperate is called, only when a refresh
        // was asked for and a listener is set.
        if (maskOperateListener != null && isNeedRefresh) {
            NvMaskHelper.prepareMaskRegionPoints(model, size, liveWindrowSize, assetSize, assetResolution, propertyTransform);
            maskOperateListener.onOperate(videoClip);
        }
    }

    /**
     * The first size argument is the timeline resolution and the second is the fitted frame. Their
     * ratio converts the clip translation into view pixels. Example: ratio 0.5 and a clip
     * transformY of 100 move the centre up by 50 from the window midpoint. The mask translation is
     * scaled by the clip scale and rotated by the negative clip rotation, without that ratio.
     */
    private PointF getMaskCenterPoint(float transformX, float transformY, PointF liveWindowSize,PointF liveWindowSize2) {
        float ratio = liveWindowSize2.x / liveWindowSize.x;

        PointF deltaPoint = new PointF(propertyTransform.transformX * ratio, propertyTransform.transformY * ratio);

        PointF centerPointFix = NvMaskHelper.getPointByAngle(new PointF(transformX * Math.abs(propertyTransform.scaleX), transformY * Math.abs(propertyTransform.scaleY)), new PointF(0, 0),
                -propertyTransform.rotation);

        PointF ratioPoint = new PointF(zoomViewSize.x / 2f, zoomViewSize.y / 2f); //坐标系原点
        float scaledTransformX =  deltaPoint.x + centerPointFix.x;
        float scaledTransformY = - deltaPoint.y + centerPointFix.y;
        ratioPoint.x += scaledTransformX;
        ratioPoint.y += scaledTransformY;
        return ratioPoint;
    }

    /**
     * Returns null for non-text masks or empty text. The font size is the window width times
     * heightRateOfWidth, and 10 px is added to both sides of the measured text bounds.
     */
    private PointF getTextSize() {
        if (videoClip == null) {
            return null;
        }
        if (maskModel == null || maskModel.maskType != MaskType.TEXT) {
            return null;
        }
        if (TextUtils.isEmpty(maskModel.text)) {
            return null;
        }
        Paint p = new Paint();
        Rect rect = new Rect();
        p.setTextSize(zoomViewSize.x * maskModel.heightRateOfWidth);
        p.getTextBounds(maskModel.text, 0, maskModel.text.length(), rect);
        return new PointF(rect.width() + 10, rect.height() + 10);
    }

    /**
     * Fits the asset aspect inside the box. Example: a 1080x608 box with a square asset gives
     * 608x608, because the box is wider than the asset.
     */
    public static PointF assetSizeInBox(PointF boxSize, float assetAspect) {
        PointF assetSize = new PointF();
        float boxAspect = (float) boxSize.x * 1.0f / (float) boxSize.y;
        if (boxAspect > assetAspect) {
            assetSize.y = boxSize.y;
            assetSize.x = assetSize.y * assetAspect;
        } else {
            assetSize.x = boxSize.x;
            assetSize.y = assetSize.x / assetAspect;
        }
        return assetSize;
    }

    /**
     * Fits the timeline aspect into the window. Example: 1920x1080 in a 1080x1920 window gives
     * 1080x607.5. Returns null only when no resolution is given.
     */
    private static PointF frameForTimeline(PointF videoResolution, int windowWidth, int windowHeight) {
        if (videoResolution == null) {
            LogUtils.e("videoResolution is null");
            return null;
        }

        float aspectRatio = videoResolution.x * 1.0f / videoResolution.y;
        float viewWidth = windowWidth;
        float viewHeight = windowHeight;

        PointF videoSize = new PointF();
        if (aspectRatio > viewWidth / viewHeight) {
            videoSize.x = viewWidth;
            videoSize.y = videoSize.x / aspectRatio;
        } else {
            videoSize.y = viewHeight;
            videoSize.x = videoSize.y * aspectRatio;
        }
        return videoSize;
    }

    /**
     * Checks the rectangles from the last draw in a fixed order, so where handles overlap the
     * earlier one wins.
     */
    private int getQuadrantIndex(float x, float y) {
        if (featherQuadrant.contains(x, y)) {
            return FEATHER_QUADRANT;
        } else if (horizontalScaleQuadrant.contains(x, y)) {
            return HORIZONTAL_SCALE_QUADRANT;
        } else if (verticalScaleQuadrant.contains(x, y)) {
            return VERTICAL_SCALE_QUADRANT;
        } else if (cornerRadiusQuadrant.contains(x, y)) {
            return CORNER_RADIUS_QUADRANT;
        }
        return NONE_QUADRANT;
    }

    public void setMaskOperateListener(MaskOperateListener listener) {
        maskOperateListener = listener;
    }

    /**
     * The region takes the filled area of the path, clipped to its bounds. Touch coordinates are
     * truncated to whole pixels before testing.
     */
    private boolean pointIsInPath(float x, float y, Path path) {
        if (path == null) {
            return false;
        }

        RectF boundsRect = new RectF();
        path.computeBounds(boundsRect, true);

        Region region = new Region();
        region.setPath(path, new Region((int) boundsRect.left, (int) boundsRect.top, (int) boundsRect.right, (int) boundsRect.bottom));
        return region.contains((int) x, (int) y);
    }

    /**
     * Values of NvMaskModel.maskType. They decide which path is built and which handles are drawn.
     */
    public class MaskType {
        public static final int NONE = 0;
        public static final int LINE = 1;
        public static final int MIRROR = 2;
        public static final int CIRCLE = 3;
        public static final int RECT = 4;
        public static final int HEART = 5;
        public static final int STAR = 6;
        public static final int TEXT = 7;
    }

    /**
     * onOperateStart fires when the first finger goes down and again when a second finger goes
     * down. onOperate fires after each rebuild that asks for a refresh. onOperateEnd fires when
     * the last finger lifts or a second pointer lifts.
     */
    public interface MaskOperateListener {

        void onOperateStart(MeicamVideoClip videoClip);

        void onOperate(MeicamVideoClip videoClip);

        void onOperateEnd();
    }
}
