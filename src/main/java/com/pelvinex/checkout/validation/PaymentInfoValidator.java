/*
 * Checks a payment info object and collects each problem found as a FieldError in one
 * ValidationErrors, which is returned rather than thrown. Along the way it normalizes fields in
 * place: currency and address codes are cleaned and uppercased, and merchant info, its profile id
 * and its data level are filled from the shared environment config or defaults.
 * validatePaymentInfo is the entry point; it calls validateAmount for each money field and
 * validateAddress for each present address, which in turn calls validateCountryCode and
 * validateStateProvince. Field names, hints and patterns come from decodeString.
 */
package com.pelvinex.checkout.validation;

import android.text.TextUtils;

import com.pelvinex.checkout.VisaMerchantInfo;
import com.pelvinex.checkout.VisaPaymentInfo;
import com.pelvinex.checkout.VisaUserAddress;
import com.pelvinex.checkout.VisaUserInfo;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.utils.EnvironmentHolder;

import java.math.BigDecimal;

public final class PaymentInfoValidator {

    private static final byte[] encodedStrings = new byte[] { 33, -75, 101, 59, 39, 10, -19, 13, -1, -3, -33, 36, 2, 4, 16, 2, -38, 28, 22, -4, 41, 5, 2, -1, 7, -5, -19, 21, 4, 4, 8, 1, 23, 3, 9, 2, -5, 7, -5, -29, 27, 15, -8, 10, -1, 7, -5, 52, -1, 2, -11, 11, -9, 24, -46, 39, 10, -19, 13, -1, -3, -6, 15, -13, 7, -5, 15, 8, -49, 49, -5, -28, 28, 22, -24, -18, 47, 9, -50, 79, -27, 32, -70, 76, 20, -1, 2, -11, 11, -9, 24, 32, 19, -12, -32, 50, -15, 15, -8, 21, 12, -16, -18, 26, 15, -13, 7, -5, 15, 8, -41, 39, -6, 11, 19, 26, -10, -6, 11, 8, -41, 39, -6, 11, 46, 4, 8, -5, 8, -32, 21, 14, 6, -10, 11, -11, 1, -40, -24, 37, 52, -1, 2, -11, 11, -9, 24, -87, 67, 15, -8, -66, 67, 14, 4, 8, -5, 8, -82, 79, 10, 0, 3, -82, 71, 6, 13, -10, -1, 15, -80, 68, 15, 7, -10, -70, 68, 5, -67, 82, 4, -1, 9, -11, -3, 3, 1, -66, 81, 5, -80, 68, 15, 7, -10, -70, 68, 5, -67, 80, 9, -7, 2, 30, 12, 2, -8, 7, -5, -36, 36, 2, 4, 16, 2, -38, 28, 22, -4, 39, 10, -19, 13, -1, -3, -33, 46, 4, 8, -5, 8, 14, 4, 8, -5, 8, -24, 40, 37, -2, 9, -6, -66, 86, -3, 2, -77, 78, 5, 1, -5, -43, -24, 39, 12, -14, 14, 8, -5, 8, 23, 3, 9, 2, -5, 7, -5, -19, 21, 4, 4, 8, 1, 39, 10, -19, 13, -1, -3, -66, 36, 41, 5, 2, -1, 7, -5, -69, 52, 21, 4, 4, 8, 1, 35, -17, 21, -13, -19, 36, -1, 9, -11, 7, -9, 4, -32, 46, -9, 3, 35, -17, 21, -13, -19, 36, -1, 9, -11, 7, -9, 4, -32, 46, -9, 3, -26, 39, 10, -19, 13, -1, -3, 46, 8, -5, 8, 0, 9, -52, 46, -9, 3, -26, 39, 10, -19, 13, -1, -3, 52, -1, 2, -11, 11, -9, 24, -37, 21, 14, 6, -10, 11, -11, 1, -40, -24, 37, 52, -1, 2, -11, 11, -9, 24, -87, 67, 15, -8, -66, 67, 14, 4, 8, -5, 8, -82, 79, 10, 0, 3, -82, 71, 6, 13, -10, -1, 15, -80, 68, 15, 7, -10, -70, 68, 5, -67, 82, 4, -1, 9, -11, -3, 3, 1, -66, 81, 5, -80, 68, 15, 7, -10, -70, 68, 5, -67, 80, 9, -7, 2, -12, 47, 30, 7, -76, 78, -5, 11, -5, 15, -10, -70, 19, 26, -10, -6, 11, 8, -41, 39, -6, 11, -27, 21, 14, 6, -10, 11, -11, 1, -40, -24, 50, 19, 26, -10, -6, 11, 8, -82, 43, 39, -6, 11, -77, 85, -9, 9, 8, -7, -6, -66, 80, 3, 7, -82, 68, 5, -67, 80, 9, -7, 2, 46, 8, -5, 8, 0, 9, -52, 46, -9, 3, -24, -18, 47, 9, -50, 79, -72, -1, 14, 38, 32, -71, -4, 9, 76, -24, 40, 37, -2, 9, -6, -66, 86, -3, 2, -77, 85, -9, 9, 5, 4, -56, -24, 15, 25, 29, 7, -17, 13, 39, 10, -19, 13, -1, -3, -33, 46, 4, 8, -5, 8, -56, -24, 54, 29, 2, -77, 79, -10, 15, 13, -87, 70, 3, 0, 8, 6, -10, 13, -74, 82, -2, -9, 4, 4, 16, 36, -1, 16, -27, 29, -15, 17, 13, 13, -1, -3, -1, 21, -9, 8, 1, -76, 84, -11, 16, 4, -7, 10, -56, -24, 39, 10, -19, 13, -1, -3, -66, 37, 32, 19, -12, -66, 36, 50, -15, 15, -8, -12, 47, 22, 25, -86, 78, -5, 11, -5, 15, -10, -70, 36, -17, -12, 29, 7, -17, 13, -24, 47, 22, 15, -8, -1, 21, -3, 5, 9, -87, 72, 5, -2, 9, -6, -66, 80, 3, 7, -82, 82, 4, -1, 9, -11, -3, 3, 1, 39, 10, -19, 13, -1, -3, -66, 53, 23, 3, 9, 2, -5, 7, -5, -69, 52, 21, 4, 4, 8, 1, 30, 12, -14 };
    /**
     * Also used as a mask, seed & 0x160, when computing decode arguments for several messages.
     */
    private static int seed = 212;

    public static ValidationErrors validatePaymentInfo(VisaPaymentInfo paymentInfo) {
        ValidationErrors validationErrors = new ValidationErrors();
        // A null payment info yields one error with no value, and no further checks run.
        if (paymentInfo == null) {
            validationErrors.addError(new FieldError(decodeString(encodedStrings[69] - 1, encodedStrings[164], 109), null, decodeString(encodedStrings[69] - 1, encodedStrings[203], 438)));
        } else {
            String currencyCode = paymentInfo.getCurrency();
            BigDecimal total = paymentInfo.getTotal();
            // Total and currency are checked as a pair: if both are null they are skipped; if only
            // one is set, the missing one is reported and the other is not checked.
            if (total != null || currencyCode != null) {
                if (currencyCode == null) {
                    validationErrors.addError(new FieldError(decodeString(encodedStrings[148], -encodedStrings[573], encodedStrings[79]), null, decodeString(encodedStrings[294], encodedStrings[161], encodedStrings[161] | 0x159)));
                } else if (total == null) {
                    validationErrors.addError(new FieldError(decodeString(65, encodedStrings[83], 226), null, decodeString(encodedStrings[0], encodedStrings[12], encodedStrings[12] | 0x75)));
                } else {
                    // validateAmount may add its own error for the total before the currency
                    // checks run.
                    validateAmount(total, validationErrors, decodeString(encodedStrings[47], -encodedStrings[246], 534));
                    // Characters matching the decoded literal are removed from the currency before
                    // it is matched against the decoded pattern.
                    String cleanedCurrencyCode = paymentInfo.getCurrency().replace(decodeString(encodedStrings[161], encodedStrings[188], encodedStrings[471] - 1), "");
                    if (!cleanedCurrencyCode.matches(decodeString(encodedStrings[3], encodedStrings[164], -encodedStrings[287]))) {
                        // On mismatch the cleaned code is reported and the stored currency is left
                        // unchanged.
                        validationErrors.addError(new FieldError(decodeString(encodedStrings[148], -encodedStrings[573], encodedStrings[79]), cleanedCurrencyCode, decodeString(encodedStrings[294], encodedStrings[148], encodedStrings[471] - 1)));
                    } else if (!TextUtils.isEmpty(cleanedCurrencyCode)) {
                        // A code is written back, uppercased, only if it matched and is non-empty.
                        paymentInfo.setCurrency(cleanedCurrencyCode.toUpperCase());
                    }
                }
            }
            // Each optional amount is checked separately, so one payment info can produce several
            // amount errors; null amounts are skipped.
            validateAmount(paymentInfo.getSubtotal(), validationErrors, decodeString(encodedStrings[47] - 1, -encodedStrings[573], 629));
            validateAmount(paymentInfo.getShippingHandling(), validationErrors, decodeString(encodedStrings[47] - 1, -encodedStrings[151], encodedStrings[40]));
            validateAmount(paymentInfo.getTax(), validationErrors, decodeString(encodedStrings[47], encodedStrings[79], 532));
            validateAmount(paymentInfo.getDiscount(), validationErrors, decodeString(encodedStrings[11], -encodedStrings[573], 248));
            validateAmount(paymentInfo.getGiftWrap(), validationErrors, decodeString(encodedStrings[4], -encodedStrings[573], 575));
            validateAmount(paymentInfo.getMisc(), validationErrors, decodeString(encodedStrings[124] - 1, encodedStrings[247], 687));
            // Addresses are validated only when the user info and that address are present;
            // validateAddress changes them in place.
            if (paymentInfo.getVisaUserInfo() != null) {
                VisaUserInfo visaUserInfo = paymentInfo.getVisaUserInfo();
                if (visaUserInfo.getShippingAddress() != null) {
                    validateAddress(visaUserInfo.getShippingAddress(), validationErrors);
                }
                if (visaUserInfo.getBillingAddress() != null) {
                    validateAddress(visaUserInfo.getBillingAddress(), validationErrors);
                }
            }
            // The caller's merchant info may be replaced below by one built from defaults, and
            // that new object is stored back on the payment info.
            VisaMerchantInfo merchantInfo = paymentInfo.getVisaMerchantInfo();
            String defaultMerchantApiKey = null;
            String defaultProfileName = null;
            // If no config is set, both defaults stay null, so missing merchant info cannot be
            // built.
            if (EnvironmentHolder.getEnvironmentConfig() != null) {
                defaultMerchantApiKey = EnvironmentHolder.getEnvironmentConfig().getMerchantApiKey();
                defaultProfileName = EnvironmentHolder.getEnvironmentConfig().getMerchantProfileName();
            }
            // Without merchant info, one is built from the environment config's API key and
            // profile name and set on the payment info. If there is no non-blank default key, it
            // stays null and is reported below.
            if (merchantInfo == null && !CheckoutUiUtils.isBlank(defaultMerchantApiKey)) {
                merchantInfo = new VisaMerchantInfo();
                merchantInfo.setMerchantApiKey(defaultMerchantApiKey);
                // A blank default profile name leaves the id unset here; the profile-id step below
                // then sets it to that default.
                if (!CheckoutUiUtils.isBlank(defaultProfileName)) {
                    merchantInfo.setExternalProfileId(defaultProfileName);
                }
                paymentInfo.setVisaMerchantInfo(merchantInfo);
            }
            // Reached when merchant info was neither supplied nor buildable from a default key.
            if (merchantInfo == null) {
                validationErrors.addError(new FieldError(decodeString(encodedStrings[557], -encodedStrings[151], -encodedStrings[151] | 0x1c), null, decodeString(encodedStrings[124] - 1, 65, 198)));
            } else {
                if (!CheckoutUiUtils.isBlank(merchantInfo.getMerchantApiKey())) {
                    String merchantApiKey = merchantInfo.getMerchantApiKey();
                    // The field description and hint base are decoded once and reused for each key
                    // error below.
                    String merchantApiKeyFieldDescription = decodeString(-encodedStrings[246], encodedStrings[171], -encodedStrings[535]);
                    String merchantApiKeyError = decodeString(encodedStrings[20], 65, encodedStrings[8]);
                    if (merchantApiKey == null)
                        merchantApiKey = "";
                    if (merchantApiKey.trim().equals("")) {
                        validationErrors.addError(new FieldError(merchantApiKeyFieldDescription, merchantApiKey, merchantApiKeyError.concat(decodeString(encodedStrings[103], encodedStrings[47], encodedStrings[47] | 0x248))));
                    } else if (merchantApiKey.length() > 50) {
                        validationErrors.addError(new FieldError(merchantApiKeyFieldDescription, merchantApiKey, merchantApiKeyError.concat(decodeString(encodedStrings[103], seed & 0x160, (seed & 0x160) | 0xa7).concat(merchantApiKeyFieldDescription).concat(decodeString(encodedStrings[131], -encodedStrings[287], 617)).concat("50"))));
                    } else {
                        if (merchantApiKey.length() < 50) {
                            validationErrors.addError(new FieldError(merchantApiKeyFieldDescription, merchantApiKey, merchantApiKeyError.concat(decodeString(encodedStrings[103], encodedStrings[103] | 0x25, 514).concat(merchantApiKeyFieldDescription).concat(decodeString(encodedStrings[131], -encodedStrings[287], 426)).concat("50"))));
                        }
                    }
                } else {
                    // A blank key gets the same hint used for missing merchant info.
                    validationErrors.addError(new FieldError(decodeString(-encodedStrings[246], encodedStrings[171], -encodedStrings[535]), null, decodeString(encodedStrings[124] - 1, 65, 198)));
                }
                // A blank profile id falls back to the environment default, which may itself be
                // null. A given id is written into the shared environment config, when one is set,
                // so later calls that fall back to the default will see it.
                if (CheckoutUiUtils.isBlank(merchantInfo.getExternalProfileId())) {
                    merchantInfo.setExternalProfileId(defaultProfileName);
                } else if (EnvironmentHolder.getEnvironmentConfig() != null) {
                    EnvironmentHolder.getEnvironmentConfig().setMerchantProfileName(merchantInfo.getExternalProfileId());
                }
                // A missing data level defaults to SUMMARY; an existing one is kept.
                if (merchantInfo.getDataLevel() == null) {
                    merchantInfo.setDataLevel(VisaMerchantInfo.MerchantDataLevel.SUMMARY);
                }
                if (!CheckoutUiUtils.isEmptyList(merchantInfo.getAcceptedCardBrands())) {
                    // Null entries are skipped, and each invalid entry adds its own error, so a
                    // repeated invalid brand is reported once per occurrence.
                    for (VisaMerchantInfo.AcceptedCardBrands cardBrand : merchantInfo.getAcceptedCardBrands()) {
                        // Validity is checked on the enum's toString form through
                        // isValidCardBrand.
                        if (cardBrand != null && !VisaMerchantInfo.AcceptedCardBrands.isValidCardBrand(cardBrand.toString())) {
                            validationErrors.addError(new FieldError(decodeString(encodedStrings[294], encodedStrings[652] + 1, encodedStrings[243]), cardBrand.toString(), decodeString(encodedStrings[20], seed & 0x160, (seed & 0x160) | 0x218)));
                        }
                    }
                }
                // Shipping regions, and billing regions below, follow the same per-entry rule as
                // card brands.
                if (!CheckoutUiUtils.isEmptyList(merchantInfo.getAcceptedShippingRegions())) {
                    for (VisaMerchantInfo.AcceptedShippingRegions shippingRegion : merchantInfo.getAcceptedShippingRegions()) {
                        if (shippingRegion != null && !VisaMerchantInfo.AcceptedShippingRegions.isValidShippingRegion(shippingRegion.toString())) {
                            validationErrors.addError(new FieldError(decodeString(encodedStrings[47] - 1, encodedStrings[171], encodedStrings[171] | 0xbb), shippingRegion.toString(), decodeString(encodedStrings[20], encodedStrings[3], 665)));
                        }
                    }
                }
                if (!CheckoutUiUtils.isEmptyList(merchantInfo.getAcceptedBillingRegions())) {
                    for (VisaMerchantInfo.AcceptedBillingRegions billingRegion : merchantInfo.getAcceptedBillingRegions()) {
                        if (billingRegion != null && !VisaMerchantInfo.AcceptedBillingRegions.isValidBillingRegion(billingRegion.toString())) {
                            validationErrors.addError(new FieldError(decodeString(encodedStrings[294] - 1, -encodedStrings[287], encodedStrings[41]), billingRegion.toString(), decodeString(encodedStrings[20], encodedStrings[3] + 1, 268)));
                        }
                    }
                }

            }
            byte lastSeed = encodedStrings[557];
            decodeString(lastSeed, lastSeed | 9, 582);
        }
        // An empty result means every check passed, which hasErrors reports as false.
        return validationErrors;
    }

    // Decodes an obfuscated string from the byte table
    private static String decodeString(int base, int offset, int reduction) {
        int srcPos = reduction + 4;
        int last = 82 - offset;
        byte[] chars = new byte[last];
        byte[] bytes = encodedStrings;
        int cur = base + 32;
        for (int next = 0; ; next++) {
            chars[next] = (byte) cur;
            if (next == last - 1)
                break;
            cur = cur + bytes[++srcPos] - 2;
        }
        return new String(chars, 0).intern();
    }

    /**
     * Normalizes an address in place and reports bad country or state codes; null or empty fields
     * are skipped, as TextUtils.isEmpty treats both as empty.
     */
    private static void validateAddress(VisaUserAddress address, ValidationErrors validationErrors) {
        if (!TextUtils.isEmpty(address.getTwoCharacterCountryCode())) {
            address.setTwoCharacterCountryCode(address.getTwoCharacterCountryCode().toUpperCase());
            validateCountryCode(address.getTwoCharacterCountryCode(), validationErrors);
        }
        if (!TextUtils.isEmpty(address.getPostalCode())) {
            // The postal code loses the same decoded literal removed from the currency and is
            // uppercased, but it is not validated.
            address.setPostalCode(address.getPostalCode().replace(decodeString(encodedStrings[161], encodedStrings[188], encodedStrings[471] - 1), "").toUpperCase());
        }
        if (!TextUtils.isEmpty(address.getStateProvinceCode())) {
            address.setStateProvinceCode(address.getStateProvinceCode().toUpperCase());
            validateStateProvince(address.getStateProvinceCode(), validationErrors);
        }
    }

    /**
     * Scans the known codes case-insensitively and returns on the first match; the error is added
     * only when the scan finds none, including when the list is empty.
     */
    private static void validateCountryCode(String countryCode, ValidationErrors validationErrors) {
        String[] allCountryCodes;
        for (String eachCountryCode : allCountryCodes = CountryCode.getAllCountryCodes()) {
            if (countryCode.equalsIgnoreCase(eachCountryCode)) {
                return;
            }
        }
        validationErrors.addError(new FieldError(decodeString(encodedStrings[294], encodedStrings[164], 489), countryCode, decodeString(encodedStrings[294], seed & 0x160, (seed & 0x160) | 0x108)));
    }

    /**
     * Null amounts pass. A negative amount is reported; otherwise more than two decimal places is
     * reported, so each amount adds at most one error.
     */
    private static void validateAmount(BigDecimal amount, ValidationErrors validationErrors, String fieldDescription) {
        if (amount != null) {
            if (amount.compareTo(BigDecimal.ZERO) == -1) {
                validationErrors.addError(new FieldError(fieldDescription, amount.toString(), decodeString(encodedStrings[20], -encodedStrings[287], seed + 2)));
            } else if (amount.scale() > 2) {
                validationErrors.addError(new FieldError(fieldDescription, amount.toString(), decodeString(encodedStrings[20], encodedStrings[20] + 3, 538)));
            }
        }
    }

    private static void validateStateProvince(String stateProvinceCode, ValidationErrors validationErrors) {
        // The code must match the decoded pattern in full, as String.matches tests the entire
        // string.
        if (!stateProvinceCode.matches(decodeString(encodedStrings[3], -encodedStrings[151], -encodedStrings[151] | 0x1b1))) {
            validationErrors.addError(new FieldError(decodeString(encodedStrings[47] - 1, 65, 289), stateProvinceCode, decodeString(encodedStrings[47] - 1, encodedStrings[3] - 1, 305)));
        }
    }
}
