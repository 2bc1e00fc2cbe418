/*
 * Event LiveData and lifecycle hooks shared by every view model; the hooks do nothing until
 * overridden.
 */
package com.calvafen.mvvmlazy.base

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A view model asks its activity for UI work through these events; BaseVmActivity observes them.
 */
open class BaseViewModel : ViewModel() {

    /**
     * A null requestCode means a plain start; any other value means a start for result.
     */
    class StartActivityEvent(val clz: Class<*>, val bundle: Bundle?, val requestCode: Int?)

    /**
     * The event is nullable so the activity can clear it after handling. Because these methods use
     * setValue, they must be called on the main thread.
     */
    val startActivityEvent = MutableLiveData<StartActivityEvent?>()
    val finishEvent = MutableLiveData<Unit>()
    val showMessageEvent = MutableLiveData<String?>()

    open fun initData() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onDestroy() {}

    fun startActivity(clz: Class<*>, bundle: Bundle? = null) {
        startActivityEvent.value = StartActivityEvent(clz, bundle, null)
    }

    fun startActivityForResult(clz: Class<*>, bundle: Bundle?, requestCode: Int) {
        startActivityEvent.value = StartActivityEvent(clz, bundle, requestCode)
    }

    fun showMessage(msg: String?) {
        showMessageEvent.value = msg
    }

    fun finish() {
        finishEvent.value = Unit
    }
}
