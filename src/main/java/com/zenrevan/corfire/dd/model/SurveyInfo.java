package com.zenrevan.corfire.dd.model;

/**
 * The customer survey the server offers: its status and the page to open.
 */
public class SurveyInfo {

    private String status;
    private String url;

    public SurveyInfo() {}

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
