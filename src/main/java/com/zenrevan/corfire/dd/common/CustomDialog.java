/*
 * Builds a dialog from the ddcustomdialog layout with either one middle button or a left and right
 * pair, chosen by the constructor used. Each click forwards to the Context passed in, cast to
 * ClickActionListener, and then dismisses the dialog; the positive path also passes the text of
 * the input field when setEditTitle has shown it. The Context must therefore implement
 * ClickActionListener, or a click throws ClassCastException.
 */
package com.zenrevan.corfire.dd.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;

/**
 * Creates a custom option dialog.
 * 
 */
public class CustomDialog extends Dialog {
	/**
	 * Kept only so the click listeners can call back into it.
	 */
	private Context context;

	private EditText inputEdit;
	private TextView messageTitleView;
	private TextView editTitleView;
	private TextView footerView;
	private TextView hintView;
	/**
	 * Stays null unless setEditTitle was called before the positive click, so the callback may
	 * receive null.
	 */
	private String inputText;
	private TextView subTitleView;

	private ImageView iconView;
	private TextView titleView;
	private TextView contentsView;

	private Button rightButton;
	private Button leftButton;
	private Button midButton;

	public final static int MODE_SINGLE_BUTTON = 1;

	/**
	 * Single-button form: only the middle button is shown, and it reports through onClickNeutral;
	 * icon is a drawable resource ID.
	 */
	public CustomDialog(Context context, int icon, String title, String contents, String btnMidText) {
		super(context);
		this.context = context;
		
		// Android requires window features to be requested before content is set, so this call
		// must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ddcustomdialog);
		
		iconView = (ImageView)findViewById(R.id.id_image_icon);
		iconView.setBackgroundDrawable(context.getResources().getDrawable(icon));
		
		titleView = (TextView) findViewById(R.id.id_text_title);
		titleView.setText(title);
		
		contentsView = (TextView) findViewById(R.id.id_text_contents);
		contentsView.setText(contents);
		
		rightButton = (Button)findViewById(R.id.id_button_right);
		leftButton = (Button)findViewById(R.id.id_button_left);
		midButton = (Button)findViewById(R.id.id_button_mid);
		
		// Field initializers run before the constructor body, so neutralListener is already
		// assigned here.
		midButton.setOnClickListener(neutralListener);
		midButton.setText(btnMidText);
		
		rightButton.setVisibility(View.GONE);
		leftButton.setVisibility(View.GONE);
		midButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Two-button form: the right button is positive and the left is negative, and the middle one
	 * is hidden.
	 */
	public CustomDialog(Context context, int icon, String title, String contents, String btnPositiveText, String btnNegativeText) {
		super(context);
		this.context = context;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ddcustomdialog);
		
		iconView = (ImageView)findViewById(R.id.id_image_icon);
		iconView.setBackgroundDrawable(context.getResources().getDrawable(icon));
		
		titleView = (TextView) findViewById(R.id.id_text_title);
		titleView.setText(title);
		
		contentsView = (TextView) findViewById(R.id.id_text_contents);
		contentsView.setText(contents);
		
		rightButton = (Button)findViewById(R.id.id_button_right);
		leftButton = (Button)findViewById(R.id.id_button_left);
		midButton = (Button)findViewById(R.id.id_button_mid);
		
		rightButton.setOnClickListener(positiveListener);
		leftButton.setOnClickListener(negativeListener);
		
		rightButton.setText(btnPositiveText);
		leftButton.setText(btnNegativeText);
		
		rightButton.setVisibility(View.VISIBLE);
		leftButton.setVisibility(View.VISIBLE);
		midButton.setVisibility(View.GONE);
	}
	
	public void setMessageTitle(String text) {
		messageTitleView = ((TextView) findViewById(R.id.id_text_message_title));
		messageTitleView.setText(text);
		messageTitleView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the input field; only after this is inputEdit non-null for the positive listener to
	 * read.
	 */
	public void setEditTitle(String text) {
		editTitleView = ((TextView) findViewById(R.id.id_text_edit_title));
		editTitleView.setText(text);
		editTitleView.setVisibility(View.VISIBLE);

		inputEdit = ((EditText) findViewById(R.id.id_edit));
		inputEdit.setVisibility(View.VISIBLE);
	}

	// Positive버튼 리스너
	public View.OnClickListener positiveListener = new View.OnClickListener() {
		// The text is read at click time, so the last typed value is what is passed.
		public void onClick(View v) {
			
			if (inputEdit != null) {
				inputText = inputEdit.getText().toString();
			}
			((ClickActionListener) context).onClickItem(v, inputText);
			dismiss();


		}
	};

	/**
	 * Used only by the single-button constructor.
	 */
	public View.OnClickListener neutralListener = new View.OnClickListener() {
		public void onClick(View v) {
			((ClickActionListener) context).onClickNeutral(v);
			dismiss();	
		}
	};
	
	/**
	 * Used only by the two-button constructor, on the left button.
	 */
	public View.OnClickListener negativeListener = new View.OnClickListener() {
		public void onClick(View v) {
			((ClickActionListener) context).onClickNegative(v);			
			dismiss();
		}
	};

}
