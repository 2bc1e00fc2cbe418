/*
 * Displays the web page named by the intent extras, with JavaScript enabled.
 */
package com.calvafen.base.ui.activity

import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.calvafen.base.R
import com.calvafen.mvvmlazy.base.BaseViewModel
import com.calvafen.mvvmlazy.base.activity.BaseVmActivity

/** Shows the page of the extra "url" under the extra "title". */
class WebViewActivity : BaseVmActivity<BaseViewModel>() {
    override fun initContentView(): Int = R.layout.base_activity_web_view

    override fun initVariableId(): Int = 0

    override fun initData() {
        super.initData()
        // A missing title extra shows as empty text.
        findViewById<TextView>(R.id.tv_title)!!.text = intent.getStringExtra("title") ?: ""
        val webView = findViewById<WebView>(R.id.web_view)!!
        webView.settings.javaScriptEnabled = true
        // Setting a WebViewClient makes link taps load inside this WebView instead of being handed
        // to another app.
        webView.webViewClient = WebViewClient()
        // Without a url extra the page stays blank.
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}
