package com.calvafen.ad.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.calvafen.ad.R
import com.cat.sdk.bean.ADMFeedAd
import com.cat.sdk.bean.ADMFeedExtraInfo

object RenderUtils {
    /**
     * Fills native_ad_item with the ad's texts and its media view, and tells the network which
     * views click through (the whole item and the button) and which one closes the ad.
     */
    @JvmStatic
    fun renderNativeView(activity: Activity?, ad: ADMFeedAd, container: ViewGroup, extraInfo: ADMFeedExtraInfo) {
        container.findViewById<TextView>(R.id.tv_ad_title)!!.text = ad.title
        container.findViewById<TextView>(R.id.tv_ad_desc)!!.text = ad.description
        val cta = container.findViewById<TextView>(R.id.tv_ad_cta)!!
        cta.text = ad.ctaText ?: "查看详情"
        val media = container.findViewById<FrameLayout>(R.id.fl_ad_media)!!
        media.removeAllViews()
        ad.adMediaView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            media.addView(view)
        }
        val close: View = container.findViewById(R.id.iv_ad_close)!!
        extraInfo.clickViewList = listOf<View>(container, cta)
        extraInfo.creativeClickViewList = listOf<View>(cta)
        extraInfo.closeView = close
    }
}
