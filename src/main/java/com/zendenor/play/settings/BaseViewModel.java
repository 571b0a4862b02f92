/*
 * Subclasses call showProgressBar and dismissProgressBar around their work. progressLiveData
 * starts with no value, so observers see nothing until the first call.
 */
package com.zendenor.play.settings;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * A screen's model whose progress (true while something loads) the screen observes.
 */
public class BaseViewModel extends AndroidViewModel {

    public final MutableLiveData<Boolean> progressLiveData = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * setValue must run on the main thread, since LiveData throws otherwise; work finishing on a
     * background thread has to switch threads before calling this.
     */
    public void showProgressBar() {
        progressLiveData.setValue(true);
    }

    public void dismissProgressBar() {
        progressLiveData.setValue(false);
    }
}
