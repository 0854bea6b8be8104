/*
 * Edits the current account's FriendSet row: two toggles, a greeting text, a chat toggle and a
 * greeting image path, each shown in a TextView. loadSettings fetches the row or creates and saves
 * one. Each edit icon opens showOptionDialog; confirming updates the shown text and broadcasts a
 * command to the ISERVICE receiver right away. Save copies every shown value back into the row,
 * updates it and broadcasts again. optionAdapter and editText hold the most recent dialog's state
 * and are read by the confirm listeners.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.dalravan.entity.FriendSet;

import java.util.List;

import me.fenlemex.wechat.AppLogger;
import me.fenlemex.wechat.AppState;

public class FriendEditor extends Activity implements OnClickListener {

	private ImageButton backButton;

	private Button saveButton;
	
	TextView autoReplyOpenText;
	
	private ImageView autoReplyOpenEdit;
	
	TextView addPassOpenText;
	
	private ImageView addPassOpenEdit;
	
	TextView greetingText;
	
	private ImageView greetingEdit;
	
	TextView chatOpenText;
	
	private ImageView chatOpenEdit;
	
	private TextView greetingImageText;
	
	private ImageView greetingImageEdit;

	private FriendSet friendSet;
	
	private DatabaseHelper database;

	private AppLogger logger = new AppLogger(FriendEditor.class);

	private final String tag = "FriendEditor";

	Dialog dialog;

	Dialog optionDialog;
	
	OptionAdapter optionAdapter;
	
	EditText editText;
	
	private void loadSettings(){
		
		// Builds the where clause from the stored uin preference and uses the first matching row.
		List<FriendSet> friendSets = database.findByWhere(FriendSet.class, "" + Prefs.getString(this, "") + "'");
		if (friendSets != null && friendSets.size() > 0) {
			friendSet = friendSets.get(0);
			
			// Each toggle is shown as one of two fixed texts; onClick later turns the text back
			// into a boolean by comparing it to one of them.
			autoReplyOpenText.setText(friendSet.isArOpen()?"":"");
			addPassOpenText.setText(friendSet.isAddPassOpen()?"":"");
			greetingText.setText(friendSet.getHiTxt());
			chatOpenText.setText(friendSet.isAtalk()?"":"");
			// The image path is shown only when AppHelper.canUseImage allows it.
			greetingImageText.setText(AppHelper.canUseImage(this)?
					friendSet.getHiImg():"");
		}else{
			// With no row, a new one is created for this uin and saved so Save has a row to
			// update; the text views keep their layout defaults.
			friendSet=new FriendSet();
			friendSet.setUin(Prefs.getString(this, ""));
			database.save(friendSet);
		}
	}
	
	/**
	 * A non-null text shows the edit panel, and non-null strings show the option list; the given
	 * listener is set on execute, so the caller decides what confirm does and must dismiss the
	 * dialog itself.
	 */
	private void showOptionDialog(String title, String notice,String text, String[] strings, OnClickListener onClickListener) {
		View v = View.inflate(this, R.layout.impexpdialog, null);
		optionDialog = new Dialog(this);
		optionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		optionDialog.setContentView(v);
		optionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		optionDialog.setCancelable(false);
		optionDialog.show();
		TextView titleText = (TextView) v.findViewById(R.id.alertTitle);
		Button exe = (Button) v.findViewById(R.id.exe);
		Button cancelButton = (Button) v.findViewById(R.id.cancel);
		TextView notice2 = (TextView) v.findViewById(R.id.notice);
		ListView listView = (ListView) v.findViewById(R.id.listview);
		Button refresh=(Button)v.findViewById(R.id.refresh);
		refresh.setVisibility(View.GONE);
		// Replaced on each call; the greeting confirm listener reads it after the dialog is shown.
		editText=(EditText)v.findViewById(R.id.txt);
		View txtPanel=v.findViewById(R.id.txtpanel);
		if(text!=null){
			txtPanel.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			editText.setText(text);
			Editable etext = editText.getText(); 
			Selection.setSelection(etext, etext.length());
		}else{
			listView.setVisibility(View.VISIBLE);
			txtPanel.setVisibility(View.GONE);
			
		}
		
		titleText.setText(title);
		
		notice2.setText(notice);
		

			exe.setText("");
		
		// This check runs after the text check and decides which view stays visible in the end.
		if (strings != null) {
			listView.setVisibility(View.VISIBLE);
			editText.setVisibility(View.GONE);
			optionAdapter = new OptionAdapter(this, FriendEditor.this, strings);
			listView.setAdapter(optionAdapter);
			// Preselects the first option; callers then move the selection to match the current
			// shown value.
			optionAdapter.setSelection(0);
		}else{
			editText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (optionAdapter == null) {
					return;
				}
				optionAdapter.setSelection(position);
				optionAdapter.notifyDataSetChanged();
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				optionDialog.dismiss();
			}
		});
		exe.setOnClickListener(onClickListener);
	}


	/**
	 * Pick image.
	 */
	private void pickImage() {
		// If allowed, opens a chooser for openable images with request code 100; otherwise shows a
		// prompt whose confirm retries pickImage and whose other button broadcasts ACTIONS[1] to
		// the service receiver.
		if (AppHelper.canUseImage(this)) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, ""), 100);
		} else {
			dialog = AppHelper.showDialog(this, PromptTexts.lockedMessage(),
					PromptTexts.lockedDetail(), PromptTexts.lockedConfirmText(),
					PromptTexts.lockedCancelText(), new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							FriendEditor.this.pickImage();
						}
					}, new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent it = new Intent("com.dalravan.wxg.ISERVICE_RECEIVER");
							it.putExtra("action", AppState.ACTIONS[1]);
							FriendEditor.this.sendBroadcast(it);

						}
					});
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any successful result is taken as the image pick;
		// the path is stored only when Save is pressed.
		if (resultCode == RESULT_OK) {
			Uri uri = data.getData();
			greetingImageText.setText(AppHelper.getPath(this, uri));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.save:
			
			// Each boolean comes from comparing the shown text to a fixed value, so the texts set
			// by loadSettings and the dialogs decide what is saved.
			friendSet.setArOpen(autoReplyOpenText.getText().toString().equals(""));
			friendSet.setAddPassOpen(addPassOpenText.getText().toString().equals(""));
			friendSet.setHiTxt(greetingText.getText().toString());
			friendSet.setAtalk(chatOpenText.getText().toString().equals(""));
			friendSet.setHiImg(greetingImageText.getText().toString());
			
			// Updates the row matched by the uin where clause, then shows a toast and broadcasts
			// ACTIONS[10] to the service receiver.
			database.update(friendSet,"" + Prefs.getString(FriendEditor.this, "") + "'");
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			AppHelper.sendBroadcast(this, "com.dalravan.wxg.ISERVICE_RECEIVER",
					AppState.ACTIONS[10]);
			break;
		case R.id.aropenedit:
			// Option 0 sends ACTIONS[10] with " -s", option 1 with " -g".
			String[] arOption=new String[2];
			arOption[0]="";
			arOption[1]="";
			showOptionDialog("", "\u662f\u5426\u5f00\u542f\u81ea\u52a8\u56de\u590d", null, arOption, new OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent it = new Intent("com.dalravan.wxg.ISERVICE_RECEIVER");
					if(optionAdapter.getPosition()==0){
						it.putExtra("action", AppState.ACTIONS[10]+" -s");
					}else{
						it.putExtra("action", AppState.ACTIONS[10]+" -g");
					}
					// The shown text changes at once, but the database is written only by Save.
					autoReplyOpenText.setText(arOption[optionAdapter.getPosition()]);
					FriendEditor.this.sendBroadcast(it);
					optionDialog.dismiss();
				}
				
			});
			
			// Runs after showOptionDialog has created the adapter and moves the selection to the
			// option matching the shown text; with no match it stays at 0.
			for(int i=0;i<arOption.length;++i){
				if(arOption[i].equals(autoReplyOpenText.getText().toString())){
					optionAdapter.setSelection(i);
					
					optionAdapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.atalkopenedit:
			// Option 0 sends " -f" and option 1 sends " -y" after ACTIONS[10].
			String[] acOption=new String[2];
			acOption[0]="";
			acOption[1]="";
			showOptionDialog("", "\u662f\u5426\u5f00\u542f\u81ea\u52a8\u95f2\u804a\u5bf9\u8bdd", null, acOption, new OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent it = new Intent("com.dalravan.wxg.ISERVICE_RECEIVER");
					if(optionAdapter.getPosition()==0){
						it.putExtra("action", AppState.ACTIONS[10]+" -f");
					}else{
						it.putExtra("action", AppState.ACTIONS[10]+" -y");
					}
					chatOpenText.setText(acOption[optionAdapter.getPosition()]);
					FriendEditor.this.sendBroadcast(it);
					optionDialog.dismiss();
				}
				
			});
			for(int i=0;i<acOption.length;++i){
				if(acOption[i].equals(chatOpenText.getText().toString())){
					optionAdapter.setSelection(i);
					optionAdapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.wlopenedit:
			// Option 0 sends " -t" and option 1 sends " -d" after ACTIONS[10].
			String[] wcOption=new String[2];
			wcOption[0]="";
			wcOption[1]="";
			showOptionDialog("", "\u662f\u5426\u81ea\u52a8\u901a\u8fc7\u597d\u53cb\u6dfb\u52a0", null, wcOption, new OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent it = new Intent("com.dalravan.wxg.ISERVICE_RECEIVER");
					if(optionAdapter.getPosition()==0){
						it.putExtra("action", AppState.ACTIONS[10]+" -t");
					}else{
						it.putExtra("action", AppState.ACTIONS[10]+" -d");
					}
					addPassOpenText.setText(wcOption[optionAdapter.getPosition()]);
					FriendEditor.this.sendBroadcast(it);
					optionDialog.dismiss();
				}
				
			});
			for(int i=0;i<wcOption.length;++i){
				if(wcOption[i].equals(addPassOpenText.getText().toString())){
					optionAdapter.setSelection(i);
					optionAdapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.wlmsgedit:
			// Passing the current greeting as text shows the edit panel with the cursor at the
			// end; confirm broadcasts "greeting_text " followed by the edited text.
			showOptionDialog("", "", greetingText.getText().toString(), null, 
					new OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent it = new Intent("com.dalravan.wxg.ISERVICE_RECEIVER");
					it.putExtra("action", "greeting_text "+editText.getText().toString());
					greetingText.setText(editText.getText().toString());
					FriendEditor.this.sendBroadcast(it);
					optionDialog.dismiss();
				}
				
			});
			break;
		case R.id.wlimgedit:
			pickImage();
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friendeditor);
		// Views are bound before loadSettings because it writes to these fields.
		database = DatabaseHelper.getInstance(this);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		saveButton = (Button) findViewById(R.id.save);
		saveButton.setOnClickListener(this);
		autoReplyOpenText=(TextView)findViewById(R.id.aropen);
		autoReplyOpenEdit=(ImageView)findViewById(R.id.aropenedit);
		autoReplyOpenEdit.setOnClickListener(this);
		addPassOpenText=(TextView)findViewById(R.id.wcopen);
		addPassOpenEdit=(ImageView)findViewById(R.id.wlopenedit);
		addPassOpenEdit.setOnClickListener(this);
		greetingText=(TextView)findViewById(R.id.wlmsg);
		greetingEdit=(ImageView)findViewById(R.id.wlmsgedit);
		greetingEdit.setOnClickListener(this);
		greetingImageText=(TextView)findViewById(R.id.wlimg);
		greetingImageEdit=(ImageView)findViewById(R.id.wlimgedit);
		greetingImageEdit.setOnClickListener(this);
		chatOpenText=(TextView)findViewById(R.id.atalkopen);
		chatOpenEdit=(ImageView)findViewById(R.id.atalkopenedit);
		chatOpenEdit.setOnClickListener(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		loadSettings();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page-end tracking in onPause pairs with page-start in onResume under the same tag.
		StatsAgent.onPageEnd(tag);
		StatsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatsAgent.onPageStart(tag);
		StatsAgent.onResume(this);
	}


}
