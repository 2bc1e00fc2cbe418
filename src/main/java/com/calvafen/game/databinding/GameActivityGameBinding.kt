/*
 * Hand-written data binding for the game screen: it looks up the views once and, when a
 * GameViewModel is set, shows the countdown and hides it in challenge mode. It registers itself
 * for the layout when the class is first loaded.
 */
package com.calvafen.game.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.calvafen.game.BR
import com.calvafen.game.R
import com.calvafen.game.ui.viewmodel.GameViewModel

/** Binds game_activity_game: the countdown, shown outside challenge mode; the boards are the activity's. */
class GameActivityGameBinding(root: View) : ViewDataBinding(root) {
    val tvLevel: TextView = root.findViewById(R.id.tv_level)!!
    val tvCountDown: TextView = root.findViewById(R.id.tv_count_down)!!
    val containerLeft: FrameLayout = root.findViewById(R.id.container_left)!!
    val containerRight: FrameLayout = root.findViewById(R.id.container_right)!!
    var viewModel: GameViewModel? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any variable other than viewModel is refused with false, so the caller knows it wasn't
        // taken.
        if (variableId != BR.viewModel) return false
        viewModel = value as GameViewModel?
        invalidateAll()
        return true
    }

    override fun executeBindings() {
        val vm = viewModel ?: return
        // Observing both LiveData under ids 0 and 1 re-runs these bindings when either changes.
        observeLiveData(0, vm.countDown)
        observeLiveData(1, vm.isChallengeMode)
        tvCountDown.text = vm.countDown.value.toString()
        // INVISIBLE rather than GONE keeps the countdown's space so the layout doesn't shift; a
        // null mode counts as not challenge.
        tvCountDown.visibility = if (vm.isChallengeMode.value == true) View.INVISIBLE else View.VISIBLE
    }

    companion object {
        init {
            DataBindingUtil.register(R.layout.game_activity_game) { GameActivityGameBinding(it) }
        }
    }
}
