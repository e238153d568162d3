/*
 * Mutable holder for one page of results; records stays null until assigned.
 */
package com.evvidex.user.common

class ResPageBody<T> {
    var current = 0
    var pages = 0
    var records: List<T>? = null
    var searchCount = false
    var size = 0
    var total = 0
}
