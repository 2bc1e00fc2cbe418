package com.calvafen.mvvmlazy.base.activity

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.calvafen.mvvmlazy.base.BaseViewModel

/**
 * A [BaseVmActivity] whose layout is bound: the binding gets the view model under
 * initVariableId() and observes with this activity's lifecycle.
 */
abstract class BaseVmDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmActivity<VM>() {

    lateinit var binding: DB

    override fun setContentView() {
        // A binding class registers itself with DataBindingUtil for its layout when it is loaded.
        Class.forName(typeArgument(1).name, true, javaClass.classLoader)
        binding = DataBindingUtil.setContentView(this, initContentView())
        binding.lifecycleOwner = this
        binding.setVariable(initVariableId(), viewModel)
    }
}
