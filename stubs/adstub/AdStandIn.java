// The ad-SDK stand-ins' shared view and price helper, not part of any real ad SDK: the main-looper
// poster, the price each stand-in bids (-Dstub.<key>.ecpm overrides it), the win/loss notices, a
// small ad image, and the plain views the stand-ins show in place of real ads. Each network's
// helper (BdStub, GdtStub, the StandInViews classes, ...) holds one AdStandIn with its name, key,
// colour and default price.
package adstub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdStandIn {
    /** A slot id of "fail" makes a load report its error callback. */
    public static final String FAIL_SLOT = "fail";
    /** Tags of the ad view and of its close control, for tests. */
    public static final String TAG_AD = "stub_ad", TAG_CLOSE = "stub_ad_close";
    /** Splash ads close by themselves after this many ms once shown. */
    public static final long SPLASH_MS = 5000;

    private static Handler main;

    /** The network's name as its ads show it, e.g. "Baidu". */
    public final String network;
    /** The network's key in -Dstub.<key>.ecpm and in image names, e.g. "baidu". */
    private final String key;
    private final int defaultEcpm;
    private final int color;
    /** Whether imageUrl() is on the image host stand-in (adserver.AdImageHost) rather than a temp file. */
    private final boolean hostedImage;
    /** The win and loss notices the project sent, as "win:price" / "loss:price". */
    public final List<String> notices = Collections.synchronizedList(new ArrayList<String>());

    public AdStandIn(String network, String key, int defaultEcpm, int color, boolean hostedImage) {
        this.network = network;
        this.key = key;
        this.defaultEcpm = defaultEcpm;
        this.color = color;
        this.hostedImage = hostedImage;
    }

    /** The eCPM (in cents) every ad of this network bids; -Dstub.<key>.ecpm=N overrides it. */
    public int ecpm() {
        try {
            return Integer.parseInt(System.getProperty("stub." + key + ".ecpm", String.valueOf(defaultEcpm)).trim());
        } catch (NumberFormatException e) {
            return defaultEcpm;
        }
    }

    public static boolean fails(String slotId) {
        return FAIL_SLOT.equals(slotId);
    }

    public void notice(String what, Object price) {
        notices.add(what + ":" + price);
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

    public static int dp(Context c, int dp) {
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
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

    /**
     * A URL of a small PNG: on the image host stand-in (the library reads some images through
     * HttpURLConnection) or else a file:// URL in the temp folder, so image loaders work offline.
     */
    public String imageUrl() {
        if (hostedImage) return adserver.AdImageHost.url(key, "image.png");
        File f = new File(System.getProperty("java.io.tmpdir"), "stub_ad_" + key + ".png");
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

    /** A file:// URL of a small PNG in the network's colour in the app's cache (written once). */
    public String imageUrl(Context c) {
        File file = new File(c.getCacheDir(), key + "_stand_in_ad.png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Log.w(network, "cannot write " + file, e);
            }
        }
        return Uri.fromFile(file).toString();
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

    /**
     * Runs r once, posted, when v is attached to a window; unlike onShown it also posts a check
     * right away that runs r then if v is attached by that time.
     */
    public static void whenShown(final View v, Runnable r) {
        final Runnable once = once(r);
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                post(once);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (v.isAttachedToWindow()) once.run();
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

    /** Puts v, full size, as the only child of container. */
    public static void fill(ViewGroup container, View v) {
        detach(v);
        container.removeAllViews();
        container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The coloured label saying the network and ad type; a click on it runs onClick. */
    private TextView label(Context ctx, String adType, final Runnable onClick) {
        TextView label = new TextView(ctx);
        label.setText(network + " " + adType);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(color);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClick != null) onClick.run();
            }
        });
        return label;
    }

    // ---- the tagged views (BdStub, CsjStub, GdtStub, JdStub, KsStub, UbixStub) ----

    /**
     * A plain ad view: a coloured label saying the network and ad type (click runs onClick) and,
     * when closeText is not null, a close control at the top right that removes the view and runs
     * onClose once. onShow runs once when the view is attached; autoCloseMs > 0 closes it that long
     * after it showed.
     */
    public FrameLayout adView(Context ctx, String adType, final Runnable onShow, final Runnable onClick,
                              String closeText, final Runnable onClose, final long autoCloseMs) {
        final FrameLayout root = new FrameLayout(ctx);
        root.setTag(TAG_AD);
        TextView label = label(ctx, adType, onClick);
        label.setMinHeight(120);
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

    /** A full-screen ad over the activity's content with a close control; onShow runs once it is up. */
    public FrameLayout showFullScreen(Activity act, String adType, Runnable onShow, Runnable onClick, Runnable onClose) {
        Runnable show = once(onShow);
        FrameLayout v = adView(act, adType, show, onClick, "关闭", onClose, 0);
        View content = act.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            ((ViewGroup) content).addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (!v.isAttachedToWindow()) post(show);
        return v;
    }

    // ---- the AdFrame views (the StandInViews of BeiZi, Meishu, MgMobi, Oneway, Vlion) ----

    /** An embedded ad: a coloured text saying "<network> <adType>" and a close control at its top right. */
    public AdFrame embedded(Context c, String adType, int heightDp, Runnable onShow, Runnable onClick,
                            Runnable onClose) {
        AdFrame frame = new AdFrame(c, onClose);
        frame.setMinimumHeight(dp(c, heightDp > 0 ? heightDp : 120));
        TextView text = label(c, adType, onClick);
        text.setTextSize(18);
        frame.addView(text, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(frame.closeControl(), new FrameLayout.LayoutParams(dp(c, 40), dp(c, 40),
                Gravity.TOP | Gravity.END));
        whenShown(frame, onShow);
        return frame;
    }

    /** A full-screen ad over the activity's content (android.R.id.content), with a close control. */
    public AdFrame fullScreen(Activity a, String adType, Runnable onShow, Runnable onClick, Runnable onClose) {
        AdFrame frame = embedded(a, adType, 0, onShow, onClick, onClose);
        frame.setClickable(true);
        ViewGroup content = a.findViewById(android.R.id.content);
        content.addView(frame, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    /** The ad's own view; closing it removes it from its parent, once. */
    public static final class AdFrame extends FrameLayout {
        private final Runnable onClose;
        private boolean closed;

        AdFrame(Context c, Runnable onClose) {
            super(c);
            this.onClose = onClose;
        }

        TextView closeControl() {
            TextView close = new TextView(getContext());
            close.setText("\u2715");
            close.setTextColor(Color.WHITE);
            close.setGravity(Gravity.CENTER);
            close.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
            close.setContentDescription("close");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (close()) onClose.run();
                }
            });
            return close;
        }

        /** Removes the ad from its parent; true only the first time. */
        public boolean close() {
            if (closed) return false;
            closed = true;
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            return true;
        }
    }
}
