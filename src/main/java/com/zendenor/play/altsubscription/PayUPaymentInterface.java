package com.zendenor.play.altsubscription;

import com.syrabex.play.rest.model.content.Product;
import com.payu.india.Model.PaymentParams;

import kotlin.Metadata;

@Metadata(d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u001f\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H&\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\t"}, d2 = {"Lcom/zendenor/play/altsubscription/PayUPaymentInterface;", "", "Lcom/zendenor/play/rest/model/content/Product;", "product", "Lcom/payu/india/Model/PaymentParams;", "paymentParams", "", "initializePaymentParams", "(Lcom/zendenor/play/rest/model/content/Product;Lcom/payu/india/Model/PaymentParams;)V", "DEV_V6835_2.5.1_globalRelease"}, mv = {1, 4, 0})
public interface PayUPaymentInterface {
    void initializePaymentParams(Product product, PaymentParams paymentParams);
}
