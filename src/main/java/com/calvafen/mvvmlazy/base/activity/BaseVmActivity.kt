package com.calvafen.mvvmlazy.base.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.calvafen.mvvmlazy.base.AppManager
import com.calvafen.mvvmlazy.base.BaseViewModel
import com.calvafen.mvvmlazy.utils.common.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import java.lang.reflect.ParameterizedType

/**
 * An activity with its view model, the first type argument of the subclass. The view model's
 * initData runs after the activity's, so what the activity hands it (extras, views) is in place.
 */
abstract class BaseVmActivity<VM : BaseViewModel> : AppCompatActivity() {

    lateinit var viewModel: VM

    var mContext: Context? = null

    abstract fun initContentView(): Int

    /** The binding variable id of the view model; 0 when the layout binds nothing. */
    abstract fun initVariableId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        AppManager.appManager.addActivity(this)
        @Suppress("UNCHECKED_CAST")
        viewModel = ViewModelProvider(this).get(typeArgument(0) as Class<VM>)
        setContentView()
        createStatusBarConfig().init()
        initTitleBar(findTitleBar(window.decorView))
        observeViewModel()
        initData()
        viewModel.initData()
    }

    /** The subclass's type argument at index (the view model, then the binding). */
    protected fun typeArgument(index: Int): Class<*> =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[index] as Class<*>

    protected open fun setContentView() {
        setContentView(initContentView())
    }

    open fun initData() {}

    open fun createStatusBarConfig(): ImmersionBar = ImmersionBar.with(this)

    /** Gets the layout's TitleBar, if it has one. */
    open fun initTitleBar(titleBar: TitleBar?) {}

    fun showMessage(msg: String?) {
        ToastUtils.showShort(msg)
    }

    private fun findTitleBar(view: View): TitleBar? {
        if (view is TitleBar) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findTitleBar(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    private fun observeViewModel() {
        // The start and message events are cleared once handled, so that an activity recreated on
        // the same view model does not open the screen or show the message again.
        viewModel.startActivityEvent.observe(this) {
            it ?: return@observe
            viewModel.startActivityEvent.value = null
            val intent = Intent(this, it.clz)
            it.bundle?.let { bundle -> intent.putExtras(bundle) }
            if (it.requestCode == null) startActivity(intent) else startActivityForResult(intent, it.requestCode)
        }
        viewModel.finishEvent.observe(this) { finish() }
        viewModel.showMessageEvent.observe(this) {
            it ?: return@observe
            viewModel.showMessageEvent.value = null
            showMessage(it)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onDestroy()
        AppManager.appManager.removeActivity(this)
    }
}
