package com.my.adpoymer.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.manager.MyCustomControl;
import com.my.adpoymer.manager.SpreadAd;

/**
 * An example caller of the library: shows the splash of the space id in the extra "space"
 * (default {@link #SPLASH_SPACE_ID}) in its container, and writes each listener call into its
 * status line. The extra "canAdEnabled" (default true) is the host's privacy switch.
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
        root.addView(status);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        new MyCustomControl.Builder(this).setCanAdEnabled(getIntent().getBooleanExtra("canAdEnabled", true));
        String space = getIntent().hasExtra("space") ? getIntent().getStringExtra("space") : SPLASH_SPACE_ID;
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

    private void show(String event) {
        CharSequence before = status.getText();
        status.setText(before.length() == 0 ? event : before + ", " + event);
    }
}
