/*
 * Wraps one creative in the base plain view and maps the view's shown, clicked and closed hooks
 * onto the creative. Each hook calls the creative's tracking and then the optional callback. A
 * click also opens the landing page through openLanding, which the splash views share.
 */
package com.my.adpoymer.edimob.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.view.AdPlainView;

/**
 * A view of one own-ADX creative. Shown, clicked (opens the landing page) and closed go to the
 * creative's trackings and to the {@link Callback}.
 */
public class MobAdView extends AdPlainView {
    public interface Callback {
        void onShown(MobAdView view);

        void onClicked(MobAdView view);

        void onClosed(MobAdView view);
    }

    protected final MobNativeInfo info;
    private final Callback callback;

    public MobAdView(Context context, MobNativeInfo info, String closeText, Callback callback) {
        // Each view gets a fresh default Config and the source tag "my", with the creative passed
        // to the base view.
        super(context, new ConfigResponseModel.Config(), "my", info);
        this.info = info;
        this.callback = callback;
        // Title, description and image come from the creative; the close label is whatever the
        // caller passes, such as "×" for the reward video.
        fill(info.getTitle(), info.getDesc(), info.getImgUrl(), closeText);
    }

    public int getPrice() {
        return info.getPrice();
    }

    public String getmTitle() {
        return info.getTitle();
    }

    public String getmDes() {
        return info.getDesc();
    }

    public String getmImageUrl() {
        return info.getImgUrl();
    }

    public MobNativeInfo getInfo() {
        return info;
    }

    @Override
    protected void onAdShown() {
        // onDisplay sends the impression only once per creative, so a view shown again still
        // notifies the callback but sends no second impression.
        info.onDisplay(mContext, this);
        if (callback != null) {
            callback.onShown(this);
        }
    }

    @Override
    protected void onAdClicked() {
        // Unlike the impression, the click tracking has no guard and is sent on every click,
        // before the landing page opens.
        info.onClick(mContext);
        openLanding(mContext, info.getClickUrl());
        if (callback != null) {
            callback.onClicked(this);
        }
    }

    @Override
    protected void onAdClosed() {
        // Closing sends no tracking and only informs the callback, which owns removing the view.
        if (callback != null) {
            callback.onClosed(this);
        }
    }

    /** Opens a creative's landing page in the browser. */
    public static void openLanding(Context context, String url) {
        // A null or empty URL means there is no landing page, and the click still reaches the
        // callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is required when the context is not an Activity, such as an application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // A failure such as no app handling the URI is only logged, so the click flow goes on.
            LogUtil.e("openLanding " + e.getMessage());
        }
    }
}
