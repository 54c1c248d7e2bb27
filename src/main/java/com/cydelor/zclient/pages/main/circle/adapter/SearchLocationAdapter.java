/*
 * Lists location search results as title-only rows, using the address item layout with the detail
 * line and check icon hidden. The RecyclerView callbacks forward to createItemHolder and
 * bindItemHolder. A tap records the row position in selectedPosition and passes the position,
 * model and view to the listener. setLocations swaps the list without redrawing, so the caller
 * must notify the adapter.
 */
package com.cydelor.zclient.pages.main.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.model.circle.LocationDetailModel;
import com.cydelor.zclient.circle.R;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    List<LocationDetailModel> locations = new ArrayList<>();
    int selectedPosition = 0;

    public SearchLocationAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setLocations(List<LocationDetailModel> locations ) {
        this.locations = locations;
    }

    public List<LocationDetailModel> getLocations() {
        return locations;
    }

    protected OnLocationClickListener listener;

    @Override
    public int getItemCount() {
        return locations.size();
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_select_address, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindItemHolder(final ViewHolder holder, final int position) {
        holder.titleText.setText(locations.get(position).getName());
        // The click listener is attached only if a listener is already set when the row binds;
        // setting it later affects only rows bound afterwards.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so a row that moved since binding
                    // reports its current index.
                    int adapterPosition = holder.getAdapterPosition();
                    selectedPosition = adapterPosition;
                    listener.onLocationClick(adapterPosition,locations.get(adapterPosition),view);
                }
            });
        }
    }

    public void setOnLocationClickListener(OnLocationClickListener listener) {
        this.listener = listener;
    }

    public interface OnLocationClickListener {
        void onLocationClick(int position, LocationDetailModel LocationModel, View view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView detailText;
        View checkIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_address_title);
            detailText = itemView.findViewById(R.id.tv_address_detail);
            // Only the title is shown; the check icon is INVISIBLE rather than GONE, so it still
            // takes its space.
            detailText.setVisibility(View.GONE);
            checkIcon = itemView.findViewById(R.id.ic_checked);
            checkIcon.setVisibility(View.INVISIBLE);
        }
    }
}
