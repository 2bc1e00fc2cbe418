// Stand-in helper for the Meishu ad SDK (com.meishu.sdk), which can't be had here; not part of
// that SDK's API. It holds the stand-in's eCPM constant, its main-looper poster and the plain views
// its ads show (an embedded ad with a close control, a full-screen ad over the activity content).
package com.meishu.sdk.core.utils;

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

public final class StandInViews {
    public static final String NETWORK = "Meishu";
    /** The one eCPM this stand-in bids with; -Dstub.meishu.ecpm=N overrides it. */
    public static final int ECPM = 260;
    /** A slot id of "fail" makes a load end in the error callback. */
    public static final String FAIL_SLOT = "fail";
    private static final int COLOR = Color.rgb(0xC2, 0x18, 0x5B);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInViews() {
    }

    public static int ecpm() {
        return Integer.getInteger("stub.meishu.ecpm", ECPM);
    }

    public static boolean fails(String slotId) {
        return FAIL_SLOT.equals(slotId);
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long millis) {
        MAIN.postDelayed(r, millis);
    }

    public static int dp(Context c, int dp) {
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A file:// URL of a small PNG in the app's cache (written once), for image and icon getters. */
    public static String imageUrl(Context c) {
        File file = new File(c.getCacheDir(), "meishu_stand_in_ad.png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLOR);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Log.w(NETWORK, "cannot write " + file, e);
            }
        }
        return Uri.fromFile(file).toString();
    }

    /** Runs r once, posted, when v is attached to a window (or at once if it already is). */
    public static void whenShown(final View v, final Runnable r) {
        final boolean[] done = {false};
        final Runnable once = () -> {
            if (!done[0]) {
                done[0] = true;
                r.run();
            }
        };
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
        post(() -> {
            if (v.isAttachedToWindow()) {
                once.run();
            }
        });
    }

    /** An embedded ad: a coloured text saying "Meishu <adType>" and a close control at its top right. */
    public static AdFrame embedded(Context c, String adType, int heightDp, Runnable onShow, Runnable onClick,
                            Runnable onClose) {
        AdFrame frame = new AdFrame(c, onClose);
        frame.setMinimumHeight(dp(c, heightDp > 0 ? heightDp : 120));
        frame.addView(label(c, adType, onClick), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(frame.closeControl(), new FrameLayout.LayoutParams(dp(c, 40), dp(c, 40),
                Gravity.TOP | Gravity.END));
        whenShown(frame, onShow);
        return frame;
    }

    /** A full-screen ad over the activity's content (android.R.id.content), with a close control. */
    public static AdFrame fullScreen(Activity a, String adType, Runnable onShow, Runnable onClick, Runnable onClose) {
        AdFrame frame = embedded(a, adType, 0, onShow, onClick, onClose);
        frame.setClickable(true);
        ViewGroup content = a.findViewById(android.R.id.content);
        content.addView(frame, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    private static TextView label(Context c, String adType, final Runnable onClick) {
        TextView text = new TextView(c);
        text.setText(NETWORK + " " + adType);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(COLOR);
        text.setOnClickListener(v -> onClick.run());
        return text;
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
            close.setOnClickListener(v -> {
                if (close()) {
                    onClose.run();
                }
            });
            return close;
        }

        /** Removes the ad from its parent; true only the first time. */
        public boolean close() {
            if (closed) {
                return false;
            }
            closed = true;
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            return true;
        }

        public boolean isClosed() {
            return closed;
        }
    }
}
