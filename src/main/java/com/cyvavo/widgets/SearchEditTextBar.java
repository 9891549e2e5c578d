/*
 * Builds a search field out of an inflated layout holding a search icon, an EditText and a clear
 * icon, and styles it from attributes read into fields before inflation. Those fields are applied
 * by setViewValue at construction, and setStyle can refill them from a style resource and apply
 * them again. A TextWatcher reports every text change to the listener and shows the clear icon
 * only while there is text. The keyboard's search action and taps on the clear icon are also
 * reported through OnEditTextChangeListener.
 */
package com.cyvavo.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.cyvavo.R;

public class SearchEditTextBar extends LinearLayout {

    Context nContext;
    View nRootView;
    ImageView nIvSearch;
    EditText nEditText;
    ImageView nIvClear;
    OnEditTextChangeListener nOnEditTextChangeListener;

    /**
     * Style values filled by obtainAttributes and applied by setViewValue; for the icon sizes, -1
     * means the attribute was absent and the size from the inflated layout is kept.
     */
    Drawable searchBarBg;
    int searchBarPadding;
    String hint;
    float edittextFontSize;
    int edittextFontColor;
    Drawable ivSearchDrawable;
    int ivSearchWidth;
    int ivSearchHeight;
    Drawable ivClearDrawable;
    int ivClearWidth;
    int ivClearHeight;

    public SearchEditTextBar(Context context) {
        this(context,null);
    }

    public SearchEditTextBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        nContext = context;
        init(attrs);
    }

    public EditText getEditText(){
        return nEditText;
    }

    public void setOnEditTextChangeListener(OnEditTextChangeListener l){
        nOnEditTextChangeListener = l;
    }

    /**
     * setViewValue needs both the fields read by obtainAttributes and the views found after
     * inflation, so it runs last.
     */
    private void init(AttributeSet attrs){
        TypedArray attributes = nContext.obtainStyledAttributes(attrs, R.styleable.SearchEditTextBar);

        obtainAttributes(attributes);

        LayoutInflater.from(nContext).inflate(R.layout.lib_search_edittext_bar,this);
        // inflate attaches the layout's root under this bar, so child 0 is that root, and the
        // icons and field are looked up inside it.
        nRootView = getChildAt(0);
        nIvSearch = nRootView.findViewById(R.id.iv_search);
        nEditText = nRootView.findViewById(R.id.et_search);
        nIvClear = nRootView.findViewById(R.id.iv_clear);

        initListener();
        setViewValue();
    }

    private void initListener(){
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Fires for every change, including text set from code; the clear icon's
                // setText("") reaches here as onInput("").
                if(nOnEditTextChangeListener != null){
                    nOnEditTextChangeListener.onInput(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear icon in step with the text: visible for any non-empty text and
                // GONE (taking no space) once it is empty.
                if(!TextUtils.isEmpty(s.toString())){
                    nIvClear.setVisibility(View.VISIBLE);
                }else {
                    nIvClear.setVisibility(View.GONE);
                }
            }
        };

        nEditText.addTextChangedListener(watcher);

        nEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is reported; any other editor action reaches no callback.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (nOnEditTextChangeListener != null) {
                        nOnEditTextChangeListener.onImeActionSearch(v.getText().toString());
                    }
                }

                // Returning false leaves the event unhandled, so the framework's default handling
                // for the action still runs after the callback.
                return false;
            }
        });
    }

    private void setViewValue(){

        if(searchBarBg != null){
            nRootView.setBackgroundDrawable(searchBarBg);
        }

        nRootView.setPadding(searchBarPadding,0,searchBarPadding,0);

        setSearchImageAttributes(nIvSearch);
        setEditTextAttributes();
        setIvClearAttributes(nIvClear);
        
    }

    private void obtainAttributes(TypedArray ta){
        try{
            // The numbers are positions in the generated R.styleable.SearchEditTextBar array, so
            // they must match that array's order for each value to land in the right field.
            hint = ta.getString(7);
            searchBarBg = ta.getDrawable(0);
            // Defaults when the attribute is absent: 6dp padding, 12dp text converted to pixels,
            // white text, and -1 for every icon size.
            searchBarPadding = (int)ta.getDimension(1, SizeUtils.dp2px(6));
            edittextFontSize = ta.getDimension(6, SizeUtils.dp2px(12));
            edittextFontColor = ta.getColor(5,nContext.getResources().getColor(R.color.white));
            ivSearchDrawable = ta.getDrawable(9);
            ivSearchWidth = (int)ta.getDimension(10, -1);
            ivSearchHeight = (int)ta.getDimension(8, -1);
            ivClearDrawable = ta.getDrawable(3);
            ivClearWidth = (int)ta.getDimension(4, -1);
            ivClearHeight = (int)ta.getDimension(2, -1);
        }finally {
            // Recycled in finally, so the TypedArray is released even if a read throws.
            ta.recycle();
        }

    }

    private void setEditTextAttributes(){

        // getDimension already returned pixels, so the size is set in PX to avoid scaling it
        // again; 12dp at density 3 arrives as 36 and is set as 36 px.
        nEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,edittextFontSize);
        nEditText.setTextColor(edittextFontColor);
        nEditText.setHint(hint);

    }

    private void setSearchImageAttributes(ImageView ivSearch){
        if(ivSearchDrawable != null){
            ivSearch.setImageDrawable(ivSearchDrawable);
        }

        // A size of 0 counts as given because only -1 is treated as absent.
        if(ivSearchWidth > -1 || ivSearchHeight > -1){
            // The cast requires the icon's parent in the inflated layout to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivSearch.getLayoutParams();
            if(ivSearchWidth > -1){
                lp.width = ivSearchWidth;
            }

            if(ivSearchHeight > -1){
                lp.height = ivSearchHeight;
            }

            ivSearch.setLayoutParams(lp);
        }
    }

    private void setIvClearAttributes(ImageView ivClear){
        if(ivClearDrawable != null){
            ivClear.setImageDrawable(ivClearDrawable);
        }

        if(ivClearWidth > -1 || ivClearHeight > -1){
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivClear.getLayoutParams();
            if(ivClearWidth > -1){
                lp.width = ivClearWidth;
            }

            if(ivClearHeight > -1){
                lp.height = ivClearHeight;
            }

            ivClear.setLayoutParams(lp);
        }

        // Emptying the text runs the watcher first (onInput("") and the icon hidden), and only
        // then is onEditTextClear called.
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                nEditText.setText("");
                if(nOnEditTextChangeListener != null){
                    nOnEditTextChangeListener.onEditTextClear();
                }
            }
        });

    }

    /**
     * Every field is read again, so an attribute missing from this style falls back to its default
     * rather than keeping the earlier value.
     */
    public void setStyle(int resId){
        TypedArray attributes = getContext().obtainStyledAttributes(resId,R.styleable.SearchEditTextBar);
        obtainAttributes(attributes);
        setViewValue();
    }

    /**
     * Each callback is skipped while no listener has been set.
     */
    public interface OnEditTextChangeListener{
        void onInput(String keyWord);

        void onEditTextClear();

        void onImeActionSearch(String keyWord);
    }
}
