/*
 * Handles focus on the create-account username phone field. Every focus change re-reads the
 * trimmed text into outer.usernamePhone and updates the hint label. When the field loses focus
 * with text in it, the number is normalized for the country of the session's payment details,
 * written back into the field and checked through validateUsernamePhone.
 */
package com.pelvinex.checkout.fragment;

import android.text.TextUtils;
import android.view.View;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.utils.CountryCode;

final class UsernameFocusListener extends BaseFormFragment.FocusChangeHandler {
    private CreateAccountFragment outer;

    UsernameFocusListener(CreateAccountFragment fragment) {
        // The fragment is passed in as the enclosing instance that the inner FocusChangeHandler
        // class needs.
        fragment.super();
        this.outer = fragment;
    }

    @Override
    public final void onFieldFocusChanged(View paramView, boolean paramBoolean) {
        outer.usernamePhone = CheckoutUiUtils.getTrimmedText(outer.usernamePhoneField);
        outer.updateHintLabel(outer.usernamePhoneField, outer.usernamePhoneLabel, R.string.cac_etCreateAccountUsernamePhoneNumber_hint, 0, paramBoolean);
        // Empty input is left as typed and skips normalization, the focus flag and validation.
        if ((!paramBoolean) && (!TextUtils.isEmpty(outer.usernamePhone))) {
            // getPaymentDetails() is dereferenced here, so the session must hold payment details
            // whenever this field loses focus with text in it.
            outer.usernamePhone = CheckoutUiUtils.normalizePhone(outer.usernamePhone, CountryCode.normalize(CheckoutSession.getInstance().getPaymentDetails().getCountry()));
            outer.usernamePhoneField.setText(outer.usernamePhone);
            // The focus flag is set false before validateUsernamePhone receives the normalized
            // phone.
            outer.focusFlags.put(outer.usernamePhoneField.getId(), false);
            CreateAccountFragment.validateUsernamePhone(outer, outer.usernamePhone);
            String prefix = CreateAccountFragment.keyPrefix;
            int place = 109;
            byte[] keyData = lookupKeyBytes;
            int pos = -1;
            int adjust = 3;
            byte[] dkey = new byte[53];
            do {
                pos++;
                dkey[pos] = (byte) place;
                adjust++;
                if (pos != (53 - 1)) {
                    place = (place + keyData[adjust]) + 15;
                } else {
                    new String(dkey, 0).intern();
                    return;
                }
            } while (true);
        }
    }

    private static final byte[] lookupKeyBytes = {47,66,-23,-83,-55,32,-46,15,-29,-2,-19,-28,-3,-23,-36,9,-8,-16,-24,-38,24,-23,-26,-12,-2,-71,-41,71,-36,-4,-18,-20,-18,4,-30,-36,9,-8,-16,-24,-38,24,-23,-26,-12,-2,-44,15,-29,-2,-19,-28,-3,-23,-58,-41};

}
