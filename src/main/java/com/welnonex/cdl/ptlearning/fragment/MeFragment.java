/*
 * Shows a static menu whose four rows each open a URL from string resources in a browser through
 * BeanHelper. initView registers the fragment as the click listener for those rows, and onClick
 * maps each row id to its URL resource; nothing is loaded over the network. sendEmail builds a
 * plain-text send intent addressed to TagUtil.CONTACT_EMAIL and shows it in an app chooser.
 */
package com.welnonex.cdl.ptlearning.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.base.BaseFragment;
import com.welnonex.cdl.ptlearning.helper.BeanHelper;
import com.welnonex.cdl.ptlearning.util.TagUtil;

public class MeFragment extends BaseFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView(view);
        initData();
    }

    @Override
    public void onClick(View view) {
        // Each row id maps to its own URL resource; other ids are ignored.
        switch (view.getId()) {
            case R.id.lyt_item_01:
                BeanHelper.openWebBrowser(getContext(), getContext().getString(R.string.me_item_01_url));
                break;
            case R.id.lyt_item_02:
                BeanHelper.openWebBrowser(getContext(), getContext().getString(R.string.me_item_02_url));
                break;
            case R.id.lyt_item_03:
                BeanHelper.openWebBrowser(getContext(), getContext().getString(R.string.me_item_03_url));
                break;
            case R.id.lyt_item_um:
                BeanHelper.openWebBrowser(getContext(), getContext().getString(R.string.me_um_url));
                break;
        }
    }

    private void initView(View view) {
        // The fragment itself receives the clicks for all four rows.
        v(view, R.id.lyt_item_01, this);
        v(view, R.id.lyt_item_02, this);
        v(view, R.id.lyt_item_03, this);
        v(view, R.id.lyt_item_um, this);
    }

    private void initData() {

    }

    /**
     * Starts a chooser, so the user picks a mail app each time; the recipient is a constant, and
     * both the subject and the chooser title come from string resources.
     */
    private void sendEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");// 纯文本邮件
        String[] to = {TagUtil.CONTACT_EMAIL};// 邮件接受地址，要传字符串数组
        String subject = getString(R.string.ContactUS);// 邮件主题
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startActivity(Intent.createChooser(intent, getString(R.string.SelectMailApp)));
    }

}
