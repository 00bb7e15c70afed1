/*
 * Holds one pinyin choice for a hanzi: its start index, extra text, candidate list and whether all
 * matches are replaced.
 */
package com.solnero.androidrecorder.module.record.activity

import java.util.ArrayList

/**
 * 选择拼音
 */
class SelectPinyin(
    val startIndex: Int,
    /**
     * 当前汉字
     */
    val hanzi: String,
    /**
     * 额外信息
     */
    val extra: String,
    /**
     * 拼音列表
     */
    val pinyinList: ArrayList<Pinyin>,
    /**
     * 是否替换所有匹配的
     */
    var replaceAll: Boolean
) {

    /**
     * Two selections are equal only when all five fields match. The list comparison is element by
     * element and relies on Pinyin's own equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SelectPinyin) return false

        if (startIndex != other.startIndex) return false
        if (hanzi != other.hanzi) return false
        if (extra != other.extra) return false
        if (pinyinList != other.pinyinList) return false
        if (replaceAll != other.replaceAll) return false

        return true
    }

    /**
     * Combines the same five fields with the usual 31 multiplier, which keeps it consistent with
     * equals. replaceAll counts as 1 or 0, and because that field is mutable, changing it alters
     * the hash of a stored instance.
     */
    override fun hashCode(): Int {
        var result = startIndex
        result = 31 * result + hanzi.hashCode()
        result = 31 * result + extra.hashCode()
        result = 31 * result + pinyinList.hashCode()
        result = 31 * result + (if (replaceAll) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SelectPinyin(startIndex=$startIndex, hanzi=$hanzi, extra=$extra, pinyinList=$pinyinList, replaceAll=$replaceAll)"
    }
}
