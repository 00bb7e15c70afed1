/*
 * Stand-in for the data binding mapper of BaseRecyclerViewAdapterHelper (its served jar leaves it out): that
 * library has no data-bound layouts, so it binds none.
 */
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
