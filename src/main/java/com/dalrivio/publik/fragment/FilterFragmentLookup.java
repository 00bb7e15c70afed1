package com.dalrivio.publik.fragment;

/**
 * The lookup-filter page of the editors and the camera.
 */
public class FilterFragmentLookup extends FilterFragmentLookupBase {

    /**
     * url: the filter catalogue's items; hideTitle: the page shows no title of its own.
     */
    public static FilterFragmentLookup newInstance(String url, boolean hideTitle) {
        FilterFragmentLookup fragment = new FilterFragmentLookup();
        fragment.setUrl(null, url);
        return fragment;
    }

    /**
     * Filters picked go to the camera.
     */
    public void setRecorder() {
        mIsRecorder = true;
    }
}
