/*
 * Shows statistics charts for the chat group currently stored in preferences. loadChartData reads
 * GroupData rows for the stored account and group from the database, oldest id first, and passes
 * them to a reply line chart and two column charts. It also totals invites and counts today's
 * SignedData rows to fill two single-slice pie charts. The back, refresh and backup buttons all go
 * through onClick, which finishes the screen, opens a group picker or opens a backup dialog.
 * Helper listener and task classes are built with this activity, so several fields stay
 * package-visible for them. The update receiver is created in the constructor, registered in
 * onResume and unregistered in onPause.
 */
package com.dalravan.wxg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.helper.AppHelper;
import com.android.prefs.Prefs;
import com.stats.agent.StatsAgent;
import com.dalravan.db.DatabaseHelper;
import com.dalravan.entity.GroupData;
import com.dalravan.entity.GroupSet;
import com.dalravan.entity.InvitsData;
import com.dalravan.entity.SignedData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;
import me.fenlemex.wechat.AppLogger;

public class GroupChart extends Activity implements OnClickListener {

	public static final String[] labels=new String[]{"","","","","","",""};
	
	//内置颜色
	private static int[] chartColors = new int[] { 
		Color.parseColor(""),
		Color.parseColor(""),
		Color.parseColor(""), 
		Color.parseColor(""),
		Color.parseColor(""),
		Color.parseColor(""),
		Color.parseColor(""),
		Color.parseColor(""),
		Color.parseColor(""),
		Color.parseColor(""), };
	
	private TextView titleView;
	private ImageButton backButton;
	private ImageButton refreshButton;
	private ImageButton backupButton;
	
	private LineChartView repliesChart;
	/**
	 * Kept in a field so that showRepliesChart can read its first line back after the chart has
	 * taken the data, and then set per-point animation targets on it.
	 */
	private LineChartData repliesChartData;
	
	private ColumnChartView adChart;
	private ColumnChartData adChartData;
		
	private ColumnChartView inviteChart;
	private ColumnChartData inviteChartData;
	
	private PieChartView invitePieChart;
	private PieChartData invitePieData;
	
	private PieChartView signPieChart;
	private PieChartData signPieData;
	
	/**
	 * Set in onCreate before loadChartData runs; every query in this class goes through this
	 * instance.
	 */
	DatabaseHelper database;
	
	private final String logTag = "GroupChart";
	
	private AppLogger logger = new AppLogger(GroupChart.class);

	/**
	 * Rebuilt at the end of each loadChartData call. It maps "groupData" and "invitesData" to the
	 * same list objects held in the fields below, so later clear and add calls on those lists show
	 * through the map.
	 */
	Map<String,List> chartDataMap = new HashMap<String, List>();
	
	/**
	 * After loadChartData this list is in ascending id order, and index i here is x position i in
	 * the reply chart.
	 */
	List<GroupData> groupDataList = new ArrayList<GroupData>();
	private List<InvitsData> invitsDataList = new ArrayList<InvitsData>();
	
	// doubles single quotes so the value can sit inside a quoted SQL literal
	private static String escapeSql(String value){
		// For example O'Neil becomes O''Neil, so the quote cannot end the SQL literal early. A
		// null stays null, and string concatenation then writes it as the text null.
		return value==null?null:value.replace("'", "''");
	}
	
   @SuppressLint("SimpleDateFormat")
	void loadChartData(){
		// Both preference values are escaped before being concatenated into the where clause. Rows
		// come back newest id first.
		List<GroupData> datas = this.database.findByWhere(GroupData.class, ""+escapeSql(Prefs.getString(this,""))+"' and wxgroup='"+escapeSql(Prefs.getString(this,""))+"' order by id desc");
		groupDataList.clear();
		// A null or empty result leaves groupDataList empty, and the charts then draw only their
		// padding column or no points.
		if(null!=datas&&datas.size()>0)
			groupDataList.addAll(datas);
		// Reversing the descending result gives ascending id order, so the charts run left to
		// right from the lowest id.
		Collections.reverse(groupDataList);
		
		showRepliesChart(groupDataList);
		showAdChart(groupDataList);
	    showInviteChart(groupDataList);
		
	    List<InvitsData> invits = this.database.findByWhere(InvitsData.class, ""+escapeSql(Prefs.getString(this,""))+"' and wxgroup='"+escapeSql(Prefs.getString(this,""))+"'");
	    invitsDataList.clear();
	    if(null!=invits&&invits.size()>0)
			invitsDataList.addAll(invits);
	    
	    int invites=0;
	    // Total invites across all returned rows; for example, rows with 2, 0 and 5 invites give a
	    // pie value of 7.
	    for (GroupData data : datas) {
	    	invites+=data.getInvits();
	    }
	    showInvitePie(invites);
	    
	    // Today's date in the device's default time zone, formatted yyyy-MM-dd. Only SignedData
	    // rows whose date text matches it exactly are counted.
	    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	    List<SignedData> signeds = this.database.findByWhere(SignedData.class, ""+escapeSql(Prefs.getString(this,""))+"' and wxgroup='"+escapeSql(Prefs.getString(this,""))+"' and date='"+date+"'");
	    if(null!=signeds){
	    	// The slice value is the number of matching rows. A null result skips the sign pie
	    	// update and leaves its previous data in place.
	    	showSignPie(signeds.size());
	    }
	    
	    chartDataMap.clear();
		chartDataMap.put("groupData", groupDataList);
		chartDataMap.put("invitesData", invitsDataList);
		
		titleView.setText(Prefs.getString(this, "").equals("")?"":Prefs.getString(this, ""));
	}

	/**
	 * Builds a pie with a single slice that holds the total. The slice uses the first palette
	 * colour, and its label ends with the number and a closing parenthesis.
	 */
	private void showInvitePie(int invites) {
		List<SliceValue> values = new ArrayList<SliceValue>();
		SliceValue ip = new SliceValue(invites, chartColors[0]);
		ip.setLabel(""+invites+")");
		values.add(ip);
		
		invitePieData = new PieChartData(values);
		invitePieData.a(true);
		invitePieData.b(false);
		invitePieData.c(false);
		invitePieData.d(true);
		invitePieChart.setPieChartData(invitePieData);
		invitePieChart.a();
		
	}

	/**
	 * Every point is first added with y equal to 0, and the real reply counts are set later as
	 * animation targets, so the line rises from the axis. Each date must be non-null and at least
	 * five characters long, because substring(5) drops the first five characters; a yyyy-MM-dd
	 * date keeps only its MM-dd part.
	 */
	private void showRepliesChart(List<GroupData> groupDataList) {
		List<AxisValue> replyAxisXValues = new ArrayList<AxisValue>();
		List<PointValue> replyAxisYValues = new ArrayList<PointValue>();
				
		for (int i = 0; i < groupDataList.size(); i++){
			replyAxisYValues.add(new PointValue(i, 0));
			replyAxisXValues.add(new AxisValue(i).setLabel(groupDataList.get(i).getDate().substring(5))); 
		}
		
		Line line = new Line(replyAxisYValues);
		line.a(true);
		line.setColor(ChartUtils.COLOR_ORANGE).b(false);
		List<Line> lines = new ArrayList<Line>();
		lines.add(line);
		
		repliesChartData = new LineChartData(lines);
		repliesChartData.a(new Axis(replyAxisXValues).a(true));      
		repliesChartData.b(new Axis().a(true).a(5));
		repliesChart.setLineChartData(repliesChartData);
		
		repliesChart.setViewportCalculationEnabled(false);
		// The y ceiling never drops below 50. Highest replies of 30 give a maximum viewport top of
		// 60 (50+10), and 120 give 130.
		int maxReplies=50;
		for (GroupData gdata : groupDataList)
			if(maxReplies<gdata.getReplies())
				maxReplies=gdata.getReplies();
		
		// Viewport arguments are left, top, right, bottom. Here x runs from 0 to size+1, leaving
		// one step of space after the last point.
		Viewport maxViewport = new Viewport(0, maxReplies+10,groupDataList.size()+1,0);
		repliesChart.setMaximumViewport(maxViewport);		
		repliesChart.setZoomType(ZoomType.HORIZONTAL);
		int size=groupDataList.size();
		// The step grows with the number of rows: 20 rows give 1, 40 give 3, 200 give 5, 600 give
		// 10 and 1500 give 20. It is passed as the third argument below.
		int xv = 3;
		if(size>1000)xv=20;
		else if(size>500)xv=10;
		else if(size>100)xv=5;
		else if(size>30)xv=3;
		else xv=1;
		
		repliesChart.a(3,3,xv);		
		// Only the newest points are shown at first. With 10 rows the window spans x 4 to 11, and
		// with 7 rows or fewer it starts at 0.
		Viewport visibleViewport = new Viewport(groupDataList.size()>7?(groupDataList.size()-6):0, maxReplies+100,groupDataList.size()+1,0);
		repliesChart.setCurrentViewport(visibleViewport);
		
		repliesChart.b();
		
		// Point i takes groupDataList.get(i).getReplies() as its target, which relies on the
		// points having been added in the same order. startDataAnimation then moves each point
		// from 0 to its target over 1000 ms.
		Line tmpLine = repliesChartData.getLines().get(0);	
		for (int i=0;i<tmpLine.getValues().size();i++) {			
			PointValue value = tmpLine.getValues().get(i);
			value.setTarget(value.getX(), groupDataList.get(i).getReplies());    
		}
		repliesChart.startDataAnimation(1000);    
	}
	
	private BroadcastReceiver updateReceiver;
	Handler handler;
	
	/**
	 * The receiver and handler are created here, with this activity passed in, so they already
	 * exist when onResume first registers the receiver.
	 */
	public GroupChart(){
		updateReceiver = new UpdateReceiver(this);
		handler=new UpdateHandler(this);
	}

	Dialog backupDialog;
	FileListAdapter fileAdapter;
	List<GroupSet> groupSets = new ArrayList<GroupSet>();
	GroupSetAdapter groupSetAdapter;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.backup:
			backupDialog = AppHelper.showDialog(this, 
				    "备份或还原当前数据", "", 
				    "", 
				    "", 
				    new BackupOkCallback(GroupChart.this),
				    new BackupCancelCallback(GroupChart.this));
				break;
		case R.id.refresh:
			showGroupPicker();	
			break;
		default:
			break;
		}		
	}
	
	@SuppressLint("SdCardPath")
	final void showBackupDialog(){
		View backupView	= View.inflate(this, R.layout.impexpdialog, null);
		final Dialog BackupDialog = new Dialog(this);
		
		BackupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		BackupDialog.setContentView(backupView);
		BackupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		BackupDialog.setCancelable(false);
		BackupDialog.show();
		
		final ProgressBar progressBar = (ProgressBar)backupView.findViewById(R.id.progress);
		TextView alertTitle = (TextView)backupView.findViewById(R.id.alertTitle);
		final Button okButton = (Button)backupView.findViewById(R.id.exe);
		final Button cancelButton = (Button)backupView.findViewById(R.id.cancel);
		final TextView textView = (TextView)backupView.findViewById(R.id.notice);
		final ListView listView = (ListView)backupView.findViewById(R.id.listview);
		
		final Button refresh = (Button)backupView.findViewById(R.id.refresh);
		refresh.setVisibility(View.GONE);
		
		alertTitle.setText("");				
		okButton.setText("");
		
		final File file = new File("");
		// The two stored preference values joined by "#"; FileNameFilter and FileListAdapter both
		// receive this name.
		final String fileName = Prefs.getString(GroupChart.this,"")+"#"+Prefs.getString(GroupChart.this,"");
				
		if(!file.exists()){
			textView.setText("");
			okButton.setEnabled(false);
		}else{
			textView.setText("");
			// Stored in the files field rather than a local variable, so that objects built with
			// this activity can reach the same array.
			files = file.listFiles(new FileNameFilter(GroupChart.this,fileName));
			if(files.length<=0){
				textView.setText("");
				okButton.setEnabled(false);
			}else{
				
				listView.setVisibility(View.VISIBLE);
				fileAdapter = new FileListAdapter(GroupChart.this, this,files,fileName);
				listView.setAdapter(fileAdapter);
				// The first listed file starts selected, so ok acts on it unless the user picks
				// another.
				fileAdapter.setSelected(0);
				
				listView.setOnItemClickListener(new FileItemClickListener(GroupChart.this));
			}
			
		}
		
		// One BackupTask is created per dialog and handed to the ok listener, together with the
		// buttons, list and progress bar it updates.
		final BackupTask backupTask 
			= new BackupTask(GroupChart.this,cancelButton, okButton,progressBar,listView,BackupDialog);
		
		cancelButton.setOnClickListener(new CancelClickListener(GroupChart.this, BackupDialog));
		
		okButton.setOnClickListener(new ExecClickListener(GroupChart.this,cancelButton, okButton,listView, progressBar, backupTask));
		
	}

	
	/**
	 * Same layout as the invite pie, but uses the second palette colour and takes the count of
	 * today's sign rows.
	 */
	private void showSignPie(int nums) {
		List<SliceValue> values = new ArrayList<SliceValue>();
		SliceValue ip = new SliceValue(nums, chartColors[1]);
		ip.setLabel(""+nums+")");
		values.add(ip);
		
		signPieData = new PieChartData(values);
		signPieData.a(true);
		signPieData.b(false);
		signPieData.c(false);
		signPieData.d(true);
		signPieChart.setPieChartData(signPieData);
		signPieChart.a();
		
	}

	/**
	 * A blank GroupData is placed first as column 0 with an empty label, so real days start at x
	 * 1. Each column stacks three subcolumns: rmlink in orange, rmqr in blue and rmkw in green.
	 */
	private void showAdChart(List<GroupData> groupDataList) {
		List<GroupData> datas = new ArrayList<GroupData>();
		datas.add(new GroupData());
		datas.addAll(groupDataList);
		
		List<Column> columns = new ArrayList<Column>();	
		List<SubcolumnValue> list = null;
		Column column = null;
		adChartData = new ColumnChartData(columns);
		
		List<AxisValue> axisValuesX = new ArrayList<AxisValue>();
		AxisValue axisValue;
		
		for(int i = 0; i < datas.size(); ++i){
			list = new ArrayList<SubcolumnValue>();
			for (int j=0; j<3; j++){
				if(j==0)
					list.add(new SubcolumnValue(datas.get(i).getRmlink(),ChartUtils.COLOR_ORANGE));
				else if(j==1)
					list.add(new SubcolumnValue(datas.get(i).getRmqr(),ChartUtils.COLOR_BLUE));
				else
					list.add(new SubcolumnValue(datas.get(i).getRmkw(),ChartUtils.COLOR_GREEN));
			}
			
			column = new Column(list);
			column.a(true);
			column.b(true);
			//向columnChartData中添加一个柱状图
			columns.add(column);
			
			if(i==0)
				axisValue = new AxisValue(i).setLabel("");
			else
				axisValue = new AxisValue(i).setLabel(datas.get(i).getDate().substring(5));
			
			axisValuesX.add(axisValue);
		}
		
		adChartData.a(new Axis(axisValuesX).a(true));
		adChartData.b(new Axis().a(true).a(5));
		
		adChart.setViewportCalculationEnabled(false);
		
		// highest of the three counts over all days
		int maxReplies=10;
		for (GroupData gdata : datas){
			int reads;
			// Picks the largest of the three counts in the row; a row of 4, 12 and 7 gives 12. The
			// viewport top is the largest such value over all rows, but never below 10.
			if(gdata.getRmlink()>gdata.getRmqr())
				reads = gdata.getRmlink()>gdata.getRmkw()?gdata.getRmlink():gdata.getRmkw();
			else
				reads = gdata.getRmqr()>gdata.getRmkw()?gdata.getRmqr():gdata.getRmkw();
			
			if(maxReplies<reads)
				maxReplies=reads;
		}
			
		// The right edge is size+1 and covers columns 0 to size, the padding column included.
		Viewport maxViewport = new Viewport(0, maxReplies,groupDataList.size()+1,0);
		adChart.setMaximumViewport(maxViewport);		
		adChart.setZoomType(ZoomType.HORIZONTAL);
		int size=groupDataList.size();
		int xv = 3;
		if(size>1000)xv=20;
		else if(size>500)xv=10;
		else if(size>100)xv=5;
		else if(size>30)xv=3;
		else xv=1;
		adChart.a(3,3,xv);
		
		Viewport visibleViewport = new Viewport(groupDataList.size()>7?(groupDataList.size()-6):0, maxReplies+100,groupDataList.size()+1,0);
		adChart.setCurrentViewport(visibleViewport);
		
		// The column data is attached after both viewports are set, because viewport calculation
		// has been turned off above.
		adChart.setColumnChartData(adChartData);
		adChart.b();
		adChart.a();
	}
		
	
	/**
	 * Uses the same dialog layout as the backup dialog. A single ConfirmTask is shared with the ok
	 * listener, and cancel closes the dialog through CancelClickListener.
	 */
	final void showConfirmDialog(){
		View confirmView = View.inflate(this, R.layout.impexpdialog, null);
		final Dialog ConfirmDialog = new Dialog(this);
		ConfirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ConfirmDialog.setContentView(confirmView);
		ConfirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		ConfirmDialog.setCancelable(false);
		
		ConfirmDialog.show();
		
		final ProgressBar progressBar = (ProgressBar)confirmView.findViewById(R.id.progress);
		final TextView textView = (TextView)confirmView.findViewById(R.id.notice);

		final Button cancelButton = (Button)confirmView.findViewById(R.id.cancel);
		final Button okButton = (Button)confirmView.findViewById(R.id.exe);
		
		final Button refresh = (Button)confirmView.findViewById(R.id.refresh);
		refresh.setVisibility(View.GONE);
		
		okButton.setText("");
		TextView alertTitle = (TextView)confirmView.findViewById(R.id.alertTitle);
		alertTitle.setText("");
		
		textView.setText("");
		
		final ConfirmTask confirmTask = new ConfirmTask(this,cancelButton, okButton,progressBar,ConfirmDialog);
		
		cancelButton.setOnClickListener(new CancelClickListener(this, ConfirmDialog));
	
		okButton.setOnClickListener(new ConfirmExecListener(this,cancelButton, okButton, progressBar, confirmTask));	
	}
	/**
	 * Built like the ad chart, with a blank padding column at x 0, but each column has one invite
	 * subcolumn.
	 */
	private void showInviteChart(List<GroupData> groupDataList) {
		List<GroupData> datas = new ArrayList<GroupData>();
		datas.add(new GroupData());
		datas.addAll(groupDataList);
		
		List<Column> columns = new ArrayList<Column>();	
		List<SubcolumnValue> list = null;
		SubcolumnValue subValue = null;
		Column column = null;
		inviteChartData = new ColumnChartData(columns);
		
		List<AxisValue> axisValuesX = new ArrayList<AxisValue>();
		AxisValue axisValue;
		
		for(int i = 0; i < datas.size(); ++i){
			list = new ArrayList<SubcolumnValue>();
			// Colours cycle through the palette by column index; with ten colours, column 12 uses
			// colour 2, and the padding column always uses colour 0.
			subValue = new SubcolumnValue(datas.get(i).getInvits(), chartColors[i % chartColors.length]);
			list.add(subValue);
			
			column = new Column(list);
			column.a(true);
			column.b(true);
			//向columnChartData中添加一个柱状图
			columns.add(column);
			
			axisValue = new AxisValue(i);
			if(i==0)
				axisValuesX.add(axisValue.setLabel(""));
			else
				axisValuesX.add(axisValue.setLabel(datas.get(i).getDate().substring(5)));
		}
		
		inviteChartData.a(new Axis(axisValuesX).a(true));
		inviteChartData.b(new Axis().a(true).a(5));
		
		inviteChart.setViewportCalculationEnabled(false);
		
		// The ceiling is the highest invite count, never less than 10.
		int maxReplies=10;
		for (GroupData gdata : datas)
			if(maxReplies<gdata.getInvits())
				maxReplies=gdata.getInvits();
		
		Viewport maxViewport = new Viewport(0, maxReplies,groupDataList.size()+1,0);
		inviteChart.setMaximumViewport(maxViewport);		
		inviteChart.setZoomType(ZoomType.HORIZONTAL);
		int size=groupDataList.size();
		int xv = 3;
		if(size>1000)xv=20;
		else if(size>500)xv=10;
		else if(size>100)xv=5;
		else if(size>30)xv=3;
		else xv=1;
		inviteChart.a(3,3,xv);
		
		Viewport visibleViewport = new Viewport(groupDataList.size()>7?(groupDataList.size()-6):0, maxReplies+100,groupDataList.size()+1,0);
		inviteChart.setCurrentViewport(visibleViewport);
		
		inviteChart.setColumnChartData(inviteChartData);
		inviteChart.b();
		inviteChart.a();
	}
	
	/**
	 * Lists the GroupSet rows that match the stored preference value. Confirming the choice is
	 * left to GroupPickerExecListener, which receives the dialog and the list.
	 */
	private void showGroupPicker(){
		View listView = View.inflate(this, R.layout.impexpdialog, null);
		final Dialog pickerDialog = new Dialog(this);
		pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pickerDialog.setContentView(listView);
		final Button refresh = (Button)listView.findViewById(R.id.refresh);
		refresh.setVisibility(View.GONE);
		pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			
		pickerDialog.setCancelable(false);
		pickerDialog.show();
		
		final ProgressBar progressBar = (ProgressBar)listView.findViewById(R.id.progress);
		final TextView alertTitle = (TextView)listView.findViewById(R.id.alertTitle);
		final Button okButton = (Button)listView.findViewById(R.id.exe);
		final Button cancelButton = (Button)listView.findViewById(R.id.cancel);
		final TextView textView = (TextView)listView.findViewById(R.id.notice);
		final ListView groupList = (ListView)listView.findViewById(R.id.listview);
		
		
		textView.setText("请选择要显示报表的微群");
		alertTitle.setText("");				
		okButton.setText("");
		
		// The preference value is escaped before being placed in the where clause.
		List<GroupSet> sets = this.database.findByWhere(GroupSet.class, ""+escapeSql(Prefs.getString(this,""))+"'");
		groupSets.clear();
		groupSets.addAll(sets);
		
		groupList.setVisibility(View.VISIBLE);
		groupSetAdapter = new GroupSetAdapter(GroupChart.this, this,groupSets);
		
		groupList.setAdapter(groupSetAdapter);
		// Marks the row whose wxgroup equals the stored group. If several rows match, the loop
		// keeps going, so the last match stays selected.
		for(int i=0;i<groupSets.size();i++)
			if(groupSets.get(i).getWxgroup().equals(Prefs.getString(this,"")))
				groupSetAdapter.setSelected(i);
		
		groupList.setOnItemClickListener(new GroupSetItemClickListener(GroupChart.this));
		
		
		cancelButton.setOnClickListener(new CancelClickListener(GroupChart.this, pickerDialog));
		
		okButton.setOnClickListener(new GroupPickerExecListener(GroupChart.this,cancelButton, okButton, groupList, pickerDialog));
	}
	
	/**
	 * Filled by showBackupDialog with the matching backup files.
	 */
	File[] files=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view and every chart view must be bound before loadChartData, because each
		// show method writes into these views.
		setContentView(R.layout.groupchart);
		
		this.database = DatabaseHelper.getInstance(this);
		
		this.titleView = (TextView) findViewById(R.id.title);
		this.backButton = (ImageButton)this.findViewById(R.id.back);
		this.backButton.setOnClickListener(this); 
		
		this.refreshButton = (ImageButton)this.findViewById(R.id.refresh);
		this.refreshButton.setOnClickListener(this); 
		
		this.backupButton= (ImageButton)this.findViewById(R.id.backup);
		this.backupButton.setOnClickListener(this);
		
		this.repliesChart = (LineChartView) findViewById(R.id.repliesChart);
		this.adChart = (ColumnChartView) findViewById(R.id.adChart);
		this.inviteChart = (ColumnChartView) findViewById(R.id.inviteChart);
		
		this.invitePieChart = (PieChartView)this.findViewById(R.id.invitepie);
		this.signPieChart = (PieChartView)this.findViewById(R.id.signpie);
		
		
		// Keeps the screen on only while this activity's window is shown.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		loadChartData();
	}
	
	
	
	@Override
	public void onPause(){
		super.onPause();
		StatsAgent.onPageEnd("GroupChart");
		StatsAgent.onPause(this);
		// Balances the registration in onResume. Unregistering a receiver that is not registered
		// throws IllegalArgumentException, so these two calls must stay paired.
		unregisterReceiver(this.updateReceiver);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		StatsAgent.onPageStart("GroupChart");
		StatsAgent.onResume(this);
		final IntentFilter intentFilter = new IntentFilter();  
        // The receiver gets broadcasts with this action only between onResume and onPause.
        intentFilter.addAction("com.dalravan.wxg.FRIENDCHART_RECEIVER_UPDATEUI");  
        registerReceiver(this.updateReceiver, intentFilter);
	}
}
