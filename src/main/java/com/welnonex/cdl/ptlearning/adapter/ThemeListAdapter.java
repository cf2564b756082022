/*
 * Binds each Theme's title into an item_list_theme row; BaseQuickAdapter does the inflating and
 * calls convert for each row.
 */
package com.welnonex.cdl.ptlearning.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.entity.Theme;

import java.util.List;

public class ThemeListAdapter extends BaseQuickAdapter<Theme, BaseViewHolder> {
    public ThemeListAdapter(List<Theme> list) {
        super(R.layout.item_list_theme, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Theme item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
