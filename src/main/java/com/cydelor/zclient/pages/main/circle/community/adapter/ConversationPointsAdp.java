/*
 * Adapter for a row of indicator dots, one per entry in models. Each dot is blue when selected, an
 * animated drawable when its ShowAnimModel asks for it, and gray otherwise. setSelectedIndex moves
 * the blue dot by rebinding every item.
 */
package com.cydelor.zclient.pages.main.circle.community.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.model.ShowAnimModel;
import com.cydelor.zclient.circle.R;

import java.util.List;

public class ConversationPointsAdp extends RecyclerView.Adapter {

    private List<DiscoverAppletsModel> models;
    private List<ShowAnimModel> anims;
    private int selectedIndex = 0;

    /**
     * anims is read by position, so it must hold at least as many entries as models.
     */
    public ConversationPointsAdp(List<DiscoverAppletsModel> models, List<ShowAnimModel> anims) {
        this.models = models;
        this.anims = anims;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only Vh holders are created, so the cast in onBindViewHolder always holds.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((Vh) holder, position);
    }

    @NonNull
    public Vh createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dot_conversation, parent, false);
        return new Vh(v);
    }

    public void bindItemViewHolder(@NonNull Vh viewHolder, int position) {
        // The selected state wins over animation: if selectedIndex is 2, dot 2 is blue even when
        // its showAnim is true.
        viewHolder.setState(selectedIndex == position, anims.get(position).isShowAnim());
    }

    @Override
    public int getItemCount() {
        // A null models list gives zero dots rather than failing.
        return models == null ? 0 : models.size();
    }

    public class Vh extends RecyclerView.ViewHolder {

        private ImageView v;

        public Vh(View itemView) {
            super(itemView);
            v = itemView.findViewById(R.id.view);
        }

        public void setState(boolean select, boolean showAnim) {
            if (select) {
                v.setImageResource(R.drawable.point_blue);
            } else if (showAnim) {
                // Each bind takes the drawable from resources and starts it on this view.
                AnimationDrawable animationDrawable = (AnimationDrawable) v.getContext().getDrawable(R.drawable.conversation_hub);
                v.setImageDrawable(animationDrawable);
                animationDrawable.start();
            } else {
                v.setImageResource(R.drawable.point_gray);
            }
        }
    }
}
