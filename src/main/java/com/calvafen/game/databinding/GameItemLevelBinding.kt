/*
 * Data binding for one level cell: the item variable is the level's text, shown as given in
 * tv_level; it registers itself for the layout when first loaded.
 */
package com.calvafen.game.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.calvafen.game.BR
import com.calvafen.game.R

/** Binds game_item_level: the level number, empty for a locked level. */
class GameItemLevelBinding(root: View) : ViewDataBinding(root) {
    val tvLevel: TextView = root.findViewById(R.id.tv_level)!!
    var item: String? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Only item is accepted; a value that isn't a String fails the cast.
        if (variableId != BR.item) return false
        item = value as String?
        invalidateAll()
        return true
    }

    override fun executeBindings() {
        // A null item shows empty text.
        tvLevel.text = item
    }

    companion object {
        init {
            DataBindingUtil.register(R.layout.game_item_level) { GameItemLevelBinding(it) }
        }
    }
}
