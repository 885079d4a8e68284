package com.zenrevan.corfire.mframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.zenrevan.corfire.mframework.device.ClientProfile;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application named in the manifest is created and its onCreate runs to the end. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationContextTest {

    @BeforeClass
    public static void pointAtNoServer() {
        // Downloads that onCreate requests go to a closed local port instead of the real servers.
        System.setProperty("corfire.baseUrl", "http://127.0.0.1:9/mgw");
    }

    @Test
    public void onCreateSetsUpSettingsDatabaseLocaleAndCookies() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationContext);
        assertTrue(ApplicationContext.isReady());
        assertTrue(ApplicationContext.userAgent.startsWith("Android|"));

        // The first start stores the device language and the app language in the database.
        ClientProfile stored = ClientProfile.loadFromDatabase(ApplicationContext.getDbHelper().getReadableDatabase());
        assertEquals("en", stored.getDeviceLocale());
        assertEquals("en", stored.getLocale());
        assertEquals("en", ApplicationContext.getAppLanguage());
        assertEquals("", ApplicationContext.getProfileId());

        // Cookies the server sets are sent back on the next request to the same URL.
        URL url = new URL("http://127.0.0.1:9/mgw/checkIn");
        CookieManager.getInstance().setCookie(url.toString(), "session=abc");
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        ApplicationContext.attachCookies(conn);
        assertEquals("session=abc", conn.getRequestProperty("Cookie"));
    }
}
