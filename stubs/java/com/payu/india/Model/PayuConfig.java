// Stand-in for the PayU India SDK's PayuConfig: the environment and the post data for a PayU request, passed between screens.
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayuConfig implements Parcelable {
    private String data;
    private int environment;

    public PayuConfig() {
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getEnvironment() {
        return environment;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
        dest.writeInt(environment);
    }

    public static final Creator<PayuConfig> CREATOR = new Creator<PayuConfig>() {
        @Override
        public PayuConfig createFromParcel(Parcel in) {
            PayuConfig config = new PayuConfig();
            config.data = in.readString();
            config.environment = in.readInt();
            return config;
        }

        @Override
        public PayuConfig[] newArray(int size) {
            return new PayuConfig[size];
        }
    };
}
