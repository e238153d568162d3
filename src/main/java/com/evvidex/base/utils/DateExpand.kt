/*
 * Converts between date strings, Calendar and Date through Joda-Time, using "yyyy-MM-dd" and
 * "yyyy-MM-dd HH:mm:ss" patterns for text output.
 */
package com.evvidex.base.utils

import java.util.Calendar
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

fun String.calendar(): Calendar {
    // The DateTime(String) constructor parses ISO-8601 text and throws on anything else.
    val date: DateTime = DateTime(this)
    val calendar = Calendar.getInstance()
    // Joda months run from 1 and Calendar months from 0, so March (3) becomes 2; the time-of-day
    // fields keep the current time.
    calendar.set(date.year, date.monthOfYear - 1, date.dayOfMonth)
    return calendar
}

fun String.calendarTime(): Calendar {
    // Text that does not match this exact pattern makes parseDateTime throw.
    val date: DateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(this)
    val calendar = Calendar.getInstance()
    calendar.set(
        date.year,
        date.monthOfYear - 1,
        date.dayOfMonth,
        date.hourOfDay,
        date.minuteOfHour,
        date.secondOfMinute
    )
    return calendar
}

fun Date.format(format: String = "yyyy-MM-dd"): String {
    return DateTime(this).toString(DateTimeFormat.forPattern(format))
}


fun nowDate(): String {
    return Date().format()
}

/**
 * A days value of 0 gives today, and a negative value moves the date forward.
 */
fun nowDateAgo(days: Int): String {
    return DateTime(Date()).minusDays(days).toString("yyyy-MM-dd")
}

fun nowDateTime(): String {
    return Date().format("yyyy-MM-dd HH:mm:ss")
}
