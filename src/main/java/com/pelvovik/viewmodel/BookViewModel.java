/*
 * Holds one boolean in LiveData for observers. setState uses postValue, so it can be called from a
 * background thread, and the value reaches observers on the main thread later.
 */
package com.pelvovik.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BookViewModel extends ViewModel {
    private final MutableLiveData<Boolean> state = new MutableLiveData<>();

    public MutableLiveData<Boolean> getState() {
        return state;
    }

    public void setState(boolean s) {
        state.postValue(s);
    }
}
