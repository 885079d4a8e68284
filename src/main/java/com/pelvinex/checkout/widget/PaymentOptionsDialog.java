/*
 * Shows a popup list with no title that offers edit and delete actions for either a saved payment
 * card or a shipping address, always followed by a Cancel entry. The constructor that is used sets
 * the mode: the card constructor leaves isPaymentMode true, and the address constructor sets it
 * false. onCreateDialog reads that flag and the held card or address to build the list of labels.
 * A chosen label is matched back against the same localized strings. Edit choices submit an
 * analytics request and post an edit event on EventBusHolder.AnalyticsTracker, while delete
 * choices submit an analytics request and open a confirmation alert through VisaActivity. onStart
 * and onStop report to the New Relic application state monitor.
 */
package com.pelvinex.checkout.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.bus.EventBusHolder;
import com.pelvinex.checkout.data.AddressMapper;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.event.address.EditShippingAddressEvent;
import com.pelvinex.checkout.event.paymentinstrument.EditPaymentInstrumentEvent;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.utils.DialogHolder;
import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * This class displays edit and delete options in a popup dialog
 */

@Instrumented
public class PaymentOptionsDialog extends DialogFragment implements TraceFieldInterface{
    private static final byte[] scrambledData = {0, -67, -98, -99, 1, -50, -17, -6, 8, 3, -16, 16, 2, 69, -64, -2, 1, -13, 14, -13, 1, 84, -72, -9, 58, 27, -20, -19, 8, 12, -4, 4, 2, 69, -86, 15, -10, 13, 73, -64, -2, 1, -13, 14, -13, 1, 58, 27, -20, -19, 8, 12, -4, 4, 2, 69, -86, 15, -10, 13, 73, -79, 16, -23, 13, 9, -8, -5, 85, -72, -4, -4, 0, 3, -2, 9, 9, -8, -5, 85, -72, 6, 43, 27};
    /**
     * Card the options act on; it is null in the no-argument and address constructors, and then
     * payment mode lists only Cancel.
     */
    final ServiceRequest paymentInstrument;
    /**
     * Address the options act on in address mode; it is null in both other constructors.
     */
    final ExtendedPaymentDetails shippingAddress;
    private static final String TAG = PaymentOptionsDialog.class.getSimpleName();
    CheckoutSession session;

    private AddressMapper sessionData;
    private final String walletUserId;
    /**
     * Defaults to true, so the no-argument form also counts as payment mode, and with no card it
     * offers only Cancel.
     */
    private boolean isPaymentMode = true;

    /**
     * Null in the no-argument form, so onCreateDialog falls back to the hosting activity before it
     * reads any string resources.
     */
    Context hostContext;


    /**
     * The form the system calls when it restores the dialog, after a rotation or a restart. Its
     * card and address are gone, so it offers Cancel alone.
     */
    public PaymentOptionsDialog() {
        this.paymentInstrument = null;
        this.shippingAddress = null;
        this.walletUserId = null;
    }

    /**
     * Card mode: takes the session singleton, and reading the wallet user id throws a
     * NullPointerException if the session has no address mapper or source.
     */
    public PaymentOptionsDialog(ServiceRequest paymentInstrument, Context context) {

        this.session = CheckoutSession.getInstance();
        this.sessionData = session.getAddressMapper();
        this.walletUserId = this.sessionData.getSource().getWalletUserId();
        this.paymentInstrument = paymentInstrument;
        this.hostContext = context;
        this.shippingAddress = null;

        decodeString(scrambledData[4], scrambledData[0], scrambledData[0]).intern();
    }

    /**
     * Address mode: uses the caller's session rather than the singleton and turns payment mode
     * off.
     */
    public PaymentOptionsDialog(CheckoutSession session, ExtendedPaymentDetails shippingDetails, VisaActivity context) {
        this.session = session;
        this.sessionData = this.session.getAddressMapper();
        this.walletUserId = this.sessionData.getSource().getWalletUserId();
        this.isPaymentMode = false;
        this.shippingAddress = shippingDetails;
        this.paymentInstrument = null;
        this.hostContext = context;

        StringBuilder description = new StringBuilder();
        byte seed = scrambledData[4];
        description.append(decodeString(seed, seed, seed).intern()).append(this.shippingAddress);

        if (this.shippingAddress != null) {
            decodeString(scrambledData[0], scrambledData[4], scrambledData[12]).intern();
        }
    }

    // decodes a string from the scrambled table
    private static String decodeString(int count, int seedOne, int seedTwo) {
        int i = -1;
        byte[] block = scrambledData;
        int textIndex = count * 44 + 32;
        int seedByte = 37 - seedOne * 14;
        int seedBlock = 47 - seedTwo * 22;
        byte[] byteText = new byte[seedByte];
        int seedTotal = seedByte - 1;
        while (true) {
            i++;
            byteText[i] = (byte) textIndex;
            seedBlock++;
            if (i == seedTotal) {
                return new String(byteText, 0);
            }
            textIndex = textIndex - block[seedBlock] + 1;
        }
    }

    /**
     * used to display the options for the user to select
     *
     * @return alert dialog that prompts edit or delete for the payment card or address
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // Every label lookup below goes through hostContext, so it must be non-null before the
        // options are built.
        if (hostContext == null) {
            hostContext = getActivity();
        }
        // Order of the labels, for example [edit card, delete card, Cancel] for a held card and
        // [Cancel] for address mode without an address; final because the click listener reads it.
        final List<String> options = new ArrayList<String>();

        //check if we are in a payment tray
        if (isPaymentMode) {
            if (paymentInstrument != null) {
                options.add(hostContext.getResources().getString(R.string.payment_tray_edit_card));
                options.add(hostContext.getResources().getString(R.string.payment_tray_delete_card));
            }
        } else {
            if (shippingAddress != null) {
                options.add(hostContext.getResources().getString(R.string.address_tray_edit_card));
                options.add(hostContext.getResources().getString(R.string.address_tray_delete_card));
            }
        }
        // cancel option
        options.add(hostContext.getResources().getString(R.string.dialog_cancel));

        // The array keeps the list order, so the clicked position indexes the same label in
        // options.
        alertDialogBuilder.setItems(options.toArray(new CharSequence[options.size()]), new DialogInterface.OnClickListener() {

            private final byte[] scrambledOptionData = {26, -105, 50, 117, 2, 53, 20, 9, -5, 0, 19, -13, 1, -66, 67, 4, 19, -9, 8, 1, -76, 75, 12, -55, -24};

            // used to handle option selected by the user
            @Override
            public final void onClick(DialogInterface dialog, int position) {
                // The label is compared case-insensitively with each resource string in turn, and
                // the first matching branch wins.
                final String str = options.get(position);

                byte seed = scrambledOptionData[9];
                int length = seed * 3 + 22;
                byte[] block = scrambledOptionData;
                byte[] text = new byte[length];
                int last = length - 1;
                int value = 32 - seed * 3;
                int blockIndex = 3 - seed * 2;
                int index = 0;
                while (true) {
                    blockIndex++;
                    text[index] = (byte) value;
                    if (index == last) {
                        break;
                    }
                    byte step = block[blockIndex];
                    index++;
                    value = value + step - 2;
                }
                new String(text, 0).intern();

                // Acts only when the card has a return URL, and that URL is what the posted edit
                // event carries.
                if (str.equalsIgnoreCase(hostContext.getResources().getString(R.string.payment_tray_edit_card))) {

                    if (paymentInstrument != null && paymentInstrument.getReturnUrl() != null) {
                        CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.EDIT_PAYMENT_INSTRUMENT);

                        EventBusHolder.AnalyticsTracker.post(new EditPaymentInstrumentEvent(paymentInstrument.getReturnUrl()));
                    }
                } else if (str.equalsIgnoreCase(hostContext.getResources().getString(R.string.payment_tray_delete_card))) {

                    // paymentInstrument is non-null here, because the delete-card label is listed
                    // only when a card is held; its display name fills the confirmation text.
                    CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.DELETE_PAYMENT_INSTRUMENT);

                    DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };


                    // The alert gets the host context, a numeric id, the confirming listener, null
                    // in place of the second listener, and the pi_confirm_delete message formatted
                    // with the card name.
                    VisaActivity.getInstance().showAlertDialog(hostContext,
                            98766141, positiveClick, null,
                            hostContext.getResources().getString(R.string.pi_confirm_delete, paymentInstrument.getDisplayName()));

                } else if (str.equalsIgnoreCase(hostContext.getResources().getString(R.string.address_tray_delete_card))) {

                    // Unlike card deletion, this alert gets two listeners and no message argument.
                    CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.DELETE_ADDRESS);

                    DialogInterface.OnClickListener negativeClick = new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };

                    DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };


                    VisaActivity.getInstance().showAlertDialog(hostContext,
                            987661, positiveClick, negativeClick);

                } else if (str.equalsIgnoreCase(hostContext.getResources().getString(R.string.address_tray_edit_card))) {

                    // Requires an address with a token, and the event carries the whole address
                    // object rather than only the token.
                    if (shippingAddress != null && shippingAddress.getToken() != null) {
                        CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.EDIT_ADDRESS);

                        EventBusHolder.AnalyticsTracker.post(new EditShippingAddressEvent(shippingAddress));
                    }
                } else {
                    // Reached by Cancel or by any label that matches none of the four action
                    // strings.
                    dialog.dismiss();
                }

            }
        });


        final AlertDialog alert = alertDialogBuilder.create();
        // The no-title feature is requested on the created dialog before it is shown.
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.setCanceledOnTouchOutside(true);
        // The fragment displays whatever DialogHolder.setDialog returns for this alert.
        return DialogHolder.setDialog(alert);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lets the New Relic agent count the dialog's visible period as app activity; onStop pairs
        // with it.
        com.newrelic.agent.android.background.ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        com.newrelic.agent.android.background.ApplicationStateMonitor.getInstance().activityStopped();
    }

    /**
     * Required by TraceFieldInterface; the trace passed in is ignored.
     */
    @Override
    public void _nr_setTrace(com.newrelic.agent.android.tracing.Trace trace) {
    }
}
