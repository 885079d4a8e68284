package com.pelvinex.checkout.payment;

import com.pelvinex.checkout.session2.CheckoutSession;
import com.pelvinex.checkout.walletservices.external.common.ResultContainer;
import com.pelvinex.checkout.walletservices.external.common.ServiceResult;
import com.pelvinex.checkout.walletservices.external.common.TransactionStatus;

import java.util.ArrayList;

/**
 * Order result on top of ResultContainer, holding price info, session, order number and lists of
 * items and discounts.
 */
public final class OrderSummary extends ResultContainer {

	private TransactionStatus priceInfo;

	private CheckoutSession session;

	/**
	 * Raw lists: element types are not checked at compile time, so readers must cast what they
	 * take out.
	 */
	private ArrayList discounts;

            private String orderNumber;

            private ArrayList items;

	public OrderSummary() {
		super();
	}

    /**
     * @return the priceInfo
     */
    public final TransactionStatus getPriceInfo() {
        return priceInfo;
    }

     public final String getOrderNumber() {
            return this.orderNumber;
        }

     /**
     * @param session the session to set
     */
    public final void setSession(CheckoutSession session) {
        this.session = session;
    }

    /**
     * @param priceInfo the priceInfo to set
     */
    public final void setPriceInfo(TransactionStatus priceInfo) {
        this.priceInfo = priceInfo;
    }

           public final void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }


           /**
            * Never returns null. The list is created empty on first call and the same instance is
            * returned afterwards, so callers add items to it directly, since there is no setter.
            */
           public final ArrayList getItems() {
            if (this.items == null) {
                this.items = new ArrayList();
            }

            return this.items;
        }

          /**
           * Same lazy creation as getItems; discounts are filled only through the returned list.
           */
          public final ArrayList getDiscounts() {
                  if (this.discounts == null) {
                      this.discounts = new ArrayList();
                  }

                  return this.discounts;
              }

          /**
           * @return the session
           */
          public final CheckoutSession getSession() {
              return session;
          }

    // The members below are the ones the intent handler, the address helpers and the options
    // dialog read: the reply's error result, its session and the session's user.
    public final ServiceResult getError() {
        return getResult();
    }

    public final CheckoutSession getDetails() {
        return getSession();
    }

    public final String getWalletUserId() {
        return session != null ? session.getUserId() : null;
    }

    /** The cards (items) and the addresses (discounts) under the names the card form uses. */
    public final ArrayList getRequests() {
        return getItems();
    }

    public final ArrayList getPaymentDetailsList() {
        return getDiscounts();
    }

    public final CheckoutSession getServiceData() {
        return session;
    }

    /** The display name the intent handler stored in the session's card token. */
    public final String getDisplayName() {
        return session != null ? session.getCardToken() : null;
    }
}
