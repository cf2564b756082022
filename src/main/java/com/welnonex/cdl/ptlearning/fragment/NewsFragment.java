/*
 * Shows a paged news list in a pull-to-refresh RecyclerView and opens a tapped item either in an
 * external browser or in WebActivity. initView wires the refresh gesture and list layout, then
 * initData builds the adapter, hooks load-more and posts the first refresh. Both refresh and
 * load-more go through refreshData, which sends a form request on a worker, reads paging info from
 * the first response row, and hands list and adapter updates back through ThreadUtils.post. mPage
 * and mBeanList are the state shared across these calls.
 */
package com.welnonex.cdl.ptlearning.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.britetix.util.ThreadUtils;
import com.britetix.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.activity.WebActivity;
import com.welnonex.cdl.ptlearning.adapter.NewsListAdapter;
import com.welnonex.cdl.ptlearning.adapter.decoration.LinearItemDecoration;
import com.welnonex.cdl.ptlearning.base.BaseFragment;
import com.welnonex.cdl.ptlearning.entity.News;
import com.welnonex.cdl.ptlearning.helper.BeanHelper;
import com.welnonex.cdl.ptlearning.util.LanguageUtil;
import com.welnonex.cdl.ptlearning.util.NetUtil;
import com.welnonex.cdl.ptlearning.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 资讯
 */
public class NewsFragment extends BaseFragment implements View.OnClickListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private NewsListAdapter mAdapter;

    private List<News> mBeanList;
    /**
     * Page index last reported by the server: a load-more asks for mPage + 1, a refresh asks for
     * 0, and each successful reply overwrites it.
     */
    private int mPage;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView must run first, because initData sets the adapter on mRecyclerView and posts a
        // refresh that uses mSwipeRefreshLayout, both assigned in initView.
        initView(view);
        initData();
    }

    private void initView(View view) {
        mSwipeRefreshLayout = v(view, R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }
        });
        mRecyclerView = v(view, R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new LinearItemDecoration(getResources().getDimensionPixelSize(R.dimen.divider_size), getResources().getColor(R.color.color_divider)));
    }

    private void initData() {
        mPage = 0;
        // The adapter is built on this list, so later code fills and clears it in place; it is
        // only assigned here.
        mBeanList = new ArrayList<>();
        mAdapter = new NewsListAdapter(getContext(), mBeanList);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // BeanHelper decides from the item's run method and real URL whether to open an
                // external browser; otherwise the detail URL is the item id appended to
                // NetUtil.Msg_funclink, opened in WebActivity under the news tab title.
                News bean = mBeanList.get(position);

                if (BeanHelper.isOpenWebBrowser(bean.getAppsrunmethod(), bean.getRealurl())) {
                    BeanHelper.openWebBrowser(getContext(), bean.getRealurl());
                } else {
                    String bodyUrl = NetUtil.Msg_funclink + bean.getId();
                    WebActivity.start(getContext(), getString(R.string.main_tab_news), bean.getCurrentLocalTitle(), bodyUrl);
                }
            }
        });
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_list_emptyview, null));

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshData(false);
            }
        }, mRecyclerView);


        // setRefreshing(true) does not call the OnRefreshListener, so the spinner is shown and
        // refreshData(true) is called explicitly for the first load.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                refreshData(true);
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Fetches one page on a worker thread: isRefresh true requests page 0 and replaces the list,
     * false requests the page after mPage and appends to it.
     */
    private void refreshData(boolean isRefresh) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("id", "5982");
                    paramsMap.put("pageis", String.valueOf(isRefresh ? 0 : mPage + 1));
                    paramsMap.put("pagelimit", NetUtil.PAGE_LIMIT);
                    paramsMap.put("langsel", LanguageUtil.getLanguageCode());

                    String result = NetUtil.syncPostForm(NetUtil.JsonpListPageUrl, paramsMap);

                    JSONObject jsonObject = new JSONObject(result);
                    // the first row carries the paging info
                    JSONObject firstData = jsonObject.getJSONArray("rows").getJSONObject(0);
                    int pageis = firstData.getInt("pageis");
                    int maxpage = firstData.getInt("maxpage");

                    List<News> list = NetUtil.analyzeList(jsonObject.getString("rows"), News.class);
                    // Drops the paging row so only news items reach the adapter; an empty rows
                    // array has already thrown at getJSONObject(0) and ends in the catch block.
                    list.remove(0);

                    for (News dataBean : list) {

                        // Derives release_date from start_date by parsing the full date-time
                        // pattern and keeping only the year-month-day part.
                        dataBean.setRelease_date(TimeUtils.string2String(dataBean.getStart_date(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));

                    }

                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // mPage follows the page the server reports, not the one that was
                            // requested.
                            mPage = pageis;
                            if (isRefresh) {
                                mBeanList.clear();
                            }
                            mBeanList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            // Example: pageis 1 with maxpage 3 leaves load-more open so the next
                            // scroll asks for page 2; pageis 3 with maxpage 3 ends it.
                            if (pageis < maxpage) {
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd(false);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // A failed refresh leaves the current list untouched and only stops
                            // the spinner in finally; a failed load-more switches the footer to
                            // its failed state.
                            if (!isRefresh) {
                                mAdapter.loadMoreFail();
                            }
                        }
                    });

                } finally {
                    // Posted on both the success and failure paths, so a spinner started by a pull
                    // or by initData is cleared either way.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }
            }
        });
    }
}
