package com.syrabex.play.voucher;

/**
 * Body of POST /accounts/promocodes/check-campaign-details (RestServiceFactory.fetchVoucherCampaign);
 * no caller fills it.
 */
public class VoucherCampaignRequest {
}
