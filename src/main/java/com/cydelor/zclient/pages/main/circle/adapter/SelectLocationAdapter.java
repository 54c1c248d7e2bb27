/*
 * Shows a list of points with a row layout chosen by position: position 0 and position 1 each have
 * their own layout, and later rows use the address layout with the address text. The row whose
 * position equals selectedPosition shows its check icon. A tap stores the clicked position and
 * reports the point to the listener. No notify is issued here, so the old and new check icons
 * change only when the owner refreshes the adapter.
 */
package com.cydelor.zclient.pages.main.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.model.circle.PointListModel;
import com.cydelor.zclient.circle.R;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationAdapter extends RecyclerView.Adapter {


    public SelectLocationAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;
    List<PointListModel> points = new ArrayList<>();
    /**
     * Starts at 0, so the first row is checked until another is tapped.
     */
    int selectedPosition = 0;

    public void setPoints(List<PointListModel> points ) {
        this.points = points;
    }

    public List<PointListModel> getPoints() {
        return points;
    }

    private OnPointClickListener listener;

    @Override
    public int getItemCount() {
        return points.size();
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView;
        // View types come from getItemViewType: 1 for position 0, 2 for position 1, 3 otherwise.
        if (viewType == 1) {
            itemView = inflater.inflate(R.layout.item_select_address_notshow,parent,false);
        } else if (viewType == 2){
            itemView = inflater.inflate(R.layout.item_select_address_city,parent,false);
        }else {
            itemView = inflater.inflate(R.layout.item_select_address,parent,false);
        }
        return new ViewHolder(itemView);
    }

    public void bindItemHolder(final ViewHolder holder, final int position) {
        // Only rows from position 2 set the address text; the first two rows show the name only.
        if (position > 1) {
            holder.detailText.setText(points.get(position).getAddr());
        }
        holder.titleText.setText(points.get(position).getName());
        // Both branches set the visibility, so a recycled row never keeps a stale check icon.
        if (position == selectedPosition) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so a row that moved since binding
                    // reports its current index.
                    int adapterPosition = holder.getAdapterPosition();
                    selectedPosition = adapterPosition;
                    listener.onPointClick(adapterPosition,points.get(adapterPosition),view);
                }
            });
        }
    }

    public void setOnPointClickListener(OnPointClickListener listener) {
        this.listener = listener;
    }

    public interface OnPointClickListener {
        void onPointClick(int position, PointListModel pointModel, View view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0) {
            type = 1;
        }else if (position == 1) {
            type = 2;
        }else {
            type = 3;
        }
        return type;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView detailText;
        View checkIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_address_title);
            detailText = itemView.findViewById(R.id.tv_address_detail);
            checkIcon = itemView.findViewById(R.id.ic_checked);
        }
    }
}
