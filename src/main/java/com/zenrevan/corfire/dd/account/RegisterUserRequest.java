/*
 * Sends a new user's account details to the /registerUser2 service and handles its reply. A caller
 * sets the fields through the setters, then getDocument writes each field as a child of
 * registerUser2Rq, logging every value except the password. parseResponse reads result/code. On
 * "100" it stores the username into the application settings and reloads them; otherwise it keeps
 * result/message for getErrorMessage. setParent stores a job that getInnerJob returns, and
 * getPayload carries no data.
 */
package com.zenrevan.corfire.dd.account;

import android.text.TextUtils;

import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.exception.FrameworkException;
import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.RequestConfig;
import com.zenrevan.corfire.mframework.logging.XmlRequestBuilder;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Uses web service registerUser2
 */
public class RegisterUserRequest extends BaseJob {

    /**
     * XPath prefix of the response elements.
     */
    private static final String PATH_PREFIX = "/registerUser2Rs/";

    public static final long TIMEOUT_MS = 5000l;

    public static final int REQUEST_TYPE = 201;

    private static Logger LOG = new Logger(RegisterUserRequest.class.getSimpleName());

    // Parameters
    private String username;
    /**
     * Written into the request body as given; only its log line is masked.
     */
    private String password;
    private String firstName;
    private String lastName;
    private String dateOfBirth;
    private String address1;
    private String address2;
    private String state;
    private String city;
    private String zip;
    private String country;
    private String mobileOptIn;
    private String emailOptIn;
    private String loyaltyOptIn;
    /**
     * Job passed to setParent and handed back by getInnerJob.
     */
    private Job listener;
    private String errorMessage;

    /**
     * Constructor
     */
    public RegisterUserRequest() {
        this.emailOptIn = "Y";
        // mobileOptIn and loyaltyOptIn have no setter in this class, so every request sends "N"
        // for both.
        this.mobileOptIn = "N";
        this.loyaltyOptIn = "N";
    }

    @Override
    public int getType() {
        return RegisterUserRequest.REQUEST_TYPE;
    }

    @Override
    public int parseResponse(Document response) throws WrappedException {
        Integer responseCode = null;
        String code = null;
        try {
            if (response != null) {
                RequestConfig config = getRequestConfig();
                code = config.evaluateNode(response, PATH_PREFIX + "result/code").getTextContent();
                LOG.debug("code = " + code);

                // Only the exact text "100" counts as success. A reply code of "0100" skips the
                // settings update yet still returns 100 from Integer.valueOf below.
                if (!TextUtils.isEmpty(code) && code.equals(String.valueOf(100))) {
                    // On success the registered username becomes the stored user name. Settings are
                    // reloaded so later requests read the new value. The password is not stored
                    // here.
                    ApplicationContext.getSettings().setUserName(this.username);
                    ApplicationContext.reloadSettings();

                } else {
                    // The message is optional. When it is absent, errorMessage keeps any value
                    // from an earlier parse.
                    Node error = config.evaluateNode(response, PATH_PREFIX + "result/message");
                    if (error != null) {
                        String message = error.getTextContent();
                        errorMessage = message;
                    }
                }
            }

            // A null response leaves code null, and Integer.valueOf(null) throws
            // NumberFormatException, reported as a WrappedException. A non-numeric code such as
            // "ERR" fails the same way. Otherwise the parsed code is returned, so "210" gives 210.
            responseCode = Integer.valueOf(code);
        } catch (XPathExpressionException e) {
            throw new WrappedException(e);
        } catch (NumberFormatException e) {
            throw new WrappedException(e);
        }

        return responseCode.intValue();
    }

    @Override
    public void setParent(Job parent) {
        listener = parent;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setEmailOptIn(String emailOptIn) {
        this.emailOptIn = emailOptIn;
    }

    @Override
    public String getPath() {
        return "/registerUser2";
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public Document getDocument() throws FrameworkException {
        // Create the request XML body
        XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
        Document document = builder.newDocument();
        Element requestElem = document.createElement("registerUser2Rq");
        document.appendChild(requestElem);

        LOG.debug("username = " + username);
        // Elements are appended in this fixed order, from username first to loyaltyOptIn last. Any
        // field never set is passed to createTextElement as null.
        requestElem.appendChild(builder.createTextElement(document, "username", this.username));

        LOG.debug("password = [hidden]");
        // The real password goes into the body; only the log line hides it.
        requestElem.appendChild(builder.createTextElement(document, "password", this.password));

        LOG.debug("firstName = " + firstName);
        requestElem.appendChild(builder.createTextElement(document, "firstName", this.firstName));

        LOG.debug("lastName = " + lastName);
        requestElem.appendChild(builder.createTextElement(document, "lastName", this.lastName));

        LOG.debug("dateOfBirth = " + dateOfBirth);
        requestElem.appendChild(builder.createTextElement(document, "dateOfBirth", this.dateOfBirth));

        LOG.debug("state = " + state);
        requestElem.appendChild(builder.createTextElement(document, "state", this.state));

        LOG.debug("city = " + city);
        requestElem.appendChild(builder.createTextElement(document, "city", this.city));

        LOG.debug("address1 = " + address1);
        requestElem.appendChild(builder.createTextElement(document, "address1", this.address1));

        LOG.debug("address2 = " + address2);
        requestElem.appendChild(builder.createTextElement(document, "address2", this.address2));

        LOG.debug("zip = " + zip);
        requestElem.appendChild(builder.createTextElement(document, "zip", this.zip));

        LOG.debug("emailOptIn = " + emailOptIn);
        // Sends whatever emailOptIn holds: "Y" from the constructor unless setEmailOptIn changed it.
        requestElem.appendChild(builder.createTextElement(document, "emailOptIn", this.emailOptIn));

        LOG.debug("mobileOptIn = " + mobileOptIn);
        requestElem.appendChild(builder.createTextElement(document, "mobileOptIn", this.mobileOptIn));

        LOG.debug("loyaltyOptIn = " + loyaltyOptIn);
        requestElem.appendChild(builder.createTextElement(document, "loyaltyOptIn", this.loyaltyOptIn));

        return document;
    }

    @Override
    public Job getDelegate() {
        return null;
    }

    @Override
    public Job getInnerJob() {
        // Returns the job given to setParent, or null if setParent was never called.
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
    public Object getPayload() {
        // Carries no payload. Success shows only through the return code and the stored username.
        return null;
    }

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }
}
