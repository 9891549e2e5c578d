// Stand-in for com.lxj.xpopup.core.BasePopupView (XPopup library).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

/** A popup laid over the activity's content, holding the layout of getImplLayoutId(), removed again on dismiss. */
public class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private boolean showing;
    private Integer oldNavigationBarColor;
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once the layout is inflated, before the popup first shows. */
    protected void onCreate() {
    }

    protected int contentGravity() {
        return Gravity.CENTER;
    }

    protected FrameLayout.LayoutParams popupLayoutParams(ViewGroup parent) {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public Activity getActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::show);
            return this;
        }
        Activity activity = getActivity();
        if (showing || activity == null || activity.isFinishing()) {
            return this;
        }
        if (!created) {
            if (getImplLayoutId() != 0) {
                View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                LayoutParams lp = (LayoutParams) content.getLayoutParams();
                if (lp.gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
                    lp.gravity = contentGravity();
                }
                addView(content, lp);
            }
            created = true;
            onCreate();
        }
        ViewGroup parent = activity.findViewById(android.R.id.content);
        setBackgroundColor(popupInfo.shadowBgColor);
        // Shown at once without the fade and slide animations XPopup plays, so onShow runs
        // straight away.
        parent.addView(this, popupLayoutParams(parent));
        showing = true;
        if (popupInfo.navigationBarColor != null) {
            oldNavigationBarColor = activity.getWindow().getNavigationBarColor();
            activity.getWindow().setNavigationBarColor(popupInfo.navigationBarColor);
        }
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (popupInfo.dismissOnBackPressed) {
                        dismiss();
                    }
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        EditText input = popupInfo.autoOpenSoftInput ? firstEditText(this) : null;
        if (input != null) {
            input.requestFocus();
            input.post(() -> inputMethodManager().showSoftInput(input, 0));
        }
        onShow();
        return this;
    }

    /** Runs each time the popup has been put on the screen. */
    protected void onShow() {
    }

    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::dismiss);
            return;
        }
        if (!showing) {
            return;
        }
        inputMethodManager().hideSoftInputFromWindow(getWindowToken(), 0);
        Activity activity = getActivity();
        if (oldNavigationBarColor != null && activity != null) {
            activity.getWindow().setNavigationBarColor(oldNavigationBarColor);
            oldNavigationBarColor = null;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            // Removed at once without XPopup's dismiss animation, so onDismiss and the callback
            // run straight away.
            parent.removeView(this);
        }
        released();
        if (popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            created = false;
        }
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
    }

    /** Runs each time the popup has been taken off the screen. */
    protected void onDismiss() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The activity's window went away with the popup still on it.
        released();
    }

    private void released() {
        showing = false;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside
                && !insideContent(event.getX(), event.getY())) {
            dismiss();
        }
        // The shade takes every touch, so nothing under the popup is reached.
        return true;
    }

    private boolean insideContent(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom()) {
                return true;
            }
        }
        return false;
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstEditText(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
