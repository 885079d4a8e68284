package com.pelvinex.checkout.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.carousel.CardCarouselAdapter;
import com.pelvinex.checkout.data.AddressMapper;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.listener.CarouselButtonListener;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest;

import java.util.List;

/**
 * The card carousel of the review screen. Like AddressCarouselFragment it fills the pager
 * R.id.vp_card_carousel_container of the activity's layout with a CardCarouselAdapter (the
 * user's cards, newest first, then the add-card page) and tells its listener whether the card
 * shown can pay.
 */
public class CardCarouselFragment extends BaseFormFragment implements ViewPager.OnPageChangeListener {

    public static final String TAG = CardCarouselFragment.class.getSimpleName();

    private static CarouselButtonListener buttonListener;
    private CarouselButtonListener ownListener;
    private CardCarouselAdapter adapter;
    private ViewPager viewPager;
    private List cards;
    private ServiceRequest currentCard;

    /**
     * The listener is kept statically, as the address carousel keeps its own.
     */
    public static CardCarouselFragment newInstance(CarouselButtonListener listener) {
        CardCarouselFragment fragment = new CardCarouselFragment();
        fragment.setArguments(new Bundle());
        buttonListener = listener;
        return fragment;
    }

    /**
     * Layout params of the add-card icon once real cards precede it: centred on its page.
     */
    public static RelativeLayout.LayoutParams createCardLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ownListener = buttonListener;
        int carouselItemWidthPx = getResources().getDimensionPixelSize(R.dimen.carousel_item_width_px);
        int pageMargin = CheckoutUiUtils.getScreenWidth(getActivity()) - carouselItemWidthPx
                - getResources().getDimensionPixelSize(R.dimen.twenty_px);
        viewPager = (ViewPager) VisaActivity.getInstance().findViewById(R.id.vp_card_carousel_container);
        if (viewPager == null) {
            return null;
        }
        AddressMapper mapper = CheckoutSession.getInstance().getAddressMapper();
        cards = mapper != null ? mapper.getPrimaryList() : null;
        adapter = new CardCarouselAdapter(VisaActivity.getInstance());
        viewPager.removeAllViews();
        viewPager.setAdapter(adapter);
        viewPager.setPageMargin(-pageMargin);
        viewPager.setOnPageChangeListener(this);
        int count = adapter.getCount();
        viewPager.setOffscreenPageLimit(Math.max(1, count));
        // The newest card is shown first; with no card the add-card page is all there is.
        int selected = 0;
        ServiceRequest current = CheckoutSession.getInstance().getSessionRequest();
        if (current != null && cards != null && cards.contains(current)) {
            selected = cards.size() - 1 - cards.indexOf(current);
        }
        viewPager.setCurrentItem(selected);
        onPageSelected(selected);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        viewPager = null;
        if (buttonListener == ownListener) {
            buttonListener = null;
        }
        ownListener = null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * A real card becomes the session's card; the add-card page leaves none that can pay.
     */
    @Override
    public void onPageSelected(int position) {
        boolean realCard = cards != null && position >= 0 && position < cards.size();
        currentCard = null;
        if (realCard) {
            currentCard = (ServiceRequest) cards.get(cards.size() - 1 - position);
            CheckoutSession.getInstance().selectPaymentInstrument(true, currentCard);
            realCard = currentCard.isComplete();
        }
        if (buttonListener != null) {
            buttonListener.setCardValid(realCard);
        }
    }

    /**
     * The card of the page shown; null on the add-card page.
     */
    public final ServiceRequest getCurrentCard() {
        return currentCard;
    }

    @Override
    public String getScreenName() {
        return TAG;
    }

    @Override
    public void onLeftNavClicked() {
    }
}
