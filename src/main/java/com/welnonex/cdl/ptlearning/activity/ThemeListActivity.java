/*
 * Lists the themes of one type from a JSON catalogue stored through SPUtils, and prepares a
 * theme's audio before opening ThemeContentActivity. refreshData parses the catalogue on a
 * ThreadUtils worker, picks each title for the current language, and posts the result back to fill
 * the adapter's list. Tapping a theme compares a sign file in that theme's mp3 directory with the
 * theme's update_date and downloads the audio again when they differ. It then sets the paths of
 * the local files that exist and opens the player page. The header button runs the same download
 * for every listed theme and asks again when Wi-Fi is off.
 */
package com.welnonex.cdl.ptlearning.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britetix.util.DialogUtils;
import com.britetix.util.SPUtils;
import com.britetix.util.ThreadUtils;
import com.britetix.util.ToastUtils;
import com.britetix.util.androidUtilCode.utilcode.FileIOUtils;
import com.britetix.util.androidUtilCode.utilcode.FileUtils;
import com.britetix.util.androidUtilCode.utilcode.NetworkUtils;
import com.britetix.util.widget.CustomHeader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.adapter.ThemeListAdapter;
import com.welnonex.cdl.ptlearning.adapter.decoration.LinearItemDecoration;
import com.welnonex.cdl.ptlearning.base.BaseActivity;
import com.welnonex.cdl.ptlearning.entity.Theme;
import com.welnonex.cdl.ptlearning.entity.ThemeContent;
import com.welnonex.cdl.ptlearning.impl.SimpleHandleLanguageCallback;
import com.welnonex.cdl.ptlearning.impl.SimpleOnDownloadListener;
import com.welnonex.cdl.ptlearning.util.FileUtil;
import com.welnonex.cdl.ptlearning.util.LanguageUtil;
import com.welnonex.cdl.ptlearning.util.NetUtil;
import com.welnonex.cdl.ptlearning.util.TagUtil;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeListActivity extends BaseActivity implements View.OnClickListener {
    //页面跳转
    public static void start(Context context, String title, int typeId) {
        Intent intent = new Intent(context, ThemeListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("typeId", typeId);
        context.startActivity(intent);
    }

    //头部控件
    private CustomHeader mHeader;
    //列表
    private RecyclerView mRecyclerView;

    //传递参数
    private int mTypeId;

    /*--------------------------------------Class: Overwrite method--------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_list);
        initPrepare();
        initView();
        initData();
    }

    /*--------------------------------------Class: Initialize data--------------------------------------*/

    private void initPrepare() {
        // Defaults to 0 when the extra is missing.
        mTypeId = getIntent().getIntExtra("typeId",0);
    }

    private void initView() {
        mHeader = v(R.id.header);
        mHeader.setCenterText(getIntent().getStringExtra("title"));
        mHeader.setOnRightImgClickListener(this);

        mRecyclerView = v(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a divider of the given size and colour between rows.
        mRecyclerView.addItemDecoration(new LinearItemDecoration(getResources().getDimensionPixelSize(R.dimen.divider_size),
                getResources().getColor(R.color.color_divider)));
    }

    /*--------------------------------------Class: Response event--------------------------------------*/

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightIv: {
                // The first dialog confirms the full download. When Wi-Fi is off, a second dialog
                // asks again, and either path leads to downloadAll.
                DialogUtils.showChoiceDialog(this, getString(R.string.tips_download_all), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (NetworkUtils.isWifiConnected()) {
                            downloadAll();
                        } else {
                            DialogUtils.showChoiceDialog(ThemeListActivity.this, getString(R.string.tips_download_network_status), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downloadAll();
                                }
                            });
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Reads the theme's items from the stored catalogue and downloads each item's PT and CN audio
     * into the theme's mp3 directory. Items with an empty URL are skipped. A JSONException from
     * the catalogue propagates to the caller. It is called here only from background runnables.
     */
    private void downloadInThread(Theme bean) throws JSONException {
        int themeId = bean.getId();
        List<ThemeContent> beanList = getThemeContentListInThread(mTypeId, themeId);
        String mp3DirPath = FileUtil.getThemeMp3DirPath(ThemeListActivity.this, mTypeId, themeId);
        String audioSignFilePath = FileUtil.getAudioSignFilePath(mp3DirPath);

        //音频文件有缺失时不写入更新标记
        final StringBuilder isMissFile = new StringBuilder("0");
        for (ThemeContent entity : beanList) {
            //音频文件下载，失败时重试一次
            final String audio_path_pt = entity.getAudio_path_pt();
            // File names come from the item id through FileUtil, so the tap handler can rebuild
            // the same paths to find the files.
            final String ptAudioFilePath = mp3DirPath + "/" + FileUtil.getPtAudioFileName(entity.getId());
            if (!TextUtils.isEmpty(audio_path_pt)) {
                NetUtil.downloadInThread(audio_path_pt, ptAudioFilePath, new SimpleOnDownloadListener() {
                    @Override
                    public void onDownloadFailed() {
                        // A failed download is retried once. Only the second failure marks a file
                        // as missing.
                        NetUtil.downloadInThread(audio_path_pt, ptAudioFilePath, new SimpleOnDownloadListener() {
                            @Override
                            public void onDownloadFailed() {
                                isMissFile.delete(0, isMissFile.length());
                                isMissFile.append("1");
                            }
                        });
                    }
                });
            }
            final String audio_path_cn = entity.getAudio_path_cn();
            final String cnAudioFilePath = mp3DirPath + "/" + FileUtil.getCnAudioFileName(entity.getId());
            if (!TextUtils.isEmpty(audio_path_cn)) {
                NetUtil.downloadInThread(audio_path_cn, cnAudioFilePath, new SimpleOnDownloadListener() {
                    @Override
                    public void onDownloadFailed() {
                        NetUtil.downloadInThread(audio_path_cn, cnAudioFilePath, new SimpleOnDownloadListener() {
                            @Override
                            public void onDownloadFailed() {
                                isMissFile.delete(0, isMissFile.length());
                                isMissFile.append("1");
                            }
                        });
                    }
                });
            }
        }

        //无文件缺失
        if (isMissFile.toString().equals("0")) {
            //记录音频文件的最近更新时间，下一次进来的时候，用于分析本地音频是否需要更新
            FileIOUtils.writeFileFromString(audioSignFilePath, bean.getUpdate_date());
        }
    }

    /**
     * Downloads every listed theme in order on a worker thread. The first exception ends the loop
     * and skips the remaining themes. The finally block dismisses the progress dialog on every
     * path.
     */
    private void downloadAll() {
        showProgressDialog();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (Theme bean : mBeanList) {
                        downloadInThread(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dismissProgressDialog();
                }
            }
        });
    }

    /*--------------------------------------Class: Data presentation--------------------------------------*/
    private static List<Theme> getThemeListInThread(int typeId) throws JSONException {
        // TAG_THEME_TYPE_LIST holds a JSON array of types, each with an "id" and its "themes". An
        // unknown type gives an empty list, and invalid JSON throws JSONException.
        JSONArray typeList = new JSONArray(SPUtils.getString(TagUtil.TAG_THEME_TYPE_LIST));
        for (int i = 0; i < typeList.length(); i++) {
            JSONObject themeTypeBean = typeList.getJSONObject(i);
            if (themeTypeBean.getInt("id") == typeId) {
                // The first type with a matching id wins. Its "themes" string is parsed into Theme
                // objects.
                return NetUtil.analyzeList(themeTypeBean.getString("themes"), Theme.class);
            }
        }
        return new ArrayList<>();
    }

    /**
     * Two-level search: it finds the type by id, then the theme by id in that type's "themes"
     * array, and parses that theme's "themeContents". For example, typeId 2 with themeId 5 scans
     * the types until id 2, then its themes until id 5. If either id is missing, the result is an
     * empty list.
     */
    private static List<ThemeContent> getThemeContentListInThread(int typeId, int themeId) throws JSONException {
        JSONArray typeList = new JSONArray(SPUtils.getString(TagUtil.TAG_THEME_TYPE_LIST));
        for (int i = 0; i < typeList.length(); i++) {
            JSONObject themeTypeBean = typeList.getJSONObject(i);
            if (themeTypeBean.getInt("id") == typeId) {
                JSONArray themes = themeTypeBean.getJSONArray("themes");
                for (int j = 0; j < themes.length(); j++) {
                    JSONObject themeBean = themes.getJSONObject(j);
                    if (themeBean.getInt("id") == themeId) {
                        return NetUtil.analyzeList(themeBean.getString("themeContents"), ThemeContent.class);
                    }
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * This is the same list object the adapter was given, so refreshData refills it in place
     * instead of replacing it.
     */
    private List<Theme> mBeanList;
    private ThemeListAdapter mAdapter;

    private void initData() {
        mBeanList = new ArrayList<>();
        mAdapter = new ThemeListAdapter(mBeanList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The dialog covers the background work, and the finally block dismisses it on
                // every path.
                showProgressDialog();
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //执行必要的更新
                            int themeId = mBeanList.get(position).getId();
                            List<ThemeContent> beanList = getThemeContentListInThread(mTypeId, themeId);
                            String mp3DirPath = FileUtil.getThemeMp3DirPath(ThemeListActivity.this, mTypeId, themeId);
                            String audioSignFilePath = FileUtil.getAudioSignFilePath(mp3DirPath);
                            // A missing sign file makes this throw, which ends in the catch with
                            // the update-failure toast.
                            FileInputStream fis = new FileInputStream(audioSignFilePath);
                            // An update is needed when the sign is empty or holds a different
                            // update_date than the catalogue now lists.
                            boolean needUpdate = fis.available() == 0 || !FileIOUtils.readFile2String(audioSignFilePath).equals(mBeanList.get(position).getUpdate_date());
                            fis.close();
                            //更新标记为空或与更新时间不一致时重新下载
                            if (needUpdate) {
                                downloadInThread(mBeanList.get(position));
                            }
                            //设置已存在的本地音频文件路径
                            for (ThemeContent entity : beanList) {
                                String ptAudioFilePath = mp3DirPath + "/" + FileUtil.getPtAudioFileName(entity.getId());
                                if (FileUtils.isFileExists(ptAudioFilePath)) {
                                    entity.setPtAudioFilePath(ptAudioFilePath);
                                }
                                String cnAudioFilePath = mp3DirPath + "/" + FileUtil.getCnAudioFileName(entity.getId());
                                if (FileUtils.isFileExists(cnAudioFilePath)) {
                                    entity.setCnAudioFilePath(cnAudioFilePath);
                                }
                            }
                            // The copy is needed because start() takes an ArrayList to put into
                            // the Parcelable extra.
                            ThemeContentActivity.start(ThemeListActivity.this, mBeanList.get(position).getTitle(), new ArrayList<>(beanList));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show(getString(R.string.info_update_fail));
                        } finally {
                            dismissProgressDialog();
                        }
                    }
                });
            }
        });
        // The empty view shows until refreshData fills the list, and stays if it never does.
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_list_emptyview, null));
        mRecyclerView.setAdapter(mAdapter);

        //获取数据
        refreshData();
    }

    private void refreshData() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Titles are chosen for the current language on the worker thread, so the
                    // adapter only has to read getTitle.
                    final List<Theme> resultList = getThemeListInThread(mTypeId);
                    for (final Theme bean : resultList) {
                        // A StringBuilder lets the anonymous callback append the title, since it
                        // cannot assign a local variable.
                        final StringBuilder title = new StringBuilder();
                        LanguageUtil.handleLanguage(new SimpleHandleLanguageCallback() {
                            @Override
                            public void onSimplifiedChinese() {
                                title.append(bean.getTitle_cn());
                            }

                            @Override
                            public void onTraditionalChinese() {
                                title.append(bean.getTitle_tw());
                            }

                            @Override
                            public void onPortuguese() {
                                title.append(bean.getTitle_pt());
                            }
                        });
                        bean.setTitle(title.toString());
                    }
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // The shared list is changed only inside this posted runnable,
                            // followed by notifyDataSetChanged.
                            mBeanList.clear();
                            mBeanList.addAll(resultList);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    // On any failure the list stays empty, so the empty view remains.
                    e.printStackTrace();
                }
            }
        });
    }
}
