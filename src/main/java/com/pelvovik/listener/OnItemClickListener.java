/*
 * Passes the clicked position together with its item, typed by T.
 */
package com.pelvovik.listener;

/**
 * 列表项点击
 */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T item);
}
