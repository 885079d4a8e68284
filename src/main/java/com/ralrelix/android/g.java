package com.ralrelix.android;

import android.app.Application;

import com.ralrelix.android.converter.JsonMessageConverter;
import com.ralrelix.internal.rest.UserAgentInterceptor;
import com.ralrelix.internal.rest.context.ContextUserAgentBuilder;
import com.ralrelix.internal.rest.transport.RestTransport;
import com.ralrelix.internal.storage.LocalDataStore;
import com.ralrelix.proximity.core.service.api.ProximityApi;

import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.web.client.RestTemplate;

import java.util.Collections;

/**
 * Initialises the SDK for an application and its API key: the server client (JSON bodies,
 * identifying headers, the key on each URL) is built and handed to the monitoring manager (j).
 * The server's base URL is the system property SERVER_PROPERTY, else DEFAULT_SERVER.
 */
public final class g {
    public static final String SERVER_PROPERTY = "com.ralrelix.server";
    static final String DEFAULT_SERVER = "https://proximity.example";

    private g() {
    }

    public static void a(Application application, String apiKey) {
        if (application == null || apiKey == null || apiKey.length() == 0) {
            throw new IllegalArgumentException("An application and an API key are needed");
        }
        RestTemplate restTemplate = new RestTemplate();
        ContextUserAgentBuilder userAgentBuilder = new ContextUserAgentBuilder(application, new LocalDataStore(application));
        restTemplate.setInterceptors(Collections.<ClientHttpRequestInterceptor>singletonList(new UserAgentInterceptor(userAgentBuilder)));
        RestTransport transport = new RestTransport(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER), apiKey);
        j.a().init(application, new ProximityApi(restTemplate, transport, new JsonMessageConverter()));
    }
}
