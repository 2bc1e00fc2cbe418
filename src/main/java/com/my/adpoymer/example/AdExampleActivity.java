/*
 * A test screen that builds a status line, a show button and a weighted container, then runs one
 * ad job chosen by intent extras. Splash is started inline in onCreate. Other jobs go through
 * startJob, which keeps the interstitial and video managers in fields so the button can show them
 * later. Every listener callback appends its event name to the status line through show.
 */
package com.my.adpoymer.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.adpoymer.edimob.model.MobNativeADInfo;
import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.interfaces.FloatListener;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.interfaces.VideoListener;
import com.my.adpoymer.manager.BannerManager;
import com.my.adpoymer.manager.FloatManager;
import com.my.adpoymer.manager.InsertManager;
import com.my.adpoymer.manager.MyCustomControl;
import com.my.adpoymer.manager.NativeManager;
import com.my.adpoymer.manager.SpreadAd;
import com.my.adpoymer.manager.VideoManager;
import com.my.adpoymer.model.MyNativeADInfo;

import java.util.List;

/**
 * An example caller of the library: runs the job in the extra "job" (splash, the default, banner,
 * insert, native, video or float) for the space id in the extra "space" (default "adp_JOB_my"),
 * shows the ad in its container (or over the screen; an interstitial or reward video once it is
 * loaded and the "展示" button is pressed), and writes each listener call into its status line. The extra "canAdEnabled" (default true) is the host's privacy switch.
 */
public class AdExampleActivity extends Activity {
    public static final String SPLASH_SPACE_ID = "adp_splash_my";

    public TextView status;
    public FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        container = new FrameLayout(this);
        Button showButton = new Button(this);
        showButton.setText("展示");
        // Only the insert and video jobs set these fields, so for splash, banner, native and float
        // the button does nothing.
        showButton.setOnClickListener(v -> {
            if (insert != null) insert.showAd();
            if (video != null) video.showAd();
        });
        root.addView(status);
        root.addView(showButton);
        // Height 0 with weight 1 makes the container take all space left below the status line and
        // the button.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // The privacy switch is set from the extra before any manager is created, defaulting to
        // true when the extra is absent.
        new MyCustomControl.Builder(this).setCanAdEnabled(getIntent().getBooleanExtra("canAdEnabled", true));
        String job = getIntent().hasExtra("job") ? getIntent().getStringExtra("job") : "splash";
        // The default space id is built from the job: "banner" gives "adp_banner_my", while
        // "float" alone gets the other suffix and gives "adp_float_zxr".
        String space = getIntent().hasExtra("space") ? getIntent().getStringExtra("space") : "adp_" + job + ("float".equals(job) ? "_zxr" : "_my");
        // Every non-splash job returns here, so the splash below runs only for the default or an
        // explicit "splash".
        if (!"splash".equals(job)) {
            startJob(job, space);
            return;
        }
        // The splash renders into the weighted container, and each callback only writes its event
        // to the status line.
        new SpreadAd(this, space, container, new SpreadListener() {
            @Override
            public void onAdReceived(String msg) {
                show("received");
            }

            @Override
            public void onAdDisplay(String msg) {
                show("display");
            }

            @Override
            public void onAdClick() {
                show("click");
            }

            @Override
            public void onAdClose(String msg) {
                show("close");
            }

            @Override
            public void onAdFailed(String msg) {
                show("failed: " + msg);
            }
        }, 5000);
    }

    /**
     * Set only by startJob's insert and video cases, and read by the show button.
     */
    public InsertManager insert;
    public VideoManager video;

    private void startJob(String job, String space) {
        switch (job) {
            case "banner":
                // The banner manager is given the container to render into and is not kept.
                new BannerManager(this, space, container, new BannerListener() {
                    public void onAdReady(String msg) { show("ready"); }
                    public void onAdFailed(String msg) { show("failed: " + msg); }
                    public void onAdClick(String msg) { show("click"); }
                    public void onAdClose(String msg) { show("close"); }
                    public void onAdDisplay(String msg) { show("display"); }
                });
                break;
            case "insert":
                // Kept so the show button can display the interstitial once "received" appears.
                insert = new InsertManager(this, space, new InsertListener() {
                    public void onAdReceived(String msg) { show("received"); }
                    public void onAdDisplay(String msg) { show("display"); }
                    public void onAdClick(String msg) { show("click"); }
                    public void onAdDismiss(String msg) { show("dismiss"); }
                    public void onAdFailed(String msg) { show("failed: " + msg); }
                });
                break;
            case "native":
                new NativeManager(this, space, 1, new NativeListener() {
                    // Only the first item is shown. Its title is read if it is one of the two
                    // native info types, and any other object is shown through String.valueOf.
                    public void onAdReceived(List list) {
                        show("data " + list.size());
                        TextView own = new TextView(AdExampleActivity.this);
                        Object ad = list.get(0);
                        own.setText(ad instanceof MobNativeADInfo ? ((MobNativeADInfo) ad).getTitle()
                                : ad instanceof MyNativeADInfo ? ((MyNativeADInfo) ad).getTitle() : String.valueOf(ad));
                        container.addView(own);
                    }
                    // Ready-made views are added to the container as they are, first view only.
                    public void OnAdViewReceived(List<? extends View> list) {
                        show("views " + list.size());
                        container.addView(list.get(0));
                    }
                    public void onAdDisplay() { show("display"); }
                    public void onAdClick() { show("click"); }
                    // The closed view is taken out of the container as well as logged.
                    public void onADClosed(View view) { show("close"); container.removeView(view); }
                    public void onAdFailed(String msg) { show("failed: " + msg); }
                });
                break;
            case "video":
                // Kept so the show button can play the video after "cached".
                video = new VideoManager(this, space, new VideoListener() {
                    public void onAdClick() { show("click"); }
                    public void onAdClose() { show("close"); }
                    public void onAdFailed(String msg) { show("failed: " + msg); }
                    public void onAdShow() { show("show"); }
                    public void onAdVideoBarClick() { show("bar click"); }
                    public void onRewardVerify(boolean verify, int amount, String name) { show("reward " + verify + " " + amount + " " + name); }
                    public void onRewardVideoCached() { show("cached"); }
                    public void onVideoComplete() { show("complete"); }
                });
                break;
            case "float":
                new FloatManager(this, space, new FloatListener() {
                    public void onAdReceived() { show("received"); }
                    public void onAdFailed(String msg) { show("failed: " + msg); }
                });
                break;
            // An unrecognised job starts nothing and only writes the failure to the status line.
            default:
                show("failed: unknown job " + job);
        }
    }

    private void show(String event) {
        CharSequence before = status.getText();
        // Events are joined with ", ": "received" then "display" gives "received, display".
        status.setText(before.length() == 0 ? event : before + ", " + event);
    }
}
