/*
 * Shows the sharees stored in GifteeDatabase and returns the one the user taps to the activity
 * that started this one. onCreate sets the title, then loadSharees reads every stored
 * SharerDetails into the sharees list. The adapter and the click listener both read that list by
 * the same position. Each row shows the display name, a formatted phone number or else the email,
 * and a photo found by matching that name in the device contacts. Tapping a row puts the sharee's
 * name, phone and email in the result intent with RESULT_OK and closes the screen.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.ClickActionListener;
import com.zenrevan.corfire.dd.model.GifteeDatabase;
import com.zenrevan.corfire.dd.model.SharerDetails;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.ViewRecycler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoyaltyRewardShareListActivity extends BaseActivity implements
		ClickActionListener {
	private static Logger logger = new Logger(
			LoyaltyRewardShareListActivity.class.getSimpleName());
	private RecentShareeAdapter adapter;
	/**
	 * Filled once in loadSharees. Row n of the adapter and item n in onItemClick both read
	 * sharees.get(n), so the list has to stay unchanged while it is shown.
	 */
	private ArrayList<SharerDetails> sharees = new ArrayList<SharerDetails>();

	/**
	 * Column order matters: getView reads the contact id with getLong(0), so Contacts._ID has to
	 * stay first.
	 */
	static final String[] contactProjection = { Contacts._ID,
			Contacts.DISPLAY_NAME, Contacts.STARRED,
			Contacts.TIMES_CONTACTED, Contacts.CONTACT_PRESENCE,
			Contacts.PHOTO_ID, Contacts.LOOKUP_KEY, Contacts.HAS_PHONE_NUMBER };

	@Override
	public void onClickItem(View view, String info) {
	}

	@Override
	public void onClickNegative(View view) {
	}

	@Override
	public void onClickNeutral(View view) {
		close();
	}

	@Override
	protected boolean isLoginRequired() {
		return true;
	}

	@Override
	protected boolean onJobFailure(JobResult jobResult) {
		return true;
	}

	@Override
	protected void onJobSuccess(JobResult jobResult) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftcard_recent_giftee_list);
		initTitle();
		setupHeader();
		setupFooter();
		loadSharees();
	}

	private void initTitle() {
		// set title
		TextView titleView = (TextView) findViewById(R.id.titleText);

		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.ly_reward_recentsharerlist_title));
	}

	private void setupHeader() {
	}

	private void setupFooter() {
	}

	private void loadSharees() {
		GifteeDatabase recentSharerDbHelper = new GifteeDatabase(
				this);
		ListView giftList = (ListView) findViewById(R.id.recent_list_view);

		// The cast needs getAll to return an ArrayList, and the result replaces the empty list set
		// at construction.
		sharees = (ArrayList<SharerDetails>) recentSharerDbHelper
				.getAll();

		// With no stored sharees, only the no-result text is shown and no adapter is created. That
		// is why onDestroy checks adapter for null.
		if (sharees.size() == 0) {

			TextView noresultText = (TextView) findViewById(R.id.list_result);
			noresultText
					.setText(getString(R.string.giftcard_recentgifteelist_text_01));
			noresultText.setVisibility(View.VISIBLE);
		} else {
			adapter = new RecentShareeAdapter();
			giftList.setAdapter(adapter);
			giftList.setOnItemClickListener(onItemClickListener);
		}
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The extra keys, including SelectedFisrtName and PhoneNumer, are what the receiving
			// activity looks up, so keep their spelling exactly as it is.
			Intent intent = new Intent();

			// The display name is what is sent as the first name.
			String firstName = sharees.get(position).getDisplayName();
			String lastName = sharees.get(position).getLastName();
			intent.putExtra("SelectedFisrtName", firstName);
			intent.putExtra("SelectedLastName", lastName);
			intent.putExtra("PhoneNumer", sharees.get(position).getPhoneNumber());
			intent.putExtra("Email", sharees.get(position).getEmail());
			logger.debug("position" + position);
			logger.debug("mySharerListmySharer Name:"
					+ sharees.get(position).getDisplayName()
					+ sharees.get(position).getPhoneNumber()
					+ sharees.get(position).getEmail());

			// RESULT_OK with these extras is the only result this screen sets.
			setResult(RESULT_OK, intent);
			close();
		}
	};

	final static class ShareeRecord {
		public String firstName;
		public String lastName;
		public String email;
	}

	private final class RecentShareeAdapter extends BaseAdapter {
		/**
		 * Gets one weak reference per getView call, so a reused row is added again each time it is
		 * rebound. The weak references do not keep rows alive.
		 */
		private List<WeakReference<View>> viewRefs = new ArrayList<WeakReference<View>>();

		/**
		 * Called from onDestroy. ref.get() returns null for rows already collected, and that value
		 * is passed on as it is.
		 */
		public void recycleViews() {
			for (WeakReference<View> ref : viewRefs) {
				ViewRecycler.recycle(ref.get());
			}
		}

		@Override
		public int getCount() {
			return sharees.size();
		}

		@Override
		public Object getItem(int position) {
			return sharees.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position, not a database key.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row;
			// Inflates only when the ListView has no old row to reuse. A reused row is fully
			// rebound below, because name, number and photo are set on every call.
			if (convertView == null) {
				row = getLayoutInflater().inflate(
						R.layout.giftcard_recent_giftee_list_item, parent,
						false);
			} else {
				row = convertView;
			}
			ImageView photo = (ImageView) row.findViewById(R.id.giftee_photo);
			TextView name = (TextView) row.findViewById(R.id.giftee_name);
			TextView phoneNumber = (TextView) row
					.findViewById(R.id.giftee_phonenumber);

			SharerDetails dbSharer = sharees.get(position);
			name.setText(dbSharer.getDisplayName());
			dbSharer.getPhoneNumber();

			// A sharee with a phone number shows it formatted; without one, the email is shown in
			// the same field.
			if (dbSharer.getPhoneNumber() != null) {
				phoneNumber.setText(formatPhoneNumber(dbSharer
						.getPhoneNumber()));
			} else {
				phoneNumber.setText(dbSharer.getEmail());
			}

			// look up the contact with the sharer's name to show its photo
			Cursor contactCur = getContentResolver().query(Contacts.CONTENT_URI,
					contactProjection, Contacts.DISPLAY_NAME + "=?",
					new String[] { String.valueOf(dbSharer.getDisplayName()) },
					null);

			// No contact has exactly this display name, so the default face is shown.
			if (contactCur.getCount() == 0) {
				photo.setImageDrawable(getResources().getDrawable(
						R.drawable.image_mgifting_face_default));
			} else {
				// This loop only logs each matching name and leaves the cursor past the end, so
				// moveToFirst is needed before reading the id.
				while (contactCur.moveToNext()) {
					String name1 = contactCur.getString(contactCur
							.getColumnIndex(Contacts.DISPLAY_NAME));
					logger.debug(" cursor is valid " + name1);
				}
				contactCur.moveToFirst();

				// When several contacts share the name, the first row's _ID is used.
				long contact_id0 = contactCur.getLong(0);

				Uri person = ContentUris.withAppendedId(Contacts.CONTENT_URI,
						contact_id0);

				InputStream img_data = Contacts.openContactPhotoInputStream(
						getContentResolver(), person);

				// The stream is null when the contact has no photo, which also falls back to the
				// default face.
				if (img_data == null) {
					photo.setImageDrawable(getResources().getDrawable(
							R.drawable.image_mgifting_face_default));
				} else {
					try {
						photo.setImageBitmap(BitmapFactoryInstrumentation
								.decodeStream(img_data));
					} finally {
						// The stream is closed whether or not decoding succeeds. A failure to
						// close is only logged.
						try {
							img_data.close();
						} catch (IOException e) {
							logger.debug("photo stream close failed");
						}
					}
				}
			}
			// The cursor is closed on both branches, once per row bind.
			contactCur.close();

			viewRefs.add(new WeakReference<View>(row));
			return row;
		}
	}

	/**
	 * Splits the number from the right into the last 4, a middle 3, an area 3 and any leading
	 * remainder, keeping a leading plus. Example: "+14155550123" drops the plus and leaves 11
	 * characters, giving last 0123, middle 555, area 415 and country 1, so the result is
	 * "+1415-555-0123". Lengths count every character, so spaces already in the number stay and
	 * shift the split.
	 */
	private String formatPhoneNumber(String mobileNumber1) {
		String numberAddAreaCode = "";
		String midelNum = "";
		String lastNum = "";
		String countryCodeNumber = "";
		String successCountryCodeNumber = "";
		if (mobileNumber1.indexOf("+") == 0) {
			countryCodeNumber = "+";
			mobileNumber1 = mobileNumber1.replaceFirst("\\+", "");
		}

		// Shorter inputs leave the outer parts empty. "12345" gives middle 1 and returns
		// "-1-2345", and "123" returns "--123".
		if (mobileNumber1.length() > 4) {
			lastNum = mobileNumber1.substring(mobileNumber1.length() - 4);
			if (mobileNumber1.length() > 7) {
				midelNum = mobileNumber1.substring(
						mobileNumber1.length() - 7, mobileNumber1.length() - 4);

				if (mobileNumber1.length() > 10) {
					numberAddAreaCode = mobileNumber1.substring(
							mobileNumber1.length() - 10,
							mobileNumber1.length() - 7);

					successCountryCodeNumber = mobileNumber1.substring(0,
							mobileNumber1.length() - 10);
				} else {
					// For 8 to 10 characters, everything before the middle part becomes the area
					// part and there is no country part.
					numberAddAreaCode = mobileNumber1.substring(0,
							mobileNumber1.length() - 7);
				}

			} else {
				midelNum = mobileNumber1.substring(0,
						mobileNumber1.length() - 4);
			}
		} else {
			// too short to split: keep the whole number as the last part
			lastNum = mobileNumber1;
		}

		// This form with parentheses is only logged. The returned value below uses dashes and no
		// parentheses.
		StringBuffer formatedNumber = new StringBuffer();
		formatedNumber.append(countryCodeNumber)
				.append(successCountryCodeNumber).append("(")
				.append(numberAddAreaCode).append(")").append(midelNum)
				.append("-").append(lastNum);

		logger.debug(formatedNumber.toString());
		return countryCodeNumber + successCountryCodeNumber
				+ numberAddAreaCode + "-" + midelNum + "-" + lastNum;
	}

	private void seedTestData() {
		GifteeDatabase recentSharerDbHelper = new GifteeDatabase(
				this);
		SharerDetails record = new SharerDetails();
		record.setDisplayName("aaaaa");
		record.setEmail("sharer.one@mail.example");
		recentSharerDbHelper.addGiftee(record);

		record = new SharerDetails();
		record.setDisplayName("bbbb");
		record.setPhoneNumber("111 111 0000");
		recentSharerDbHelper.addGiftee(record);

		record = new SharerDetails();
		record.setDisplayName("ccccc");
		record.setPhoneNumber("222 222 0000");
		record.setEmail("sharer.two@mail.example");
		recentSharerDbHelper.addGiftee(record);

		record = new SharerDetails();
		record.setDisplayName("dddddd");
		record.setPhoneNumber("333 333 0000");
		record.setEmail("sharer.two@mail.example");
		recentSharerDbHelper.addGiftee(record);

		record = new SharerDetails();
		record.setDisplayName("eeeee");
		record.setPhoneNumber("333 333 0000");
		record.setEmail("sharer.two@mail.example");
		recentSharerDbHelper.addGiftee(record);

		record = new SharerDetails();
		record.setDisplayName("fffff");
		record.setPhoneNumber("333 333 0000");
		record.setEmail("sharer.three@mail.example");
		recentSharerDbHelper.addGiftee(record);
	}

	@Override
	public void onDestroy() {
		if (adapter != null) {
			adapter.recycleViews();
		}
		super.onDestroy();
	}
}
