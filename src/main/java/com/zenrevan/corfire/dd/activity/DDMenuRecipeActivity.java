/*
 * Shows a product's detail screen with four tab pages (info, nutrition, allergens, ingredients),
 * filling the info page from Intent extras and the other three from a recipe Order. loadContent
 * reads the Intent and then takes one of three paths: it renders without a recipe, reuses a recipe
 * already stored in ApplicationContext, or enqueues a GetRecipeRequest whose result reaches
 * onProcessPositive or onProcessNegative. Every path ends in initViews, which binds the views and
 * shows the starting tab. Only the info button switches tabs; the other three buttons ask for
 * confirmation and then open the nutritional catalog URL in another app, and onPause reacts to
 * that through catalogOpened.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.Order;
import com.zenrevan.corfire.dd.model.Product;
import com.zenrevan.corfire.dd.request.GetRecipeRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.Logger;

public class DDMenuRecipeActivity extends BaseActivity {
	/*
	 *  Constants
	 */
	private static Logger log  = new Logger(DDMenuRecipeActivity.class.getSimpleName());

	/*
	 *  UI Controls
	 */
	private TextView productNameText;
	private TextView marketingText;
	private TextView descriptionText;
	
	/**
	 * Nutrition page header views, looked up and filled only by bindNutritionTab, so they stay
	 * null when no recipe is loaded.
	 */
	private TextView nutritionNameText;
	private TextView nutritionMarketingText;
	/**
	 * Shared by all three bind methods, each pointing it at its own page's view, so after
	 * initViews it refers to the ingredients page's default-recipe text.
	 */
	private TextView defaultRecipeText;
	private TextView servingSizeText;
	
	/**
	 * Allergens page header views, filled only by bindAllergensTab.
	 */
	private TextView allergensNameText;
	private TextView allergensMarketingText;
	private TextView allergensText;
	
	/**
	 * Ingredients page header views, filled only by bindIngredientsTab.
	 */
	private TextView ingredientsNameText;
	private TextView ingredientsMarketingText;
	private TextView ingredientsText;

	/**
	 * Looked up in initViews; selectTab dereferences them, so it must not run before initViews.
	 */
	private Button infoButton;
	private Button nutritionButton;
	private Button allergensButton;
	private Button ingredientsButton;
	
	/**
	 * Tab pages that selectTab shows one at a time, also looked up in initViews.
	 */
	private View infoPage;
	private View nutritionPage;
	private View allergensPage;
	private View ingredientsPage;
	
	/* Variables */
	DatabaseHelper helper = new DatabaseHelper();
	/**
	 * Built from Intent extras in readIntent: code holds PRODUCT_ID, model the name, origin the
	 * marketing text, material the HTML description, size the image file name and description the
	 * recipe id.
	 */
	Product product;
	/**
	 * Set from the job payload or from ApplicationContext, and read by the bind methods only when
	 * recipeLoaded is true.
	 */
	Order recipe;
	private String searchQuery = "";
	/**
	 * Chooses whether requestRecipe sends a recipe id or a query, and is also passed to selectTab
	 * as a tab index, so 0 opens the info page and 1 opens the nutrition page.
	 */
	private int startIndex = 0; // 0 - default recipe id, 1 - search query
	/**
	 * Guards the nutrition, allergens and ingredients bindings in initViews, which all dereference
	 * recipe.
	 */
	private boolean recipeLoaded = false;
	
	/**
	 * Count from ApplicationContext for the product code; zero skips the recipe request entirely.
	 */
	private int itemCount = 0;

	/**
	 * Tab indexes compared in selectTab; they match the values startIndex can hold.
	 */
	private int tabInfo = 0;
	private int tabNutrition = 1;
	private int tabAllergens = 2;
	private int tabIngredients = 3;
	
	/**
	 * Set when the user confirms a catalog dialog, and cleared by the next onPause.
	 */
	private boolean catalogOpened = false;
	
	@Override
	protected void onProcessPositive(JobResult jobResult) {
		
		log.debug("onProcessPositive");
		
		// Results of any other job type are ignored here.
		switch (jobResult.getType()) {
		case 15: // recipe request
			log.debug("[Success] The default recipe is downloaded");
			
			recipe = new Order();
			// The payload is cast to Order, so any other payload type would throw
			// ClassCastException.
			recipe = (Order) jobResult.getPayload();
			
			logRecipe(recipe);
			recipeLoaded = true;
			
			// Runs after recipeLoaded is set, so the three recipe tabs are bound as well as the
			// info page.
			initViews(startIndex);
			
			/* Store product recipe if user access for the first time */
			if(startIndex == 0){
				log.debug("First Access!!! store product recipe info");
				ApplicationContext.addReferenceItem(recipe);
			} // end if
			
			break;
		}
	}

	@Override
	protected boolean usesJobListener() {
		return true;
	}

	@Override
	protected boolean onProcessNegative(JobResult jobResult) {
		log.debug("onProcessNagative");
		
		switch (jobResult.getType()) {
		case 15: // recipe request
			
			// On failure the screen still renders, always on the info tab whatever startIndex was,
			// and the recipe tabs stay unbound.
			recipeLoaded = false;
			initViews(0);
			
			// The result code only chooses a log message; the screen behaves the same for every
			// failure.
			if(jobResult.getResultCode() == 502) {
				log.debug("[Fail] The default recipe does not exist");
				
			} else if(jobResult.getResultCode() == -8) {
				log.debug("[Fail] Server is not responding");
				
			}
			
			break;
		}

		// Runs for every failed job type, not only recipe requests.
		handleJobError(jobResult);

		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ddmenu_recipe_main);
		
		log.debug("Called onCreate");
		
		loadContent();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Records that this activity is not the last one shown, but only when the pause came from
		// opening the external catalog.
		if (catalogOpened) {
			catalogOpened = false;
			ApplicationContext.setLastActivity("NOT OURS");
		}
	}

	/**
	 * The parameter shadows the startIndex field; the failure path passes 0 here so it can pick
	 * the info tab regardless of the field.
	 */
	private void initViews(int startIndex) {
		
		TextView headerText = (TextView) findViewById(R.id.titleText);
		headerText.setVisibility(View.VISIBLE);
		headerText.setText(getString(R.string.menu_ddmenu_title_01));
		
		/* Control Tabs */
		infoButton = (Button) findViewById(R.id.btn_menu_info);
		infoButton.setOnClickListener(infoClickListener);
		nutritionButton = (Button) findViewById(R.id.btn_menu_nutrition);
		nutritionButton.setOnClickListener(nutritionClickListener);
		allergensButton = (Button) findViewById(R.id.btn_menu_allergens);
		allergensButton.setOnClickListener(allergensClickListener);
		ingredientsButton = (Button) findViewById(R.id.btn_menu_ingredients);
		ingredientsButton.setOnClickListener(ingredientsClickListener);
		
		/* Control Pages */
		infoPage = findViewById(R.id.page_recipe_info);
		nutritionPage = findViewById(R.id.page_recipe_nutrition);
		allergensPage = findViewById(R.id.page_recipe_allergens);
		ingredientsPage = findViewById(R.id.page_recipe_ingredients);
		
		/* Bind product information */
		bindProductInfo();
		
		if (recipeLoaded) {
			bindNutritionTab();
			bindAllergensTab();
			bindIngredientsTab();
		}
		
		/* Show first tab */
		selectTab(startIndex);
	}

	/* print recipe into log when recipe is downloaded successfully */
	private void logRecipe(Order recipe) {
		
		log.debug("******* print product recipe *******");
		
		log.debug(" recipe id : " + recipe.getTitle());
		log.debug(" recipe name : " + recipe.getDate());
		log.debug(" serving size : " + recipe.getStatus());
		log.debug(" ingredient : " + recipe.getTotal());
		
		log.debug(" option count : " + recipe.getAttributes().size());
		for(int i = 0; i < recipe.getAttributes().size(); i++){
			log.debug(" option name : " + recipe.getAttributes().get(i).getKey());
			log.debug(" option value : " + recipe.getAttributes().get(i).getValue());
		}
		
		log.debug(" nutrition count : " + recipe.getContacts().size());
		for(int i = 0; i < recipe.getContacts().size(); i++){
			log.debug(" nutrition name : " + recipe.getContacts().get(i).getName());
			log.debug(" nutrition amount : " + recipe.getContacts().get(i).getPhone());
			log.debug(" nutrition daily value : " + recipe.getContacts().get(i).getEmail());
		}
		
		log.debug(" allergen count : " + recipe.getOptions().size());
		for(int i = 0; i < recipe.getOptions().size(); i++){
			log.debug(" allergen name : " + recipe.getOptions().get(i).getLabel());
		}
	}

	/*
	 * Read Intent and call request
	 */
	private void loadContent() {
		
		/* Read Intent */
		readIntent();
		
		/* default recipe 존재 여부 확인한 후 request 여부 결정 */
		itemCount = ApplicationContext.countDistinctCounterEvents(product.getCode());
		
		log.debug("item count : " + itemCount);
		
		/* Request default ddmenu recipe */
		if(!TextUtils.isEmpty(product.getDescription()) && itemCount != 0)
			requestRecipe();
		else {
			recipeLoaded = false;
			initViews(startIndex);
		}
			
	}
	
	/*
	 * This function show or hide tab button and page by selected tab
	 */
	private void selectTab(int tab) {
		
		/* First, unselect all tab button */
		infoButton.setSelected(false);
		nutritionButton.setSelected(false);
		allergensButton.setSelected(false);
		ingredientsButton.setSelected(false);
		
		/* Second, hide all page */
		infoPage.setVisibility(View.INVISIBLE);
		nutritionPage.setVisibility(View.INVISIBLE);
		allergensPage.setVisibility(View.INVISIBLE);
		ingredientsPage.setVisibility(View.INVISIBLE);
		
		/* At last, show each region based on param */
		if (tab == tabInfo) {
			infoButton.setSelected(true);
			infoPage.setVisibility(View.VISIBLE);
		} else if (tab == tabNutrition) {
			nutritionButton.setSelected(true);
			nutritionPage.setVisibility(View.VISIBLE);
		} else if (tab == tabAllergens) {
			allergensButton.setSelected(true);
			allergensPage.setVisibility(View.VISIBLE);
		} else if (tab == tabIngredients) {
			ingredientsButton.setSelected(true);
			ingredientsPage.setVisibility(View.VISIBLE);
		}

	}
	
	/* Read Intent parameters and store the values into corresponding variables */
	private void readIntent(){

		/* Read parameter */
		Intent intent = getIntent();
		
		product = new Product();
		
		startIndex = intent.getIntExtra("START_INDEX", 0);
		product.setCode(intent.getStringExtra("PRODUCT_ID"));
		product.setModel(intent.getStringExtra("PRODUCT_NAME"));
		product.setOrigin(intent.getStringExtra("PRODUCT_MARKETING"));
		product.setMaterial(intent.getStringExtra("PRODUCT_DESCRIPTION"));
		product.setSize(intent.getStringExtra("PRODUCT_IMAGE"));
		
		if(startIndex == 0){
			product.setDescription(intent.getStringExtra("DEFAULT_RECIPE_ID"));
			log.debug("default recipe id : " + product.getDescription());
		} else if(startIndex == 1){
			product.setDescription(intent.getStringExtra("DEFAULT_RECIPE_ID"));
			// searchQuery stays at its initial empty string unless the start index is 1.
			searchQuery = intent.getStringExtra("QUERY");
		}
	}

	private void bindProductInfo() {

		/* Information page */
		productNameText = (TextView) findViewById(R.id.text_info_product_name);
		productNameText.setText(product.getModel());		// set text of name
		marketingText = (TextView) findViewById(R.id.text_info_marketing);
		marketingText.setText(product.getOrigin());			// set text of marketing message
		descriptionText = (TextView) findViewById(R.id.text_description);
		
		// An empty or null description falls back to a string resource; otherwise the text is
		// rendered as HTML.
		if(TextUtils.isEmpty(product.getMaterial()))
			descriptionText.setText(getString(R.string.menu_ddmenu_text_01)); // set text of description for product
		else
			descriptionText.setText(Html.fromHtml(product.getMaterial()));
		
		log.debug("[" + descriptionText.getText() + "]");
		
		// Download product image
		String fileName = ApplicationContext.getSettings().getClientId() + "/download/ddmenu/"
				+ product.getSize();
		ImageView productImage = (ImageView) findViewById(R.id.img_product);
		productImage.setTag(fileName);
		
		// A loader exception is printed and swallowed so the rest of the page still shows.
		try {
			imageLoader.loadImage(fileName, productImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void bindNutritionTab() {

		/* Nutrition page */
		nutritionNameText = (TextView) findViewById(R.id.text_nutrition_product_name);
		nutritionNameText.setText(product.getModel());
		nutritionMarketingText = (TextView) findViewById(R.id.text_nutrition_marketing);
		nutritionMarketingText.setText(product.getOrigin());
		
		// Joins attributes as key(<i>value</i>) with ", ", e.g. (Milk, Whole) and (Size, Large)
		// give "Milk(<i>Whole</i>), Size(<i>Large</i>)" with the values italic after
		// Html.fromHtml.
		defaultRecipeText = (TextView) findViewById(R.id.text_default_recipe);
		String defaultRecipeInfo = "";
		for(int i = 0; i < recipe.getAttributes().size(); i++){
			if(!TextUtils.isEmpty(defaultRecipeInfo)) defaultRecipeInfo += ", ";
			defaultRecipeInfo += recipe.getAttributes().get(i).getKey() + "(<i>" + recipe.getAttributes().get(i).getValue() + "</i>)";
		}
		defaultRecipeText.setText(Html.fromHtml(defaultRecipeInfo));
		
		servingSizeText = (TextView) findViewById(R.id.text_serving_size);
		String servingSize = recipe.getStatus();
		if (TextUtils.isEmpty(servingSize)) {
			servingSize = "N/A";
		}
		// The serving size, or "N/A" when empty, replaces the "?1" placeholder in the string
		// resource.
		String message = getString(R.string.menu_ddmenu_text_02).replace("?1", servingSize);
		servingSizeText.setText(message); // set text of serving size
		
		/* draw nutrition information table dynamically */
		if(recipe.getContacts().size() == 0) {
			
			((LinearLayout) findViewById(R.id.layout_default_recipe)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.layout_nutrition_fields)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.text_daily_comment)).setText(getString(R.string.menu_ddmenu_text_03));
			
		} else {
			
			LinearLayout nutrition_layout = (LinearLayout)findViewById(R.id.layout_nutrition);
			
			for(int i = 0; i < recipe.getContacts().size(); i++){
				// Each row is inflated separately and expects child 0 to be a RelativeLayout whose
				// first three children are the name, amount and daily value TextViews, in that
				// order.
				LinearLayout subView = (LinearLayout)View.inflate(this, R.layout.list_nutrition_information, null);
				
				RelativeLayout relLayout = (RelativeLayout)subView.getChildAt(0);
				
				TextView name_text = (TextView)relLayout.getChildAt(0);
				TextView amount_text = (TextView)relLayout.getChildAt(1);
				TextView daily_text = (TextView)relLayout.getChildAt(2);
				
				name_text.setText(recipe.getContacts().get(i).getName());
				amount_text.setText(recipe.getContacts().get(i).getPhone());
				daily_text.setText(recipe.getContacts().get(i).getEmail());
				
				nutrition_layout.addView(subView);
			}
		}
	}
	
	private void bindAllergensTab() {
		
		/* Allergens page */
		allergensNameText = (TextView) findViewById(R.id.text_allergens_product_name);
		allergensNameText.setText(product.getModel());
		allergensMarketingText = (TextView) findViewById(R.id.text_allergens_marketing);
		allergensMarketingText.setText(product.getOrigin());
		
		// Same default-recipe string as the nutrition page, written to this page's own view.
		defaultRecipeText = (TextView) findViewById(R.id.text_allergens_default_recipe);
		String defaultRecipeInfo = "";
		for(int i = 0; i < recipe.getAttributes().size(); i++){
			if(!TextUtils.isEmpty(defaultRecipeInfo)) defaultRecipeInfo += ", ";
			defaultRecipeInfo += recipe.getAttributes().get(i).getKey() + "(<i>" + recipe.getAttributes().get(i).getValue() + "</i>)";
		}
		defaultRecipeText.setText(Html.fromHtml(defaultRecipeInfo));
		
		allergensText = (TextView) findViewById(R.id.text_allergens);
		// Labels joined by newlines; an empty result shows a fallback string resource.
		String allergens = buildAllergenText();
		if(TextUtils.isEmpty(allergens))
			allergensText.setText(getString(R.string.menu_ddmenu_text_04));
		else
			allergensText.setText(allergens);

	}
	
	private void bindIngredientsTab() {

		/* Ingredients page */
		ingredientsNameText = (TextView) findViewById(R.id.text_ingredients_product_name);
		ingredientsNameText.setText(product.getModel());
		ingredientsMarketingText = (TextView) findViewById(R.id.text_ingredients_marketing);
		ingredientsMarketingText.setText(product.getOrigin());
		
		defaultRecipeText = (TextView) findViewById(R.id.text_ingredients_default_recipe);
		String defaultRecipeInfo = "";
		for(int i = 0; i < recipe.getAttributes().size(); i++){
			if(!TextUtils.isEmpty(defaultRecipeInfo)) defaultRecipeInfo += ", ";
			defaultRecipeInfo += recipe.getAttributes().get(i).getKey() + "(<i>" + recipe.getAttributes().get(i).getValue() + "</i>)";
		}
		defaultRecipeText.setText(Html.fromHtml(defaultRecipeInfo));
		
		ingredientsText = (TextView) findViewById(R.id.text_ingredients);
		
		// getTotal supplies the ingredients text; empty or null falls back to a string resource.
		if(TextUtils.isEmpty(recipe.getTotal()))
			ingredientsText.setText(getString(R.string.menu_ddmenu_text_05));
		else
			ingredientsText.setText(recipe.getTotal());
	}
	
	/**
	 * Joins option labels with newlines, e.g. [Milk, Soy] gives "Milk\nSoy"; an empty list gives
	 * "".
	 */
	private String buildAllergenText() {
		
		String allergenInfo = "";

		for(int i = 0; i < recipe.getOptions().size(); i++){
			if(!TextUtils.isEmpty(allergenInfo)) allergenInfo += "\n";
			allergenInfo += recipe.getOptions().get(i).getLabel();
		}
		
		return allergenInfo;
	}
	
	/*
	 * Request default recipe information
	 */
	private void requestRecipe() {
		
		GetRecipeRequest request = new GetRecipeRequest();
		
		if(startIndex == 0){
			
			/* stored recipe is used when it already exists */
			if(ApplicationContext.hasReferenceItem(product.getDescription())){
				
				log.debug("Not First Access!!! use stored product recipe info");
				
				recipe = new Order();
				recipe = ApplicationContext.findReferenceItem(product.getDescription());
				logRecipe(recipe);
				
				recipeLoaded = true;
				
				initViews(startIndex);
				
				return;
				
			} else {
				
				request.setRecipeId(product.getDescription());
			}
			
		} else if(startIndex == 1){
			
			/* query result */
			request.setQuery(searchQuery);
		}
		
		// The progress dialog is shown only on the network path, never when the stored recipe is
		// reused.
		progressDialog = showMessage((String) null, getString(R.string.general_message_processing), (Runnable) null);

		JobScheduler.getInstance().enqueue(request, loggingListener);
	}
	
	/**
	 * The only tab button that switches pages directly.
	 */
	private View.OnClickListener infoClickListener = new View.OnClickListener() {

		public void onClick(View view) {

			selectTab(tabInfo);
		}
	};

	private View.OnClickListener nutritionClickListener = new View.OnClickListener() {

		public void onClick(View view) {

			// Cancel does nothing; OK sets catalogOpened before launching the catalog URL so the
			// resulting onPause can react to it.
			showDialog(DDMenuRecipeActivity.this, null,
					getString(R.string.menu_ddmenu_popup_text_01),
					getString(R.string.general_button_cancel), null,
					getString(R.string.general_button_ok), new Runnable() {

						public void run() {

							catalogOpened = true;
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.nutritional_catalog_url)));
							launchExternalActivity(intent);
						}
					}, null, null);

		}
	};

	private View.OnClickListener allergensClickListener = new View.OnClickListener() {

		public void onClick(View view) {

			// Same confirmation and catalog launch as the nutrition button.
			showDialog(DDMenuRecipeActivity.this, null,
					getString(R.string.menu_ddmenu_popup_text_01),
					getString(R.string.general_button_cancel), null,
					getString(R.string.general_button_ok), new Runnable() {

						public void run() {

							catalogOpened = true;
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.nutritional_catalog_url)));
							launchExternalActivity(intent);
						}
					}, null, null);

		}
	};

	private View.OnClickListener ingredientsClickListener = new View.OnClickListener() {

		public void onClick(View view) {

			// Same confirmation and catalog launch as the nutrition button.
			showDialog(DDMenuRecipeActivity.this, null,
					getString(R.string.menu_ddmenu_popup_text_01),
					getString(R.string.general_button_cancel), null,
					getString(R.string.general_button_ok), new Runnable() {

						public void run() {

							catalogOpened = true;
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.nutritional_catalog_url)));
							launchExternalActivity(intent);
						}
					}, null, null);

		}
	};
	
}
