// Stand-in helper, not part of the real GDT SDK: the main-thread poster, the price, and the plain
// views the GDT stand-in shows in place of real ads.
package com.qq.e.comm.managers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GdtStub {
    public static final String NETWORK = "GDT";
    /** The eCPM (in cents) every ad of this stand-in bids; -Dstub.gdt.ecpm=N overrides it. */
    public static final int DEFAULT_ECPM = 280;
    /** A slot id of "fail" makes a load report its error callback. */
    public static final String FAIL_SLOT = "fail";
    /** Tags of the ad view and of its close control, for tests. */
    public static final String TAG_AD = "stub_ad", TAG_CLOSE = "stub_ad_close";
    /** The win and loss notices the project sent, as "win:price" / "loss:price". */
    public static final List<String> BID_NOTICES = Collections.synchronizedList(new ArrayList<String>());
    /** Splash ads close by themselves after this many ms once shown. */
    public static final long SPLASH_MS = 5000;

    private static Handler main;

    private GdtStub() {
    }

    public static int ecpm() {
        try {
            return Integer.parseInt(System.getProperty("stub.gdt.ecpm", String.valueOf(DEFAULT_ECPM)).trim());
        } catch (NumberFormatException e) {
            return DEFAULT_ECPM;
        }
    }

    public static boolean fails(String slotId) {
        return FAIL_SLOT.equals(slotId);
    }

    public static void notice(String what, Object price) {
        BID_NOTICES.add(what + ":" + price);
    }

    private static synchronized Handler handler() {
        if (main == null) main = new Handler(Looper.getMainLooper());
        return main;
    }

    public static void post(Runnable r) {
        handler().post(r);
    }

    public static void postDelayed(Runnable r, long ms) {
        handler().postDelayed(r, ms);
    }

    /** Runs r at most once, however often the returned runnable runs. */
    public static Runnable once(final Runnable r) {
        final AtomicBoolean done = new AtomicBoolean();
        return new Runnable() {
            @Override
            public void run() {
                if (r != null && done.compareAndSet(false, true)) r.run();
            }
        };
    }

    /** An http URL of a small PNG on the image host stand-in (the library reads some images through HttpURLConnection). */
    public static String imageUrl() {
        return adserver.AdImageHost.url("gdt", "image.png");
    }

    /** Calls onShow (once, posted) when v is attached to a window, or at once if it already is. */
    public static void onShown(final View v, Runnable onShow) {
        final Runnable show = once(onShow);
        if (v.isAttachedToWindow()) {
            post(show);
            return;
        }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                v.removeOnAttachStateChangeListener(this);
                post(show);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /** Each view's click runs onClick. */
    public static void wireClicks(List<View> views, final Runnable onClick) {
        if (views == null) return;
        for (View v : views) {
            if (v != null) v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClick.run();
                }
            });
        }
    }

    public static void detach(View v) {
        if (v != null && v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
    }

    /**
     * A plain ad view: a coloured label saying the network and ad type (click runs onClick) and,
     * when closeText is not null, a close control at the top right that removes the view and runs
     * onClose once. onShow runs once when the view is attached; autoCloseMs > 0 closes it that long
     * after it showed.
     */
    public static FrameLayout adView(Context ctx, String adType, final Runnable onShow, final Runnable onClick,
                                     String closeText, final Runnable onClose, final long autoCloseMs) {
        final FrameLayout root = new FrameLayout(ctx);
        root.setTag(TAG_AD);
        TextView label = new TextView(ctx);
        label.setText(NETWORK + " " + adType);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0xFF43A047);
        label.setMinHeight(120);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClick != null) onClick.run();
            }
        });
        root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final Runnable close = once(new Runnable() {
            @Override
            public void run() {
                detach(root);
                if (onClose != null) onClose.run();
            }
        });
        if (closeText != null) {
            TextView x = new TextView(ctx);
            x.setTag(TAG_CLOSE);
            x.setText(closeText);
            x.setTextColor(Color.WHITE);
            x.setBackgroundColor(0x80000000);
            x.setPadding(16, 8, 16, 8);
            x.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close.run();
                }
            });
            root.addView(x, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        onShown(root, new Runnable() {
            @Override
            public void run() {
                if (onShow != null) onShow.run();
                if (autoCloseMs > 0) postDelayed(close, autoCloseMs);
            }
        });
        return root;
    }

    /** Puts v, full size, as the only child of container. */
    public static void fill(ViewGroup container, View v) {
        detach(v);
        container.removeAllViews();
        container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A full-screen ad over the activity's content with a close control; onShow runs once it is up. */
    public static FrameLayout showFullScreen(Activity act, String adType, Runnable onShow, Runnable onClick, Runnable onClose) {
        Runnable show = once(onShow);
        FrameLayout v = adView(act, adType, show, onClick, "关闭", onClose, 0);
        View content = act.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            ((ViewGroup) content).addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (!v.isAttachedToWindow()) post(show);
        return v;
    }
}
