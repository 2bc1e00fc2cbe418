/*
 * Exposes one app-wide SignRepository, created on first access under a lock.
 */
package com.calvafen.home.data

val repository: SignRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    SignRepository(
    )
}
