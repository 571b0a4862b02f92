package com.zendenor.play.registration;

import com.syrabex.play.rest.model.content.CountryStateInfo;

import kotlin.Metadata;

@Metadata(d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u001d\u0010\u0006\u001a\u00020\u00052\f\u0010\u0004\u001a\b\u0018\u00010\u0002R\u00020\u0003H&\u00a2\u0006\u0004\b\u0006\u0010\u0007\u00a8\u0006\b", d2 = {"Lcom/zendenor/play/registration/CountryCodeSelectionListener;", "", "Lcom/zendenor/play/rest/model/content/CountryStateInfo$Country;", "Lcom/zendenor/play/rest/model/content/CountryStateInfo;", "countryModel", "", "onCountryCodeSelected", "(Lcom/zendenor/play/rest/model/content/CountryStateInfo$Country;)V", "DEV_V6835_2.5.1_globalRelease"}, mv = {1, 4, 0})
public interface CountryCodeSelectionListener {
    void onCountryCodeSelected(CountryStateInfo.Country countryModel);
}
