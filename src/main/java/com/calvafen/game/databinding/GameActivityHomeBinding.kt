/*
 * Hand-written data binding for the home screen: when a HomeViewModel is set it shows the nickname
 * and strength from LiveData and wires the add-strength icon and each button to the matching view
 * model handler. It registers itself for the layout when the class is first loaded.
 */
package com.calvafen.game.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.calvafen.game.BR
import com.calvafen.game.R
import com.calvafen.game.ui.viewmodel.HomeViewModel

/** Binds game_activity_home: the player and strength, and each button to its view model action. */
class GameActivityHomeBinding(root: View) : ViewDataBinding(root) {
    /**
     * Each view is looked up once here; a missing id throws a NullPointerException when the
     * binding is built.
     */
    val tvUser: TextView = root.findViewById(R.id.tv_user)!!
    val tvStrength: TextView = root.findViewById(R.id.tv_strength)!!
    val ivAddStrength: ImageView = root.findViewById(R.id.iv_add_strength)!!
    val btnChallenge: Button = root.findViewById(R.id.btn_challenge)!!
    val btnTimer: Button = root.findViewById(R.id.btn_timer)!!
    val btnSimple: Button = root.findViewById(R.id.btn_simple)!!
    val btnGeneral: Button = root.findViewById(R.id.btn_general)!!
    val btnDifficulty: Button = root.findViewById(R.id.btn_difficulty)!!
    val btnShare: Button = root.findViewById(R.id.btn_share)!!
    val btnHelp: Button = root.findViewById(R.id.btn_help)!!
    val btnSetting: Button = root.findViewById(R.id.btn_setting)!!
    val btnExit: Button = root.findViewById(R.id.btn_exit)!!
    var viewModel: HomeViewModel? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Only viewModel is accepted; any other id returns false.
        if (variableId != BR.viewModel) return false
        viewModel = value as HomeViewModel?
        invalidateAll()
        return true
    }

    override fun executeBindings() {
        val vm = viewModel ?: return
        // Ids 0 and 1 make a change to either LiveData re-run these bindings.
        observeLiveData(0, vm.userInfo)
        observeLiveData(1, vm.gameInfo)
        // A null user shows empty text.
        tvUser.text = vm.userInfo.value?.nickName
        // With no game info yet the label shows strength 0.
        tvStrength.text = "体力：${vm.gameInfo.value?.strength ?: 0}"
        // Listeners are set again on each run; each set replaces the previous listener, so
        // handlers don't pile up.
        ivAddStrength.setOnClickListener { vm.addStrengthOnClick() }
        btnChallenge.setOnClickListener { vm.challengeModeOnClick() }
        btnTimer.setOnClickListener { vm.timerModeOnClick() }
        btnSimple.setOnClickListener { vm.simpleModeOnClick() }
        btnGeneral.setOnClickListener { vm.generalModeOnClick() }
        btnDifficulty.setOnClickListener { vm.difficultyOnClick() }
        btnShare.setOnClickListener { vm.shareOnClick() }
        btnHelp.setOnClickListener { vm.helpOnClick() }
        btnSetting.setOnClickListener { vm.settingOnClick() }
        btnExit.setOnClickListener { vm.exitOnClick() }
    }

    companion object {
        init {
            DataBindingUtil.register(R.layout.game_activity_home) { GameActivityHomeBinding(it) }
        }
    }
}
