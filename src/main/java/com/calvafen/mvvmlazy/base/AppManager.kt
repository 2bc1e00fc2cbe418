/*
 * Keeps process-wide stacks of Activities and Fragments in companion fields, reached through the
 * lazily created appManager singleton. Screens register with addActivity or addFragment and
 * unregister with the remove calls, and currentActivity and currentFragment return the newest
 * entry still present. The single-activity finish methods call finish but leave the entry in the
 * stack, so removal depends on removeActivity being called. The activity stack is only created by
 * the first addActivity, so the methods that dereference it with !! expect that call to have
 * happened.
 */
package com.calvafen.mvvmlazy.base

import android.app.Activity
import androidx.fragment.app.Fragment
import com.calvafen.mvvmlazy.utils.common.KLog
import java.util.Stack

class AppManager private constructor() {

    /**
     * 添加Activity到堆栈
     */
    fun addActivity(activity: Activity?) {
        // The stack is created on first use, so activityStackSize reports 0 until an activity is
        // added.
        if (activityStack == null) {
            activityStack = Stack<Activity?>()
        }
        activityStack!!.add(activity)
    }

    fun removeActivity(activity: Activity?) {
        if (activity != null) {
            activityStack!!.remove(activity)
        }
    }

    val isActivity: Boolean
        get() = activityStack != null && !activityStack!!.isEmpty()

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    fun currentActivity(): Activity? {
        // Returns the last pushed activity still registered: after adding A and B and then
        // removing B, it returns A.
        return if (activityStack!!.isEmpty()) null else activityStack!!.lastElement()
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    fun finishActivity() {
        val activity: Activity? = activityStack!!.lastElement()
        finishActivity(activity)
    }

    /**
     * 结束指定的Activity
     */
    fun finishActivity(activity: Activity?) {
        // Activities already finishing are skipped, so finish is not requested twice.
        if (activity != null && !activity.isFinishing) {
            activity.finish()
        }
    }

    /**
     * 结束指定类名的Activity
     */
    fun finishActivity(cls: Class<*>) {
        for (activity in activityStack!!) {
            if (activity!!.javaClass == cls) {
                finishActivity(activity)
                // Iteration runs from the bottom, so only the oldest instance of the class is
                // finished and any later instances stay open.
                break
            }
        }
    }

    fun finishActivity(cls: String?) {
        for (activity in activityStack!!) {
            try {
                // The name is resolved again on every iteration, and an unknown name is printed
                // each time while the loop goes on.
                if (activity!!.javaClass == Class.forName(cls)) {
                    finishActivity(activity)
                    break
                }
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 结束所有Activity
     */
    fun finishAllActivity() {
        val size: Int = activityStack!!.size
        // Each non-null entry is finished by index from bottom to top, and the stack is then
        // cleared, so currentActivity returns null afterwards.
        for (i in 0 until size) {
            if (null != activityStack!![i]) {
                finishActivity(activityStack!![i])
            }
        }
        activityStack!!.clear()
        KLog.d("finishAllActivity")
    }

    fun finishAllActivity(activity: Activity?) {
        val size: Int = activityStack!!.size
        for (i in 0 until size) {
            if (null != activityStack!![i]) {
                finishActivity(activityStack!![i])
            }
        }
        activityStack!!.clear()
        KLog.d("finishAllActivity")
    }

    /**
     * 获取指定的Activity
     */
    fun getActivity(cls: Class<*>): Activity? {
        if (activityStack != null) for (activity in activityStack!!) if (activity!!.javaClass == cls) {
            return activity
        }
        return null
    }

    fun addFragment(fragment: Fragment) {
        if (fragmentStack == null) {
            fragmentStack = Stack<Fragment>()
        }
        fragmentStack!!.add(fragment)
    }

    fun removeFragment(fragment: Fragment?) {
        if (fragment != null) {
            fragmentStack!!.remove(fragment)
        }
    }

    /**
     * 是否存在fragment
     */
    val isFragment: Boolean
        get() = fragmentStack != null && !fragmentStack!!.isEmpty()

    /**
     * 获取当前栈顶 Fragment
     */
    fun currentFragment(): Fragment? {
        if (fragmentStack != null && !fragmentStack!!.isEmpty()) {
            return fragmentStack!!.lastElement()
        }
        return null
    }

    /**
     * 应用退出
     */
    fun appExit() {
        try {
            finishAllActivity()
        } catch (e: Exception) {
            // If finishing throws, the stack is still cleared, so no finished activities stay
            // referenced.
            activityStack!!.clear()
            e.printStackTrace()
        }
    }

    fun activityStackSize(): Int {
        return if (activityStack == null) 0 else activityStack!!.size
    }

    companion object {
        /**
         * The setter is private, so code outside this class cannot replace the stack, although it
         * can still change its contents.
         */
        var activityStack: Stack<Activity?>? = null
            private set

        var fragmentStack: Stack<Fragment>? = null
            private set

        private var instance: AppManager? = null

        /**
         * 单一实例
         */
        @JvmStatic
        val appManager: AppManager by lazy { AppManager() }
    }
}
