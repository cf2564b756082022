/*
 * Plays a list of ThemeContent items passed in by the launching screen, where each item has a PT
 * and a CN audio path and may have an image. One MediaPlayer, created in initData and released in
 * onDestroy, plays one item at a time. mCurrentPosition holds that item and is copied into the
 * adapter for highlighting; -1 means no item is marked. The play button starts at the first item,
 * and the completion listener moves to the next until the list ends. The language and slow-speed
 * toggles change state that the next prepare reuses, and a full-screen guide dialog opens from the
 * header button or on the first visit.
 */
package com.welnonex.cdl.ptlearning.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britetix.util.MeasureUtils;
import com.britetix.util.SPUtils;
import com.britetix.util.ToastUtils;
import com.britetix.util.widget.CustomHeader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.adapter.ThemeContentListAdapter;
import com.welnonex.cdl.ptlearning.base.BaseActivity;
import com.welnonex.cdl.ptlearning.entity.ThemeContent;
import com.welnonex.cdl.ptlearning.helper.GlideApp;
import com.welnonex.cdl.ptlearning.impl.SimpleHandleLanguageCallback;
import com.welnonex.cdl.ptlearning.util.LanguageUtil;
import com.welnonex.cdl.ptlearning.util.TagUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ThemeContentActivity extends BaseActivity implements View.OnClickListener {
    //音频类型
    public static final int AUDIO_TYPE_PT = 1;
    public static final int AUDIO_TYPE_CN = 2;

    /**
     * Source retention: the value check happens only at compile time, and nothing of the
     * annotation is kept at runtime.
     */
    @IntDef({AUDIO_TYPE_PT, AUDIO_TYPE_CN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioType {
    }

    //页面跳转
    public static void start(Context context, String title, ArrayList<ThemeContent> themeContentList) {
        // The list travels as a Parcelable extra under "themeContentList", which initData reads
        // back with the same key. It must not be empty, because initData reads its first element.
        Intent intent = new Intent(context, ThemeContentActivity.class);
        intent.putExtra("title", title);
        intent.putParcelableArrayListExtra("themeContentList", themeContentList);
        context.startActivity(intent);
    }

    //头部控件
    private CustomHeader mHeader;
    //图片
    private ImageView mPicIv;
    //切换按钮
    private TextView mTypeTv;
    //播放/停止按钮
    private ImageView mPlayIv;
    //慢速播放按钮
    private ImageView mTorIv;
    //列表
    private RecyclerView mRecyclerView;
    //音量调节
    private SeekBar mSeekBar;

    /**
     * tor() switches this between 1.0 and 0.75. play(String) applies it on every prepare, and
     * tor() also applies it at once to a running player.
     */
    private float mPlaySpeed = 1.0f;
    private @AudioType
    int mAudioType = AUDIO_TYPE_PT;
    private MediaPlayer mMediaPlayer;
    /**
     * Item that is playing or was last chosen. It must be set before play(String), because
     * playView and showIv read it there.
     */
    private int mCurrentPosition = 0;
    private AudioManager mAudioManager;
    /**
     * Set only when onPause interrupts audio that is playing, so onResume restarts that case and
     * leaves a player the user stopped alone.
     */
    private boolean mIsPause = false;

    /*--------------------------------------Class: Overwrite method--------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_content);
        // initPrepare must run before initView, because the volume bar reads mAudioManager.
        // initData runs last because it needs the list and picture views.
        initPrepare();
        initView();
        initData();
    }

    /*--------------------------------------Class: Initialize data--------------------------------------*/

    private void initPrepare() {
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    private void initView() {
        mHeader = v(R.id.header);
        mHeader.setCenterText(getIntent().getStringExtra("title"));
        mHeader.setOnRightImgClickListener(this);

        mPicIv = v(R.id.iv_pic);
        // Height is half the screen width, which gives the picture a 2:1 box.
        mPicIv.getLayoutParams().height = MeasureUtils.getScreenWidth() / 2;

        mTypeTv = v(R.id.tv_type, this);
        mPlayIv = v(R.id.iv_play, this);
        mTorIv = v(R.id.iv_tor, this);
        mRecyclerView = v(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mSeekBar = v(R.id.seekBar);
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int stream = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The float cast keeps the division from truncating to 0. For example, a stream volume of
        // 6 out of 15 gives 0.4, so the bar shows 40 of its 100.
        mSeekBar.setProgress((int) ((float) stream / max * 100));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user change the volume, so the setProgress call above does not
                // write the volume back.
                if (fromUser) {
                    // This is the inverse of the mapping above and truncates. For example,
                    // progress 50 with max 15 gives 7.5, which becomes 7. FLAG_SHOW_UI also shows
                    // the system volume panel.
                    int volume = (int) (progress / 100.0f * max);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /*--------------------------------------Class: Response event--------------------------------------*/

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightIv:
                //显示引导页
                showGuide();
                break;
            case R.id.tv_type:
                //切换音频类型
                if (mAudioType == AUDIO_TYPE_PT) {
                    mAudioType = AUDIO_TYPE_CN;
                    mTypeTv.setText("CN");
                } else {
                    mAudioType = AUDIO_TYPE_PT;
                    mTypeTv.setText("PT");
                }
                // The adapter redraws the rows for the new language.
                mAdapter.setAudioType(mAudioType);
                mAdapter.notifyDataSetChanged();
                // A running item restarts from its beginning in the new language. A stopped player
                // waits for the next play. The range guard skips the restart when mCurrentPosition
                // is -1.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    if (mCurrentPosition < mBeanList.size() && mCurrentPosition >= 0) {
                        play(mCurrentPosition);
                    }
                }
                break;
            case R.id.iv_play:
                // When idle, the play button always starts from item 0, not from the last
                // position.
                if (mMediaPlayer.isPlaying()) {
                    stop();
                } else {
                    play(0);
                }
                break;
            case R.id.iv_tor:
                tor();
                break;
        }
    }

    private void stop() {
        // A player that never started (e.g. the page's first item has no audio) cannot be stopped.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        playView(-1);
    }

    private void playView(int position) {
        // The play button's selected state shows playback. Passing -1 clears both that state and
        // the row highlight.
        mPlayIv.setSelected(position != -1);
        mCurrentPosition = position;
        mAdapter.setPlayPosition(mCurrentPosition);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * playPt and playCn ignore mAudioType, so a row's buttons can choose a language directly. The
     * caller must already have set mCurrentPosition, because play(String) reads it.
     */
    private void playPt(int position) {
        play(mBeanList.get(position).getPtAudioFilePath());
    }

    private void playCn(int position) {
        play(mBeanList.get(position).getCnAudioFilePath());
    }

    private void play(int position) {
        mCurrentPosition = position;
        // The list scrolls to the item so that the playing row is visible.
        mRecyclerView.scrollToPosition(mCurrentPosition);
        String path = mAudioType == AUDIO_TYPE_PT ? mBeanList.get(position).getPtAudioFilePath() : mBeanList.get(position).getCnAudioFilePath();
        play(path);
    }

    private void play(String path) {
        // The highlight moves first, so the chosen row is marked even when its audio then fails.
        playView(mCurrentPosition);
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show(getString(R.string.tips_invalid_audio));
            // An empty path stops any running audio and clears the marks.
            stop();
            return;
        }
        try {
            // reset() returns the player to its idle state so that it can take a new source after
            // an earlier stop or completion. prepare() blocks until the player is ready, so
            // start() can follow directly.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
            mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mPlaySpeed));
            mMediaPlayer.start();
            // The picture changes only after playback has started.
            showIv();
        } catch (Exception e) {
            // An unreadable file is treated like a missing one: told, and the marks cleared.
            e.printStackTrace();
            ToastUtils.show(getString(R.string.tips_invalid_audio));
            playView(-1);
        }
    }

    private void showIv() {
        // The current picture is used as the placeholder, so the new image replaces it without a
        // blank frame. An empty img_path keeps the previous picture. DATA caches the fetched
        // source on disk.
        String img_path = mBeanList.get(mCurrentPosition).getImg_path();
        if (!TextUtils.isEmpty(img_path)) {
            GlideApp.with(this).
                    load(img_path).
                    placeholder(mPicIv.getDrawable()).
                    apply(new RequestOptions().
                            dontAnimate().
                            dontTransform()).
                    diskCacheStrategy(DiskCacheStrategy.DATA).
                    into(mPicIv);
        }
    }

    private void tor() {
        // There are only two states. The exact float comparisons hold because no other values are
        // ever assigned.
        if (mPlaySpeed == 1.0f) {
            mPlaySpeed = 0.75f;
            mTorIv.setSelected(true);
        } else if (mPlaySpeed == 0.75f) {
            mPlaySpeed = 1.0f;
            mTorIv.setSelected(false);
        }
        // A stopped player takes the new speed at its next prepare.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mPlaySpeed));
        }
    }

    /*--------------------------------------Class: Data presentation--------------------------------------*/

    private List<ThemeContent> mBeanList;
    private ThemeContentListAdapter mAdapter;

    private void initData() {
        // The player is created here, inside onCreate, so it exists before any click reaches
        // onClick.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // For a list of 3: finishing item 2 gives next 3, which is greater than 2, so the
                // marks clear. Finishing item 0 plays item 1.
                int next = mCurrentPosition + 1;
                if (next > (mBeanList.size() - 1)) {
                    playView(-1);
                } else {
                    mCurrentPosition = next;
                    play(next);
                }
            }
        });

        mBeanList = getIntent().getParcelableArrayListExtra("themeContentList");
        mAdapter = new ThemeContentListAdapter(mBeanList);
        // btn_up plays the selected language and btn_down plays the other one. For example, with
        // CN selected, up plays CN and down plays PT.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This must be set before playPt or playCn, because play(String) and showIv read
                // it.
                mCurrentPosition = position;
                switch (view.getId()) {
                    case R.id.btn_up: {
                        //上半部
                        if (mAudioType == AUDIO_TYPE_PT) {
                            playPt(position);
                        } else {
                            playCn(position);
                        }
                        break;
                    }
                    case R.id.btn_down: {
                        //下半部
                        if (mAudioType == AUDIO_TYPE_CN) {
                            playPt(position);
                        } else {
                            playCn(position);
                        }
                        break;
                    }
                }
            }
        });
        mAdapter.setAudioType(mAudioType);
        mRecyclerView.setAdapter(mAdapter);

        // Shows the first item's picture before anything plays. This throws if the list is empty.
        String img_path = mBeanList.get(0).getImg_path();
        if (!TextUtils.isEmpty(img_path)) {
            GlideApp.with(this).
                    load(img_path).
                    placeholder(mPicIv.getDrawable()).
                    apply(new RequestOptions().
                            dontAnimate().
                            dontTransform()).
                    diskCacheStrategy(DiskCacheStrategy.DATA).
                    into(mPicIv);
        }

        // The guide opens automatically only while the stored flag is unset. The flag is saved
        // right after the guide is shown, so later visits skip it.
        if (!SPUtils.getBoolean(TagUtil.TAG_GUIDE)) {
            showGuide();
            SPUtils.put(TagUtil.TAG_GUIDE, true);
        }
    }

    private void showGuide() {
        GuideDialogFragment fragment = new GuideDialogFragment();
        fragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Nested and static, so the fragment holds no reference to the activity and the system can
     * recreate it.
     */
    public static class GuideDialogFragment extends DialogFragment {

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Uses the full-screen dialog style so the guide image covers the page.
            setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // getDialog() is null when the fragment is not shown as a dialog, so the window
            // changes are skipped then.
            if (null != getDialog()) {
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //清除顶部状态栏flag
                // Lays the content out behind the status bar. The transparent bar colour below
                // then lets the image reach the top edge.
                getDialog().getWindow().getDecorView().setSystemUiVisibility(getDialog().getWindow().getDecorView().getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN); //布局延伸到状态栏

                //设置状态栏为透明
                getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getDialog().getWindow().setStatusBarColor(Color.TRANSPARENT);

            }
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_guide, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            ImageView guideIv = view.findViewById(R.id.iv_guide);

            // Tapping anywhere on the guide image closes it.
            guideIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Both Chinese variants use the CN tutorial image, and Portuguese uses the PT one.
            LanguageUtil.handleLanguage(new SimpleHandleLanguageCallback() {
                @Override
                public void onSimplifiedChinese() {
                    guideIv.setImageResource(R.mipmap.cdl_tutorial_cn);
                }

                @Override
                public void onTraditionalChinese() {
                    guideIv.setImageResource(R.mipmap.cdl_tutorial_cn);
                }

                @Override
                public void onPortuguese() {
                    guideIv.setImageResource(R.mipmap.cdl_tutorial_pt);
                }
            });
        }
    }

    /*--------------------------------------Class: Life cycle--------------------------------------*/

    @Override
    protected void onPause() {
        super.onPause();
        // Only audio that is actually playing is paused and marked for resuming.
        if (mMediaPlayer.isPlaying()) {
            mIsPause = true;
            mMediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsPause) {
            mIsPause = false;
            // Resumes from the position where onPause left off.
            mMediaPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops if playing, then releases the player. The player cannot be used after release.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        mMediaPlayer.release();
    }
}
