/*
 * Supplies prepaid-card lists grouped by state; LinkCardView builds its card list from the
 * available and linked ones.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import com.zenrevan.corfire.dd.model.PrepaidCardInfo;

import java.util.ArrayList;

public interface CardSource {

	ArrayList<PrepaidCardInfo> getAllCards();
	ArrayList<PrepaidCardInfo> getLinkedCards();
	ArrayList<PrepaidCardInfo> getAvailableCards();
	ArrayList<PrepaidCardInfo> getSelectedCards();
	ArrayList<PrepaidCardInfo> getPendingCards();
}
