package com.calvafen.mvvmlazy.binding.viewadapter.recyclerview

import android.view.View
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import java.lang.reflect.ParameterizedType

/**
 * A list adapter whose items are bound layouts; subclasses bind each item in convert.
 */
abstract class DataBindingAdapter<T, DB : ViewDataBinding>(layoutResId: Int) :
    BaseQuickAdapter<T, BaseDataBindingHolder<DB>>(layoutResId) {

    init {
        // Loads the item binding class, which registers itself with DataBindingUtil for the layout.
        var type: Class<*> = javaClass
        while (type.superclass != DataBindingAdapter::class.java) type = type.superclass
        val binding = (type.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<*>
        Class.forName(binding.name, true, binding.classLoader)
    }

    override fun createBaseViewHolder(view: View): BaseDataBindingHolder<DB> = BaseDataBindingHolder(view)
}
