/*
 * Backs the challenge level list, which shows twenty slots: unlocked levels carry their number and
 * locked ones an empty string. Tapping an unlocked slot opens GameActivity in challenge mode.
 * onResume reloads the stored GameInfo and rebuilds the list, so progress saved by the game screen
 * appears on return. The click handler spends strength and saves GameInfo before it starts the
 * level.
 */
package com.calvafen.game.ui.viewmodel

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.calvafen.base.entity.GameInfo
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.game.BR
import com.calvafen.game.R
import com.calvafen.game.databinding.GameItemLevelBinding
import com.calvafen.game.ui.activity.GameActivity
import com.calvafen.mvvmlazy.base.BaseViewModel
import com.calvafen.mvvmlazy.binding.viewadapter.recyclerview.DataBindingAdapter

class GameLevelListViewModel : BaseViewModel() {

    private var TAG = "HomeViewModel"

    /**
     * Add gamelist ViewBindingAdapter
     */
    val levelListAdapter: DataBindingAdapter<String, GameItemLevelBinding> by lazy {
        object : DataBindingAdapter<String, GameItemLevelBinding>(R.layout.game_item_level) {
            override fun convert(holder: BaseDataBindingHolder<GameItemLevelBinding>, item: String) {
                // executePendingBindings applies the new item at once rather than on the next
                // frame, so a recycled row shows its own number right away.
                holder.dataBinding?.run {
                    setVariable(BR.item, item)
                    executePendingBindings()
                }
            }
        }
    }

    var gameInfo = MutableLiveData<GameInfo>()

    override fun initData() {
        super.initData()
        gameInfo.value = UserInfoUtils.getInstance()?.gameInfo


        levelListAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val item = levelListAdapter.getItem(position) as String
            // Each tap on an open level with strength left costs one point, which is written back
            // before the level opens.
            if (gameInfo.value!!.strength > 0) {
                // Strength is checked before the slot. With zero strength, even a locked slot
                // shows the message. With strength left, a locked slot does nothing and costs
                // nothing.
                if (!TextUtils.isEmpty(item)) {
                    gameInfo.value!!.strength -= 1
                    UserInfoUtils.getInstance()!!.gameInfo = gameInfo.value!!
                    val bundle = Bundle()
                    bundle.putBoolean("isChallengeMode", true)
                    bundle.putInt("level", item.toInt())
                    startActivity(GameActivity::class.java, bundle)
                }
            } else {
                showMessage("今天体力已耗尽~")
            }
        }

    }

    override fun onResume() {
        super.onResume()
        gameInfo.value = UserInfoUtils.getInstance()?.gameInfo

        val list = mutableListOf<String>()
        // Example: unlockLevel 3 gives "1", "2", "3" and then seventeen empty strings; the click
        // handler treats the empty string as locked and calls toInt on the rest.
        for (i in 1..20) {
            list.add(if (gameInfo.value!!.unlockLevel >= i) i.toString() else "")
        }
        levelListAdapter.setList(list)
    }

}
