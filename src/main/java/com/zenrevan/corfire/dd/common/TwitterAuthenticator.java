/*
 * Runs OAuth 1.0a sign-in with the signpost library in two steps. startRequestToken fetches a
 * request token on a worker thread and, through handler, opens a TwitterAuthDialog on the
 * authorization URL or shows a toast on failure. After the callback intent comes back,
 * handleCallback trades its verifier for an access token and stores the token, secret and
 * authorized flag that the getters return. The OAuth consumer and provider are static, so every
 * instance shares them and their token state.
 */
package com.zenrevan.corfire.dd.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenrevan.corfire.resources.R;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.exception.OAuthNotAuthorizedException;

public class TwitterAuthenticator {
    private final static boolean DEBUG = false;

    private final static String TAG = TwitterAuthenticator.class.getSimpleName();

    // The system property corfire.twitterBaseUrl, when set, stands for https://api.twitter.com.
    private final static String API_BASE_URL = System.getProperty("corfire.twitterBaseUrl", "https://api.twitter.com");
    /**
     * Endpoints given to DefaultOAuthProvider, all built on API_BASE_URL.
     */
    private final static String REQUEST_TOKEN_URL = API_BASE_URL + "/oauth/request_token";
    private final static String ACCESS_TOKEN_URL = API_BASE_URL + "/oauth/access_token";
    private final static String AUTHORIZE_URL = API_BASE_URL + "/oauth/authorize";

    /**
     * Created by the first constructor call and reused afterwards, so consumer keys passed to
     * later instances are ignored.
     */
    private static OAuthConsumer consumer = null;
    private static OAuthProvider provider = null;

    private Activity activity;
    private String callbackUrl;

    private String  token,tokenSecret;
    private boolean authorized;

    private TwitterAuthDialog authDialog;

    /**
     * Throws when the key, secret or callback is null or empty; activity is not checked.
     */
    public TwitterAuthenticator(Activity activity, String consumerKey, String consumerSecret, String callback) {
        if (hasEmptyArgument(consumerKey, consumerSecret, callback)) {
            throw new RuntimeException("none of the parameters should be empty or null");
        }

        this.activity = activity;
        this.callbackUrl = callback;
        this.consumer = consumer == null ? new DefaultOAuthConsumer(consumerKey, consumerSecret) : consumer;
        this.provider = provider == null ? new DefaultOAuthProvider(REQUEST_TOKEN_URL, ACCESS_TOKEN_URL, AUTHORIZE_URL) : provider;
    }

    /**
     * Created while the instance is constructed, so it binds to that thread's Looper; the
     * constructor must run on a thread that has one, and dialogs open there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showDialog( (String) msg.obj);
        }
    };

    /**
     * A null URL becomes empty because TwitterAuthDialog calls replace on it.
     */
    private void showDialog(String url) {
        url = url == null ? "" : url;
        this.authDialog = new TwitterAuthDialog(activity, url, callbackUrl);
        authDialog.show();
    }

    private void onAuthResult(String token, String secret) {

    }

    /**
     * True when any argument is null or empty, and false when no arguments are given. Example: a
     * key, an empty secret and a callback give true.
     */
    private static boolean hasEmptyArgument(String... args) {
        if (args == null || args.length == 0) return false;

        for (String s : args) {
            if (s == null || s.length() == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns at once; retrieveRequestToken runs on a new thread and returns the authorization
     * URL, which becomes msg.obj and reaches handler.
     */
    public void startRequestToken() {
        new Thread(new Runnable() {
            // If token retrieval throws, obj stays null: no dialog is opened and an error is shown.
            Message msg = new Message();

            @Override
            public void run() {
                try {
                    msg.obj = provider.retrieveRequestToken(consumer, callbackUrl);

                } catch (OAuthMessageSignerException e) {
                    e.printStackTrace();
                } catch (OAuthNotAuthorizedException e) {
                    e.printStackTrace();
                } catch (OAuthExpectationFailedException e) {
                    e.printStackTrace();
                } catch (OAuthCommunicationException e) {
                    e.printStackTrace();
                } finally {
                    // finally also runs for unchecked exceptions, so the toast is posted then too.
                    if (msg.obj != null) {
                        handler.sendMessage(msg);
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, R.string.error_msg_no_response_server, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }

        }).start();
    }

    /**
     * Runs on the caller's thread and blocks it for the access-token exchange. Any of the caught
     * OAuth exceptions leaves token, tokenSecret and authorized unchanged.
     */
    public void handleCallback(Intent intent) {
        String verifier = "";
        Uri uri = intent.getData();
        // An intent that does not match the callback is ignored.
        if (uri != null && uri.toString().startsWith(callbackUrl)) {
            // An empty or missing oauth_verifier ends the call without contacting the provider.
            verifier = uri.getQueryParameter(oauth.signpost.OAuth.OAUTH_VERIFIER);
            if(hasEmptyArgument(verifier)) {
                return;
            }
        } else {
            return;
        }

        try {
            provider.retrieveAccessToken(consumer, verifier);
        } catch (OAuthMessageSignerException e) {
            e.printStackTrace();
            return;
        } catch (OAuthNotAuthorizedException e) {
            e.printStackTrace();
            return;
        } catch (OAuthExpectationFailedException e) {
            e.printStackTrace();
            return;
        } catch (OAuthCommunicationException e) {
            e.printStackTrace();
            return;
        }

        token = consumer.getToken();
        tokenSecret = consumer.getTokenSecret();
        // The consumer now holds the access token; authorized is true only when both token and
        // secret are non-empty.
        authorized = !hasEmptyArgument(token, tokenSecret);
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public String getToken() {
        return token;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public Activity getActivity() {
        return activity;
    }
}
