/*
 * Lists paid gifts for one team at a time and keeps the highlighted row in step with the gift
 * saved in IGiftPkCore for that team. Gifts arrive through updateGiftList and the team through
 * setTeam. Both rebuild every row's selected flag from the saved gift in showSaved, so one adapter
 * can switch teams without new rows. A tap goes through the single-choice selector base, which
 * marks the row and then calls onSelectChanged, and that writes the chosen config back to the core
 * under the current team.
 */
package com.yy.mobile.creategiftpk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.yy.mobile.creategiftpk.R;
import com.yy.mobile.creategiftpk.core.IGiftPkCore;
import com.yy.mobile.creategiftpk.ui.GiftPkSelectTeamComponent;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yymobile.core.ICoreManagerBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts a team's gift is chosen from, each with its icon and name. The gift chosen is saved in
 * IGiftPkCore for the adapter's team, and that team's saved gift (same type) shows selected.
 */
public class GiftListAdapter extends SelectorRecycleViewAdapter<GiftListAdapter.GiftInfo> {

    /**
     * Pairs a gift config with the selector flag that the base adapter flips on tap.
     */
    static class GiftInfo extends SelectorRecycleViewAdapter.Selector {
        final ExternalPaidGiftConfig config;

        GiftInfo(ExternalPaidGiftConfig config) {
            this.config = config;
        }
    }

    private final Context context;
    private final List<GiftInfo> giftList = new ArrayList<>();
    private RecyclerView rv;
    /**
     * Defaults to blue. Any value other than TEAM_BLUE is treated as yellow, both when reading and
     * when saving.
     */
    private int team = GiftPkSelectTeamComponent.TEAM_BLUE;

    /**
     * The transformer is the page's view lifecycle; rows hold no subscriptions of their own.
     */
    public GiftListAdapter(Context context, LifecycleTransformer transformer) {
        this.context = context;
        // Single mode keeps at most one gift selected, because a team has one gift.
        setChoiceMode(ChoiceMode.single);
    }

    /**
     * Used only to scroll to the saved gift. Until it is set, showSaved still marks the row but
     * does not scroll.
     */
    public void setRv(RecyclerView rv) {
        this.rv = rv;
    }

    public void setTeam(int team) {
        this.team = team;
        showSaved();
    }

    /**
     * The list must be non-null. Fresh wrappers replace the old ones, so earlier flags are lost
     * and are restored from the saved gift.
     */
    public void updateGiftList(List<ExternalPaidGiftConfig> list) {
        giftList.clear();
        for (ExternalPaidGiftConfig config : list) {
            giftList.add(new GiftInfo(config));
        }
        showSaved();
    }

    private IGiftPkCore core() {
        return (IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class);
    }

    private void showSaved() {
        // Reads the gift saved for the current team, so setTeam switches the highlight without
        // touching the list.
        ExternalPaidGiftConfig saved = team == GiftPkSelectTeamComponent.TEAM_BLUE ? core().getSelectGiftOfTeamBlue() : core().getSelectGiftOfTeamYellow();
        int selected = -1;
        for (int i = 0; i < giftList.size(); i++) {
            Integer type = giftList.get(i).config.type;
            // Rows match by gift type, not by object. For example, a saved type 1003 highlights
            // whichever row has type 1003, even in a freshly loaded list. A null type on either
            // side never matches. If several rows share the type, all are marked and the last one
            // is scrolled to.
            giftList.get(i).isSelect = saved != null && type != null && type.equals(saved.type);
            if (giftList.get(i).isSelect) {
                selected = i;
            }
        }
        // Rebinds before scrolling so the scrolled-to row shows its new highlight.
        notifyDataSetChanged();
        if (rv != null && selected >= 0) {
            rv.scrollToPosition(selected);
        }
    }

    @Override
    public int getItemCount() {
        return giftList.size();
    }

    @Override
    public GiftInfo getItem(int position) {
        return giftList.get(position);
    }

    @Override
    public View onCreateView(ViewGroup viewGroup, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.item_pk_gift, viewGroup, false);
    }

    @Override
    public void onSelectorBindViewHolder(ViewHolder viewHolder, int position, GiftInfo sel) {
        // Falls back to the default gift icon while loading or when there is no icon.
        ImageLoader.loadImage((RecycleImageView) viewHolder.get(R.id.iv_gift_icon), sel.config.iconPath, R.drawable.icon_gift_default);
        TextView tvName = (TextView) viewHolder.get(R.id.tv_gift_name);
        tvName.setText(sel.config.name);
        // Both branches are needed because views are recycled: a row left red would stay red when
        // reused for an unselected gift.
        if (sel.isSelect) {
            tvName.setTextColor(Color.RED);
            viewHolder.get(R.id.layout_gift_item).setBackgroundResource(R.drawable.tanchuang_bg_shang);
        } else {
            tvName.setTextColor(Color.WHITE);
            viewHolder.get(R.id.layout_gift_item).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getIdForResponseToSelector() {
        return R.id.layout_gift_item;
    }

    /**
     * Runs only after a tap. In single mode sel is now the only selected row, and the core's saved
     * gift for this team becomes its config.
     */
    @Override
    protected void onSelectChanged(int position, GiftInfo sel) {
        if (team == GiftPkSelectTeamComponent.TEAM_BLUE) {
            core().saveSelectedGiftOfTeamBlue(sel.config);
        } else {
            core().saveSelectedGiftOfTeamYellow(sel.config);
        }
    }
}
