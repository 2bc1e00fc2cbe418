package com.calvafen.base.entity

/** The app server's envelope: code 0 is success and data is the payload. */
data class ApiResponse<T>(val code: Int, val msg: String?, val data: T?)
