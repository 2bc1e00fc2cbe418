/*
 * A hand-written ViewDataBinding for the home screen: it looks up its views once at construction
 * and takes a HomeViewModel through setVariable. executeBindings then writes both reward LiveData
 * values into their labels and hooks up the order button. The factory is registered with
 * DataBindingUtil when the class is initialized.
 */
package com.calvafen.home.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.calvafen.home.BR
import com.calvafen.home.R
import com.calvafen.home.ui.viewmodel.HomeViewModel

/** Binds home_activity_home: the ad reward totals, and the order button to createAdOrder. */
class HomeActivityHomeBinding(root: View) : ViewDataBinding(root) {
    /**
     * Each lookup ends in !!, so a layout missing any of these ids fails as soon as the binding is
     * constructed.
     */
    val tvTitle: TextView = root.findViewById(R.id.tv_title)!!
    val tvTotalAdReward: TextView = root.findViewById(R.id.tv_total_ad_reward)!!
    val tvTodayAdReward: TextView = root.findViewById(R.id.tv_today_ad_reward)!!
    val btnRewardVideo: Button = root.findViewById(R.id.btn_reward_video)!!
    val btnInterstitial: Button = root.findViewById(R.id.btn_interstitial)!!
    val btnSplash: Button = root.findViewById(R.id.btn_splash)!!
    val btnAdOrder: Button = root.findViewById(R.id.btn_ad_order)!!
    var viewModel: HomeViewModel? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any other variable id is refused with false, so the caller knows nothing was bound.
        if (variableId != BR.viewModel) return false
        viewModel = value as HomeViewModel?
        invalidateAll()
        return true
    }

    override fun executeBindings() {
        // Until a view model is set, no label is written and the order button does nothing.
        val vm = viewModel ?: return
        // Slots 0 and 1 tie each reward LiveData to this binding, under the lifecycle owner that
        // BaseVmDbActivity sets.
        observeLiveData(0, vm.totalAdReward)
        observeLiveData(1, vm.todayAdReward)
        tvTotalAdReward.text = "累计广告收益：${vm.totalAdReward.value}"
        tvTodayAdReward.text = "今日广告收益：${vm.todayAdReward.value}"
        btnAdOrder.setOnClickListener { vm.createAdOrder() }
    }

    companion object {
        init {
            DataBindingUtil.register(R.layout.home_activity_home) { HomeActivityHomeBinding(it) }
        }
    }
}
