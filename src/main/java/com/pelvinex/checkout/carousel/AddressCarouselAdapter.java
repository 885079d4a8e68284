/*
 * Supplies the pages of an address carousel from the CheckoutSession's AddressMapper. The
 * constructor copies the secondary address list in reverse order and appends a blank entry that
 * becomes an add-address tile. instantiateItem inflates one layout per page, fills the name,
 * address lines and formatted address, and hides whichever fields are empty. Each page's click
 * listener either starts adding an address through the event bus and analytics, or opens a
 * PaymentOptionsDialog for the chosen address, depending on the billing flag.
 */
package com.pelvinex.checkout.carousel;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.bus.EventBusHolder;
import com.pelvinex.checkout.data.AddressMapper;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.event.address.LaunchShippingAddressForSignedInEvent;
import com.pelvinex.checkout.event.paymentinstrument.AddBAFromPICarouselEvent;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;
import com.pelvinex.checkout.widget.PaymentOptionsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressCarouselAdapter extends PagerAdapter {
    private ArrayList addresses;
    private VisaActivity fragmentActivity;
    private static final String logTag = AddressCarouselAdapter.class
            .getSimpleName();
    private VisaActivity resourceActivity;
    /**
     * Only the first page the pager instantiates is drawn at full size; every later one, whatever
     * its position, starts at 0.75 scale.
     */
    private boolean scaleApplied = false;

    boolean billingMode = false;
	private CheckoutSession checkoutSession = CheckoutSession.getInstance();
	
    /**
     * The list is reversed before the blank ExtendedPaymentDetails is appended, and both branches
     * append it, so the count is at least one and the last position is always the add-address
     * entry.
     */
    public AddressCarouselAdapter(final VisaActivity activity, VisaActivity resourceActivity, final boolean isBillingMode) {
        this.resourceActivity = resourceActivity;
        this.fragmentActivity = activity;
        this.billingMode = isBillingMode;
        this.addresses = new ArrayList();
        
        AddressMapper addressMapper = checkoutSession.getAddressMapper();
        if(addressMapper != null && addressMapper.getSecondaryList() != null) {
	        this.addresses.addAll(addressMapper.getSecondaryList());
	        Collections.reverse(addresses);
            this.addresses.add(new ExtendedPaymentDetails());
        }
        else {
        	this.addresses.add(new ExtendedPaymentDetails());
        }
    }

    @Override
    public int getCount() {
        return this.addresses.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = View.inflate(container.getContext(),
                R.layout.visa_address_carousel_item, null);
        LinearLayout layout = (LinearLayout) view;
        layout.setId(position);
		ExtendedPaymentDetails addr = (ExtendedPaymentDetails) addresses.get(position); 
		TextView merchantMsg = (TextView) layout.findViewById(R.id.tv_merchant_ship_msg);
		// Inactive addresses get the merchant message only outside billing mode; in billing mode
		// the message depends on country support instead.
		if (addr.getActive() == false && billingMode==false) {
			merchantMsg.setVisibility(View.VISIBLE);
		}

		// In billing mode, flag addresses whose country the merchant does not support
		if(billingMode){
			if(!CheckoutUiUtils.hasMatchingOption(checkoutSession.getAddressMapper(), addr.getCountry())) {
					merchantMsg.setVisibility(View.VISIBLE);
					merchantMsg.setText(resourceActivity.getResources().getString(R.string.rc_tv_merchant_not_support_billing_msg));
			}
		}
		
	        final View itemView = layout.findViewById( R.id.ll_visa_address_carousel_item);
	        final ImageView addAddress = (ImageView) layout
	                .findViewById(R.id.iv_add_new_address);
	
	        addAddress.setVisibility(View.GONE);
	
	        final ImageView addAddressLeft = (ImageView) layout
	                .findViewById(R.id.iv_add_new_address_left);
	        addAddressLeft.setVisibility(View.GONE);
	
	        TextView name = (TextView) layout
	                .findViewById(R.id.tv_address_carousel_name);
	
	        if (!TextUtils.isEmpty(addr.getName())) {
	            name.setText(addr.getName());
	        } else {
	            name.setVisibility(View.GONE);
	        }
	
	        TextView line1 = (TextView) layout
	                .findViewById(R.id.tv_address_carousel_line1);
	        line1.setText(addr.getLine1());
	
	        TextView line2 = (TextView) layout
	                .findViewById(R.id.tv_address_carousel_line2);
	        if (!TextUtils.isEmpty(addr.getLine2())) {
	            line2.setText(addr.getLine2());
	        } else {
	            line2.setVisibility(View.GONE);
	        }
	
	        TextView line3 = (TextView) layout
	                .findViewById(R.id.tv_address_carousel_line3);
	        if (!TextUtils.isEmpty(addr.getLine3())) {
	            line3.setText(addr.getLine3());
	        } else {
	            line3.setVisibility(View.GONE);
	        }
	
	        TextView cityStateZip = (TextView) layout
	                .findViewById(R.id.tv_address_carousel_citystatezip);
	        String formatAddress = CheckoutUiUtils.formatAddress(addr);
	        if (!TextUtils.isEmpty(formatAddress)) {
	            cityStateZip.setText(formatAddress);
	        } else {
	            cityStateZip.setVisibility(View.GONE);
	        }
	
	        TextView country = (TextView) layout
	                .findViewById(R.id.tv_address_carousel_country);
	        country.setText(addr.getCountry());
	        country.setVisibility(View.GONE);
	
	        // The last page is the add-address tile: it gets tags and a content description, and
	        // every address field, including a merchant message shown above, is hidden.
	        if (position == addresses.size() - 1) {
	        	
	            // decodeText(1, 25) reads encoded[30] to encoded[41], decodeText(1, 13) reads
	            // encoded[18] to encoded[29] and decodeText(0, -1) reads encoded[4] to
	            // encoded[17], so the three tags use adjacent, separate parts of the table.
	            layout.setTag(decodeText(1,25).intern());
	
	            itemView.setContentDescription(this.fragmentActivity.getResources().getString(R.string.acc_add_address));
	
	            addAddressLeft.setTag(decodeText(1,13).intern());
	            addAddress.setTag(decodeText(0,-1).intern());
	
	            AddressMapper addressMapper = checkoutSession.getAddressMapper();
	
	            // A non-empty secondary list shows the left add icon, an empty or null list shows
	            // the other one, and with no AddressMapper both stay hidden as set earlier.
	            if(addressMapper != null) {
	            	List secondaryAddrList = addressMapper.getSecondaryList();
	            	
	                if (secondaryAddrList != null && secondaryAddrList.size() > 0) {
	                    addAddressLeft.setVisibility(View.VISIBLE);
	                    addAddress.setVisibility(View.GONE);
	                } else {
	                    addAddressLeft.setVisibility(View.GONE);
	                    addAddress.setVisibility(View.VISIBLE);
	                }
	            }
	            
	            name.setVisibility(View.GONE);
	            merchantMsg.setVisibility(View.GONE);
	            line1.setVisibility(View.GONE);
	            line2.setVisibility(View.GONE);
	            cityStateZip.setVisibility(View.GONE);
	            country.setVisibility(View.GONE);
	        }
	        
        if (!scaleApplied) {
            layout.setScaleX(1.0f);
            layout.setScaleY(1.0f);

            scaleApplied = true;
        } else {
            layout.setScaleX(0.75f);
            layout.setScaleY(0.75f);
        }
        
        itemView
                .setOnClickListener(new View.OnClickListener() {
                    private final byte[] encodedMessage = {6, 11, 38, -2, -38, -46, 1, 0, 75, -82, 13, -26, 10, 6, -11, -8, 82, -75,
                            -7, -7, -3, 0, -5, 6, 6, -11, -8, 82, -67, -5, -2, -16, 11, -16, -2, 81, -69, 0, -19, 1, -8, 0, 12,
                            -9, 72};

                    // encodedMessage[7] is 0, so the result is 42 bytes long and reads
                    // encodedMessage[4] through encodedMessage[44], the last entry; each next byte
                    // is the previous one minus the current entry minus 2.
                    private String decodeMessage() {
                        byte seedByte = encodedMessage[7];
                        int newLength = seedByte * 3 + 42;
                        byte[] decoded = new byte[newLength];
                        int returnByte = seedByte * 4 + 34;
                        int eByteLoc = 4 - seedByte * 4;
                        for (int i = 0; true; i++) {
                            decoded[i] = (byte) returnByte;
                            if (i + 1 == newLength) {
                                break;
                            }
                            returnByte = -encodedMessage[eByteLoc] + returnByte - 2;
                            eByteLoc++;
                        }
                        return new String(decoded, 0);
                    }

                    @Override
                    public void onClick(View v) {
                    	

                        // position is captured when the page is built and compared with the list
                        // size at click time, so only the trailing blank entry takes this branch.
                        if (position == addresses.size() - 1) {
                        	
                            // In billing mode the add tile posts AddBAFromPICarouselEvent on the
                            // default EventBus; otherwise it queues a shipping-address analytics
                            // request and tracks a launch event.
                            if (billingMode) {
                                decodeMessage().intern();
                                EventBus.getDefault().post(new AddBAFromPICarouselEvent());
                            } else {
    		                CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.SHIPPING_ADDRESS_TAP);

                                EventBusHolder.AnalyticsTracker.track(new LaunchShippingAddressForSignedInEvent());
                            }
                        } else if (!billingMode ){
                            ExtendedPaymentDetails extended = (ExtendedPaymentDetails) addresses.get(position);
                            PaymentOptionsDialog cardSwitcherDialog = new PaymentOptionsDialog(checkoutSession, extended, resourceActivity);
                            cardSwitcherDialog.show(fragmentActivity.getSupportFragmentManager(),logTag);
                        }
                    }
                });
        container.addView(view);
        return view;
    }
    
	/**
	 * Produces 15 - 2 * dLength bytes, so 15 for dLength 0 and 13 for dLength 1. Because eByteLoc
	 * is incremented before it is read, the first offset used is encoded[startPoint + 5], and each
	 * next byte adds that entry plus 4 to the previous one.
	 */
	private static String decodeText (int dLength, int startPoint) {
		int newLength = 15 - (dLength*2);
		byte[] toDecode = encoded;
		byte[] decoded = new byte[newLength];
		int eByteLoc = startPoint + 4;
		int returnByte = 65;
		
		for(int i =0;true;i++)
		{
			decoded[i] = (byte) returnByte;
			eByteLoc++;
	
			if(i+1 == newLength) {
				break;
			}
			
			returnByte  =  returnByte + toDecode[eByteLoc] + 4;
			
		}
		return new String(decoded, 0);
	}
    @Override
    public void destroyItem(final ViewGroup container, final int position,
            final Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }
   
    /**
     * Drops references to the list and both activities; after this the pager must not ask for
     * pages, since getCount and instantiateItem read the list.
     */
    public final void release() {
        addresses = null;
        resourceActivity = null;
        fragmentActivity = null;
    }
    
    @Override
    public int getItemPosition(Object object) {
      // Returning POSITION_NONE means the current data does not match the data this item is currently displaying.
      // This makes the pager call destroyItem() and instantiateItem() to refresh the item's data.
      return POSITION_NONE;
    }
    
    private static final byte[] encoded = {22, 61, 120, 47, 31, -4, -38, 47, -5, -4, -9, -5, -47, 30, 5, 2, -19, 9, 31, -4, -38, 47, -5, -4, -9, -5, -38, 21, -3, 10, 31, -4, -38, 47, -5, -4, -9, -5, -28, 15, -8, 14};

}
