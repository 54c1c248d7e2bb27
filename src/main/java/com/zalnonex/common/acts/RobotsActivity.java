/*
 * Screen that lists the user's auto-reply bots. On creation it makes the toolbar's navigation
 * button finish the activity, sets up a vertical RecyclerView with a divider, and fills it once
 * from loadBots. loadBots reads a UserData passed as a serializable intent extra and parses its
 * bots JSON array. BotInfo.parseBot keeps only entries with status "3" whose bot id matches one of
 * three known ids, and maps each to a display-name string resource. BotAdapter then shows each
 * kept bot's name in one row.
 */
package com.zalnonex.common.acts;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.utils.ScreenUtils;
import com.zalnonex.common.views.DividerListItemDecoration;
import com.zalnonex.res.ResourceUtils;
import com.cydelor.model.UserData;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.zalnonex.res.theme.ThemeUtils;
import com.cydelor.zclient.utils.RequestCodes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RobotsActivity extends BaseActivity {

    /**
     * Parsed form of one bot entry; of its fields, only nameRes is read when a row is bound.
     */
    private static class BotInfo {
        private String botId;
        private String status;
        private int nameRes;

        /**
         * Returns null for any entry that is skipped: a status other than "3", an unrecognised bot
         * id, or a missing "status" or "bot" key, whose JSONException is printed. For example,
         * status "3" with the pk bot id yields R.string.autoreply_pk, while status "2" yields null
         * whatever the id.
         */
        static BotInfo parseBot(JSONObject jsonObject) {
            try {
                String status = jsonObject.getString("status");
                if ("3".equals(status)) {
                    BotInfo bot = new BotInfo();
                    bot.botId = jsonObject.getString("bot");
                    bot.status = status;
                    if (RequestCodes.daerwenBotId().equals(bot.botId)) {
                        bot.nameRes = R.string.autoreply_daerwen;
                    } else if (RequestCodes.zuchongzhiBotId().equals(bot.botId)) {
                        bot.nameRes = R.string.autoreply_zuchongzhi;
                    } else if (RequestCodes.pkBotId().equals(bot.botId)) {
                        bot.nameRes = R.string.autoreply_pk;
                    } else {
                        return null;
                    }
                    return bot;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robots);
        Toolbar toolbar = (Toolbar) ResourceUtils.ViewFinder.findView(this, R.id.header_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerViewRobots = (RecyclerView) ResourceUtils.ViewFinder.findView(this, R.id.recyclerViewRobots);
        recyclerViewRobots.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerViewRobots.addItemDecoration(new DividerListItemDecoration(1,
                new ColorDrawable(ThemeUtils.getAttrColor(this, R.attr.SecretPrimaryDividerColor)),
                getResources().getDisplayMetrics().widthPixels, ScreenUtils.dip2px(this, 0.5f), false));
        // The list is built once, here in onCreate, and is not reloaded later in the activity's
        // life.
        recyclerViewRobots.setAdapter(new BotAdapter(loadBots()));
    }

    /**
     * Always returns a non-null list. If the intent is absent, the extra is missing or not a
     * UserData, or the JSON is empty, the list stays empty.
     */
    private List<BotInfo> loadBots() {
        List<BotInfo> bots = new ArrayList<BotInfo>();
        if (getIntent() != null) {
            Object extra = getIntent().getSerializableExtra(UserData.class.getSimpleName());
            if (extra instanceof UserData) {
                UserData userData = (UserData) extra;
                // bots() is an Option; an absent value becomes an empty string, so the isEmpty
                // check below skips parsing.
                String json = userData.bots().nonEmpty() ? userData.bots().get() : "";
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONArray jsonArray = new JSONArray(json);
                        // Because the try wraps the whole loop, a malformed element ends parsing
                        // but keeps the bots already added before it.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            BotInfo bot = BotInfo.parseBot(jsonObject);
                            if (bot != null) {
                                bots.add(bot);
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
        return bots;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private static class BotAdapter extends RecyclerView.Adapter<BotAdapter.BotViewHolder> {

        private List<BotInfo> bots;

        BotAdapter(List<BotInfo> bots) {
            this.bots = bots;
        }

        @NonNull
        @Override
        public BotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BotViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_robot_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BotViewHolder holder, int position) {
            holder.bind(bots.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list is reported as zero rows instead of throwing.
            return bots == null ? 0 : bots.size();
        }

        class BotViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;

            BotViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) ResourceUtils.ViewFinder.findView(itemView, R.id.tvRobot);
            }

            public void bind(BotInfo botInfo) {
                // nameRes is a string resource id, so the setText(int) overload resolves the
                // localised text.
                textView.setText(botInfo.nameRes);
            }
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
