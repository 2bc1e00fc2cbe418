/*
 * Provides one process-wide SignRepository, built on first access under a lock so concurrent
 * callers share it.
 */
package com.calvafen.game.data

val repository: SignRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { SignRepository() }
