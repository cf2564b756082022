/*
 * Shows theme types as a two-column grid of images loaded with Glide. Each image's height is
 * derived from the computed column width when a holder is created, so it is set once per holder
 * and not on every bind.
 */
package com.welnonex.cdl.ptlearning.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.britetix.util.MeasureUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.entity.ThemeType;
import com.welnonex.cdl.ptlearning.helper.GlideApp;
import com.welnonex.cdl.ptlearning.helper.ViewHelper;

import java.util.List;

public class ThemeTypeGridAdapter extends BaseQuickAdapter<ThemeType, BaseViewHolder> {
    public ThemeTypeGridAdapter(List<ThemeType> list) {
        super(R.layout.item_grid_theme_type, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);

        // 两列网格，减去三道间距后取一半作为单项宽度
        int itemWidth = (MeasureUtils.getScreenWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.default_space_smaller) * 3) / 2;
        // For example, a 1080px screen with a 10px spacing gives (1080 - 30) / 2 = 525px width,
        // which ViewHelper turns into the image height.
        int itemHeight = ViewHelper.getThemeTypeGridFormatHeight(itemWidth);
        // Header, loading, footer and empty holders are not data rows, so only data rows get their
        // image height set.
        if (viewType != BaseQuickAdapter.HEADER_VIEW
                && viewType != BaseQuickAdapter.LOADING_VIEW
                && viewType != BaseQuickAdapter.FOOTER_VIEW
                && viewType != BaseQuickAdapter.EMPTY_VIEW) {
            // mContext here is the context inherited from BaseQuickAdapter, and the width above
            // uses the full screen width, not the RecyclerView's width.
            ImageView iv = holder.itemView.findViewById(R.id.iv);
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            lp.height = itemHeight;
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeType item) {
        // The placeholder colour fills the fixed-height image until the icon arrives.
        GlideApp.with(mContext)
                .load(item.getIconPath())
                .apply(new RequestOptions().placeholder(R.color.bg_color_hint))
                .into((ImageView) helper.getView(R.id.iv));

    }
}
