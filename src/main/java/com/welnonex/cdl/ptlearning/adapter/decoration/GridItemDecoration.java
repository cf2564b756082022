/*
 * Gives grid items spacing so that outer edges get the full offset and inner gaps are split
 * between neighbours, skipping a configurable number of leading header positions.
 */
package com.welnonex.cdl.ptlearning.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格布局的Item装饰
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration{

    private int mItemOffsets;
    private int mHeaderCount = 0;

    public GridItemDecoration(int offsets) {
        this.mItemOffsets = offsets;
    }

    public void setHeaderCount(int count) {
        this.mHeaderCount = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Shifting by the header count makes the first real item position 0; headers return early
        // with no offsets.
        int position = parent.getChildLayoutPosition(view) - mHeaderCount;
        if (position < 0) {
            return;
        }
        // The cast means this decoration needs a GridLayoutManager.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int left, top = 0, right, bottom = mItemOffsets;
        if (position < spanCount) {
            top = mItemOffsets;
        }
        // Example with 3 spans and offset 20: position 0 gets 20 left and 10 right, 1 gets 10 and
        // 10, and 2 gets 10 and 20, so each inner gap totals 20.
        if (position % spanCount == 0) {
            left = mItemOffsets;
            right = mItemOffsets / 2;
        } else if ((position + 1) % spanCount == 0) {
            left = mItemOffsets / 2;
            right = mItemOffsets;
        } else {
            // 横向间距是纵向的一半
            left = mItemOffsets / 2;
            right = mItemOffsets / 2;
        }
        outRect.set(left, top, right, bottom);
    }
}
