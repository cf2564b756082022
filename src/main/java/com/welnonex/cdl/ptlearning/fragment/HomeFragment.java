/*
 * Builds the home screen: a two-column grid of theme types below a header holding an image banner
 * and a row of indicator dots. Each refresh, from a pull or the initial posted call, starts two
 * independent background loads, getThemeDS and getADBannerDS. Each load posts its results back
 * through ThreadUtils.post, and each turns the spinner off, so whichever finishes first hides it.
 * Theme types are cached as raw JSON in SPUtils and reused when the network yields none. Their
 * names and icons are chosen for the current language. onShow and onHide start and stop the
 * banner's autoplay.
 */
package com.welnonex.cdl.ptlearning.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.britetix.util.SPUtils;
import com.britetix.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.activity.PushHistoryActivity;
import com.welnonex.cdl.ptlearning.activity.SettingActivity;
import com.welnonex.cdl.ptlearning.activity.ThemeListActivity;
import com.welnonex.cdl.ptlearning.activity.WebActivity;
import com.welnonex.cdl.ptlearning.adapter.ThemeTypeGridAdapter;
import com.welnonex.cdl.ptlearning.adapter.decoration.GridItemDecoration;
import com.welnonex.cdl.ptlearning.base.BaseFragment;
import com.welnonex.cdl.ptlearning.entity.News;
import com.welnonex.cdl.ptlearning.entity.ThemeType;
import com.welnonex.cdl.ptlearning.helper.BannerImageloader;
import com.welnonex.cdl.ptlearning.helper.BeanHelper;
import com.welnonex.cdl.ptlearning.helper.GlideApp;
import com.welnonex.cdl.ptlearning.helper.ViewHelper;
import com.welnonex.cdl.ptlearning.impl.SimpleHandleLanguageCallback;
import com.welnonex.cdl.ptlearning.impl.SimpleHandleResultCallback;
import com.welnonex.cdl.ptlearning.util.LanguageUtil;
import com.welnonex.cdl.ptlearning.util.NetUtil;
import com.welnonex.cdl.ptlearning.util.TagUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ThemeTypeGridAdapter mAdapter;
    private List<ThemeType> mBeanList;
    private Banner mBanner;
    /**
     * Banner items in the same order as passed to mBanner.update, so a banner click position
     * indexes straight into this list.
     */
    private List<News> mAdList;
    /**
     * Holds one indicator image per banner item; updateIndicator keeps exactly one of them
     * selected.
     */
    private LinearLayout mIndicatorLyt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView(view);
        initData();
    }

    @Override
    public void onClick(View view) {
        // Only the two header icons registered in initView are handled; other ids fall through.
        switch (view.getId()) {
            case R.id.leftIv:
                startActivity(new Intent(getContext(), PushHistoryActivity.class));
                break;
            case R.id.rightIv:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
        }
    }

    private void initView(View view) {
        v(view, R.id.leftIv, this);
        v(view, R.id.rightIv, this);
        mSwipeRefreshLayout = v(view, R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_app);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        mRecyclerView = v(view, R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        GridItemDecoration itemDecoration = new GridItemDecoration(getResources().getDimensionPixelSize(R.dimen.default_space_smaller));
        // The decoration is told about the single header that addHeader adds to the adapter.
        itemDecoration.setHeaderCount(1);
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    private void initData() {
        mAdList = new ArrayList<>();
        mBeanList = new ArrayList<>();
        mAdapter = new ThemeTypeGridAdapter(mBeanList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The name and id of the tapped theme type are passed on to ThemeListActivity.
                ThemeListActivity.start(getContext(), mBeanList.get(position).getName(), mBeanList.get(position).getId());
            }
        });
        // addHeader needs mAdapter, which is created above, and it runs before the adapter is
        // attached to the RecyclerView.
        addHeader();
        mRecyclerView.setAdapter(mAdapter);

        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                refreshData();
            }
        });
    }

    private void addHeader() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_theme_type_header, null);
        mBanner = v(headerView, R.id.banner);
        // The banner height comes from ViewHelper instead of the layout file.
        mBanner.getLayoutParams().height = ViewHelper.getBannerFormatHeight();
        mBanner.setImageLoader(new BannerImageloader() {
            @Override
            public void displayImage(Context context, Object o, ImageView imageView) {
                // Every item handed to the banner is a News, so the cast holds; its icon URL is
                // loaded with a colour placeholder.
                News bean = (News) o;
                String icon = bean.getIcon();
                GlideApp.with(context).load(icon).placeholder(R.color.bg_color_hint).into(imageView);
            }
        });
        mBanner.setBannerStyle(0);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                News bean = mAdList.get(position);
                if (BeanHelper.isOpenWebBrowser(bean.getAppsrunmethod(), bean.getRealurl())) {
                    BeanHelper.openWebBrowser(getContext(), bean.getRealurl());
                } else {
                    // Unlike the course list, the in-app page gets an empty first argument instead
                    // of a tab title.
                    WebActivity.start(getContext(), "", bean.getCurrentLocalTitle(),
                            NetUtil.Msg_funclink
                                    + bean.getId());
                }
            }
        });
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the indicator dots in step with the banner page.
                updateIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mIndicatorLyt = v(headerView, R.id.lyt_indicator);
        mAdapter.addHeaderView(headerView);
    }

    /**
     * Ignores positions outside the current dots; for example, with 3 dots, position 3 or -1
     * returns without changing anything. Otherwise only the dot at the given position ends up
     * selected.
     */
    private void updateIndicator(int position) {
        if (position < 0 || position > mIndicatorLyt.getChildCount() - 1) {
            return;
        }
        for (int i = 0; i < mIndicatorLyt.getChildCount(); i++) {
            mIndicatorLyt.getChildAt(i).setSelected(position == i);
        }
    }

    /**
     * The two loads are not ordered; each updates its own part of the screen when it finishes.
     */
    private void refreshData() {
        getThemeDS();
        getADBannerDS();
    }

    private void getThemeDS() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The callback below fills this list, and the emptiness check afterwards relies on
                // the callback having run before handleResuleWithException returns.
                List<ThemeType> themeTypeList = new ArrayList<>();
                NetUtil.handleResuleWithException(NetUtil.APP_INDEX_URL, null, new SimpleHandleResultCallback() {
                    @Override
                    public void onSuccess(String jsonStr) throws Exception {
                        String themeTypes = result.getString("themeTypes");
                        // The raw JSON is cached before parsing, so the fallback below can parse
                        // it again later.
                        SPUtils.put(TagUtil.TAG_THEME_TYPE_LIST, themeTypes);
                        themeTypeList.clear();
                        themeTypeList.addAll(handleThemeTypeList(themeTypes));
                    }
                });
                // fall back to the last cached theme types
                if (themeTypeList.size() == 0) {
                    String saved = SPUtils.getString(TagUtil.TAG_THEME_TYPE_LIST);
                    if (!TextUtils.isEmpty(saved)) {
                        try {
                            themeTypeList.addAll(handleThemeTypeList(saved));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Posted even when the list is empty, which clears the grid.
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mBeanList.clear();
                        mBeanList.addAll(themeTypeList);
                        mAdapter.notifyDataSetChanged();
                        // Either this load or the banner load may be the one that hides the
                        // spinner.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });
    }

    /**
     * Parses theme types and fills each one's name and iconPath for the current language.
     * StringBuilders are used because the anonymous callback cannot assign to a local variable. If
     * LanguageUtil calls none of the three callbacks, both values stay empty strings.
     */
    private List<ThemeType> handleThemeTypeList(String str) throws JSONException {
        List<ThemeType> beanList = NetUtil.analyzeList(str, ThemeType.class);
        for (ThemeType themeType : beanList) {
            StringBuilder iconPath = new StringBuilder();
            StringBuilder name = new StringBuilder();
            LanguageUtil.handleLanguage(new SimpleHandleLanguageCallback() {
                @Override
                public void onTraditionalChinese() {
                    iconPath.append(themeType.getIcon_tw_path());
                    name.append(themeType.getName_tw());
                }

                @Override
                public void onSimplifiedChinese() {
                    iconPath.append(themeType.getIcon_cn_path());
                    name.append(themeType.getName_cn());
                }

                @Override
                public void onPortuguese() {
                    iconPath.append(themeType.getIcon_pt_path());
                    name.append(themeType.getName_pt());
                }
            });
            themeType.setName(name.toString());
            themeType.setIconPath(iconPath.toString());
        }
        return beanList;
    }

    private void getADBannerDS() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("id", "18218");
                    params.put("pageis", "0");
                    params.put("pagelimit", "-1");
                    params.put("langsel", LanguageUtil.getLanguageCode());
                    JSONObject jsonObject = new JSONObject(NetUtil.syncPostForm(
                            NetUtil.AdUrl, params));
                    final List<News> advertisementList = NetUtil.analyzeList(jsonObject.getString("rows"), News.class);
                    // Element 0 of rows is dropped and only the remaining rows become banner
                    // items.
                    advertisementList.remove(0);
                    //加入UM广告
                    News umAd = new News();
                    // Appended after the server items, so this entry is always the last banner
                    // page; its appsrunmethod value is checked by BeanHelper.isOpenWebBrowser on
                    // click.
                    umAd.setIcon("http://files.example/cdl/cdl_um.png");
                    umAd.setRealurl("https://www.um.edu.mo/");
                    umAd.setAppsrunmethod("_blank");
                    advertisementList.add(umAd);
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdList.clear();
                            mAdList.addAll(advertisementList);
                            mBanner.update(mAdList);
                            // The dots are rebuilt on every load, one per banner item, with the
                            // first selected to match the banner's first page.
                            mIndicatorLyt.removeAllViews();
                            // One LayoutParams instance is shared by all the dot views.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.indicator_width), getResources().getDimensionPixelSize(R.dimen.indicator_height));
                            for (int i = 0; i < advertisementList.size(); i++) {
                                ImageView imageView = new ImageView(getContext());
                                imageView.setLayoutParams(lp);
                                imageView.setImageResource(R.drawable.ic_indicator_banner);
                                if (i == 0) {
                                    imageView.setSelected(true);
                                }
                                mIndicatorLyt.addView(imageView);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether or not the load succeeded, so a failed banner load still clears
                    // the spinner.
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

    @Override
    public void onShow() {
        // Relies on mBanner, which addHeader assigns during onViewCreated.
        mBanner.startAutoPlay();
    }

    @Override
    public void onHide() {
        mBanner.stopAutoPlay();
    }
}
