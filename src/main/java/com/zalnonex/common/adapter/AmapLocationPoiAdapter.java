/*
 * Renders location points for a picker, highlighting one selected entry with the blue color and a
 * visible check icon. setData and updateData replace the whole list and reset the selection,
 * appendData adds rows and keeps it, and setSelectedInfo changes it and redraws every row. convert
 * decides each row's look by comparing the item with selectedInfo through equals.
 */
package com.zalnonex.common.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnonex.common.model.AmapLocationInfo;
import com.cydelor.zclient.R;
import com.zalnonex.res.theme.ThemeUtils;

import java.util.Collection;
import java.util.List;

public class AmapLocationPoiAdapter extends BaseQuickAdapter<AmapLocationInfo, BaseViewHolder> {

    /**
     * Null means no row is highlighted; rows match it by equals, not identity.
     */
    private AmapLocationInfo selectedInfo;

    private Context context;
    private int selectedColor;
    private int primaryTextColor;
    private int subTextColor;

    public AmapLocationPoiAdapter(Context context) {
        super(R.layout.adapter_amap_location_poi);
        this.context = context;
        this.selectedColor = ContextCompat.getColor(this.context, R.color.SecretBlue);
        this.primaryTextColor = ThemeUtils.getAttrColor(this.context, R.attr.SecretPrimaryTextColor);
        this.subTextColor = ThemeUtils.getAttrColor(this.context, R.attr.SecretSubTextColor);
    }

    public void setData(List<AmapLocationInfo> infoList) {
        updateData(infoList, false);
    }

    /**
     * The selection is always cleared first; when bFirstSelected is true and the list is non-empty
     * the first item becomes selected. For example, [A, B] with true selects A, with false selects
     * nothing, and an empty list with true selects nothing.
     */
    public void updateData(List<AmapLocationInfo> infoList, boolean bFirstSelected) {
        AmapLocationInfo target = null;
        selectedInfo = null;
        if (bFirstSelected && selectedInfo == null) {
            if (infoList != null && !infoList.isEmpty()) {
                target = infoList.get(0);
            }
            selectedInfo = target;
        }
        this.setNewData(infoList);
    }

    public void appendData(List<AmapLocationInfo> infoList) {
        if (infoList != null && !infoList.isEmpty()) {
            // Null or empty input adds nothing and leaves the selection as it was.
            this.addData((Collection<? extends AmapLocationInfo>) infoList);
        }
    }

    public AmapLocationInfo getSelectedInfo() {
        return selectedInfo;
    }

    public void setSelectedInfo(AmapLocationInfo info) {
        selectedInfo = info;
        // A full refresh is needed so the previously selected row also loses its highlight.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AmapLocationInfo item) {
        if (item == null) return;

        // The entry flagged as the user's own location shows a fixed string resource instead of
        // its own title.
        if (item.isSelectLoc()) {
            helper.setText(R.id.amap_poi_title, R.string.amap_location_self);
        } else {
            helper.setText(R.id.amap_poi_title, item.getTitle());
        }
        helper.setText(R.id.amap_poi_detail, item.getSnippet());
        //selected
        if (item.equals(selectedInfo)) {
            // In BaseViewHolder the flag means visible, so the check icon shows only on the
            // selected row.
            helper.setGone(R.id.amap_poi_select, true);
            helper.setTextColor(R.id.amap_poi_title, selectedColor);
            helper.setTextColor(R.id.amap_poi_detail, selectedColor);
        } else {
            helper.setGone(R.id.amap_poi_select, false);
            helper.setTextColor(R.id.amap_poi_title, primaryTextColor);
            helper.setTextColor(R.id.amap_poi_detail, subTextColor);
        }
    }
}
