/*
 * Supplies particle lists and sort categories to a fragment through LiveData. loadSort and
 * loadData hand model requests to a pool thread. The AESortModel callback stores each particle
 * list under its sort key in mMap and posts it to mData. Sort lists get a leading "none" entry
 * before they are posted to mSortData.
 */
package com.dalrivio.publik.fragment.record.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.publik.R;
import com.dalrivio.publik.mvp.model.AESortModel;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.model.particle.ParticleInfo;
import com.dalrivio.publik.mvp.model.SortModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ParticleFragmentViewModel extends AndroidViewModel {

    /**
     * Particle lists keyed by sort type, filled only by onData and emptied in onCleared.
     */
    private HashMap<String, ArrayList<ParticleInfo>> mMap;
    private MutableLiveData<ArrayList<ParticleInfo>> mData;
    private MutableLiveData<List<ISortApi>> mSortData;
    private AESortModel mSortModel;

    public ParticleFragmentViewModel(@NonNull Application application) {
        super(application);
        UIConfiguration ui = BaseSdkEntry.getSdkService().getUIConfig();
        mSortModel = new AESortModel(new SortModel.SortAndDataCallBack() {
            @Override
            public void onSuccess(List addData) {

            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onData(List data, String key) {
                // Caching the list under its key lets a later loadData with the same key skip the
                // model request.
                mMap.put(key,(ArrayList<ParticleInfo>) data);
                mData.postValue(mMap.get(key));
            }

            @Override
            public void onSort(ArrayList<ISortApi> sortData) {
                // Builds a new list, so the sortData passed in is left unchanged while the "none"
                // entry goes first.
                List<ISortApi> result = new ArrayList<>();
                // leading "none" entry
                result.add(0, new ISortApi("0",Integer.toString(R.drawable.vepub_ve_edit_none_p),Integer.toString(R.drawable.vepub_ve_edit_none_n)));
                result.addAll(sortData);
                mSortData.postValue(result);
            }
        },ui.mResTypeUrl,ui.filterUrl,"shoot_particle");
        mMap = new HashMap<>();
        mSortData = new MutableLiveData<>();
        mData = new MutableLiveData<>();
    }


    public MutableLiveData<ArrayList<ParticleInfo>> getData() {
        return mData;
    }

    public MutableLiveData<List<ISortApi>> getSortData(){
        return mSortData;
    }

    /**
     * On a pool thread, a cached key posts the stored list at once, while an unknown key asks the
     * model, whose result arrives later through onData.
     */
    public void loadData(String sortType) {
        ThreadPoolUtils.execute(()->{
            if(mMap.containsKey(sortType)){
                mData.postValue(mMap.get(sortType));
            }else {
                mSortModel.getParticleData(sortType);
            }
        });
    }

    public void loadSort(){
        ThreadPoolUtils.execute(()->{
            mSortModel.getApiSort();
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Drops the cached lists when the view model is destroyed.
        mMap.clear();
    }
}
