// Stand-in for the QuMeng ad SDK (com.qumeng.advlib): the loaded ad. Its views are plain
// coloured TextViews; show is reported when the view is attached to a window, click on a click of
// the view, close from its close control (or at the end of the splash countdown).
package com.qumeng.advlib.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;

import adstub.AdStandIn;

import java.util.ArrayList;
import java.util.List;

class QMAdObject implements IMultiAdObject {
    /**
     * Image URLs point at a fixed path from adserver.AdImageHost, not at per-ad creatives.
     */
    private static final String IMAGE_BASE = adserver.AdImageHost.url("qumeng", "material/");

    private final AdRequestParam param;
    private final boolean personalized;
    private boolean destroyed;
    private boolean shown;
    private View overlay;
    private Runnable closeAction;

    QMAdObject(AdRequestParam param, boolean personalized) {
        this.param = param;
        this.personalized = personalized;
    }

    @Override
    public int getECPM() {
        // Every ad bids the same price, the stub.qumeng.ecpm system property or 300 by default,
        // rather than a price of its own.
        return Integer.getInteger("stub.qumeng.ecpm", 300);
    }

    @Override
    public boolean isValid() {
        return !destroyed && !shown;
    }

    @Override
    public void destroy() {
        destroyed = true;
        closeOverlay();
    }

    @Override
    public void winNotice(int price) {
        AiClkAdManager.AD.notice("win", price);
    }

    @Override
    public void lossNotice(int price, String reason, String winner) {
        // reason and winner are dropped; only the word loss and the price are passed on.
        AiClkAdManager.AD.notice("loss", price);
    }

    @Override
    public String getTitle() {
        return "QuMeng ad " + param.getAdslotID();
    }

    @Override
    public String getDesc() {
        return personalized ? "QuMeng ad chosen for you" : "QuMeng ad";
    }

    @Override
    public String getAppLogoUrl() {
        return IMAGE_BASE + "qumeng_app_logo.png";
    }

    @Override
    public String getQMLogo() {
        return IMAGE_BASE + "qumeng_logo.png";
    }

    @Override
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        // One fixed image URL per adType, so all feed ads (adType 3) share qumeng_image_3.png.
        urls.add(IMAGE_BASE + "qumeng_image_" + param.getAdType() + ".png");
        return urls;
    }

    @Override
    public int getMaterialType() {
        String slot = param.getAdslotID();
        // Material type comes from the slot name, not a creative: slot "feed_video" gives 4, slot
        // "feed" gives 1.
        return slot != null && slot.contains("video") ? 4 : 1;
    }

    @Override
    public View getVideoView(Context context) {
        // Returns a coloured label; nothing plays.
        return label(context, "QuMeng video", 0xFF00796B);
    }

    // ---- splash ----

    @Override
    public void showSplashView(final ViewGroup container, final SplashEventListener listener) {
        if (container == null || listener == null || destroyed) {
            return;
        }
        shown = true;
        Context context = container.getContext();
        final FrameLayout root = new FrameLayout(context);
        TextView ad = label(context, "QuMeng splash ad\n" + param.getAdslotID(), 0xFF3F51B5);
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int seconds = 5;
        Bundle extra = param.getExtraBundle();
        if (extra != null && extra.getInt("countdown_time", 0) > 0) {
            seconds = extra.getInt("countdown_time");
        }
        // The skip label shows its start value, such as "Skip 5", and never counts down;
        // countdown_time 3 in the extra bundle gives "Skip 3" and a 3000 ms timer, while 0, a
        // negative value or a missing key keeps 5 s.
        TextView skip = label(context, "Skip " + seconds, 0x99000000);
        root.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        final boolean[] ended = {false};
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onObClicked();
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ended[0]) {
                    ended[0] = true;
                    AdStandIn.detach(root);
                    listener.onObSkip();
                }
            }
        });
        final long countdownMs = seconds * 1000L;
        AdStandIn.onShown(root, new Runnable() {
            @Override
            public void run() {
                listener.onObShow();
                AiClkAdManager.MAIN.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!ended[0]) {
                            ended[0] = true;
                            AdStandIn.detach(root);
                            listener.onObTimeOver();
                        }
                    }
                }, countdownMs);
            }
        });
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // ---- interstitial ----

    @Override
    public void showInteractionAd(Activity activity, final AdRequestParam.ADInteractionListener listener) {
        if (listener == null) {
            return;
        }
        final ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null || activity.isFinishing() || destroyed || overlay != null) {
            AiClkAdManager.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailed("cannot show: no usable activity or ad already shown");
                }
            });
            return;
        }
        shown = true;
        final FrameLayout root = fullScreen(activity, 0x99000000);
        TextView ad = label(activity, "QuMeng interstitial ad\n" + param.getAdslotID(), 0xFFE91E63);
        int size = (int) (280 * activity.getResources().getDisplayMetrics().density);
        root.addView(ad, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        TextView close = closeControl(activity);
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        overlay = root;
        closeAction = new Runnable() {
            @Override
            public void run() {
                listener.onAdClose(new Bundle());
            }
        };
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeOverlay();
            }
        });
        AdStandIn.onShown(root, new Runnable() {
            @Override
            public void run() {
                listener.onADExposed();
            }
        });
        content.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // ---- reward video ----

    @Override
    public void showRewardVideo(Activity activity, final AdRequestParam.ADRewardVideoListener listener) {
        if (listener == null) {
            return;
        }
        final ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null || activity.isFinishing() || destroyed || overlay != null) {
            AiClkAdManager.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoError(new Bundle());
                }
            });
            return;
        }
        shown = true;
        final FrameLayout root = fullScreen(activity, Color.BLACK);
        final TextView ad = label(activity, "QuMeng reward video\n" + param.getAdslotID() + "\nplaying", 0xFFFF9800);
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = closeControl(activity);
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        final boolean[] completed = {false};
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(new Bundle());
            }
        });
        overlay = root;
        closeAction = new Runnable() {
            @Override
            public void run() {
                if (!completed[0]) {
                    listener.onSkippedVideo(new Bundle());
                }
                listener.onAdClose(new Bundle());
            }
        };
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeOverlay();
            }
        });
        // Completion and reward are timed, not tied to playback: with the default 3000 ms,
        // onVideoComplete and onReward fire 3 s after onAdShow, unless the overlay was closed
        // first.
        final long videoMs = Long.getLong("stub.qumeng.videoMs", 3000L);
        AdStandIn.onShown(root, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(new Bundle());
                AiClkAdManager.MAIN.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (overlay == root && !completed[0]) {
                            completed[0] = true;
                            ad.setText("QuMeng reward video\nfinished, reward granted");
                            listener.onVideoComplete(new Bundle());
                            listener.onReward(new Bundle());
                        }
                    }
                }, videoMs);
            }
        });
        content.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Removes the interstitial or reward overlay and reports its close, once. */
    void closeOverlay() {
        View root = overlay;
        Runnable action = closeAction;
        if (root == null) {
            return;
        }
        overlay = null;
        closeAction = null;
        AdStandIn.detach(root);
        if (action != null) {
            action.run();
        }
    }

    // ---- feed ----

    View createFeedView(Context context) {
        return label(context, "QuMeng feed ad\n" + getTitle(), 0xFF4CAF50);
    }

    @Override
    public void bindView(ViewGroup group, final ADEventListener listener) {
        if (group == null || listener == null) {
            return;
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        };
        // An empty group gets a generated feed label; a group that already has children keeps them
        // as the ad view.
        if (group.getChildCount() == 0) {
            View view = createFeedView(group.getContext());
            view.setOnClickListener(click);
            group.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        group.setOnClickListener(click);
        AdStandIn.onShown(group, new Runnable() {
            @Override
            public void run() {
                listener.onADExposed();
            }
        });
    }

    @Override
    public void bindEvent(ViewGroup container, List<View> clickViews, final ADEventListener listener) {
        if (container == null || listener == null) {
            return;
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        };
        if (clickViews == null || clickViews.isEmpty()) {
            container.setOnClickListener(click);
        } else {
            for (View v : clickViews) {
                if (v != null) {
                    v.setOnClickListener(click);
                }
            }
        }
        AdStandIn.onShown(container, new Runnable() {
            @Override
            public void run() {
                listener.onADExposed();
            }
        });
    }

    // ---- view helpers ----

    private static TextView label(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    private static TextView closeControl(Context context) {
        TextView close = label(context, "\u00D7", 0x66000000);
        close.setContentDescription("close");
        return close;
    }

    private static FrameLayout fullScreen(Context context, int color) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(color);
        root.setClickable(true);
        return root;
    }
}
