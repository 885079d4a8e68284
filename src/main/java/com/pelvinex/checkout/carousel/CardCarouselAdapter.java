/*
 * Supplies the pages of a card carousel pager. The constructor builds the card list from the
 * session's address mapper and sets up a Volley queue, bitmap cache and image loader for card art.
 * `instantiateItem` inflates one page per position and fills it with card art, label, status text
 * and accessibility text. Each page also gets a scale and a click handler, and the last position
 * is always the add-a-card page. `release` stops the queue and drops the shared references, so no
 * page may be built after it.
 */
package com.pelvinex.checkout.carousel;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.data.AddressMapper;
import com.pelvinex.checkout.data.CardBrand;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.fragment.CardCarouselFragment;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.session.CheckoutFlowHandler;
import com.pelvinex.checkout.utils.BitmapLruCache;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.walletservices.external.common.ApiConstants;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest;
import com.pelvinex.checkout.walletservices.external.common.Option;
import com.pelvinex.checkout.widget.PaymentOptionsDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardCarouselAdapter extends PagerAdapter {

	/**
	 * Byte table read by `decodeText`; some of its entries are also passed directly as arguments
	 * to that method.
	 */
	private static final byte[] encodedText = {43, -37, -80, -8, 3, 6, 44, -84, 5, 79, -67, 2, -17, 14, 68, -33, -49,
			-2, 84, -26, 26, 14, -35, 0, 34, -51, 1, 0, 5, 1, 43, -34, -9, -6, 15, -13, -35, 0, 34, -51, 1, 0, 5, 1,
			24, -19, 4, -18};

	private static final String TAG = CardCarouselAdapter.class.getSimpleName();

	private VisaActivity activity;
	private Context appContext;

	private RequestQueue requestQueue;
	private ImageLoader          imageLoader;
	private BitmapLruCache imageCache;

	/**
	 * Holds `ServiceRequest` entries. The constructor always appends one extra empty
	 * `ServiceRequest` as the last element, so the list is never empty and `getCount` is at least
	 * 1.
	 */
	private ArrayList      cards;
	private CheckoutSession walletState;
	/**
	 * Only the first page this adapter ever builds gets full scale; the flag is never reset, so
	 * every later page, including rebuilt ones, is scaled to 0.75.
	 */
	private boolean firstItemScaled  = false;

	@SuppressWarnings("unchecked")
	public CardCarouselAdapter (VisaActivity activity) {
		this.activity = activity;
		this.appContext = activity.getApplicationContext();

		// This queue belongs to the adapter and is stopped in `release`.
		requestQueue = Volley.newRequestQueue(this.appContext);
		imageCache = new BitmapLruCache();
		imageLoader = new ImageLoader(requestQueue, imageCache);

		walletState = CheckoutSession.getInstance();
		cards = new ArrayList();

		AddressMapper mapper = walletState.getAddressMapper();
		if (mapper != null &&
				mapper.getPrimaryList() != null) {

			// Saved cards are shown in reverse order, followed by the add-card entry. For example,
			// a primary list [A, B, C] becomes [C, B, A, placeholder], giving a count of 4.
			cards.addAll(mapper.getPrimaryList());
			Collections.reverse(cards);
			cards.add(new ServiceRequest());
		}
		else {
			// With no mapper or no primary list, only the add-card entry exists, so the count is
			// 1.
			cards.add(new ServiceRequest());
		}
	}

	// Rebuilds an encoded string from the text table.
	private static String decodeText (int start, int lengthDelta, int seed) {
		byte[] table = encodedText;
		// The output length is 18 minus `lengthDelta`. The first byte is `seed` + 46, and each
		// later byte is the previous value minus `table[index]`, with `index` starting at `start`
		// + 4 and rising by one per byte.
		int length = 18 - lengthDelta;
		byte[] chars = new byte[length];
		int index = start + 4;
		int value = seed + 46;
		int pos = 0;
		while (true) {
			chars[pos] = (byte) value;
			if (++pos == length) {
				// The String(byte[], int) constructor with a high byte of 0 maps each byte to a
				// char in the range 0–255.
				return new String(chars, 0);
			}
			value -= table[index];
			index++;
		}
	}

	/**
	 * The queue must be stopped and the cache evicted before their fields are nulled.
	 * `instantiateItem` dereferences `activity` and `imageLoader`, so it must not run after this.
	 */
	public final void release() {
		this.appContext = null;

		requestQueue.stop();
		requestQueue = null;

		imageCache.evictAll();
		imageCache = null;

		imageLoader = null;
		this.activity = null;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		// The object is the page layout itself, because `instantiateItem` returns the view it
		// added.
		collection.removeView((View) view);
	}

	@Override
	public int getCount () {
		return cards.size();
	}

	@Override
	public int getItemPosition (Object object) {
		// Returning POSITION_NONE makes the pager treat every page as removed on a data change, so
		// all pages are destroyed and built again.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup group, final int position) {
		Context context = group.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		RelativeLayout cardLayout = (RelativeLayout) inflater.inflate(R.layout.visa_card_carousel_item, null);
		// The page's view id equals its position in `cards`.
		cardLayout.setId(position);

		int backgroundImage = R.drawable.carousel_visa_card;

		NetworkImageView cardArt = (NetworkImageView) cardLayout.findViewById(R.id.iv_card_carousel_cardart);
		TextView labelText = (TextView) cardLayout.findViewById(R.id.tv_card_carousel_cardnumber);
		TextView descText = (TextView) cardLayout.findViewById(R.id.tv_card_carousel_expiry);
		ImageView addCardIcon = (ImageView) cardLayout.findViewById(R.id.iv_card_carousel_add);
		addCardIcon.setVisibility(View.GONE);

		// The last position is always the add-card page, not a saved card.
		if (position == cards.size() - 1) {
			cardArt.setDefaultImageResId(R.drawable.carousel_bkgnd);
			cardArt.setErrorImageResId(R.drawable.carousel_bkgnd);
			cardArt.setImageResource(R.drawable.carousel_bkgnd);
			cardArt.setContentDescription(this.activity.getResources().getString(R.string.acc_add_a_card));
			// The layout and the add icon are tagged with strings built by `decodeText` from the
			// shared table.
			cardLayout.setTag(decodeText(32, encodedText[8], -encodedText[45]).intern());
			addCardIcon.setVisibility(View.VISIBLE);
			addCardIcon.setTag(decodeText(-encodedText[47], encodedText[4], -encodedText[45]).intern());

			AddressMapper mapper = walletState.getAddressMapper();
			if (mapper != null) {

				List primaryList = mapper.getPrimaryList();

				RelativeLayout.LayoutParams addButtonParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// When the mapper holds at least one primary card, the add icon takes its layout
				// params from `CardCarouselFragment`; otherwise it keeps the inflated ones.
				if (primaryList != null && primaryList.size() > 0) {
					addCardIcon.setLayoutParams(CardCarouselFragment.createCardLayoutParams());
				}

			}

			labelText.setVisibility(View.GONE);
			descText.setVisibility(View.GONE);

		} else {
			addCardIcon.setVisibility(View.GONE);

			ServiceRequest request = (ServiceRequest) cards.get(position);
			CardBrand brand = CardBrand.fromCode(request.getOption().getCardNumber());
			// Only non-Visa brands change the art to the default card art; a Visa card keeps the
			// Visa art whether or not it is confirmed.
			if (CardBrand.VISA.equals(brand)) {
				if (request.getConfirmed()) {
					backgroundImage = R.drawable.carousel_visa_card;
				}
			}
			else {
				backgroundImage = R.drawable.carousel_default_card_art;
			    }

			// A nickname is combined with the card-number string formatted from `getCallbackUrl`.
			// Without a nickname, the label comes from the brand name.
			String cardNickname = request.getCardNickname();
			if (!TextUtils.isEmpty(cardNickname)) {
				labelText.setText(CheckoutUiUtils.buildLabelledText(cardNickname,
						this.activity.getString(R.string.rc_card_number, request.getCallbackUrl())));
			    } else {
				labelText.setText(CheckoutUiUtils.getCardNicknameLabel(brand.getName(), request
						.getCallbackUrl(), appContext));
			    }
			// Red is the default status colour; only the final, ordinary-card branch switches it
			// to grey.
			descText.setTextColor(this.activity.getResources().getColor(R.color.carousel_error_red));
			String descString;
			// For an unconfirmed card, later checks overwrite earlier messages. The brand-filter
			// message wins over the billing-country message, which wins over the not-accepted
			// message.
			if (!request.getConfirmed()) {
				descString = appContext.getResources().getString(R.string.rc_unaccepted_by_merchant);

        	    if (!CheckoutUiUtils.hasMatchingOption(walletState.getAddressMapper(), request.getPaymentDetails().getCountryCode())) {
        		    descString = appContext.getResources().getString(R.string.rc_tv_merchant_not_support_billing_msg);
        	    }

        	    // This check applies only when brand filtering is on and the session's item
        	    // collection has no option named by this card's number.
        	    if ((CheckoutSession.getInstance().isBrandFilterEnabled()) && (!walletState.getAddressMapper().getSource().getSession().getItemCollection().hasOptionNamed(request.getOption().getCardNumber()))) {
        		    CardBrand unsupportedBrand = CardBrand.fromCode(request.getOption().getCardNumber());
        		    descString = this.activity.getString(R.string.rc_tv_merchant_not_support_card_brand_msg, unsupportedBrand.getName());
        	    }
			} else if (request.getRememberCard()){
 				  descString = this.activity.getString(R.string.rc_expired_card, request.getExpiry().getMonth(),request.getExpiry().getYear());
 			}
			  else if(ApiConstants.WALLET_TYPE_VISA.equals(request.getWalletType())){
 				descString = appContext.getResources().getString(R.string.rc_unverified_missing_info);
        	 } else if (request.isFinished()) {
				descString = appContext.getResources().getString(R.string.threeDS_fail_card_message);
				// A finished request also dims the card art to 20% opacity.
				cardArt.setAlpha((float) 0.2);

			} else {
				// The ordinary case shows month and two-digit year in grey.
				String expYear = CheckoutUiUtils.toTwoDigitYear(request.getExpiry().getYear());
				descString = this.activity.getString(R.string.rc_expires_card, request.getExpiry().getMonth(), expYear);
				descText.setTextColor(this.activity.getResources().getColor(R.color.global_font_medium_grey));
			}
			descText.setText(descString);

			// The brand background shows while the remote art loads, and again if the load fails.
			cardArt.setDefaultImageResId(backgroundImage);
			cardArt.setErrorImageResId(backgroundImage);

			// Remote card art is used only when the item list's first entry exists and has a
			// non-empty name; that name is taken as the image URL.
			if (request.getItemList() != null) {
				if (!request.getItemList().getItems().isEmpty() && request.getItemList().getItems().get(0) != null
											&& !(TextUtils.isEmpty(request.getItemList().getItems().get(0).getName()))) {
					byte artSeed = encodedText[23];
					decodeText(artSeed, artSeed, artSeed | 0x27).intern();
					Option transactionStatus = request.getItemList().getItems().get(0);
					String backgroundUrl = request.getItemList().getItems().get(0).getName();
					cardArt.setImageUrl(backgroundUrl, imageLoader);
				}
			}

			// The spoken description is the nickname or brand name, the card number, a decoded
			// separator and the status message.
			String nickLabel = TextUtils.isEmpty(request.getCardNickname()) ?
					brand.toString() : request.getCardNickname();
			String cardDescription = this.activity.getResources().getString(
					R.string.acc_card_ending_in, nickLabel, request.getCallbackUrl());
			int separatorStart = -encodedText[12];
			cardArt.setContentDescription(cardDescription + decodeText(separatorStart, separatorStart - 1, encodedText[23]).intern() + descString);
		}
		if (firstItemScaled == false) {
			cardLayout.setScaleX(1.0f);
			cardLayout.setScaleY(1.0f);
			firstItemScaled = true;
		}
		else {
			cardLayout.setScaleX(0.75f);
			cardLayout.setScaleY(0.75f);
		}
		// The listener keeps the `position` captured when this page was built.
		cardArt.setOnClickListener(new View.OnClickListener() {
			private final byte[] clickText = {23, -93, 84, -21, 0, -17, -2, 9, -7, 5, 69, -69, 0, -19, 12, 66, -67,
					-21, 82, -82, -1, -6, 8, -13, 9, -8, -1, 76, -20, -9, 5, 0, -19, 13, -1, 66, -50, -19, -26, 10, 6,
					-11, -8, 82, -43, -39, -7, -3, 0, -5, 6, 6, -11, -8, 82};

			// Rebuilds an encoded string from the click text table.
			private String decodeClickText (int lengthSeed, int valueSeed, int startSeed) {
				// The output length is `lengthSeed`*3+25 and the first byte is 103-`valueSeed`*20.
				// Each later byte is the previous one minus `clickText[index]` minus 2, with
				// `index` starting at 28-`startSeed`*24.
				int value = 103 - valueSeed * 20;
				int length = lengthSeed * 3 + 25;
				int index = 28 - startSeed * 24;
				int pos = -1;
				byte[] table = clickText;
				byte[] chars = new byte[length];
				int last = length - 1;
				while (true) {
					pos++;
					chars[pos] = (byte) value;
					if (pos == last) {
						return new String(chars, 0);
					}
					value = value - table[index] - 2;
					index++;
				}
			}

			@Override
			public final void onClick(View view) {

				// The add-card page logs an add-card analytics event and then asks the flow
				// handler to start adding a payment instrument.
				if (position == cards.size() - 1) {
					CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.ADD_CARD);
					CheckoutFlowHandler.getInstance();
					CheckoutFlowHandler.requestAddPaymentInstrument();

				}
				else {
					byte seed = clickText[4];
					decodeClickText(seed, seed, -clickText[20]).intern();
					ServiceRequest selected = (ServiceRequest) cards.get(position);

					int offset = -clickText[20];
					decodeClickText(offset, offset, clickText[4]).intern();
					// Any other page opens the payment options dialog for its card, shown through
					// the activity's support fragment manager under `TAG`.
					PaymentOptionsDialog dialog = new PaymentOptionsDialog(selected, appContext);
					dialog.show(activity.getSupportFragmentManager(), TAG);
				}
			}
		});

		// The layout is both the added child and the returned key, which `isViewFromObject`
		// compares by identity.
		group.addView(cardLayout);
		return cardLayout;
	}

	@Override
	public boolean isViewFromObject(View collection, Object view) {
		return collection == view;
	}
}
