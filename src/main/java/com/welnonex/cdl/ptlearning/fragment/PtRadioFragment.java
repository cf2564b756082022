/*
 * Shows a paged list of radio items in a pull-to-refresh RecyclerView, with a tab header that
 * switches which feed id the list is loaded from. initView wires the refresh gesture and layout;
 * initData builds the adapter, adds the tab header, hooks load-more and posts the first refresh.
 * refreshData runs the request on a worker, takes paging info from the first response row and
 * hands list updates back through ThreadUtils.post. mPage, mBeanList and mRadioId are the state
 * shared between these steps, and a tab tap changes mRadioId and replaces the list with page 0 of
 * that feed.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.activity.PtRadioWebActivity;
import com.welnonex.cdl.ptlearning.adapter.PtRadioListAdapter;
import com.welnonex.cdl.ptlearning.adapter.decoration.LinearItemDecoration;
import com.welnonex.cdl.ptlearning.base.BaseFragment;
import com.welnonex.cdl.ptlearning.entity.PtRadio;
import com.welnonex.cdl.ptlearning.impl.SimpleHandleLanguageCallback;
import com.welnonex.cdl.ptlearning.util.LanguageUtil;
import com.welnonex.cdl.ptlearning.util.NetUtil;
import com.welnonex.cdl.ptlearning.view.CustomLoadMoreView;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 葡文广播
 */
public class PtRadioFragment extends BaseFragment {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private PtRadioListAdapter mAdapter;


    private List<PtRadio> mBeanList;
    /**
     * Page index last reported by the server; it is not reset on a tab switch, but a refresh
     * requests page 0 anyway and the reply overwrites it.
     */
    private int mPage;

    private TabLayout mTabLayout;
    /**
     * Assigned only by the two tab listeners in addAdapterHeader, and read by refreshData when its
     * worker runs.
     */
    private String mRadioId = "10236"; //10236 葡文，10239 中文
    /**
     * Tab positions in the header's TabLayout passed to setTabClickListener; a position with no
     * tab gets no listener.
     */
    private final int TAB_PT_INDEX = 0;
    private final int TAB_CN_INDEX = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ptradio, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView must run first, since initData sets the adapter on mRecyclerView and posts a
        // refresh that uses mSwipeRefreshLayout.
        initView(view);
        initData();
    }

    private void initView(View view) {
        mSwipeRefreshLayout = v(view, R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_app);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }
        });
        mRecyclerView = v(view, R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new LinearItemDecoration(getResources().getDimensionPixelSize(R.dimen.default_space_small)));
    }

    private void initData() {
        // The adapter is built on this list, so refreshData fills and clears it in place; it is
        // only assigned here.
        mBeanList = new ArrayList<>();
        mAdapter = new PtRadioListAdapter(mBeanList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                // A StringBuilder is used because the anonymous callback cannot assign a captured
                // local, only mutate it. Chinese settings take getTitle and Portuguese takes
                // getP_title; if none of these three callbacks runs, the title stays empty.
                final StringBuilder title = new StringBuilder();
                LanguageUtil.handleLanguage(new SimpleHandleLanguageCallback() {
                    @Override
                    public void onTraditionalChinese() {
                        title.append(mBeanList.get(position).getTitle());
                    }

                    @Override
                    public void onSimplifiedChinese() {
                        title.append(mBeanList.get(position).getTitle());
                    }

                    @Override
                    public void onPortuguese() {
                        title.append(mBeanList.get(position).getP_title());
                    }
                });

                PtRadio bean = mBeanList.get(position);
                // NetUtil.PT_RADIO_WEB is used as a format string with the item's message id
                // substituted in.
                String bodyUrl = String.format(NetUtil.PT_RADIO_WEB, bean.getMsg_id());

                // Passes both the language-chosen title and the item's getCurrentLocalTitle to the
                // web page.
                PtRadioWebActivity.start(getContext(), title.toString(), bean.getCurrentLocalTitle(), bodyUrl);
            }
        });
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_list_emptyview, null));
        // Needs mAdapter already built, and assigns mTabLayout, which setTabClickListener reads.
        addAdapterHeader();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshData(false);
            }
        }, mRecyclerView);

        // The initial load shows the spinner and fetches page 0 for the feed set as the initial
        // mRadioId.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                refreshData(true);
            }
        });
    }

    private void addAdapterHeader() {
        // The inflated header holds the TabLayout whose tabs choose the feed.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_list_news_header, null);
        mAdapter.addHeaderView(view);

        mTabLayout = v(view, R.id.tabLayout);

        // The listener is on the tab view's click, so tapping a tab sets the feed id and reloads
        // page 0 even when that tab is already selected.
        setTabClickListener(TAB_PT_INDEX, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRadioId = "10236";
                refreshData(true);
            }
        });
        setTabClickListener(TAB_CN_INDEX, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRadioId = "10239";
                refreshData(true);
            }
        });

    }

    // TabLayout.Tab keeps its view in a private field, so reach it by reflection
    private void setTabClickListener(int position, final View.OnClickListener listener) {
        // Any reflection failure, such as the field not being found, is caught and printed,
        // leaving that tab without a click listener.
        try {
            TabLayout.Tab tab = mTabLayout.getTabAt(position);
            if (tab != null) {
                // getDeclaredField on tab.getClass() finds only fields declared on that exact
                // class, not on its superclasses.
                Field viewField = tab.getClass().getDeclaredField("view");
                viewField.setAccessible(true);
                final View view = (View) viewField.get(tab);
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one page for the current mRadioId on a worker: isRefresh true requests page 0 and
     * replaces the list, false requests mPage + 1 and appends.
     */
    private void refreshData(boolean isRefresh) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    Map<String, String> paramsMap = new HashMap<>();
                    // mRadioId is read when the worker runs, so the request uses whichever tab was
                    // tapped last.
                    paramsMap.put("id", mRadioId);
                    // Example: after a reply with pageis 2, a load-more sends 3 while a refresh
                    // sends 0.
                    paramsMap.put("pageis", String.valueOf(isRefresh ? 0 : mPage + 1));
                    paramsMap.put("pagelimit", NetUtil.PAGE_LIMIT);

                    String result = NetUtil.syncPostForm(NetUtil.JsonpListPageUrl, paramsMap);

                    JSONObject jsonObject = new JSONObject(result);
                    // the first row carries the paging info
                    JSONObject firstData = jsonObject.getJSONArray("rows").getJSONObject(0);
                    final int pageis = firstData.getInt("pageis");
                    final int maxpage = firstData.getInt("maxpage");

                    final List<PtRadio> list = NetUtil.analyzeList(jsonObject.getString("rows"), PtRadio.class);

                    // Drops the paging row so it is not shown as an item; an empty rows array has
                    // already thrown at getJSONObject(0) and ends in the catch block.
                    list.remove(0);

                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // mPage takes the page the server reports, not the one requested.
                            mPage = pageis;
                            if (isRefresh) {
                                mBeanList.clear();
                            }
                            mBeanList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            // Example: pageis 1 with maxpage 4 keeps load-more open; pageis 4 with
                            // maxpage 4 ends it.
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
                            // A failed refresh keeps the current list and only stops the spinner
                            // in finally; a failed load-more switches the footer to its failed
                            // state.
                            if (!isRefresh) {
                                mAdapter.loadMoreFail();
                            }
                        }
                    });

                } finally {
                    // Posted on both the success and failure paths, so the spinner from a pull, a
                    // tab tap or initData is cleared either way.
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
