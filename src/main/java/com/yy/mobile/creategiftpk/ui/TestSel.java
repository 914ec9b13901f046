/*
 * Shows a dialog that fills the screen with a white, single-choice list of sixteen fixed names.
 * onCreate fills data, and onCreateView builds a RecyclerView in code with a TestAdapter. The
 * adapter reads the fragment's data list for its count, its items and each row's text. Selection
 * state lives in each TestInfo's inherited isSelect flag; onSelectorBindViewHolder draws it as red
 * text on a background drawable, or black text on a transparent background.
 */
package com.yy.mobile.creategiftpk.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.mobile.creategiftpk.PkBasePopupComponent;
import com.yy.mobile.creategiftpk.R;
import com.yy.mobile.creategiftpk.ui.adapter.RecycleViewAdapterCompat;
import com.yy.mobile.creategiftpk.ui.adapter.SelectorRecycleViewAdapter;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class TestSel extends PkBasePopupComponent {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // data is created with the fragment instance before this runs, so the adds below start
        // from an empty list.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        data.add(new TestInfo("allen"));
        data.add(new TestInfo("jacky"));
        data.add(new TestInfo("lucy"));
        data.add(new TestInfo("along"));

        data.add(new TestInfo("jay"));
        data.add(new TestInfo("lily"));
        data.add(new TestInfo("mike"));
        data.add(new TestInfo("jack"));

        data.add(new TestInfo("kobe"));
        data.add(new TestInfo("wade"));
        data.add(new TestInfo("jordan"));
        data.add(new TestInfo("bily"));

        data.add(new TestInfo("keade"));
        data.add(new TestInfo("morning"));
        data.add(new TestInfo("gardon"));
        data.add(new TestInfo("bruce"));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Neither a touch outside nor the back key closes this dialog, so whatever shows it must
        // also dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        // The fragment's own flag, which it applies to the dialog after onCreateDialog.
        setCancelable(false);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.slide_dialog_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The window background is transparent and dimming is cleared, so only the list's own
        // white background covers the screen.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Pans rather than resizes for the keyboard, and keeps the keyboard hidden when the dialog
        // opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list is the whole content view; its MATCH_PARENT params, together with the
        // MATCH_PARENT window, make it fill the screen.
        RecyclerView recycleView = new RecyclerView(getActivity());
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        TestAdapter adapter = new TestAdapter();
        // Single choice is handled by SelectorRecycleViewAdapter; the code here reads only the
        // resulting isSelect flag.
        adapter.setChoiceMode(SelectorRecycleViewAdapter.ChoiceMode.single);
        recycleView.setAdapter(adapter);

        recycleView.setBackgroundColor(Color.WHITE);

        recycleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return recycleView;
    }

    List<TestInfo> data = new ArrayList<>();

    /**
     * An inner class extending Selector; isSelect, printed by toString, comes from that base.
     */
    class TestInfo extends SelectorRecycleViewAdapter.Selector {

        String name;

        TestInfo(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "TestInfo{" +
                    "name='" + name + '\'' +
                    ",isSelected='" + isSelect + '\'' +
                    '}';
        }
    }

    /**
     * An inner class, so it reads the enclosing fragment's data list directly. The list must be
     * filled before the adapter is asked for items, which onCreate does ahead of onCreateView.
     */
    class TestAdapter extends SelectorRecycleViewAdapter<TestInfo> {
        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public View onCreateView(ViewGroup viewGroup, int viewType) {
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            TextView tv = new TextView(getActivity());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            linearLayout.setPadding(DensityUtil.dip2px(getActivity(), 10f), DensityUtil.dip2px(getActivity(), 20f), 0, DensityUtil.dip2px(getActivity(), 20f));
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.addView(tv);
            // Both views get fixed ids so that viewHolder.get can find them again when a row is
            // bound.
            linearLayout.setId(R.id.test_layout);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tv.setId(R.id.test_tv);
            return linearLayout;
        }

        @Override
        public TestInfo getItem(int position) {
            return data.get(position);
        }

        @Override
        public void onSelectorBindViewHolder(RecycleViewAdapterCompat.ViewHolder viewHolder, int position, TestInfo sel) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("TestAdapter", "->onSelectorBindViewHolder sel=" + sel);
            }
            TextView tv = (TextView) viewHolder.get(R.id.test_tv);
            // Rows are recycled, so both branches set the text color and the background. Otherwise
            // a reused row would keep the look of the row it last showed.
            if (sel.isSelect) {
                tv.setTextColor(Color.RED);
                viewHolder.get(R.id.test_layout).setBackgroundResource(R.drawable.tanchuang_bg_shang);
            } else {
                tv.setTextColor(Color.BLACK);
                viewHolder.get(R.id.test_layout).setBackgroundColor(Color.TRANSPARENT);
            }

            tv.setText(sel.name);
        }

        @Override
        public int getIdForResponseToSelector() {
            return R.id.test_layout;
        }
    }
}
