/*
 * Binds each News item to a row inflated from item_list_news, showing its title and release date;
 * BaseQuickAdapter inflates the rows and calls convert once for each row it binds.
 */
package com.welnonex.cdl.ptlearning.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.entity.News;

import java.util.List;

public class NewsListAdapter extends BaseQuickAdapter<News, BaseViewHolder>{

    private Context mContext;

    public NewsListAdapter(Context context, List<News> list) {
        super(R.layout.item_list_news, list);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        // Both texts are set straight from the item, so a null title or date shows as an empty
        // field and the row is still bound.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_date, item.getRelease_date())
        ;
    }

}
