package com.my.adpoymer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.AsyncImageLoader;
import com.my.adpoymer.util.ProjectUtil;

/**
 * The plain ad view all the library's templates share: an image, a title and a description, a
 * close control, the "广告" mark and the network's logo. It reports its first attach to a window
 * as shown and the close control (or {@link #closeAd()}) as closed, each once, and every click on
 * it as a click, to the subclass hooks; the subclasses send the click statistic once themselves.
 * Touch coordinates are kept for the click statistics.
 */
public class AdPlainView extends FrameLayout {
    protected final Context mContext;
    protected ConfigResponseModel.Config mBean;
    protected String mPlatform;
    protected Object mAd;
    protected ImageView mImageView;
    protected TextView mTitleView;
    protected TextView mDescView;
    protected TextView mCloseView;
    protected ImageView mLogoView;
    protected float mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY;
    private boolean shown;
    private boolean closed;

    public AdPlainView(Context context, ConfigResponseModel.Config bean, String platform, Object ad) {
        super(context);
        this.mContext = context;
        this.mBean = bean == null ? new ConfigResponseModel.Config() : bean;
        this.mPlatform = platform == null ? "" : platform;
        this.mAd = ad;
    }

    /** Builds the template with the given material; the close control says closeText. */
    protected void fill(String title, String desc, String imageUrl, String closeText) {
        removeAllViews();
        setBackgroundColor(Color.WHITE);
        LinearLayout column = new LinearLayout(mContext);
        column.setOrientation(LinearLayout.VERTICAL);
        mImageView = new ImageView(mContext);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setBackgroundColor(0xFFE0E6EE);
        column.addView(mImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        int pad = ProjectUtil.dip2px(mContext, 8);
        mTitleView = new TextView(mContext);
        mTitleView.setText(title);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setPadding(pad, pad, pad, 0);
        column.addView(mTitleView);
        mDescView = new TextView(mContext);
        mDescView.setText(desc);
        mDescView.setTextColor(0xFF666666);
        mDescView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mDescView.setMaxLines(2);
        mDescView.setPadding(pad, pad / 2, pad, pad);
        column.addView(mDescView);
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        addView(ViewUtils.CustomShapeTv(mContext, this));
        mLogoView = new ImageView(mContext);
        ViewUtils.loadAdLogo(mContext, mPlatform, mLogoView);
        addView(mLogoView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        mCloseView = ViewUtils.createExpressCloseBt(mContext, this, mBean.getJb());
        if (closeText != null) {
            mCloseView.setText(closeText);
        }
        mCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
        addView(mCloseView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClicked();
            }
        });
        loadImage(imageUrl, mImageView);
    }

    /** Builds the frame around content the caller made: the content, the mark and the close control. */
    protected void fillWith(View content, String closeText) {
        removeAllViews();
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(ViewUtils.CustomShapeTv(mContext, this));
        mCloseView = ViewUtils.createExpressCloseBt(mContext, this, mBean.getJb());
        mCloseView.setText(closeText);
        mCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
        addView(mCloseView);
    }

    /** Loads an image URL into an ImageView; a failed load keeps the placeholder. */
    public static void loadImage(String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        AsyncImageLoader.getInstance().loadDrawable(url, new AsyncImageLoader.ImageCallback() {
            @Override
            public void onLoaded(Drawable drawable) {
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /** Takes the view out of its parent and reports it closed, once. */
    public void closeAd() {
        if (closed) {
            return;
        }
        closed = true;
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        onAdClosed();
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isShownReported() {
        return shown;
    }

    /** The first attach is reported after the current main-thread work, like a network's exposure. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown && !closed) {
            shown = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (!closed) {
                        onAdShown();
                    }
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mRawDX = ev.getRawX();
            mRawDY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            mUpX = ev.getX();
            mUpY = ev.getY();
            mRawUX = ev.getRawX();
            mRawUY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void onAdShown() {
    }

    protected void onAdClicked() {
    }

    protected void onAdClosed() {
    }
}
