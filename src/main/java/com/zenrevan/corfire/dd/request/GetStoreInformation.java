/*
 * Searches for stores around a location through "/getStoreInformation". setRequest must supply a
 * StoreSearchCondition before getDocument runs, and getDocument copies its city, state, zip,
 * address, coordinates and radius into a getStoreInformationRq document. On result code 100,
 * parseResponse records the search coordinates the server used and saves them through
 * LocationHelper. It then turns each store element into a Bundle of name/value strings and passes
 * the list to the shared StoreListFilter instance as well as through getPayload. On any other code
 * it keeps the server message for getErrorMessage.
 */
package com.zenrevan.corfire.dd.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenrevan.corfire.dd.common.StoreListFilter;
import com.zenrevan.corfire.dd.model.StoreSearchCondition;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.exception.FrameworkException;
import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.logging.LocationHelper;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.RequestConfig;
import com.zenrevan.corfire.mframework.logging.XmlRequestBuilder;

import java.util.ArrayList;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetStoreInformation extends BaseJob {

    public static final int REQUEST_ID = 2;
    public static final long TIMEOUT_MILLIS = 5000L;
    private static Logger LOG = new Logger(GetStoreInformation.class.getSimpleName());
    public static final int REQUEST_ID_SEARCH = 1;
    public static final int REQUEST_ID_PAGE = 2;

    private Job callback;
    /**
     * Null until a successful response is parsed, and rebuilt from scratch on each success.
     */
    private ArrayList<Bundle> stores;
    private String errorMessage;
    private StoreSearchCondition request;

    /**
     * Filled from the response rather than the request, so after parsing they hold the coordinates
     * the server searched around.
     */
    private String searchLat = null;
    private String searchLon = null;

    @Override
    public int parseResponse(Document document) throws WrappedException {
        String resultCode = null;
        try {
            if( document != null ) {
                RequestConfig config = this.getRequestConfig();
                resultCode = config.selectNode(document, "/getStoreInformationRs/result/code").getTextContent();

                if( !TextUtils.isEmpty(resultCode) && resultCode.equals(String.valueOf(100)) ) {
                    stores = new ArrayList<Bundle>();

                    Node searchLatNode = config.selectNode(document, "/getStoreInformationRs/searchLat");
                    searchLat = searchLatNode.getTextContent();
                    Node searchLonNode = config.selectNode(document, "/getStoreInformationRs/searchLon");
                    searchLon = searchLonNode.getTextContent();

                    Node totalNode = config.selectNode(document, "/getStoreInformationRs/totalStores");
                    // The loop bound comes from this declared count, not from
                    // storeList.getLength().
                    int total = Integer.valueOf(totalNode.getTextContent());

                    LOG.debug("searchLat = "+searchLat);
                    LOG.debug("searchLon = "+searchLon);

                    // Saves the coordinates through the application context before the stores are
                    // read, so they are stored even if building the bundles stops partway.
                    LocationHelper.saveSearchLocation(ApplicationContext.getAppContext(), searchLat, searchLon);

                    NodeList storeList = config.selectNodes(document, "/getStoreInformationRs/storeList/store");
                    for(int i=0; i<total; i++) {

                        Node store = storeList.item(i);
                        Node children = store.getFirstChild();

                        Bundle information = new Bundle();
                        // Walks every direct child of the store node. Each node name becomes a
                        // Bundle key holding that node's text, so a repeated child name keeps only
                        // its last value.
                        do {
                            String name = children.getNodeName();
                            String value = children.getTextContent();

                            if( !TextUtils.isEmpty(name) ) {
                                information.putString(name, value);
                            }

                            children = children.getNextSibling();
                        }
                        while( children != null );

                        // Index i equals the current list size on each pass, so this appends and
                        // keeps the server's store order.
                        stores.add(i, information);
                    }

                    // Hands the same list object that getPayload returns to the shared filter.
                    StoreListFilter.getInstance().setStoreBundles(stores);
                }
                else {
                    Node error = config.selectNode(document, "/getStoreInformationRs/result/message");
                    errorMessage = error.getTextContent();
                }
            }

        } catch (XPathExpressionException e) {
            throw new WrappedException(e);
        }

        return Integer.valueOf(resultCode);
    }

    public void setRequest(StoreSearchCondition request) {
        this.request = request;
    }

    @Override
    public void setParent(Job job) {
        this.callback = job;
    }

    @Override
    public Job getDelegate() {
        return null;
    }

    @Override
    public Job getInnerJob() {
        return callback;
    }

    @Override
    public int getType() {
        return REQUEST_ID;
    }

    @Override
    public String getPath() {
        return "/getStoreInformation";
    }

    /**
     * Returns true only while no more than 5000 ms have passed since the stored last card sync
     * time. With a sync at 10,000 and now 14,000, the difference of 4000 gives true; now 16,000
     * gives 6000 and false; a difference of exactly 5000 still gives true.
     */
    @Override
    public boolean isReady() {

        long current = System.currentTimeMillis();
        long checked = ApplicationContext.getSettings().getLastCardSync();
        long diff = current - checked;

        if( diff > 5000L ) {
            LOG.debug("Card need to be sync");
            return false;
        }
        else {
            LOG.debug("Card don't need to be sync");
            return true;
        }

    }

    /**
     * setRequest must have been called first, since every field is read from that condition.
     */
    @Override
    public Document getDocument() throws FrameworkException {
        XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
        Document document = builder.newDocument();

        Element rootElement = document.createElement("getStoreInformationRq");
        document.appendChild(rootElement);

        rootElement.appendChild(builder.createTextElement(document, "city", request.getCity()));
        rootElement.appendChild(builder.createTextElement(document, "state", request.getState()));
        rootElement.appendChild(builder.createTextElement(document, "zip", request.getZip()));
        rootElement.appendChild(builder.createTextElement(document, "fullAddress", request.getFullAddress()));
        rootElement.appendChild(builder.createTextElement(document, "lat", request.getLat()));
        rootElement.appendChild(builder.createTextElement(document, "lon", request.getLon()));
        rootElement.appendChild(builder.createTextElement(document, "radius", request.getRadius()));

        return document;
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
        return stores;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    public String getSearchLat() {
        return searchLat;
    }

    public String getSearchLon() {
        return searchLon;
    }
}
