/*
 * Opens a nutrition-information PDF in an external viewer and downloads it only when the server's
 * file has changed. The button sends a NutritionFileRequest. A type 42 result gives the PDF URL
 * and a version, and isDownloadNeeded compares them with the name and version kept in the
 * application settings and with the copy under "/dd_download/" on external storage. When a
 * download is needed, the new values are saved and a TaskRunner is started with this activity as
 * its listener: onComplete downloads the file and onFinish opens it if the download succeeded.
 * Otherwise the stored copy is opened directly.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.StringPair;
import com.zenrevan.corfire.dd.request.NutritionFileRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.job.TaskListener;
import com.zenrevan.corfire.mframework.job.TaskRunner;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class NutritionInformationActivity extends BaseActivity implements TaskListener {
	
	private static Logger log = new Logger(NutritionInformationActivity.class.getSimpleName());
	
	/**
	 * Becomes true once the PDF viewer is launched; the next onPause reads it and clears it.
	 */
	private boolean viewerLaunched = false;
	private String pdfUrl;
	private String pdfFileName;
	/**
	 * Holds whether the last downloadPdf call succeeded. onFinish reads it, so onComplete must run
	 * first.
	 */
	private boolean downloadNeeded;


	private void show_title(String strTitle) {
		TextView titleText = (TextView)findViewById(R.id.titleText);
		titleText.setText(strTitle);
		titleText.setVisibility(View.VISIBLE);
	}
	
	
	private boolean downloadPdf(String url, String filename) {
		URL urlObject=null;
		InputStream inputStream=null;
		BufferedInputStream bufferedInputStream=null;
		BufferedOutputStream bufferedOutputStream=null;
		byte[] buffer=null;
		File file=null;
		
		log.debug("Start to download pdf from server. url = " + url);
		
		// A malformed URL fails silently, while a failure to connect shows popup text 01. Both
		// cases return false before any file is created.
		try{
			urlObject=new URL(url);
			inputStream=urlObject.openStream();
		}catch(MalformedURLException e){
			e.printStackTrace();
			return false; 
		}catch(IOException e){
			e.printStackTrace();
			showPopup(this, null,
					getString(R.string.more_nutritioninformation_popup_text_01), 
					getString(R.string.general_button_ok),
					null, null, null, null, null);
			return false;
		}
		
		try{
			buffer=new byte[1024];
			
			// Saves to "/dd_download/" under external storage, the same folder that
			// isDownloadNeeded and openPdf use; mkdirs has no effect if the folder already exists.
			String path = Environment.getExternalStorageDirectory() + "/dd_download/";
			File newfolder = new File(path);
			newfolder.mkdirs();
			file = new File(newfolder, filename);
			
			bufferedInputStream=new BufferedInputStream(inputStream);
			bufferedOutputStream=new BufferedOutputStream(new FileOutputStream(file),1024);
			
			int tempLength=0;
			
			// Copies in chunks of up to 1024 bytes until read returns -1 at the end of the stream,
			// flushing after each chunk.
			while(true){
				tempLength=bufferedInputStream.read(buffer, 0, 1024);
				if(tempLength==-1){
					break;
				}else{
					log.debug("read size : "+tempLength);
					bufferedOutputStream.write(buffer,0,tempLength);
					bufferedOutputStream.flush();
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
			// Any failure during the copy deletes the partial file, so a later isDownloadNeeded
			// check cannot find an incomplete copy.
			if(file!=null){
				file.delete();
			}
			return false;
		}finally{
			// Each stream is closed in its own try, so one failing close does not skip the others;
			// errors while closing are ignored.
			try{
				if(inputStream!=null){
					inputStream.close();
				}
			}catch(Exception e){}
			try{
				if(bufferedInputStream!=null){
					bufferedInputStream.close();
				}
			}catch(Exception e){}
			try{				
				if(bufferedOutputStream!=null){
					bufferedOutputStream.close();
				}	
			}catch(Exception e){}	
		}
		
		return true;
	}

	private void openPdf(String pdfFilePathName) {
		// The argument is a path under external storage. Callers pass "/dd_download/" plus the file name,
		// the same folder downloadPdf writes to.
		Uri path = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + pdfFilePathName));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(path, "application/pdf");
		intent.setFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);
		try {
			// The flag is set before the launch so that onPause, which runs as the viewer comes to
			// the front, can see it. If no app handles PDFs, the flag is reset and popup text 02
			// is shown.
			viewerLaunched = true;
			launchActivity(intent);
		} catch (ActivityNotFoundException e) {
			viewerLaunched = false;
			showPopup(this, null,
					getString(R.string.more_nutritioninformation_popup_text_02), 
					getString(R.string.general_button_ok),
					null, null, null, null, null);
		}		
	}


	private boolean requestNutritionInfo() {
		NutritionFileRequest request = new NutritionFileRequest();
		
		progressDialog = showProgressDialog(null, getString(R.string.general_message_processing), null);
		JobScheduler.getInstance().enqueue(request, jobHandler);
		
		// Always returns false, and the click handler ignores the value; the file information
		// arrives later through processPositiveJobEvent.
		return false;
	}

	private boolean isDownloadNeeded(String fileVersion, String fileName) {
		boolean toBeNeeded = true;
		File file = new File(Environment.getExternalStorageDirectory() + "/dd_download/" + fileName);
		// Example: if both the stored version and the stored name equal the server's and the file
		// exists, this returns false and the copy is reused. Any other case, including an empty
		// version or name, returns true and deletes any file already at the server's name so the
		// download replaces it.
		if(!TextUtils.isEmpty(fileVersion) && fileVersion.equals(ApplicationContext.getSettings().getNutritionFileVersion())) {
			if(!TextUtils.isEmpty(fileName) && fileName.equals(ApplicationContext.getSettings().getNutritionFileName())) {
				if(!file.exists())
					toBeNeeded = true;
				else
					toBeNeeded = false;
			}
			else {
				toBeNeeded = true;
				if(file.exists())
					file.delete();
			}
		} else {
			toBeNeeded = true;
			if(file.exists())
				file.delete();
		}
		log.debug("isNeedDownload = " + toBeNeeded);
		return toBeNeeded;
	}


	private void initScreen() {
		log.debug("Called init_app");
		
		show_title(getResources().getString(R.string.more_menumore_label_6));
		bindButtons();
	}

	private void bindButtons(){
		Button buttonAcrobat = (Button)findViewById(R.id.btn_acrobat);
		buttonAcrobat.setOnClickListener(acrobatClickListener);
	}
	
	private OnClickListener acrobatClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			requestNutritionInfo();			
		}
	};

	@Override
	public void onStart(int state) {		
	}
	
	@Override
	public void onComplete(int state) {
		downloadNeeded = downloadPdf(pdfUrl, pdfFileName);
	}
	
	@Override
	public void onFinish(int state) {
		if(downloadNeeded) {
			openPdf("/dd_download/" + pdfFileName);
		}
	}
	
	@Override
	public void onRelease(int state) {}
	
	@Override
	public void onError(int state) {
	}

	// <pf> interface for processjob callback
	/* (non-Javadoc)
	 * @see com.zenrevan.corfire.mframework.activity.BaseActivity#processPositiveJobEvent(com.zenrevan.corfire.mframework.job.JobResult)
	 */
	@Override
	protected void processPositiveJobEvent(JobResult result) {

		switch(result.getType()) {
		case 42:
			StringPair kvp = (StringPair)result.getPayload();
			pdfUrl = kvp.getKey();
			String fileVersion = kvp.getValue();
			// Takes everything after the last '/', so ".../nutrition.pdf" gives "nutrition.pdf"; a
			// URL with no '/' keeps the whole string.
			pdfFileName = pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1);
			if(isDownloadNeeded(fileVersion, pdfFileName)) {
				// The new version and name are saved and the settings reloaded before the download
				// starts.
				ApplicationContext.getSettings().setNutritionFileVersion(fileVersion);
				ApplicationContext.getSettings().setNutritionFileName(pdfFileName);
				ApplicationContext.reloadSettings();
				new TaskRunner(NutritionInformationActivity.this, 0).execute();
			} else {
				openPdf("/dd_download/" + pdfFileName);
			}
			break;
		default:
			break;
		}
	}


	/* (non-Javadoc)
	 * @see com.zenrevan.corfire.mframework.activity.BaseActivity#processNegativeJobEvent(com.zenrevan.corfire.mframework.job.JobResult)
	 */
	@Override
	protected boolean processNegativeJobEvent(JobResult result) {
		log.debug("onProcessNagative");
		
		switch(result.getType()) {
		default:
			break;
		}
		
		handleJobError(result);
		return true;
	}


	/* (non-Javadoc)
	 * @see com.zenrevan.corfire.mframework.activity.BaseActivity#isValidated()
	 */
	@Override
	protected boolean isValidated() {
		return true;
	}	// </pf>

	
	/* Activity Life Cycle */

	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.nutrition_information);
		log.debug("Called onCreate");
		
		initScreen();
	}	

	public void onPause() {
		super.onPause();
		
		if(viewerLaunched) {
			viewerLaunched = false;
			// Clears the flag and records the "NOT OURS" marker as the last activity in
			// ApplicationContext, because this pause was caused by the PDF viewer.
			ApplicationContext.setLastActivity("NOT OURS");
		}
	}
	
}
