/*
 * Callback contract for a view that receives orientation angle changes and supplies the
 * SensorManager they come from.
 */
package com.zendenor.play.sensor;

import android.hardware.SensorManager;

import com.zendenor.play.base.MvpView;

public interface OrientationSensorListener extends MvpView {

    void OnSensorOrientationChanged(int angle);
    SensorManager getSensorManager();
}
