// Stand-in for the Paytm PG SDK's PaytmClientCertificate: the optional client certificate of initialize (callers pass null).
package com.paytm.pgsdk;

public class PaytmClientCertificate {
    private PaytmClientCertificate() {
    }
}
