// Stand-in for the closed Baidu ad SDK interface com.baidu.mobads.sdk.api.ExpressResponse: a template feed ad.
// render() builds its view (a plain "Baidu express" view) and reports render success; the view reports
// exposure on attach, click, and close from its close control.
package com.baidu.mobads.sdk.api;

import android.view.View;

public interface ExpressResponse {
    void setInteractionListener(ExpressInteractionListener listener);

    void render();

    View getExpressAdView();

    String getECPMLevel();

    interface ExpressInteractionListener {
        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String reason, int code);

        void onAdExposed();

        void onAdClick();

        void onAdClose();
    }
}
