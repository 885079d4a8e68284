package com.ralrelix.internal.rest.transport;

/**
 * The proximity server's URLs, built on the base URL given at initialisation. Each carries the
 * application's API key.
 */
public class RestTransport {
    private final String baseUrl;
    private final String apiKey;

    public RestTransport(String baseUrl, String apiKey) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        this.apiKey = apiKey;
    }

    public String getSightingsUrl() {
        return baseUrl + "/v1/sightings?apiKey=" + apiKey;
    }

    public String getResolveTransmittersUrl(String payload) {
        return baseUrl + "/v1/transmitters/" + payload + "?apiKey=" + apiKey;
    }

    public String getResolveTransmittersFallbackUrl(String payload) {
        return baseUrl + "/v1/transmitters/fallback/" + payload + "?apiKey=" + apiKey;
    }
}
