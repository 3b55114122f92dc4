/*
 * Shows the logged-in user's tickets in a paged list with pull-to-refresh and load-more. onCreate
 * reads the page size from the system init info and requests page 1, and the refresh and load-more
 * listeners set currentPage and call getList again. For MY_TICKET, the success callback replaces
 * the list on page 1 or appends on later pages, decides whether more pages can load, and then
 * creates or notifies the adapter. On failure of a later page, currentPage is stepped back. The
 * tickets list is the adapter's backing data.
 */
package com.welvatro.rczp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.adapter.MyTicketAdapter;
import com.welvatro.rczp.model.SysInitInfo;
import com.welvatro.rczp.model.Ticket;
import com.welvatro.rczp.model.User;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 我的入场券
 */
public class MyTicketActivity extends RczpActivity{
	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;
	private XtomRefreshLoadmoreLayout layout;
	private XtomListView listView;
	private ProgressBar progressBar;
	
	private MyTicketAdapter adapter;
	private ArrayList<Ticket> tickets;
	private User user;
	private int pageSize;//每页个数
	/**
	 * Sent to the server as CurPage. The callbacks read CurPage back from the request params, not
	 * this field, to tell a refresh from a load-more.
	 */
	private Integer currentPage = 1;//当前页，起始页
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		tickets = new ArrayList<Ticket>();
		setContentView(R.layout.activity_mybooth);
		user = RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
		//初始化pageSize
		SysInitInfo info = RczpApplication.getInstance().getSysInitInfo();
		// pageSize sets both the request size and the short-page check in
		// callBackForServerSuccess.
		pageSize = info.getSYS_PAGESIZE();
		//初始化数据
		getList();
	}
	
	private void getList(){
		// Both numbers are sent as strings, for example pageSize 10 and page 2 become "10" and
		// "2".
		getNetWorker().myTicket(pageSize+"", currentPage+"", user.getToken());
	}
	
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
			
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case MY_TICKET:
			// Runs after every MY_TICKET response, whether it succeeded or failed, so the spinner
			// is replaced by the list either way.
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case MY_TICKET:
			String page = netTask.getParams().get("CurPage");
			@SuppressWarnings("unchecked")
			HemaPageArrayResult<Ticket> tResult = (HemaPageArrayResult<Ticket>)baseResult;
			ArrayList<Ticket> tickets = tResult.getObjects();
			// Page "1" is a refresh, so the contents are replaced. With pageSize 10, a reply of 7
			// tickets turns load-more off, while a reply of 10 leaves it on because a full page
			// may mean more remain.
			if("1".equals(page)){
				layout.refreshSuccess();
				this.tickets.clear();
				this.tickets.addAll(tickets);
				if(tickets.size() < pageSize){
					layout.setLoadmoreable(false);
				}else{
					layout.setLoadmoreable(true);
				}
			}else{
				layout.loadmoreSuccess();
				// A later page with no tickets marks the end of the list: load-more is turned off
				// and the user gets the end-of-list toast.
				if(tickets.size() > 0){
					this.tickets.addAll(tickets);
				}else{
					layout.setLoadmoreable(false);
					XtomToastUtil.showShortToast(mContext, "已经到最后啦");
				}
			}
			freshData();
			break;
		default:
			break;
		}
	}
	
	private void freshData() {
		// The adapter is built once over this.tickets, so later calls only need to notify it of
		// changes.
		if(adapter == null){
			adapter = new MyTicketAdapter(this, listView, tickets);
			adapter.setEmptyString("入场券信息为空!");
			listView.setAdapter(adapter);
		}else{
			adapter.setEmptyString("入场券信息为空!");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case MY_TICKET:
			String page = netTask.getParams().get("CurPage");
			// onStartLoadmore has already incremented currentPage, so a failed load-more
			// decrements it and the next attempt asks for the same page again.
			if("1".equals(page))	layout.refreshFailed();
			else	{ layout.loadmoreFailed(); currentPage--; }
			showTextDialog(baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case MY_TICKET:
			String page = netTask.getParams().get("CurPage");
			// As in callBackForServerFailed, a failed load-more steps currentPage back.
			if("1".equals(page))	layout.refreshFailed();
			else	{ layout.loadmoreFailed(); currentPage--; }
			showTextDialog("获取数据失败");
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton)findViewById(R.id.button_title_left);
		titleRight = (Button)findViewById(R.id.button_title_right);
		
		layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (XtomListView)findViewById(R.id.listview);
	}

	@Override
	protected void setListener() {
		titleText.setText("我的入场券");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		titleRight.setVisibility(View.GONE);
		
		layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				// Resetting to 1 makes the request carry CurPage "1", so the success callback
				// replaces the list instead of appending.
				currentPage = 1;
				getList();
			}
			
			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				currentPage++;
				getList();
			}
		});
		// Load-more stays off until the first page's response decides whether it is allowed.
		layout.setLoadmoreable(false);
	}

	@Override
	protected void getExras() {
		
	}

}
