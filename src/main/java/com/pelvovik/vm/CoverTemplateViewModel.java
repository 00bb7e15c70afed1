/*
 * Loads a list of sort entries for one sort id through SortModel and publishes it in LiveData that
 * observers read via getSortData. setSortId should be called before loadSort because the id is
 * passed into the request.
 */
package com.pelvovik.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pelvovik.model.ISortApi;
import com.pelvovik.mvp.model.SortModel;

import java.util.ArrayList;
import java.util.List;

public class CoverTemplateViewModel extends AndroidViewModel {

    private String sortId;
    private MutableLiveData<List<ISortApi>> sortData = new MutableLiveData<>();

    public CoverTemplateViewModel(@NonNull Application application) {
        super(application);
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }


    public MutableLiveData<List<ISortApi>> getSortData() {
        return sortData;
    }

    public void loadSort() {
        // Once a list has been delivered, it acts as a cache: later calls repost it instead of
        // issuing another request.
        if (sortData.getValue() != null) {
            sortData.postValue(sortData.getValue());
            return;
        }


        new SortModel(getApplication(), sortId, "", "templatecover", new SortModel.SortCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> sorts) {
                sortData.postValue(sorts);
            }

            @Override
            public void onFailed(String error) {
                // Posting null on failure leaves the cache empty, so the next loadSort call sends
                // a new request.
                sortData.postValue(null);
            }
        }).getApiSort(146);
    }
}
