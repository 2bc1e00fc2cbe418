/*
 * Returns appContext; reading it before BaseApplication sets it throws.
 */
package com.calvafen.mvvmlazy.base

import android.app.Application

fun getAppContext(): Application = appContext
