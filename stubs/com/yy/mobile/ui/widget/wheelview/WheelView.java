// Stand-in for the host app's wheel picker: a vertical list of rows; a tap selects a row and scrolls it to the middle.
package com.yy.mobile.ui.widget.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yy.mobile.ui.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {
    private final List<String> mItems = new ArrayList<>();
    private final LinearLayout mRows;
    private final int mRowHeight;
    private int mOffset;
    private int mSelected;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRowHeight = DensityUtil.dip2px(context, 40);
        setVerticalScrollBarEnabled(false);
        mRows = new LinearLayout(context);
        mRows.setOrientation(LinearLayout.VERTICAL);
        addView(mRows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Blank rows above and below the items, so the first and last item can sit in the middle. */
    public void setOffset(int offset) {
        mOffset = offset;
    }

    public void setItems(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        mRows.removeAllViews();
        for (int i = 0; i < mItems.size() + 2 * mOffset; i++) {
            final int index = i - mOffset;
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            if (index >= 0 && index < mItems.size()) {
                row.setText(mItems.get(index));
                row.setOnClickListener(v -> setSeletion(index));
            }
            mRows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mRowHeight));
        }
        setSeletion(0);
    }

    /** Highlights the item and scrolls it into the middle row once laid out. */
    public void setSeletion(final int index) {
        if (index < 0 || index >= mItems.size()) {
            return;
        }
        mSelected = index;
        for (int i = 0; i < mItems.size(); i++) {
            TextView row = (TextView) mRows.getChildAt(mOffset + i);
            row.setTextColor(i == index ? Color.BLACK : Color.GRAY);
            row.setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
        }
        post(() -> scrollTo(0, index * mRowHeight));
    }

    public String getSeletedItem() {
        return mSelected < mItems.size() ? mItems.get(mSelected) : "";
    }

    /** Shows offset rows above and below the middle row. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mRowHeight * (2 * mOffset + 1), MeasureSpec.EXACTLY));
    }
}
