/*
 * Shows a dialog without a title bar that offers three ways to choose a gift-card receiver: pick a
 * phone contact, pick from the recent-giftee list, or cancel. The label passed in decides which
 * request code is used, so the owning activity's onActivityResult can tell which receiver slot a
 * result belongs to. Both picking buttons start an activity for result on the owning activity and
 * then call closeDialog, which raises the application-wide update flag before dismissing.
 */
package com.zenrevan.corfire.dd.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.GiftCardRecentGifteeListActivity;
import com.zenrevan.corfire.mframework.ApplicationContext;

public class GiftCardSelectReceiverDialog extends Dialog
{

    //속성 ================================================
    
	private Activity activity;  
    private String label; 
    private String titleName;
    private Button contactsButton,recentGifteeButton,negativeButton;

    //생성자 ==============================================
    
    public GiftCardSelectReceiverDialog(Activity activity, int themeResId, String label) { 
        super(activity); 
        this.activity = activity; 
        this.label = label; 
        this.titleName = titleName; 

        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.giftcard_select_receiver_dialog); 

        contactsButton = (Button)findViewById(R.id.id_button_contacts);
        contactsButton.setOnClickListener(contactsListener); 

        recentGifteeButton = (Button)findViewById(R.id.id_button_recent_giftee);
        recentGifteeButton.setOnClickListener(recentGifteeListener); 

        negativeButton = (Button)findViewById(R.id.id_button_negative);
        negativeButton.setOnClickListener(negativeListener); 


    } 
    
    //이벤트 ==============================================

    
    public View.OnClickListener contactsListener = new View.OnClickListener() 
    { 
        public void onClick(View v) 
        {
            
            // ACTION_PICK with the contacts content type asks the system to show a contact picker
            // whose choice is delivered to the owning activity.
            Intent i = new Intent(Intent.ACTION_PICK);
            i.setType(ContactsContract.Contacts.CONTENT_TYPE);

            // A label equal to the lable_05 string uses request code 200 and lable_04 uses 201;
            // any other label starts nothing but still closes the dialog.
            if ( label.equals(ApplicationContext.getAppContext().getString(R.string.giftcard_selectreceiver_lable_05)) )
            {
                activity.startActivityForResult(i, 200);	//연락처
            } 
            else if ( label.equals(ApplicationContext.getAppContext().getString(R.string.giftcard_selectreceiver_lable_04)) )
            {
                activity.startActivityForResult(i, 201);	//연락처
            } 

            closeDialog();
        } 
    }; 
    
    public View.OnClickListener recentGifteeListener = new View.OnClickListener() 
    { 
        public void onClick(View v) 
        { 
        	// Uses the same label test as the contacts button, but with codes 202 and 203 so
        	// results from the recent-giftee list can be told apart from contact picks.
        	if ( label.equals(ApplicationContext.getAppContext().getString(R.string.giftcard_selectreceiver_lable_05)) )
        	{
                activity.startActivityForResult(new Intent(activity, GiftCardRecentGifteeListActivity.class), 202);
            }
            else if ( label.equals(ApplicationContext.getAppContext().getString(R.string.giftcard_selectreceiver_lable_04)) )
            {
                activity.startActivityForResult(new Intent(activity, GiftCardRecentGifteeListActivity.class), 203);
            }
        	
            closeDialog();
        } 

    }; 

    public View.OnClickListener negativeListener = new View.OnClickListener() 
    { 
        public void onClick(View v) 
        { 
           
        	// Cancel only dismisses, so unlike closeDialog it leaves the update flag unchanged.
        	dismiss(); 
        } 
    };     
    
    

    
    //public 함수 ========================================
    
	public void closeDialog() {
    	ApplicationContext.setHasUpdates(true);
    	super.dismiss();
    }
}
