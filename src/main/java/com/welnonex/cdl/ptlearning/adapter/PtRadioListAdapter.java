/*
 * Fills item_list_ptradio rows with a PtRadio's remark and a title picked by the current app
 * language, asking LanguageUtil which language is active each time a row is bound.
 */
package com.welnonex.cdl.ptlearning.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.entity.PtRadio;
import com.welnonex.cdl.ptlearning.impl.SimpleHandleLanguageCallback;
import com.welnonex.cdl.ptlearning.util.LanguageUtil;

import java.util.List;

public class PtRadioListAdapter extends BaseQuickAdapter<PtRadio, BaseViewHolder> {

    public PtRadioListAdapter(List<PtRadio> list) {
        super(R.layout.item_list_ptradio, list);

    }

    @Override
    protected void convert(BaseViewHolder helper, PtRadio item) {
        // The builder is final so the anonymous callback can append to it; whichever language
        // callback LanguageUtil invokes decides which title ends up in it.
        final StringBuilder title = new StringBuilder();
        LanguageUtil.handleLanguage(new SimpleHandleLanguageCallback() {
            @Override
            public void onTraditionalChinese() {
                title.append(item.getTitle());
            }
            @Override
            public void onSimplifiedChinese() {
                title.append(item.getTitle());
            }

            @Override
            public void onPortuguese() {
                title.append(item.getP_title());
            }
        });
        helper.setText(R.id.tv_remark, item.getRemark())
            .setText(R.id.tv_title, title.toString());
    }
}
