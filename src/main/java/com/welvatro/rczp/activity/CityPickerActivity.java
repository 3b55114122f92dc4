/*
 * Walks a three-level area tree held entirely in the Serializable "area" extra, with no server
 * requests. show rebuilds the shown items and their names for one level, the item click moves down
 * a level while remembering the chosen province and city, and back, reached from both the title
 * button and the back key, moves up a level or closes the screen at the top.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.model.Area;
import com.welvatro.rczp.model.AreaItem;

import java.util.ArrayList;

/**
 * 选择地区: province > city > district in one list over the "area" extra. The district tap
 * returns RESULT_OK with "names" and "ids", each "province>city>district".
 */
public class CityPickerActivity extends RczpActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView current;
	private ListView listView;
	private Area area;
	/**
	 * Optional "location" extra; when given, its first three entries are shown as the current
	 * area.
	 */
	private String[] location;
	private int level = 0;// 0 province, 1 city, 2 district
	private AreaItem province, city;
	private ArrayList<AreaItem> shown = new ArrayList<AreaItem>();
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_citypicker);
		super.onCreate(savedInstanceState);
		// Relies on adapter and listView being set, since show notifies the one and scrolls the
		// other.
		show(0, null);
	}

	/**
	 * Lists the level's items: provinces, or the children of parent.
	 */
	private void show(int level, AreaItem parent) {
		this.level = level;
		shown.clear();
		if (level == 0) {
			shown.addAll(area.getArea0());
		} else {
			for (AreaItem item : level == 1 ? area.getArea1() : area.getArea2()) {
				// Children are matched by string equality of PARENTID with the parent's ID, so an
				// item whose parent is not in the level above never appears.
				if (item.getPARENTID().equals(parent.getID())) {
					shown.add(item);
				}
			}
		}
		names.clear();
		for (AreaItem item : shown) {
			names.add(item.getNAME());
		}
		adapter.notifyDataSetChanged();
		// Each level starts scrolled to the top.
		listView.setSelection(0);
	}

	private void back() {
		if (level == 0) {
			finish();
		} else {
			// From districts this lists the remembered province's cities again; from cities the
			// province argument is ignored because level 0 lists all provinces.
			show(level - 1, province);
		}
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		current = (TextView) findViewById(R.id.current);
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void getExras() {
		area = (Area) mIntent.getSerializableExtra("area");
		location = mIntent.getStringArrayExtra("location");
	}

	@Override
	protected void setListener() {
		titleText.setText("选择地区");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		titleRight.setVisibility(View.GONE);
		if (location != null) {
			current.setText("当前: " + location[0] + " " + location[1] + " " + location[2]);
		}
		adapter = new ArrayAdapter<String>(mContext, R.layout.listitem_item, R.id.bankname, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AreaItem item = shown.get(position);
				// province and city stay set after going back and are overwritten by the next pick
				// at their level.
				if (level == 0) {
					province = item;
					show(1, province);
				} else if (level == 1) {
					city = item;
					show(2, city);
				} else {
					Intent data = new Intent();
					data.putExtra("names", province.getNAME() + ">" + city.getNAME() + ">"
							+ item.getNAME());
					// Example: province id 1, city id 12 and district id 123 return "1>12>123",
					// with the names joined the same way.
					data.putExtra("ids", province.getID() + ">" + city.getID() + ">" + item.getID());
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});
	}
}
