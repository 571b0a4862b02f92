// Stand-in for the PayU India SDK's PostData: the outcome of a PayU helper, a code (0 = success) and its result or message.
package com.payu.india.Model;

public class PostData {
    private final int code;
    private final String result;

    public PostData(int code, String result) {
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
