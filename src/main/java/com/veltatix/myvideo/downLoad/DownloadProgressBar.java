/*
 * ProgressBar that draws its percentage as white text centred over the bar. setProgress updates
 * the bar and rebuilds the "N%" string against getMax(). onDraw measures that string and draws it
 * after the bar. The text stays empty until the first setProgress.
 */
package com.veltatix.myvideo.downLoad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.veltatix.base.utils.SizeUtils;

public class DownloadProgressBar extends ProgressBar {
    private Paint mPaint;
    private String mProgress;
    private Context mContext;
    public DownloadProgressBar(Context context) {
        super(context);
        mContext = context;
        initText();
    }

    public DownloadProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initText();
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initText();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        setText(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        this.mPaint.getTextBounds(this.mProgress, 0, this.mProgress.length(), rect);
        float mTextSize = SizeUtils.sp2px(12);
        this.mPaint.setTextSize(mTextSize);
        // Subtracting the text bounds' centre from the view's centre puts the text's visual middle
        // at the middle of the bar.
        int x = getWidth() / 2 - rect.centerX();
        int y = getHeight() / 2 - rect.centerY();
        canvas.drawText(this.mProgress, x, y, this.mPaint);
    }

    //初始化，画笔
    private void initText() {
        this.mPaint = new Paint();
        this.mPaint.setColor(0xFFFFFFFF);
        this.mProgress = "";
    }

    //设置文字内容
    private void setText(int progress) {
        // Scales against getMax() with integer division: progress 50 of max 200 gives "25%", and
        // fractions are truncated.
        int i = (progress * 100) / getMax();
        this.mProgress =  i + "%";
    }
}
