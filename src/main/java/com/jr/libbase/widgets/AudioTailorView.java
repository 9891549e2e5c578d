/*
 * Shows a fixed-width selection window over a horizontally scrolling, decorative waveform, so a
 * span of an audio clip can be picked. initData takes times in microseconds. It sizes the window
 * from the screen width, derives a microseconds-per-pixel scale, and adds header padding, waveform
 * bars and footer padding. After layout it scrolls to the start time and attaches the scroll
 * listener. Scrolling shifts the span by the scale times the offset, updates both time labels and
 * reports the new bounds to AudioStateCallback. setSeekBarProgress moves the playback line inside
 * the window.
 */
package com.jr.libbase.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.jr.libbase.R;
import com.veltatix.base.utils.FormatUtils;
import com.veltatix.base.utils.ScreenUtils;
import com.veltatix.base.utils.SizeUtils;

import java.util.Random;

/**
 * 音频剪切
 */
public class AudioTailorView extends RelativeLayout {
    private TextView startTime;
    private TextView endTime;
    private HorizontalScrollView hsScroll;
    private LinearLayoutCompat llScrollContent;

    private RelativeLayout rlSelectRect;
    private View vLine;

    ///表头长度
    private int HEADER_WIDTH = SizeUtils.dp2px(50);
    ///总长
    private long totalDuration = 0;
    ///选择框的时长
    private long duration = 0;
    /**
     * These are the initial span bounds. Later scrolling reports new bounds through the callback
     * without writing these fields.
     */
    private long trimOut = 0;
    private long trimIn = 0;
    /**
     * Window width in pixels: the screen width minus two header paddings and two 11dp margins.
     */
    private int selectRectWidth = 0;
    //多少微秒一个像素
    private long time = 0;

    public AudioTailorView(Context context) {
        super(context);
        init(context);
    }

    public AudioTailorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioTailorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Inflating with this view as parent makes the layout's children its own. The views the other
     * methods update are then cached.
     */
    private void init(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_audio_tailor, this);
        startTime = inflate.findViewById(R.id.startTime);
        endTime = inflate.findViewById(R.id.endTime);
        hsScroll = inflate.findViewById(R.id.hs_scroll);
        llScrollContent = inflate.findViewById(R.id.ll_scroll_content);
        rlSelectRect = inflate.findViewById(R.id.rl_select_rect);
        vLine = inflate.findViewById(R.id.v_line);
    }

    /**
     * 初始化视图 时间单位微秒
     *
     * @param trimIn    起始时间
     * @param trimOut   结束时间
     * @param totalDuration 总长
     */
    public void initData(long trimIn, long trimOut, long totalDuration) {
        this.trimIn = trimIn;
        this.trimOut = trimOut;
        this.totalDuration = totalDuration;
        // The span length stays fixed from here on, because scrolling only moves where it starts.
        // trimOut must exceed trimIn, since initView divides by this value.
        this.duration = trimOut - trimIn;
        initView();
    }


    private void initView() {
        startTime.setText(FormatUtils.microsecond2Time(trimIn));
        endTime.setText("/" + FormatUtils.microsecond2Time(trimOut));
        // With a 1080px screen at density 3, HEADER_WIDTH is 150px and 11dp is 33px, giving 1080 -
        // 300 - 66 = 714px.
        selectRectWidth = (ScreenUtils.getScreenWidth() - HEADER_WIDTH * 2) - SizeUtils.dp2px(11) * 2;
        // The whole clip is drawn at the window's scale. A 60s clip with a 15s span on a 714px
        // window gives 4 × 714 = 2856px.
        int contentWidth = (int) (((float) totalDuration / (float) duration) * selectRectWidth);
        // Integer division truncates: 15,000,000µs over 714px gives 21008µs per pixel. A span
        // shorter than the window's pixel count gives 0, and the later scroll divides by this.
        time = duration / (long) selectRectWidth;
        ViewGroup.LayoutParams layoutParams = rlSelectRect.getLayoutParams();
        layoutParams.width = selectRectWidth;
        rlSelectRect.setLayoutParams(layoutParams);
        //添加留白头
        View header = new View(getContext());
        // Blank padding of HEADER_WIDTH goes before the waveform, and the footer adds the same
        // after it. This lets the scroll range run past both ends of the clip.
        header.setLayoutParams(new LinearLayoutCompat.LayoutParams(HEADER_WIDTH, 10));
        llScrollContent.addView(header);
        //添加波形图
        LinearLayout wave = new LinearLayout(getContext());
        wave.setOrientation(LinearLayout.HORIZONTAL);
        wave.setLayoutParams(new LinearLayoutCompat.LayoutParams(contentWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        llScrollContent.addView(wave);
        //add Content
        int len = contentWidth / 150;
        Random random = new Random();
        for (int i = 0; i < len; i++) {
            View view = new View(getContext());
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(contentWidth / len, ViewGroup.LayoutParams.MATCH_PARENT);
            if (i == 0) {
                view.setBackgroundResource(R.mipmap.audio_clip_volume);
            } else {
                // Bars after the first pick one of two images at random, so the waveform is not
                // drawn from the audio.
                int nextInt = random.nextInt(2);
                if (nextInt == 0) {
                    view.setBackgroundResource(R.mipmap.audio_clip_volume);

                } else {
                    view.setBackgroundResource(R.mipmap.audio_clip_volume2);

                }
            }
            view.setLayoutParams(params);
            wave.addView(view);
        }
        //添加留白
        View footer = new View(getContext());
        footer.setLayoutParams(new LinearLayoutCompat.LayoutParams(HEADER_WIDTH, 10));
        llScrollContent.addView(footer);
        // post defers this until layout, so the content has a measured width to scroll within. The
        // listener is attached afterwards, so this first scroll is not reported.
        hsScroll.post(() -> {
            // trimIn 30,000,000µs at 21008µs per pixel scrolls to 1428px.
            hsScroll.scrollTo((int) (trimIn / time), 0);
            initListener();
        });

    }

    private void initListener() {
        // The scroll-change listener needs Android M. Below it, the labels and callback keep their
        // first values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hsScroll.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // The start comes back from pixels, so truncation shows. 1428px × 21008µs gives
                // 29,999,424µs, not 30,000,000.
                long st = scrollX * time;
                long end = st + duration;
                startTime.setText(FormatUtils.microsecond2Time(st));
                endTime.setText("/" + FormatUtils.microsecond2Time(end));
                if (audioStateCallback != null) {
                    audioStateCallback.audioProgress(st, end);
                }
            });
        }

    }

    /**
     * 设置播放进度
     *
     * @param progress 播放进度（百分比）
     */
    public void setSeekBarProgress(int progress) {
        // Maps a 0-100 percentage onto the selection width. For example, 714 * 50 / 100 gives
        // 357px.
        int position = selectRectWidth * progress / 100;
        // The shift is relative to the line's laid-out position. Progress outside 0 to 100 places
        // it outside the window.
        vLine.setTranslationX(position);
    }

    /**
     * Optional. When it is null, scroll updates only change the labels.
     */
    private AudioStateCallback audioStateCallback;

    public void setAudioStateCallback(AudioStateCallback audioStateCallback) {
        this.audioStateCallback = audioStateCallback;
    }

    /**
     * Receives the start and end in microseconds on each scroll change.
     */
    public interface AudioStateCallback {
        void audioProgress(long startTime, long endTime);
    }
}
