/*
 * Lists Knowledge entries and offers add, edit, delete, import, export and clear through dialogs,
 * each wired to helper objects that take this fragment and read its package-private fields. The
 * clear path shows the pattern: ClearClickListener locks the dialog and starts ClearTask on a new
 * thread, ClearTask empties knowledgeList and deletes the matching database rows, and
 * DeleteResultHandler restores and dismisses the dialog and refreshes knowledgeAdapter. Import
 * works from backup files whose names start with "mh". dbHelper is set in onCreate and
 * knowledgeAdapter in onCreateView, before any helper can run.
 */
package com.dalravan.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.stats.agent.StatsAgent;
import com.dalravan.db.DatabaseHelper;
import com.dalravan.entity.Knowledge;
import com.dalravan.wxg.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 模糊回复
 */
public final class VagueFragment extends Fragment implements
		OnClickListener, OnItemClickListener {
	/**
	 * The four buttons share one click listener, this fragment, and are told apart in onClick by
	 * id.
	 */
	private Button importButton;
	private Button exportButton;
	private Button cleanButton;
	private Button addButton;

	/**
	 * Shows knowledgeList through knowledgeAdapter; tapped rows open the edit dialog.
	 */
	private ListView listView;

	/**
	 * Stays null until onCreate() assigns it, so nothing may use it before onCreate() has run.
	 */
	DatabaseHelper dbHelper = null;

	/**
	 * ClearTask empties this list off the main thread and DeleteResultHandler then calls
	 * notifyDataSetChanged; the adapter holds this exact instance, so it must be changed in place,
	 * not reassigned.
	 */
	List<Knowledge> knowledgeList = new ArrayList<Knowledge>();

	/**
	 * Set in onCreateView; DeleteResultHandler and FragmentRefreshHandler call
	 * notifyDataSetChanged on it, so both need the view to exist.
	 */
	KnowledgeAdapter knowledgeAdapter;
	
	/**
	 * On message code 0 it refreshes knowledgeAdapter and then sends a broadcast; other codes are
	 * ignored.
	 */
	Handler refreshHandler = new FragmentRefreshHandler(this);

	public static VagueFragment newInstance() {
		return new VagueFragment();
	}

	/**
	 * Each call starts a new thread running VagueLoadTask. onResume() calls this on every pass, so loads
	 * can overlap.
	 */
	final void loadKnowledge() {

		new Thread(new VagueLoadTask(this)).start();

	}

	/**
	 * Blank entry dialog: the layout's delete button is relabelled as cancel and just dismisses,
	 * while VagueAddConfirmListener receives both text fields and the dialog.
	 */
	private void showAddDialog() {
		View view = View.inflate(getActivity(), R.layout.msgitemdialog, null);

		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Cancelable, so the back key closes it without touching the list.
		dialog.setCancelable(true);
		dialog.show();

		final EditText question = (EditText) dialog.findViewById(R.id.que);

		final EditText answer = (EditText) dialog.findViewById(R.id.ans);
		Button deleteButton = (Button) dialog.findViewById(R.id.del);
		Button updateButton = (Button) dialog.findViewById(R.id.ok);

		deleteButton.setText("取消");
		updateButton.setText("确定");

		// 取消
		deleteButton.setOnClickListener(new DismissClickListener(this, dialog));

		// 确定
		updateButton.setOnClickListener(new VagueAddConfirmListener(this, question,
				answer, dialog));
	}

	/**
	 * VagueExportResultHandler and VagueExportClickListener get the same buttons and progress bar,
	 * so whatever one disables the other can restore.
	 */
	private void showExportDialog() {
		View exportView = View.inflate(getActivity(), R.layout.impexpdialog, null);
		final Dialog exportDialog = new Dialog(getActivity());
		exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exportDialog.setContentView(exportView);
		exportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Not cancelable, so only its buttons or its handler can dismiss it.
		exportDialog.setCancelable(false);
		exportDialog.show();

		final ProgressBar progressBar = (ProgressBar) exportView
				.findViewById(R.id.progress);
		final Button exportCancelButton = (Button) exportView
				.findViewById(R.id.cancel);
		final Button exportSubmitButton = (Button) exportView
				.findViewById(R.id.exe);

		VagueExportResultHandler handler = new VagueExportResultHandler(this,
				exportCancelButton, exportSubmitButton, progressBar, exportDialog);

		// 取消按钮监听
		exportCancelButton.setOnClickListener(new DismissClickListener(this,
				exportDialog));

		// 导出按钮监听
		exportSubmitButton.setOnClickListener(new VagueExportClickListener(this,
				exportCancelButton, exportSubmitButton, progressBar, handler));
	}

	/**
	 * Clear dialog over the import/export layout with its own texts; confirm runs
	 * ClearClickListener, which hands DeleteResultHandler to a ClearTask thread.
	 */
	private void showClearDialog() {
		View clearView = View.inflate(getActivity(), R.layout.impexpdialog, null);
		final Dialog clearDialog = new Dialog(getActivity());
		clearDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		clearDialog.setContentView(clearView);
		clearDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		clearDialog.setCancelable(false);
		clearDialog.show();

		final ProgressBar progressBar = (ProgressBar) clearView
				.findViewById(R.id.progress);
		final TextView alertTitleText = (TextView) clearView
				.findViewById(R.id.alertTitle);
		final Button clearCalcelButton = (Button) clearView
				.findViewById(R.id.cancel);
		final Button clearSubmitButton = (Button) clearView
				.findViewById(R.id.exe);
		TextView noticeText = (TextView) clearView.findViewById(R.id.notice);
		noticeText.setText("说明：\n1.当前知识列表将被清空\n2.清空前请做好数据备份");
		alertTitleText.setText("清空消息");
		clearCalcelButton.setText("取消");
		clearSubmitButton.setText("清空");

		// DeleteResultHandler calls the no-argument Handler constructor, so it binds to this
		// thread's Looper; created here on the main thread, the messages ClearTask sends from its
		// worker thread are handled where widgets may be touched.
		Handler handler = new DeleteResultHandler(this, clearCalcelButton, clearSubmitButton, progressBar, clearDialog);

		// 取消按钮监听
		clearCalcelButton.setOnClickListener(new DismissClickListener(this, clearDialog));

		// 清空按钮监听
		clearSubmitButton.setOnClickListener(new ClearClickListener(this, clearCalcelButton,
												clearSubmitButton, progressBar, handler));

	}

	/**
	 * A missing backup directory, or a filtered listing that is null or empty, disables import;
	 * otherwise the "mh" backups are listed with the first preselected.
	 */
	private void showImportDialog() {

		View view = View.inflate(getActivity(), R.layout.impexpdialog, null);
		final Dialog importDialog = new Dialog(getActivity());

		importDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		importDialog.setContentView(view);
		importDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		importDialog.setCancelable(false);
		importDialog.show();

		final ProgressBar progressBar = (ProgressBar) view
				.findViewById(R.id.progress);
		final TextView alertTitleText = (TextView) view
				.findViewById(R.id.alertTitle);
		final Button importSubmitButton = (Button) view.findViewById(R.id.exe);
		final Button importCancelButton = (Button) view.findViewById(R.id.cancel);
		final TextView noticeText = (TextView) view.findViewById(R.id.notice);
		final ListView backupListView = (ListView) view
				.findViewById(R.id.listview);

		alertTitleText.setText("导入消息");
		importSubmitButton.setText("导入");

		// listFiles on this path yields null if it is not a listable directory, hence the null
		// check that follows.
		final File file = new File("/sdcard/zs8kwxg/");
		if (!file.exists()) {

			noticeText.setText("说明：\n1.未发现备份数据\n2.备份目录/sdcard/zs8kwxg/");

			importSubmitButton.setEnabled(false);
		} else {
			noticeText
					.setText("警告：\n1.本操作会清空当前数据，请做好备份！\n2.备份目录/sdcard/zs8kwxg/");
			// Only names starting with "mh" pass BackupFileFilter; the result is kept on the
			// fragment.
			backupFiles = file.listFiles(new BackupFileFilter(this));
			if (backupFiles == null || backupFiles.length <= 0) {
				noticeText
						.setText("说明：\n1.未发现备份数据\n2.备份目录/sdcard/zs8kwxg/");

				importSubmitButton.setEnabled(false);

			} else {
				backupListView.setVisibility(View.VISIBLE);
				// The tag "mh" matches the prefix the filter accepted.
				backupAdapter = new BackupAdapter(VagueFragment.this,getActivity(),
						backupFiles, "mh");
				backupListView.setAdapter(backupAdapter);

				// Selecting 0 gives the import a default; BackupItemClickListener moves the
				// selection and redraws the rows.
				backupAdapter.setSelectedPosition(0);
				backupListView
						.setOnItemClickListener(new BackupItemClickListener(this));
			}
		}

		// Created in every branch; when import is disabled its button takes no clicks, so the
		// listener never reaches it.
		VagueImportResultHandler handler = new VagueImportResultHandler(this,
				importCancelButton, importSubmitButton, progressBar, backupListView,
				importDialog);

		// 取消按钮监听
		importCancelButton.setOnClickListener(new DismissClickListener(this,
				importDialog));

		importSubmitButton.setOnClickListener(new VagueImportClickListener(this,
				importCancelButton, importSubmitButton, backupListView, progressBar,
				handler));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Uses the accuratefragment layout, so this screen shares its view ids with
		// AccurateFragment.
		View view=inflater.inflate(R.layout.accuratefragment, null);
		importButton=(Button) view.findViewById(R.id.impor);
		exportButton=(Button) view.findViewById(R.id.expor);
		cleanButton=(Button) view.findViewById(R.id.clean);
		addButton=(Button) view.findViewById(R.id.addBtn);
		listView=(ListView) view.findViewById(R.id.listview);
		
		// The adapter wraps knowledgeList itself, not a copy made here.
		knowledgeAdapter = new KnowledgeAdapter(VagueFragment.this,getActivity(),
				knowledgeList);
		listView.setAdapter(knowledgeAdapter);
		listView.setOnItemClickListener(this);
		importButton.setOnClickListener(this);
		exportButton.setOnClickListener(this);
		cleanButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView and onResume, so the load started in onResume finds the helper
		// set.
		dbHelper=DatabaseHelper.getInstance(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Reloads the list on every onResume() and starts page tracking that onPause() ends under the same name.
	 */
	@Override
	public void onResume() {
	    super.onResume();
	    this.loadKnowledge();
	    StatsAgent.onPageStart("VagueFragment");
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    StatsAgent.onPageEnd("VagueFragment");
	}

	@Override
	public void onClick(View v) {
		// Unknown ids are ignored.
		switch (v.getId()) {
		case R.id.impor:
			showImportDialog();
			break;
		case R.id.expor:
			showExportDialog();
			break;
		case R.id.clean:
			showClearDialog();
			break;
		case R.id.addBtn:
			showAddDialog();
			break;
		}

	}

	/**
	 * Prefills the item dialog from the tapped entry; the delete and update listeners receive that
	 * Knowledge object and the dialog.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		View modifyView = View.inflate(getActivity(), R.layout.msgitemdialog, null);

		Dialog modifyDialog = new Dialog(getActivity());

		modifyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		modifyDialog.setContentView(modifyView);
		modifyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		modifyDialog.setCancelable(true);
		modifyDialog.show();

		final EditText question = (EditText) modifyDialog
				.findViewById(R.id.que);
		final EditText answer = (EditText) modifyDialog.findViewById(R.id.ans);
		Button deleteButton = (Button) modifyDialog.findViewById(R.id.del);
		Button updateButton = (Button) modifyDialog.findViewById(R.id.ok);

		deleteButton.setText("删除");
		updateButton.setText("确定");

		// Row position indexes knowledgeList directly because it is the adapter's backing list.
		final Knowledge knowledge = knowledgeList.get(position);

		question.setText(knowledge.getQuestion());
		answer.setText(knowledge.getAnswer());

		// 删除按钮监听
		deleteButton.setOnClickListener(new VagueDeleteItemListener(this, knowledge,
				modifyDialog));

		// 更新按钮监听
		updateButton.setOnClickListener(new VagueUpdateItemListener(this, question,
				answer, knowledge, modifyDialog));

	}
	
	/**
	 * Null until showImportDialog finds backups; BackupItemClickListener uses it, and that
	 * listener is only installed in the branch that assigns it.
	 */
	BackupAdapter backupAdapter;
	/**
	 * Holds the last filtered listing, or null if showImportDialog has never reached the listing
	 * step.
	 */
	File[] backupFiles = null;
	@Override
	public void onDestroy() {
	    super.onDestroy();
	}
	
	
}
