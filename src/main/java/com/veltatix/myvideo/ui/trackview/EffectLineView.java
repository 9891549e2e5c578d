/*
 * Draws thin horizontal coloured lines for effect clips, one row each for picture-in-picture,
 * sticker, caption and compound caption. Each line spans a clip's in-point to out-point, converted
 * to pixels by timeToX. Callers fill the four region lists with the set/update methods, then call
 * update(), which stacks the rows, sizes the view and shifts it upward by its own height. onDraw
 * reads the same lists and row positions. Picture-in-picture clips that have a bitmap also get a
 * thumbnail icon; its rect is saved on the clip while drawing and is hit-tested on touch-up to
 * report clicks to the EventListener.
 */
package com.veltatix.myvideo.ui.trackview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.veltatix.base.utils.ScreenUtils;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.ui.bean.LineRegionClip;
import com.veltatix.myvideo.util.PixelPerMicrosecondUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间线下的 贴纸、字幕、画中画 等跟随时间线缩放的 线性显示控件
 */
public class EffectLineView extends RelativeLayout {
    private Paint mLinePaint;

    private int mStartPadding;//与start时间线对齐的偏移量
    //字幕、组合字幕、贴纸、画中画的线段区域
    private List<LineRegionClip> mCaptionRegion;
    private List<LineRegionClip> mCompoundCaptionRegion;
    private List<LineRegionClip> mStickerRegion;
    private List<LineRegionClip> mPipRegion;

    private int mLineWidth = 1;
    private int mLineMargin = 5;

    //Line颜色
    private int mCaptionColor;
    private int mCompoundCaptionColor;
    private int mPipColor;
    private int mStickerColor;

    private int mViewMarginBottom;

    private boolean showPip = true, showPipLine = true, showOtherLine = true;

    private Bitmap mBackgroundBitmap;

    private int mBitmapHeight;
    private int mBitmapWidth;
    private int mBitmapMargin;


    private int totalHeight = 0;

    //每条线的y坐标
    private int mPipLineY;
    private int mCompoundCaptionLineY;
    private int mStickerLineY;
    private int mCaptionLineY;

    private Rect mIconRect = new Rect();


    private EventListener mListener;

    public EffectLineView(Context context) {
        super(context);
        init(context);
    }

    public EffectLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EffectLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Layouts skip onDraw by default, so without this no lines or icons would be painted.
        setWillNotDraw(false);
        mStartPadding = ScreenUtils.getScreenWidth() / 2;
        //每条线的颜色
        mStickerColor = this.getResources().getColor(R.color.track_background_color_sticker);
        mCaptionColor = this.getResources().getColor(R.color.track_background_color_caption);
        mCompoundCaptionColor = this.getResources().getColor(R.color.track_background_color_compound_caption);
        mPipColor = this.getResources().getColor(R.color.track_background_color_pip);

        mViewMarginBottom = getResources().getDimensionPixelOffset(R.dimen.dp2);
        //线条宽度
        mLineWidth = getResources().getDimensionPixelOffset(R.dimen.line_view_height);
        mLineMargin = getResources().getDimensionPixelOffset(R.dimen.line_view_margin);
        mBitmapWidth = getResources().getDimensionPixelOffset(R.dimen.line_view_bitmap_width);
        mBitmapHeight = getResources().getDimensionPixelOffset(R.dimen.line_view_bitmap_height);
        mBitmapMargin = getResources().getDimensionPixelOffset(R.dimen.line_view_bitmap_margin);
        mBackgroundBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.lineview_bitmap_cover);


        mLinePaint = new Paint();
        //是否抗锯齿
        mLinePaint.setAntiAlias(false);
        //设置样式
        mLinePaint.setStyle(Paint.Style.FILL);
        // The stroke width equals the line height dimension, so each drawLine call yields a bar
        // that thick; the round cap extends both ends by half that width.
        mLinePaint.setStrokeWidth(mLineWidth);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The list is stored as given rather than copied, so later update calls add to or remove from
     * the caller's own list. Nothing is redrawn until update() or a new draw pass.
     */
    public void setCaptionRegion(List<LineRegionClip> mCaptionRegion) {
        this.mCaptionRegion = mCaptionRegion;
    }

    /**
     * The list is created on first use. Removal matches by track index and in-point, not by object
     * identity, so any clip with the same pair works as a key. Adding does not check for
     * duplicates.
     */
    public void updateCaptionRegion(LineRegionClip clip, boolean isRemove) {
        if (mCaptionRegion == null) {
            mCaptionRegion = new ArrayList<>();
        }
        if (isRemove) {
            removeTargetClip(mCaptionRegion, clip.getTrackIndex(), clip.getInPoint());
        } else {
            mCaptionRegion.add(clip);
        }
    }


    public void setCompoundCaptionRegion(List<LineRegionClip> mCompoundCaptionRegion) {
        this.mCompoundCaptionRegion = mCompoundCaptionRegion;
    }

    public void updateCompoundCaptionRegion(LineRegionClip clip, boolean isRemove) {
        if (mCompoundCaptionRegion == null) {
            mCompoundCaptionRegion = new ArrayList<>();
        }
        if (isRemove) {
            removeTargetClip(mCompoundCaptionRegion, clip.getTrackIndex(), clip.getInPoint());
        } else {
            mCompoundCaptionRegion.add(clip);
        }
    }

    public void setStickerRegion(List<LineRegionClip> mStickerRegion) {
        this.mStickerRegion = mStickerRegion;
    }

    public void updateStickerRegion(LineRegionClip clip, boolean isRemove) {
        if (mStickerRegion == null) {
            mStickerRegion = new ArrayList<>();
        }
        if (isRemove) {
            removeTargetClip(mStickerRegion, clip.getTrackIndex(), clip.getInPoint());
        } else {
            mStickerRegion.add(clip);
        }
    }

    public void setPipRegion(List<LineRegionClip> mPipRegion) {
        this.mPipRegion = mPipRegion;
    }

    public void updatePipRegion(LineRegionClip clip, boolean isRemove) {
        if (mPipRegion == null) {
            mPipRegion = new ArrayList<>();
        }
        if (isRemove) {
            removeTargetClip(mPipRegion, clip.getTrackIndex(), clip.getInPoint());
        } else {
            mPipRegion.add(clip);
        }
    }

    /**
     * Removes at most the first clip matching both track index and in-point. The break stops the
     * loop right after the removal, so the index shift it causes never matters. If nothing
     * matches, the list is unchanged.
     */
    private void removeTargetClip(List<LineRegionClip> region, int trackIndex, long inPoint) {
        for (int i = 0; i < region.size(); i++) {
            LineRegionClip clip = region.get(i);
            if (clip.getTrackIndex() == trackIndex && clip.getInPoint() == inPoint) {
                region.remove(i);
                break;
            }
        }
    }


    /**
     * actionFlag selects the list: 1 caption, 2 compound caption, 3 sticker, 4 picture-in-picture.
     * Any other flag, an unset list or no match returns null. The first match in list order is
     * returned.
     */
    public LineRegionClip findRegionClip(int actionFlag, int trackIndex, long inPoint) {
        List<LineRegionClip> clipRegion = null;
        switch (actionFlag) {
            case 1://字幕
                clipRegion = mCaptionRegion;
                break;
            case 2://组合字幕
                clipRegion = mCompoundCaptionRegion;
                break;
            case 3://贴纸
                clipRegion = mStickerRegion;
                break;
            case 4://画中画
                clipRegion = mPipRegion;
                break;
            default:
        }
        if (clipRegion != null) {
            for (LineRegionClip clip : clipRegion) {
                if (clip.getTrackIndex() == trackIndex && clip.getInPoint() == inPoint) {
                    return clip;
                }
            }
        }
        return null;
    }

    /**
     * Rows stack downward in the order picture-in-picture, sticker, caption, compound caption, and
     * a row takes space only when its list is non-empty. For example, with line width 2, margin 4
     * (interval 6), an icon height of 20 and an icon margin of 2, the picture-in-picture row lands
     * at 28, sticker at 34, caption at 40 and compound caption at 46. A bottom margin of 3 then
     * gives a total height of 49.
     */
    public void update() {
        int interval = mLineWidth + mLineMargin;
        totalHeight = 0;
        if (mPipRegion != null && mPipRegion.size() > 0) {
            // The icon row is reserved only while the icon flag is on, so showPipIcon takes effect
            // on height only at the next update().
            if (!showPip) {
                totalHeight += interval;
            } else {
                totalHeight += interval + mBitmapHeight + mBitmapMargin;
            }
            mPipLineY = totalHeight;
        }
        if (mStickerRegion != null && mStickerRegion.size() > 0) {
            totalHeight += interval;
            mStickerLineY = totalHeight;
        }
        if (mCaptionRegion != null && mCaptionRegion.size() > 0) {
            totalHeight += interval;
            mCaptionLineY = totalHeight;
        }

        if (mCompoundCaptionRegion != null && mCompoundCaptionRegion.size() > 0) {
            totalHeight += interval;
            mCompoundCaptionLineY = totalHeight;
        }
        totalHeight += mViewMarginBottom;
        // setLayoutParam reads and casts the existing params, so before the view has params the
        // call is posted to run after attachment.
        if (getLayoutParams() == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    setLayoutParam();
                }
            });
        } else {
            setLayoutParam();
        }
        requestLayout();
    }


    /**
     * Only stores the flag. onDraw uses it for icons and hit rects, and update() uses it to
     * reserve the icon height.
     */
    public void showPipIcon(boolean isShow) {
        this.showPip = isShow;
    }

    public void showPip(boolean isShow) {
        this.showPipLine = isShow;
    }

    public void showOther(boolean isShow) {
        this.showOtherLine = isShow;
    }

    /**
     * The cast requires a RelativeLayout parent. The negative top margin moves the view up by its
     * full height plus the bottom margin, so it sits above the point it is laid out at.
     */
    private void setLayoutParam() {
        RelativeLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
        lp.height = totalHeight;
        lp.topMargin = -totalHeight - mViewMarginBottom;
        setLayoutParams(lp);
    }

    //将时间点转换为坐标
    public int timeToX(long time) {
        int startX = PixelPerMicrosecondUtil.durationToLength(time);
        return startX + mStartPadding;
    }


    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without consuming the down event, the matching up event would not be delivered here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //消费按下事件，以便接收后续的抬起事件
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Adding the horizontal scroll turns the touch point into content coordinates, the
            // same space the icon rects were stored in by onDraw.
            int x = (int) event.getX() + getScrollX();
            int y = (int) event.getY();
            dealWithPipClick(x, y);
        }
        return super.onTouchEvent(event);
    }

    private void dealWithPipClick(int x, int y) {
        if (mListener == null || mPipRegion == null || mPipRegion.size() <= 0) {
            return;
        }
        // Scans from the last clip back, so where icons overlap, the one drawn last (on top) gets
        // the click. Only clips whose rect was set during drawing can match, and at most one
        // listener call is made.
        for (int i = mPipRegion.size() - 1; i >= 0; i--) {
            LineRegionClip clip = mPipRegion.get(i);
            if (clip.getRect() != null && clip.getRect().contains(x, y)) {
                mListener.onPipClick(clip.getTrackIndex(), clip.getInPoint());
                break;
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int scrollX = getScrollX();
        int viewEnd = scrollX + getWidth();

        if (mPipRegion != null && mPipRegion.size() > 0) {
            for (LineRegionClip clip : mPipRegion) {
                int startX = timeToX(clip.getInPoint());
                int endX = timeToX(clip.getOutPoint());

                if (clip.bitmapAvailable() && showPip) {
                    // mIconRect is a scratch rect reused for every clip. The icon is centred
                    // horizontally on the clip's start and spans from the top of the view to the
                    // icon height.
                    mIconRect.set(startX - mBitmapWidth / 2, 0, startX + mBitmapWidth / 2, mBitmapHeight);
                    // The rect is copied onto the clip even when the icon is not drawn, and this
                    // saved rect is what touch handling tests against.
                    clip.getRect().set(mIconRect);
                    // The visible range is widened by half an icon on each side, so icons partly
                    // scrolled off either edge are still drawn.
                    if (mIconRect.left >= scrollX - mBitmapWidth / 2 && mIconRect.right < viewEnd + mBitmapWidth / 2) {
                        canvas.drawBitmap(clip.getBitmap(), null, mIconRect, mLinePaint);
                        // The cover bitmap is drawn into the same rect after the thumbnail, so it
                        // lies on top and frames it.
                        canvas.drawBitmap(mBackgroundBitmap, null, mIconRect, mLinePaint); //覆盖背景 展示边框
                    }
                }
                if (showPipLine) {
                    // Each picture-in-picture line is drawn right after its icon, so the colour is
                    // set inside the loop.
                    mLinePaint.setColor(mPipColor);
                    canvas.drawLine(startX, mPipLineY, endX, mPipLineY, mLinePaint);
                }
            }
        }

        // showOtherLine hides or shows the three non-picture-in-picture rows together. Their row
        // positions stay reserved by update() either way.
        if (showOtherLine && mCompoundCaptionRegion != null && mCompoundCaptionRegion.size() > 0) {
            mLinePaint.setColor(mCompoundCaptionColor);
            drawLines(mCompoundCaptionRegion, mCompoundCaptionLineY, canvas, scrollX, viewEnd);
        }
        if (showOtherLine && mStickerRegion != null && mStickerRegion.size() > 0) {
            mLinePaint.setColor(mStickerColor);
            drawLines(mStickerRegion, mStickerLineY, canvas, scrollX, viewEnd);
        }
        if (showOtherLine && mCaptionRegion != null && mCaptionRegion.size() > 0) {
            mLinePaint.setColor(mCaptionColor);
            drawLines(mCaptionRegion, mCaptionLineY, canvas, scrollX, viewEnd);
        }
    }

    /**
     * Draws every clip as a line from its in-point to its out-point at row y, using whatever
     * colour the caller last set on the shared paint.
     */
    private void drawLines(List<LineRegionClip> lines, int y, Canvas canvas, int viewX, int viewEndX) {
        for (LineRegionClip clip : lines) {
            int startX = timeToX(clip.getInPoint());
            int endX = timeToX(clip.getOutPoint());
            canvas.drawLine(startX, y, endX, y, mLinePaint);
        }
    }


    /**
     * Receives the track index and in-point of the clicked picture-in-picture clip, the same pair
     * used by findRegionClip to look it up.
     */
    public interface EventListener {
        void onPipClick(int trackIndex, long start);
    }

}
