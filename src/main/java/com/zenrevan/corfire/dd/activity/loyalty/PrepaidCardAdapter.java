/*
 * Renders prepaid cards as list rows and, in selectable mode, tracks a check state for each row.
 * The constructor builds a Boolean list parallel to the items, seeded from each card's
 * registration status. Check box changes write into that list, recount the checked entries for the
 * listener, and redraw the list. getCheckedCards and getUncheckedCards read the same list to split
 * the items. Row images come from the card itself, or for unregistered and other-account cards
 * from the matching card in the held-card list.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.image.ImageManager;
import com.zenrevan.corfire.mframework.logging.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class PrepaidCardAdapter extends ArrayAdapter<PrepaidCardInfo> {
    /**
     * Receives the total number of checked positions after each user toggle, not just the change.
     */
    public interface CheckCountListener {
        public void onCheckedCountChanged(int count);
    }

    /**
     * Holds one entry per item, in the order of the constructor's list. It stays null when
     * selectable is false, so getCheckedCards and getUncheckedCards need a selectable adapter.
     */
    private ArrayList<Boolean> checkedStates;
    private CheckCountListener checkListener;
    private boolean selectable;
    private ImageManager imageLoader;
    /**
     * Searched by card id in getView to find an image id for unregistered or other-account cards.
     * The constructor replaces this empty list with the caller's list reference.
     */
    private ArrayList<PrepaidCardInfo> allCards = new ArrayList<PrepaidCardInfo>();

    public PrepaidCardAdapter(Context context, int itemLayoutResource, List<PrepaidCardInfo> objects, ArrayList<PrepaidCardInfo> holdedCards, ImageManager loader, boolean selectable, CheckCountListener listener) {
        super(context, itemLayoutResource, objects);

        this.selectable = selectable;
        this.imageLoader = loader;

        this.checkListener = listener;

        // Cards registered to another account start unchecked and every other status starts
        // checked; for statuses [REGISTERED, REGISTERED_BY_OTHER, UNREGISTERED] the states are
        // [true, false, true].
        if(selectable) {
            checkedStates = new ArrayList<Boolean>();
            for(PrepaidCardInfo card : objects) {
                if(card.getRegStatus().equals("REGISTERED_BY_OTHER")) { // 타사 등록카드
                    checkedStates.add(false);
                } else if(card.getRegStatus().equals("UNREGISTERED")) {
                    checkedStates.add(true);
                } else {
                    checkedStates.add(true);
                }
            }
        }

        this.allCards = holdedCards;
    }

    public ArrayList<PrepaidCardInfo> getCheckedCards() {
        ArrayList<PrepaidCardInfo> checkedCards = new ArrayList<PrepaidCardInfo>();

        // Index i in the states list matches getItem(i) only while the adapter's items keep the
        // order and count they had at construction.
        for(int i=0; i<checkedStates.size(); i++) {
            if(checkedStates.get(i)) {
                checkedCards.add(this.getItem(i));
            }
        }

        return checkedCards;
    }

    public ArrayList<PrepaidCardInfo> getUncheckedCards() {
        ArrayList<PrepaidCardInfo> uncheckedCards = new ArrayList<PrepaidCardInfo>();

        for(int i=0; i<checkedStates.size(); i++) {
            if(checkedStates.get(i) == false) {
                uncheckedCards.add(this.getItem(i));
            }
        }

        return uncheckedCards;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PrepaidCardInfo info = getItem(position);
        
        if(null != info) {
            View v = convertView;
            
            ViewHolder holder;
            if(v == null) {
                holder = new ViewHolder();

                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if(selectable) {
                    v = vi.inflate(R.layout.ly_list_prepaid_card, null);
                    holder.checkBox = (CheckBox) v.findViewById(R.id.id_check_prepaidcard);
                    // The position goes on the check box tag because the listener is created once
                    // per inflated row, while recycled rows show other positions; the tag is
                    // refreshed for reused rows further down.
                    holder.checkBox.setTag(position);
                    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Reads the tag at event time, so it gets the position the row
                            // currently shows, not the one it was inflated for.
                            int position = ((Integer) buttonView.getTag()).intValue();
                            checkedStates.set(position, isChecked);

                            if(checkListener != null) {
                                // The count comes from a full scan of all states, so the listener
                                // always gets an absolute total.
                                int count = 0;
                                for(int i=0; i<checkedStates.size(); i++) {
                                    if(checkedStates.get(i) == true) {
                                        count++;
                                    }
                                }

                                checkListener.onCheckedCountChanged(count);

                                // Redraws the list so the removed label of each row follows the
                                // new state; this only happens when a listener was given.
                                PrepaidCardAdapter.this.notifyDataSetChanged();
                            }
                        }
                    });
                }
                else {
                    v = vi.inflate(R.layout.ly_list_prepaid_card_nocheck, null);
                }

                holder.position = position;

                holder.cardImage = (ImageView) v.findViewById(R.id.image_card);
                holder.disabledOverlay = (ImageView) v.findViewById(R.id.image_disabled_overlay);
                holder.balanceText = (TextView) v.findViewById(R.id.txt_balance);
                holder.cardNumberText = (TextView) v.findViewById(R.id.txt_card_number);
                holder.starText = (TextView) v.findViewById(R.id.txt_list_star);
                holder.removedText = (TextView) v.findViewById(R.id.txt_card_removed);

                // Keeps the holder on the row so a recycled view skips the inflate and lookups.
                // The selectable flag is fixed for the adapter, so a reused row always has the
                // layout this branch expects.
                v.setTag(holder);
            }
            else {
                holder = (ViewHolder)v.getTag();
                holder.position = position;
                if(selectable) {
                    holder.checkBox.setTag(position);
                }
            }
            
            // refresh convert view

            String balance = DateUtils.formatCurrency(info.getBalance());
            holder.balanceText.setText(balance);

            String cardNumber = info.getPan();
            holder.cardNumberText.setText(DateUtils.maskNumber(cardNumber, "-", DateUtils.MaskType.MASK_SVA_CARD_NUMBER));
            Resources res = getContext().getResources();
            // REGISTERED_BY_OTHER rows get light gray text, no star and the disabled overlay.
            // UNREGISTERED rows get dark text with no star. Any other status gets dark text and
            // the star.
            if ( info.getRegStatus().equals("REGISTERED_BY_OTHER") ) {
                holder.balanceText.setTextColor(res.getColor(R.color.lightgray));
                holder.cardNumberText.setTextColor(res.getColor(R.color.lightgray));
                holder.starText.setVisibility(View.GONE);

                holder.disabledOverlay.setVisibility(View.VISIBLE);
            } else if ( info.getRegStatus().equals("UNREGISTERED") ) {
                holder.balanceText.setTextColor(res.getColor(R.color.darkgray));
                holder.cardNumberText.setTextColor(res.getColor(R.color.darkgray));
                holder.starText.setVisibility(View.GONE);

                holder.disabledOverlay.setVisibility(View.GONE);
            } else {
                holder.balanceText.setTextColor(res.getColor(R.color.darkgray));
                holder.cardNumberText.setTextColor(res.getColor(R.color.darkgray));
                holder.starText.setVisibility(View.VISIBLE);

                holder.disabledOverlay.setVisibility(View.GONE);
            }

            // Only UNREGISTERED cards have an enabled check box, so the user can toggle only
            // those. The other cards keep the state seeded in the constructor.
            if(selectable) {
                boolean checked = checkedStates.get(position);
                holder.checkBox.setChecked(checked);
                if ( info.getRegStatus().equals("UNREGISTERED") ) {
                    holder.checkBox.setEnabled(true);
                } else if ( info.getRegStatus().equals("REGISTERED_BY_OTHER") ) {
                    holder.checkBox.setEnabled(false);
                } else {
                    holder.checkBox.setEnabled(false);
                }
                // The removed label shows for unchecked rows; without a check box it is always
                // shown.
                if(checked) {
                    holder.removedText.setVisibility(View.INVISIBLE);
                }
                else {
                    holder.removedText.setVisibility(View.VISIBLE);
                }
            }
            else {
                holder.removedText.setVisibility(View.VISIBLE);
            }

            String imageUrl = "";

            // The URL is the client id, then "/download/prepaidcard/", then the image id, then
            // "_thumb_android.png". For an image id "A1" it ends in
            // "/download/prepaidcard/A1_thumb_android.png". If no held card shares the card id,
            // the URL stays empty.
            if ( info.getRegStatus().equals("UNREGISTERED") || info.getRegStatus().equals("REGISTERED_BY_OTHER") ) {
                // 보유 카드 목록에서 같은 카드의 이미지를 찾는다.
                for ( int i=0; i<allCards.size(); i++ ) {
                    if ( allCards.get(i).getCardId().equals(info.getCardId()) ) {
                        imageUrl = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/" + allCards.get(i).getImageId() + "_thumb_android.png";
                        break;
                    }
                }
            } else {
                imageUrl = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/" + info.getImageId() + "_thumb_android.png";
            }

            // Stores the requested URL on the image view before the load starts.
            holder.cardImage.setTag(imageUrl);
            // A load error is only printed, and the row is returned without its image.
            try {
                imageLoader.loadImage(imageUrl, holder.cardImage);
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            return v;
        }
        else {
            // A null item falls back to the default row of the base adapter.
            return super.getView(position, convertView, parent);
        }
    }
    
    /**
     * Caches the child views of a row so each bind only sets values.
     */
    private static class ViewHolder {
        int position;
        ImageView cardImage;
        TextView balanceText;
        TextView starText;
        TextView cardNumberText;
        TextView removedText;
        ImageView disabledOverlay;
        CheckBox checkBox;
    }
}
