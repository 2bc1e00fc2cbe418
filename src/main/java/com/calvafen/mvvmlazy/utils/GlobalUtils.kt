/*
 * Keeps the application context and a main-thread Handler in a static companion so any code can
 * reach them without an instance. init must run first: getContext throws until then, and exitApp
 * relies on it.
 */
package com.calvafen.mvvmlazy.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.calvafen.mvvmlazy.base.AppManager
import com.calvafen.mvvmlazy.utils.app.ProcessUtils
import com.calvafen.mvvmlazy.utils.app.ServiceUtils

/**
 * 全局统一Application的Context对象，由于Context特性，只是用于获取全局属性(如字体、资源、包、默认大小、日志等)。不作为界面状态显示相关功能得接口。
 */
class GlobalUtils private constructor() {
    init {
        // Any construction attempt, including through reflection, fails here.
        throw UnsupportedOperationException("u can't instantiate me...")
    }

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
        private var context: Context? = null

        fun getMainHandler(): Handler {
            return mainHandler
        }

        /**
         * set the application handle.
         */
        @JvmStatic
        fun init(context: Context) {
            // Stores the application context, not the passed one, so a short-lived context is not
            // retained.
            this.context = context.applicationContext
        }

        /**
         * get the context of application
         *
         * @return if have call [init] before,it will return
         * application, otherwise it will throw a NullPointerException.
         */
        @JvmStatic
        fun getContext(): Context {
            if (context != null) {
                return context as Context
            } else {
                throw NullPointerException("should be initialized in application")
            }
        }

        fun runOnUiThread(runnable: Runnable?): Boolean {
            // A null runnable throws here; false means the main looper refused the message, as
            // when it is quitting.
            return getMainHandler().post(runnable!!)
        }

        /**
         * 应用程序退出：：关闭服务/杀死进程
         */
        fun exitApp() {
            AppManager.appManager.appExit()
            ServiceUtils.stopAllRunningService(getContext())
            ProcessUtils.killBackgroundProcesses(getContext().packageName)
            // Runs last, because no code after it executes.
            System.exit(0)
        }

    }
}
