package com.zenrevan.corfire.dd.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.CustomGallery;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

/**
 * Buying a new mobile card: the user picks a card design from the catalog's categories and an
 * amount, then pays. The catalog arrives in the CATALOG_* extras that the My Cards, start, login,
 * PIN and landing screens write. A signed-in user goes on to the saved credit cards (or to adding
 * one); without a session the payment login decides between a user and a guest checkout.
 */
public class PurchasePrepaidCardCatalogActivity extends AmountStepActivity {

	private static Logger logger = new Logger(PurchasePrepaidCardCatalogActivity.class.getSimpleName());

	private String catalogId;
	private String fee;

	// Parallel category lists, one entry per category
	private ArrayList<String> categoryIds;
	private ArrayList<String> categoryDefaults;
	private ArrayList<String> categoryAll;
	private ArrayList<String> categoryNames;
	// Parallel image lists, one entry per card design
	private ArrayList<String> imageCategoryIds;
	private ArrayList<String> imageIds;

	// Design ids of the category shown in the gallery
	private ArrayList<String> shownImageIds = new ArrayList<String>();
	private int selectedImageIndex = 0;

	private CustomGallery gallery;
	private DesignAdapter designAdapter;
	private Button categoryButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycards_purchase_card_catalog);

		readCatalogExtras();
		initViews();

		logger.debug("Called onCreate");
	}

	private void readCatalogExtras() {
		Intent intent = getIntent();
		catalogId = intent.getStringExtra("CATALOG_ID");
		maxAmount = intent.getStringExtra("CATALOG_MAX_AMOUNT");
		minAmount = intent.getStringExtra("CATALOG_MIN_AMOUNT");
		fee = intent.getStringExtra("CATALOG_FEE");
		amountValues = splitCsv(intent.getStringExtra("CATALOG_AMOUNT"));

		categoryIds = intent.getStringArrayListExtra("CATALOG_CATEGORY_ID");
		categoryDefaults = intent.getStringArrayListExtra("CATALOG_CATEGORY_DEFAULT");
		categoryAll = intent.getStringArrayListExtra("CATALOG_CATEGORY_ALL");
		categoryNames = intent.getStringArrayListExtra("CATALOG_CATEGORY_NAME");
		imageCategoryIds = intent.getStringArrayListExtra("CATALOG_IMAGE_CATEGORY_ID");
		imageIds = intent.getStringArrayListExtra("CATALOG_IMAGE_ID");

		if (imageIds == null)
			imageIds = new ArrayList<String>();
	}

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.titleText);
		title.setText(getString(R.string.mycard_purchaseprepaidcardcatalog_title_01));
		title.setVisibility(View.VISIBLE);

		gallery = (CustomGallery) findViewById(R.id.gallery);
		gallery.setSpacing(15);
		designAdapter = new DesignAdapter(this);
		gallery.setAdapter(designAdapter);
		gallery.setCallbackDuringFling(true);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedImageIndex = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		categoryButton = (Button) findViewById(R.id.id_button_category);
		categoryButton.setOnClickListener(categoryClickListener);

		// The default category is shown first; without categories every design is shown.
		int firstCategory = -1;
		if (categoryIds != null) {
			for (int i = 0; i < categoryIds.size(); i++) {
				if ("Y".equals(categoryDefaults.get(i))) {
					firstCategory = i;
					break;
				}
			}
			if (firstCategory < 0 && categoryIds.size() > 0)
				firstCategory = 0;
		}
		showCategory(firstCategory);

		initAmounts(new int[] { R.id.id_button_amount_1, R.id.id_button_amount_2, R.id.id_button_amount_3,
				R.id.id_button_amount_4 });

		Button nextButton = (Button) findViewById(R.id.id_button_mid);
		nextButton.setText(getString(R.string.general_button_next));
		nextButton.setOnClickListener(nextClickListener);
		nextButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills the gallery with the designs of a category: every design when the category is flagged
	 * "all" (or when there is no category), else the designs whose category id matches.
	 */
	private void showCategory(int index) {
		shownImageIds.clear();
		boolean all = index < 0 || "Y".equals(categoryAll.get(index));
		for (int i = 0; i < imageIds.size(); i++) {
			if (all || categoryIds.get(index).equals(imageCategoryIds.get(i)))
				shownImageIds.add(imageIds.get(i));
		}

		if (index >= 0) {
			categoryButton.setText(categoryNames.get(index));
			categoryButton.setVisibility(View.VISIBLE);
		} else {
			categoryButton.setVisibility(View.GONE);
		}

		selectedImageIndex = 0;
		designAdapter.notifyDataSetChanged();
		gallery.setSelection(0, true);
	}

	private View.OnClickListener categoryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(PurchasePrepaidCardCatalogActivity.this)
					.setItems(categoryNames.toArray(new String[categoryNames.size()]),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									showCategory(which);
								}
							}).show();
		}
	};

	private View.OnClickListener nextClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!shownImageIds.isEmpty() && selectedAmount > 0)
				startPayment();
		}
	};

	@Override
	protected Intent buildPaymentIntent(Class<?> target) {
		Intent intent = new Intent(this, target);
		intent.putExtra("PAYMENT_TYPE", "PURCHASE");
		intent.putExtra("CATALOG_ID", catalogId);
		intent.putExtra("CATALOG_IMAGE_ID", shownImageIds.get(selectedImageIndex));
		intent.putExtra("SELECTED_AMOUNT", String.valueOf(selectedAmount));
		intent.putExtra("CATALOG_FEE", fee);
		return intent;
	}

	/**
	 * One card design per gallery position, inflated from mycards_catalog_unit and loaded from
	 * <server url>/download/prepaidcard/<image id>.png.
	 */
	private class DesignAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		DesignAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return shownImageIds.size();
		}

		@Override
		public Object getItem(int position) {
			return shownImageIds.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null)
				view = inflater.inflate(R.layout.mycards_catalog_unit, parent, false);

			ImageView image = (ImageView) view.findViewById(R.id.image_card);
			String url = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/"
					+ shownImageIds.get(position) + ".png";
			image.setTag(url);
			imageLoader.loadImage(url, image);
			return view;
		}
	}
}
