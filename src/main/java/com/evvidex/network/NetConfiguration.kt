/*
 * Mutable global network settings read by NetClient. Timeouts are in seconds and cacheSize is in
 * bytes, here 10 MiB.
 */
package com.evvidex.network

import okhttp3.logging.HttpLoggingInterceptor
import java.io.File

object NetConfiguration {
    var maxAge= 30
    var maxStale= 30
    var logLevel= HttpLoggingInterceptor.Level.HEADERS
    var writeTimeout : Long= 20
    var readTimeout : Long= 20
    var connectTimeout : Long= 20
    var cacheFilePath : File ? = null
    var cacheSize : Long = 10*1024*1024
}
