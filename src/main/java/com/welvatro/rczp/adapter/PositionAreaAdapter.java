/*
 * Backs the area list in PositionAreaActivity. Rows whose IFEND is "是" can be selected, and other
 * rows lead to a deeper level. getView returns the empty view, or binds a recycled row through
 * setData, which shows a check box or an arrow and routes taps on the name and check views to
 * onClick. onClick toggles the Item's checked flag, keeps the public selectedItems list in step
 * with it, and limits it to three entries. It then calls notifyDataSetChanged so that setData
 * redraws the icons.
 */
package com.welvatro.rczp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczp.R;
import com.welvatro.rczp.activity.PositionAreaActivity;
import com.welvatro.rczp.model.Item;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

/**
 * 区域选择数据适配器
 *
 */
public class PositionAreaAdapter<T> extends HemaAdapter implements
        View.OnClickListener {

    /**
     * setData casts each element to Item, so every element must be an Item despite the generic
     * type.
     */
    private ArrayList<T> items;// 泛型数据列表
    /**
     * Holds the Item from the most recent click and is overwritten on each tap.
     */
    private Item item;
    private PositionAreaActivity itemActivity;
    /**
     * Selection list readable from outside the adapter. setData and onClick add an Item only when
     * it is absent, so each Item appears at most once.
     */
    public ArrayList<Item> selectedItems = new ArrayList<Item>();
    private XtomListView listView;

    public PositionAreaAdapter(PositionAreaActivity contex, ArrayList<T> items,
                               XtomListView listView) {
        super(contex);
        this.itemActivity = contex;
        this.items = items;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        int count = items == null ? 0 : items.size();
        // Reports one row when the list is null or empty, so getView runs once and can return the
        // empty view.
        return count == 0 ? 1 : items.size();
    }

    @Override
    public boolean isEmpty() {
        int count = items == null ? 0 : items.size();
        return count == 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.listitem_area, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView
                    .getTag(R.id.TAG_VIEWHOLDER);
        }
        // The position indexes items directly. This holds because getCount equals items.size()
        // whenever the list is non-empty.
        T obj = items.get(position);
        setData(position, holder, obj);
        return convertView;

    }

    private void setData(int position, ViewHolder holder, T obj) {
        Item item = (Item) obj;
        // For a leaf row (IFEND "是") the check box is shown and the arrow hidden; any other value
        // shows the arrow instead.
        if (item.getIFEND().equals("是")) {
            holder.check.setVisibility(View.VISIBLE);
            holder.arrow.setVisibility(View.GONE);
            if (item.isChecked()) {
                holder.check.setImageResource(R.drawable.edu_check_s);
                // An Item already checked when its row is bound is added here, so a pre-checked
                // entry counts toward the three-item cap once its row has been shown.
                if (!selectedItems.contains(item))
                    selectedItems.add(item);
            } else {
                holder.check.setImageResource(R.drawable.edu_check_n);
            }

            // The check view carries the Item under the R.id.TAG key while the name view uses the
            // plain tag, and onClick reads each back the same way.
            holder.check.setOnClickListener(this);
            holder.check.setTag(R.id.TAG, item);
            ((PositionAreaActivity) mContext).setRightButtonVisible(View.VISIBLE);

        } else {
            // Each bind also sets the activity's right button from this row's IFEND, so the
            // button's state follows the row bound last.
            holder.check.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.VISIBLE);
            ((PositionAreaActivity) mContext).setRightButtonVisible(View.GONE);
        }
        holder.name.setText(item.getNAME());
        holder.name.setOnClickListener(this);
        holder.name.setTag(item);

    }

    private void findView(View view, ViewHolder holder) {
        holder.check = (ImageView) view.findViewById(R.id.check);
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.arrow = (ImageView) view.findViewById(R.id.arrow);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.name) {
            item = (Item) v.getTag();
            // On a leaf row, a name tap toggles selection just like the check box; on any other
            // row the Item is handed to itemActivity.setItem.
            if (item.getIFEND().equalsIgnoreCase("是")) {
                if (item.isChecked()) {
                    item.setChecked(false);
                    if (selectedItems.contains(item))
                        selectedItems.remove(item);
                    // Triggers getView again so that setData swaps the check image to match the
                    // new flag.
                    PositionAreaAdapter.this.notifyDataSetChanged();
                } else {
                    // Example: with three Items selected, tapping a fourth shows the dialog and
                    // leaves it unchecked. Unchecking one first drops the size to two, and the tap
                    // then succeeds.
                    if (selectedItems.size() >= 3) {
                        ((PositionAreaActivity) mContext)
                                .showTextDialog("最多可以选择三个");
                    } else {
                        item.setChecked(true);
                        if (!selectedItems.contains(item))
                            selectedItems.add(item);
                        PositionAreaAdapter.this.notifyDataSetChanged();
                    }
                }

            } else {
                itemActivity.setItem(item);
            }
        }else if (i == R.id.check) {
            // Check-box path: the same toggle and three-item cap as a leaf name tap, reading the
            // Item from the R.id.TAG key.
            item = (Item) v.getTag(R.id.TAG);
            if (item.isChecked()) {
                item.setChecked(false);
                if (selectedItems.contains(item))
                    selectedItems.remove(item);
                PositionAreaAdapter.this.notifyDataSetChanged();
            } else {
                if (selectedItems.size() >= 3) {
                    ((PositionAreaActivity) mContext)
                            .showTextDialog("最多可以选择三个");
                } else {
                    item.setChecked(true);
                    if (!selectedItems.contains(item))
                        selectedItems.add(item);
                    PositionAreaAdapter.this.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
        ImageView check;
        TextView name;
        ImageView arrow;
    }
}
