/*
 * Activity screen that edits the settings of one group, held in a GroupSet passed in the launching
 * intent under "item". Each setting is shown in a text view, and the text of these views is the
 * working state: option dialogs, text dialogs and the image picker write into them. saveAndProcess
 * reads every view back into the GroupSet, writes it through DatabaseHelper and sends a broadcast
 * carrying an AppState action. AppHelper feature checks decide whether image, invite and sign
 * settings open their editors or show a locked prompt instead.
 */
package com.dalravan.wxg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.helper.AppHelper;
import com.android.helper.PromptTexts;
import com.android.prefs.Prefs;
import com.stats.agent.StatsAgent;
import com.dalravan.db.DatabaseHelper;
import com.dalravan.entity.GroupSet;
import me.fenlemex.wechat.AppLogger;
import me.fenlemex.wechat.AppState;

/**
 * One onClick handles every button and edit icon in the layout by switching on the view id;
 * dialogs use separate listener objects built with this activity.
 */
public class GroupEditor extends Activity implements OnClickListener {

    private final String 							logTag = GroupEditor.class.getSimpleName();
    private AppLogger 								logger = new AppLogger(GroupEditor.class);

    private TextView 								titleText;
    private ImageButton 							backButton;
    private Button 									saveButton;

    /**
     * The labels in these views are what saveAndProcess converts back into GroupSet values, so
     * anything that changes a label changes what gets saved.
     */
    TextView 										autoReplyOpenText;
	private ImageView 								autoReplyOpenEdit;
	TextView 										atOpenText;
	private ImageView 								atOpenEdit;
	TextView 										welcomeOpenText;
	private ImageView 								welcomeOpenEdit;
	TextView 										welcomeMsgText;
	private ImageView 								welcomeMsgEdit;
	private TextView 								welcomeImgText, adImgText;
	private ImageView welcomeImgEdit,				linkerEdit,qrEdit,keywordEdit,adEdit,adImgEdit,adTimeEdit,inviteEdit,signOpenEdit;
	TextView inviteOpenText, signOpenText;
	TextView linkerText,qrText,keywordText,adText, adTimeText;
    private Button 									deleteButton;
    
    /**
     * Obtained through getInstance in onCreate and used only to write the edited GroupSet.
     */
    DatabaseHelper 									store;
    /**
     * Read from the intent in onCreate and written to only in saveAndProcess; refreshViews reads
     * it to fill the views.
     */
    GroupSet 										groupSet;
    
    /**
     * Replaced each time showOptionDialog builds a list dialog, so it always refers to the adapter
     * of the most recent dialog.
     */
    ChoiceAdapter 									choiceAdapter;
    /**
     * Each dialog field holds the most recently shown dialog of its kind; showing a new one
     * overwrites the reference.
     */
    Dialog 											impExpDialog;
    Dialog 											imagePermissionDialog;
    Dialog 											deleteDialog;
    Dialog 											signOpenDialog,inviteDialog;
    
    /**
     * Reassigned on every showOptionDialog call, so it refers to the input box of the dialog shown
     * last.
     */
    EditText 										textInput;
 
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupeditor);
        
        store 			= 						DatabaseHelper.getInstance(this);
        // The caller must supply a GroupSet under "item"; without it groupSet is null and the
        // title line below throws.
        groupSet 		= 						(GroupSet)this.getIntent().getSerializableExtra("item");
   
        titleText 		= 						(TextView)findViewById(R.id.title);
        titleText.setText(groupSet.getWxgroup().replaceAll("", ""));
        backButton 		= 						(ImageButton)findViewById(R.id.back);
        backButton.setOnClickListener(this);
        saveButton 		= 						(Button)findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        
        autoReplyOpenText = 					(TextView)findViewById(R.id.aropen);
        autoReplyOpenEdit = 					(ImageView)findViewById(R.id.aropenedit);
        autoReplyOpenEdit.setOnClickListener(this);
        atOpenText 		= 						(TextView)findViewById(R.id.atopen);
        atOpenEdit 		= 						(ImageView)findViewById(R.id.atopenedit);
        atOpenEdit.setOnClickListener(this);
        
        welcomeOpenText = 						(TextView)findViewById(R.id.wcopen);
        welcomeOpenEdit = 						(ImageView)findViewById(R.id.wlopenedit);
        welcomeOpenEdit.setOnClickListener(this);
        welcomeMsgText 	= 						(TextView)findViewById(R.id.wlmsg);
        welcomeMsgEdit 	= 						(ImageView)findViewById(R.id.wlmsgedit);
        welcomeMsgEdit.setOnClickListener(this);
        linkerText 		= 						(TextView)findViewById(R.id.linker);
        linkerEdit 		= 						(ImageView)findViewById(R.id.linkeredit);
        linkerEdit.setOnClickListener(this);
        qrText 			= 						(TextView)findViewById(R.id.qrer);
        qrEdit 			= 						(ImageView)findViewById(R.id.qredit);
        qrEdit.setOnClickListener(this);
        keywordText 	= 						(TextView)findViewById(R.id.kwer);
        keywordEdit 	= 						(ImageView)findViewById(R.id.kweredit);
        keywordEdit.setOnClickListener(this);
        adText 			= 						(TextView)findViewById(R.id.ad);
        adEdit 			= 						(ImageView)findViewById(R.id.adedit);
        adEdit.setOnClickListener(this);
        adImgText 		= 						(TextView)findViewById(R.id.adimg);
        adImgEdit 		= 						(ImageView)findViewById(R.id.adimgedit);
        adImgEdit.setOnClickListener(this);
        
        welcomeImgText 		= 					(TextView)findViewById(R.id.wlimg);
        welcomeImgEdit 		= 					(ImageView)findViewById(R.id.wlimgedit);
        welcomeImgEdit.setOnClickListener(this);
        
        adTimeText 		= 						(TextView)findViewById(R.id.adtime);
        adTimeEdit		= 						(ImageView)findViewById(R.id.adtimeedit);
        adTimeEdit.setOnClickListener(this);
        
        inviteOpenText 	= 						(TextView)findViewById(R.id.inviteopen);
        inviteEdit 		= 						(ImageView)findViewById(R.id.inviteedit);
        inviteEdit.setOnClickListener(this);
        
        signOpenText 	= 						(TextView)findViewById(R.id.signopen);
        signOpenEdit 	= 						(ImageView)findViewById(R.id.signopenedit);
        signOpenEdit.setOnClickListener(this);
        
        deleteButton 	= 						(Button)findViewById(R.id.del);
        deleteButton.setOnClickListener(this);
        
        
        // Keeps the screen on for as long as this window is visible.
        this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs only after every view field above is bound, because refreshViews writes to all of
        // them.
        refreshViews();
    }
    
    
    
    /**
     * Copies each GroupSet field into its view, turning each boolean flag into one of two labels.
     * Image paths appear only when AppHelper.canUseImage allows images. Invite and sign show as on
     * only when both the flag and the matching feature check are true.
     */
    private void refreshViews() {
    	autoReplyOpenText.setText(groupSet.isArOpen()?"":"");
    	atOpenText.setText(groupSet.isAtOpen()?"":"");
    	welcomeOpenText.setText(groupSet.isWlOpen()?"":"");
        welcomeMsgText.setText(groupSet.getWlTxt());
        welcomeImgText.setText(AppHelper.canUseImage(this)?groupSet.getWlImg():"");
        linkerText.setText(groupSet.isRmLink()?"":"");
        qrText.setText(groupSet.isRmQr()?"":"");
        keywordText.setText(groupSet.getRmKeyword());
        
        adText.setText(groupSet.getAdTxt());
        adImgText.setText(AppHelper.canUseImage(this)?groupSet.getAdImg():"");
        // Values above 100 are shown divided by 60 with integer division: 300 shows as 5 and 130
        // as 2, while 90 shows as 90.
        adTimeText.setText(groupSet.getAdTime()>100?(groupSet.getAdTime()/60)+"":groupSet.getAdTime()+"");
        inviteOpenText.setText(groupSet.isInvitOpen()&&AppHelper.canUseInvite(this)?"":"");
        signOpenText.setText(groupSet.isSignOpen()&&AppHelper.canUseSign(this)?"":"");
    }
    
    
    /**
     * resultId comes back as the requestCode in onActivityResult, which sends 100 to the ad image
     * view and any other code to the welcome image view.
     */
    private void startImagePick(int resultId){
    	
    	if(AppHelper.canUseImage(this)){
    		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    		intent.addCategory(Intent.CATEGORY_OPENABLE);
    		intent.setType("image/*");
    		// Wraps the content request in a chooser so the user picks which app supplies the
    		// image.
    		startActivityForResult(Intent.createChooser(intent, ""), resultId);
    	}else{
    		// When images are not allowed, no picker starts and the locked prompt is shown
    		// instead.
    		imagePermissionDialog = AppHelper.showDialog(this, PromptTexts.lockedMessage(), PromptTexts.lockedDetail(), PromptTexts.lockedConfirmText(),
					PromptTexts.lockedCancelText(), new ImageSourceListener(this),new ImageSourceCancelListener(this));
    		
    	}
		
    }
    
    
    /**
     * Builds and shows a dialog from the impexpdialog layout. A non-null text shows the text panel
     * prefilled with it. A non-null choice array shows a list with entry 0 selected. The choice
     * check runs second: with both null only the text panel shows, and with both non-null the list
     * and the text panel are both visible. The exe button gets the caller's listener.
     */
    private void showOptionDialog(String title, String notice, String text, String[] choice, OnClickListener listener){
    	
    	View viewdialog = View.inflate(this, R.layout.impexpdialog, null);
		impExpDialog = new Dialog(this);
		impExpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		impExpDialog.setContentView(viewdialog);
		impExpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Not cancelable, so the back key does not close it and only its buttons do.
		impExpDialog.setCancelable(false);
		// The dialog is shown before its child views are looked up; the lookups go through the
		// inflated view, so the order does not matter here.
		impExpDialog.show();
		TextView alertTitleText = (TextView)viewdialog.findViewById(R.id.alertTitle);
		Button exeButton = (Button)viewdialog.findViewById(R.id.exe);
		Button cancelButton = (Button)viewdialog.findViewById(R.id.cancel);
		TextView noticeText = (TextView)viewdialog.findViewById(R.id.notice);
		ListView listView = (ListView)viewdialog.findViewById(R.id.listview);
		Button refreshButton = (Button)viewdialog.findViewById(R.id.refresh);
		refreshButton.setVisibility(View.GONE);
		View txtpanel = viewdialog.findViewById(R.id.txtpanel);
		textInput = (EditText)viewdialog.findViewById(R.id.txt);
		
		if(text!=null){
			txtpanel.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			textInput.setText(text);
			Editable etext = textInput.getText();
			// Puts the cursor at the end of the prefilled text.
			Selection.setSelection(etext, etext.length());
		}else{
			listView.setVisibility(View.VISIBLE);
			txtpanel.setVisibility(View.GONE);
		}
		
		alertTitleText.setText(title);
		noticeText.setText(notice);
		exeButton.setText("");
		
		if(choice != null){
			listView.setVisibility(View.VISIBLE);
			choiceAdapter = new ChoiceAdapter(this, this, choice);
			listView.setAdapter(choiceAdapter);
			// Selection defaults to index 0; callers that know the current value change it right
			// after this returns.
			choiceAdapter.setSelected(0);
		}else{
			listView.setVisibility(View.GONE);
			txtpanel.setVisibility(View.VISIBLE);
		}
		
		listView.setOnItemClickListener(new ChoiceItemListener(this));
		cancelButton.setOnClickListener(new ChoiceCancelListener(this));
		// The caller's listener decides what the confirm button does with the chosen entry or
		// typed text.
		exeButton.setOnClickListener(listener);
    }
    
    
    
    /**
     * The sign option opens only when AppHelper.canUseSign allows it; otherwise the locked prompt
     * with its own yes and no listeners is shown.
     */
    private void showSignOpenDialog() {
    	
    	if(AppHelper.canUseSign(this)){
    		String[] choice = new String[]{"","",};
    		
			showOptionDialog("", "\u662f\u5426\u5f00\u542f\u7fa4\u5458\u7b7e\u5230\u529f\u80fd", null, choice, new SignOpenConfirmListener(this));
			
			// Preselects the entry whose text equals the current label; if no entry matches, index
			// 0 stays selected, and if several match, the last one wins.
			for (int i = 0; i < choice.length; i++) {
				if(choice[i].equals(signOpenText.getText().toString())){
					choiceAdapter.setSelected(i);
					choiceAdapter.notifyDataSetChanged();
				}
			}
			
			
		} else {
			signOpenDialog = AppHelper.showDialog(this, PromptTexts.lockedMessage(), PromptTexts.lockedDetail(), PromptTexts.lockedConfirmText(),
					PromptTexts.lockedCancelText(), new SignOpenYesListener(this),new SignOpenNoListener(this));
		}
	}



	/**
	 * Works like showSignOpenDialog, but uses the invite feature check, label and listeners.
	 */
	private void showInviteDialog() {
		
		
		
		if(AppHelper.canUseInvite(this)){
			String[] choice = new String[]{"","",};
			showOptionDialog("", "\u662f\u5426\u5f00\u542f\u9080\u8bf7\u5165\u7fa4\u7edf\u8ba1", null, choice, new InviteConfirmListener(this));
			
			for (int i = 0; i < choice.length; i++) {
				if(choice[i].equals(inviteOpenText.getText().toString())){
					choiceAdapter.setSelected(i);
					choiceAdapter.notifyDataSetChanged();
				}
			}
			
			
		} else {
			inviteDialog = AppHelper.showDialog(this, PromptTexts.lockedMessage(), PromptTexts.lockedDetail(), PromptTexts.lockedConfirmText(),
					PromptTexts.lockedCancelText(), new InviteYesListener(this),new InviteNoListener(this));
		}
		
		
	}


    /**
     * Only RESULT_OK is handled, so a cancelled pick leaves the current path label as it was. The
     * path goes into a text view only and reaches the GroupSet on save.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if (resultCode == RESULT_OK) {  
    		// The picked content is given as a URI, and AppHelper.getPath turns it into the path
    		// that is displayed.
    		Uri uri = data.getData();
    		// 100: ad image, anything else: welcome image
    		if(requestCode==100){
    			adImgText.setText(AppHelper.getPath(this, uri));
    		}else{
    			welcomeImgText.setText(AppHelper.getPath(this, uri));
    		}
    		
        }           
    }

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.back:
			// Leaves without saving, so any edits still sitting in the views are dropped.
			finish();
			break;
		case R.id.save:
			saveAndProcess();
			break;
		case R.id.aropenedit:
			String[] choice0 = new String[]{"","",};
			showOptionDialog("", "\u662f\u5426\u5f00\u542f\u81ea\u52a8\u56de\u590d", null, choice0, new AutoReplyOptionListener(this));
			// Each option case uses the same loop as showSignOpenDialog to preselect the entry
			// that matches the label now shown.
			for (int i = 0; i < choice0.length; i++) {
				if(choice0[i].equals(autoReplyOpenText.getText().toString())){
					choiceAdapter.setSelected(i);
					choiceAdapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.wlopenedit:
			String[] choice1 = new String[]{"","",};
			showOptionDialog("", "\u662f\u5426\u5f00\u542f\u65b0\u4eba\u52a0\u7fa4\u6b22\u8fce\u8bed", null, choice1, new WelcomeOptionListener(this));
			for (int i = 0; i < choice1.length; i++) {
				if(choice1[i].equals(welcomeOpenText.getText().toString())){
					choiceAdapter.setSelected(i);
					choiceAdapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.wlmsgedit:
			// Text settings open the dialog with the current label as initial text and no choices,
			// so only the text panel shows.
			showOptionDialog("", "", welcomeMsgText.getText().toString(), null, new WelcomeMsgSaveListener(this));
			break;
		case R.id.wlimgedit:
			// 200 falls into the non-100 branch of onActivityResult, so the result goes to the
			// welcome image view.
			startImagePick(200);
			break;
		case R.id.atopenedit:
			String[] choice2 = new String[]{"","",};
			// Part of the notice text comes from a string stored in preferences and read through
			// Prefs.getString.
			showOptionDialog("", "" + Prefs.getString(this, "") + "\"\u7684\u5185\u5bb9\u8fdb\u884c\u56de\u590d", null, choice2, new AtOpenOptionListener(this));
			for (int i = 0; i < choice2.length; i++) {
				if(choice2[i].equals(atOpenText.getText().toString())){
					choiceAdapter.setSelected(i);
					choiceAdapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.linkeredit:
			String[] choice3 = new String[]{"","",};
			showOptionDialog("", "\u6d88\u606f\u5185\u5bb9\u5305\u542b\u94fe\u63a5\u7684\u7528\u6237", null, choice3, new LinkerOptionListener(this));
			for (int i = 0; i < choice3.length; i++) {
				if(choice3[i].equals(linkerText.getText().toString())){
					choiceAdapter.setSelected(i);
					choiceAdapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.qredit:
			String[] choice4 = new String[]{"","",};
			showOptionDialog("", "\u6d88\u606f\u5185\u5bb9\u5305\u542b\u4e8c\u7ef4\u7801\u7684\u7528\u6237", null, choice4, new QrOptionListener(this));
			for (int i = 0; i < choice4.length; i++) {
				if(choice4[i].equals(qrText.getText().toString())){
					choiceAdapter.setSelected(i);
					choiceAdapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.kweredit:
			showOptionDialog("", "\u6ce8:\u6d88\u606f\u5305\u542b\u5173\u952e\u5b57\u8005\u8e22\u51fa\uff3b\u4ee5\u82f1\u6587,\u9694\u5f00\uff3d", keywordText.getText().toString(), null, new KeywordSaveListener(this));
			break;
		case R.id.adedit:
			showOptionDialog("", "", adText.getText().toString(), null, new AdSaveListener(this));
			break;
		case R.id.adimgedit:
			
			startImagePick(100);
			break;
		case R.id.adtimeedit:
			// The interval list has seven entries, and the loop below preselects the one matching
			// the current interval label.
			String[] choice5 = new String[]{"","","","","","","",};
			showOptionDialog("\u5e7f\u544a\u65f6\u95f4\u95f4\u9694", "\u8bbe\u7f6e\u6bcf\u6b21\u65f6\u95f4\u53d1\u9001\u7684\u9891\u7387", null, choice5, new AdTimeOptionListener(this));
			for (int i = 0; i < choice5.length; i++) {
				if(choice5[i].equals(adTimeText.getText().toString())){
					choiceAdapter.setSelected(i);
					choiceAdapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.inviteedit:
			showInviteDialog();
			break;
		case R.id.signopenedit:
			showSignOpenDialog();
			break;
		case R.id.del:
			// Deleting only shows a confirmation here; the confirm and cancel listeners decide
			// what happens next.
			deleteDialog = AppHelper.showDialog(this, "\u6b64\u64cd\u4f5c\u540e\u5c06\u4e0d\u518d\u76d1\u7ba1\u8be5\u5fae\u7fa4", "", 
					"",
					"", new DeleteConfirmListener(this), new DeleteCancelListener(this));
			break;
		}
	}
	
	
	
	/**
	 * Reads every view back into groupSet, writes it to the store, shows a toast and sends a
	 * broadcast. The activity stays open afterwards.
	 */
	private void saveAndProcess() {
		groupSet.setArOpen(autoReplyOpenText.getText().toString().equals(""));
		groupSet.setAtOpen(atOpenText.getText().toString().equals(""));
		groupSet.setWlOpen(welcomeOpenText.getText().toString().equals(""));
		groupSet.setWlTxt(welcomeMsgText.getText().toString());
		groupSet.setWlImg(welcomeImgText.getText().toString());
		groupSet.setRmLink(linkerText.getText().toString().equals(""));
		groupSet.setRmQr(qrText.getText().toString().equals(""));
		groupSet.setRmKeyword(keywordText.getText().toString());
		groupSet.setAdTxt(adText.getText().toString());
		groupSet.setAdImg(adImgText.getText().toString());
		// The interval label is parsed with Integer.parseInt, which throws NumberFormatException
		// on non-numeric text; that would end the save before the store is updated.
		String at = adTimeText.getText().toString();
		groupSet.setAdTime(at.contains("")?Integer.parseInt(at.replaceAll("", "")):Integer.parseInt(at.replaceAll("", "")) * 60);
		groupSet.setInvitOpen(inviteOpenText.getText().toString().equals(""));
		groupSet.setSignOpen(signOpenText.getText().toString().equals(""));
		
		// The store is written before the broadcast goes out, so anything that reacts to the
		// broadcast by reading the database finds the new values.
		store.updateGroupSet(groupSet);
		
		Toast.makeText(GroupEditor.this, "", Toast.LENGTH_SHORT).show();
		AppHelper.sendBroadcast(this,"com.dalravan.wxg.ISERVICE_RECEIVER", AppState.ACTIONS[10]);
	}


	/**
	 * Ends the "GroupEditor" page in StatsAgent, paired with the page start in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause(); 
		StatsAgent.onPageEnd("GroupEditor");
		StatsAgent.onPause(this);
	}
	/**
	 * Starts the "GroupEditor" page in StatsAgent each time the screen comes to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatsAgent.onPageStart("GroupEditor");
		StatsAgent.onResume(this);
	}
}
