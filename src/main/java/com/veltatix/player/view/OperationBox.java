/*
 * Draws an editable quadrilateral box from the corner points held in an OperationBoxInfo: an
 * outline, an inside cover bitmap, an icon centred on each corner and dashed inner quadrilaterals.
 * It turns touch input into OperationListener callbacks. One finger inside the box translates it,
 * one finger on the scale corner scales or rotates it, two fingers scale and rotate it, and a tap
 * reports a corner or other click. The touch code never moves the corner points itself; it only
 * reports deltas and redraws from whatever the info object holds. The corner-icon hit rectangles
 * are rebuilt in onDraw, so corner hit tests reflect the last draw. Snap state, the last touch
 * point and the accumulated snap offsets are shared across the events of one gesture and cleared
 * on the final ACTION_UP.
 */
package com.veltatix.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veltatix.player.common.utils.ImageConverter;
import com.veltatix.player.view.bean.OperationBoxInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class OperationBox extends View {
    /**
     * Quadrant codes returned by getQuadrantIndex and passed to onClickCorner. FIRST sits on
     * corner 3, SECOND on corner 0, THIRD on corner 1 and FOURTH on corner 2; NONE means no corner
     * icon was hit.
     */
    public static final int NONE_QUADRANT = 0;
    public static final int FIRST_QUADRANT = 1;
    public static final int SECOND_QUADRANT = 2;
    public static final int THIRD_QUADRANT = 3;
    public static final int FOURTH_QUADRANT = 4;
    /**
     * Used as the modulus for rotation snapping, so the box snaps at every multiple of 90 degrees.
     */
    private final int RIGHT_ANGLE = 90;
    private static final int ONE_FINGER = 1;
    private static final int TWO_FINGER = 2;
    /**
     * Pixel window around the view centre inside which the box centre snaps. The same value is the
     * per-move distance a finger must exceed to pull the box out of a snap.
     */
    private final float TRANSLATE_ADSORB_DISTANCE = 30f;
    /**
     * Wider window, in degrees, used only at gesture start to decide whether the box already
     * counts as snapped.
     */
    private final float ROTATION_ADSORB_DISTANCE = 10f;
    /**
     * Narrow window, in degrees, used during moves by dealWithRotationAdsorb both to snap and to
     * hold.
     */
    private final float ROTATION_ADSORB_DISTANCE_NEW = 1f;
    /**
     * Marks ints that carry one of the quadrant codes. With SOURCE retention it exists only at
     * compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Quadrant {
    }

    /**
     * Reference point for each move's delta, scale ratio and rotation. It includes the snap
     * offsets, so it is stored in the same adjusted coordinates as nowPointF.
     */
    private PointF mLastPointF = new PointF(0, 0);
    private OperationBoxInfo mBoxInfo;
    private Path mRectPath = new Path();
    /**
     * Set on ACTION_DOWN. Only when the press started inside the outer box does a one-finger move
     * translate it.
     */
    private boolean mIsInsideBox = false;
    private Paint mRectPaint = new Paint();
    private Paint mInsideRectPaint = new Paint();
    /**
     * Set when a move lands in the edge band. The first move back in the band is also dropped, so
     * the delta is not measured across the jump.
     */
    private boolean mMoveOutScreen = false;
    private boolean mIsVisible = true;

    /**
     * Accumulated snap shift added to raw touch coordinates. Example: view width 1080 and box
     * centre x 560 give an offset of 20, so this becomes -20 and later touches are reported 20 px
     * further left. Cleared on ACTION_UP.
     */
    private float mNeedTranslateY;
    private float mNeedTranslateX;
    /**
     * Box angle modulo 90 taken at gesture start, plus every rotation step actually applied. It is
     * compared against multiples of 90 to decide snapping.
     */
    private double mTotalRotationAngle;
    /**
     * Hit rectangles of the corner icons, centred on their corners during onDraw. Each is empty
     * when its icon resource id is not positive.
     */
    private RectF mFirstQuadrant = new RectF();
    private RectF mSecondQuadrant = new RectF();
    private RectF mThirdQuadrant = new RectF();
    private RectF mFourthQuadrant = new RectF();
    private OperationListener mOperationListener;
    private Vibrator mVibrator;//震动相关
    /**
     * True while the box centre, or the angle, is inside its snap window. A snap and vibration
     * happen only on entering the window, not while the flag stays set.
     */
    private boolean mHadInXAdsorbRange;
    private boolean mHadInYAdsorbRange;
    private boolean mHadInRotationAdsorbRange;
    /**
     * Quadrant pressed on ACTION_DOWN. Moves scale or rotate only when this equals the info's
     * scale quadrant.
     */
    private int mQuadrantIndex;

    public OperationBox(Context context) {
        this(context, null);
    }
    public OperationBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public OperationBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRectPaint();
        initInsideRectPaint();
        // The vibrator is looked up once here; every vibrate call checks it for null first.
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void initRectPaint() {
        mRectPaint.setColor(Color.parseColor("#4A90E2"));
        mRectPaint.setAntiAlias(true);
        mRectPaint.setStrokeWidth(8);
        mRectPaint.setStyle(Paint.Style.STROKE);
    }
    private void initInsideRectPaint() {
        mInsideRectPaint.setColor(Color.parseColor("#9B9B9B"));
        mInsideRectPaint.setAntiAlias(true);
        mInsideRectPaint.setStrokeWidth(4);
        mInsideRectPaint.setStyle(Paint.Style.STROKE);
        mInsideRectPaint.setPathEffect(new DashPathEffect(new float[]{4, 2}, 0));
    }
    /**
     * Keeps the given object itself as the live box state and then shows and redraws the view.
     */
    public void update(OperationBoxInfo operationBox) {
        mBoxInfo = operationBox;
        notifyBoxChanged();
    }
    /**
     * Forces both the draw flag and View visibility on before redrawing. Call it after changing
     * the held OperationBoxInfo in place.
     */
    public void notifyBoxChanged() {
        changeBoxVisibility(true);
        setVisibility(View.VISIBLE);
        invalidate();
    }
    public void reset() {
        // Clears the info without invalidating, so the cleared state appears only at the next
        // draw.
        if (mBoxInfo != null){
            mBoxInfo.clear();
        }
    }

    /**
     * Affects drawing and move handling only; View visibility is left as is. ACTION_DOWN,
     * ACTION_UP and click callbacks still fire while hidden.
     */
    public void changeBoxVisibility(boolean visible) {
        if (mIsVisible == visible) {
            return;
        }
        mIsVisible = visible;
        invalidate();
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setOperationListener(OperationListener operationListener) {
        mOperationListener = operationListener;
    }

    public OperationBoxInfo getBoxInfo() {
        return mBoxInfo;
    }

    /**
     * Returns the index of the first inner quadrilateral containing the point, or -1. Coordinates
     * are truncated to int before the region test.
     */
    public int getInsideIndex(PointF pointF) {
        if(pointF == null){
            return -1;
        }
        return getInsideIndex((int) pointF.x, (int) pointF.y);
    }
    private int getInsideIndex(int x, int y) {
        List<List<PointF>> listList = mBoxInfo.getInsidePointList();
        if(listList == null){
            return -1;
        }
        int size = listList.size();
        for (int i = 0; i < size; i++) {
            if(insideOperationBox(listList.get(i), x, y)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds a closed path through the first four points in list order; callers check the size
     * first.
     */
    private Path getRectPath(List<PointF> points) {
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        path.lineTo(points.get(1).x, points.get(1).y);
        path.lineTo(points.get(2).x, points.get(2).y);
        path.lineTo(points.get(3).x, points.get(3).y);
        path.close();
        return path;
    }

    /**
     * Every icon getter decodes its resource on each call, which means on every draw, and centres
     * its hit rect on its corner. Example: a 48x48 icon at corner (200,300) gives the rect
     * (176,276,224,324).
     */
    private Bitmap getFirstQuadrantBitmap() {
        PointF pointF = mBoxInfo.getCornerPointF(3);
        Bitmap bitmap = null;
        if (mBoxInfo.getFirstQuadrantIcon() > 0) {
            bitmap = BitmapFactory.decodeResource(getContext().getResources(), mBoxInfo.getFirstQuadrantIcon());
        }
        mFirstQuadrant.setEmpty();
        if(bitmap != null){
            mFirstQuadrant.set((float)(pointF.x - (bitmap.getWidth()/2.0f))
                    , (float)(pointF.y - (bitmap.getHeight()/2.0f))
                    , (float)((pointF.x + (bitmap.getWidth()/2.0f)))
                    , (float)((pointF.y + (bitmap.getHeight()/2.0f))));

        }
        return bitmap;
    }

    /**
     * Same pattern as the first quadrant, anchored on corner 0.
     */
    private Bitmap getSecondQuadrantBitmap() {
        PointF pointF = mBoxInfo.getCornerPointF(0);
        Bitmap bitmap = null;
        if (mBoxInfo.getSecondQuadrantIcon() > 0) {
            bitmap = BitmapFactory.decodeResource(getContext().getResources(), mBoxInfo.getSecondQuadrantIcon());
        }
        mSecondQuadrant.setEmpty();
        if(bitmap != null){
            mSecondQuadrant.set((float)(pointF.x - (bitmap.getWidth()/2.0f))
                    , (float)(pointF.y - (bitmap.getHeight()/2.0f))
                    , (float)((pointF.x + (bitmap.getWidth()/2.0f)))
                    , (float)((pointF.y + (bitmap.getHeight()/2.0f))));

        }
        return bitmap;
    }

    /**
     * Same pattern, anchored on corner 1.
     */
    private Bitmap getThirdQuadrantBitmap() {
        PointF pointF = mBoxInfo.getCornerPointF(1);
        Bitmap bitmap = null;
        if (mBoxInfo.getThirdQuadrantIcon() > 0) {
            bitmap = BitmapFactory.decodeResource(getContext().getResources(), mBoxInfo.getThirdQuadrantIcon());
        }
        mThirdQuadrant.setEmpty();
        if(bitmap != null){
            mThirdQuadrant.set((float)(pointF.x - (bitmap.getWidth()/2.0f))
                    , (float)(pointF.y - (bitmap.getHeight()/2.0f))
                    , (float)((pointF.x + (bitmap.getWidth()/2.0f)))
                    , (float)((pointF.y + (bitmap.getHeight()/2.0f))));

        }
        return bitmap;
    }

    /**
     * Same pattern, anchored on corner 2.
     */
    private Bitmap getFourthQuadrantBitmap() {
        PointF pointF = mBoxInfo.getCornerPointF(2);
        Bitmap bitmap = null;
        if (mBoxInfo.getFourthQuadrantIcon() > 0) {
            bitmap = BitmapFactory.decodeResource(getContext().getResources(), mBoxInfo.getFourthQuadrantIcon());
        }
        mFourthQuadrant.setEmpty();
        if(bitmap != null){
            mFourthQuadrant.set((float)(pointF.x - (bitmap.getWidth()/2.0f))
                    , (float)(pointF.y - (bitmap.getHeight()/2.0f))
                    , (float)((pointF.x + (bitmap.getWidth()/2.0f)))
                    , (float)((pointF.y + (bitmap.getHeight()/2.0f))));

        }
        return bitmap;
    }

    /**
     * Source and destination rects for the cover bitmap, filled by getInsideBitmap and read in
     * onDraw.
     */
    RectF mInsideBitmapDesRect = new RectF();
    Rect mInsideBitmapRect = new Rect();
    private Bitmap getInsideBitmap() {
        PointF firstPoint = mBoxInfo.getCornerPointF(0);
        PointF thirdPoint = mBoxInfo.getCornerPointF(1);
        PointF fourthPoint = mBoxInfo.getCornerPointF(2);
        // The cover is scaled to the width corner2.x minus corner1.x, then drawn stretched into
        // the axis-aligned rect from corner 0 to corner 2.
        Bitmap bitmap = ImageConverter.convertImageScaleByWidth(getContext(), mBoxInfo.getInsideCover(), (int)(fourthPoint.x - thirdPoint.x));
        if(bitmap != null){
            mInsideBitmapRect.set(0,0, bitmap.getWidth(), bitmap.getHeight());
            mInsideBitmapDesRect.set(firstPoint.x, firstPoint.y, fourthPoint.x, fourthPoint.y);
        }else{
            // An empty destination rect is kept when there is no cover bitmap; onDraw then skips
            // drawing the cover.
            mInsideBitmapDesRect.setEmpty();
        }

        return bitmap;
    }

    private void drawInsidePath(Canvas canvas){
        List<List<PointF>> listList = mBoxInfo.getInsidePointList();
        if(listList == null){
            return;
        }
        int size = listList.size();
        for (int i = 0; i < size; i++) {
            List<PointF> pointFList = listList.get(i);
            // Inner lists that are null or do not have exactly four points are skipped silently.
            if(pointFList != null && pointFList.size() == 4){

                canvas.drawPath(getRectPath(pointFList), mInsideRectPaint);
            }
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mIsVisible) {
            return;
        }
        // Draw order is outline, cover, the four icons, then the dashed inner paths on top.
        // Without exactly four corner points nothing is drawn and the icon rects keep their
        // previous values.
        if (mBoxInfo != null && mBoxInfo.getCornerPointList() != null && mBoxInfo.getCornerPointList().size() == 4) {
            canvas.drawPath(getRectPath(mBoxInfo.getCornerPointList()), mRectPaint);
            Bitmap bitmapInside = getInsideBitmap();
            if(bitmapInside != null){
                canvas.drawBitmap(bitmapInside, mInsideBitmapRect, mInsideBitmapDesRect, null);
            }
            Bitmap bitmap1 = getFirstQuadrantBitmap();
            if (bitmap1 != null) {
                canvas.drawBitmap(bitmap1, mFirstQuadrant.left, mFirstQuadrant.top, mRectPaint);
            }
            Bitmap bitmap2 = getSecondQuadrantBitmap();
            if (bitmap2 != null) {
                canvas.drawBitmap(bitmap2, mSecondQuadrant.left, mSecondQuadrant.top, mRectPaint);
            }

            Bitmap bitmap3 = getThirdQuadrantBitmap();
            if (bitmap3 != null) {
                canvas.drawBitmap(bitmap3, mThirdQuadrant.left, mThirdQuadrant.top, mRectPaint);
            }

            Bitmap bitmap4 = getFourthQuadrantBitmap();
            if (bitmap4 != null) {
                canvas.drawBitmap(bitmap4, mFourthQuadrant.left, mFourthQuadrant.top, mRectPaint);
            }
            drawInsidePath(canvas);
        }
    }

    /**
     * Hit-tests the outer corner quadrilateral; it returns false when no info has been set.
     */
    public boolean insideOperationBox(int x, int y) {
        if (mBoxInfo == null) {
            return false;
        }
        List<PointF> pointFList = mBoxInfo.getCornerPointList();
        return insideOperationBox(pointFList, x, y);
    }
    /**
     * Works for rotated boxes. The closed path is turned into a Region clipped to its int-cast
     * bounds, and Region.contains does the point test. Fewer or more than four points give false.
     */
    public boolean insideOperationBox(List<PointF> pointFList, int x, int y) {
        if (pointFList == null || pointFList.size() != 4) {
            return false;
        }
        RectF rectF = new RectF();
        Path path = new Path();
        path.moveTo(pointFList.get(0).x, pointFList.get(0).y);
        path.lineTo(pointFList.get(1).x, pointFList.get(1).y);
        path.lineTo(pointFList.get(2).x, pointFList.get(2).y);
        path.lineTo(pointFList.get(3).x, pointFList.get(3).y);
        path.close();
        path.computeBounds(rectF, true);
        Region region = new Region();
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        return region.contains(x, y);
    }
    /**
     * Rects are checked in fixed order, so where icons overlap the lower-numbered quadrant wins.
     */
    private @Quadrant int getQuadrantIndex(float x, float y) {
        if (mFirstQuadrant.contains(x,y)) {
            return FIRST_QUADRANT;
        }
        if (mSecondQuadrant.contains(x,y)) {
            return SECOND_QUADRANT;
        }
        if (mThirdQuadrant.contains(x,y)) {
            return THIRD_QUADRANT;
        }
        if (mFourthQuadrant.contains(x,y)) {
            return FOURTH_QUADRANT;
        }
        return NONE_QUADRANT;
    }
    /**
     * Returns the live field, so its contains() reflects the last draw. Unknown codes get a new
     * empty rect that never contains a point.
     */
    private RectF getQuadrantRect(int quadrant) {
        if (quadrant == FIRST_QUADRANT) {
            return mFirstQuadrant;
        }
        if (quadrant == SECOND_QUADRANT) {
            return mSecondQuadrant;
        }
        if (quadrant == THIRD_QUADRANT) {
            return mThirdQuadrant;
        }
        if (quadrant == FOURTH_QUADRANT) {
            return mFourthQuadrant;
        }
        return new RectF();
    }

    /***
     * 是否在旋转吸附范围内，以及吸附（仅x，y轴坐标点）
     */
    private double dealWithRotationAdsorb(double angle){
        // Where the total angle would land modulo 90 if this step were applied. Java's % keeps the
        // dividend's sign, so it lies in (-90, 90).
        double mRemainAngle = (mTotalRotationAngle + angle)%RIGHT_ANGLE;
        boolean mHadInMaxAdsorbRange = true;
        if (!mHadInRotationAdsorbRange) {
            // Near 0: the remainder is removed so the total lands exactly on the multiple.
            // Example: total 0.6 and step -1.0 give a remainder of -0.4, so the step becomes -0.6
            // and the total becomes 0.
            if(Math.abs(mRemainAngle) <= ROTATION_ADSORB_DISTANCE_NEW){
                angle = angle - mRemainAngle;
                mHadInRotationAdsorbRange = true;
                if (mVibrator != null) {
                    mVibrator.vibrate(50L);
                }
            }else if(Math.abs(Math.abs(mRemainAngle) - RIGHT_ANGLE) <= ROTATION_ADSORB_DISTANCE_NEW){
                // Near ±90: the step is extended to reach it. Example: total 88.5 and step 1.0
                // give a remainder of 89.5; the remainder becomes 0.5, the step becomes 1.5 and
                // the total becomes 90. A remainder of -89.5 becomes -0.5 and pulls the total to
                // -90.
                if(mRemainAngle < 0){
                    mRemainAngle = -(mRemainAngle + RIGHT_ANGLE);
                }else{
                    mRemainAngle = RIGHT_ANGLE - mRemainAngle;
                }
                angle = angle + mRemainAngle;
                mHadInRotationAdsorbRange = true;
                if (mVibrator != null) {
                    mVibrator.vibrate(50L);
                }
            }
        }else{
            // Already snapped: the flag clears once the landing angle leaves the 1-degree window.
            // While it stays inside and the step is under 1 degree, Double.MAX_VALUE tells the
            // caller to hold, and the total is not updated.
            if(Math.abs(mRemainAngle) <= ROTATION_ADSORB_DISTANCE_NEW || (Math.abs(Math.abs(mRemainAngle) - RIGHT_ANGLE) <= ROTATION_ADSORB_DISTANCE_NEW)){
                mHadInMaxAdsorbRange = true;
            }else{
                mHadInMaxAdsorbRange = false;
            }
            mHadInRotationAdsorbRange = mHadInMaxAdsorbRange;
            if(mHadInMaxAdsorbRange && Math.abs(angle) < ROTATION_ADSORB_DISTANCE_NEW){
                return Double.MAX_VALUE;
            }
        }

        // An atan2 difference can reach almost ±360 when the finger crosses the ±180 boundary.
        // Steps of 90 or more are therefore left out of the total, and callers do not send them
        // either.
        if(Math.abs(angle) < 90){
            mTotalRotationAngle += angle;
        }
        return angle;
    }
    /***
     * @param boxCenter 中心点坐标
     * 是否在水平居中或垂直居中吸附范围内，以及吸附（仅x，y轴坐标点）
     */
    private boolean dealWithTranslateAdsorb(PointF boxCenter, PointF pointF) {
        float offsetEnterX = 0;
        float offsetEnterY = 0;

        boolean mHadInMaxAdsorbRange = false;
        // Entering the horizontal snap: the box centre's distance from the view centre is
        // subtracted from this point and accumulated in mNeedTranslateX. This move and later ones
        // are then reported that much closer to centre.
        if(!mHadInXAdsorbRange){
            //不在水平居中吸附范围内，需要判断靠近水平居中的信息
            offsetEnterX = boxCenter.x - this.getWidth()/2f;
            if(Math.abs(offsetEnterX) <= TRANSLATE_ADSORB_DISTANCE){
                mHadInXAdsorbRange = true;
                mNeedTranslateX-= offsetEnterX;
                pointF.set((pointF.x - offsetEnterX), pointF.y);
                if (mVibrator != null) {
                    mVibrator.vibrate(50L);
                }
            }
        }else{
            //在水平居中吸附范围内，需要判断吸附范围是否超过最大吸附范围
            offsetEnterX = boxCenter.x - this.getWidth()/2f;
            if(Math.abs(offsetEnterX) <= TRANSLATE_ADSORB_DISTANCE){
                mHadInXAdsorbRange = true;
            }else{
                mHadInXAdsorbRange = false;
            }
        }


        // Same vertical logic, using the view height and mNeedTranslateY.
        if (!mHadInYAdsorbRange) {
            //不在垂直居中吸附范围内，需要判断靠近垂直居中的信息
            offsetEnterY = boxCenter.y - this.getHeight()/2f;
            if(Math.abs(offsetEnterY) <= TRANSLATE_ADSORB_DISTANCE){
                mHadInYAdsorbRange = true;
                mNeedTranslateY -= offsetEnterY;
                pointF.set(pointF.x, pointF.y - offsetEnterY);
                if (mVibrator != null) {
                    mVibrator.vibrate(50L);
                }
            }
        }else{
            //在垂直居中吸附范围内，需要判断吸附范围是否超过最大吸附范围
            offsetEnterY = boxCenter.y - this.getHeight()/2f;
            if(Math.abs(offsetEnterY) <= TRANSLATE_ADSORB_DISTANCE){
                mHadInYAdsorbRange = true;
            }else{
                mHadInYAdsorbRange = false;
            }
        }

        //吸附距离直接返回
        float offsetX = 0;
        float offsetY = 0;
        // Distances of this adjusted move from the last stored point. Returning true makes the
        // caller skip onTranslate and keep mLastPointF, so small moves accumulate until one
        // exceeds 30 px.
        offsetX = Math.abs(pointF.x - mLastPointF.x);
        offsetY = Math.abs(pointF.y - mLastPointF.y);
        // With both axes snapped, the move is held while both deltas stay within 30 px. Example: a
        // delta of (10, 5) is held, while (40, 5) passes.
        if (mHadInXAdsorbRange && mHadInYAdsorbRange) {
            if((offsetX <= TRANSLATE_ADSORB_DISTANCE) &&  (offsetY <= TRANSLATE_ADSORB_DISTANCE)){
                mHadInMaxAdsorbRange = true;
            }else if((offsetX <= TRANSLATE_ADSORB_DISTANCE) && (offsetX >= offsetY) ){
                //快要吸附到x轴上：只水平移动，垂直方向锁住，直接处理锁住
                mHadInMaxAdsorbRange = true;
            }else if((offsetY <= TRANSLATE_ADSORB_DISTANCE) && (offsetY >= offsetX) ){
                //快要吸附到y轴上：只垂直移动，水平方向锁住，直接处理锁住
                mHadInMaxAdsorbRange = true;
            }else{
                mHadInMaxAdsorbRange = false;
            }
        } else if (mHadInXAdsorbRange) {
            // Only x snapped: the move is held when dx is within 30 px and larger than dy, so a
            // mostly vertical move passes through.
            if(offsetX <= TRANSLATE_ADSORB_DISTANCE && (offsetX > offsetY)){
                //快要吸附到x轴上：只水平移动，垂直方向锁住，直接处理锁住
                mHadInMaxAdsorbRange = true;
            }else{
                mHadInMaxAdsorbRange = false;
            }
        } else if (mHadInYAdsorbRange) {
            // Only y snapped: the move is held when dy is within 30 px and larger than dx.
            if(offsetY <= TRANSLATE_ADSORB_DISTANCE && (offsetY > offsetX)){
                //快要吸附到y轴上：只垂直移动，水平方向锁住，直接处理锁住
                mHadInMaxAdsorbRange = true;
            }else{
                mHadInMaxAdsorbRange = false;
            }
        }else{
            mHadInMaxAdsorbRange = false;
        }
        return mHadInMaxAdsorbRange;
    }
    //计算盒子第一条边（角点0到角点1）的旋转角度，对90取模
    private double calculateBoxRotationAngle(){
        if (mBoxInfo==null){
            return 0;
        }
        List<PointF> pointFList = mBoxInfo.getCornerPointList();
        if (pointFList == null || pointFList.size() < 2) {
            return 0;
        }
        PointF centerLastPointF = pointFList.get(0);
        PointF centerCurrentPointF = pointFList.get(1);
        // Acute angle of the edge from corner 0 to corner 1, in degrees from 0 to 90. A vertical
        // edge gives an infinite slope and so 90, which the last branch turns into 0. Examples
        // with 30: right-down and right-up return 30, while left-down and left-up return 60.
        float lastAngleAbs = (float) (Math.atan(Math.abs((centerCurrentPointF.y - centerLastPointF.y) / (centerCurrentPointF.x - centerLastPointF.x))) * 180 / Math.PI);
        if (centerCurrentPointF.x - centerLastPointF.x > 0 && centerCurrentPointF.y - centerLastPointF.y > 0) {
            //第一象限：右下
            return Math.abs((-lastAngleAbs)%90);
        } else if ((centerCurrentPointF.x - centerLastPointF.x) > 0 && (centerCurrentPointF.y - centerLastPointF.y) < 0) {
            //第四象限：右上
            return Math.abs(lastAngleAbs%90);
        } else if ((centerCurrentPointF.x - centerLastPointF.x) < 0 && (centerCurrentPointF.y - centerLastPointF.y) > 0) {
            //第二象限：左下
            return Math.abs((lastAngleAbs-180)%90);
        } else {
            //第三象限：左上
            return Math.abs((180-lastAngleAbs)%90);
        }
    }

    private double mTwoFingerStartLength;
    private boolean hadMove;
    private boolean mIsTwoFingerEvent = false;
    private PointF mLastScalePointF = new PointF();
    private float targetX;
    private float  targetY;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener nothing is consumed, so touches fall through to views below.
        if (mOperationListener == null) {
            return false;
        }
        int pointerCount = event.getPointerCount();
        // Events with three or more pointers are not consumed and not tracked.
        if (pointerCount > 2) {
            return false;
        }
        // Only a fresh single-pointer DOWN clears the two-finger flag that oneFingerTouch uses to
        // swallow the tail of a pinch.
        if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN && pointerCount == 1){
            mIsTwoFingerEvent = false;
        }
        // getX and getY report the first pointer, so in two-finger mode the rotation follows that
        // pointer's angle around the box centre.
        targetX = event.getX();
        targetY = event.getY();
        if (pointerCount == 2) {
            mIsTwoFingerEvent = true;
            twoFingerTouch(event);
        }else{
            oneFingerTouch(event);
        }
        return true;
    }
    /***
     * 缩放及旋转
     */
    private void twoFingerTouch(MotionEvent event) {
         // Second finger down: records the finger spacing and the box angle, then decides the snap
         // state with the wider 10-degree window. mLastPointF is left as the one-finger phase
         // stored it, so the first pinch move's rotation is measured from there.
         if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
            mLastScalePointF.set(targetX, targetY);
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            mTwoFingerStartLength = Math.sqrt(x * x + y * y);
            //兼容多点触屏
            mTotalRotationAngle = calculateBoxRotationAngle();
            if((Math.abs(mTotalRotationAngle%RIGHT_ANGLE) <= ROTATION_ADSORB_DISTANCE) || (Math.abs(Math.abs(mTotalRotationAngle%RIGHT_ANGLE) - RIGHT_ANGLE) <= ROTATION_ADSORB_DISTANCE)){
                //在旋转吸附范围内
                mHadInRotationAdsorbRange = true;
            }else{
                mHadInRotationAdsorbRange = false;
            }
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            if (!mIsVisible || mBoxInfo == null) {
                return;
            }
            // Edge band: within 100 px of the left, within 20 px of the top, or at or past the
            // right or bottom edge. Moves here are ignored.
            if (targetX <= 100 || targetX >= getWidth() || targetY >= getHeight() || targetY <= 20) {
                mMoveOutScreen = true;
                return;
            }
            if(mMoveOutScreen){
                mMoveOutScreen = false;
                return;
            }
            PointF pointCenter = mBoxInfo.getCenterPointF();
            //加上吸附产生的偏移
            PointF nowPointF = new PointF(targetX + mNeedTranslateX, targetY + mNeedTranslateY);
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            double currentDistance = Math.sqrt(x * x + y * y);
            // The start length is replaced on every move, so the listener receives an incremental
            // scale. Example: a spacing of 200 then 220 gives 1.1.
            double currentScale = currentDistance / mTwoFingerStartLength;
            // Change in the first pointer's angle around the box centre since the last stored
            // point, converted to degrees next.
            double rotation = Math.atan2(targetY - pointCenter.y, targetX - pointCenter.x) - Math.atan2(mLastPointF.y - pointCenter.y, mLastPointF.x - pointCenter.x);
            rotation = rotation * 180 / Math.PI;
            double adsorbRotation = dealWithRotationAdsorb(rotation);
            if(adsorbRotation != Double.MAX_VALUE){
                //不是处于旋转吸附范围内
                if(mOperationListener != null){
                    if(Math.abs(adsorbRotation) < 90){
                        // The angle is negated before it is passed on. Only steps under 90 degrees
                        // are sent, but the reference points are updated either way.
                        mOperationListener.onRotationAndScale((float) currentScale, (float) (-adsorbRotation), pointCenter);
                    }
                }
                mTwoFingerStartLength = currentDistance;
                mLastScalePointF = nowPointF;
                mLastPointF = nowPointF;
            }else{
                //处于旋转吸附范围内
                mOperationListener.onRotationAndScale((float) currentScale, (float) (Float.MAX_VALUE), pointCenter);
                mLastScalePointF = nowPointF;
                mTwoFingerStartLength = currentDistance;
            }
        }else if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
            mTotalRotationAngle = 0;
            mNeedTranslateX = 0;
            mNeedTranslateY = 0;
        }
    }

    /***
     * 移动
     */
    private void oneFingerTouch(MotionEvent event){
        // After any two-finger phase, single-pointer events are swallowed until the final
        // ACTION_UP. That event reports onTouchUp and resets the snap offsets; no click callbacks
        // are sent. ACTION_DOWN in onTouchEvent clears the flag.
        if(mIsTwoFingerEvent){
            // The unmasked action is compared here; ACTION_UP carries no pointer index, so it
            // matches the final lift.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mIsTwoFingerEvent = false;
                mNeedTranslateX = 0;
                mNeedTranslateY = 0;
                mOperationListener.onTouchUp(new PointF(targetX, targetY));
            }
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mOperationListener.onTouchDown(new PointF(targetX, targetY));
                mIsInsideBox = this.insideOperationBox((int) targetX, (int) targetY);
                // The quadrant is fixed at press time. If the scale quadrant's rect contains the
                // point, it overrides an overlapping lower-numbered quadrant.
                mQuadrantIndex = getQuadrantIndex(targetX, targetY);
                mLastPointF.set(targetX, targetY);
                hadMove = false;
                mLastScalePointF.set(targetX, targetY);
                if (mBoxInfo != null) {
                    RectF scaleRect = getQuadrantRect(mBoxInfo.getScaleQuadrant());
                    if (scaleRect.contains(targetX, targetY)) {
                        mQuadrantIndex = mBoxInfo.getScaleQuadrant();
                    }
                    PointF pointCenter = mBoxInfo.getCenterPointF();
                    // Snap flags start from the box's current state, so a box that is already
                    // centred or square does not snap or vibrate again on the first move.
                    mOperationListener.onCenterPoint(pointCenter);
                    //调整吸附范围
                    double xOffset = Math.abs(pointCenter.x - (float)this.getWidth()/2 );
                    mHadInXAdsorbRange = (xOffset <= TRANSLATE_ADSORB_DISTANCE);
                    double yOffset = Math.abs(pointCenter.y - (float)this.getHeight()/2 );
                    mHadInYAdsorbRange = (yOffset <= TRANSLATE_ADSORB_DISTANCE);
                    mTotalRotationAngle = calculateBoxRotationAngle();
                    //调整旋转吸附范围
                    if((Math.abs(mTotalRotationAngle%RIGHT_ANGLE) <= ROTATION_ADSORB_DISTANCE) || (Math.abs(Math.abs(mTotalRotationAngle%RIGHT_ANGLE) - RIGHT_ANGLE) <= ROTATION_ADSORB_DISTANCE)){
                        //在旋转吸附范围内
                        mHadInRotationAdsorbRange = true;
                    }else{
                        mHadInRotationAdsorbRange = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                PointF touchPF = new PointF(targetX, targetY);
                //处理点击相关事件
                        if (!mOperationListener.interceptClick(touchPF)) {
                            if(!hadMove){
                             int clickQuadrantIndex = getQuadrantIndex(targetX, targetY);
                               if(clickQuadrantIndex != NONE_QUADRANT){
                                   mOperationListener.onClickCorner(clickQuadrantIndex,touchPF);
                               }else{
                                   mOperationListener.onClickOther(insideOperationBox((int) targetX, (int) targetY),touchPF);
                               }
                            }
                        }
                hadMove = false;
                // onTouchUp is sent on every single-finger lift, clicked or not, and then the
                // gesture state is cleared.
                mOperationListener.onTouchUp(touchPF);
                mNeedTranslateX = 0;
                mNeedTranslateY = 0;
                mTotalRotationAngle = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsVisible || mBoxInfo == null) {
                    return;
                }
                //处理点击相关事件
                {
                    // Movement is recorded before the edge-band check, so drags inside the band
                    // still cancel the click.
                    if (Math.abs(mLastPointF.x - targetX) > 5 || Math.abs(mLastPointF.y - targetY) > 5) {
                        hadMove = true;
                    }
                }


                if (targetX <= 100 || targetX >= getWidth() || targetY >= getHeight() || targetY <= 20) {
                    mMoveOutScreen = true;
                    return;
                }
                if(mMoveOutScreen){
                    mMoveOutScreen = false;
                    return;
                }
                PointF pointCenter = mBoxInfo.getCenterPointF();
                //加上吸附产生的偏移
                PointF nowPointF = new PointF(targetX + mNeedTranslateX, targetY + mNeedTranslateY);
                // Dragging the scale corner: onScale gets per-axis ratios of the finger's offset
                // from the centre, now against before. If it returns true, the listener has
                // handled the move and rotation is skipped.
                if (mQuadrantIndex == mBoxInfo.getScaleQuadrant() ) {
                    if (!mOperationListener.onScale((float) (targetX - pointCenter.x) / (mLastPointF.x - pointCenter.x), (float) (targetY - pointCenter.y) / (mLastPointF.y - pointCenter.y), pointCenter)) {
                        double rotation = Math.atan2(targetY - pointCenter.y, targetX - pointCenter.x) - Math.atan2(mLastPointF.y - pointCenter.y, mLastPointF.x - pointCenter.x);
                        rotation = rotation * 180 / Math.PI;
                        double adsorbRotation = dealWithRotationAdsorb(rotation);
                        if(adsorbRotation != Double.MAX_VALUE){
                            //不是处于旋转吸附范围内

                            float scale = (float) (Math.sqrt(Math.pow(targetX - pointCenter.x, 2) + Math.pow(targetY - pointCenter.y, 2)) / Math.sqrt(Math.pow(mLastPointF.x - pointCenter.x, 2) + Math.pow(mLastPointF.y - pointCenter.y, 2)));
                            if(Math.abs(adsorbRotation) < 90){
                                mOperationListener.onRotationAndScale(scale, (float) (-adsorbRotation), pointCenter);
                                mLastScalePointF = nowPointF;
                            }
                        }else{
                            //处于旋转吸附范围内
                            float scale = (float) (Math.sqrt(Math.pow(targetX - pointCenter.x, 2) + Math.pow(targetY - pointCenter.y, 2)) / Math.sqrt(Math.pow(mLastScalePointF.x - pointCenter.x, 2) + Math.pow(mLastScalePointF.y - pointCenter.y, 2)));
                            mOperationListener.onRotationAndScale(scale, (float) (Float.MAX_VALUE), pointCenter);
                            mLastScalePointF = nowPointF;
                            return;
                        }
                    }

                } else if (mIsInsideBox) {
                    // Inside-box drag: a held snap skips both onTranslate and the reference update
                    // below.
                    if(dealWithTranslateAdsorb(pointCenter, nowPointF)){
                        break;
                    }
                    mOperationListener.onTranslate(mLastPointF, nowPointF, pointCenter);
                }
                // Stores the adjusted point as the next reference. The centre is read again, so it
                // reflects any change the listener made to the info during this move.
                mLastPointF = nowPointF;
                mOperationListener.onCenterPoint(mBoxInfo.getCenterPointF());
                break;
            default:
                break;
        }
    }



    /**
     * Every callback has an empty default, so subclasses override only what they need.
     * interceptClick returning true suppresses onClickCorner and onClickOther.
     */
    public static abstract class OperationListener {
        public void onClickCorner(@Quadrant int index, PointF downPoint){}
        public void onClickOther(boolean inOpt, PointF downPoint){}
        public void onCenterPoint(PointF centerPoint){}
        public void onTranslate(PointF start, PointF end,PointF centerPoint){}
        public boolean onTouchDown(PointF downPoint){
            return false;
        }
        public boolean onTouchUp(PointF downPoint){
            return false;
        }
        public boolean onScale(float scaleFactorX,float scaleFactorY,PointF centerPoint){
            return false;
        }
        public void onRotationAndScale(float scale, float angle,PointF centerPoint){}
        public boolean interceptClick(PointF touchPF){
            return false;
        }
    }

}
