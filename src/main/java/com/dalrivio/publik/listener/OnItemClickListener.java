package com.dalrivio.publik.listener;

/**
 * A tap on a list item.
 */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T item);
}
