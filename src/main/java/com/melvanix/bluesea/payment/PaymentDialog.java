/*
 * Shows a top-up dialog with two tabs: an SMS/card tab built from the configured SMS messages, and
 * an in-app purchase tab with five fixed products. onCreate binds the views, starts billing setup
 * and builds the SMS cards. Setup then queries product details, which ProductsLoadListener stores
 * in AppConfig and shows through updateIapButtons. A product tap launches the purchase flow; on
 * success onPurchased stores sku and token, queries purchases, consumes the bought one and reports
 * it to the server. The listener objects hold this dialog and read its sku, token, activity and
 * billingHelper fields, which tie these steps together.
 */
package com.melvanix.bluesea.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.model.Message2;
import com.melvanix.bluesea.util.BillingHelper;
import com.melvanix.bluesea.util.ConsumeListener;
import com.melvanix.bluesea.util.InventoryListener;
import com.melvanix.bluesea.util.PurchaseListener;
import com.melvanix.bluesea.util.Purchase;
import com.melvanix.bluesea.views.CustomerButton;
import com.melvanix.bluesea.views.IapView;
import com.melvanix.bluesea.views.SmsCardView;

public class PaymentDialog extends Dialog implements View.OnClickListener{

	
	CustomerButton iapButton, napButton;
	ProgressBar loadingBar;
	/**
	 * napLayout holds the SMS/card tab and iapLayout the product tab. napSmsLayout receives one
	 * SmsCardView per configured SMS message.
	 */
	LinearLayout napLayout, iapLayout, napSmsLayout;

	
	
	// IAP product views
	IapView iapView1;
	IapView iapView2;
	IapView iapView3;
	IapView iapView4;
	IapView iapView5;
	
	/**
	 * The view fields stay null until onCreate runs. billingHelper may be null, in which case
	 * onCreate starts no setup and no product list is loaded.
	 */
	public PaymentDialog(Context context, Activity activity, int theme,BillingHelper billingHelper) {
		super(context, theme);
		this.context = context;
		this.activity = activity;
		this.billingHelper = billingHelper;
	}
	/**
	 * Holds the view id of the shown tab. onCreate resets it to -1, so the first showTab call
	 * never matches and always switches.
	 */
	int currentTab = 0;

	/**
	 * Receives product details after setup; SetupResultListener reads this field to pass it to the
	 * query.
	 */
	public InventoryListener inventoryListener = new ProductsLoadListener(this);
	 
	
	/**
	 * With both SMS and card disabled, only the product tab is shown and currentTab is left
	 * unchanged. Otherwise the disabled SMS or card block is made invisible, and the tab switches
	 * only when tabId differs from currentTab. The shown tab's button is set not highlighted and
	 * the other one highlighted.
	 */
	private void showTab(int tabId) {
		if (!AppConfig.enableSms && !AppConfig.enableCard) {
			findViewById(R.id.btn_tygia).setVisibility(View.GONE);
			
			napButton.setVisibility(View.GONE);
			iapLayout.setVisibility(View.VISIBLE);
			napLayout.setVisibility(View.GONE);
			
		} else {
		
			if (!AppConfig.enableSms)
				findViewById(R.id.layout).setVisibility(View.INVISIBLE);
			
			if (!AppConfig.enableCard)
				findViewById(R.id.layout_wrap_card).setVisibility(View.INVISIBLE);
			
		 
	
		if (currentTab != tabId) {
			currentTab = tabId;			
			if (currentTab == R.id.btn_nap) {
				loadingBar.setVisibility(View.GONE);
				napButton.setHighlighted(false);
				iapButton.setHighlighted(true);
				iapLayout.setVisibility(View.GONE);
				napLayout.setVisibility(View.VISIBLE);
				
			} else {
				// An empty or missing product list means details have not arrived, so the loading
				// bar stays until updateIapButtons hides it.
				if (AppConfig.iapProducts == null
						|| AppConfig.iapProducts.size() == 0) {
					loadingBar.setVisibility(View.VISIBLE);
				}
				napButton.setHighlighted(true);
				iapButton.setHighlighted(false);
				napLayout.setVisibility(View.GONE);
				iapLayout.setVisibility(View.VISIBLE);
			}
		}}
	}
	
	// Returns the part of the product's title before "(", or null.
	private String getProductTitle(String pId){
		String title = null;
		try{
			String price = "";
			// The last product whose sku matches wins. With no match price stays empty, indexOf
			// returns -1 and substring throws; a null product list throws too. The catch turns
			// either case into a null title. Example: the title "Pack A (Store)" gives "Pack A ".
			for (int i=0;i<AppConfig.iapProducts.size();i++)
				if (AppConfig.iapProducts.get(i).sku.equals(pId))
					price = AppConfig.iapProducts.get(i).title;
				 
			
			int end = price.indexOf("(");
			title = price.substring(0,end);
		}catch( Exception e){}
		return title;
	}
	
	/**
	 * Called by ProductsLoadListener after the product list is rebuilt. All five views are hidden
	 * when the channel appears in the comma-separated blocked list, compared ignoring case.
	 */
	final void updateIapButtons() {
		// IAP is hidden for the cps listed in the config
		String productIds[] = AppConfig.iapBlockedCps.split(",");
		for (int i = 0; i < productIds.length; i++) {
			if (productIds[i].toLowerCase().equals(AppConfig.channel.toLowerCase())) {
				
			
				iapView1.setVisibility(View.GONE);
				iapView2.setVisibility(View.GONE);
				iapView3.setVisibility(View.GONE);
				iapView4.setVisibility(View.GONE);
				iapView5.setVisibility(View.GONE);
				
				Log.e("" ,"tat cp"+AppConfig.channel);
				
				return;
			}
		}
		// Views are shown only with exactly five products and five Xu amounts, so a partly loaded
		// list hides every view. Titles are looked up by product id, while Xu amounts are taken by
		// index 0 to 4 in view order.
		if ((AppConfig.iapProducts != null) && (AppConfig.iapProducts.size() == 5)
				 && AppConfig.iapXuAmounts.size() == 5) {
			loadingBar.setVisibility(View.GONE);
			iapView1.setVisibility(View.VISIBLE);
			iapView2.setVisibility(View.VISIBLE);
			iapView3.setVisibility(View.VISIBLE);
			iapView4.setVisibility(View.VISIBLE);
			iapView5.setVisibility(View.VISIBLE);
			
			// update title
			
			
			iapView1.vndText.setText(getProductTitle("prod.iap1"));
			iapView2.vndText.setText(getProductTitle("prod.iap2"));			
			iapView3.vndText.setText(getProductTitle("prod.iap3"));			
			iapView4.vndText.setText(getProductTitle("prod.iap4"));
			iapView5.vndText.setText(getProductTitle("prod.iap5"));
			
			iapView1.xuText.setText(MoneyFormatter.format(AppConfig.iapXuAmounts.get(0).toString())+" Xu");
			iapView2.xuText.setText(MoneyFormatter.format(AppConfig.iapXuAmounts.get(1).toString())+" Xu");
			iapView3.xuText.setText(MoneyFormatter.format(AppConfig.iapXuAmounts.get(2).toString())+" Xu");
			iapView4.xuText.setText(MoneyFormatter.format(AppConfig.iapXuAmounts.get(3).toString())+" Xu");
			iapView5.xuText.setText(MoneyFormatter.format(AppConfig.iapXuAmounts.get(4).toString())+" Xu");
			

		} else {
			iapView1.setVisibility(View.GONE);
			iapView2.setVisibility(View.GONE);
			iapView3.setVisibility(View.GONE);
			iapView4.setVisibility(View.GONE);
			iapView5.setVisibility(View.GONE);

		}
	}
	/**
	 * sku and token are set by onPurchased and read later by InventoryResultListener and
	 * ConsumeResultListener. A second purchase before consumption overwrites them.
	 */
	public String sku = "";
	
	public String token = "";
	/**
	 * Starts the billing flow with request code 10001 and a fixed payload string; the outcome
	 * arrives at purchaseListener.
	 */
	final void launchPurchase(String sku) {
		System.out.println("---------"+activity+"|");
		billingHelper.launchPurchaseFlow(activity, sku, 10001,
					purchaseListener, "abc");
	}

	/**
	 * Adds one card per SMS message, then opens the product tab when both SMS and card are off,
	 * and the SMS/card tab otherwise. Any exception skips the remaining cards and the tab
	 * selection.
	 */
	protected void setupCards() {
		
		try {
			if (AppConfig.smsList != null) {
				for (int i=0;i<AppConfig.smsList.size();i++){
					
				 
				SmsCardView card = new SmsCardView(context);
			 
				card.nameText.setText("");						
				card.xuText.setText(MoneyFormatter.format(AppConfig.smsList.get(i).content.toString())+" Xu");
				 Message2 msg = AppConfig.smsList.get(i);	 
				 
				
				 
				 // The sms10 icon is used when the type contains " NAP10" or " 10000", or the
				 // payload's second character is '6'; all other messages get sms15. A payload
				 // shorter than two characters throws here.
				 if (msg.type.contains(" NAP10") || msg.payload.toString().charAt(1) == '6' || msg.type.contains(" 10000"))
						card.iconView.setBackgroundResource(R.drawable.sms10);
					else
						card.iconView.setBackgroundResource(R.drawable.sms15);
					
				// the id is the index of the message in the list
				card.setId(i);
				
					napSmsLayout.addView(card);
					card.setOnClickListener(new SmsCardClickListener(this));
			}
			}
			
			if (!AppConfig.enableCard && !AppConfig.enableSms)
			showTab(R.id.btn_iap);
			else
				showTab(R.id.btn_nap);
			

		}catch(Exception e){}
   
		
	}
	
	
	Context context;
	Activity activity;
	protected BillingHelper billingHelper;
	 
	 
    String logTag = "Test";
	 
	/**
	 * Logs the message and shows it in an alert. PurchaseResultListener calls this for failed or
	 * unverified purchases.
	 */
	void reportError(String message) {
		Log.e(logTag, "**** TrivialDrive Error: " + message);
		showAlert("Error: " + message);
	}
	
	
	/**
	 * restoreListener consumes the stored purchase, and consumeListener then reports it to the
	 * server.
	 */
	InventoryListener restoreListener = new InventoryResultListener(this);
	
	ConsumeListener consumeListener = new ConsumeResultListener(this);
	
	/**
	 * Stores sku and token before querying, because the query and consume callbacks read them back
	 * from this dialog.
	 */
	public void onPurchased(String sku_, String token_) {
		 
		this.sku = sku_;
		this.token = token_;
		 
		billingHelper.queryPurchases(restoreListener);

						
		
	 
	}
 
 
	
 
	PurchaseListener purchaseListener =  new PurchaseResultListener(this);
																		 

	// Reads the developer payload of a purchase; every purchase is accepted.
	boolean verifyPurchase(Purchase purchase) {
	     
			purchase.getDeveloperPayload();
	 
			return true;
	 
	}


	/**
	 * Only logs; the dialog stays open and no state changes.
	 */
	protected void onPurchaseFailed() {
		System.out.println("buy failed");
		
	}

	// Shows an alert dialog with a specified message.
	void showAlert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(context);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(logTag, "Showing alert dialog: " + message);

		bld.create().show();
		
	}
	 
	

	/**
	 * Handles taps on the two tab buttons; product views use iapClickListener instead.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_nap:
			showTab(R.id.btn_nap);
			break;
			
		case R.id.btn_iap:
			showTab(R.id.btn_iap);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView((RelativeLayout)LayoutInflater.from(context).inflate(R.layout.dialog_nap_tien, null));
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		iapLayout = (LinearLayout) findViewById(R.id.layout_iap);
		napLayout = (LinearLayout) findViewById(R.id.layout_nap);
		napSmsLayout = (LinearLayout) findViewById(R.id.layout_nap_sms);
		
		iapButton = (CustomerButton) findViewById(R.id.btn_iap);
		iapButton.setOnClickListener(this);
		
		napButton = (CustomerButton) findViewById(R.id.btn_nap);
		
		napButton.setOnClickListener(this);
		currentTab = -1;

		// hookup the iap buttons
		iapView1 = (IapView) findViewById(R.id.iap1);
		iapView1.setOnClickListener(iapClickListener);
		
		iapView2 = (IapView) findViewById(R.id.iap2);
		iapView2.setOnClickListener(iapClickListener);
		
		iapView3 = (IapView) findViewById(R.id.iap3);
		iapView3.setOnClickListener(iapClickListener);
		
		iapView4 = (IapView) findViewById(R.id.iap4);
		iapView4.setOnClickListener(iapClickListener);
		
		iapView5 = (IapView) findViewById(R.id.iap5);
		iapView5.setOnClickListener(iapClickListener);
		
		 
		
		
		// Setup leads to the product query. Without a helper, the product tab keeps its loading
		// bar while the list is empty.
		if (billingHelper != null)
			billingHelper.startSetup(new SetupResultListener(this));

		setupCards();
		
		
		
	}

 

	/**
	 * Field initializers run at construction, so this listener exists before onCreate attaches it
	 * to the views.
	 */
	View.OnClickListener iapClickListener = new IapClickListener(this);

}
