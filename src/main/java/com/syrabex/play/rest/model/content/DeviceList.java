/*
 * Extends MMResponse with a devices list that stays empty when the key is absent.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class DeviceList extends MMResponse {
    @Expose
    List<Device> devices = new ArrayList<>();


    public List<Device> getDevices() {
        return devices;
    }
}
