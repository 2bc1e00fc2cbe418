/*
 * Checks whether a timestamp falls on today's date in the default time zone.
 */
package com.calvafen.mvvmlazy.utils.data

import java.util.Calendar

object DateUtils {
    @JvmStatic
    fun isToday(millis: Long): Boolean {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = millis }
        // Year and day-of-year must both match, so the same date a year earlier is not today.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
            now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
    }
}
