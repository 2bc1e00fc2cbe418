/*
 * Shows an HTML notice in a WebView inside a centered popup with a single button that closes it.
 * The constructor's HTML is loaded in onCreate after the WebView is configured, with a script
 * prepended that resizes images.
 */
package com.calvafen.base.ui.dialog

import android.app.Activity
import android.text.Html
import android.text.TextUtils
import android.webkit.WebView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.calvafen.base.R

class NoticeDialog(context: Activity, sHtml: String) : CenterPopupView(context) {
    lateinit var sHtml: String
    var webView: WebView? = null // 定义WebView
    var tvConfirm: TextView? = null

    init {
        this.sHtml = sHtml
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_notice
    }

    override fun onCreate() {
        super.onCreate()
        webView = findViewById(R.id.webView)
        tvConfirm = findViewById(R.id.tv_confirm)
        tvConfirm!!.setOnClickListener {
            dismiss()
        }
        // Settings are applied before loading, so JavaScript is already on when the prepended
        // script runs.
        initWebView()
        loadHtml(sHtml)
    }

    /*配置WebView*/
    private fun initWebView() {
        webView!!.settings.javaScriptEnabled = true //webview支持javascript
        webView!!.settings.mediaPlaybackRequiresUserGesture =
            false
    }

    /*加载Html数据*/
    private fun loadHtml(content: String) {
        // An empty notice leaves the WebView blank instead of loading only the script.
        if (TextUtils.isEmpty(content)) {
            return
        }
        val text = Html.fromHtml(content).toString()
        // On window load, the script sets each img to 100% width and auto height, so wide images
        // fit the popup and keep their aspect ratio.
        val html =
            "<script type='text/javascript'> \nwindow.onload = function()\n" + "{var \$img = document.getElementsByTagName('img');" + "for(var p in  \$img){" + "\$img[p].style.width = '100%'; \$img[p].style.height ='auto'" + "}}" +
                    "</script>" + content

        webView!!.loadDataWithBaseURL("about:blank", html, "text/html", "UTF-8", null)
    }

}
