package com.zenrevan.corfire.mframework.facebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.Arrays;

/**
 * One Facebook session per application id: signs in with the given permissions and shows the
 * feed dialog, reporting each outcome to a FacebookListener.
 */
public class FacebookHelper
{
	private static Logger logger = new Logger(FacebookHelper.class.getSimpleName());

	private static FacebookHelper instance = null;

	private final String appId;

	private FacebookHelper(String appId)
	{
		this.appId = appId;
	}

	/**
	 * The helper for this application id; a different id than the last one starts a new helper
	 * whose session is not signed in.
	 */
	public static synchronized FacebookHelper getInstance(String appId)
	{
		if (instance == null || (instance.appId == null ? appId != null : !instance.appId.equals(appId)))
		{
			instance = new FacebookHelper(appId);
		}
		return instance;
	}

	/** The signed-in session's token, or null while no session of this id is open. */
	public String getAccessToken()
	{
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened())
		{
			return session.getAccessToken();
		}
		return null;
	}

	/** Opens a session of this application id with the permissions and reports how it ended. */
	public void authorize(Activity activity, String[] permissions, final FacebookListener listener)
	{
		Session session = new Session.Builder(activity).setApplicationId(appId).build();
		Session.setActiveSession(session);
		session.openForRead(new Session.OpenRequest(activity).setPermissions(Arrays.asList(permissions)).setCallback(new Session.StatusCallback()
		{
			@Override
			public void call(Session session, SessionState state, Exception exception)
			{
				logger.debug("authorize: " + state);
				if (session.isOpened())
				{
					listener.onComplete(new Bundle());
				}
				else if (exception instanceof FacebookOperationCanceledException)
				{
					listener.onCancel();
				}
				else if (exception != null)
				{
					listener.onError(exception);
				}
			}
		}));
	}

	/** Shows the feed dialog ("feed" is the only action) with the post parameters. */
	public Dialog dialog(Context context, String action, Bundle params, final FacebookListener listener)
	{
		logger.debug("dialog: " + action);
		WebDialog feedDialog = new WebDialog.FeedDialogBuilder(context, Session.getActiveSession(), params)
				.setOnCompleteListener(new WebDialog.OnCompleteListener()
				{
					@Override
					public void onComplete(Bundle values, FacebookException error)
					{
						if (error == null)
						{
							listener.onComplete(values);
						}
						else if (error instanceof FacebookOperationCanceledException)
						{
							listener.onCancel();
						}
						else
						{
							listener.onError(error);
						}
					}
				}).build();
		feedDialog.show();
		return feedDialog;
	}
}
