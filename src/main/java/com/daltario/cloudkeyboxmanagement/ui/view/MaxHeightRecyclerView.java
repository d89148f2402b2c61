/*
 * Caps a RecyclerView's height. A maximum read from layout attributes, or set in code, replaces
 * the parent's height spec with an AT_MOST limit, so short content wraps and longer content is
 * held to the cap.
 */
package com.daltario.cloudkeyboxmanagement.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.daltario.cloudkeyboxmanagement.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;
    int widthMeasureSpec;


    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Index 0 of the styleable is read with the current value (0) as default; a result that is
        // not positive, such as match_parent or wrap_content, means no cap.
        mMaxHeight = a.getLayoutDimension(0, mMaxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.widthMeasureSpec = widthMeasureSpec;
        // With a cap of 600 px, content needing 900 px measures at 600 and content needing 400
        // measures at 400; the parent's own height spec is not consulted.
        heightMeasureSpec = mMaxHeight > 0 ?
                MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setmMaxHeight(int mMaxHeight) {
        this.mMaxHeight = mMaxHeight;
        // The new cap applies on the next measure pass.
        invalidate();
    }
}
