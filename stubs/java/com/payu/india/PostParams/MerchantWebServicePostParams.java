// Stand-in for the PayU India SDK's MerchantWebServicePostParams: turns a MerchantWebService into the form-encoded post
// string of PayU's web-service call.
package com.payu.india.PostParams;

import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PostData;

public class MerchantWebServicePostParams {
    private final MerchantWebService service;

    public MerchantWebServicePostParams(MerchantWebService service) {
        this.service = service;
    }

    /** Code 0 with "key=..&command=..&var1=..&hash=..", or a non-zero code with the name of the missing field. */
    public PostData getMerchantWebServicePostParams() {
        if (service == null) {
            return new PostData(1, "merchant web service is missing");
        }
        PostBuilder post = new PostBuilder();
        if (!post.required("key", service.getKey()) || !post.required("command", service.getCommand())
                || !post.required("var1", service.getVar1()) || !post.required("hash", service.getHash())) {
            return post.error();
        }
        return post.result();
    }
}
