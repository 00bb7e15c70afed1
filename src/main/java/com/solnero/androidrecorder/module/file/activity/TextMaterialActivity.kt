/*
 * Loads text material categories from the network and shows each one as a tab with its own page
 * fragment in a ViewPager. onCreate builds the view, then initView creates the progress dialog
 * that initRequest shows while the request runs. The success callback fills the fragment list and
 * the tabs, then setupViewPager links tabs to pages and closes the dialog. Tab and page selection
 * are kept in step in both directions.
 */
package com.solnero.androidrecorder.module.file.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ActivityTextMaterialBinding
import com.solnero.androidrecorder.function.msg.eventbus.SolneRoEvent
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.base.activity.showToastRes
import com.solnero.androidrecorder.module.base.adapter.FragmentAdapter
import com.solnero.androidrecorder.module.file.fragment.TextMaterialVpFragment
import com.solnero.androidrecorder.network.beans.text.TextMaterialResult
import com.solnero.androidrecorder.network.request.texttovoice.TextMaterialReq
import com.solnero.androidrecorder.network.utils.NetStatusUtil
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.progressbar.ProgressDialogE
import io.reactivex.functions.Consumer

class TextMaterialActivity : BaseActivity() {
    private lateinit var binding: ActivityTextMaterialBinding
    private var fragments = ArrayList<Fragment>()
    private var fragmentAdapter: FragmentAdapter<Fragment>? = null

    private var progressDialog: ProgressDialogE? = null


    override fun isAppInitRequired(): Boolean {
        return false
    }

    /**
     * initView must run before initRequest, because initRequest shows the progress dialog that
     * initView creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTextMaterialBinding.inflate(layoutInflater)
        // Registers the activity as an observer so its @OnLifecycleEvent method initClickListener
        // receives ON_CREATE.
        lifecycle.addObserver(this)
        setContentView(binding.root)
        initData()
        initView()
        initRequest()
    }

    /**
     * Called only from the success callback, after fragments has been replaced, because the
     * adapter is built on that list.
     */
    private fun setupViewPager(viewPager: ViewPager) {
        fragmentAdapter = FragmentAdapter<Fragment>(supportFragmentManager, fragments)
        // Allowing as many offscreen pages as there are fragments keeps every category page alive
        // once it is created. For example, four categories keep all four pages attached.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = fragmentAdapter
        val tabLayout = binding!!.tabLayout
        // Page swipes move the tab highlight, and the listener below moves the page when a tab is
        // tapped.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        binding!!.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding!!.viewPager.currentItem = tab.position
                // Every tab selection posts an event with code 100 through postEvent.
                postEvent(SolneRoEvent<Any>(100))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Closes the dialog opened in initRequest once the pager is ready.
        progressDialog.dismissDialogSafely()
    }

    fun goBack() {
        onBackPressed()
    }

    /**
     * Runs through the observer added in onCreate and uses binding, which onCreate assigns.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        binding.titleBar.btnTitleBarBack.setOnClickListener { goBack() }
    }

    override fun initData() {}

    override fun initRequest() {
        super.initRequest()
        val req = TextMaterialReq()
        // Without a network only a toast is shown, and no tabs, pages or dialog appear.
        if (!NetStatusUtil.isAppNetworkAvailable()) {
            showToastRes(this, R.string.state_error_no_net)
        } else {
            progressDialog.showDialogSafely()
            // The subscription goes to addDisposable. On failure only the dialog is closed, so the
            // tab strip stays empty.
            addDisposable(req.loadTextList().subscribe(Consumer { textMaterialResult ->
                val dataBeans: List<TextMaterialResult.DataBean> = textMaterialResult.data
                // Replaces the list instead of clearing it. Each category adds one tab in the same
                // order as its fragment, so tab positions match page positions.
                fragments = ArrayList(dataBeans.size)
                for (dataBean in dataBeans) {
                    binding!!.tabLayout.addTab(binding!!.tabLayout.newTab().setText(dataBean.classify))
                    val textMaterialVpFragment = TextMaterialVpFragment()
                    fragments.add(textMaterialVpFragment)
                    val childBeans: List<TextMaterialResult.DataBean.TextMaterialBean> = dataBean.list
                    textMaterialVpFragment.setTextMaterialList(childBeans)
                }
                setupViewPager(binding!!.viewPager)
            }, Consumer { throwable ->
                progressDialog.dismissDialogSafely()
            }))
        }
    }


    override fun initView() {
        progressDialog = ProgressDialogE(this)
        progressDialog!!.setContent(R.string.requesting_page_loading)
        binding.titleBar.titleBarText.setText(R.string.text_material)
    }


}
