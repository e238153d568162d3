/*
 * Shows the service agreement page the same way as the user agreement screen: a code-built WebView
 * with JavaScript on loads a fixed address and then replaces the inflated layout.
 */
package com.evvidex.talk_moudle.ui.protocol

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.evvidex.talk_moudle.R

class UserPolicyActivity : AppCompatActivity() {
    private lateinit var webView: WebView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_policy)
        webView = WebView(this)
        // Because a client is set and it defers to the superclass, link navigation stays inside
        // this WebView.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true

        webView.loadUrl("https://www.company.example/service-agr")
        // This replaces the activity_user_policy layout set earlier, so the WebView is the only
        // visible content.
        setContentView(webView)
    }

}
