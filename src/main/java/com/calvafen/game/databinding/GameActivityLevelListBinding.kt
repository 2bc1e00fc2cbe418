/*
 * Data binding for the level list screen: shows the strength from the view model's game info and
 * attaches the view model's level list adapter to the RecyclerView, registering itself for the
 * layout when first loaded.
 */
package com.calvafen.game.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.calvafen.game.BR
import com.calvafen.game.R
import com.calvafen.game.ui.viewmodel.GameLevelListViewModel

/** Binds game_activity_level_list: the strength and the level list's adapter. */
class GameActivityLevelListBinding(root: View) : ViewDataBinding(root) {
    val tvStrength: TextView = root.findViewById(R.id.tv_strength)!!
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)!!
    var viewModel: GameLevelListViewModel? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        viewModel = value as GameLevelListViewModel?
        invalidateAll()
        return true
    }

    override fun executeBindings() {
        val vm = viewModel ?: return
        observeLiveData(0, vm.gameInfo)
        // Shows strength 0 until game info arrives.
        tvStrength.text = "体力：${vm.gameInfo.value?.strength ?: 0}"
        // The identity check keeps each rerun from setting the same adapter again, which would
        // make the RecyclerView drop and rebind all its item views.
        if (recyclerView.adapter !== vm.levelListAdapter) recyclerView.adapter = vm.levelListAdapter
    }

    companion object {
        init {
            DataBindingUtil.register(R.layout.game_activity_level_list) { GameActivityLevelListBinding(it) }
        }
    }
}
