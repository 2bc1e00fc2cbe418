/*
 * Int form of ConvertUtils.dp2px: 8 dp at density 2 gives 16.5, truncated to 16 px.
 */
package com.calvafen.mvvmlazy.ext.util

import com.calvafen.mvvmlazy.utils.common.ConvertUtils

fun dp2px(dpValue: Int): Int = ConvertUtils.dp2px(dpValue.toFloat())
