/*
 * Shows push messages as rows with their content and send date, and shows a bracketed detail
 * button only when the message carries button content.
 */
package com.welnonex.cdl.ptlearning.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.entity.PushMsg;

import java.util.List;

public class PushHistoryAdapter extends BaseQuickAdapter<PushMsg, BaseViewHolder>{

    private Context mContext;

    public PushHistoryAdapter(Context context, List<PushMsg> list) {
        super(R.layout.item_list_pushmsg, list);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushMsg item) {
        // In this adapter library setGone takes a visibility flag, so true shows the button and
        // false removes it from the layout; null or empty button_content takes the hiding branch.
        if (item.getButton_content() != null && !item.getButton_content().equals("")) {
            // The label falls back to the pushmsg_btn_detail string when button is null or empty;
            // a button value of "Open" gives "[ Open ]".
            helper.setText(R.id.tv_title, item.getContent())
                    .setText(R.id.tv_date, item.getSend_date())
                    .setGone(R.id.tv_btn_detail, true)
                    .setText(R.id.tv_btn_detail, (item.getButton() != null && !item.getButton().equals("")) ? ("[ "+item.getButton()+" ]") : ("[ "+mContext.getString(R.string.pushmsg_btn_detail)+" ]"))
            ;
        } else {
            helper.setText(R.id.tv_title, item.getContent())
                    .setText(R.id.tv_date, item.getSend_date())
                    .setGone(R.id.tv_btn_detail, false);
        }
    }
}
