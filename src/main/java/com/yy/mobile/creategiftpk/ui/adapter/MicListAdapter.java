/*
 * Lists the mic-queue anchors for one team at a time and keeps the highlighted row in step with
 * the captain saved in IGiftPkCore for that team. updateMicList wraps each MicTopInfo into a
 * MicTopInfoEx that carries a selector flag, and setTeam switches which saved captain is shown.
 * Both routes end in showSaved, which marks rows by uid. A tap selects one row through the
 * single-choice base adapter, and onSelectChanged saves that row as the current team's captain.
 */
package com.yy.mobile.creategiftpk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.yy.mobile.creategiftpk.R;
import com.yy.mobile.creategiftpk.core.IGiftPkCore;
import com.yy.mobile.creategiftpk.ui.GiftPkSelectTeamComponent;
import com.yymobile.core.ICoreManagerBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The mic-queue anchors a team's captain is chosen from. The row chosen is saved in IGiftPkCore
 * as the captain of the adapter's team, and that team's saved captain shows selected.
 */
public class MicListAdapter extends SelectorRecycleViewAdapter<MicListAdapter.MicTopInfoEx> {

    /**
     * Copies only uid and name from the mic entry, plus the flag inherited from Selector. The core
     * stores this object as the captain.
     */
    public static class MicTopInfoEx extends SelectorRecycleViewAdapter.Selector {
        public long uid;
        public String name;

        /**
         * A null entry gives null rather than an empty object.
         */
        public static MicTopInfoEx build(MicTopInfo info) {
            if (info == null) {
                return null;
            }
            MicTopInfoEx ex = new MicTopInfoEx();
            ex.uid = info.uid;
            ex.name = info.name;
            return ex;
        }
    }

    private final Context context;
    private final List<MicTopInfoEx> micList = new ArrayList<>();
    private RecyclerView rv;
    /**
     * Defaults to blue. Any other value reads and saves the yellow captain.
     */
    private int team = GiftPkSelectTeamComponent.TEAM_BLUE;

    /**
     * The transformer is the page's view lifecycle; rows hold no subscriptions of their own.
     */
    public MicListAdapter(Context context, LifecycleTransformer transformer) {
        this.context = context;
        // Single mode, since each team has exactly one captain.
        setChoiceMode(ChoiceMode.single);
    }

    public void setRv(RecyclerView rv) {
        this.rv = rv;
    }

    public void setTeam(int team) {
        this.team = team;
        showSaved();
    }

    /**
     * Rebuilds all wrappers from the new queue, so selection comes only from the saved captain,
     * not from earlier taps.
     */
    public void updateMicList(List<MicTopInfo> list) {
        micList.clear();
        for (MicTopInfo info : list) {
            micList.add(MicTopInfoEx.build(info));
        }
        showSaved();
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it change the
     * rows.
     */
    public List<MicTopInfoEx> getMicList() {
        return micList;
    }

    private IGiftPkCore core() {
        return (IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class);
    }

    private void showSaved() {
        // Any team other than TEAM_BLUE reads the yellow captain.
        MicTopInfoEx saved = team == GiftPkSelectTeamComponent.TEAM_BLUE ? core().getSelectTeamBlue() : core().getSelectTeamYellow();
        int selected = -1;
        for (int i = 0; i < micList.size(); i++) {
            // Matched by uid, so a captain saved from an older list still highlights. For example,
            // a saved uid 1001 marks the row with uid 1001 after a reload. With nothing saved, no
            // row is marked and nothing is scrolled.
            micList.get(i).isSelect = saved != null && saved.uid == micList.get(i).uid;
            if (micList.get(i).isSelect) {
                selected = i;
            }
        }
        // Rebinds before scrolling so the target row already shows as selected.
        notifyDataSetChanged();
        if (rv != null && selected >= 0) {
            rv.scrollToPosition(selected);
        }
    }

    @Override
    public int getItemCount() {
        return micList.size();
    }

    @Override
    public MicTopInfoEx getItem(int position) {
        return micList.get(position);
    }

    @Override
    public View onCreateView(ViewGroup viewGroup, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.item_pk_mic, viewGroup, false);
    }

    @Override
    public void onSelectorBindViewHolder(ViewHolder viewHolder, int position, MicTopInfoEx sel) {
        TextView tvName = (TextView) viewHolder.get(R.id.tv_mic_name);
        tvName.setText(sel.name);
        // Both branches set colour and background because recycled rows keep whatever was set
        // last.
        if (sel.isSelect) {
            tvName.setTextColor(Color.RED);
            viewHolder.get(R.id.layout_mic_item).setBackgroundResource(R.drawable.tanchuang_bg_shang);
        } else {
            tvName.setTextColor(Color.WHITE);
            viewHolder.get(R.id.layout_mic_item).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getIdForResponseToSelector() {
        return R.id.layout_mic_item;
    }

    /**
     * Called only after a tap. The tapped row replaces the saved captain for the current team.
     */
    @Override
    protected void onSelectChanged(int position, MicTopInfoEx sel) {
        if (team == GiftPkSelectTeamComponent.TEAM_BLUE) {
            core().saveSelectTeamBlue(sel);
        } else {
            core().saveSelectTeamYellow(sel);
        }
    }
}
