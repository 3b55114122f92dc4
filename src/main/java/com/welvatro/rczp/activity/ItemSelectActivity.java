/*
 * Lets the user drill down through a server-provided tree of items, one of three kinds chosen by
 * the "keytype" extra, and returns the chosen leaf item to the caller. getExras reads keytype and
 * the root parentId, and onCreate then requests the first level through getList. Results arrive in
 * callBackForServerSuccess, which refills the shared items list through freshData. setItem
 * descends into an item by pushing onto parentIds and parentNames at depth count, and the
 * title-left button pops back up a level. Text typed in the search box replaces the list with
 * keyword matches.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.adapter.ItemAdapter;
import com.welvatro.rczp.model.Item;

import java.util.ArrayList;

import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class ItemSelectActivity extends RczpActivity implements TextView.OnEditorActionListener{
	private int width;
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView titleText;
	private XtomListView listView;
	private ItemAdapter<Item> itemAdapter;
	private ArrayList<Item> items = new ArrayList<Item>();
	private XtomRefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private String keytype;
	private String parentId;
	private View rl_search;
	private EditText edittext;
	// Ids and titles of the levels walked into, indexed by depth (count)
	private String[] parentIds = new String[10];
	/**
	 * Index 0 holds the root level: parentIds[0] comes from the intent in getExras, and
	 * parentNames[0] is the keytype title set in setListener.
	 */
	private String[] parentNames = new String[10];
	/**
	 * Current depth; 0 is the top level, where the back button finishes the screen and the search
	 * box is shown.
	 */
	private int count = 0;
	/**
	 * Last item descended into, returned when its child list comes back empty; it is still null
	 * before the first setItem.
	 */
	private Item selectItem;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_itemselect);
		super.onCreate(savedInstanceState);
		width = XtomWindowSize.getWidth(mContext);
		// Caps the title at 5/8 of the screen width, for example 675 px on a 1080 px screen, so
		// long item names end with an ellipsis on one line.
		titleText.setMaxWidth(width*5/8);
		titleText.setSingleLine();
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		getList();
	}
	

	/**
	 * count is incremented before writing, so the root stays at index 0 and the first descent
	 * writes index 1. The request made here replaces the list only if the item has children;
	 * otherwise the result handler finishes with this item.
	 */
	public void setItem(Item item){
		selectItem = item;
		initTitle(item.getNAME());
		parentId = item.getID();
		count++;
		parentIds[count] = parentId;
		parentNames[count] = item.getNAME();
		getList();
		if(count == 0){
			rl_search.setVisibility(View.VISIBLE);
			listView.invalidate();
		}else{
			rl_search.setVisibility(View.GONE);
			listView.invalidate();
		}
	}
	
	/**
	 * Requests the children of the current parentId from the endpoint matching keytype "1", "2" or
	 * "3"; any other keytype sends no request.
	 */
	private void getList() {
		if("1".equals(keytype)){
			getNetWorker().majorList(parentId);
		}else if("2".equals(keytype)){
			getNetWorker().itemList(parentId);
		}else if("3".equals(keytype)){
			getNetWorker().tradeList(parentId);
		}
	}
	
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case MAJOR_LIST:
			case ITEM_LIST:
			case TRADE_LIST:
				// Once a list request has come back, the progress bar gives way to the list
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
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case MAJOR_LIST:
			case ITEM_LIST:
			case TRADE_LIST:
				HemaPageArrayResult<Item> dResult = (HemaPageArrayResult<Item>) baseResult;
				ArrayList<Item> items = dResult.getObjects();
				// items is the same list object the adapter holds, so clearing and refilling it in
				// place and then notifying keeps the two in step.
				if(items.size() > 0){
					this.items.clear();
					this.items.addAll(items);
					freshData();
				}else{
					// No children: the selected item is a leaf, return it
					Intent it = new Intent();
					it.putExtra("item", selectItem);
					setResult(RESULT_OK, it);
					ItemSelectActivity.this.finish();
				}
				break;
			case FIND_SYS_POS_LIST:
			case FIND_SYS_MAJOR_LIST:
			case FIND_SYS_TRADE_LIST:
				HemaPageArrayResult<Item> nResult = (HemaPageArrayResult<Item>) baseResult;
				ArrayList<Item> newItems = nResult.getObjects();
				// Unlike the drill-down branch, search results replace the list even when they are
				// empty, so a search with no matches shows the adapter's empty text.
				this.items.clear();
				this.items.addAll(newItems);
				// Every match gets IFEND set to the same fixed value before the adapter is
				// refreshed.
				for(Item item : newItems){
					item.setIFEND("是");
				}
				freshData();
				break;
			default:
				break;
		}
	}

	private void freshData() {
		// The adapter is created on the first data, with keytype passed in; later calls only
		// notify it, because it wraps the same items list.
		if (itemAdapter == null) {
			itemAdapter = new ItemAdapter<Item>(this, items, listView,keytype);
			itemAdapter.setEmptyString("暂无信息");
			listView.setAdapter(itemAdapter);
		} else {
			itemAdapter.setEmptyString("暂无信息");
			itemAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case MAJOR_LIST:
			case ITEM_LIST:
			case TRADE_LIST:
			case FIND_SYS_POS_LIST:
			case FIND_SYS_MAJOR_LIST:
			case FIND_SYS_TRADE_LIST:
				// Server-reported failures for any list or search request show the server's
				// message and leave the current list unchanged.
				showTextDialog(baseResult.getMsg());
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask,int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case MAJOR_LIST:
			case ITEM_LIST:
			case TRADE_LIST:
			case FIND_SYS_POS_LIST:
			case FIND_SYS_MAJOR_LIST:
			case FIND_SYS_TRADE_LIST:
				// Transport failures show a fixed message instead.
				showTextDialog("获取数据失败");
				break;
			default:
				break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		rl_search = findViewById(R.id.rl_search);
		edittext = (EditText) findViewById(R.id.edittext);
		layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (XtomListView) findViewById(R.id.listview);
	}

	@Override
	protected void setListener() {
		// count is 0 here, so the keytype title is stored as the root name, and backing up to
		// depth 0 restores it.
		if("1".equals(keytype)){
			titleText.setText("选择专业");
			parentNames[count] = "选择专业";
		}else if("2".equals(keytype)){
			titleText.setText("选择职位");
			parentNames[count] = "选择职位";
		}else if("3".equals(keytype)){
			titleText.setText("选择领域");
			parentNames[count] = "选择领域";
		}
		titleLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(count == 0){
					finish();
				}else{
					// Go back up one level
					--count;
					// After the decrement, index count is the level being returned to; for
					// example, going from depth 2 back to 1 reloads the children of the first item
					// picked.
					initTitle(parentNames[count]);
					parentId = parentIds[count];
					getList();
					if(count == 0){
						rl_search.setVisibility(View.VISIBLE);
						listView.invalidate();
					}else{
						rl_search.setVisibility(View.GONE);
						listView.invalidate();
					}
				}
			}
		});
		titleRight.setVisibility(View.GONE);
		layout.setLoadmoreable(false);
		layout.setRefreshable(false);
		edittext.setOnEditorActionListener(this);
		// Each keystroke sends a search for the whole current text, chosen by keytype; this
		// listener is the only place keytype "1" searches.
		edittext.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String keyword = s.toString();
				if("1".equals(keytype)){
					getNetWorker().findSysMajorList(keyword);
				}else if("2".equals(keytype)){
					getNetWorker().findSysPosList(keyword);
				}else if("3".equals(keytype)){
					getNetWorker().findSysTradeList(keyword);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	private void initTitle(String title){
		titleText.setText(title);
	}

	@Override
	protected void getExras() {
		// The root parentId also seeds parentIds[0], so backing up to depth 0 reloads the first
		// level.
		keytype = mIntent.getStringExtra("keytype");
		parentId = mIntent.getStringExtra("parentId");
		parentIds[0] = parentId;
	}


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean result =false;
		// Search or Go hides the keyboard and sends the search again, for keytype 2 or 3 only.
		// Returning true consumes the action, while other actions return false and keep their
		// default handling.
		if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO){
			String keyword = v.getText().toString();
			mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			if("2".equals(keytype)){
				getNetWorker().findSysPosList(keyword);
			}else if("3".equals(keytype)){
				getNetWorker().findSysTradeList(keyword);
			}
			result = true;
		}
		
		return result;
	}

}
