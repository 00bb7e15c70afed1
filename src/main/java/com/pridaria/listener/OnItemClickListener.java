/*
 * Callback contract reporting a clicked item's position together with the item itself.
 */
package com.pridaria.listener;

public interface OnItemClickListener<T> {
  void onItemClick(int position, T item);
}
