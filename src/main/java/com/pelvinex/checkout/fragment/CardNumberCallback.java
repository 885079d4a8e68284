/*
 * Runs on every change to the card-number digits and keeps the rest of the form in step with the
 * brand the fragment has settled on. It first refreshes the fragment's number and brand state
 * through updateCardNumberState. If a brand is known, it marks that brand and fits the
 * security-code field for it. If no brand is known, it undoes that: all logos at full opacity, no
 * icon, empty security code. When the digit count reaches the brand's full length and the number
 * validates, focus moves to the expiry field. Every value it reads or writes belongs to the
 * PhoneFormat given to the constructor.
 */
package com.pelvinex.checkout.fragment;

import android.graphics.drawable.Drawable;
import android.view.accessibility.AccessibilityEvent;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.data.CardBrand;
import com.pelvinex.checkout.utils.CardNumberFormatter;

public final class CardNumberCallback implements CardNumberFormatter.Callback {
	private final PhoneFormat parent;

	CardNumberCallback(PhoneFormat fragment) {
		this.parent = fragment;
	}

	@Override
	public void onCardNumberChanged() {
		this.parent.updateCardNumberState();
		// selectedBrand is first set from a six-digit prefix in resolveCardBrand, so this branch
		// opens at six digits or more. Deleting back below six digits, or a prefix that matches no
		// brand, takes the reset branch instead.
		if (this.parent.cardNumber.length() >= 6 && !CardBrand.UNKNOWN.equals(this.parent.selectedBrand)) {
			this.parent.announceCardBrand();
			boolean isAmex = this.parent.selectedBrand.equals(CardBrand.AMEX);
			Drawable cvvIcon = isAmex ? this.parent.getResources().getDrawable(R.drawable.icon_security_code_amex) : this.parent.getResources().getDrawable(R.drawable.icon_security_code);
			int cvvIconHeight = this.parent.getResources().getDimensionPixelSize(R.dimen.pi_cvv_card_image_height);
			// setCompoundDrawables draws a drawable within its current bounds, so the icon is
			// sized here first; without the bounds it would not appear.
			cvvIcon.setBounds(0, 0, this.parent.getResources().getDimensionPixelSize(R.dimen.pi_cvv_card_image_width), cvvIconHeight);
			Drawable[] drawables = this.parent.cvvField.getCompoundDrawables();
			this.parent.cvvField.setCompoundDrawables(drawables[0], drawables[1], cvvIcon, drawables[3]);
			String cardTypeDesc = isAmex ? this.parent.getResources().getString(R.string.acc_cvv_card_type_amex)
					: this.parent.getResources().getString(R.string.acc_cvv_card_type_non_amex);
			this.parent.cvvField.setContentDescription(this.parent.getResources()
                    .getString(R.string.pi_et_card_cvv_hint) + cardTypeDesc);
			this.parent.cvvField.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
			this.parent.updateHintLabel(this.parent.cvvField, this.parent.cvvHint,
					R.string.pi_et_card_cvv_hint,
                    this.parent.selectedBrand.equals(CardBrand.AMEX) ? R.string.pi_et_card_cvv_secondary_hint_amex : R.string.pi_et_card_cvv_secondary_hint,
                    true);
		} else {
			// Clearing the flag makes resolveCardBrand start again from UNKNOWN and lets
			// announceCardBrand dim the logos and announce again once a prefix matches.
			this.parent.iconsAnnounced = false;
			this.parent.amexLogo.setAlpha(1.0F);
			this.parent.mastercardLogo.setAlpha(1.0F);
			this.parent.visaLogo.setAlpha(1.0F);
			this.parent.discoverLogo.setAlpha(1.0F);
			Drawable[] drawables = this.parent.cvvField.getCompoundDrawables();
			this.parent.cvvField.setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
			// The expected code length differs by brand (CvvWatcher waits for 4 digits for AMEX
			// and 3 otherwise), so a code typed under an earlier brand is dropped.
			this.parent.cvvField.setText("");
			this.parent.updateHintLabel(this.parent.cvvField, this.parent.cvvHint,
					R.string.pi_et_card_cvv_hint,
                    this.parent.selectedBrand.equals(CardBrand.AMEX) ? R.string.pi_et_card_cvv_secondary_hint_amex : R.string.pi_et_card_cvv_secondary_hint,
                    false);
		}

		// This check uses cardBrand, which detectCardBrand sets only from a complete number. The
		// inner test returns early unless the length is exactly 15 for AMEX or exactly 16 for
		// other brands. For example, 15 digits with brand VISA returns early, while 16 digits with
		// VISA goes on to validation.
		if (this.parent.cardNumber.length() > 14 && !CardBrand.UNKNOWN.equals(this.parent.cardBrand)) {
			if ((!CardBrand.AMEX.equals(this.parent.cardBrand) || this.parent.cardNumber.length() != 15) &&
                    (CardBrand.AMEX.equals(this.parent.cardBrand) || this.parent.cardNumber.length() != 16)) {
				return;
			}
			if (this.parent.validateCardNumber()) {
				this.parent.expiryField.requestFocus();
			}
		}
	}
}
