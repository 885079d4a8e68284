/*
 * Shows the checkout session's secondary address list as a horizontally paged carousel and reports
 * which address is on the selected page. newInstance stores the select-only flag in the fragment
 * arguments and the button listener in a static field; onCreate reads the flag back, and
 * onCreateView wires the activity's ViewPager to an adapter, restores and then clears any saved
 * selection, and selects the starting page. Page changes reach onPageSelected, which maps the page
 * to a list entry, enables or disables the listener's buttons and restyles the tagged page through
 * updateCarouselItem, while onPageScrolled scales neighbouring pages during a swipe.
 */
package com.pelvinex.checkout.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.carousel.AddressCarouselAdapter;
import com.pelvinex.checkout.data.AddressMapper;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.listener.CarouselButtonListener;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;

import java.util.ArrayList;

public class AddressCarouselFragment extends BaseFormFragment implements
        ViewPager.OnPageChangeListener {
    /**
     * Returned by getScreenName.
     */
    private static final String TAG = AddressCarouselFragment.class.getSimpleName();

    /**
     * Static, so it is shared by every instance and overwritten by each newInstance call; it must
     * be set before onCreateView or onPageSelected run, and releaseButtonListener clears it.
     */
    private static CarouselButtonListener buttonListener;

    /**
     * When true, an address only enables the buttons if the address mapper holds an option
     * matching the address's match value; inactive addresses are then not rejected on their own.
     */
    private boolean selectOnly = false;

    /**
     * Raw list of ExtendedPaymentDetails whose order is the reverse of the pages: page p shows
     * element size - 1 - p.
     */
    private ArrayList addresses;

    private CheckoutSession addressManager;

    private ViewPager viewPager;

    private ExtendedPaymentDetails selectedAddress;

    private boolean noAddressSelected = false;

    /**
     * Page position; -1 means no position has been chosen yet, which onCreateView treats as out of
     * range.
     */
    private int currentPosition = -1;

    private VisaActivity activity;

    private AddressCarouselAdapter adapter;


    // encoded string table
    private static final byte[] encryptedBytes = {80, -66, 49, -104, 21, -23, -87, 12, 3, -19, 6, 14, -7, 1, -14, 81, -68, -6, -2, -4, 7, 67, -68, -13, -7, 6, -7, 83, -14, 12, -45, -7, 8, 7, 67, -79, -2, -6, 83, -77, -4, 13, -4, 67, -87, 12, 3, -19, 86, -85, -3, 52, -36, -1, 67, -74, -6, 77, -87, 12, 3, -19, 6, 14, -7, 1, -14, 81, -43, 44, -45, 2, 1, 28, -18, -25, 11, 7, -10, -7, 42, -38, -6, -2, 1, -4, 7, 7, -10, -7, -35, -10, -7, 14, -14, 21, -23, -66, -4, -1, -15, 12, -15, -1, 82, -77, 2, -11, -2, 83, -68, -13, -7, 6, -7, 83, -14, 12, -50, 0, 42, -48, 12, 3, -20, 14, 14, -20, 3, -19, -26, -2, -15, -36, -1, 33, -52, 0, -1, 4, 0, 23, -20, 3, -19, -31, -8, 88, -85, 4, 78, -66, -12, 2, 1, -8, 77, -72, -12, 16, -22, 12, -12, -6, 88, -14, 12, 13, -8, 6, 1, -18, 14, 0, 67, -81, 0, -5, 9, -12, 10, -7, 0, 51, 25};

    // used as an argument when decoding a string
    private static int offsetSeed = 223;

    /**
     * Creates a new instance; the button listener is kept statically and
     * told whether the buttons should be enabled.
     */
    public static AddressCarouselFragment newInstance(boolean selectOnly, CarouselButtonListener buttonListener) {
        AddressCarouselFragment fragment = new AddressCarouselFragment();

        Bundle args = new Bundle();
        // The key is decoded from the byte table with exactly the same arguments as in onCreate,
        // so both calls yield the same key; changing one without the other would make onCreate
        // read false.
        args.putBoolean(AddressCarouselFragment.decodeString(encryptedBytes[159], 99, encryptedBytes[80] - 1), selectOnly);

        fragment.setArguments(args);
        AddressCarouselFragment.buttonListener = buttonListener;

        return fragment;
    }

    public AddressCarouselFragment() {
        super();

        // Captured at construction, so the fragment always works against the session singleton
        // that exists at that moment.
        this.addressManager = CheckoutSession.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        this.activity = VisaActivity.getInstance();

        // fragment initialization based on arguments
        Bundle arguments = getArguments();
        // getArguments is only non-null when the fragment was built through newInstance; creating
        // it with the bare constructor makes this line throw. The flag is read before
        // super.onCreate so it is in place before any base-class setup.
        this.selectOnly = arguments.getBoolean(AddressCarouselFragment.decodeString(encryptedBytes[159], 99, encryptedBytes[80] - 1));

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AddressCarouselFragment.decodeString(-encryptedBytes[130], encryptedBytes[2], offsetSeed & 0x3e);

        int carouselItemWidthPx = getResources().getDimensionPixelSize(R.dimen.carousel_item_width_px);

        // Negative page margin that lets neighbouring pages overlap the current one; for example a
        // 1080 px screen, an 800 px item and a 20 px twenty_px dimension give 260, applied as a
        // margin of -260.
        int paddingPageMargin = CheckoutUiUtils.getScreenWidth(this.getActivity()) - carouselItemWidthPx
                - getResources().getDimensionPixelSize(R.dimen.twenty_px);

        this.viewPager = null;

        AddressMapper addrMapPtr = this.addressManager.getAddressMapper();

        if (addrMapPtr != null) {
            this.addresses = addrMapPtr.getSecondaryList();
            this.adapter = new AddressCarouselAdapter(
                    VisaActivity.getInstance(), this.activity,
                    this.selectOnly);
            // The pager is looked up in the activity's own view tree rather than in a view
            // inflated here, so the activity layout must already contain it; if it does not, no
            // view is returned at all.
            this.viewPager = (ViewPager) VisaActivity.getInstance().findViewById(R.id.vp_address_carousel_container);

            if (viewPager == null) {
                return null;
            }

            viewPager.removeAllViews();

            viewPager.setAdapter(this.adapter);
            viewPager.setDrawingCacheEnabled(false);
            viewPager.setPageMargin(-paddingPageMargin);
            viewPager.setOnPageChangeListener(this);

            if (!CheckoutUiUtils.isEmptyList(this.addresses)) {
                // do not destroy any views when scrolling through the pager
                final int pageLimit = addresses.size();

                // A limit equal to the list size keeps every page alive, so onPageScrolled and
                // updateCarouselItem can find any page among the pager's children.
                viewPager.setOffscreenPageLimit(pageLimit);

                // Despite the name this is the last page position, which maps to list index 0; for
                // three addresses it is page 2, showing element 0.
                int firstAddressInList = addresses.size() - 1;

                // use the saved selection if there is one
                if (this.addressManager.hasSavedSelection()) {
                    this.currentPosition = this.addressManager
                            .getSavedPosition();
                }

                // fall back to the last address when the position is out
                // of bounds
                if (this.currentPosition < 0
                        || this.currentPosition >= this.addresses.size()) {
                    this.currentPosition = firstAddressInList;
                }

                // Reverses the page position into a list index: with three addresses, page 0 reads
                // element 2 and page 2 reads element 0.
                ExtendedPaymentDetails address = (ExtendedPaymentDetails) addresses
                        .get(this.addresses.size() - 1 - this.currentPosition);

                // check for carousel items
                if (this.selectOnly
                        && !CheckoutUiUtils
                        .hasMatchingOption(this.addressManager
                                .getAddressMapper(), address
                                .getMatchValue())) {
                    // should be disabled if there is no item that matches
                    buttonListener.setButtonsEnabled(false);
                } else {
                    // and enabled if there is any
                    buttonListener.setButtonsEnabled(true);

                    // The page switch is delayed by 100 ms so it runs after the pager has laid out
                    // its pages; the null check covers onDestroy having cleared the pager in the
                    // meantime.
                    this.viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AddressCarouselFragment.this.viewPager != null) {
                                AddressCarouselFragment.this.viewPager.setCurrentItem(AddressCarouselFragment.this.currentPosition);
                            }
                        }
                    }, 100);

                    // Called directly so the selection and button state are set now, without
                    // waiting for the delayed page change.
                    onPageSelected(this.currentPosition);
                }
            } else {
                buttonListener.setButtonsEnabled(false);
            }

            // clear the saved selection
            if (this.addressManager.hasSavedSelection()) {
                // The saved selection is consumed once: it is cleared here so a later view
                // creation starts from the default position.
                this.addressManager.saveSelection(false, (ExtendedPaymentDetails) null);
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.adapter != null) {
            // Releases the adapter's resources; nulling it keeps a second onDestroy from releasing
            // it twice.
            this.adapter.release();
            this.adapter = null;
        }

        if (this.viewPager != null) {
            // Detaching the listener stops the pager from calling back into this destroyed
            // fragment.
            this.viewPager.setOnPageChangeListener(null);
        }

        this.viewPager = null;
        this.scrollListener = null;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // do nothing
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // scale the current page down and the next page up while scrolling
        for (int i = 0; i < this.viewPager.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) this.viewPager.getChildAt(i);

            assert (child != null);

            int childId = child.getId();

            if (childId == position) {
                child.setSelected(true);
                child.setScaleX(1 - positionOffset / 4f);
                child.setScaleY(1 - positionOffset / 4f);
            }

            if (childId == position + 1) {
                child.setScaleX(0.75f + positionOffset / 4f);
                child.setScaleY(0.75f + positionOffset / 4f);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        AddressCarouselFragment.decodeString(-encryptedBytes[124], encryptedBytes[119], encryptedBytes[27]);

        // A null list or a position outside 0..size-1 counts as no selection: the selected address
        // is cleared, the buttons are disabled and the page is restyled in mode 17.
        if (this.addresses == null || position < 0 || position >= this.addresses.size()) {
            this.selectedAddress = null;

            buttonListener.setButtonsEnabled(false);
            this.noAddressSelected = true; // indicate no address has been selected
            updateCarouselItem(17);
            return;
        }

        this.selectedAddress = (ExtendedPaymentDetails) this.addresses.get(this.addresses.size() - 1 - position);

        // An inactive address disables the buttons unless select-only is on, in which case only
        // the match test below decides.
        if (!this.selectedAddress.getActive() && !this.selectOnly) {
            // inactive address, disable the buttons
            buttonListener.setButtonsEnabled(false);
        } else {
            boolean hasMatch = true;
            // this is if select only and no match
            ExtendedPaymentDetails address = this.selectedAddress;

            if (this.selectOnly && !CheckoutUiUtils
                    .hasMatchingOption(addressManager.getAddressMapper(), address
                            .getMatchValue())) {
                hasMatch = false;
            }

            if (hasMatch) {
                // selected, enable buttons
                buttonListener.setButtonsEnabled(true);
            } else {
                // selected, disable buttons
                buttonListener.setButtonsEnabled(false);
            }
        }

        // an address is shown on the selected page
        this.noAddressSelected = false;
        // update the carousel item accordingly
        updateCarouselItem(3);
    }

    /**
     * @return true if the selected page has no address, false otherwise
     */
    public final boolean getNoAddressSelected() {
        return this.noAddressSelected;
    }

    /**
     * @return the selected address, or null if there is none
     */
    public final ExtendedPaymentDetails getSelectedAddress() {
        return this.selectedAddress;
    }

    /**
     * Updates the carousel item
     *
     * @param modeId 17 when no address is selected, 3 otherwise
     */
    private void updateCarouselItem(int modeId) {
        // Any exception, such as a null view when no page carries the tag, ends the update here
        // and is not passed to the caller.
        try {
            decodeString(encryptedBytes[159], -encryptedBytes[160], encryptedBytes[51]);
            if (modeId == 3) {
                int first = -encryptedBytes[90];
                decodeString(first, first + 2, encryptedBytes[69]);
            } else {
                decodeString(encryptedBytes[135], encryptedBytes[57], -encryptedBytes[90]);
            }
            decodeString(encryptedBytes[7], 163, encryptedBytes[119]);
            this.viewPager.getChildCount();
            decodeString(-encryptedBytes[100], -encryptedBytes[157], encryptedBytes[119]);
            this.addresses.size();

            LinearLayout addressCarouselView = null;

            String tag = decodeString(-encryptedBytes[130], encryptedBytes[135] + 1, encryptedBytes[135]);
            // Only the first child carrying this tag is restyled; the tag comes from the byte
            // table, not from the position.
            addressCarouselView = (LinearLayout) this.viewPager.findViewWithTag(tag);

            final LinearLayout addressCarouselContent = (LinearLayout) addressCarouselView.findViewById(R.id.ll_visa_address_carousel_item);

            // setBackground exists from API level 16; older platforms need the older
            // setBackgroundDrawable call.
            if (Build.VERSION.SDK_INT >= 16) {
                addressCarouselContent.setBackground(VisaActivity.getInstance().getResources().getDrawable(R.drawable.carousel_bkgnd));
            } else {
                addressCarouselContent.setBackgroundDrawable(VisaActivity.getInstance().getResources().getDrawable(R.drawable.carousel_bkgnd));
            }

            final ImageView noSelectionView = (ImageView) addressCarouselView.findViewById(R.id.iv_add_new_address_left);
            final ImageView addressEditSelection = (ImageView) addressCarouselView.findViewById(R.id.iv_add_new_address);

            // no address selection was made
            if (modeId == 17) {
                addressEditSelection.setVisibility(View.VISIBLE);
                noSelectionView.setVisibility(View.GONE);
            }
            // address selection now exists
            else {
                addressEditSelection.setVisibility(View.GONE);
                noSelectionView.setVisibility(View.VISIBLE);
            }
        } catch (Exception exp) {
            StringBuilder sb = new StringBuilder();
            byte selector = encryptedBytes[119];
            sb.append(decodeString(selector, selector | 0x89, -encryptedBytes[90])).append(exp.getCause());
        }
    }

    /**
     * releaseButtonListener
     */
    public static void releaseButtonListener() {
        // After this, any page selection or view creation that reaches buttonListener will throw
        // until newInstance sets a listener again.
        buttonListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final String getScreenName() {
        return TAG;
    }

    @Override
    public final void onLeftNavClicked() {
    }

    /**
     * Rebuilds a string from the byte table: the result has 39 - modeId bytes, the first is
     * serviceId + 32, and each next byte is the previous one minus the next table byte minus 1,
     * reading from index 167 - valueId onward. For example modeId 37, valueId 66 and serviceId 10
     * give two bytes, 42 and then 42 - encryptedBytes[101] - 1. modeId must be below 39 and every
     * index read must stay inside the table, or an array exception is thrown.
     */
    private static String decodeString(int modeId, int valueId, int serviceId) {
        // position in the table before the first byte that is read
        int baseOffset = 166 - valueId;

        byte[] dataBytes = encryptedBytes;
        int decryptedByteCount = 0;
        // length of the decoded string
        int encryptedByteCount = 39 - modeId;
        int encryptionKey = serviceId + 32;

        // decoded bytes
        byte[] decryptedBytes = new byte[encryptedByteCount];

        int i = encryptedByteCount - 1;

        while (true) {
            decryptedBytes[decryptedByteCount] = (byte) encryptionKey;

            if (decryptedByteCount != i) {
                baseOffset = baseOffset + 1;
                encryptionKey = encryptionKey - dataBytes[baseOffset] - 1;
                decryptedByteCount = decryptedByteCount + 1;
            } else {
                break;
            }
        }

        // This constructor turns each byte into the char (byte & 0xFF) with a zero high byte;
        // intern makes equal results share one instance.
        return new String(decryptedBytes, 0).intern();
    }
}
