/*
 * Shows a two-level menu (a drinks or food tab, then one of five sub-tabs) built from the catalog
 * held by ApplicationContext, as either a two-row product grid or a category strip above a product
 * strip. On create it either polls on a background thread until the catalog is ready and posts to
 * catalogHandler, or fetches the catalog version through JobScheduler and downloads the catalog
 * again when the version changed; every path ends in initViews. initViews binds the views and
 * selects the drinks tab, which runs selectSecondTab and then showThreeDepth or showFourDepth.
 * Item views get ids of a base constant plus their index, and the click listeners subtract that
 * base to find the tapped item.
 */
package com.zenrevan.corfire.dd.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.CouponDownloadListener;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.MarketingMsgDownloadListener;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.dd.model.ItemViewHolder;
import com.zenrevan.corfire.dd.model.Product;
import com.zenrevan.corfire.dd.request.GetProductCatalog2Request;
import com.zenrevan.corfire.dd.request.GetProductCatalogVersionRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

public class DDMenuActivity extends BaseActivity {
	private static Logger LOG = new Logger(DDMenuActivity.class.getSimpleName());

	private Button drinksButton;
	private Button foodButton;

	private LinearLayout drinksSecondRow;
	private LinearLayout foodSecondRow;

	private ImageButton hotButton;
	private ImageButton icedButton;
	private ImageButton frozenButton;
	private ImageButton bakeryButton;
	private ImageButton sandwichesButton;

	private View divider1;
	private View divider2;

	private HorizontalScrollView thirdProductScroll;
	private HorizontalScrollView thirdCategoryScroll;
	private HorizontalScrollView fourthProductScroll;

	private LinearLayout threeDepthLayout;
	private LinearLayout fourDepthLayout;

	private ProgressDialog progressDialog;

	/**
	 * Written by onDestroy on the main thread and read by the CatalogWaiter thread; volatile makes
	 * the change visible there, so the poll loop ends and no message is posted after destruction.
	 */
	private volatile boolean destroyed = false;

	/**
	 * Hold the lists last loaded for the shown sub-tab; productClickListener indexes productItems
	 * by the id offset of the tapped view, so this list must match what is on screen.
	 */
	ArrayList<Product> categoryItems;
	ArrayList<Product> productItems;
	
	DatabaseHelper dataStore = new DatabaseHelper();;
	
	/* Keys to match with catalog items */
	private String hotKey = "DRINKS_HOT";
	/**
	 * Each sub-tab key is passed through ApplicationContext.getCatalogItemValue before it is used
	 * to count or find catalog items.
	 */
	private String icedKey = "DRINKS_ICED";
	private String frozenKey = "DRINKS_FROZEN";
	private String bakeryKey = "FOOD_BAKERY";
	private String sandwichesKey = "FOOD_SANDWICHES";

	/**
	 * Set by onProcessPositive when a received catalog version differs from the stored one, and
	 * checked at the end of that method to start the catalog download.
	 */
	private boolean needsCatalogDownload = false;
	/**
	 * Chosen by updateCategoryCount: true when the sub-tab has no categories, so its products are
	 * shown directly in two rows.
	 */
	private boolean isThreeDepth = false;
	
	private int productCount = 0;
	private int categoryCount = 0;

	/* User selections */
	private int topSelection = 0;
	/**
	 * Holds one of the SEL_ codes below; drinks sub-tabs are 10 to 12 and food sub-tabs are 20 to
	 * 21.
	 */
	private int secondSelection = 0;
	private int selectedProductIndex = 0;

	private int TAB_DRINKS = 0;
	private int TAB_FOOD = 1;
	
	private int SEL_HOT = 10;
	private int SEL_ICED = 11;
	private int SEL_FROZEN = 12;
	private int SEL_BAKERY = 20;
	private int SEL_SANDWICHES = 21;
	
	/**
	 * Dynamic view ids are a base plus the item index; product at index 3 gets id 0x1003 and the
	 * click listener recovers 3 by subtracting the base. The bases are 0x1000 apart, so indexes
	 * stay apart for up to 4096 items per kind.
	 */
	private int PRODUCT_ID_BASE = 0x00001000;
	private int PRODUCT_NAME_ID_BASE = 0x00002000;
	
	private int CATEGORY_ID_BASE = 0x00003000;
	private int CATEGORY_NAME_ID_BASE = 0x00004000;
	private int CATEGORY_ICON_ID_BASE = 0x00005000;
	
	private ArrayList<ItemViewHolder> cachedViews = new ArrayList<ItemViewHolder>();

	/**
	 * Created with the no-argument constructor in the activity, so it runs on the thread that
	 * built the activity; it receives message 0 from CatalogWaiter and builds the menu there,
	 * skipping it if the activity was destroyed in the meantime.
	 */
	Handler catalogHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (msg.what == 0 && !destroyed) {
				progressDialog.dismiss();				
				LOG.debug("[Success] The catalog is downloaded");
				initViews();
				LOG.debug("thread stop!!!!!");
			}
		}
	};

	private View.OnClickListener drinksTabListener = new View.OnClickListener() {
        public void onClick(final View v) {
        	selectTopTab(TAB_DRINKS);
        }
    };

    private View.OnClickListener foodTabListener = new View.OnClickListener() {
        public void onClick(final View v) {
        	selectTopTab(TAB_FOOD);
        }
    };
    
    private View.OnClickListener hotListener = new View.OnClickListener() {
		public void onClick(final View v) {
			selectSecondTab(SEL_HOT);
		}
	};

	private View.OnClickListener icedListener = new View.OnClickListener() {
		public void onClick(final View v) {
			selectSecondTab(SEL_ICED);
		}
	};

	private View.OnClickListener frozenListener = new View.OnClickListener() {
		public void onClick(final View v) {		
			selectSecondTab(SEL_FROZEN);
		}
	};

	private View.OnClickListener bakeryListener = new View.OnClickListener() {
		public void onClick(final View v) {
			selectSecondTab(SEL_BAKERY);
		}
	};

	private View.OnClickListener sandwichesListener = new View.OnClickListener() {
		public void onClick(final View v) {
			selectSecondTab(SEL_SANDWICHES);
		}
	};
	
	private View.OnClickListener categoryClickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			// Category image ids were set to CATEGORY_ID_BASE plus the category index in
			// addMenuItem, so this gives the position in categoryItems.
			int selectedCatIndex = v.getId() - CATEGORY_ID_BASE;
			
			LOG.debug("Click Category Listener [" + selectedCatIndex + "]");

			highlightCategory(categoryCount, selectedCatIndex);
			// The new product strip is built for the tapped category.
			showFourthDepthProducts(secondSelection, selectedCatIndex);
		}
	};
	
	private View.OnClickListener productClickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			// Kept in a field; the index is only valid against the productItems list of the strip
			// now on screen.
			selectedProductIndex = v.getId() - PRODUCT_ID_BASE;
	
			LOG.debug("Click Product Listener [" + selectedProductIndex + "]");
						
			launchActivity(createProductIntent(productItems.get(selectedProductIndex)));
		}
	};

	/**
	 * Copies product fields into the extras DDMenuRecipeActivity reads; the extra names do not
	 * match the getters one to one, so both sides must change together.
	 */
	private Intent createProductIntent(final Product product) {
		Intent intent = new Intent(DDMenuActivity.this, DDMenuRecipeActivity.class);

		LOG.debug("setProductInfoIntoIntent START Name : [" + product.getName() + "]");

		intent.putExtra("START_INDEX", 0);
		intent.putExtra("PRODUCT_ID", product.getCode());
		intent.putExtra("PRODUCT_NAME", product.getModel());
		intent.putExtra("PRODUCT_MARKETING", product.getOrigin());
		intent.putExtra("PRODUCT_DESCRIPTION", product.getDescription());
		intent.putExtra("PRODUCT_IMAGE", product.getSize());	
		intent.putExtra("DEFAULT_RECIPE_ID", product.getMaterial());		
		
		return intent;
	}
	
	/**
	 * Clears both tabs and dividers first so only the chosen one ends up selected; TAB_DRINKS
	 * opens the hot sub-tab and TAB_FOOD opens bakery, and any other value leaves no tab selected
	 * and the sub-tab unchanged.
	 */
	private void selectTopTab(int selected) {
		topSelection = selected;
		
		drinksButton.setSelected(false);
		foodButton.setSelected(false);

		divider1.setVisibility(View.INVISIBLE);
		divider2.setVisibility(View.INVISIBLE);

		if (topSelection == TAB_DRINKS) {
			drinksButton.setSelected(true);
			divider1.setVisibility(View.VISIBLE);
			
			selectSecondTab(SEL_HOT);
			
		} else if (topSelection == TAB_FOOD) {
			foodButton.setSelected(true);
			divider2.setVisibility(View.VISIBLE);
			
			selectSecondTab(SEL_BAKERY);
		}		
	}
	
	/**
	 * Must run before any tab or item method, because those use the view fields bound here; it is
	 * reached from onCreate, catalogHandler or onProcessPositive.
	 */
	private void initViews() {
		LOG.debug("Called init_app");

		TextView pageTitle = (TextView) findViewById(R.id.titleText);
		pageTitle.setVisibility(View.VISIBLE);
		pageTitle.setText(getString(R.string.menu_ddmenu_title_01));

		drinksButton = (Button) findViewById(R.id.btn_menu_drinks);
		drinksButton.setOnClickListener(drinksTabListener);

		foodButton = (Button) findViewById(R.id.btn_menu_food);
		foodButton.setOnClickListener(foodTabListener);

		drinksSecondRow = (LinearLayout) findViewById(R.id.ddmenu_secondselection_drinks);
		foodSecondRow = (LinearLayout) findViewById(R.id.ddmenu_secondselection_food);

		hotButton = (ImageButton) findViewById(R.id.btn_menu_hot);
		hotButton.setOnClickListener(hotListener);
		icedButton = (ImageButton) findViewById(R.id.btn_menu_iced);
		icedButton.setOnClickListener(icedListener);
		frozenButton = (ImageButton) findViewById(R.id.btn_menu_frozen);
		frozenButton.setOnClickListener(frozenListener);
		bakeryButton = (ImageButton) findViewById(R.id.btn_menu_bakery);
		bakeryButton.setOnClickListener(bakeryListener);
		sandwichesButton = (ImageButton) findViewById(R.id.btn_menu_sandwiches);
		sandwichesButton.setOnClickListener(sandwichesListener);

		divider1 = findViewById(R.id.divider1);
		divider2 = findViewById(R.id.divider2);

		threeDepthLayout = (LinearLayout) findViewById(R.id.menu_threedepth);
		fourDepthLayout = (LinearLayout) findViewById(R.id.menu_fourdepth);

		thirdProductScroll = (HorizontalScrollView) findViewById(R.id.scrollview_thirdproduct);
		thirdCategoryScroll = (HorizontalScrollView) findViewById(R.id.scrollview_thirdcategory);
		fourthProductScroll = (HorizontalScrollView) findViewById(R.id.scrollview_fourthproduct);
	
		selectTopTab(TAB_DRINKS);
	}
	
	/**
	 * Select second tab
	 * @param selected
	 */
	private void selectSecondTab(int selected) {
		// The order below matters: updateCategoryCount sets isThreeDepth before it is read to
		// choose the layout. An unknown code matches no branch and leaves isThreeDepth from the
		// previous call.
		secondSelection = selected;
		
		/*
		 * Detach previous setting
		 */
		drinksSecondRow.setVisibility(View.INVISIBLE);
		foodSecondRow.setVisibility(View.INVISIBLE);

		hotButton.setSelected(false);
		icedButton.setSelected(false);
		frozenButton.setSelected(false);
		bakeryButton.setSelected(false);
		sandwichesButton.setSelected(false);

		/*
		 * check 3depth or 4 depth
		 * check category count
		 */

		if (secondSelection == SEL_HOT) {
			drinksSecondRow.setVisibility(View.VISIBLE);
			hotButton.setSelected(true);
			
			updateCategoryCount(hotKey);
			
		} else if (secondSelection == SEL_ICED) {
			drinksSecondRow.setVisibility(View.VISIBLE);
			icedButton.setSelected(true);
			
			updateCategoryCount(icedKey);
			
		} else if (secondSelection == SEL_FROZEN) {
			drinksSecondRow.setVisibility(View.VISIBLE);
			frozenButton.setSelected(true);

			updateCategoryCount(frozenKey);
			
		} else if (secondSelection == SEL_BAKERY) {
			foodSecondRow.setVisibility(View.VISIBLE);
			bakeryButton.setSelected(true);
			
			updateCategoryCount(bakeryKey);
			
		} else if (secondSelection == SEL_SANDWICHES) {
			foodSecondRow.setVisibility(View.VISIBLE);
			sandwichesButton.setSelected(true);
			
			updateCategoryCount(sandwichesKey);
		}

		/* Show appropriate view */
		if (isThreeDepth) {
			LOG.debug("Current Selection : 3 Depth");
			showThreeDepth(secondSelection);
			
		} else {
			LOG.debug("Current Selection : 4 Depth");
			showFourDepth(secondSelection);
		}
	}

	/**
	 * Initialize the view that has 3-depth menu
	 */
	private void showThreeDepth(int secondTab) {
		// Fills two rows with the sub-tab's products, used when updateCategoryCount found no
		// categories for it.
		String key = "";
		
		threeDepthLayout.setVisibility(View.GONE);
		fourDepthLayout.setVisibility(View.GONE);
		
		threeDepthLayout.setVisibility(View.VISIBLE);
		fourDepthLayout.setVisibility(View.INVISIBLE);

		if(productItems != null && !productItems.isEmpty()) {
			productItems.clear();
		}
		
		productItems = new ArrayList<Product>();
		
		if (secondTab == SEL_HOT) {
			key = hotKey;
			
		} else if (secondTab == SEL_ICED) {
			key = icedKey;
			
		} else if (secondTab == SEL_FROZEN) {
			key = frozenKey;
			
		} else if (secondTab == SEL_BAKERY) {
			key = bakeryKey;
			
		} else if (secondTab == SEL_SANDWICHES) {
			key = sandwichesKey;
		}
		
		// productCount bounds the loop below and is read from a separate count call, so it must
		// not exceed the size of the returned list.
		key = ApplicationContext.getCatalogItemValue(key);
		productCount = ApplicationContext.countProductItems(key);
		productItems = ApplicationContext.findCatalogItems(key);

		LinearLayout firstRowLayout = (LinearLayout) findViewById(R.id.imagearray_thirdproduct_firstrow);
		LinearLayout secondRowLayout = (LinearLayout) findViewById(R.id.imagearray_thirdproduct_secondrow);
		// The rows are emptied before refilling so items of the previous sub-tab do not remain.
		firstRowLayout.removeAllViewsInLayout();
		secondRowLayout.removeAllViewsInLayout();
		
		for (int i = 0; i < productCount; i++) {
			addItemToRows(i, firstRowLayout, secondRowLayout, productItems.get(i));
		}

		// Each refill starts the strip scrolled back to its left edge.
		thirdProductScroll.scrollTo(0, 0);
	}

	/**
	 * Initialize the view that has 4-depth menu
	 */
	private void showFourDepth(int secondTab) {
		// Shows a category strip and, below it, the products of the first category.
		threeDepthLayout.setVisibility(View.GONE);
		fourDepthLayout.setVisibility(View.GONE);
		
		threeDepthLayout.setVisibility(View.INVISIBLE);
		fourDepthLayout.setVisibility(View.VISIBLE);
		
		/* Load menu */
		loadCategories(secondTab);

		// With no categories there is nothing to select, so the product strip is left as it was.
		if (categoryCount > 0) {
			showFourthDepthProducts(secondTab, 0);
		}
	}
	
	/**
	 * Show fourth depth products
	 * @param categoryIndex
	 */
	private void showFourthDepthProducts(int secondTab, int categoryIndex) {
		productItems = new ArrayList<Product>();
		
		// The chosen category's code is the lookup key for its products.
		productCount = ApplicationContext.countProductItems(categoryItems.get(categoryIndex).getCode());
		productItems = ApplicationContext.findCatalogItems(categoryItems.get(categoryIndex).getCode());
		
		LinearLayout layoutContainer = (LinearLayout) findViewById(R.id.imagearray_fourthproduct);
		layoutContainer.removeAllViews();

		for (int i = 0; i < productCount; i++) {
			addMenuItem(i, layoutContainer, productItems.get(i));
		}

		fourthProductScroll.scrollTo(0, 0);
	}
	
	/**
	 * Highlight category when clicked
	 * @param numCategories
	 * @param selectedCat
	 */
	private void highlightCategory(int numCategories, int selectedCat) {
		// Finds each category's icon and name by the ids addMenuItem gave them, so numCategories
		// must not exceed the number of built category items; the selected one shows its icon and
		// the highlight colour, the rest hide the icon and use the plain colour.
		for (int i = 0; i < numCategories; i++) {
			ImageView icon = (ImageView) findViewById(CATEGORY_ICON_ID_BASE + i);
			TextView catName = (TextView) findViewById(CATEGORY_NAME_ID_BASE + i);

			if (i == selectedCat) {
				icon.setVisibility(View.VISIBLE);
				catName.setTextColor(0xffe83a90);
				
			} else {
				icon.setVisibility(View.INVISIBLE);
				catName.setTextColor(0xff333333);
			}
		}
	}
	
	/**
	 * Load categories of the selected second tab
	 * @param secondTab
	 */
	private void loadCategories(int secondTab) {
		// Same sub-tab to key mapping as showThreeDepth, but the catalog is counted for categories
		// rather than products.
		String key = "";

		categoryItems = new ArrayList<Product>();

		if (secondTab == SEL_HOT) {
			key = hotKey;
		} else if (secondTab == SEL_ICED) {
			key = icedKey;
		} else if (secondTab == SEL_FROZEN) {
			key = frozenKey;
		} else if (secondTab == SEL_BAKERY) {
			key = bakeryKey;
		} else if (secondTab == SEL_SANDWICHES) {
			key = sandwichesKey;
		}
		
		key = ApplicationContext.getCatalogItemValue(key);
		categoryCount = ApplicationContext.countCategoryItems(key);
		categoryItems = ApplicationContext.findCatalogItems(key);

		LinearLayout layoutContainer = (LinearLayout) findViewById(R.id.imagearray_thirdcategory);
		layoutContainer.removeAllViews();
		
		for (int i = 0; i < categoryCount; i++) {
			addMenuItem(i, layoutContainer, categoryItems.get(i));
		}

		// The first category starts highlighted, matching showFourDepth, which loads its products.
		highlightCategory(categoryCount, 0);
		thirdCategoryScroll.scrollTo(0, 0);
	}
	
	/**
	 * Builds or reuses one item view in a strip; the brand value, PRODUCT or CATEGORY, decides
	 * which id bases and which click listener the parts get.
	 */
	private void addMenuItem(int index, LinearLayout layout, Product item) {
		LOG.debug("append_image [" + item.getName() + "]");
		
		RelativeLayout itemLayout = (RelativeLayout) View.inflate(DDMenuActivity.this, R.layout.ddmenu_item, null);
		itemLayout.setTag(item.getCode());

		LOG.debug("rlDDMenuItem ID : " + itemLayout.getTag());
		
		// Views are cached by item id for the life of the activity. A reused view keeps the click
		// listener it was given when first built, and its ids are set again for the current index.
		int viewIndex = findViewIndex(item.getCode());
		
		LOG.debug("view index : " + viewIndex);
		
		/* Reuse a previously built view for the same item if there is one */
		if(viewIndex < 0) {
			LOG.debug("View(" + viewIndex + ") is NULL");
			
			// Child positions follow the ddmenu_item layout: icon at 0, the image nested inside
			// the container at 1, and the name text at 2.
			ImageView iconImage = (ImageView) itemLayout.getChildAt(0);
			ImageView itemImage = (ImageView) ((RelativeLayout) itemLayout.getChildAt(1)).getChildAt(0);
			TextView itemText = (TextView) itemLayout.getChildAt(2);
			
			if (item.getBrand().equalsIgnoreCase("PRODUCT")) {
				itemImage.setId(PRODUCT_ID_BASE + index);
				itemImage.setOnClickListener(productClickListener);
				
			} else if (item.getBrand().equalsIgnoreCase("CATEGORY")) {
				iconImage.setId(CATEGORY_ICON_ID_BASE + index);
				
				itemImage.setId(CATEGORY_ID_BASE + index);
				itemImage.setOnClickListener(categoryClickListener);
			}
			
			// Images are loaded from a path under the client id and the ddmenu download folder,
			// named by the item's color field; the path is also stored as the image's tag.
			String imagePath = ApplicationContext.getSettings().getClientId() + "/download/ddmenu/"
			+ item.getColor();
	 	
			itemImage.setTag(imagePath);
			
			try {
				
				imageLoader.loadImage(imagePath, itemImage);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			itemText.setText(item.getModel());
			
			if (item.getBrand().equalsIgnoreCase("PRODUCT")) {
				LOG.debug("proudct name : " + itemText.getText());
				itemText.setId(PRODUCT_NAME_ID_BASE + index);
				
			} else if (item.getBrand().equalsIgnoreCase("CATEGORY")) {
				LOG.debug("category name : " + itemText.getText());
				itemText.setId(CATEGORY_NAME_ID_BASE + index);
			}
			
			ItemViewHolder viewHolder = new ItemViewHolder();
			viewHolder.setTag(item.getCode());
			viewHolder.setView(itemLayout);
			
			// Cached before it is added, so the next time this item code appears the same view is
			// reused.
			cachedViews.add(viewHolder);
			
			layout.addView(itemLayout);			
			
		} else {
			LOG.debug("View(" + viewIndex + ") is not NULL");
			// The same child positions as a new view are used to renumber the cached parts for the
			// current index.
			RelativeLayout cachedLayout = (RelativeLayout) cachedViews.get(viewIndex).getView();
			ImageView cachedIcon = (ImageView) cachedLayout.getChildAt(0);
			ImageView cachedImage = (ImageView) ((RelativeLayout) cachedLayout.getChildAt(1)).getChildAt(0);
			TextView cachedText = (TextView) cachedLayout.getChildAt(2);
			if (item.getBrand().equalsIgnoreCase("PRODUCT")) {
				cachedImage.setId(PRODUCT_ID_BASE + index);
				cachedText.setId(PRODUCT_NAME_ID_BASE + index);
			} else if (item.getBrand().equalsIgnoreCase("CATEGORY")) {
				cachedIcon.setId(CATEGORY_ICON_ID_BASE + index);
				cachedImage.setId(CATEGORY_ID_BASE + index);
				cachedText.setId(CATEGORY_NAME_ID_BASE + index);
			}
			layout.addView(cachedViews.get(viewIndex).getView());
		}
	}
	
	/**
	 * Builds one product view for the two-row layout; each index places the view, then its parts
	 * are given ids from index.
	 */
	private void addItemToRows(int index, LinearLayout firstLayout, LinearLayout secondLayout, Product item) {
		
		LOG.debug("append_image [" + item.getName() + "]");
		
		View itemLayout = LayoutInflater.from(DDMenuActivity.this)
			.inflate(R.layout.ddmenu_item, null);		
		
		/* First three items go to the first row, next three to the second, then alternate */
		if (index <= 2) {
			firstLayout.addView(itemLayout);

		} else if (index >= 3 && index <= 5) {
			secondLayout.addView(itemLayout);

		} else {
			if (index % 2 == 0) {
				firstLayout.addView(itemLayout);
				
			} else {
				secondLayout.addView(itemLayout);
			}
		}
		
		// Looked up in the whole window by the layout id, which works because earlier items
		// already had this id replaced by their product id below; the item just added is the one
		// still carrying it.
		ImageView itemImage = (ImageView) findViewById(R.id.btn_ddmenu_item);
		itemImage.setId(PRODUCT_ID_BASE + index);
		itemImage.setOnClickListener(productClickListener);
		
		String imagePath = ApplicationContext.getSettings().getClientId() + "/download/ddmenu/"
		+ item.getColor();

		itemImage.setTag(imagePath);
		
		try {
			imageLoader.loadImage(imagePath, itemImage);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Same lookup rule as the image: the name text just added is the one still holding the
		// layout id.
		TextView itemText = (TextView) findViewById(R.id.txt_ddmenu_item);
		itemText.setText(item.getModel());
		itemText.setId(PRODUCT_NAME_ID_BASE + index);
	}

	/**
	 * update Category Count
	 * @param key
	 */
	private void updateCategoryCount(final String key) {
		// A sub-tab with at least one category uses the four-depth layout; zero categories means
		// three-depth.
		categoryCount = ApplicationContext.countCategoryItems(ApplicationContext.getCatalogItemValue(key));

		LOG.debug("setMenu Type : category count [" + categoryCount + "]");
		
		if(categoryCount > 0) {
			isThreeDepth = false;
		} else {
			isThreeDepth = true;
		}
	}
	
	/**
	 * Linear search by item code; returns the first match or -1 when the code has not been cached.
	 */
	private int findViewIndex(final String id) {
		int index = -1;
		
		for(int i = 0; i < cachedViews.size(); i++) {
			if(cachedViews.get(i).getTag().equals(id)) {
				index = i;
				break;
			}
		}

		return index;
	}
	
	private void requestCatalogVersion() {
		LOG.debug("requestGetProductCatalogVersion");

		final GetProductCatalogVersionRequest request = new GetProductCatalogVersionRequest();
		// The dialog is stored in the inherited loadingDialog, which the result handlers dismiss.
		loadingDialog = showProgressDialog( 
				null, 
				getString(R.string.general_message_processing),
				null);
		// The result comes back through onProcessPositive or onProcessNegative.
		JobScheduler.getInstance().enqueue(request, jobListener);
	}

	private void requestCatalog() {
		LOG.debug("requestGetProductCatalog");

		final GetProductCatalog2Request request = new GetProductCatalog2Request();
		loadingDialog = showProgressDialog( 
				null, 
				getString(R.string.general_message_processing),
				null);
		JobScheduler.getInstance().enqueue(request, jobListener);
	}
	
	@Override
	protected void onProcessPositive(final JobResult result) {
		LOG.debug("onProcessPositive");

		// Reset on each success so only a changed version received in this call can start a
		// download.
		needsCatalogDownload = false;
			
		switch (result.getType()) {
			// Type 13 result: close the wait dialog and build the menu.
			case 13:
			{
				LOG.debug("[Success] The catalog is downloaded");

				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}

				initViews();
				break;
				
			}
			case 14:
			{
				LOG.debug("catalog version download success!!!");
				
				// Type 14 result: the payload is compared to the version stored with
				// setCurrentUrl.
				String catVer = (String) result.getPayload();
				String savedCatVer = ApplicationContext.getCurrentUrl();

				LOG.debug("recv : [" + catVer + "], saved: [" + savedCatVer + "]");
				
				/* Compare catalog versions */
				if (catVer.equals(savedCatVer)) {
					LOG.debug("Version is not changed.");
					
					initViews();
					
				} else {
					LOG.debug("Version is changed!!!! New catalog should be downloaded.");
					
					needsCatalogDownload = true;
					
					// The catalog is marked not ready and emptied before the new version is
					// stored, then requestCatalog runs below.
					ApplicationContext.setReady(false);
					
					ApplicationContext.resetCatalogItems();
					ApplicationContext.resetCounterEvents();
					
					/* Update catalog version information */
					ApplicationContext.setCurrentUrl(catVer);
				}
				break;
			}
			default:
				break;
		}
		
		if (needsCatalogDownload) {
			
			// Only a type 14 result can start the download, so a type 13 result never loops back
			// into another request.
			if (result.getType() == 14) {
				requestCatalog();
			}
		}
	}

	@Override
	protected boolean handlesJobResults() {
		return true;
	}

	@Override
	protected boolean onProcessNegative(final JobResult result) {
		LOG.debug("onProcessNagative");

		switch (result.getType()) {
			case 13:
			{
				LOG.debug("[Fail] The catalog is not downloaded");
				
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				
				break;
			}
			case 14:
			{
				if (result.getResultCode() == -4) {
				}
				break;
			}
			default:
				break;
		}
		// Every failure, of any type, is passed on to handleJobFailure after the dialog handling
		// above.
		handleJobFailure(result);
		return true;
	}
	
	@Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ddmenu_main);
        
        setMenuIndex(2);
        
        // When the catalog is ready but no version is stored, the version is fetched first;
        // otherwise the menu is built at once. When not ready, a dialog is shown while
        // CatalogWaiter polls.
        if (ApplicationContext.isReady()) {
        	LOG.debug("is DDMenuDone : true");
        	        	
        	/* No saved catalog version yet: request it first */
        	if (ApplicationContext.getCurrentUrl() == null) {
        		requestCatalogVersion();
        		
        	} else {
            	initViews();
        	}
        	
        } else {
        	LOG.debug("is DDMenuDone : false");

        	progressDialog = ProgressDialog.show(this, "", getString(R.string.general_message_processing), true);
        	
        	final CatalogWaiter cw = new CatalogWaiter();
			final Thread catalogThread = new Thread(cw);
			// Daemon, so the polling thread does not keep the process alive. It ends once
			// isDDMenuDone turns true or the activity is destroyed.
			catalogThread.setDaemon(true);
			catalogThread.start();
        }
    }
	
	/**
	 * Waits until the catalog is ready, then notifies the handler.
	 */
	class CatalogWaiter implements Runnable {
		
		/**
		 * Checks every 300 ms; an interrupt only prints and the loop checks again, so it ends only
		 * when the catalog is ready or the activity is destroyed.
		 */
		public void run() {
			while(!destroyed && !ApplicationContext.isReady()) {
				try {
					LOG.debug("thread running!!!!!");
					Thread.sleep(300);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (!destroyed) {
				catalogHandler.sendEmptyMessage(0);
			}
		}
    }
		
	@Override
	public void onDestroy() {
		// Set before removing message 0, so a poll thread that has not yet posted will not post,
		// and one already queued is dropped.
		destroyed = true;
		catalogHandler.removeMessages(0);
		super.onDestroy();
		
		LOG.debug("Called onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to HomeActivity with FLAG_ACTIVITY_CLEAR_TOP and closes this activity; the
		// method returns false for every key.
		super.onKeyDown(keyCode, event);
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LOG.debug("mycard key back : start home activity...");
			
			Intent intent = new Intent(this, HomeActivity.class);
			intent.putExtra("START_TYPE", "STORED");
			intent.putExtra("CARD_ID", "FIRST");
			intent.putExtra("SELF_KILL", false);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
			launchActivity(intent);
			closeActivity();
		}
		return false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Pairs with the registration in onResume, so the listeners only refresh notifications
		// while this activity is in front.
		CouponDownloader.getInstance().unregisterListener();
		MarketingMsgManager.getInstance().unregisterListener();
	}
	
	@Override
	public void onResume() {

		super.onResume();
		LOG.debug("Called onResume");

    	setSelectedMenuButton(R.id.id_button_menu_more);
    	
		refreshNotifications();
		
		// A finished coupon download with result code 0 refreshes the notifications; other codes
		// are only logged.
		CouponDownloader.getInstance().registerListener(new CouponDownloadListener() {

			public void onDownloadStart() {
				LOG.debug("Listener :  onStarted");
				
			}

			public void onDownloadDone(int resultCode) {
				LOG.debug("Listener :  onComplete" + resultCode);
				if(resultCode == 0) {
					refreshNotifications();
				}
				
			}
			
		});
		
		// Same rule for marketing messages: only result code 0 refreshes the notifications.
		MarketingMsgManager.getInstance().registerListener(new MarketingMsgDownloadListener() {

			public void onDownloadStart() {
				
			}

			public void onDownloadComplete(int resultCode) {
				if(resultCode == 0) {
					refreshNotifications();
				}
				
			}
			
		});
    }
}
