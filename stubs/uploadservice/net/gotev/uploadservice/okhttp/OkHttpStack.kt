// Stand-in for Android Upload Service (OkHttpStack), written from this project's calls.
package net.gotev.uploadservice.okhttp

import okhttp3.OkHttpClient

/** Sends uploads through the given OkHttp client, with its interceptors and time-outs. */
class OkHttpStack(internal val client: OkHttpClient = OkHttpClient())
