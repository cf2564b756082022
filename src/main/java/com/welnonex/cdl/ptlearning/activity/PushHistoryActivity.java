/*
 * Shows the push-message history as a paged list with pull-to-refresh and load-more. initData
 * builds the adapter over mBeanList, then starts a first refresh. Both pull-to-refresh and
 * load-more call refreshData, which sends the page request inside ThreadUtils.execute. Each change
 * to the list, the adapter or the spinner is posted back through ThreadUtils.post. mPage holds the
 * next page to request and is advanced only after a successful response.
 */
package com.welnonex.cdl.ptlearning.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.britetix.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.adapter.PushHistoryAdapter;
import com.welnonex.cdl.ptlearning.adapter.decoration.LinearItemDecoration;
import com.welnonex.cdl.ptlearning.base.BaseActivity;
import com.welnonex.cdl.ptlearning.entity.PushMsg;
import com.welnonex.cdl.ptlearning.helper.BeanHelper;
import com.welnonex.cdl.ptlearning.impl.SimpleHandleResultCallback;
import com.welnonex.cdl.ptlearning.util.LanguageUtil;
import com.welnonex.cdl.ptlearning.util.NetUtil;
import com.welnonex.cdl.ptlearning.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推送历史
 */
public class PushHistoryActivity extends BaseActivity {

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView mRecyclerView;

    /**
     * The adapter is built over this same list instance, so items are added or cleared here and
     * then announced with notifyDataSetChanged.
     */
    private List<PushMsg> mBeanList;
    private PushHistoryAdapter mAdapter;

    /**
     * Starts at 1; after a successful refresh it is 2, and it grows by one with each successful
     * load-more.
     */
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushhistory);
        initView();
        initData();
    }

    private void initView() {
        mSwipeRefreshLayout = v(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }
        });

        mRecyclerView = v(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new LinearItemDecoration(getResources().getDimensionPixelSize(R.dimen.divider_size), getResources().getColor(R.color.color_divider)));
    }

    private void initData() {

        mPage = 1;

        mBeanList = new ArrayList<>();
        mAdapter = new PushHistoryAdapter(this,mBeanList);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mBeanList directly because the adapter shows that same
                // list.
                PushMsg pushMsg = mBeanList.get(position);
                // A null or empty button_content makes the click do nothing; otherwise the value
                // is passed to BeanHelper.openWebBrowser.
                if(pushMsg.getButton_content()!=null&&!pushMsg.getButton_content().equals("")){
                    BeanHelper.openWebBrowser(PushHistoryActivity.this, pushMsg.getButton_content());
                }
            }
        });
        // The empty view appears when mBeanList holds no items, for example when a refresh returns
        // an empty "data" array.
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_list_emptyview,null));
        mRecyclerView.setAdapter(mAdapter);

        //加载更多之前是否检测page_size>item_size
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshData(false);
            }
        }, mRecyclerView);

        //首次进入，自动刷新
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // Calling setRefreshing(true) only shows the spinner and does not fire the
                // OnRefreshListener, so refreshData(true) is called here by hand.
                mSwipeRefreshLayout.setRefreshing(true);
                refreshData(true);
            }
        });
    }

    private void refreshData(final boolean isRefresh) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {

                Map<String, String> map = new HashMap<>();
                // A refresh always asks for page 1, whatever mPage holds; load-more asks for
                // mPage.
                map.put("page", String.valueOf(isRefresh ? 1 : mPage));
                map.put("length", NetUtil.PAGE_LIMIT);
                map.put("app_id", "cdl");
                map.put("client_type", "android");
                map.put("language", LanguageUtil.getPushLanguageCode());

                NetUtil.handleResuleWithException(NetUtil.PushHistoryUrl, map, new SimpleHandleResultCallback() {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        // "data" holds the page's items, and "propertys"."pages" holds the total
                        // page count; both are read from the callback's result object.
                        JSONArray jsonArray = result.getJSONArray("data");

                        JSONObject propertiesObj = result.getJSONObject("propertys");
                        final int maxpage = propertiesObj.getInt("pages");

                        final List<PushMsg> pushMsgList = NetUtil.analyzeList(jsonArray.toString(), PushMsg.class);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // 刷新时从第1页重新计数
                                mPage = isRefresh ? 2 : mPage + 1;
                                // On refresh the old items are dropped, so the list holds only
                                // page 1's items; on load-more they are appended.
                                if (isRefresh) {
                                    mBeanList.clear();
                                }
                                mBeanList.addAll(pushMsgList);
                                mAdapter.notifyDataSetChanged();
                                // mPage has already been advanced to the next page here. Once it
                                // passes maxpage, load-more is ended.
                                if (mPage <= maxpage) {
                                    mAdapter.loadMoreComplete();
                                } else {
                                    mAdapter.loadMoreEnd(false);
                                }
                            }
                        });
                    }

                    @Override
                    public void loadMoreComplete() {

                    }

                    @Override
                    public void loadMoreFail() {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // A failed refresh only stops the spinner, through onFinally; the
                                // load-more footer is switched to its failed state only when the
                                // request was a load-more.
                                if (!isRefresh) {
                                    mAdapter.loadMoreFail();
                                }
                            }
                        });
                    }

                    @Override
                    public void loadMoreEnd() {

                    }
                    @Override
                    public void onFinally() {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // This runs on both success and failure, so the pull-to-refresh
                                // spinner never stays on.
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                    }
                });
            }
        });
    }
}
