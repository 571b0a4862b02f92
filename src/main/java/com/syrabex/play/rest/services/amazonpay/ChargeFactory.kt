/*
 * Turns a charge JSON response into an AmazonChargeResponse for Gson. It reads two error fields
 * from the top-level object and the remaining fields from a nested details object, turning absent
 * or JSON-null values into empty strings. Any exception thrown inside the try block is caught and
 * its toString() becomes the status code, so callers see parse failures in that field instead of
 * as a thrown error.
 */
package com.syrabex.play.rest.services.amazonpay

import com.syrabex.play.altsubscription.constants.AltSubscriptionKeys
import com.syrabex.play.altsubscription.model.amazonpay.AmazonChargeResponse
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ChargeFactory : JsonDeserializer<AmazonChargeResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AmazonChargeResponse {
        // If the root is not an object, asJsonObject throws here, outside the try, so that error
        // reaches the caller. A null json leaves jsonObject null and ends up in the
        // missing-details branch below.
        val jsonObject = json?.asJsonObject
        // Always "0", because nothing below reassigns it.
        var response = 0.toString()
        var authorizationAmount = ""
        var authorizationAmountCurrencyCode = ""
        var authorizationReferenceId = ""
        var authorizationStatusCode = ""
        var authorizationStatusDetail = ""
        var authorizationCloseTimestamp = ""
        var authorizationReferenceErrorCode = ""
        var authorizationReferenceErrorDetails = ""
        var authorizationReferenceErrorIdentifierId = ""
        try {
            // The top-level error fields are read before details, so they keep their values even
            // when details is missing or fails to parse.
            authorizationReferenceErrorCode =
                jsonObject?.get(AltSubscriptionKeys.ChargeResponseKeys.referenceErrorCodeKey)?.takeUnless { it.isJsonNull }?.asString ?: ""
            authorizationReferenceErrorDetails =
                jsonObject?.get(AltSubscriptionKeys.ChargeResponseKeys.referenceErrorDetailsKey)?.takeUnless { it.isJsonNull }?.asString ?: ""
            // getAsJsonObject returns null when the key is absent and throws, caught below, when
            // the value is not an object, including a JSON null.
            val details = (jsonObject?.getAsJsonObject(
                AltSubscriptionKeys.ChargeResponseKeys.detailsKey
            ))
            // Fields are read in order, so if asString throws for one of them (say its value is an
            // object), earlier fields keep their text and later ones stay empty.
            authorizationAmount =
                details?.get(AltSubscriptionKeys.ChargeResponseKeys.amountKey)?.takeUnless { it.isJsonNull }?.asString ?: ""
            authorizationAmountCurrencyCode =
                details?.get(AltSubscriptionKeys.ChargeResponseKeys.amountCurrencyCodeKey)?.takeUnless { it.isJsonNull }?.asString ?: ""
            authorizationReferenceId =
                details?.get(AltSubscriptionKeys.ChargeResponseKeys.referenceIdKey)?.takeUnless { it.isJsonNull }?.asString ?: ""
            authorizationStatusCode =
                details?.get(AltSubscriptionKeys.ChargeResponseKeys.statusCodeKey)?.takeUnless { it.isJsonNull }?.asString ?: ""
            authorizationStatusDetail =
                details?.get(AltSubscriptionKeys.ChargeResponseKeys.statusDetailKey)?.takeUnless { it.isJsonNull }?.asString ?: ""
            authorizationCloseTimestamp =
                details?.get(AltSubscriptionKeys.ChargeResponseKeys.closeTimestampKey)?.takeUnless { it.isJsonNull }?.asString ?: ""

            // A missing details object is raised as an exception so the catch records it: the
            // status code becomes "java.lang.NullPointerException" while the detail fields stay
            // empty.
            if (details == null) {
                throw NullPointerException()
            } else if (details.has(AltSubscriptionKeys.ChargeResponseKeys.referenceErrorIdentifierIdKey)) {
                authorizationReferenceErrorIdentifierId =
                    details.get(
                        AltSubscriptionKeys.ChargeResponseKeys.referenceErrorIdentifierIdKey
                    )?.takeUnless { it.isJsonNull }?.asString ?: ""
            }
        } catch (e: Exception) {
            // A parse failure is reported through the status code field
            authorizationStatusCode = (e.toString())
        }
        return AmazonChargeResponse(
            response,
            authorizationAmount,
            authorizationAmountCurrencyCode,
            authorizationReferenceId,
            authorizationStatusCode,
            authorizationStatusDetail,
            authorizationCloseTimestamp,
            authorizationReferenceErrorCode,
            authorizationReferenceErrorDetails,
            authorizationReferenceErrorIdentifierId
        )
    }

}
