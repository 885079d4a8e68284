/*
 * Handles focus changes on the security-code field. On blur it validates the code and records the
 * result in fieldFocusStates, showing the error on failure. On focus, when a brand is known, it
 * sets the brand's code icon and a spoken description that adds the card type to the hint. It then
 * restores the error background if the last blur failed. The hint label, with secondary text that
 * depends on whether the brand is AMEX, is refreshed for both states.
 */
package com.pelvinex.checkout.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.data.CardBrand;
import com.pelvinex.checkout.utils.CheckoutUiUtils;

final class CvvFocusListener extends BaseFormFragment.FocusChangeHandler {
	private final PhoneFormat parent;

	CvvFocusListener(PhoneFormat fragment) {
		fragment.super();
		this.parent = fragment;
	}

	@Override
	public void onFieldFocusChanged(View view, boolean hasFocus) {
		if (!hasFocus) {
			// validateCvv reads cvvText, which CvvWatcher keeps current on each edit, so no sync
			// is needed before validating.
			boolean valid = this.parent.validateCvv();
			this.parent.fieldFocusStates.put(this.parent.cvvField.getId(), valid);
			if (!valid) {
				CheckoutUiUtils.setFieldError(this.parent.cvvField, this.parent.cvvError);
			}
		} else {
			// With brand UNKNOWN the icon and description are left as they are; CardNumberCallback
			// has already removed the icon in that case.
			if (!this.parent.selectedBrand.equals(CardBrand.UNKNOWN)) {
				boolean isAmex = this.parent.selectedBrand.equals(CardBrand.AMEX);
				Drawable cvvIcon = isAmex ? this.parent.getResources().getDrawable(R.drawable.icon_security_code_amex) : this.parent.getResources().getDrawable(R.drawable.icon_security_code);
				final int logicalHeight = this.parent.getResources().getDimensionPixelSize(R.dimen.pi_cvv_card_image_height);
				// The bounds must be set before setCompoundDrawables, which uses the drawable's
				// existing bounds instead of its intrinsic size.
				cvvIcon.setBounds(0, 0, this.parent.getResources().getDimensionPixelSize(R.dimen.pi_cvv_card_image_width), logicalHeight);
				Drawable[] drawables = this.parent.cvvField.getCompoundDrawables();
				this.parent.cvvField.setCompoundDrawables(drawables[0], drawables[1], cvvIcon, drawables[3]);
				String cardTypeText = isAmex ? this.parent.getResources().getString(R.string.acc_cvv_card_type_amex)
                        : this.parent.getResources().getString(R.string.acc_cvv_card_type_non_amex);
				this.parent.cvvField.setContentDescription(this.parent.getResources().getString(R.string.pi_et_card_cvv_hint) + cardTypeText);
				// The window-state event makes accessibility services pick up the new content
				// description.
				this.parent.cvvField.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
			}
			// A false entry means the last blur's validation failed; entries start true in
			// onCreateView.
			if (!this.parent.fieldFocusStates.get(this.parent.cvvField.getId())) {
				CheckoutUiUtils.setErrorBackground(this.parent.cvvField, this.parent.cvvField.hasFocus());
			}
		}

		this.parent.updateHintLabel(this.parent.cvvField, this.parent.cvvHint,
				R.string.pi_et_card_cvv_hint,
                this.parent.selectedBrand.equals(CardBrand.AMEX) ? R.string.pi_et_card_cvv_secondary_hint_amex : R.string.pi_et_card_cvv_secondary_hint,
                hasFocus);
	}
}
