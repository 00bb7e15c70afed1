/*
 * Throttled click listener that also carries an item position, which callers store through
 * setPosition.
 */
package com.pelvovik.listener;

/**
 * ITEM点击事件，带有ITEM的POS 参数
 */
public abstract class BaseItemClickListener extends OnMultiClickListener {
    protected int position;

    public void setPosition(int position) { this.position = position;    }

}
