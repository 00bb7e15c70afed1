/*
 * Builds a local filter list that holds a single "none" entry, with its display name resolved
 * through the given context.
 */
package com.pelvovik.handler.helper;

import android.content.Context;

import com.pelvovik.R;
import com.pelvovik.model.WebFilterInfo;

import java.util.ArrayList;

public class FilterLookupLocalHandler {
    public ArrayList<WebFilterInfo> filterList = new ArrayList<>();

    private Context context;

    public FilterLookupLocalHandler(Context context) {
        initFilters(context);
    }

    private void initFilters(Context context) {
        // The context must be stored before addFilter, which resolves the name string through it.
        this.context = context;
        filterList.clear();

        addFilter(0, R.drawable.camare_filter_0, R.string.vemultitrack_none);
    }

    private void addFilter(int id, int drawableId, int nameId) {
        WebFilterInfo apiInfo = new WebFilterInfo(id, drawableId, context.getString(nameId));
        apiInfo.setLocalPath(null);
        filterList.add(apiInfo);
    }

    /**
     * Returns the same list object as the public field, so changes through either one are shared.
     */
    public ArrayList<WebFilterInfo> getFilterList() {
        return filterList;
    }

}
