/*
 * Shows a list of DeliveryRecord rows with the position name, the company and the delivery time.
 * In edit mode each row shows a checkbox in place of its arrow. A tap on a row opens
 * JobDetailActivity with the record's position and unit IDs. In edit mode a tap on the checkbox
 * toggles the record's checked flag and redraws the list. It then tells DeliveryRecordActivity
 * whether every record is now checked, so the context must be that activity.
 */
package com.welvatro.rczp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczp.R;
import com.welvatro.rczp.activity.DeliveryRecordActivity;
import com.welvatro.rczp.activity.JobDetailActivity;
import com.welvatro.rczp.nettask.DeliveryRecord;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

public class DeliveryRecordAdapter extends HemaAdapter implements View.OnClickListener {
    private XtomListView listView;
    private ArrayList<DeliveryRecord> records;
    /**
     * This flag chooses between the checkbox and the arrow for each row. It also guards the
     * select-all reporting in onClick.
     */
    private boolean isEdit;
    /**
     * This holds the record from the last onClick. The local variables in getView and setData hide
     * it, so binding never changes it.
     */
    private DeliveryRecord record;

    public DeliveryRecordAdapter(Context mContext, XtomListView listView,
                                 ArrayList<DeliveryRecord> records, boolean isEdit) {
        super(mContext);
        this.listView = listView;
        this.records = records;
        this.isEdit = isEdit;
    }

    @Override
    public int getCount() {
        int count = records == null ? 0 : records.size();
        // an empty list still shows one row: the empty view
        if (count == 0) {
            return 1;
        } else {
            return records.size();
        }
    }

    @Override
    public boolean isEmpty() {
        int count = records == null ? 0 : records.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_delivery_record, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        DeliveryRecord record = records.get(position);
        setData(position, holder, record);
        return convertView;
    }

    private void setData(int position, ViewHolder holder,
                         DeliveryRecord record) {
        // In edit mode the checkbox image reflects the record's own checked flag, so the selection
        // survives row recycling and redraws.
        if (isEdit) {
            holder.check.setVisibility(View.VISIBLE);
            if (record.isChecked()) {
                holder.check.setImageResource(R.drawable.img_checkbox_s);
            } else {
                holder.check.setImageResource(R.drawable.img_checkbox_n);
            }
            holder.check.setOnClickListener(this);
            // The checkbox keeps its record under the TAG key and the row uses the plain tag, so
            // the two click paths never read each other's data.
            holder.check.setTag(R.id.TAG, record);
            holder.arrow.setVisibility(View.GONE);
        } else {
            holder.check.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.VISIBLE);
        }
        holder.regdate.setText("投递时间:"
                + record.getOPETIME());
        // the delivery time is shown only where it differs from the row above
        if (position == 0) {
            holder.regdate.setVisibility(View.VISIBLE);
        } else {
            // Only neighbouring rows are compared. Times A, A, B show, hide, show; A, B, A show
            // the header on all three.
            if (records.get(position).getOPETIME().equals(
                    records.get(position - 1).getOPETIME())) {
                holder.regdate.setVisibility(View.GONE);
            } else {
                holder.regdate.setVisibility(View.VISIBLE);
            }
        }
        holder.nickname.setText(record.getPONAME());
        holder.company.setText(record.getUNITNAME());
        holder.allitem.setTag(record);
        holder.allitem.setOnClickListener(this);
    }

    private void findView(View view, ViewHolder holder) {
        holder.regdate = (TextView) view.findViewById(R.id.regdate);
        holder.allitem = view.findViewById(R.id.allitem);
        holder.nickname = (TextView) view.findViewById(R.id.nickname);
        holder.check = (ImageView) view.findViewById(R.id.check);
        holder.company = (TextView) view.findViewById(R.id.company);
        holder.arrow = (ImageView) view.findViewById(R.id.arrow);
    }

    private static class ViewHolder {
        TextView regdate;
        View allitem;
        TextView nickname;
        ImageView arrow;
        ImageView check;
        TextView company;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allitem:
                record = (DeliveryRecord) v.getTag();
                Intent intent = new Intent(mContext, JobDetailActivity.class);
                intent.putExtra("id", record.getPOSITIONID());//职位ID
                intent.putExtra("UnitId", record.getUNITID());//单位ID
                mContext.startActivity(intent);
                break;
            case R.id.check:
                // The record is read from the checkbox's own tag, which setData sets only in edit
                // mode.
                record = (DeliveryRecord) v.getTag(R.id.TAG);
                if (record.isChecked()) {
                    record.setChecked(false);
                } else {
                    record.setChecked(true);
                }
                // The list redraws so the toggled checkbox picks up its new image.
                notifyDataSetChanged();
                if (isEdit) {
                    // Checked records are counted across the whole list. With 3 of 3 checked the
                    // activity gets setSelectAll; with 2 of 3 it gets setDisSelectAll.
                    int count = 0;
                    for (DeliveryRecord rec : records) {
                        if (rec.isChecked()) {
                            count++;
                        }
                    }
                    if (count == records.size()) {
                        ((DeliveryRecordActivity) mContext).setSelectAll();
                    } else {
                        ((DeliveryRecordActivity) mContext).setDisSelectAll();
                    }
                }
                break;
        }
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * This does not refresh the list; rows change between checkbox and arrow only when the list
     * next redraws.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

}
