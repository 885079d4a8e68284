/*
 * Sends an empty logout request and, when the server answers with code 100, wipes the user's local
 * data. getDocument produces only the root element. parseResponse calls clearLocalSession on
 * success and otherwise keeps the server message. clearLocalSession deletes stored card orders,
 * card info, giftee and loyalty records, clears the settings database and the pin, removes two
 * stored token entries from preferences, and resets application state while keeping the current
 * language.
 */
package com.zenrevan.corfire.dd.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.PinManager;
import com.zenrevan.corfire.dd.model.GifteeDatabase;
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.dd.model.PrepaidCardOrder;
import com.zenrevan.corfire.dd.data.database.LoyaltyCertificate;
import com.zenrevan.corfire.dd.data.database.LoyaltyOfferInfo;
import com.zenrevan.corfire.dd.data.database.ProfileInfo;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.exception.FrameworkException;
import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.RequestConfig;
import com.zenrevan.corfire.mframework.logging.XmlRequestBuilder;

import java.util.Locale;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * @description : User Logout 요청 및 결과 처리
 */
public class LogoutRequest extends BaseJob {

	public static final long TIMEOUT_MS = 1000 *  5;		// 5 seconds
	public static final int  REQUEST_TYPE = 12;
	private static final String RESPONSE_ROOT = "/userLogoutRs/";
	private static Logger LOG = new Logger(LogoutRequest.class.getSimpleName());

	/**
	 * The parent set through setParent, returned by getInnerJob.
	 */
	private Job listener;
	private String errorMessage;

	@Override
	public int getType() {
		return REQUEST_TYPE;
	}

	@Override
	public void setParent(Job listener) {
		this.listener = listener;
	}

	@Override
	public String getPath() {
		return "/userLogout";
	}


	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		// The request body is only the empty userLogoutRq element; no fields are added.
		Document doc = XmlRequestBuilder.getInstance().createDocument();

		Element rq = doc.createElement("userLogoutRq");
		doc.appendChild(rq);

		return doc;
	}

	@Override
	public Job getDelegate() {
		return null;
	}

	@Override
	public Job getInnerJob() {
		return listener;
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	@Override
	public int parseResponse(Document result) throws WrappedException {
		String responseCode = null;

		try {
			if (result != null) {

				RequestConfig config = getRequestConfig();

				// 공통 응답코드 추출
				Node codeNode = config.selectNode(result, RESPONSE_ROOT + "result/code");
				responseCode = codeNode.getTextContent();
				LOG.debug("code = " + responseCode);

				// Local data is cleared only after the server confirms with "100". On any other
				// code, nothing local is deleted.
				if (!TextUtils.isEmpty(responseCode) && responseCode.equals(String.valueOf(100))) {

					clearLocalSession();

				} else {
					Node messageNode = config.selectNode(result, RESPONSE_ROOT + "result/message");
					if (messageNode != null) {
						errorMessage = messageNode.getTextContent();
					}
				}

			}

			return Integer.valueOf(responseCode);

		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
	}

	@Override
	public Object getPayload() {
		return null;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Opens the app's private preference file, whose name comes from a string resource. Because it
	 * is static, other code can reach the same file with any Context.
	 */
	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(context.getString(R.string.pref_file_dd_app), Context.MODE_PRIVATE);
	}

	/**
	 * Public and free of any server call, so it can also be used outside parseResponse. The steps
	 * run in a fixed sequence that ends by marking the settings inactive.
	 */
	public void clearLocalSession(){


		PrepaidCardOrder cardOrder = new PrepaidCardOrder();
		cardOrder.deleteAll(ApplicationContext.getDbHelper().getWritableDatabase());

		PrepaidCardInfo cardInfo = new PrepaidCardInfo();
		cardInfo.deleteAll(ApplicationContext.getDbHelper().getWritableDatabase());
        GifteeDatabase gifteeDatabase = new GifteeDatabase(ApplicationContext.getAppContext());
        gifteeDatabase.deleteAll();

		if(ApplicationContext.getSettings().getSessionId() != null) {
		}

		// The language is captured before the settings are cleared and the state is reset, then
		// reapplied through updateLocale, so the display language survives logout. ProfileInfo
		// defaults are saved only after the clearing.
		String currentLanguage = ApplicationContext.getAppLanguage();
        ApplicationContext.getSettings().clearDatabase(ApplicationContext.getDbHelper().getWritableDatabase());
		ApplicationContext.resetState();
		ProfileInfo.saveDefaults();
		Locale locale = new Locale(currentLanguage);
		ApplicationContext.updateLocale(locale);

		// clear pin
		PinManager pinManager = new PinManager(ApplicationContext.getAppContext());
		pinManager.clearPin();

        // clear stored tw access token / secret
        ApplicationContext.setListener(null);
        SharedPreferences.Editor editor = LogoutRequest.getPreferences(ApplicationContext.getAppContext()).edit();
        editor.remove(ApplicationContext.getAppContext().getString(R.string.pref_key_tw_access_token));
        editor.remove(ApplicationContext.getAppContext().getString(R.string.pref_key_tw_access_secret));
        editor.commit();


        // clear loyalty db
        LoyaltyOfferInfo loyaltyOfferInfo = new LoyaltyOfferInfo();
        loyaltyOfferInfo.deleteAll(ApplicationContext.getDbHelper().getWritableDatabase());

        LoyaltyCertificate loyaltyCertificate = new LoyaltyCertificate();
        loyaltyCertificate.deleteAll(ApplicationContext.getDbHelper().getWritableDatabase());

		// Marking the settings inactive comes last, after every table and preference has been
		// cleared.
		ApplicationContext.getSettings().setActive(false);

	}
}
