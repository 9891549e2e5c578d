/*
 * Shows a script in a TextView, splits it into one RecyclerView row per laid-out line, and uses a
 * Handler to move the highlight down one row and scroll the list by one row height every
 * scrollTime milliseconds. While isStart is set, the color swatches, speed bar and font bar each
 * drop the pending tick, change their setting and queue a fresh one. A font change also rebuilds
 * the rows from the relaid text, which restarts from the first line. Dragging the scale icon
 * resizes the scroll area between a measured default and a maximum derived from bottomView's
 * position. Double taps, the edit icon and the end of the script are reported through OnCallback.
 */
package com.cyvavo.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jr.libbase.extension.CharSequenceKt;
import com.jr.libbase.utils.constant.ArrayKeys;
import com.cyvavo.R;
import com.veltatix.base.utils.SizeUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.capturemodule.adapter.TeleprompterColorAdapter;
import com.veltatix.capturemodule.adapter.TeleprompterWordAdapter;
import com.veltatix.capturemodule.bean.WordBean;
import com.veltatix.third.pop.widget.DragScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TeleprompterView extends RelativeLayout {


    private DragScrollView svTeleprompter;
    private AppCompatTextView tvTeleprompter;
    private ConstraintLayout clContent;
    private LinearLayoutCompat llTip;
    private LinearLayoutCompat llOperate;
    private RecyclerView rvColor;
    private AppCompatImageView ivEdit;
    private AppCompatImageView ivSet;
    private AppCompatImageView ivScale;
    private LinearLayoutCompat llSet;
    private AppCompatSeekBar sbScroll;
    private AppCompatSeekBar sbFont;
    private RecyclerView rvWord;
    private String textContent = "";
    /**
     * Delay in milliseconds between line advances; starts at 4000 and is replaced from the speed
     * bar's list.
     */
    private Long scrollTime = 4*1000L;
    /**
     * Set by scrollText(true) and cleared only by scrollText(false); the listeners queue a new
     * tick only while it is set, and reaching the last line leaves it set.
     */
    private boolean isStart = false;
    /**
     * Lower and upper bounds for the drag resize; both start at 142dp and are replaced when
     * measuredTeleprompterHeight's posted task runs.
     */
    private int teleprompterContentDefaultHeight = SizeUtils.dp2px(142);
    private int teleprompterContentMaxHeight = SizeUtils.dp2px(142);
    /**
     * Time of the tap that opened the current double-tap window, or -1 before any tap; shared by
     * the row, tip and text tap handlers.
     */
    private long lastBackPressTime = -1L;
    private TeleprompterColorAdapter teleprompterColorAdapter;
    private TeleprompterWordAdapter wordAdapter;
    private List<WordBean> wordList = new ArrayList<>();
    /**
     * Index of the highlighted row; setWordListAdapter and scrollToTop set it back to 0.
     */
    private int selectPosition = 0;
    //item的高度
    private int viewItemHeight = 0;
    /**
     * Raw screen Y and scroll-area height captured on ACTION_DOWN of a resize drag, and reset to 0
     * on ACTION_UP.
     */
    private int lastY;
    private int lastHeight = 0;

    /**
     * Created with Handler's no-argument constructor, so ticks run on the looper of the thread
     * that constructs this view.
     */
    private MyHandler mHandler = new MyHandler(this);
    private View bottomView;

    /**
     * 编辑的回调接口
     */
    private OnCallback onCallback;
    /**
     * bottomView is read only by the posted height measurement, so it affects the maximum height
     * only if it is set before that task runs, or before a later reMeasure that actually measures.
     */
    public void setOnCallback(View bottomView,OnCallback onCallback) {
        this.bottomView = bottomView;
        this.onCallback = onCallback;
    }

    public TeleprompterView(Context context) {
        this(context,null);
    }

    public TeleprompterView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The layout must be inflated and its views found before initTeleprompterSet attaches adapters
     * and listeners to them.
     */
    public TeleprompterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTeleprompterView(context);
        initTeleprompterSet();
    }



    /**
     * Holds the view through a WeakReference, so queued ticks do not keep the view reachable; once
     * it has been collected, a tick does nothing.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<TeleprompterView> content;

        private MyHandler(TeleprompterView content) {
            this.content = new WeakReference<>(content);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TeleprompterView teleprompterView = content.get();
            if (teleprompterView != null) {
                // Message 0 advances one line and queues the next one. It stops being queued once
                // the last line is highlighted, so scrolling ends there, and the message after
                // that tells the callback the script has ended.
                if (msg.what == 0) {
                    try {
                        Log.d("devuser", "handleMessage selectPostion: " + teleprompterView.selectPosition);
                        // With no rows, size() - 1 is -1, so the first tick goes straight to
                        // onEnd.
                        if (teleprompterView.selectPosition < teleprompterView.wordList.size() - 1) {
                            if (teleprompterView.selectPosition == 0) {
                                //滚动的高度需要用item的高度
                                View view = teleprompterView.wordAdapter.getViewByPosition(teleprompterView.rvWord, 0, R.id.tv_word);
                                if (view != null) {
                                    teleprompterView.viewItemHeight = view.getHeight();
                                } else {
                                    teleprompterView.viewItemHeight = 100;
                                }
                            }
                            Log.d("devuser", "handleMessage viewItemHeight: " + teleprompterView.viewItemHeight);
                            teleprompterView.rvWord.scrollBy(0, teleprompterView.viewItemHeight);
                            // The next tick is queued before the highlight moves, so an exception
                            // in the updates below still leaves scrolling running; an exception
                            // thrown earlier in this branch leaves no tick queued.
                            this.sendEmptyMessageDelayed(0, teleprompterView.scrollTime);
                            teleprompterView.wordAdapter.getData().get(teleprompterView.selectPosition).setSelect(false);
                            teleprompterView.wordAdapter.notifyItemChanged(teleprompterView.selectPosition);
                            teleprompterView.selectPosition = teleprompterView.selectPosition + 1;
                            teleprompterView.wordAdapter.getData().get(teleprompterView.selectPosition).setSelect(true);
                            teleprompterView.wordAdapter.notifyItemChanged(teleprompterView.selectPosition);
                        } else if (teleprompterView.onCallback != null) {
                            teleprompterView.onCallback.onEnd();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initTeleprompterView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_teleprompter,this);

        svTeleprompter = findViewById(R.id.sv_teleprompter);
        tvTeleprompter = findViewById(R.id.tv_teleprompter);
        clContent = findViewById(R.id.cl_content);
        llTip = findViewById(R.id.ll_tip);
        llOperate = findViewById(R.id.ll_operate);
        rvColor = findViewById(R.id.rv_color);
        ivEdit = findViewById(R.id.iv_edit);
        ivSet = findViewById(R.id.iv_set);
        ivScale = findViewById(R.id.iv_scale);
        llSet = findViewById(R.id.ll_set);
        sbScroll = findViewById(R.id.sb_scroll);
        sbFont = findViewById(R.id.sb_font);
        rvWord = findViewById(R.id.rv_word);

    }

    /**
     * 计算实施提词器的最大与默认高度
     */
    private void measuredTeleprompterHeight(){
        // Posted so that the heights read come from a completed layout pass.
        svTeleprompter.post(()->{
            teleprompterContentDefaultHeight = svTeleprompter.getHeight();
            Log.d("devuser", "默认高度：" + teleprompterContentDefaultHeight+"最大高度："+teleprompterContentMaxHeight);
            if (bottomView != null){
                int[] l = new int[2];
                clContent.getLocationOnScreen(l);
                int clt = l[1];
                int clHeight = clContent.getHeight();
                int[] l1 = new int[2];
                bottomView.getLocationOnScreen(l1);
                int bvh = l1[1];
                // Adds the free gap between the content's bottom and bottomView's top, less 70dp;
                // for example, default 400, content top 200 and height 600 (bottom 800),
                // bottomView top 1100 and 70dp = 210 px give 400 + 300 - 210 = 490.
                teleprompterContentMaxHeight = teleprompterContentDefaultHeight + (bvh - clt - clHeight) - SizeUtils.dp2px(70);
                Log.d("devuser",clt+"-->"+clHeight+"---"+bvh+"最大高度："+teleprompterContentMaxHeight);
            }
        });
    }

    /**
     * 提词器设置
     */
    private void initTeleprompterSet() {
        measuredTeleprompterHeight();

        //初始为隐藏状态
        llSet.post(()-> llSet.setVisibility(View.GONE));
        // The span count equals the number of colors, so all the swatches sit in a single row.
        rvColor.setLayoutManager(new GridLayoutManager(getContext(),ArrayKeys.INSTANCE.getTeleprompterColors().size()));
        teleprompterColorAdapter = new TeleprompterColorAdapter(R.layout.item_teleprompter_color);
        rvColor.setAdapter(teleprompterColorAdapter);
        teleprompterColorAdapter.setNewData(ArrayKeys.INSTANCE.getTeleprompterColors());
        // Drops the pending tick, recolors the highlighted row, then queues a fresh tick, so the
        // current line gets a full scrollTime again.
        teleprompterColorAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isStart){
                mHandler.removeMessages(0);
            }
            wordAdapter.setTvSelectColor((int)adapter.getData().get(position));
            wordAdapter.notifyItemChanged(selectPosition);
            if (isStart){
                mHandler.sendEmptyMessageDelayed(0,scrollTime);
            }
        });

        rvWord.setLayoutManager(new LinearLayoutManager(getContext()));
        wordAdapter = new TeleprompterWordAdapter(R.layout.item_teleprompter_word);
        rvWord.setAdapter(wordAdapter);

        wordAdapter.setOnItemClickListener((adapter, view, position) -> {
            long currentTimeMillis = System.currentTimeMillis();
            // The second tap within 800 ms of the stored tap opens the editor without updating the
            // stored time; for example, taps at 1000, 1500 and 2000 ms store 1000, open the
            // editor, then store 2000.
            if (lastBackPressTime == -1 || currentTimeMillis - lastBackPressTime >= 800) {
                lastBackPressTime = currentTimeMillis;
            } else {
                jumpToTextEdit();
            }
        });
        // Uses the same shared timestamp, so a tap here and a tap on a row or on the text within
        // 800 ms also count as a double tap.
        llTip.setOnClickListener(v -> {
            long currentTimeMillis = System.currentTimeMillis();
            if (lastBackPressTime == -1 || currentTimeMillis - lastBackPressTime >= 800) {
                lastBackPressTime = currentTimeMillis;
            } else {
                jumpToTextEdit();
            }
        });
        tvTeleprompter.setOnClickListener(v -> {
            long currentTimeMillis = System.currentTimeMillis();
            if (lastBackPressTime == -1 || currentTimeMillis - lastBackPressTime >= 800) {
                lastBackPressTime = currentTimeMillis;
            } else {
                jumpToTextEdit();
            }
        });
        ivEdit.setOnClickListener(v -> {
            jumpToTextEdit();
        });
        ivSet.setOnClickListener(v -> {
            // With no script the panel is left as it is and a toast is shown, throttled by
            // Utils.isFastClick.
            if (TextUtils.isEmpty(textContent)){
                if (!Utils.isFastClick()) {
                    CharSequenceKt.showToast("请添加提词文案！");
                }
                return;
            }
            if (llSet.getVisibility() == View.VISIBLE){
                llSet.setVisibility(View.GONE);
            }else {
                llSet.setVisibility(View.VISIBLE);
            }
        });
        // Resizes the scroll area by the finger's vertical travel since ACTION_DOWN, measured in
        // raw screen coordinates.
        ivScale.setOnTouchListener((v,event)->{
            switch (event.getAction()) {
                // 手指移动到view的位置
                case MotionEvent.ACTION_DOWN:
                    lastHeight = svTeleprompter.getHeight();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    lastY = 0;
                    lastHeight = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // For example, a start height of 400 with the finger moving from Y 900 to 1000
                    // gives 500. The minimum is applied first, so if the maximum is below the
                    // default, the maximum wins.
                    int totalY = (int) (event.getRawY() - lastY) + lastHeight;
                    if (totalY < teleprompterContentDefaultHeight){
                        totalY = teleprompterContentDefaultHeight;
                    }
                    if (totalY > teleprompterContentMaxHeight){
                        totalY = teleprompterContentMaxHeight;
                    }
                    ViewGroup.LayoutParams layoutParams = svTeleprompter.getLayoutParams();
                    layoutParams.height = totalY;
                    svTeleprompter.setLayoutParams(layoutParams);
                    svTeleprompter.requestLayout();
                    break;
                default:
                    break;
            }
            // Returning true consumes ACTION_DOWN, so MOVE and UP keep coming to this listener.
            return true;
        });

        sbScroll.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Scrolling pauses while the bar is being dragged and is requeued when the drag
                // ends.
                if (isStart) {
                    mHandler.removeMessages(0);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // progress is used directly as a list index, so the bar's maximum must not exceed
                // the list's last index.
                scrollTime = ArrayKeys.INSTANCE.getTeleprompterScroll().get(progress);
                if (isStart) {
                    mHandler.removeMessages(0);
                    mHandler.sendEmptyMessageDelayed(0, scrollTime);
                }
            }
        });

        sbFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (isStart) {
                    mHandler.removeMessages(0);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // setTextSize(float) takes scaled pixels (sp), so the list values are read as sp.
                tvTeleprompter.setTextSize(ArrayKeys.INSTANCE.getTeleprompterFontSizes().get(progress));
                tvTeleprompter.post(() -> {
                    wordAdapter.setTvSize(ArrayKeys.INSTANCE.getTeleprompterFontSizes().get(progress));
                    setWordListAdapter();
                    if (isStart) {
                        mHandler.removeMessages(0);
                        mHandler.sendEmptyMessageDelayed(0, scrollTime);
                    }
                });

            }
        });

    }


    /**
     * 设置word的适配器
     */
    private void setWordListAdapter() {
        // Each row's text is one line as the TextView wraps it at its current width and size, so
        // this must run after that view has laid out textContent.
        wordList.clear();
        selectPosition = 0;
        Layout layout = tvTeleprompter.getLayout();
        int startPosition = 0;
        // getLineCount is 0 while the TextView has no layout, and the loop then builds no rows.
        for (int i = 0; i < tvTeleprompter.getLineCount(); i++) {
            // getLineEnd gives the offset just past the line, including trailing spaces; for
            // "Hello world foo" wrapped after "Hello ", the ends 6 and 15 give the rows "Hello "
            // and "world foo".
            int endPosition = layout.getLineEnd(i);
            String line = textContent.substring(startPosition, endPosition);
            WordBean wordBean = new WordBean();
            wordBean.setWord(line);
            wordBean.setSelect(i == 0);
            wordList.add(wordBean);
            startPosition = endPosition;
        }
        rvWord.scrollToPosition(0);
        wordAdapter.setNewData(wordList);
    }

    /**
     * 界面滚动到顶端
     */
    public void scrollToTop(){
        try {
            if (wordAdapter.getData() != null && !wordAdapter.getData().isEmpty()){
                rvWord.scrollToPosition(0);
                wordAdapter.getData().get(selectPosition).setSelect(false);
                wordAdapter.notifyItemChanged(selectPosition);
                selectPosition = 0;
                wordAdapter.getData().get(selectPosition).setSelect(true);
                wordAdapter.notifyItemChanged(selectPosition);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 向提词器滚动区域设置文案
     */
    public void setTeleprompterData(String script) {
        // An empty or null script is ignored, and the current text and rows stay.
        if (TextUtils.isEmpty(script)){
            return;
        }
        textContent = script;
        if (llTip.getVisibility() == View.VISIBLE) {
            llTip.setVisibility(View.GONE);
        }
        tvTeleprompter.setText(textContent);
        tvTeleprompter.post(() -> {
            setWordListAdapter();
        });

    }

    /**
     * 设置是否启动滚动
     */
    public void scrollText(boolean isScroll) {
        if (isScroll && textContent != null && !textContent.isEmpty()) {
            if (selectPosition != 0) {
                scrollToTop();
            }
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, scrollTime);
            isStart = true;
        } else if (!isScroll) {
            mHandler.removeMessages(0);
            isStart = false;
        }
    }

    /**
     * 展示隐藏操作区域
     */
    public void showOperateView(boolean isShow){
        if (isShow){
            llOperate.setVisibility(View.VISIBLE);
        }else {
            llOperate.setVisibility(View.GONE);
        }
    }

    /**
     * 重新计算提词器高度
     */
    public void reMeasure(){
        // Measures again only when the earlier pass read a height of 0.
        if (teleprompterContentDefaultHeight == 0){
            measuredTeleprompterHeight();
        }
    }

    /**
     * 跳转到文案编辑界面
     */
    private void jumpToTextEdit(){
        if (onCallback != null){
            onCallback.onEdit();
        }
    }

    /**
     * Both methods default to no-ops, so an implementer overrides only the ones it needs.
     */
    public interface OnCallback{
        default void onEdit() {
        }

        /** The last line has had its time: the script has ended. */
        default void onEnd() {
        }
    }

}
