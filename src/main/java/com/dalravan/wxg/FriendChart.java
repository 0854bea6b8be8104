/*
 * Shows the current account's per-day friend statistics as three charts (users as a line, replies
 * and passnew as columns) and lets the user back those rows up to a file or restore them from one.
 * loadData reads FriData rows from DatabaseHelper into the shared friends list, puts them oldest
 * first and hands them to each draw method. The backup button opens a two-choice dialog leading to
 * showBackupDialog or showRestoreDialog, each driving a single-use AsyncTask; RestoreTask redraws
 * the charts when it ends. A receiver registered from onResume to onPause posts message 1 to
 * UiHandler on the main looper, which also calls loadData.
 */
package com.dalravan.wxg;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.helper.AppHelper;
import com.android.prefs.Prefs;
import com.stats.agent.StatsAgent;
import com.dalravan.db.DatabaseHelper;
import com.dalravan.entity.FriData;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;
import me.fenlemex.wechat.AppLogger;

public class FriendChart extends Activity implements OnClickListener {

	public static final String[] sampleLabels= {"", "", "", "", "", "", ""};


	/** The chart colors. */
	private static int[] chartColors = new int[] { Color.parseColor(""),
		Color.parseColor(""), Color.parseColor(""),
		Color.parseColor(""), Color.parseColor(""), Color.parseColor(""),
		Color.parseColor(""), Color.parseColor(""), Color.parseColor(""),
		Color.parseColor("") };

	/** The column chart view. */
	private ColumnChartView repliesChart;

	/** The user line chart view. */
	private LineChartView userChart;

	/** The passnew column chart view. */
	private ColumnChartView passnewChart;
	/** The column chart data. */
	private ColumnChartData repliesColumnData;

	/** The user line chart data. */
	private LineChartData userLineData;

	/** The passnew column chart data. */
	private ColumnChartData passnewColumnData;

	/** The back button. */
	private ImageButton backButton;

	/** The backup button. */
	private ImageButton backupButton;

	/** The database. */
	DatabaseHelper database;

	/** The tag. */
	private final String tag = "FriendChart";

	/** The logger. */
	private AppLogger logger = new AppLogger(FriendChart.class);

	/** The friends. */
	List<FriData> friends = new ArrayList<FriData>();

	/** The backup dialog. */
	Dialog backupDialog;

	/** The file adapter. */
	FileAdapter fileAdapter;

	/** The backup files. */
	File[] backupFiles = null;


	/**
	 * Load data.
	 */
	final void loadData() {

		// The where clause is built by joining a prefix, the stored preference value and a closing
		// quote; "order by id desc" returns the newest rows first.
		List<FriData> rows=database.findByWhere(FriData.class,""+
				Prefs.getString(this, "")+"' order by id desc");
		// On a null or empty result friends is left as it was, so the charts are redrawn from the
		// previous contents, or from an empty list on first load.
		if(rows!=null&&rows.size()>0){
			friends.clear();
			friends.addAll(rows);
		}
		// Reversing puts the oldest row at index 0, the leftmost x position on every chart.
		Collections.reverse(friends);
		// All three charts read the same list, and BackupTask serializes this same list, so a
		// backup holds exactly what is drawn.
		drawUserChart(friends);
		drawRepliesChart(friends);
		drawPassnewChart(friends);
	}

	/**
	 * Show restore dialog.
	 */
	final void showRestoreDialog(){
		// Uses the shared impexpdialog layout; the dialog cannot be dismissed by back or outside
		// touch, only by its cancel button or the task finishing.
		View v = View.inflate(this, R.layout.impexpdialog, null);
		final Dialog dialog = new Dialog(FriendChart.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(v);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);
		dialog.show();
		final ProgressBar progressBar =(ProgressBar)v.findViewById(R.id.progress);
		TextView titleText = (TextView) v.findViewById(R.id.alertTitle);
		final Button exe = (Button) v.findViewById(R.id.exe);
		final Button cancelButton = (Button) v.findViewById(R.id.cancel);
		final TextView notice = (TextView) v.findViewById(R.id.notice);
		final ListView listView = (ListView) v.findViewById(R.id.listview);
		Button refresh=(Button)v.findViewById(R.id.refresh);
		refresh.setVisibility(View.GONE);
		String title = "";
		String exeText = "";
		titleText.setText(title);
		exe.setText(exeText);
		File backupRoot = new File("");
		final String uin = Prefs.getString(this, "");
		// When the backup directory is missing, only the notice is set and the execute button is
		// disabled, so no file list is built.
		if (!backupRoot.exists()) {
			notice.setText("");
			exe.setEnabled(false);

		} else {
			notice.setText("");
			// Keeps only regular files whose names start with the account uin and end in .wfd, the
			// pattern BackupTask uses for its output names.
			backupFiles = backupRoot.listFiles(new FileFilter() {

				@Override
				public boolean accept(File pathname) {
					if (!pathname.isFile()) {
						return false;
					}
					String name = pathname.getName();
					return (name.startsWith("" + uin + "") && name.endsWith(".wfd"));
				}
			});
			// With no matching files the list stays hidden; execute stays enabled, but its click
			// handler returns early on a zero-length array.
			if (backupFiles.length <= 0) {
				notice.setText("");
			} else {
				listView.setVisibility(View.VISIBLE);
				fileAdapter = new FileAdapter(this, FriendChart.this, backupFiles, uin);
				listView.setAdapter(fileAdapter);
				// Preselecting index 0 gives execute a target even if the user never taps a row.
				fileAdapter.setSelection(0);
				listView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (fileAdapter == null) {
							return;
						}
						fileAdapter.setSelection(position);
						fileAdapter.notifyDataSetChanged();
					}
				});
			}
		}
		// An AsyncTask can run only once, so this task is built once per dialog and the execute
		// button disables itself before starting it.
		final RestoreTask restoreTask = new RestoreTask(FriendChart.this, cancelButton, exe, progressBar, listView, dialog);
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		exe.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// backupFiles is null when the directory was missing, and fileAdapter is null when
				// no file matched, so either case makes execute a no-op.
				if (backupFiles == null || fileAdapter == null) {
					return;
				}
				if (backupFiles.length <= 0) {
					return;
				}
				// Returns early when the button text equals the fixed compared value.
				if(exe.getText().toString().equals("")) return;
				listView.setVisibility(View.GONE);
				cancelButton.setEnabled(false);
				exe.setEnabled(false);
				progressBar.setVisibility(View.VISIBLE);
				// Hides the list and locks both buttons so the single-use task cannot be started
				// twice; BackupTask.onPostExecute restores them and closes the dialog.
				restoreTask.execute(backupFiles[fileAdapter.getPosition()]);

			}
		});
	}

	/**
	 * Draw user chart.
	 *
	 * @param rows the friend statistics rows, one a day
	 */
	private void drawUserChart(List<FriData> rows) {
		// One point and one axis label per row, with x equal to the row index.
		List<AxisValue> axisValues = new ArrayList<AxisValue>();
		List<PointValue> values=new ArrayList<PointValue>();
		for (int i = 0; i < rows.size(); i++) {
			// Points start at y 0 and are given their real user counts as animation targets
			// further down, so the line rises from the axis.
			values.add(new PointValue(i,0));
			// The label is the row's date string with its first five characters dropped.
			axisValues.add(new AxisValue(i).setLabel(rows.get(i).getDate().substring(5)));
		}
		Line line = new Line(values);
		line.a(true);
		line.setShape(ValueShape.CIRCLE);
		line.setColor(ChartUtils.COLOR_ORANGE);
		line.b(false);

		List<Line> lines = new ArrayList<Line>();
		lines.add(line);

		userLineData = new LineChartData(lines);
		userLineData.a(new Axis(axisValues).a(true));
		userLineData.b(new Axis().a(true).a(5));
		userChart.setLineChartData(userLineData);

		userChart.setViewportCalculationEnabled(false);
		// The y ceiling is at least 500, raised to the largest user count; e.g. a peak of 820
		// gives a top of 920, while all values under 500 give 600.
		int maxUser=500;
		for(FriData f:rows){
			if(maxUser<f.getUsers()){
				maxUser=f.getUsers();
			}
		}
		Viewport v=new Viewport(0,maxUser+100,rows.size(),0f);
		userChart.setMaximumViewport(v);
		userChart.setZoomType(lecho.lib.hellocharts.gesture.ZoomType.HORIZONTAL);

		// The third argument grows with the row count: above 1000 rows 20, above 500 10, above 100
		// 5, above 30 3, otherwise 1; e.g. 45 rows gives 3.
		userChart.a(3, 3, (rows.size()>1000?20:(rows.size()>500?10:(rows
				.size()>100?5:(rows.size()>30?3:1)))));

		// Shows about the last week: with 20 rows the window is x 14 to 20; with 7 or fewer rows
		// it starts at 0 and covers everything.
		Viewport v2=new Viewport(((rows.size()>7)?(rows.size()-6):0),maxUser+100,rows.size(),0f);
		userChart.setCurrentViewport(v2);

		userChart.b();

		// Reads the line back from the data set on the chart and sets each point's target to its
		// row's users; startDataAnimation then moves points from 0 to those targets over 1000 ms.
		Line line2 = userLineData.getLines().get(0);

		for (int i = 0; i < line2.getValues().size(); ++i) {
			PointValue value = line2.getValues().get(i);
			value.setTarget(value.getX(), rows.get(i).getUsers());
		}
		userChart.startDataAnimation(1000L);
	}

	/**
	 * Draw replies chart.
	 *
	 * @param rows the friend statistics rows, one a day
	 */
	private void drawRepliesChart(List<FriData> rows) {
		// A blank FriData is prepended so column 0 is an unlabeled placeholder and real rows sit
		// at x 1..n, which is why the viewports end at rows.size()+1.
		List<FriData> al=new ArrayList<FriData>();
		al.add(new FriData());
		al.addAll(rows);
		List<Column> columns = new ArrayList<Column>();
		repliesColumnData = new ColumnChartData(
				columns);

		List<AxisValue> axisValues = new ArrayList<AxisValue>();

		for (int i = 0; i < al.size(); i++) {
			List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
			// Colors cycle through chartColors by index; with ten colors, column 12 takes color 2.
			values.add(new SubcolumnValue(al.get(i).getReplies(), chartColors[i
			                                                           % chartColors.length]));
			Column column = new Column(values);
			column.a(true);
			column.b(true);
			columns.add(column);
			AxisValue axisValue=new AxisValue(i);
			if(i==0){
				axisValues.add(axisValue.setLabel(""));
			}else{
				axisValues.add(axisValue.setLabel(al.get(i).getDate().substring(5)));
			}
		}

		repliesColumnData.a(new Axis(axisValues).a(true));
		repliesColumnData.b(new Axis().a(true).a(5));

		repliesChart.setViewportCalculationEnabled(false);
		// The ceiling is at least 10, raised to the largest replies value, plus 10 for the maximum
		// viewport.
		int maxUser=10;
		for(FriData f:al){
			if(maxUser<f.getReplies()){
				maxUser=f.getReplies();
			}
		}
		Viewport v=new Viewport(0,maxUser+10,rows.size()+1,0f);
		repliesChart.setMaximumViewport(v);
		repliesChart.setZoomType(lecho.lib.hellocharts.gesture.ZoomType.HORIZONTAL);

		repliesChart.a(3, 3, (rows.size()>1000?20:(rows.size()>500?10:(rows
				.size()>100?5:(rows.size()>30?3:1)))));

		// With 20 rows the visible window is x 14 to 21, covering the last seven real columns.
		Viewport v2=new Viewport(((rows.size()>7)?(rows.size()-6):0),maxUser+100,rows.size()+1,0f);
		repliesChart.setCurrentViewport(v2);

		// Unlike the user chart, data is attached after the viewports are set.
		repliesChart.setColumnChartData(repliesColumnData);

		repliesChart.b();
		repliesChart.a();

	}

	/**
	 * Draw passnew chart.
	 *
	 * @param rows the friend statistics rows, one a day
	 */
	private void drawPassnewChart(List<FriData> rows) {
		// Same layout as the replies chart but for passnew values, including the blank placeholder
		// column at x 0.
		List<FriData> al=new ArrayList<FriData>();
		al.add(new FriData());
		al.addAll(rows);
		List<Column> columns = new ArrayList<Column>();
		passnewColumnData = new ColumnChartData(
				columns);
		List<AxisValue> axisValues = new ArrayList<AxisValue>();

		for (int i = 0; i < al.size(); i++) {
			List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
			values.add(new SubcolumnValue(al.get(i).getPassnew(), chartColors[i
			                                                           % chartColors.length]));

			Column column = new Column(values);
			column.a(true);
			column.b(true);
			columns.add(column);
			AxisValue axisValue=new AxisValue(i);
			if(i==0){
				axisValues.add(axisValue.setLabel(""));
			}else{
				axisValues.add(axisValue.setLabel(al.get(i).getDate().substring(5)));
			}
		}

		passnewColumnData.a(new Axis(axisValues).a(true));
		passnewColumnData.b(new Axis().a(true).a(5));

		passnewChart.setViewportCalculationEnabled(false);
		// The ceiling is at least 10, raised to the largest passnew value.
		int maxUser=10;
		for(FriData f:al){
			if(maxUser<f.getPassnew()){
				maxUser=f.getPassnew();
			}
		}
		Viewport v=new Viewport(0,maxUser+10,rows.size()+1,0f);
		passnewChart.setMaximumViewport(v);
		passnewChart.setZoomType(lecho.lib.hellocharts.gesture.ZoomType.HORIZONTAL);

		passnewChart.a(3, 3, (rows.size()>1000?20:(rows.size()>500?10:(rows
				.size()>100?5:(rows.size()>30?3:1)))));

		// With 20 rows the window is x 14 to 21.
		Viewport v2=new Viewport(((rows.size()>7)?(rows.size()-6):0),maxUser+100,rows.size()+1,0f);
		passnewChart.setCurrentViewport(v2);

		passnewChart.setColumnChartData(passnewColumnData);

		passnewChart.b();
		passnewChart.a();
	}

	/**
	 * Show backup dialog.
	 */
	final void showBackupDialog(){
		// Shares the restore dialog's layout but shows no file list; execute writes the current
		// friends list to a new file.
		View v = View.inflate(this, R.layout.impexpdialog, null);
		final Dialog dialog = new Dialog(FriendChart.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(v);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);
		dialog.show();
		final ProgressBar progressBar =(ProgressBar)v.findViewById(R.id.progress);
		final Button cancelButton = (Button) v.findViewById(R.id.cancel);
		Button exe = (Button) v.findViewById(R.id.exe);
		Button refresh=(Button)v.findViewById(R.id.refresh);
		refresh.setVisibility(View.GONE);
		String exeText = "";
		exe.setText(exeText);
		String title = "";
		TextView titleText = (TextView) v.findViewById(R.id.alertTitle);
		titleText.setText(title);
		String message = "";
		TextView notice = (TextView) v.findViewById(R.id.notice);
		notice.setText(message);

		// Built once per dialog because an AsyncTask can execute only once.
		final BackupTask backupTask = new BackupTask(FriendChart.this, cancelButton, exe, progressBar, dialog);
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		exe.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons are disabled before execute, so the task cannot be started twice
				// and the dialog cannot be closed mid-write.
				cancelButton.setEnabled(false);
				((Button) v).setEnabled(false);
				progressBar.setVisibility(View.VISIBLE);
				backupTask.execute();
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		// Back finishes the activity; backup opens an AppHelper dialog whose first listener leads
		// to backup and second to restore.
		switch (v.getId()) {
			case R.id.back:
				FriendChart.this.finish();
				break;
			case R.id.backup:
				backupDialog = AppHelper.showDialog(this, "\u5907\u4efd\u6216\u8fd8\u539f\u5f53\u524d\u6570\u636e",
						"", "", "", new OnClickListener() {
							@Override
							public void onClick(View v) {
								FriendChart.this.showBackupDialog();
							}
						}, new OnClickListener() {
							@Override
							public void onClick(View v) {
								FriendChart.this.showRestoreDialog();
							}
						});
				break;
			default:
				break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friendchart);
		// Chart views must be bound before loadData, because the draw methods write to these
		// fields.
		database = DatabaseHelper.getInstance(this);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		backupButton = (ImageButton) findViewById(R.id.backup);
		backupButton.setOnClickListener(this);
		userChart = (LineChartView) findViewById(R.id.userChart);
		repliesChart = (ColumnChartView) findViewById(R.id.repliesChart);
		passnewChart = (ColumnChartView) findViewById(R.id.passnewChart);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		loadData();
	}

	@Override
	public void onPause() {
		super.onPause();
		StatsAgent.onPageEnd(tag);
		StatsAgent.onPause(this);
		// Paired with the registration in onResume, so reload broadcasts are only handled while
		// the screen is in the foreground.
		unregisterReceiver(updateReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatsAgent.onPageStart(tag);
		StatsAgent.onResume(this);
		IntentFilter i = new IntentFilter();
		// The filter matches on this action; onReceive further filters on the "action" extra.
		i.addAction("com.dalravan.wxg.FRIENDCHART_RECEIVER_UPDATEUI");
		registerReceiver(updateReceiver, i);

	}

	/** The update receiver. */
	BroadcastReceiver updateReceiver=new UpdateReceiver(this);
	/**
	 * Bound to the main looper so loadData touches chart views on the UI thread.
	 */
	Handler handler=new UiHandler(this);

	/**
	 * The Class UpdateReceiver.
	 */
	class UpdateReceiver extends BroadcastReceiver {

		/** The ac. */
		private Activity ac;

		/**
		 * Instantiates a new update receiver.
		 *
		 * @param ac
		 *            the ac
		 */
		public UpdateReceiver(Activity ac) {
			this.ac = ac;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Logs the extra before the null checks, so a null value is logged too.
			logger.debug(intent.getStringExtra("action"));
			if (ac == null) {
				return;
			}
			String action = intent.getStringExtra("action");
			if (action == null) {
				return;
			}
			// Only this action value posts a reload; any other value is ignored.
			if (action.equals(StringPool.FRIENDCHART_ACTIVITY_FILE_MSG)) {

				handler.sendEmptyMessage(1);

			}

		}
	}

	/**
	 * Static so it holds no implicit outer reference; the activity is passed in explicitly.
	 */
	static class UiHandler extends Handler {

		private final FriendChart ac;

		UiHandler(FriendChart ac) {
			super(Looper.getMainLooper());
			this.ac = ac;
		}

		@Override
		public void handleMessage(Message msg) {
			// What 1, sent by UpdateReceiver, is the only handled message.
			if (msg.what == 1) {
				ac.loadData();
			}
		}
	}

	/**
	 * Wraps the file array as a list and labels each row with the file name; selection is kept by
	 * MarkAdapter.
	 */
	static class FileAdapter extends MarkAdapter<File> {

		FileAdapter(FriendChart ac, Context context, File[] files, String uin) {
			super(context, java.util.Arrays.asList(files));
		}

		@Override
		String label(File f) {
			return f.getName();
		}

		void setSelection(int position) {
			setSelected(position);
		}

		int getPosition() {
			return getSelected();
		}
	}

	/** Writes the shown rows to /sdcard/zs8kwxg/<uin><time>.wfd. */
	static class BackupTask extends AsyncTask<File, Void, Boolean> {

		final FriendChart ac;

		private final Button cancel;

		private final Button exe;

		private final ProgressBar progress;

		private final Dialog dialog;

		BackupTask(FriendChart ac, Button cancel, Button exe, ProgressBar progress, Dialog dialog) {
			this.ac = ac;
			this.cancel = cancel;
			this.exe = exe;
			this.progress = progress;
			this.dialog = dialog;
		}

		@Override
		protected Boolean doInBackground(File... files) {
			// The mkdirs result is ignored; if the directory cannot be created, opening the stream
			// throws and the task returns false.
			File dir = new File("/sdcard/zs8kwxg");
			dir.mkdirs();
			// The name joins the uin and the current time in milliseconds, so every backup creates
			// a new file instead of overwriting one.
			File file = new File(dir, Prefs.getString(ac, Prefs.UIN) + System.currentTimeMillis() + ".wfd");
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
				// Serializes a fresh ArrayList copy of friends; FriData must be Serializable, or
				// writeObject throws and the task reports false.
				out.writeObject(new ArrayList<FriData>(ac.friends));
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			// Runs on the UI thread after doInBackground, unlocking the buttons locked by the
			// click handler.
			cancel.setEnabled(true);
			exe.setEnabled(true);
			progress.setVisibility(View.GONE);
			dialog.dismiss();
			Toast.makeText(ac, ok ? "Done" : "Failed", Toast.LENGTH_SHORT).show();
		}
	}

	/** Replaces this uin's FriData rows with those of the chosen file. */
	static class RestoreTask extends BackupTask {

		RestoreTask(FriendChart ac, Button cancel, Button exe, ProgressBar progress, ListView list, Dialog dialog) {
			super(ac, cancel, exe, progress, dialog);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected Boolean doInBackground(File... files) {
			// Only the first passed file is read.
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(files[0]))) {
				List<FriData> rows = (List<FriData>) in.readObject();
				String uin = Prefs.getString(ac, Prefs.UIN);
				// Every existing row for this uin is deleted before inserting; a read failure
				// happens before the delete, but a save failure partway leaves only the rows saved
				// so far.
				ac.database.delete(FriData.class, "uin=?", uin);
				for (FriData row : rows) {
					// Each row's uin is overwritten, so a file from another account is restored
					// under the current one.
					row.setUin(uin);
					ac.database.save(row);
				}
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			// The parent dismisses the dialog and shows the toast; the charts are then redrawn
			// from the database.
			super.onPostExecute(ok);
			ac.loadData();
		}
	}

}
