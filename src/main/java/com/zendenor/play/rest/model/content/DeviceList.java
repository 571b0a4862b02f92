/*
 * Carries a list of devices.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class DeviceList extends MMResponse{
    /**
     * Starts empty rather than null before any data is read.
     */
    @Expose
    List<Device> devices=new ArrayList<>();

    public List<Device> getDevices() {
        return devices;
    }
}
