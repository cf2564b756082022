/*
 * Renders each ThemeContent as two text lines and two buttons whose order follows the audio type,
 * and highlights the row at the play position. The owning screen sets the play position and audio
 * type through the setters; convert reads both fields only while binding, so rows show a change
 * only after they are rebound.
 */
package com.welnonex.cdl.ptlearning.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.activity.ThemeContentActivity;
import com.welnonex.cdl.ptlearning.entity.ThemeContent;

import java.util.List;

public class ThemeContentListAdapter extends BaseQuickAdapter<ThemeContent, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no row is highlighted until a position is set.
     */
    private int mPlayPosition = -1;
    private int mAudioType;//1 PT 2 CN
    public ThemeContentListAdapter(List<ThemeContent> list) {
        super(R.layout.item_list_theme_content, list);
    }

    public void setPlayPosition(int playPosition) {
        this.mPlayPosition = playPosition;
    }

    public void setAudioType(int audioType) {
        this.mAudioType = audioType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeContent item) {
        TextView tvUp = helper.getView(R.id.tv_up);
        TextView tvDown = helper.getView(R.id.tv_down);
        // With AUDIO_TYPE_PT the upper line is Portuguese and the lower Chinese; with
        // AUDIO_TYPE_CN the two swap, and the button labels below follow the same order.
        tvUp.setText(mAudioType == ThemeContentActivity.AUDIO_TYPE_PT ? item.getContent_pt() : item.getContent_cn());
        tvDown.setText(mAudioType == ThemeContentActivity.AUDIO_TYPE_CN ? item.getContent_pt() : item.getContent_cn());

        // Both lines share one selected state, so the whole row highlights when its adapter
        // position equals mPlayPosition.
        tvUp.setSelected(helper.getAdapterPosition() == mPlayPosition);
        tvDown.setSelected(helper.getAdapterPosition() == mPlayPosition);

        Button btnUp = helper.getView(R.id.btn_up);
        Button btnDown = helper.getView(R.id.btn_down);
        btnUp.setText(mAudioType == ThemeContentActivity.AUDIO_TYPE_PT ? "PT" : "CN");
        btnDown.setText(mAudioType == ThemeContentActivity.AUDIO_TYPE_CN ? "PT" : "CN");

        // Taps on either button are reported through the adapter's item-child click listener
        // rather than the row click.
        helper.addOnClickListener(R.id.btn_up).addOnClickListener(R.id.btn_down);
    }
}
