/*
 * Shows one native ad as a small splash sub-view and wires it to whichever ad SDK produced it. The
 * constructors inflate a fixed layout with a blurred placeholder background. The caller then calls
 * setReadyMaterials to store the platform id, the config that holds the ad object, a report flag
 * and a click listener, and then calls render. render maps the platform id to one SDK branch,
 * fills the title, description, logo and image or video views, and registers the container with
 * that SDK. The SDK callbacks then report impressions and clicks and forward clicks to
 * SpreadSonListener.
 */
package com.my.adpoymer.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeWidget;
import com.kwad.sdk.api.KsNativeAd;
import com.my.adpoymer.R;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.SplashReceivedData;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.util.AsyncImageLoader;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as its own touch listener, so that the touch coordinates it records can be attached to
 * click statistics.
 */
public class SplashSonLayoutView extends LinearLayout implements View.OnTouchListener {
    /**
     * Context used for inflating, image loading, statistics and SDK binding. It is stored once in
     * initView.
     */
    private Context mContext;

    /**
     * Selects the render branch, for example "zxr" to branch 0 and "myzxr" to branch 6. An unknown
     * id or an empty id makes render do nothing.
     */
    private String mPlatformId;

    /**
     * Holds the ad object returned by getObject, the tc value sent on the first click, and the
     * render type used for impression statistics. render casts getObject to the SDK type that
     * mPlatformId implies.
     */
    private ConfigResponseModel.Config mTasksDTO;

    private MediaView mMediaView;
    private ImageView mImgView;
    private ImageView mAdIconView;
    private TextView mTextTitle;
    private TextView mTextDesc;
    private NativeAdContainer mContainerView;
    /**
     * mRelativeThreeLayout holds the normal title, description and image content.
     * mAdxRelativeLayout is shown instead only in branches 5 and 6.
     */
    private RelativeLayout mRelativeThreeLayout,mAdxRelativeLayout;
    /**
     * cansc and openfre are passed to ProjectUtil.getImpStatus on every impression. They start
     * false and are not changed in this class, so only a subclass or same-package code can alter
     * them.
     */
    protected boolean cansc = false;
    protected boolean openfre = false;
    /**
     * Set to true on the first SDK click and never cleared here. As a result the tc click request
     * and its statistic go out at most once per view instance, while later clicks still reach
     * mSpreadListener.
     */
    protected boolean isTcStatus = false;
    /**
     * Gates every statistics push and, in branches 5 and 6, the onDisplay call. It is set only
     * through setReadyMaterials.
     */
    protected boolean isReportStatus = false;

    //点击
    protected float mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY;
    /**
     * Down and up coordinates and times are filled by onTouch. Only branch 0 attaches that touch
     * listener. In the other branches these values stay at their defaults of 0 unless an earlier
     * touch set them.
     */
    protected long mDownTime, mUpTime;

    /**
     * All three constructors call initView, so a view created in code and one inflated from XML
     * end up with the same children.
     */
    public SplashSonLayoutView(Context context) {
        super(context);
        initView(context);
    }

    public SplashSonLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SplashSonLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Receives the click events forwarded from every SDK branch except 5 and 6. It must be
     * non-null, or render returns without doing anything.
     */
    public SpreadSonListener mSpreadListener;

    /**
     * Loads the image at url into imageView asynchronously. A null view returns at once. A load
     * error or a null drawable leaves the view's current content in place, which is the blurred
     * placeholder until an ad image arrives.
     */
    private void LoadAsyncDrawableImageView(String url, final ImageView imageView) {
        if (imageView == null){
            return;
        }
        LogUtil.i("URL: " + url);
        AsyncImageLoader asyncImageLoader = AsyncImageLoader.getInstance();
        asyncImageLoader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onLoaded(Drawable drawable) {
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                }
            }
        });
    }

    /**
     * Produces the blurred placeholder by first shrinking the bitmap to one fifth of each side
     * with integer division, then blurring with radius 60. For example, 1080x1920 becomes 216x384
     * before the blur. A source narrower or shorter than 5 px scales to a zero dimension, which
     * throws; the catch then returns null, and the image view is cleared.
     */
    private Bitmap getGaussianImage(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                Bitmap mBlurredBackgroundBitmap = DeviceUtils.doBlur(Bitmap.createScaledBitmap(bitmap,
                        bitmap.getWidth() / 5, bitmap.getHeight() / 5, false), 60, true);
                return mBlurredBackgroundBitmap;
            } catch (Exception es) {
                return null;
            }
        }
        return null;
    }

    /**
     * Inflates son_splash_pic_title_logo, caches the child views that render fills, and adds the
     * inflated tree as this layout's only child.
     */
    private void initView(Context context) {
        mContext = context;
        View rsplashAD = View.inflate(context, R.layout.son_splash_pic_title_logo, null);
        mImgView = rsplashAD.findViewById(R.id.img_three);
        mAdIconView = rsplashAD.findViewById(R.id.logo_three);
        mTextTitle = rsplashAD.findViewById(R.id.txt_three);
        mTextDesc = rsplashAD.findViewById(R.id.txt_desc);
        mMediaView = rsplashAD.findViewById(R.id.media_three);
        mContainerView = rsplashAD.findViewById(R.id.container);
        mRelativeThreeLayout = rsplashAD.findViewById(R.id.context_three);
        mAdxRelativeLayout = rsplashAD.findViewById(R.id.context_adx_three);
        try {
            // Decoding and blurring are posted to the image view's message queue instead of
            // running inline in the constructor. The surrounding try covers only the post call,
            // not an exception thrown later inside the runnable.
            mImgView.post(() -> {
                Bitmap mbp = BitmapFactory.decodeResource(getResources(), R.drawable.mob_splash_son_bg);
                mImgView.setImageBitmap(getGaussianImage(mbp));
            });
        } catch (Exception e) {
        }
        addView(rsplashAD);
    }

    /**
     * Callback to the owner of this view. In the shown code onAdClick fires on every SDK click,
     * and this view itself never calls onAdFailed.
     */
    public interface SpreadSonListener {
        void onAdClick();

        void onAdFailed(String s);
    }

    /**
     * Returns the config stored by setReadyMaterials, or null before that call.
     */
    public ConfigResponseModel.Config getTasksDTO() {
        return mTasksDTO;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mRawDX = event.getRawX();
                mDownY = event.getY();
                mRawDY = event.getRawY();
                mDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                mUpX = event.getX();
                mRawUX = event.getRawX();
                mUpY = event.getY();
                mRawUY = event.getRawY();
                mUpTime = System.currentTimeMillis();
                break;
        }
        return false;
    }

    /**
     * Fills and binds the ad described by mPlatformId and mTasksDTO. It must run after
     * setReadyMaterials, and it runs only when the platform id is non-empty, the config and its
     * object are non-null, and a listener is set. Any exception in a branch, such as a
     * ClassCastException when the object does not match the platform id, is logged and ends the
     * render.
     */
    public void render() {
        if (!TextUtils.isEmpty(mPlatformId) && mTasksDTO != null && mTasksDTO.getObject() != null && mSpreadListener!=null) {
            try {
                // These three views are handed to every SDK registration as the clickable area, so
                // a tap on the image, the video or the text block counts as an ad click.
                final List<View> clickableViews = new ArrayList<>();
                clickableViews.add(mImgView);
                clickableViews.add(mMediaView);
                clickableViews.add(mRelativeThreeLayout);
                int async = -1;
                // Turns the platform id string into a branch number. Ids not listed keep -1, which
                // reaches the default case and renders nothing.
                switch (mPlatformId) {
                    case "zxr":
                        async = 0;
                        break;
                    case "kuaishouzxr":
                        async = 1;
                        break;
                    case "toutiaozxr":
                        async = 2;
                        break;
                    case "qumengzxr":
                        async = 3;
                        break;
                    case "jingdongzxr":
                        async = 4;
                        break;
                    case "my":
                        async = 5;
                        break;
                    case "myzxr":
                        async = 6;
                        break;
                    default:
                        break;
                }
                switch (async) {
                    case 0:
                        // Branch 0 casts directly, with no instanceof check, so a mismatched
                        // object goes straight to the outer catch.
                        NativeUnifiedADData ad = (NativeUnifiedADData) mTasksDTO.getObject();
                        mTextTitle.setText(ad.getTitle());
                        mTextDesc.setText(ad.getDesc());
                        ViewUtils.loadAdLogo(mContext, mPlatformId, mAdIconView);
                        // Video ads show the MediaView and hide the image. Other ads show the
                        // image, using getImgUrl when it is non-empty and falling back to the icon
                        // URL otherwise.
                        if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                            mImgView.setVisibility(GONE);
                            mMediaView.setVisibility(VISIBLE);
                        } else {
                            if (!TextUtils.isEmpty(ad.getImgUrl())) {
                                LoadAsyncDrawableImageView(ad.getImgUrl(), mImgView);
                            } else {
                                LoadAsyncDrawableImageView(ad.getIconUrl(), mImgView);
                            }
                            mImgView.setVisibility(VISIBLE);
                            mMediaView.setVisibility(GONE);
                        }
                        // The "ar" statistic is pushed once per render when reporting is on. In
                        // this branch it happens before the SDK binding.
                        if (isReportStatus) {
                            ViewUtils.pushStatistics(mContext, ClientParam.StatisticsType.ar,mTasksDTO, "0", mContainerView);
                        }
                        // Binds the container and clickable views, and then makes the text block
                        // record touch coordinates for the click statistics below.
                        ad.bindAdToView(mContext, mContainerView, null, clickableViews);
                        mRelativeThreeLayout.setOnTouchListener(this);
                        // 注册监听器
                        ad.setNativeAdEventListener(new NativeADEventListener() {
                            @Override
                            public void onADExposed() {
                                if (isReportStatus) {
                                    // On exposure the impression statistic uses the config's
                                    // render type and the status computed from the cansc and
                                    // openfre flags.
                                    ViewUtils.pushImpStatics(mContext, mTasksDTO, mTasksDTO.getRenderSonIMType(), ProjectUtil.getImpStatus(1, openfre, cansc), 0, getRootView());
                                }
                            }

                            @Override
                            public void onADClicked() {
                                // The first click sends the config's tc value through
                                // MyLoadLibrary.tcAdvertisementClick and pushes a type 3 statistic
                                // with the recorded touch coordinates. onAdClick is forwarded on
                                // every click, including the first.
                                if (!isTcStatus) {
                                    isTcStatus = true;
                                    MyLoadLibrary.tcAdvertisementClick(mTasksDTO.getTc(), aBoolean -> {
                                        // "300" is reported when the request returned true, "0"
                                        // when it returned false.
                                        if (aBoolean) {
                                           ViewUtils.pushStatics(mContext, mTasksDTO, 3, "300", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0, getRootView());
                                        }else{
                                            ViewUtils.pushStatics(mContext, mTasksDTO, 3, "0", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0, getRootView());
                                        }
                                    });
                                }
                                mSpreadListener.onAdClick();
                            }

                            @Override
                            public void onADError(AdError error) {
                                // An SDK error pushes a type 1 statistic with the current touch
                                // values and no root view.
                                ViewUtils.pushStatics(mContext, mTasksDTO, 1, 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0, null);
                            }

                            @Override
                            public void onADStatusChanged() {

                            }
                        });
                        // Only video ads get a MediaView binding, with muted autoplay. It is done
                        // after bindAdToView and the event listener have been set. The media
                        // callbacks are all left empty.
                        if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                            VideoOption option = new VideoOption.Builder()
                                    .setAutoPlayPolicy(0)
                                    .setAutoPlayMuted(true).build();
                            ad.bindMediaView(mMediaView, option, new NativeADMediaListener() {
                                @Override
                                public void onVideoInit() {

                                }

                                @Override
                                public void onVideoLoading() {

                                }

                                @Override
                                public void onVideoReady() {

                                }

                                @Override
                                public void onVideoLoaded(int videoDuration) {

                                }

                                @Override
                                public void onVideoStart() {

                                }

                                @Override
                                public void onVideoResume() {

                                }

                                @Override
                                public void onVideoPause() {

                                }

                                @Override
                                public void onVideoStop() {

                                }

                                @Override
                                public void onVideoCompleted() {

                                }

                                @Override
                                public void onVideoClicked() {

                                }

                                @Override
                                public void onVideoError(AdError adError) {

                                }
                            });
                        }
                        break;
                    case 1:
                        // Branch 1 also casts directly. The title comes from the action
                        // description, and the description from the ad description.
                        KsNativeAd kgAd = (KsNativeAd) mTasksDTO.getObject();
                        // 信息流标题
                        mTextTitle.setText(kgAd.getActionDescription());
                        // 信息流描述
                        mTextDesc.setText(kgAd.getAdDescription());
                        // 广告tag
                        ViewUtils.loadAdLogo(mContext, mPlatformId, mAdIconView);
                        // 主图
                        if (kgAd.getImageList() != null  && !kgAd.getImageList().isEmpty()) {
                            LoadAsyncDrawableImageView(kgAd.getImageList().get(0).getImageUrl(), mImgView);
                        } else {
                            LoadAsyncDrawableImageView(kgAd.getAppIconUrl(), mImgView);
                        }
                        if (isReportStatus) {
                            ViewUtils.pushStatistics(mContext, ClientParam.StatisticsType.ar,mTasksDTO, "0", mContainerView);
                        }
                        // Registers the container and the same clickable views. The click, show
                        // and download-dialog callbacks are handled below.
                        kgAd.registerViewForInteraction(mContainerView, clickableViews, new KsNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                                // The click flow is the same as in branch 0. The first click
                                // reports tc as "300" or "0" together with the touch fields, and
                                // every click reaches mSpreadListener.
                                if (!isTcStatus) {
                                    isTcStatus = true;
                                    MyLoadLibrary.tcAdvertisementClick(mTasksDTO.getTc(), aBoolean -> {
                                        if (aBoolean) {
                                            ViewUtils.pushStatics(mContext, mTasksDTO, 3, "300", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0,getRootView());
                                        }else{
                                            ViewUtils.pushStatics(mContext, mTasksDTO, 3, "0", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0,getRootView());
                                        }
                                    });
                                }
                                mSpreadListener.onAdClick();
                            }

                            @Override
                            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                                // Returning false leaves the download confirmation dialog to the
                                // SDK's own handling.
                                return false;
                            }

                            @Override
                            public void onAdShow(KsNativeAd ksNativeAd) {
                                if (isReportStatus) {
                                    // The impression is reported on the SDK's show callback, and
                                    // only when reporting is on.
                                    ViewUtils.pushImpStatics(mContext, mTasksDTO, mTasksDTO.getRenderSonIMType(), ProjectUtil.getImpStatus(1, openfre, cansc), 0, getRootView());
                                }
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {

                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {

                            }
                        });
                        break;
                    case 2:
                        // Accepts either a TTFeedAd or a TTDrawFeedAd. Any other object leaves
                        // ttAd null, and the branch renders nothing.
                        TTFeedAd ttAd = null;
                        if (mTasksDTO.getObject() instanceof TTFeedAd) {
                            ttAd = (TTFeedAd) mTasksDTO.getObject();
                        } else if (mTasksDTO.getObject() instanceof TTDrawFeedAd) {
                            ttAd = (TTDrawFeedAd) mTasksDTO.getObject();
                        }
                        if (ttAd != null) {
                            mTextTitle.setText(ttAd.getTitle());
                            mTextDesc.setText(ttAd.getDescription());
                            // Uses the first image when one exists, and the icon image otherwise.
                            // If getIcon returns null in that fallback, the exception ends render
                            // through the outer catch.
                            if (ttAd.getImageList() != null  && !ttAd.getImageList().isEmpty()) {
                                LoadAsyncDrawableImageView(ttAd.getImageList().get(0).getImageUrl(), mImgView);
                            } else {
                                LoadAsyncDrawableImageView(ttAd.getIcon().getImageUrl(), mImgView);
                            }
                            int imageMode = ttAd.getImageMode();//videoMode
                            // Both horizontal and vertical video modes show the MediaView. Every
                            // other image mode shows the static image.
                            if ((imageMode == TTAdConstant.IMAGE_MODE_VIDEO) || (imageMode == TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL)) {
                                mImgView.setVisibility(GONE);
                                mMediaView.setVisibility(VISIBLE);
                            } else {
                                mImgView.setVisibility(VISIBLE);
                                mMediaView.setVisibility(GONE);
                            }
                            if (isReportStatus) {
                                ViewUtils.pushStatistics(mContext, ClientParam.StatisticsType.ar,mTasksDTO, "0", mContainerView);
                            }
                            // The binder names the fields of my_splash_dw_horizontal for the
                            // mediation layer. It is passed as the last argument of
                            // registerViewForInteraction.
                            MediationViewBinder binder = new MediationViewBinder.Builder(R.layout.my_splash_dw_horizontal)
                                    .titleId(R.id.my_txt_title).descriptionTextId(R.id.my_txt_des).mainImageId(R.id.my_img_pic)
                                    .logoLayoutId(R.id.logo_three).iconImageId(R.id.top_icon)
                                    .mediaViewIdId(R.id.media_splash_img_pic).build();
                            // The Activity comes from DeviceUtils.getActivity and is cast
                            // directly. The clickable list is passed both as the clickable views
                            // and as the creative views.
                            ttAd.registerViewForInteraction((Activity) DeviceUtils.getActivity(mContext), mContainerView, clickableViews, clickableViews, null, new TTNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                                    // The tc report here omits touch coordinates. onAdClicked and
                                    // onAdCreativeClick share the isTcStatus guard, so only the
                                    // first click of either kind sends the report.
                                    if (!isTcStatus) {
                                        isTcStatus = true;
                                        MyLoadLibrary.tcAdvertisementClick(mTasksDTO.getTc(), aBoolean -> {
                                            if (aBoolean) {
                                                ViewUtils.pushStatics(mContext, mTasksDTO, 3, "300", 0, getRootView());
                                            }else{
                                                ViewUtils.pushStatics(mContext, mTasksDTO, 3, "0", 0, getRootView());
                                            }
                                        });
                                    }
                                    mSpreadListener.onAdClick();
                                }

                                @Override
                                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                                    // A creative click uses the same one-time tc report as a
                                    // normal click, written with an explicit listener. A true
                                    // result maps to "300" and a false result to "0".
                                    if (!isTcStatus) {
                                        isTcStatus = true;
                                        MyLoadLibrary.tcAdvertisementClick(mTasksDTO.getTc(), new MyLoadLibraryListener() {
                                            @Override
                                            public void onResult(boolean isResult) {
                                                if (!isResult) {
                                                    ViewUtils.pushStatics(mContext, mTasksDTO, 3, "0", 0, getRootView());
                                                }else{
                                                    ViewUtils.pushStatics(mContext, mTasksDTO, 3, "300", 0, getRootView());
                                                }
                                            }
                                        });
                                    }
                                    mSpreadListener.onAdClick();
                                }

                                @Override
                                public void onAdShow(TTNativeAd ttNativeAd) {
                                    if (isReportStatus) {
                                        // Before reporting the impression, the branch reads the
                                        // eCPM string shown by the mediation manager. If that
                                        // string converts to a positive number, for example "1250"
                                        // to 1250, it is stored as the current price; otherwise
                                        // the config's price is left unchanged. Any failure while
                                        // reading, including a null manager or a failed cast,
                                        // leaves price at 0, so nothing is stored.
                                        int price = 0;
                                        try{
                                            if (((TTFeedAd) mTasksDTO.getObject()).getMediationManager().getShowEcpm().getEcpm()!=null){
                                                price = ProjectUtil.convertStringToInt(((TTFeedAd) mTasksDTO.getObject()).getMediationManager().getShowEcpm().getEcpm());
                                            }
                                        }catch (Exception es){
                                        }
                                        if (price>0){
                                            mTasksDTO.setCurrentPirce(price);
                                        }
                                        ViewUtils.pushImpStatics(mContext, mTasksDTO, mTasksDTO.getRenderSonIMType(), ProjectUtil.getImpStatus(1, openfre, cansc), 0, getRootView());
                                    }
                                }
                            }, binder);
                        }
                        break;
                    case 3:
                        // Branch 3 runs only when DeviceUtils.isCheckPusClass accepts the
                        // IMultiAdObject class name and the object is an IMultiAdObject. Otherwise
                        // nothing is rendered.
                        if (DeviceUtils.isCheckPusClass("com.qumeng.advlib.core.IMultiAdObject")) {
                            if (mTasksDTO.getObject() instanceof IMultiAdObject) {
                                IMultiAdObject dwad = (IMultiAdObject) mTasksDTO.getObject();
                                mTextTitle.setText(dwad.getTitle());
                                mTextDesc.setText(dwad.getDesc());
                                // 广告tag
                                ViewUtils.loadAdLogo(mContext, mPlatformId, mAdIconView);
                                // material types 4 and 9 are video
                                if (dwad.getMaterialType() == 4 || dwad.getMaterialType() == 9) {
                                    View videoView = dwad.getVideoView(mContext);
                                    mMediaView.addView(videoView);
                                    mImgView.setVisibility(GONE);
                                    mMediaView.setVisibility(VISIBLE);
                                } else {
                                    if (dwad.getImageUrls() != null  && !dwad.getImageUrls().isEmpty()) {
                                        LoadAsyncDrawableImageView(dwad.getImageUrls().get(0), mImgView);
                                    } else {
                                        LoadAsyncDrawableImageView(dwad.getAppLogoUrl(), mImgView);
                                    }
                                    mImgView.setVisibility(VISIBLE);
                                    mMediaView.setVisibility(GONE);
                                }
                                // The binding happens before the "ar" statistic in this branch.
                                // onAdFailed from the SDK is ignored, so no failure reaches
                                // mSpreadListener.
                                dwad.bindEvent(mContainerView, clickableViews, new IMultiAdObject.ADEventListener() {
                                    @Override
                                    public void onAdClick() {
                                        // The one-time tc report works as in branch 2, without
                                        // touch coordinates.
                                        if (!isTcStatus) {
                                            isTcStatus = true;
                                            MyLoadLibrary.tcAdvertisementClick(mTasksDTO.getTc(), aBoolean -> {
                                                if (aBoolean) {
                                                    ViewUtils.pushStatics(mContext, mTasksDTO, 3, "300", 0, getRootView());
                                                }else{
                                                    ViewUtils.pushStatics(mContext, mTasksDTO, 3, "0", 0, getRootView());
                                                }
                                            });
                                        }
                                        mSpreadListener.onAdClick();
                                    }

                                    @Override
                                    public void onAdFailed(String s) {

                                    }

                                    @Override
                                    public void onADExposed() {
                                        if (isReportStatus) {
                                            ViewUtils.pushImpStatics(mContext, mTasksDTO, mTasksDTO.getRenderSonIMType(), ProjectUtil.getImpStatus(1, openfre, cansc), 0, getRootView());
                                        }
                                    }

                                });
                                if (isReportStatus) {
                                    ViewUtils.pushStatistics(mContext, ClientParam.StatisticsType.ar,mTasksDTO, "0", mContainerView);
                                }
                            }
                        }
                        break;
                    case 4:
                        // Branch 4 needs a JADNative whose data list is non-empty with a non-null
                        // first entry, and only that first material is shown. Unlike the other
                        // branches, there is no icon fallback when the image URL list is empty.
                        if (mTasksDTO.getObject() instanceof JADNative) {
                            JADNative jdNativeAd = (JADNative) mTasksDTO.getObject();
                            if (jdNativeAd != null && jdNativeAd.getDataList() != null && !jdNativeAd.getDataList().isEmpty() && jdNativeAd.getDataList().get(0) != null) {
                                JADMaterialData materialInfo = jdNativeAd.getDataList().get(0);
                                mTextTitle.setText(materialInfo.getTitle());
                                mTextDesc.setText(materialInfo.getDescription());
                                // The ad tag image comes from JADNativeWidget.getLogo rather than
                                // from ViewUtils.loadAdLogo.
                                Bitmap logo = JADNativeWidget.getLogo(mContext);
                                mAdIconView.setImageBitmap(logo);
                                if (materialInfo.getImageUrls() != null && !materialInfo.getImageUrls().isEmpty()) {
                                    LoadAsyncDrawableImageView(materialInfo.getImageUrls().get(0), mImgView);
                                }
                                // Registration needs a non-null Activity. Without one the texts
                                // and image are still shown and the "ar" statistic is still
                                // pushed, but no click or exposure callback is attached.
                                Activity activity = (Activity) DeviceUtils.getActivity(mContext);
                                if (activity != null) {
                                    jdNativeAd.registerNativeView(
                                            activity,
                                            mContainerView,
                                            clickableViews,
                                            null,
                                            new JADNativeInteractionListener() {
                                                @Override
                                                public void onExposure() {
                                                    if (isReportStatus) {
                                                        ViewUtils.pushImpStatics(mContext, mTasksDTO, mTasksDTO.getRenderSonIMType(), ProjectUtil.getImpStatus(1, openfre, cansc), 0, getRootView());
                                                    }
                                                }

                                                @Override
                                                public void onClick(View view) {
                                                    // The first click sends the tc report with touch
                                                    // coordinates, and every click is forwarded to
                                                    // mSpreadListener. The close callback is ignored.
                                                    if (!isTcStatus) {
                                                        isTcStatus = true;
                                                        MyLoadLibrary.tcAdvertisementClick(mTasksDTO.getTc(), aBoolean -> {
                                                            if (aBoolean) {
                                                                ViewUtils.pushStatics(mContext, mTasksDTO, 3, "300", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0,getRootView());
                                                            }else{
                                                                ViewUtils.pushStatics(mContext, mTasksDTO, 3, "0", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0,getRootView());
                                                            }
                                                        });
                                                    }
                                                        mSpreadListener.onAdClick();
                                                }

                                                @Override
                                                public void onClose(View view) {
                                                }
                                            }
                                    );
                                }
                                if (isReportStatus) {
                                    ViewUtils.pushStatistics(mContext, ClientParam.StatisticsType.ar,mTasksDTO, "0", mContainerView);
                                }
                            }
                        }
                        break;
                    // Both "my" and "myzxr" expect a SplashReceivedData whose getObjectInfo is a
                    // MobNativeInfo. Any other payload renders nothing.
                    case 5:
                    case 6:
                        if (mTasksDTO.getObject() instanceof SplashReceivedData) {
                            SplashReceivedData nativeInfoUnifiedAd = (SplashReceivedData) mTasksDTO.getObject();
                            if (nativeInfoUnifiedAd.getObjectInfo() instanceof MobNativeInfo){
                                MobNativeInfo mob = (MobNativeInfo) nativeInfoUnifiedAd.getObjectInfo();
                                // A new ImageView is created and added to mAdxRelativeLayout on
                                // each render, so calling render again adds another one. The adx
                                // layout replaces the normal content block, and the container
                                // background is cleared.
                                ImageView mImg = new ImageView(mContext);
                                mAdxRelativeLayout.addView(mImg);
                                mAdxRelativeLayout.setVisibility(VISIBLE);
                                mRelativeThreeLayout.setVisibility(GONE);
                                mContainerView.setBackground(null);
                                LoadAsyncDrawableImageView(mob.getImgUrl(), mImg);
                                if (isReportStatus) {
                                    // The statistic type is im unless the render type is 20, in
                                    // which case it is two. For example, a render type of 20
                                    // pushes two instead of im. mob.onDisplay runs only together
                                    // with this report.
                                    ClientParam.StatisticsType statisticsType = ClientParam.StatisticsType.im;
                                    if (mTasksDTO.getRenderSonIMType() == 20) {
                                        statisticsType = ClientParam.StatisticsType.two;
                                    }
                                    ViewUtils.pushStatistics(mContext, statisticsType,mTasksDTO, "0", mContainerView);
                                    mob.onDisplay(mContext, mContainerView);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception mex) {
                // Every branch shares this catch, so a failure stops the rest of that branch and
                // is only logged. mSpreadListener.onAdFailed is not called.
                LogUtil.i("My Splash Exception Son ViewLayout Error: " + mex.getMessage());
            }
        }
    }

    /**
     * Stores the inputs render needs and returns this, so the two calls can be chained. It does
     * not reset isTcStatus or clear views filled by an earlier render.
     */
    public SplashSonLayoutView setReadyMaterials(boolean isReportStatus, String platformId, ConfigResponseModel.Config tasksDTO, SpreadSonListener listener) {
        this.isReportStatus = isReportStatus;
        this.mPlatformId = platformId;
        this.mTasksDTO = tasksDTO;
        this.mSpreadListener = listener;
        return this;
    }
}
