package com.zenrevan.corfire.dd.data.database;

/**
 * Holds one card's registration outcome: its id plus the result code and message, all starting as
 * empty strings. toString labels the fields with msz-prefixed names that differ from the field
 * names.
 */
public class RegisterPrepaidCardsResult {
	private String cardId = "";
	private String resultCode = "";
	private String resultMessage = "";

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String szCardId) {
		this.cardId = szCardId;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}	

	@Override
	public String toString() {
		return "RegisterPrepaidCardsResult [mszCardId=" + cardId + ", mszResultCode=" + resultCode + ", mszResultMessage=" + resultMessage + "]";
	}

}
