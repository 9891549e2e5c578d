/*
 * Builds the editor in code as a vertical stack: a text field, a row of color swatches, a
 * horizontally scrolling font strip and a cancel/ok row. Every user action goes to the one
 * CompoundCaptionListener held in mListener, and each call is skipped while no listener is set.
 * setData fills the text field and the font strip from a caption clip. The mSettingText flag keeps
 * that fill from being sent back as if the user had typed it.
 */
package com.veltatix.myvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatix.engine.bean.MeicamCompoundCaptionClip;
import com.veltatix.engine.bean.MeicamCompoundCaptionItem;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.interfaces.BottomEventListener;

import java.util.List;

/**
 * Edits the selected part of a compound caption: its text, its color and its font. Changes go to
 * the listener as they are made; ok and cancel close the editor with apply true or false.
 */
public class MYCompoundCaptionEditView extends LinearLayout {
    /**
     * Each string both paints its swatch through Color.parseColor and is passed unchanged to
     * onColorChange, so every entry must be a format parseColor accepts.
     */
    private static final String[] COLORS = {"#FFFFFFFF", "#FF000000", "#FFFF0000", "#FFFFFF00", "#FF00FF00", "#FF0000FF"};
    private final EditText mEtText;
    private final LinearLayout mLlFont;
    private CompoundCaptionListener mListener;
    /**
     * True only while setData writes the text field, so afterTextChanged can tell the view's own
     * writes from typing.
     */
    private boolean mSettingText;

    public MYCompoundCaptionEditView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mEtText = new EditText(context);
        addView(mEtText);
        LinearLayout colors = new LinearLayout(context);
        for (String color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(Color.parseColor(color));
            swatch.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onColorChange(color);
                }
            });
            // Width 0 with weight 1 splits the row evenly, so each of the six swatches takes a
            // sixth of the width, at 80 pixels tall.
            colors.addView(swatch, new LayoutParams(0, 80, 1));
        }
        addView(colors);
        // The font strip sits in a HorizontalScrollView so a long font list scrolls sideways
        // instead of being squeezed.
        HorizontalScrollView fontScroll = new HorizontalScrollView(context);
        mLlFont = new LinearLayout(context);
        fontScroll.addView(mLlFont);
        addView(fontScroll);
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss(false));
        buttons.addView(cancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView ok = new TextView(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> dismiss(true));
        buttons.addView(ok, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons);
        // Reports every edit; setData's own setText also fires this watcher, and the flag checked
        // below filters that out.
        mEtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without the mSettingText check, loading a clip would send its current text to
                // the listener as if the user had typed it.
                if (!mSettingText && mListener != null) {
                    mListener.onCaptionTextChange(s.toString());
                }
            }
        });
    }

    /**
     * Shows the selected part of captionClip. A null font list keeps the fonts shown, and a
     * negative keyboard height keeps the current one.
     */
    public void setData(MeicamCompoundCaptionClip captionClip, List<IBaseInfo> fontList, int keyboardHeight) {
        // The item is looked up by the clip's selected index; when that yields null the field is
        // emptied rather than failing.
        MeicamCompoundCaptionItem item = captionClip.getCaptionItem(captionClip.getItemSelectedIndex());
        // The flag is set and cleared around setText because the watcher runs synchronously inside
        // that call.
        mSettingText = true;
        mEtText.setText(item == null ? "" : item.getText());
        mSettingText = false;
        if (fontList != null) {
            // Old font entries are removed first, so calling setData again with a list does not
            // stack duplicates.
            mLlFont.removeAllViews();
            for (IBaseInfo info : fontList) {
                TextView font = new TextView(getContext());
                font.setText(info.getName());
                font.setPadding(20, 20, 20, 20);
                font.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onItemClick(info, false);
                    }
                });
                mLlFont.addView(font);
            }
        }
        // Zero still applies and clears the bottom padding; only a negative value leaves the
        // padding as it is.
        if (keyboardHeight >= 0) {
            setKeyboardHeight(keyboardHeight);
        }
    }

    /** Keeps the editor above a soft keyboard of this height. */
    public void setKeyboardHeight(int keyboardHeight) {
        // Only the bottom padding changes; the other three sides keep their current values.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), keyboardHeight);
    }

    public void setListener(CompoundCaptionListener listener) {
        mListener = listener;
    }

    /**
     * Both buttons end here: cancel passes false and ok passes true.
     */
    private void dismiss(boolean apply) {
        if (mListener != null) {
            mListener.onDismiss(apply);
        }
    }

    /**
     * Hears the editor; a listener overrides the events it needs.
     */
    public abstract static class CompoundCaptionListener extends BottomEventListener {
        /** The color chosen, as #AARRGGBB. */
        public void onColorChange(String color) {
        }

        /**
         * Receives the whole new text after each edit, not just the changed range.
         */
        public void onCaptionTextChange(String content) {
        }
    }
}
