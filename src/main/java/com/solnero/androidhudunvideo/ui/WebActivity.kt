/*
 * Shows a web page whose URL and title come from the launching intent, inside a WebView with a
 * JavaScript bridge. Page file inputs go through onShowFileChooser: if storage permission is
 * missing, a dialog asks for it first, then a system content picker is opened. onActivityResult
 * hands the picked Uri back to the page through the stored callback. When a page finishes loading,
 * bottom padding is injected, and Back walks the WebView history unless the screen was opened from
 * the service.
 */
package com.solnero.androidhudunvideo.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.net.Uri
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.util.DensityUtil
import com.welbetec.framekt.util.PermissionUtils
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.databinding.ActivityWebLevelBinding
import com.solnero.androidhudunvideo.model.entity.AuthorityEntity
import com.solnero.androidhudunvideo.util.AndroidBug5497Workaround
import com.solnero.androidhudunvideo.util.ProjectPermission
import com.solnero.androidhudunvideo.util.ShowDialog
import com.solnero.androidrecorder.function.image.ConvertUriToFilePath

class WebActivity : BaseActivity<BaseViewModel, ActivityWebLevelBinding>(){

    private var title: String=""
    private val fileChooserRequestCode = 0x01
    private var fromService = false
    /**
     * Callback the WebView is waiting on for a file-input result; it is set in onShowFileChooser
     * and cleared in onActivityResult once it has been answered.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun webInit(){
        mBinding.webView.settings.blockNetworkImage = false//解决图片不显示
        mBinding.webView.settings.javaScriptEnabled = true
        //设置自适应屏幕，两者合用
        mBinding.webView.settings.domStorageEnabled = true
        mBinding.webView.settings.useWideViewPort = true // 缩放至屏幕的大小
        mBinding.webView.settings.loadWithOverviewMode = true //缩放至屏幕的大小
        mBinding.webView.settings.domStorageEnabled = true
        mBinding.webView.settings.databaseEnabled = true
        //其他细节操作
        mBinding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE //关闭webview中缓存
        mBinding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE//支持https和http同时
        // Page scripts reach WebJavascript as the global "android" object; its constructor also
        // registers it as a lifecycle observer of this activity.
        mBinding.webView.addJavascriptInterface(WebJavascript(this), "android") //注入js 的接口
        mBinding.webView.loadData("", "text/html", "UTF-8")
        // The launcher must supply a "url" extra; without it the !! throws here.
        val url = intent.getStringExtra("url")!!
        mBinding.webView.loadUrl(url)
        mBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Answer any earlier pending request with null before replacing it, so that older
                // callback is not left waiting forever.
                mFilePathCallback?.onReceiveValue(null)
                mFilePathCallback = filePathCallback
                var externalStorePermission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                if (PermissionUtils.hasPermissions(this@WebActivity, externalStorePermission)) {
                    val i = Intent(Intent.ACTION_GET_CONTENT)
                    i.addCategory(Intent.CATEGORY_OPENABLE)
                    // Only the first accepted MIME type is used; if the page gives none, any file
                    // type is allowed.
                    if (fileChooserParams != null && fileChooserParams.acceptTypes != null && fileChooserParams.acceptTypes.size > 0) {
                        i.type = fileChooserParams.acceptTypes[0]
                    } else {
                        i.type = "*/*"
                    }
                    this@WebActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), fileChooserRequestCode)
                } else {
                    var mAuthorityList = arrayListOf<AuthorityEntity>()
                    mAuthorityList.add(AuthorityEntity(AuthorityEntity.AuthorityName.EXTERNAL_STORAGE, false,this@WebActivity.resources.getString(
                        R.string.save_get_file)))
                    // Without permission, an explanation dialog is shown first, and its confirm
                    // action requests both storage permissions; the picker opens only from the
                    // grant callback.
                    ShowDialog.showAuthority(this@WebActivity, false, false, mAuthorityList) {
                        ProjectPermission.requestPermissions(this@WebActivity, {
                            val i = Intent(Intent.ACTION_GET_CONTENT)
                            i.addCategory(Intent.CATEGORY_OPENABLE)
                            if (fileChooserParams != null && fileChooserParams.acceptTypes != null && fileChooserParams.acceptTypes.size > 0) {
                                i.type = fileChooserParams.acceptTypes[0]
                            } else {
                                i.type = "*/*"
                            }
                            this@WebActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), fileChooserRequestCode)
                        }).requestPermissions(this@WebActivity, externalStorePermission)
                    }
                }
                // Returning true tells the WebView that this activity owns the request and will
                // invoke filePathCallback itself.
                return true
            }
        }
        mBinding.webView.webViewClient = MyWebViewClient()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_level
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        AndroidBug5497Workaround.assistActivity(this)
        title = intent.getStringExtra("web_title")?:""
        fromService = intent.getBooleanExtra("service",false)
        mBinding.appToolbar.app_title = title
        webInit()
        mBinding.appToolbar.left_image.setOnClickListener {
            onBackPressed()
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            fileChooserRequestCode -> {
                val result = if (data == null || resultCode != Activity.RESULT_OK) null else data.data
                mFilePathCallback?.onReceiveValue(if (result == null) null else arrayOf(result))
                mFilePathCallback = null
                val path = ConvertUriToFilePath.getPath(this, result)
                if (TextUtils.isEmpty(path)) return
            }
        }
    }

    override fun onBackPressed() {
        // When launched from the service, Back always closes the screen and ignores the page
        // history.
        if (fromService){
            super.onBackPressed()
        }else{
            if (mBinding.webView.canGoBack()) {  //表示按返回键
                mBinding.webView.goBack()
            } else {   //表示退出当前页
                super.onBackPressed()
            }
        }
    }

    override fun getPageName(): String {
        return "H5"
    }

    private inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // 页面底部留出内边距
            mBinding.webView.loadUrl("javascript:document.body.style.paddingBottom=\"" + DensityUtil.pxToDp(60f) + "px\"; void 0")
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The system result is also passed to PermissionUtils, alongside the base handling.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }
}
