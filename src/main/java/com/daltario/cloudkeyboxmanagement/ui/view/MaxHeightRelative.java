/*
 * Applies the same height cap to a RelativeLayout, reading it from the MaxHeightRecyclerView
 * attribute set so both views take the same XML attribute.
 */
package com.daltario.cloudkeyboxmanagement.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.daltario.cloudkeyboxmanagement.R;

public class MaxHeightRelative extends RelativeLayout {

    private int mMaxHeight;
    int widthMeasureSpec;


    public MaxHeightRelative(Context context) {
        super(context);
    }

    public MaxHeightRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRelative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        mMaxHeight = a.getLayoutDimension(0, mMaxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.widthMeasureSpec = widthMeasureSpec;
        // When the cap is positive it replaces the parent's height spec with AT_MOST, so the
        // layout shrinks to its children up to the cap.
        heightMeasureSpec = mMaxHeight > 0 ?
                MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setmMaxHeight(int mMaxHeight) {
        this.mMaxHeight = mMaxHeight;
        // The new cap applies on the next measure pass of this view.
        invalidate();
    }
}
