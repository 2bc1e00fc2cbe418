// Stand-in for the feed ad objects the closed Baidu ad SDK hands out (NativeResponse, ExpressResponse).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import adstub.AdStandIn;

final class BdResponses {
    private BdResponses() {
    }

    static final class Native implements NativeResponse {
        private final int index;

        Native(int index) {
            this.index = index;
        }

        @Override
        public String getTitle() {
            return "Baidu native title " + index;
        }

        @Override
        public String getDesc() {
            return "Baidu native description " + index;
        }

        @Override
        public String getIconUrl() {
            return BdStub.AD.imageUrl();
        }

        @Override
        public String getImageUrl() {
            return BdStub.AD.imageUrl();
        }

        @Override
        public String getBaiduLogoUrl() {
            return BdStub.AD.imageUrl();
        }

        @Override
        public List<String> getMultiPicUrls() {
            return new ArrayList<>();
        }

        /**
         * Main picture size, duration (15), material type and action type are fixed for every ad
         * here, where the Baidu SDK reports the values of the creative it served.
         */
        @Override
        public int getMainPicWidth() {
            return 690;
        }

        @Override
        public int getMainPicHeight() {
            return 388;
        }

        @Override
        public String getVideoUrl() {
            return "";
        }

        @Override
        public int getDuration() {
            return 15;
        }

        @Override
        public MaterialType getMaterialType() {
            return MaterialType.NORMAL;
        }

        @Override
        public int getAdActionType() {
            return 1; // landing page
        }

        @Override
        public String getActButtonString() {
            return "查看详情";
        }

        @Override
        public String getBrandName() {
            return "Baidu brand";
        }

        @Override
        public String getPublisher() {
            return "Baidu publisher";
        }

        @Override
        public String getAppPackage() {
            return "";
        }

        @Override
        public String getAppVersion() {
            return "";
        }

        @Override
        public long getAppSize() {
            return 0;
        }

        @Override
        public String getAppPrivacyLink() {
            return "";
        }

        @Override
        public String getAppPermissionLink() {
            return "";
        }

        @Override
        public String getAppFunctionLink() {
            return "";
        }

        @Override
        public int getDownloadStatus() {
            return -1; // not a download ad
        }

        @Override
        public String getECPMLevel() {
            return String.valueOf(BdStub.AD.ecpm());
        }

        /**
         * Always true in this stub, while the Baidu SDK answers false once the ad is no longer
         * valid, for example after it expires.
         */
        @Override
        public boolean isReady(Context context) {
            return true;
        }

        /**
         * Only exposure and click are ever reported here; onADExposureFailed, onADStatusChanged
         * and onAdUnionClick are never called, though the Baidu SDK can call them.
         */
        @Override
        public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener l) {
            AdStandIn.onShown(container, () -> {
                if (l != null) l.onADExposed();
            });
            Runnable click = () -> {
                if (l != null) l.onAdClick();
            };
            AdStandIn.wireClicks(clickViews, click);
            AdStandIn.wireClicks(creativeViews, click);
        }
    }

    static final class Express implements ExpressResponse {
        private final Context context;
        private ExpressInteractionListener listener;
        private View view;

        Express(Context context) {
            this.context = context;
        }

        @Override
        public void setInteractionListener(ExpressInteractionListener l) {
            listener = l;
        }

        /**
         * Rendering cannot fail in this stub, so onAdRenderFail is never called, unlike the Baidu
         * SDK.
         */
        @Override
        public void render() {
            if (view == null) {
                view = BdStub.AD.adView(context, "express", () -> {
                    if (listener != null) listener.onAdExposed();
                }, () -> {
                    if (listener != null) listener.onAdClick();
                }, "×", () -> {
                    if (listener != null) listener.onAdClose();
                }, 0);
            }
            AdStandIn.post(() -> {
                if (listener != null) listener.onAdRenderSuccess(view, -1, -2);
            });
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public String getECPMLevel() {
            return String.valueOf(BdStub.AD.ecpm());
        }
    }
}
