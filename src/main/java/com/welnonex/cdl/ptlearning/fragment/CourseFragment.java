/*
 * Shows a paged list of news entries fetched from a list endpoint: pulling to refresh reloads page
 * 0, and scrolling to the end loads the next page. onViewCreated builds the views first and then
 * the adapter, because initData attaches the adapter to the RecyclerView created in initView.
 * refreshData runs the request on a background thread through ThreadUtils.execute. It posts each
 * change to mBeanList, mPage and the adapter back through ThreadUtils.post, so those are only
 * modified inside posted runnables. Tapping an entry opens it either in a browser or in
 * WebActivity, as decided by BeanHelper.
 */
package com.welnonex.cdl.ptlearning.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseFragment extends BaseFragment implements View.OnClickListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private NewsListAdapter mAdapter;
    private List<News> mBeanList;
    /**
     * Last page index the server reported in the paging row, not a count of loaded pages; a
     * load-more request asks for mPage + 1.
     */
    private int mPage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initData needs mRecyclerView and mSwipeRefreshLayout, which initView assigns, so the
        // order of these two calls matters.
        initView(view);
        initData();
    }

    @Override
    public void onClick(View view) {
    }

    private void initView(View view) {
        mSwipeRefreshLayout = v(view, R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull always reloads from page 0 and replaces the current list.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }
        });

        mRecyclerView = v(view, R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new LinearItemDecoration(getResources().getDimensionPixelSize(R.dimen.divider_size),
                getResources().getColor(R.color.color_divider)));
    }

    /**
     * The adapter is given mBeanList itself, so refreshData only has to change that list and call
     * notifyDataSetChanged.
     */
    private void initData() {
        mPage = 0;
        mBeanList = new ArrayList<>();
        mAdapter = new NewsListAdapter(getContext(), mBeanList);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used directly as an index into mBeanList, which is the same list
                // the adapter shows.
                News bean = mBeanList.get(position);
                if (BeanHelper.isOpenWebBrowser(bean.getAppsrunmethod(), bean.getRealurl())) {
                    BeanHelper.openWebBrowser(getContext(), bean.getRealurl());
                } else {
                    // Pages that are not sent to the browser open in-app, titled with the course
                    // tab string, at Msg_funclink followed by the entry id.
                    WebActivity.start(getContext(), getString(R.string.main_tab_course), bean.getCurrentLocalTitle(),
                            NetUtil.Msg_funclink
                                    + bean.getId());
                }
            }
        });
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_list_emptyview, null));
        mRecyclerView.setAdapter(mAdapter);
        // Keeps BaseQuickAdapter from triggering load-more while the items do not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Passing false makes the request ask for page mPage + 1 and append the results
                // instead of replacing the list.
                refreshData(false);
            }
        }, mRecyclerView);

        // Deferred through ThreadUtils.post, so the spinner and the first load start after view
        // setup has returned.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                refreshData(true);
            }
        });
    }

    /**
     * Fetches one page and applies it on the posted runnable. For example, with mPage 2, a
     * load-more sends pageis "3". If the reply says pageis 3 and maxpage 5, then mPage becomes 3
     * and more loading stays enabled. Once pageis reaches 5, the adapter shows the end of the
     * list.
     */
    private void refreshData(final boolean isRefresh) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("id", "5982");
                    params.put("pageis", String.valueOf(isRefresh ? 0 : (mPage + 1)));
                    params.put("pagelimit", NetUtil.PAGE_LIMIT);
                    params.put("fieldlike", "keyword");
                    params.put("searchdata", "培訓資訊");
                    params.put("langsel", LanguageUtil.getLanguageCode());
                    JSONObject result = new JSONObject(NetUtil.syncPostForm(
                            NetUtil.JsonpListPageUrl, params));
                    JSONArray rows = result.getJSONArray("rows");
                    // the first row carries the paging info, not a news item
                    JSONObject paginationJson = rows.getJSONObject(0);
                    final int pageis = paginationJson.getInt("pageis");
                    final int maxpage = paginationJson.getInt("maxpage");
                    // The whole rows array is parsed, so element 0 is the paging row and must be
                    // removed on the next line before display.
                    final List<News> newsList = NetUtil.analyzeList(result.getString("rows"), News.class);
                    newsList.remove(0);
                    for (News bean : newsList) {
                        // The release date shown is start_date with its time part dropped,
                        // reformatted from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd.
                        bean.setRelease_date(TimeUtils.string2String(bean.getStart_date(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                    }
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // mPage changes only on success, so a failed load-more retries the
                            // same page next time.
                            mPage = pageis;
                            if (isRefresh) {
                                mBeanList.clear();
                            }
                            mBeanList.addAll(newsList);
                            mAdapter.notifyDataSetChanged();
                            if (pageis < maxpage) {
                                mAdapter.loadMoreComplete();
                            } else {
                                // Reached when pageis equals or exceeds maxpage; false keeps the
                                // end-of-list view visible.
                                mAdapter.loadMoreEnd(false);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // A failed refresh leaves the existing list untouched; only a
                            // load-more puts the adapter into its failed state.
                            if (!isRefresh) {
                                mAdapter.loadMoreFail();
                            }
                        }
                    });
                } finally {
                    // Runs on success and on failure, so the spinner is always cleared.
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
