/*
 * Runs one request for each manager built on it. request performs the checks and queues
 * AdHttpRunnable, and AdManager.onConfigResponse later calls handle on the main thread. handle
 * picks an entry, copies the model-wide settings onto every entry and builds the adapter. The
 * adapter later sets the public adapter field. The query and notice methods act on that field and
 * do nothing, or return false or 0, before it is set.
 */
package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.my.adpoymer.adapter.AdBaseAdapter;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ChannelUtils;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.view.ViewUtils;

/**
 * The common flow of the banner, interstitial, native and video managers, the same steps as
 * SpreadAd: checks (privacy -201, activity, space 8306, network 8315, context 8301, listener
 * 8307), the config request, the platform choice and its adapter. A failed or missing answer
 * falls back to the config cached for the space.
 */
abstract class TypeAdManager extends AdManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected Context mContext;
    protected String mSpaceId;
    protected final String suffix;
    protected ViewGroup container;
    /**
     * These defaults are what InsertManager uses; the banner, float and native managers set
     * fetchAdOnly to 0, and NativeManager sets nativeCount, before request runs.
     */
    protected int nativeCount = 1;
    protected int fetchAdOnly = 1;
    protected int fetchDelay = 5000;
    protected long startTime;
    /** The adapter that has an ad ready, set by the adapters. */
    public AdBaseAdapter adapter;

    TypeAdManager(Context context, String suffix) {
        super(context);
        this.suffix = suffix;
    }

    /** Runs the checks and starts the config request; false when a check failed (already reported). */
    protected boolean request(Context context, String spaceId, Object listener) {
        // A privacy failure goes only to the listener, before any state is set or any report is
        // sent.
        if (!DeviceUtils.isCanPrivacyAd(context)) {
            fail(listener, "-201");
            return false;
        }
        Activity activity = DeviceUtils.getActivity(context);
        if (activity == null) {
            fail(listener, "android.app.ContextImpl cannot be cast to android.app.Activity");
            return false;
        }
        // From here on the activity, not the passed context, is used for every step.
        mContext = activity;
        mSpaceId = spaceId;
        ConfigResponseModel.Config status = new ConfigResponseModel.Config();
        status.setSpaceId(spaceId);
        if (TextUtils.isEmpty(spaceId)) {
            ViewUtils.ReportStatus(activity, status, 1, "8306");
            fail(listener, "8306");
            return false;
        }
        // init runs before the network check, so host and key are set even when the request stops
        // there; startTime goes to the adapter together with fetchDelay.
        init(new AdConfig(activity), ChannelUtils.getKey(activity), suffix);
        startTime = System.currentTimeMillis();
        if (!DeviceUtils.isNetSystemUsable(activity)) {
            // Offline failures are saved with SaveReportBody rather than sent with ReportStatus.
            ViewUtils.SaveReportBody(activity, status, 1, "8315");
            fail(listener, "8315");
            return false;
        }
        if (!isContextTrue(activity)) {
            ViewUtils.ReportStatus(activity, status, 1, "8301");
            fail(listener, "8301");
            return false;
        }
        // No fail call here; a listener that does not fit the suffix would not pass fail's type
        // check anyway.
        if (!setAdListener(spaceId, suffix, listener)) {
            ViewUtils.ReportStatus(activity, status, 1, "8307");
            return false;
        }
        // This request is sent with fetchType 0, and the answer comes back through
        // onConfigResponse.
        httpConnect.getScheduler().execute(new AdHttpRunnable(activity, this, spaceId, suffix, 0));
        return true;
    }

    protected abstract Object listener();

    /** Tells the listener of this manager's type that the request failed. */
    protected abstract void fail(Object listener, String code);

    @Override
    protected void handle(Context context, String spaceId, String response, int fetchType, String requestId) {
        String json = response;
        // An answer that is missing or starts with http falls back to the config that
        // onConfigResponse last cached for this space and suffix.
        if (TextUtils.isEmpty(json) || json.startsWith("http")) {
            json = PreferanceUtil.getString(context, spaceId + suffix);
        }
        ConfigResponseModel model = TextUtils.isEmpty(json) ? null : parseJson(json, requestId);
        if (model == null) {
            fail(listener(), "加载失败1");
            return;
        }
        if (model.getCode() != 0) {
            fail(listener(), model.getMsg());
            return;
        }
        String uid = getRandomPlatform(model);
        ConfigResponseModel.Config chosen = getPlatFormBean(model, uid);
        if (chosen == null) {
            // A good answer whose drawn uid matches no entry fails with 8305; an empty data list
            // ends up here too.
            fail(listener(), "8305");
            return;
        }
        // Model-wide values are copied onto every entry, not only the chosen one, since the whole
        // list also goes to the adapter; tc is left unset on devices that isInvertDev flags.
        for (ConfigResponseModel.Config c : model.getData()) {
            c.setRpr(model.getRpr());
            c.setSpaceId(spaceId);
            if (!DeviceUtils.isInvertDev(context)) {
                c.setTc(model.getTc());
            }
            c.setMp(model.getMp());
            c.setAdFetchAdOnly(fetchAdOnly);
        }
        // Only the manager slot that matches this class is non-null, the splash slot is always
        // null, and the container fills both view group slots.
        AdBaseAdapter created = createAdapter(chosen.getPlatformId(), context, spaceId, model.getBrt(), listener(), suffix,
                chosen, container, model.getData(), this instanceof InsertManager ? (InsertManager) this : null,
                this instanceof VideoManager ? (VideoManager) this : null,
                this instanceof BannerManager ? (BannerManager) this : null, null,
                this instanceof NativeManager ? (NativeManager) this : null, container, nativeCount, fetchAdOnly,
                startTime, fetchDelay);
        if (created == null) {
            ViewUtils.ReportStatus(context, chosen, 1, "8305");
            fail(listener(), "8305");
            return;
        }
        // This holds the started adapter; the public adapter field stays null until that adapter
        // has an ad.
        mIObjectAdBaseAdapter = created;
        created.setIAdRequestListener(adManagerRequestListener);
    }

    public boolean isReady() {
        return adapter != null;
    }

    public int getEcpm() {
        // A negative price reads as 0, and so does a manager without a ready ad.
        return adapter == null ? 0 : Math.max(adapter.getAdPrice(), 0);
    }

    public void setWinNotice(int type) {
        if (adapter != null) {
            adapter.winNotice(type);
        }
    }

    public void setlossNotice(int reason, int winPrice, int adnId) {
        if (adapter != null) {
            adapter.lossNotice(reason, winPrice, adnId);
        }
    }

    public void onDestroy() {
        if (adapter != null) {
            adapter.destroyMyAd();
        }
        // Both references are dropped, so isReady returns false afterwards.
        adapter = null;
        mIObjectAdBaseAdapter = null;
    }

    protected static void post(Runnable r) {
        MAIN.post(r);
    }
}
