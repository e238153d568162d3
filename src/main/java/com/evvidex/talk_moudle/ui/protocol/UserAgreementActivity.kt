/*
 * Shows the user agreement page in a WebView with JavaScript enabled. The layout is set first and
 * then replaced by a WebView built in code, which loads a fixed remote address.
 */
package com.evvidex.talk_moudle.ui.protocol

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.evvidex.talk_moudle.R

class UserAgreementActivity : AppCompatActivity() {

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_agreement)
        webView = WebView(this)
        // The override returns the superclass result, so tapped links keep loading inside this
        // WebView.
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

        webView.loadUrl("https://www.company.example/user-agr")
        // This second setContentView replaces the inflated activity_user_agreement layout, so the
        // WebView fills the screen.
        setContentView(webView)
    }
}
