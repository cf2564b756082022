/*
 * Builds a title bar on ConstraintLayout whose children are a center title, a left image, a right
 * image, a second right image and a right text, each created from XML attributes. The constructor
 * fills defaults through initDefaultParams, then handleType reads the styled attributes and
 * creates each child only when it is configured. Each child is pinned by cloning the current
 * ConstraintSet and applying it back, and image clicks are wired by method name through
 * DeclaredOnClickListener. In auto-size title mode set from XML, the left and right images are
 * created even without drawables, because the title is anchored between them. When status-bar
 * holding is on, both the top padding and the measured height grow by the status bar height.
 */
package com.britetix.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.britetix.util.MeasureUtils;
import com.britetix.util.R;
import com.britetix.util.Utils;
import com.britetix.util.androidUtilCode.utilcode.SizeUtils;
import com.britetix.util.widget.impl.DeclaredOnClickListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class CustomHeader extends ConstraintLayout {
    // ------------------ constant start ------------------

    public static final int CENTER_TEXT_MODE_CENTER = 0;
    /**
     * In this mode the title sits between the left and right images rather than across the whole
     * bar.
     */
    public static final int CENTER_TEXT_MODE_AUTO_SIZE = 1;
    /**
     * Source retention means the annotation only lets tools check arguments, such as those to
     * setCenterTextMode, and it is gone at runtime.
     */
    @IntDef({CENTER_TEXT_MODE_CENTER,
            CENTER_TEXT_MODE_AUTO_SIZE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CENTER_TEXT_MODE {}

    // ------------------ constant end ------------------

    // ---------------- attrs start --------------------

    //高度是否要加上状态栏高度
    private boolean mIsStatusBarHolder = false;
    //状态栏适配的版本号
    private int mStatusBarHolderVersion;

    //默认颜色
    public int mCenterTextDefaultColor;
    public int mRightTextDefaultColor;

    //默认宽高
    public int mCenterTextDefaultSize;
    /**
     * Image sizes are pixel values; they are passed as defaults to getDimensionPixelSize and used
     * directly as both the constraint width and the constraint height.
     */
    public int mLeftImgDefaultSize;
    public int mRightImgDefaultSize;
    public int mRightSecondImgDefaultSize;
    /**
     * Read as a pixel default and converted to sp, in the same way as the center text size.
     */
    public int mRightTextDefaultSize;

    //默认图片
    public int mLeftImgDefaultId;
    /**
     * A value of -1 means no image and is the fallback when the XML gives none.
     */
    public int mRightImgDefaultId;
    public int mRightSecondImgDefaultId;

    //单独处理的逻辑，在xml中设置方法名
    public String mLeftImgDefaultClickMethodName;
    /**
     * These names are used only when the XML names no handler. They stay null unless a subclass
     * sets them in initDefaultParams, which runs before the attributes are read.
     */
    public String mRightImgDefaultClickMethodName;
    public String mRightSecondImgDefaultClickMethodName;

    //右侧第二个图标与右侧图标之间的间距
    private int mSpace = 10;

    // ---------------- attrs end --------------------

    /*
    分别为各个View的id值，以及配置属性
     */

    //中间的文字
    private String mCenterText;
    /**
     * Colors are ARGB ints, so the default of 0 from initDefaultParams is fully transparent.
     */
    private int mCenterTextColor;
    /**
     * Held in sp after conversion from the pixel attribute; in auto-size mode it is also the
     * largest size the text may take.
     */
    private int mCenterTextSize;
    //自动变成两行时，图片仍旧是一样的位置在两边
    private int mCenterTextMode;

    //左侧图标
    private int mLeftImgId;
    private int mLeftImgSize;

    //右侧图标
    private int mRightImgId;
    private int mRightImgSize;

    //右侧第二个图标
    private int mRightSecondImgId;
    private int mRightSecondImgSize;

    //右侧的文字
    private String mRightText;
    private int mRightTextColor;
    /**
     * Also held in sp, converted from pixels as for the center text.
     */
    private int mRightTextSize;

    //文字控件
    private AppCompatTextView mCenterTv;
    //左侧图标
    private ImageView mLeftIv;
    //右侧图标
    private ImageView mRightIv;
    //右侧第二个图标
    private ImageView mRightSecondIv;
    //右侧的文字
    private TextView mRightTv;

    // ------------------ other start ---------------

    private int mOriginalHeight = -1;

    // ------------------ other end -----------------

    public CustomHeader(Context context) {
        this(context, null);
    }

    public CustomHeader(Context context, AttributeSet attrs) {
        // The -1 style attribute only reaches the ConstraintLayout constructor; handleType reads
        // attributes without any default style.
        this(context, attrs, -1);
    }

    public CustomHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults must be in place first because handleType passes them as fallbacks; an override
        // in a subclass runs before that subclass's own field initializers.
        initDefaultParams();

        handleType(context, attrs);
    }

    /**
     * Hook for subclasses to change the defaults, with sizes in pixels and -1 for no image; fields
     * it does not set keep 0 or null.
     */
    public void initDefaultParams() {
        mCenterTextDefaultColor = 0;
        mCenterTextDefaultSize = 54;
        mLeftImgDefaultId = -1;
        // 90 pixels gives a 90 by 90 square slot, since the same size is used for width and
        // height.
        mLeftImgDefaultSize = 90;
        mRightImgDefaultId = -1;
        mRightImgDefaultSize = 90;
    }

    private void handleType(Context context, AttributeSet attrs) {
        // One TypedArray serves every create method, including the click handler names read inside
        // them, so it is recycled only after the last one returns.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomHeader);

        // Checked with hasValue so that an absent attribute leaves the field's earlier value in
        // place.
        if (ta.hasValue(R.styleable.CustomHeader_is_status_bar_holder)) {
            mIsStatusBarHolder = ta.getBoolean(R.styleable.CustomHeader_is_status_bar_holder, false);
        }
        // When the attribute is absent the threshold is KITKAT; the status bar height is added
        // only on that API level or newer.
        mStatusBarHolderVersion = ta.getInt(R.styleable.CustomHeader_status_bar_holder_version, Build.VERSION_CODES.KITKAT);

        // The title is created before the images even in auto-size mode; its constraints name
        // R.id.leftIv and R.id.rightIv by id, and ConstraintLayout resolves them when it lays out.
        createCenterText(ta, context);

        createLeftImg(ta, context);

        createRightImg(ta, context);

        createRightSecondImg(ta, context);

        createRightText(ta, context);


        ta.recycle();

        // Runs only here at construction, so later setStatusBarHolder calls change the measured
        // height but not this padding.
        refreshPadding();
    }

    // ---------------- 中间文字 start --------------------

    private void createCenterText(TypedArray ta, Context context) {
        // A null or empty title means no text view is created now; setCenterText can add one
        // later.
        mCenterText = ta.getString(R.styleable.CustomHeader_center_text);
        mCenterTextColor = ta.getColor(R.styleable.CustomHeader_center_text_color, mCenterTextDefaultColor);
        // The attribute is read in pixels and converted because setTextSize(float) in addCenterTv
        // treats its argument as sp.
        mCenterTextSize = SizeUtils.px2sp(context, ta.getDimensionPixelSize(R.styleable.CustomHeader_center_text_size, mCenterTextDefaultSize));
        // Read only when present; otherwise the mode stays at its initial 0, which is
        // CENTER_TEXT_MODE_CENTER.
        if (ta.hasValue(R.styleable.CustomHeader_center_text_mode)) {
            mCenterTextMode = ta.getInteger(R.styleable.CustomHeader_center_text_mode, CENTER_TEXT_MODE_CENTER);
        }
        if (!TextUtils.isEmpty(mCenterText)) {
            addCenterTv(context);
        }
    }

    /**
     * Creates the title view, styles it by mode and attaches its constraints; it is called at
     * construction, or from a setter when no title view exists yet, and ends with the
     * configCenterText hook.
     */
    private void addCenterTv(Context context) {
        mCenterTv = new AppCompatTextView(context);
        mCenterTv.setId(R.id.centerTv);
        mCenterTv.setText(mCenterText);
        mCenterTv.setTextColor(mCenterTextColor);
        mCenterTv.setTextSize(mCenterTextSize);
        mCenterTv.setGravity(Gravity.CENTER);
        // Any value other than the two modes leaves the line settings untouched.
        switch (mCenterTextMode) {
            case CENTER_TEXT_MODE_CENTER:
                // Center mode keeps the title on one line and ends a title that is too long with
                // an ellipsis.
                mCenterTv.setSingleLine();
                mCenterTv.setEllipsize(TextUtils.TruncateAt.END);
                break;
            case CENTER_TEXT_MODE_AUTO_SIZE:
                mCenterTv.setMaxLines(2);
                // Two fixed lines keep the bar height stable; text shrinks in 1 sp steps from the
                // configured size down to 2 sp.
                mCenterTv.setLines(2);
                mCenterTv.setAutoSizeTextTypeUniformWithConfiguration(2, mCenterTextSize, 1, TypedValue.COMPLEX_UNIT_SP);
                break;
            default:
        }
        // The view is added before cloning so that it is among the children the ConstraintSet
        // reads and updates on applyTo.
        addView(mCenterTv);
        ConstraintSet cs = new ConstraintSet();
        // Cloning the current constraints first keeps the other children's layout when applyTo
        // writes the set back.
        cs.clone(this);
        cs.centerVertically(mCenterTv.getId(), ConstraintSet.PARENT_ID);
        switch (mCenterTextMode) {
            case CENTER_TEXT_MODE_CENTER:
                // Center mode spans the whole bar, so the title is centered on the bar itself
                // whichever side images exist.
                cs.connect(mCenterTv.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                cs.connect(mCenterTv.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                break;
            case CENTER_TEXT_MODE_AUTO_SIZE:
                // createLeftImg and createRightImg create both anchor views whenever the mode is
                // auto-size, so these ids name real children.
                cs.connect(mCenterTv.getId(), ConstraintSet.START, R.id.leftIv, ConstraintSet.END);
                cs.connect(mCenterTv.getId(), ConstraintSet.END, R.id.rightIv, ConstraintSet.START);
                break;
            default:
        }
        // A match-constraint width fills the space between the text's start and end anchors.
        cs.constrainWidth(mCenterTv.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cs.constrainHeight(mCenterTv.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        cs.applyTo(this);
        // Runs each time a title view is built, including when a setter builds it late.
        configCenterText();
    }

    /**
     * 设置中间标题文字
     * @param centerText 内容
     */
    public void setCenterText(String centerText) {
        mCenterText = centerText;
        if (mCenterTv == null) {
            // With no title view yet, one is built with Utils.getContext() rather than the
            // header's own context, using the stored color, size and mode.
            addCenterTv(Utils.getContext());
        } else {
            mCenterTv.setText(centerText);
        }
    }

    /**
     * 设置中间标题文字颜色
     * @param centerTextColor
     */
    public void setCenterTextColor(int centerTextColor) {
        this.mCenterTextColor = centerTextColor;
        if (mCenterTv == null) {
            // Building the view here uses mCenterText, which may still be null; a TextView shows
            // null text as empty.
            addCenterTv(Utils.getContext());
        } else {
            mCenterTv.setTextColor(centerTextColor);
        }
    }

    public void setCenterTextMode(@CENTER_TEXT_MODE int centerTextMode) {
        // Only stores the mode, so it shapes a title view built afterwards; an existing view keeps
        // its lines and constraints.
        this.mCenterTextMode = centerTextMode;
    }

    /**
     * Returns null until a title view has been built.
     */
    public TextView getCenterText() {
        return mCenterTv;
    }
    // ---------------- 中间文字 end --------------------




    // ---------------- 左侧图片 start --------------------
    private void createLeftImg(TypedArray ta, Context context) {
        // getResourceId falls back to mLeftImgDefaultId, which is -1 unless a subclass changes it.
        mLeftImgId = ta.getResourceId(R.styleable.CustomHeader_left_img, mLeftImgDefaultId);
        mLeftImgSize = ta.getDimensionPixelSize(R.styleable.CustomHeader_left_img_size, mLeftImgDefaultSize);
        // The mode test depends on createCenterText having already read the mode in handleType.
        if (mLeftImgId != -1 || mCenterTextMode == CENTER_TEXT_MODE_AUTO_SIZE) {
            //如果左侧有图片，则添加图片，没有则不加
            mLeftIv = new ImageView(context);
            mLeftIv.setId(R.id.leftIv);
            // Without an image, a transparent drawable fills a slot of mLeftImgSize, so the
            // auto-size title still starts at the same inset.
            mLeftIv.setImageResource(mLeftImgId == -1 ? android.R.color.transparent : mLeftImgId);
            addView(mLeftIv);
            ConstraintSet cs = new ConstraintSet();
            cs.clone(this);
            cs.connect(mLeftIv.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            cs.centerVertically(mLeftIv.getId(), ConstraintSet.PARENT_ID);
            cs.constrainWidth(mLeftIv.getId(), mLeftImgSize);
            cs.constrainHeight(mLeftIv.getId(), mLeftImgSize);
            cs.applyTo(this);
            //点击事件处理
            // Checked before the handler name is read, so a restricted context throws even when no
            // handler is declared.
            if (context.isRestricted()) {
                throw new IllegalStateException("The android:onClick attribute cannot be used "
                        + "within a restricted context");
            }
            final String handlerName = ta.getString(R.styleable.CustomHeader_left_img_on_click);
            // A handler named in XML wins over the default name; with neither, no listener is set.
            if (handlerName != null) {
                mLeftIv.setOnClickListener(new DeclaredOnClickListener(this, handlerName));
            } else if (mLeftImgDefaultClickMethodName != null) {
                mLeftIv.setOnClickListener(new DeclaredOnClickListener(this, mLeftImgDefaultClickMethodName));
            }
        }
    }


    /**
     * 设置左侧图标资源
     *
     * @param resId
     */
    public void setLeftImgId(@DrawableRes int resId) {
        mLeftImgId = resId;
        // Precondition: the left image exists, meaning an image or auto-size mode was configured
        // at construction; otherwise mLeftIv is null and this throws NullPointerException.
        mLeftIv.setImageResource(resId);
    }

    /**
     * 配置左侧图标单击事件
     *
     * @param onClickMethod
     */
    public void setOnLeftImgClickListener(String onClickMethod) {
        // Same precondition as setLeftImgId; the new listener replaces any listener set from XML.
        mLeftIv.setOnClickListener(new DeclaredOnClickListener(this, onClickMethod));
    }

    public void setOnLeftImgCLickListener(OnClickListener onClickListener) {
        mLeftIv.setOnClickListener(onClickListener);
    }
    // ---------------- 左侧图片 end --------------------

    // ---------------- 右侧图片 start --------------------

    private void createRightImg(TypedArray ta, Context context) {
        mRightImgId = ta.getResourceId(R.styleable.CustomHeader_right_img, mRightImgDefaultId);
        mRightImgSize = ta.getDimensionPixelSize(R.styleable.CustomHeader_right_img_size, mRightImgDefaultSize);
        if (mRightImgId != -1 || mCenterTextMode == CENTER_TEXT_MODE_AUTO_SIZE) {
            //如果右侧有图片，则添加图片，没有则不加
            mRightIv = new ImageView(context);
            mRightIv.setId(R.id.rightIv);
            mRightIv.setImageResource(mRightImgId == -1 ? android.R.color.transparent : mRightImgId);
            addView(mRightIv);
            ConstraintSet cs = new ConstraintSet();
            cs.clone(this);
            cs.centerVertically(mRightIv.getId(), ConstraintSet.PARENT_ID);
            // Anchored to the parent end; the second right image is chained to this view's start.
            cs.connect(mRightIv.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            cs.constrainWidth(mRightIv.getId(), mRightImgSize);
            cs.constrainHeight(mRightIv.getId(), mRightImgSize);
            cs.applyTo(this);
            if (context.isRestricted()) {
                throw new IllegalStateException("The android:onClick attribute cannot be used "
                        + "within a restricted context");
            }
            final String handlerName = ta.getString(R.styleable.CustomHeader_right_img_on_click);
            if (handlerName != null) {
                mRightIv.setOnClickListener(new DeclaredOnClickListener(this, handlerName));
            } else if (mRightImgDefaultClickMethodName != null) {
                mRightIv.setOnClickListener(new DeclaredOnClickListener(this, mRightImgDefaultClickMethodName));
            }
        }
    }

    public ImageView getRightIv() {
        return mRightIv;
    }

    /**
     * INVISIBLE rather than GONE keeps the slot, so the second right image and the auto-size title
     * anchored to it do not shift; does nothing when there is no right image.
     */
    public void showRightIv(boolean isShow) {
        if (mRightIv != null) {
            mRightIv.setVisibility(isShow ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * 配置右侧图标单击事件
     */
    public void setOnRightImgClickListener(OnClickListener clickListener) {
        // Precondition: a right image was created at construction, else this throws
        // NullPointerException; the same holds for the selection methods below.
        mRightIv.setOnClickListener(clickListener);
    }

    /**
     * 设置右侧图片是否选择
     *
     */
    public void setRightImgSelected(boolean isSelected) {
        mRightIv.setSelected(isSelected);
    }

    /**
     * 右侧图片是否选择
     *
     */
    public boolean isRightImgSelected() {
        return mRightIv.isSelected();
    }

    // ---------------- 右侧图片 end --------------------

    // ---------------- 右侧第二个图片 start --------------------

    private void createRightSecondImg(TypedArray ta, Context context) {
        // Unlike the side images, auto-size mode does not force this view; it is added whenever
        // the resolved id is not -1.
        mRightSecondImgId = ta.getResourceId(R.styleable.CustomHeader_right_second_img, mRightSecondImgDefaultId);
        mRightSecondImgSize = ta.getDimensionPixelSize(R.styleable.CustomHeader_right_second_img_size, mRightSecondImgDefaultSize);
        if (mRightSecondImgId != -1) {
            //如果右侧第二个有图片，则添加图片，没有则不加
            mRightSecondIv = new ImageView(context);
            mRightSecondIv.setId(R.id.rightSecondIv);
            mRightSecondIv.setImageResource(mRightSecondImgId);
            addView(mRightSecondIv);
            ConstraintSet cs = new ConstraintSet();
            cs.clone(this);
            cs.centerVertically(mRightSecondIv.getId(), ConstraintSet.PARENT_ID);
            // mSpace is read only here, as a margin in pixels, so setSpace after construction does
            // not move an existing image.
            cs.connect(mRightSecondIv.getId(), ConstraintSet.END, R.id.rightIv, ConstraintSet.START, mSpace);
            cs.constrainWidth(mRightSecondIv.getId(), mRightSecondImgSize);
            cs.constrainHeight(mRightSecondIv.getId(), mRightSecondImgSize);
            cs.applyTo(this);
            if (context.isRestricted()) {
                throw new IllegalStateException("The android:onClick attribute cannot be used "
                        + "within a restricted context");
            }
            final String handlerName = ta.getString(R.styleable.CustomHeader_right_second_img_on_click);
            if (handlerName != null) {
                mRightSecondIv.setOnClickListener(new DeclaredOnClickListener(this, handlerName));
            } else if (mRightSecondImgDefaultClickMethodName != null) {
                mRightSecondIv.setOnClickListener(new DeclaredOnClickListener(this, mRightSecondImgDefaultClickMethodName));
            }
        }
    }

    /**
     * Null when no second image was created.
     */
    public ImageView getRightSecondIv() {
        return mRightSecondIv;
    }

    /**
     * 设置右侧2张图片是否选择
     */
    public void setRightSecondImgSelected(boolean isSelected) {
        // Precondition: the second right image exists, else this throws NullPointerException.
        mRightSecondIv.setSelected(isSelected);
    }

    /**
     * 右侧2张图片是否选择
     */
    public boolean isRightSecondImgSelected() {
        return mRightSecondIv.isSelected();
    }


    /**
     * 配置右侧第二个图标单击事件
     */
    public void setOnRightSecondImgClickListener(OnClickListener clickListener) {
        mRightSecondIv.setOnClickListener(clickListener);
    }

    // ---------------- 右侧第二个图片 end --------------------

    // ---------------- 右侧文字 start --------------------

    private void createRightText(TypedArray ta, Context context) {
        // As with the title, empty text means no view is created until a setter adds one.
        mRightText = ta.getString(R.styleable.CustomHeader_right_text);
        mRightTextColor = ta.getColor(R.styleable.CustomHeader_right_text_color, mRightTextDefaultColor);
        mRightTextSize = SizeUtils.px2sp(context, ta.getDimensionPixelSize(R.styleable.CustomHeader_right_text_size, mRightTextDefaultSize));
        if (!TextUtils.isEmpty(mRightText)) {
            addRightTv(context);
        }
    }

    /**
     * Uses the stored text, color and size, so a setter that builds the view late gets whatever
     * was stored before.
     */
    private void addRightTv(Context context) {
        mRightTv = new TextView(context);
        mRightTv.setId(R.id.rightTv);
        mRightTv.setText(mRightText);
        mRightTv.setTextColor(mRightTextColor);
        mRightTv.setTextSize(mRightTextSize);
        mRightTv.setSingleLine();
        addView(mRightTv);
        ConstraintSet cs = new ConstraintSet();
        cs.clone(this);
        cs.centerVertically(mRightTv.getId(), ConstraintSet.PARENT_ID);
        // Pinned with RIGHT rather than END, so it stays on the right edge in right-to-left
        // layouts too.
        cs.connect(mRightTv.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        cs.constrainWidth(mRightTv.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        cs.constrainHeight(mRightTv.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        cs.applyTo(this);
    }

    /**
     * 设置右侧标题文字
     * @param rightText 内容
     */
    public void setRightText(String rightText) {
        mRightText = rightText;
        if (mRightTv == null) {
            // When the view is missing it is built from Utils.getContext(), using the stored color
            // and size.
            addRightTv(Utils.getContext());
        } else {
            mRightTv.setText(rightText);
        }
    }

    /**
     * 设置右侧标题文字颜色
     * @param rightTextColor
     */
    public void setRightTextColor(int rightTextColor) {
        this.mRightTextColor = rightTextColor;
        if (mRightTv == null) {
            addRightTv(Utils.getContext());
        } else {
            mRightTv.setTextColor(rightTextColor);
        }
    }

    public void showRightTv(boolean isShow) {
        if (mRightTv == null) {
            // A missing view is built first, so even hiding creates a right text view, which is
            // empty if no text was stored.
            addRightTv(Utils.getContext());
        }
        // INVISIBLE keeps the view's space in the layout.
        mRightTv.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }
    // ---------------- 右侧文字 end --------------------

    // ------------------------------------------------------- api start -------------------------------

    public void setOnRightTvClickListener(OnClickListener clickListener) {
        // Ignored when no right text view exists, unlike the image listener setters, which require
        // their view.
        if (mRightTv != null) {
            mRightTv.setOnClickListener(clickListener);
        }
    }

    public boolean canSetBackground() {
        // True only while no background drawable is set.
        return getBackground() == null;
    }

    public void setSpace(int space) {
        this.mSpace = space;
    }

    public int getSpace() {
        return mSpace;
    }

    private void refreshPadding() {
        // Starts from the XML padding and adds the status bar height once; for example, a top
        // padding of 10 px with a 60 px status bar becomes 70 px.
        int newPaddingTop = getPaddingTop();
        if (mIsStatusBarHolder) {
            // onMeasure uses the same API check, so the padding and the height grow together.
            if (Build.VERSION.SDK_INT >= mStatusBarHolderVersion) {
                newPaddingTop += MeasureUtils.getStatusBarHeight(getContext());
            }
        }
        setPadding(getPaddingLeft(), newPaddingTop, getPaddingRight(), getPaddingBottom());
    }

    public void setStatusBarHolder(boolean isStatusBarHolder) {
        // Changes the height on the next measure pass only; the padding set at construction stays
        // as it was.
        mIsStatusBarHolder = isStatusBarHolder;
    }

    public void setStatusBarHolderVersion(int statusBarHolderVersion) {
        this.mStatusBarHolderVersion = statusBarHolderVersion;
    }

    public int getStatusBarHolderVersion() {
        return mStatusBarHolderVersion;
    }

    public boolean isStatusBarHolder() {
        return mIsStatusBarHolder;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        // The first measured height is kept as the base and every later pass reuses it, so later
        // changes to the parent's height spec have no effect.
        if (mOriginalHeight == -1) {
            mOriginalHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        height = mOriginalHeight;
        if (mIsStatusBarHolder) {
            if (Build.VERSION.SDK_INT >= mStatusBarHolderVersion) {
                // Example: a base of 150 px with a 60 px status bar measures at 210 px, and the
                // padding from refreshPadding moves the children below the status bar.
                height += MeasureUtils.getStatusBarHeight(getContext());
            }
        }
        // The incoming mode is kept, so an EXACTLY spec stays exact at the larger size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec)));
    }

    /**
     * 在中间文字内容配置后提供的钩子函数，用于处理一些Typeface等配置后才能执行的定制逻辑
     */
    public void configCenterText() {

    }


    // ------------------------------------------------------- api end -------------------------------
}
