/*
 * Base view model with one loading flag as LiveData, set true by showLoading and false by
 * hideLoading; setValue requires the main thread.
 */
package com.syrabex.play.settings;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.annotation.NonNull;

public class BaseAndroidViewModel extends AndroidViewModel {

    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public BaseAndroidViewModel(@NonNull Application application) {
        super(application);
    }
    public void showLoading(){
        loading.setValue(true);
    }

    public void hideLoading(){
        loading.setValue(false);
    }
}
