/*
 * Builds ad event records as JSON and delivers them. Every report or push method starts from
 * event(), which stamps the kind, the numeric type, the code, the config's space, platform,
 * request and price fields, and the current time. Most methods then add the view's size and
 * visibility and hand the record to send(). send() posts it through AdNetInterfaceManager when the
 * network is usable and otherwise appends it to an offline JSON array kept in preferences. The
 * class also builds the small close, ad-mark and platform-logo views that the templates place on
 * containers.
 */
package com.my.adpoymer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.adpoymer.http.AdNetInterfaceManager;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.util.ProjectUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Event statistics of ads (sent to the report server, or kept offline while there is no network)
 * and small view helpers shared by the ad views.
 */
public class ViewUtils {
    /** Numeric event types: 1 render fail, 2 exposure, 3 click, 20/21 rotated / not-displayed exposure. */
    public static final int TYPE_RENDER_FAIL = 1;
    public static final int TYPE_EXPOSURE = 2;
    public static final int TYPE_CLICK = 3;

    /** A status of a space (a failure code before any platform was reached), sent at once. */
    public static void ReportStatus(Context context, ConfigResponseModel.Config config, int type, String code) {
        // Goes through send(), so it is still stored offline if the network is down at that
        // moment.
        send(context, event(config, "status", type, code));
    }

    /** Like ReportStatus, but kept offline: used when the network is down. */
    public static void SaveReportBody(Context context, ConfigResponseModel.Config config, int type, String code) {
        // Skips the network check and always appends to the offline store.
        saveOffline(context, event(config, "status", type, code));
    }

    public static void pushStatistics(Context context, ClientParam.StatisticsType statisticsType,
                                      ConfigResponseModel.Config config, String code, View view) {
        // The kind is the enum constant's name, or empty when statisticsType is null; the type is
        // always 0.
        JSONObject e = event(config, statisticsType == null ? "" : statisticsType.name(), 0, code);
        putView(e, view);
        send(context, e);
    }

    /** An event of an ad that came through a bidding request (the cache of the auction). */
    public static void pushCacheStatics(Context context, ConfigResponseModel.Config config, int type, String code) {
        // Carries no view data.
        send(context, event(config, "cache", type, code));
    }

    public static void pushBiddingStatics(Context context, ConfigResponseModel.Config config, int type, String code, View view) {
        JSONObject e = event(config, "bidding", type, code);
        putView(e, view);
        send(context, e);
    }

    /**
     * A null view leaves out the width, height and visibility fields.
     */
    public static void pushStaticsNative(Context context, ConfigResponseModel.Config config, int type, String code, View view) {
        JSONObject e = event(config, "native", type, code);
        putView(e, view);
        send(context, e);
    }

    /** A view event with the touch coordinates of the click (down, up, raw down, raw up). */
    public static void pushStatics(Context context, ConfigResponseModel.Config config, int type, String code, int status,
                                   float downX, float downY, float upX, float upY,
                                   float rawDX, float rawDY, float rawUX, float rawUY, int flag, View view) {
        JSONObject e = event(config, "view", type, code);
        try {
            e.put("status", status);
            e.put("flag", flag);
            // Order of the touch array: down x,y, up x,y, raw down x,y, raw up x,y. If a put
            // fails, the error is logged and the event is still sent without the missing fields.
            e.put("touch", new JSONArray(new float[]{downX, downY, upX, upY, rawDX, rawDY, rawUX, rawUY}));
        } catch (Exception ex) {
            LogUtil.e("pushStatics " + ex.getMessage());
        }
        putView(e, view);
        send(context, e);
    }

    /** The same without a code: the event's own type stands for it ("0"). */
    public static void pushStatics(Context context, ConfigResponseModel.Config config, int type, int status,
                                   float downX, float downY, float upX, float upY,
                                   float rawDX, float rawDY, float rawUX, float rawUY, int flag, View view) {
        // Code "0" is used.
        pushStatics(context, config, type, "0", status, downX, downY, upX, upY, rawDX, rawDY, rawUX, rawUY, flag, view);
    }

    public static void pushStatics(Context context, ConfigResponseModel.Config config, int type, String code, int status, View view) {
        // All eight coordinates and the flag are zero.
        pushStatics(context, config, type, code, status, 0, 0, 0, 0, 0, 0, 0, 0, 0, view);
    }

    /** An impression with its status (8601..8608, see ProjectUtil.getImpStatus). */
    public static void pushImpStatics(Context context, ConfigResponseModel.Config config, int type, String impStatus,
                                      int status, View view) {
        // The code is always "0"; the impression status travels in its own field.
        JSONObject e = event(config, "imp", type, "0");
        try {
            e.put("impStatus", impStatus);
            e.put("status", status);
        } catch (Exception ex) {
            LogUtil.e("pushImpStatics " + ex.getMessage());
        }
        putView(e, view);
        send(context, e);
    }

    /**
     * Put failures are logged and the partly filled object is still returned, so callers always
     * get a record to send. A null code becomes "", and without a config only kind, type, code and
     * time are set.
     */
    private static JSONObject event(ConfigResponseModel.Config config, String kind, int type, String code) {
        JSONObject e = new JSONObject();
        try {
            e.put("kind", kind);
            e.put("type", type);
            e.put("code", code == null ? "" : code);
            if (config != null) {
                e.put("spaceId", config.getSpaceId());
                e.put("platformId", config.getPlatformId());
                // The report id is derived from the platform id by ProjectUtil.
                e.put("reportId", ProjectUtil.getPlatformIdreport(config.getPlatformId()));
                e.put("adSpaceId", config.getAdSpaceId());
                e.put("requestId", config.getRequestId());
                e.put("price", config.getPrice());
                e.put("currentPrice", config.getCurrentPirce());
            }
            e.put("time", System.currentTimeMillis());
        } catch (Exception ex) {
            LogUtil.e("event " + ex.getMessage());
        }
        return e;
    }

    /**
     * No-op for a null view. Width and height are 0 while the view has not been laid out yet.
     */
    private static void putView(JSONObject e, View view) {
        if (view == null) {
            return;
        }
        try {
            e.put("viewWidth", view.getWidth());
            e.put("viewHeight", view.getHeight());
            e.put("visible", DeviceUtils.getVisibilityPercents(view));
        } catch (Exception ex) {
            LogUtil.e("putView " + ex.getMessage());
        }
    }

    /**
     * With a null context the event is dropped: it is neither sent nor saved offline.
     */
    private static void send(Context context, JSONObject event) {
        if (context == null) {
            return;
        }
        // With the network unusable the event joins the offline array instead of being posted.
        if (!DeviceUtils.isNetSystemUsable(context)) {
            saveOffline(context, event);
            return;
        }
        AdNetInterfaceManager.getInstance(context).event(context, event);
    }

    /**
     * Static synchronized, so appends made through this method run one at a time and none is lost
     * in the read, add and rewrite of the stored string.
     */
    private static synchronized void saveOffline(Context context, JSONObject event) {
        if (context == null) {
            return;
        }
        try {
            String saved = PreferanceUtil.getString(context, AdNetInterfaceManager.OFFLINE_KEY);
            // An empty stored value starts a new array. If the stored text fails to parse, the
            // error is logged, this event is lost and the stored string stays as it was.
            JSONArray list = "".equals(saved) ? new JSONArray() : new JSONArray(saved);
            list.put(event);
            // The whole array is written back, so the stored string grows with each offline event.
            PreferanceUtil.saveString(context, AdNetInterfaceManager.OFFLINE_KEY, list.toString());
        } catch (Exception ex) {
            LogUtil.e("saveOffline " + ex.getMessage());
        }
    }

    /** The close / skip control of an express splash, at the top right of the container. */
    public static TextView createExpressCloseBt(Context context, ViewGroup container, int jb) {
        TextView close = new TextView(context);
        // A jb of 1 shows "×"; any other value shows the skip text.
        close.setText(jb == 1 ? "×" : "跳过");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        close.setGravity(Gravity.CENTER);
        int pad = ProjectUtil.dip2px(context, 6);
        // Horizontal padding is twice the vertical: 6dp on top and bottom, 12dp on the sides.
        close.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        // Half-transparent black background with 14dp rounded corners.
        bg.setColor(0x80000000);
        bg.setCornerRadius(ProjectUtil.dip2px(context, 14));
        close.setBackground(bg);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        // 24dp below the top and 16dp from the right edge. The gravity in these params takes
        // effect when the view is added to a FrameLayout.
        lp.setMargins(0, ProjectUtil.dip2px(context, 24), ProjectUtil.dip2px(context, 16), 0);
        close.setLayoutParams(lp);
        return close;
    }

    /** The "广告" (ad) mark at the bottom left of a container. */
    public static View CustomShapeTv(Context context, ViewGroup container) {
        TextView mark = new TextView(context);
        mark.setText("广告");
        mark.setTextColor(Color.WHITE);
        mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int pad = ProjectUtil.dip2px(context, 3);
        mark.setPadding(pad * 2, pad, pad * 2, pad);
        // Semi-transparent black behind white 10sp text, with 3dp vertical and 6dp horizontal
        // padding.
        mark.setBackgroundColor(0x66000000);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        mark.setLayoutParams(lp);
        return mark;
    }

    /** The network's mark: a small label with the platform's name. */
    public static void loadAdLogo(Context context, String platformId, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // A null platform gives an empty label, still drawn as an h by h square.
        String name = platformId == null ? "" : platformId;
        imageView.setContentDescription(name);
        try {
            int h = ProjectUtil.dip2px(context, 14);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(h * 0.8f);
            // Example: if dip2px(14) gives 42, the text size is 33.6; for a name measuring 100 the
            // width is max(42, 100 + 21) = 121.
            int w = Math.max(h, (int) paint.measureText(name) + h / 2);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(0x66000000);
            // The text starts h/4 from the left with its baseline at 0.8h.
            canvas.drawText(name, h / 4f, h * 0.8f, paint);
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            LogUtil.e("loadAdLogo " + e.getMessage());
        }
    }
}
