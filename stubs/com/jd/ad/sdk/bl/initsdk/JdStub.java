// Stand-in helper, not part of the real JD SDK: the main-thread poster, the price, and the plain
// views the JD stand-in shows in place of real ads.
package com.jd.ad.sdk.bl.initsdk;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class JdStub {
    public static final String NETWORK = "JD";
    /** The eCPM (in cents) every ad of this stand-in bids; -Dstub.jd.ecpm=N overrides it. */
    public static final int DEFAULT_ECPM = 200;
    /** A slot id of "fail" makes a load report its error callback. */
    public static final String FAIL_SLOT = "fail";
    /** Tags of the ad view and of its close control, for tests. */
    public static final String TAG_AD = "stub_ad", TAG_CLOSE = "stub_ad_close";
    /** The win and loss notices the project sent, as "win:price" / "loss:price". */
    public static final List<String> BID_NOTICES = Collections.synchronizedList(new ArrayList<String>());
    /** Splash ads close by themselves after this many ms once shown. */
    public static final long SPLASH_MS = 5000;

    private static Handler main;

    private JdStub() {
    }

    public static int ecpm() {
        try {
            return Integer.parseInt(System.getProperty("stub.jd.ecpm", String.valueOf(DEFAULT_ECPM)).trim());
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

    /** A file:// URL of a small PNG in the temp folder, so image loaders work offline. */
    public static String imageUrl() {
        File f = new File(System.getProperty("java.io.tmpdir"), "stub_ad_jd.png");
        if (!f.exists()) {
            int[] png = {0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0x0D, 0x49, 0x48, 0x44, 0x52, 0, 0, 0, 1, 0, 0, 0, 1,
                    8, 6, 0, 0, 0, 0x1F, 0x15, 0xC4, 0x89, 0, 0, 0, 0x0D, 0x49, 0x44, 0x41, 0x54, 0x78, 0x9C, 0x63, 0xF8, 0xCF, 0xC0, 0xF0,
                    0x1F, 0, 0x05, 0x00, 0x01, 0xFF, 0x89, 0x99, 0x3D, 0x1D, 0, 0, 0, 0, 0x49, 0x45, 0x4E, 0x44, 0xAE, 0x42, 0x60, 0x82};
            byte[] b = new byte[png.length];
            for (int i = 0; i < png.length; i++) b[i] = (byte) png[i];
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(b);
            } catch (Exception ignored) {
            }
        }
        return f.toURI().toString();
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
        label.setBackgroundColor(0xFFE53935);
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
