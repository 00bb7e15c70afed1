/*
 * Pager adapter that serves pages from a fixed list and resumes only the current fragment.
 */
package com.solnero.androidrecorder.module.base.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentAdapter<T>(fm: FragmentManager, private val list: List<T>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Fragment {
        // Each element must be a Fragment, or this cast throws ClassCastException.
        return list[position] as Fragment
    }

}
