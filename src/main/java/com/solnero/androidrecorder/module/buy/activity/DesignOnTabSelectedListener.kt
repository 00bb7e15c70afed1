/*
 * Restyles TabLayout tabs as their state changes. Select, reselect and unselect events all go
 * through one shared helper. It makes sure the tab has an inflated custom view, then sets the
 * label text and weight: bold when selected, regular otherwise. Selecting a tab also turns off
 * full-width indicators on the owning layout.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R

open class DesignOnTabSelectedListener(private val tabLayout: TabLayout) :
    TabLayout.OnTabSelectedListener {

    /**
     * The custom layout is inflated only the first time for each tab, and later calls reuse it.
     * The label is found by android.R.id.text1, so the layout must contain a TextView with that
     * id.
     */
    protected fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        if (tab.customView == null) {
            tab.setCustomView(R.layout.view_tab_layout)
        }
        val customView = tab.customView
        if (customView != null) {
            val textView = customView.findViewById<TextView>(android.R.id.text1)
            if (selected) {
                textView.setTextColor(Color.parseColor("#333333"))
                textView.setTextColor(tabLayout.getTabTextColors())
                textView.setTypeface(Typeface.DEFAULT_BOLD)
            } else {
                textView.setTextColor(Color.parseColor("#666666"))
                textView.setTextColor(tabLayout.getTabTextColors())
                textView.setTypeface(Typeface.DEFAULT)
            }
            textView.setText(tab.text)
            tab.customView = textView
        }
    }

    /**
     * A reselected tab keeps the selected, bold style.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        updateTabStyle(tab, true)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        updateTabStyle(tab, true)
        tabLayout.setTabIndicatorFullWidth(false)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        updateTabStyle(tab, false)
    }
}
