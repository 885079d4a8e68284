/*
 * Shows the giftees stored in GifteeDatabase as a list and returns the one the user taps to the
 * calling screen. Each row's photo comes from the device contact with the same display name.
 * onCreate reads a promotion message extra, sets the title, then loads every giftee; if there are
 * none, a message text is shown and no adapter is attached. The adapter reads the shared
 * gifteeList field and keeps a weak reference to each row view it returns, so onDestroy can hand
 * them to ViewRecycler. Tapping a row puts the giftee's details and the promotion message into a
 * RESULT_OK intent and closes the screen.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.GifteeDatabase;
import com.zenrevan.corfire.dd.model.SharerDetails;
import com.zenrevan.corfire.dd.common.ClickActionListener;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.ViewRecycler;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GiftCardRecentGifteeListActivity extends BaseActivity implements
		ClickActionListener {
	private static Logger logger = new Logger(
			GiftCardRecentGifteeListActivity.class.getSimpleName());
	/**
	 * getView reads only _ID, which it takes as column 0, and DISPLAY_NAME from these columns, so
	 * _ID must stay first.
	 */
	static final String[] contactProjection = new String[] {
			ContactsContract.Contacts._ID,
			ContactsContract.Contacts.DISPLAY_NAME,
			ContactsContract.Contacts.STARRED,
			ContactsContract.Contacts.TIMES_CONTACTED,
			ContactsContract.Contacts.CONTACT_PRESENCE,
			ContactsContract.Contacts.PHOTO_ID,
			ContactsContract.Contacts.LOOKUP_KEY,
			ContactsContract.Contacts.HAS_PHONE_NUMBER, };

	private String promotionMessage;
	/**
	 * Starts empty so getCount works before loading; loadGifteeList replaces it with a cast of
	 * db.getAll(), which throws ClassCastException unless that list is an ArrayList.
	 */
	private ArrayList<SharerDetails> gifteeList = new ArrayList<SharerDetails>();
	private GifteeListAdapter adapter;
	static final class GifteeRecord {
		public String firstName;
		public String lastName;
		public String phoneNumber;
	}

	private final class GifteeListAdapter extends BaseAdapter {
		/**
		 * A view that has already been collected makes get() return null, and that null is passed
		 * to ViewRecycler as is.
		 */
		public void recycleViews() {
			for (WeakReference<View> x : recycledViews) {
				ViewRecycler.recycle(x.get());
			}

		}

		/**
		 * Gets one entry per getView call, including when a convertView is reused, so the same
		 * view can appear more than once; weak references stop this list from keeping rows alive.
		 */
		private List<WeakReference<View>> recycledViews = new ArrayList<WeakReference<View>>();

		@Override
		public int getCount() {
			return gifteeList.size();
		}

		@Override
		public Object getItem(int position) {
			return gifteeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;

			// A new row is inflated only when the ListView has none to reuse; attachToRoot is
			// false because the ListView adds the row itself.
			if (convertView == null) {
				v = getLayoutInflater().inflate(
						R.layout.giftcard_recent_giftee_list_item, parent,
						false);
			} else {
				v = convertView;
			}

			ImageView faceImage = (ImageView) v
					.findViewById(R.id.giftee_photo);
			TextView giftName = (TextView) v.findViewById(R.id.giftee_name);
			TextView giftPhoneNumber = (TextView) v.findViewById(R.id.giftee_phonenumber);

			SharerDetails item = gifteeList.get(position);

			giftName.setText(item.getDisplayName());
			item.getPhoneNumber();
			// The phone number is preferred; only a null number falls back to the email, so an
			// empty number is still formatted.
			if (item.getPhoneNumber() != null) {
				giftPhoneNumber.setText(formatPhoneNumber(item.getPhoneNumber()));
			}
			else
				giftPhoneNumber.setText(item.getEmail());

			// Look up the device contact with the same display name to show its photo
			Cursor cur = getContentResolver().query(
					ContactsContract.Contacts.CONTENT_URI, contactProjection,
					"display_name=?",
					new String[] { String.valueOf(item.getDisplayName()) }, null);
			// No contact has this display name, so the default face is shown.
			if (cur.getCount() == 0) 
				faceImage.setImageDrawable(getResources().getDrawable(R.drawable.image_mgifting_face_default));
			else {
				// This loop only logs each match and leaves the cursor past the last row, which is
				// why moveToFirst follows.
				while (cur.moveToNext()) {
					String name = cur.getString(cur
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

					logger.debug(" cursor is valid " + name);
				}

				cur.moveToFirst();
				// Column 0 is _ID; when several contacts share the name, the first row's contact
				// is used.
				long contactId = cur.getLong(0);
				Uri contactUri = ContentUris.withAppendedId(
						ContactsContract.Contacts.CONTENT_URI, contactId);
				// A null stream means the contact has no photo, and the default face is shown
				// instead.
				InputStream s = ContactsContract.Contacts
						.openContactPhotoInputStream(
								GiftCardRecentGifteeListActivity.this
										.getContentResolver(), contactUri);
				if (s == null)
					faceImage.setImageDrawable(getResources().getDrawable(R.drawable.image_mgifting_face_default));
				else 
					faceImage.setImageBitmap(BitmapFactoryInstrumentation.decodeStream(s));
			}
			// Closed on both branches, since every row opens a new query.
			cur.close();
			recycledViews.add(new WeakReference<View>(v));
			return v;
		}
	}

	// Formats a number as [+][rest]XXX-XXX-XXXX
	private String formatPhoneNumber(String phoneNumberInput) {
		String newNumber = "";
		String prefix = "";
		String temp = "";
		String temp2 = "";
		String temp3 = "";
		String temp4 = "";

		// A plus is kept only when it is the first character; characters are then counted as
		// given, spaces included.
		if (phoneNumberInput.indexOf("+") == 0) {
			prefix = "+";
			phoneNumberInput = phoneNumberInput.replaceFirst("\\+", "");
		}

		// The number is split from the right into the last 4, the 3 before them, the 3 before
		// those, and the rest. For example, "+15551234567" gives "+1555-123-4567", with no
		// separator after the leading rest. "123456" gives "-12-3456", and "1234" gives "--1234".
		if (phoneNumberInput.length() > 4) {
			temp4 = phoneNumberInput.substring(phoneNumberInput.length() - 4);
			if (phoneNumberInput.length() > 7) {
				temp3 = phoneNumberInput.substring(
						phoneNumberInput.length() - 7,
						phoneNumberInput.length() - 4);
				if (phoneNumberInput.length() > 10) {
					temp2 = phoneNumberInput.substring(
							phoneNumberInput.length() - 10,
							phoneNumberInput.length() - 7);
					temp = phoneNumberInput.substring(0,
							phoneNumberInput.length() - 10);
				} else {
					temp2 = phoneNumberInput.substring(0,
							phoneNumberInput.length() - 7);
				}
			} else {
				temp3 = phoneNumberInput.substring(0,
						phoneNumberInput.length() - 4);
			}
		} else {
			temp4 = phoneNumberInput;
		}
		// The logged form puts parentheses around the middle group, unlike the returned value.
		logger.debug(prefix + temp + "(" + temp2 + ")" + temp3 + "-" + temp4);
		newNumber = prefix + temp + temp2 + "-" + temp3 + "-" + temp4;
		return newNumber;
	}

	@Override
	public void onClickNegative(View v) {

	}

	@Override
	public void onClickNeutral(View v) {
		// Closes without calling setResult, so the caller gets no selection.
		closeScreen();
	}

	@Override
	protected boolean canHandle(JobResult event) {
		// Accepts every JobResult, and handleEvent then does nothing with it.
		return true;
	}

	@Override
	protected void handleEvent(JobResult event) {

	}

	@Override
	protected boolean isBackEnabled() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftcard_recent_giftee_list);
		// Null when the extra is absent; it is passed back unchanged in the result intent.
		promotionMessage = getIntent().getStringExtra("PROMOTION_MESSAGE");

		showTitle();
		setupViews();
		setupData();

		// Must run after setContentView, because it looks up the list and message views.
		loadGifteeList();
	}

	@Override
	public void onClickItem(View v, String lable) {
	}

	private void showTitle() {
		TextView screenTitle = ((TextView) findViewById(R.id.titleText));
		screenTitle.setVisibility(View.VISIBLE);
		screenTitle.setText(getString(R.string.giftcard_recentgifteelist_title));
	}

	private void setupViews() {
	}

	private void setupData() {
	}

	
	private void loadGifteeList() {

		GifteeDatabase db = new GifteeDatabase(this);
		ListView listView = (ListView) findViewById(R.id.recent_list_view);
		gifteeList = (ArrayList<SharerDetails>) db.getAll();

		// With no giftees, adapter stays null, which onDestroy checks before recycling.
		if (gifteeList.size() == 0 ){
			TextView textView = (TextView) findViewById(R.id.list_result);
			textView.setText(getString(R.string.giftcard_recentgifteelist_text_01));
			textView.setVisibility(View.VISIBLE);
		} else {
			adapter = new GifteeListAdapter();
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {

			Intent intent = new Intent();

			// The display name is sent as the first name; the extra keys must match the receiver's
			// exactly as spelled.
			String firstName = gifteeList.get(position).getDisplayName();
			String lastName = gifteeList.get(position).getLastName();
			intent.putExtra("SelectedFisrtName", firstName);
			intent.putExtra("SelectedLastName",lastName);
			intent.putExtra("PhoneNumer",
					gifteeList.get(position).getPhoneNumber());
			intent.putExtra("Email",
					gifteeList.get(position).getEmail());
			intent.putExtra("PROMOTION_MESSAGE",promotionMessage);

			logger.debug("position" + position);
			logger.debug("myGifteeListmyGiftee Name:"
					+ gifteeList.get(position).getDisplayName()
					+ gifteeList.get(position).getPhoneNumber()
					+ gifteeList.get(position).getEmail());
			// The result is set before closeScreen, so the caller receives it when this screen
			// finishes.
			setResult(RESULT_OK, intent);
			closeScreen();
		}
	};

	@Override
	public void onDestroy() {
		// Null when the list was empty and no adapter was created.
		if (adapter != null) {
			adapter.recycleViews();
		}
		super.onDestroy();
	}
	
	/**
	 * Adds six fixed giftees, creating a new SharerDetails for each so later setters don't change
	 * a record already added.
	 */
	private void addSampleGiftees() {
		GifteeDatabase db = new GifteeDatabase(this);
		SharerDetails giftee = new SharerDetails();

		giftee.setDisplayName("aaaaa");
		giftee.setEmail("sample.user@mail.example");
		db.addGiftee(giftee);

		giftee = new SharerDetails();
		giftee.setDisplayName("bbbb");
		giftee.setPhoneNumber("111 111 0000");
		db.addGiftee(giftee);

		giftee = new SharerDetails();
		giftee.setDisplayName("ccccc");
		giftee.setPhoneNumber("222 222 0000");
		giftee.setEmail("sample.c@mail.example");
		db.addGiftee(giftee);

		giftee = new SharerDetails();
		giftee.setDisplayName("dddddd");
		giftee.setPhoneNumber("333 333 0000");
		giftee.setEmail("sample.c@mail.example");
		db.addGiftee(giftee);

		giftee = new SharerDetails();
		giftee.setDisplayName("eeeee");
		giftee.setPhoneNumber("333 333 0000");
		giftee.setEmail("sample.c@mail.example");
		db.addGiftee(giftee);

		giftee = new SharerDetails();
		giftee.setDisplayName("fffff");
		giftee.setPhoneNumber("333 333 0000");
		giftee.setEmail("sample.a@mail.example");
		db.addGiftee(giftee);
	}
}
