/*
 * Supplies a ViewPager with one page per Params entry. Keytype "1" builds a static company-profile
 * page from the hosting CompanyHomeActivity's Unit; any other keytype builds a pull-to-refresh
 * list page. For a list page, instantiateItem gives it its own RczpNetWorker, an
 * OnTaskExecuteListener that holds the page's views, and an OnStartListener that sends the
 * request. setPrimaryItem starts the first load when a page first becomes primary, guarded by the
 * Params flag isFirstSetPrimary. Only keytype "2" requests anything: it loads the unit's positions
 * for keyid into that page's list adapter.
 */
package com.welvatro.rczp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaNetWorker;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.RczpNetTaskExecuteListener;
import com.welvatro.rczp.RczpNetWorker;
import com.welvatro.rczp.activity.CompanyHomeActivity;
import com.welvatro.rczp.model.Position;
import com.welvatro.rczp.model.Unit;

import java.util.ArrayList;

import xtom.frame.XtomObject;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**企业信息适配器*/
public class CompanyPagerAdapter extends PagerAdapter{
	/**
	 * One page's settings: keytype picks the page kind, keyid is sent with the position request,
	 * and isFirstSetPrimary starts true and is cleared after the page's first time as primary
	 * item.
	 */
	public static class Params extends XtomObject{
		String keytype;
		String keyid;
		boolean isFirstSetPrimary = true;
		public Params(String keytype, String keyid) {
			super();
			this.keytype = keytype;
			this.keyid = keyid;
		}
	}
	
	private ArrayList<Params> paramsList;
	private Context context;

	public CompanyPagerAdapter(
			Context mContext,
			ArrayList<Params> paramsList) {
		this.context = mContext;
		this.paramsList = paramsList;
	}
	
	@Override
	public int getCount() {
		// A null list gives zero pages rather than an exception.
		return paramsList == null ? 0 : paramsList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page View itself as the key object, so an identity check is
		// enough.
		return view == object;
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Params params = paramsList.get(position);
		// This guard makes each Params entry load once; selecting the same page again later does
		// not refetch.
		if(params.isFirstSetPrimary){
			View view = (View) object;
			// The profile page has no refresh layout. For other pages, calling the start listener
			// directly runs the load that instantiateItem wired up, so instantiateItem must
			// already have run for this position.
			if (!params.keytype.equals("1")) {
				RefreshLoadmoreLayout layout = (RefreshLoadmoreLayout) view
						.findViewById(R.id.refreshLoadmoreLayout);
				layout.getOnStartListener().onStartRefresh(layout);
			}
			params.isFirstSetPrimary = false;
		}
		super.setPrimaryItem(container, position, object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Looks for an existing child at this index and inflates and adds a new page only when
		// there is none; either way the View is returned as the key.
		View view = container.getChildAt(position);
		if(view == null){
			Params params = paramsList.get(position);
			LayoutInflater inflater = LayoutInflater.from(context);
			if(params.keytype.equals("1")){
				view = inflater.inflate(R.layout.listitem_company_base, null);
				// The context must be a CompanyHomeActivity, or this cast throws.
				final Unit unit = ((CompanyHomeActivity)context).getUnit();
				TextView tv;
				tv = (TextView) view.findViewById(R.id.scope);
				tv.setText(unit.getSCOPE());
				tv = (TextView) view.findViewById(R.id.sort);
				tv.setText(unit.getSORT());
				tv = (TextView) view.findViewById(R.id.tradename);
				tv.setText(unit.getTRADENAME());
				TextView web = (TextView) view.findViewById(R.id.web);
				web.setText(unit.getWEB());
				TextView address = (TextView) view.findViewById(R.id.address);
				address.setText(unit.getADDRESS());
				tv = (TextView) view.findViewById(R.id.introduction);
				tv.setText(unit.getINTRODUCTION());
				//打开浏览器
				web.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A null or empty web address makes the click do nothing.
						if(unit.getWEB() == null||unit.getWEB().length() <= 0){
							return;
						}
						String url = unit.getWEB();
						if(!url.startsWith("http")){
							url = "http://" + url;
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);  
						Uri content_url = Uri.parse(url);  
						intent.setData(content_url);  
				        context.startActivity(intent);  
					}
				});
				container.addView(view);
			}else{
				view = inflater.inflate(R.layout.pageritem_rllistview_progress,
					null);
				RefreshLoadmoreLayout layout = (RefreshLoadmoreLayout) view.findViewById(R.id.refreshLoadmoreLayout);
				// Each list page gets its own worker and listener, so a response updates only that
				// page's views.
				RczpNetWorker netWorker = new RczpNetWorker(context);
				netWorker.setOnTaskExecuteListener(new OnTaskExecuteListener(context, view, params));
				layout.setOnStartListener(new OnStartListener(params, netWorker, view));
				container.addView(view);
			}
		}
		return view;
	}
	
	private class OnStartListener implements XtomRefreshLoadmoreLayout.OnStartListener{

		private Params params;
		private Integer current_page = 0;
		private RczpNetWorker netWorker; 
		private XtomListView listView;
		private XtomRefreshLoadmoreLayout layout;
		private ProgressBar progressBar;

		public OnStartListener(Params params, RczpNetWorker netWorker, View v) {
			this.params = params;
			this.netWorker = netWorker;
			this.layout = (XtomRefreshLoadmoreLayout) v.findViewById(R.id.refreshLoadmoreLayout);
			this.progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
			listView = (XtomListView) layout.findViewById(R.id.listview);
		}
		

		@Override
		public void onStartRefresh(XtomRefreshLoadmoreLayout view) {
			this.current_page = 0;
			// Only keytype "2" sends a request; other non-profile keytypes send nothing on
			// refresh.
			if(params.keytype.equals("2")){//企业招聘职位
				unitPosition();
			}
		}
		
		@Override
		public void onStartLoadmore(XtomRefreshLoadmoreLayout view) {
		}
		
		private void unitPosition(){
			netWorker.unitPosition(params.keyid);
		}
	}
	
	/**
	 * Receives the network callbacks for one list page and keeps that page's position list and
	 * adapter across refreshes.
	 */
	private class OnTaskExecuteListener extends RczpNetTaskExecuteListener{
		private XtomListView listView;
		private XtomRefreshLoadmoreLayout layout;
		private ProgressBar progressBar;
		private CompanyPositionAdapter adapter;
		private ArrayList<Position> positions = new ArrayList<Position>();
		private Params params;
		
		private OnTaskExecuteListener(Context context, View v, Params params){
			super(context);
			this.layout = (XtomRefreshLoadmoreLayout) v.findViewById(R.id.refreshLoadmoreLayout);
			this.progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
			this.params = params;
			listView = (XtomListView) layout.findViewById(R.id.listview);
			listView.setDividerHeight(0);
		}
		
		@Override
		public void onPreExecute(HemaNetWorker netWorker, HemaNetTask netTask) {
			RczpHttpInformation information = (RczpHttpInformation) netTask
					.getHttpInformation();
			// No request type has pre-execute handling.
			switch (information) {
	
			default:
				break;
			}
		}

		@Override
		public void onPostExecute(HemaNetWorker netWorker, HemaNetTask netTask) {
			RczpHttpInformation information = (RczpHttpInformation) netTask
					.getHttpInformation();
			switch (information) {
			case UNIT_POSITION:
				// Once the position request completes, the progress bar gives way to the refresh
				// layout.
				progressBar.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onServerSuccess(HemaNetWorker netWorker, HemaNetTask netTask,
				HemaBaseResult baseResult) {
			RczpHttpInformation information = (RczpHttpInformation) netTask
					.getHttpInformation();
			switch (information) {
			case UNIT_POSITION:
				layout.refreshSuccess();
				// Load-more is switched off after each successful refresh, so the list holds only
				// what this single response returned.
				layout.setLoadmoreable(false);
				HemaPageArrayResult<Position> pResult = (HemaPageArrayResult<Position>) baseResult;
				ArrayList<Position> positions = pResult.getObjects();
				// Clearing and refilling the same list instance the CompanyPositionAdapter was
				// built with lets notifyDataSetChanged show the new items without a new adapter.
				this.positions.clear();
				this.positions.addAll(positions);
				freshPositionData();
				break;
			default:
				break;
			}
		}
		
		private void freshPositionData(){
			// The first successful response creates and attaches the adapter; later refreshes only
			// notify it.
			if(adapter == null){
				adapter = new CompanyPositionAdapter(context, listView, positions);
				listView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
			// Sets the no-positions message again after every update.
			adapter.setEmptyString("该企业下暂无招聘职位");
		}
		
		@Override
		public void onServerFailed(HemaNetWorker netWorker, HemaNetTask netTask,
				HemaBaseResult baseResult) {
			RczpHttpInformation information = (RczpHttpInformation) netTask
					.getHttpInformation();
			switch (information) {
			case UNIT_POSITION:
				// A server-reported failure ends the refresh as failed and leaves the previous
				// positions in place.
				layout.refreshFailed();
				break;
			default:
				break;
			}
		}
	
		@Override
		public void onExecuteFailed(HemaNetWorker netWorker, HemaNetTask netTask,
				int failedType) {
			RczpHttpInformation information = (RczpHttpInformation) netTask
					.getHttpInformation();
			switch (information) {
			case UNIT_POSITION:
				// A failure to run the request is handled the same way as a server failure.
				layout.refreshFailed();
				break;
			default:
				break;
			}
		}
	}
}
