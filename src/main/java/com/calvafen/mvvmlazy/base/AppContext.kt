package com.calvafen.mvvmlazy.base

import android.app.Application

/**
 * The application, set by [BaseApplication] before anything else runs.
 */
lateinit var appContext: Application
