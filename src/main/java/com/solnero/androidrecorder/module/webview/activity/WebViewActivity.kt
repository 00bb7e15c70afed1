/*
 * Shows one web page in a WebView under a title bar. onCreate reads the URL and title from a
 * WebViewUseCase taken from transientDataProvider, and finishes at once if the URL is empty.
 * Otherwise it inflates the layout and runs initData, then initView. initView sets the title and
 * back button, then configures the WebView, which starts the page load. The title-bar back button
 * and the hardware back key both step back through the page history before leaving. On SSL errors,
 * overseas channels get a dialog where the user decides; other channels always cancel the load.
 */
package com.solnero.androidrecorder.module.webview.activity

import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import com.solnero.androidrecorder.data.usecase.WebViewUseCase
import com.solnero.androidrecorder.databinding.ActivityWebviewBinding
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.webview.js.InJavaScript
import com.solnero.androidrecorder.util.LOG
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

class WebViewActivity : BaseActivity() {
    /**
     * This is assigned in onCreate only after the URL check passes.
     */
    private lateinit var mBinding: ActivityWebviewBinding
    private val tag = WebViewActivity::class.java.simpleName
    /**
     * url and title stay empty unless a WebViewUseCase supplies them.
     */
    private var url: String = ""
    private var title: String = ""

    private fun configureWebView(webView: WebView) {
        val webSettings = webView.settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.safeBrowsingEnabled = true // api 26
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With this setting, an HTTPS page cannot load HTTP subresources.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        webSettings.javaScriptEnabled = true
        // With LOAD_NO_CACHE, every load is fetched from the network instead of the WebView cache.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE;
        // 与js交互
        webView.addJavascriptInterface(InJavaScript(this), "android");

        webView.settings.setSupportZoom(true) //支持缩放
        // Keeps page text at 100 percent, whatever the system font scale.
        webView.settings.textZoom = 100
        webSettings.domStorageEnabled = true // 支持 HTML5 DOM 本地存储和 Web SQL 数据库
        // 设置 WebViewClient
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                LOG.e(tag, "onPageFinished " + view.title)
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // On overseas channels the user chooses in a dialog; on other channels the error
                // is cancelled and the load is blocked.
                if (ChannelDesignUtil.isOverseasChannel()) {
                    showSslErrorDialog(view, handler, error)
                } else {
                    handler.cancel()
                }
            }
        }

        // 设置 WebChromeClient 以处理 JavaScript 对话框、进度条等
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // The page title is shown only when no title was passed in. With title "" and page
                // title "Help", the bar shows "Help". If "Terms" was passed in, the bar keeps
                // "Terms".
                if (this@WebViewActivity.title.isEmpty() && title.isNotEmpty()) {
                    mBinding.mTitleBar.titleBarText.text = title;
                }
            }
        }


        // 加载网页
        webView.loadUrl(this.url)
        JSHookAop.loadUrl(webView, this.url);

        JSHookAop.loadUrl(webView, this.url);

    }

    override fun initData() {
        LOG.e(tag, "显示页面 url:" + this.url + " title:" + this.title)

    }

    override fun initView() {
        // This may be empty here; onReceivedTitle then fills it from the page.
        mBinding.mTitleBar.titleBarText.text = title;

        mBinding.mTitleBar.btnTitleBarBack.setOnClickListener {
            // The button walks back through page history first and closes the activity only when
            // there is no history left.
            if (mBinding.mWebView.canGoBack()) {
                mBinding.mWebView.goBack()
            } else {
                finish()
            }
        }

        // This runs last because it starts the page load.
        configureWebView(mBinding.mWebView)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (transientDataProvider.hasUseCase(WebViewUseCase::class.java)) {
            // url and title are copied from the object that removeUseCase returns; if it returns
            // null, both stay empty and the check below finishes the activity.
            transientDataProvider.removeUseCase(WebViewUseCase::class.java)?.also { wvuc ->
                url = wvuc.url
                title = wvuc.title
            }
        }
        // return stops the layout from being inflated, so mBinding stays unassigned on this path.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }

        mBinding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // initData runs before initView; initView is the step that triggers loading.
        initData()
        initView()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var isConsumed = false
        // The back key is consumed only when the WebView has history; otherwise it falls through
        // to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mBinding.mWebView.canGoBack()) {
                mBinding.mWebView.goBack()
                isConsumed = true
            }
        }

        return if (isConsumed) true else super.onKeyDown(keyCode, event)
    }

    /**
     * The dialog message is built from primaryError. For SSL_EXPIRED it reads "The certificate has
     * expired. Do you want to continue anyway?". OK calls handler.proceed, and Cancel calls
     * handler.cancel.
     */
    fun showSslErrorDialog(view: WebView?, handler: SslErrorHandler, sslError: SslError) {
        val builder = AlertDialog.Builder(this)
        val primaryError = sslError.primaryError
        val errorMessage = when (primaryError) {
            SslError.SSL_NOTYETVALID -> "The certificate is not yet valid."
            SslError.SSL_EXPIRED -> "The certificate has expired."
            SslError.SSL_IDMISMATCH -> "The certificate Hostname mismatch."
            SslError.SSL_UNTRUSTED -> "The certificate authority is not trusted."
            SslError.SSL_DATE_INVALID -> "The date of the certificate is invalid"
            else -> "A generic error occurred"
        } + " Do you want to continue anyway?"
        builder.setTitle("SSL Certificate Error")
        builder.setMessage(errorMessage)
        builder.setPositiveButton("OK"
        ) { _, _ -> handler.proceed() }
        builder.setNegativeButton("Cancel"
        ) { _, _ -> handler.cancel() }
        val dialog = builder.create()
        dialog.show()
    }

}
