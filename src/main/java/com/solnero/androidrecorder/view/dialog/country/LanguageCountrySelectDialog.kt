/*
 * Full-screen picker for a language or country. The list is backed by
 * LanguageCountrySelectAdapter, and a header of hot languages from ProfileCountry sits above it. A
 * letter index bar is added except on overseas channels. Callers open it through safeShow, which
 * stores the core tag and callback. Any pick, from the header or the list, passes that tag and the
 * chosen LanguageBean to the callback, then closes the dialog. The close button and background
 * taps only close it.
 */
package com.solnero.androidrecorder.view.dialog.country

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileCountry
import com.solnero.androidrecorder.data.items.LanguageBean
import com.solnero.androidrecorder.databinding.DialogLanguageCountrySelectBinding
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.module.main.adapter.LanguageCountrySelectAdapter
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.app.IdUtils

/**
 * 此页面显示语言和国家的选择列表
 */
class LanguageCountrySelectDialog constructor(
    context: Context,
    private val mProfileCountry: ProfileCountry,
    // 可以选择的国家列表
    list: List<LanguageBean>
) : BaseDialog(context, R.style.dialogsp) {

    private val tag: String = "LanguageCountrySelectDialog"

    /**
     * 点击某个国家或者语言的回调
     */
    private var callback: ((Int, LanguageBean) -> Unit)? = null

    /**
     * 快速翻译的core对象的值
     */
    private var enTranslateSet: Int = 1

    private val adapter = LanguageCountrySelectAdapter(list, mProfileCountry)

    private lateinit var mBinding: DialogLanguageCountrySelectBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenProgressDialog()
        mBinding = DialogLanguageCountrySelectBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
    }

    private var listHeadView: View? = null

    /**
     * Both fields are stored before show(). Click listeners read them when a click happens. If
     * show() is called directly, callback stays null, so a pick only closes the dialog.
     */
    fun safeShow(
        enTranslateSet: Int,
        callback: (Int, LanguageBean) -> Unit
    ) {
        this.enTranslateSet = enTranslateSet
        this.callback = callback

        show()
    }

    private fun initListHeadView(): View {
        val headView =
            LayoutInflater.from(context).inflate(R.layout.layout_language_country_select_head, null)

        // 动态添加热门国家和语言
        val usuallyLanLayout = headView.findViewById<LinearLayout>(R.id.usuallyLan)
        // Adds one row per hot language, using the list's item layout with the category label
        // hidden.
        mProfileCountry.getHotLanguages().forEach {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_language_country_select, null)
            val tvCountryLangName = view.findViewById<TextView>(R.id.tv_city_name)
            view.findViewById<ImageView>(R.id.flagImage)
                .setImageResource(IdUtils.getDrawableId(it.flagId))
            tvCountryLangName.text = mProfileCountry.getLanguageName(mContext, it)
            view.findViewById<View>(R.id.tv_catagory).visibility = View.GONE
            // Each row keeps its own LanguageBean from this loop, while the callback and tag are
            // read at click time.
            view.setOnClickListener { view ->
                callback?.invoke(enTranslateSet, it)
                dismiss()
            }

            usuallyLanLayout.addView(view)
        }

        return headView
    }

    private fun initListView() {
        // The header is attached before the adapter is set on the list.
        refreshListViewHead()

        mBinding.listView.adapter = adapter
        mBinding.listView.setOnItemClickListener { parent, view, position, id ->
            LOG.e(tag, "onItemClick position:$position")
            // ListView positions count header rows, so headerViewsCount is subtracted. For
            // example, with one header, position 0 is the header and fails the check, while
            // position 3 maps to adapter item 2.
            if (adapter.count >= position && position - mBinding.listView.headerViewsCount >= 0) {
                callback?.invoke(enTranslateSet, adapter.getItem(position - mBinding.listView.headerViewsCount))
            }
            // Closes the dialog even when no callback ran, such as after a header-position tap.
            dismiss()
        }
    }

    private fun initSideBar() {
        mBinding.sideBar.setIndexText(mProfileCountry.getSortLetters())
        mBinding.sideBar.setTextView(findViewById(R.id.tv_display_select))
        mBinding.sideBar.setOnTouchingLetterChangedListener { s ->
            var position = adapter.getPositionForSection(s[0].code)
            if (position != -1) {
                // The +1 skips the single header view, so the first item for that letter scrolls
                // into view.
                mBinding.listView.setSelection(position + 1)
            } else {
                // An unmatched letter returns to the top, where the header shows.
                mBinding.listView.setSelection(0)
            }
        }
    }

    private fun initView() {
        // On overseas channels the index bar is hidden and never wired up.
        if (ChannelDesignUtil.isOverseasChannel()) {
            mBinding.sideBar.visibility = View.GONE
        } else {
            mBinding.sideBar.visibility = View.VISIBLE
            initSideBar()
        }

        initListView()

        mBinding.btnClose.setOnClickListener {
            onClickCloseBtn()
        }

        // A tap on the background closes the dialog without any callback.
        mBinding.rootLayout.setOnClickListener {
            onClickCloseBtn()
        }
    }

    private fun onClickCloseBtn() {
        dismiss()
    }

    /**
     * 通过移除和添加刷新head
     */
    private fun refreshListViewHead() {
        LOG.e(tag, "refreshListViewHead ")
        // The old header is removed first, so the list keeps exactly one header, which the +1
        // offset in initSideBar relies on.
        if (listHeadView != null) {
            mBinding.listView.removeHeaderView(listHeadView)
        }

        listHeadView = initListHeadView()
        mBinding.listView.addHeaderView(listHeadView)
    }
}
