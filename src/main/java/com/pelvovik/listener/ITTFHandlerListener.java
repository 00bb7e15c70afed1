/*
 * Reports a selected TtfInfo together with its position in a list.
 */
package com.pelvovik.listener;

import com.pelvovik.model.TtfInfo;

public interface ITTFHandlerListener {
    void onTtfSelected(TtfInfo info, int position);
}
