/*
 * ListView that sets its measured width to the largest of its current children's widths and a
 * width set from outside, while keeping the height the ListView measured.
 */
package com.telrolio.sonarx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WrapListView extends ListView {
    /**
     * This width only grows inside onMeasure, since each pass keeps the larger value, and
     * setListWidth overwrites it.
     */
    private int mWidth = 0;
    public WrapListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public WrapListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();
        // 宽度取子View测量宽度与已设宽度中的最大值
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            int width = getChildAt(i).getMeasuredWidth();
            mWidth = mWidth > width ? mWidth : width;
        }
        // 重新设置大小
        setMeasuredDimension(mWidth, height);
    }
    /**
     * 设置ListView显示的宽度
     * @param width
     */
    protected void setListWidth(int width) {
        mWidth = width;
        System.out.println("setWidth");
    }
}
