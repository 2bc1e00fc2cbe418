/*
 * Adapts IAdLoadCallback to two lambdas for the ad activities: load, show and general errors call
 * fail, close and skip call close, and every other event does nothing unless a subclass overrides
 * it.
 */
package com.calvafen.base.ui.activity

import com.calvafen.base.ads.interfaces.IAdLoadCallback
import com.calvafen.base.entity.AdRewardInfo

/**
 * The ad activities' callback: a failure shows its message and closes, a close closes.
 */
internal open class AdCallback(private val fail: (String?) -> Unit, private val close: () -> Unit) : IAdLoadCallback {
    override fun onAdLoadSuccess() {}
    override fun onLoadFail(code: Int, message: String?) = fail(message)
    override fun onShow() {}
    override fun onShowFail(errorCode: Int, message: String?) = fail(message)
    override fun onClick() {}
    override fun onClosed() = close()
    override fun onComplete() {}
    override fun onSkipped() = close()
    /**
     * onError carries no message, so fail gets null and the activities show their default text.
     */
    override fun onError() = fail(null)
    override fun onRewardVerify(rewardAdInfo: AdRewardInfo?) {}
}
