/*
 * Spaces the items of a vertical linear list by a fixed gap below each item except the last, and
 * paints that gap with a solid divider colour drawn over the children. getItemOffsets reserves the
 * same strips that onDrawOver fills, so both depend on mItemOffset.
 */
package com.welnonex.cdl.ptlearning.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性布局Item间局
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private int mItemOffset;

    private int mDividerColor;
    private Paint mPaint;

    /**
     * The default is a 4px gap with colour 0, which is fully transparent, so the divider is
     * invisible.
     */
    public LinearItemDecoration() { this(4);}

    public LinearItemDecoration(int itemOffset) {
        this(itemOffset, 0);
    }

    public LinearItemDecoration(int itemOffset, int dividerColor) {
        this(itemOffset, dividerColor, false);
    }

    public LinearItemDecoration(int itemOffset, int dividerColor, boolean showBound) {
        super();
        this.mItemOffset = itemOffset;
        this.mDividerColor = dividerColor;
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(mDividerColor);
    }


    /**
     * itemView 的 margin，设置
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //最后一项不需要 bottom
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        int itemPosition = parent.getChildAdapterPosition(view);
        // Comparing against getItemCount leaves the final adapter item without a bottom gap; with
        // 5 items, position 4 gets 0 and positions 0 to 3 get the offset.
        int bottom = itemPosition == manager.getItemCount() - 1 ? 0: mItemOffset;
        outRect.set(0, 0, 0, bottom);
    }

    /**
     * 绘制分割线
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            // Stopping before the last attached child means n visible children get n - 1 dividers.
            if (i == childCount - 1) {
                break;
            }
            View childView = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();
            // The divider starts below the child's bottom margin and is mItemOffset pixels tall,
            // covering the strip reserved by getItemOffsets.
            int top = childView.getBottom() + layoutParams.bottomMargin;
            int bottom = top + mItemOffset;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
