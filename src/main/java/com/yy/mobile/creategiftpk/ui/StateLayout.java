/*
 * Hosts a status fragment (loading, reload, no data, no data with a button, or network error)
 * inside itself by replacing whatever fragment sits in its own container id, and removes it again
 * in hideStatus. Every show method uses the same statusTag, so each new state replaces the
 * previous one and hideStatus can find it by that tag. Callers must call setFragmentManager and
 * give the layout a positive id first; otherwise the show methods return without doing anything,
 * some of them logging an error. The load listener, when set, goes to the reload, no-data and
 * network-error fragments.
 */
package com.yy.mobile.creategiftpk.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.yy.mobile.ui.common.LoadingFragment;
import com.yy.mobile.ui.common.NetworkErrorFragment;
import com.yy.mobile.ui.common.NoDataFragmentWithBtn;
import com.yy.mobile.ui.common.ReloadFragment;
import com.yy.mobile.util.log.MLog;

public class StateLayout extends FrameLayout {

    private static final String TAG = "StateLayout";

    private String statusTag;
    private FragmentManager fragmentManager;
    private View.OnClickListener loadListener;

    public StateLayout(@NonNull Context context) {
        super(context);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The tag follows the view id. With no id it falls back to the hash code, though the show
        // methods still refuse to run until a positive id is set.
        int id = getId();

        if (id == 0) {
            id = this.hashCode();
        }
        statusTag = String.valueOf(id);
    }

    /**
     * A layout made in code gets its id here and no onFinishInflate, so the tag follows the id.
     */
    @Override
    public void setId(int id) {
        super.setId(id);
        statusTag = String.valueOf(id);
    }

    /**
     * 设置 Fragment Manager
     * @param fragmentManager
     * 通常是 activity.getFragmentManger() 或者 fragment.getChildFragmentManager()
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * 设置点击事件监听器
     * @param onClickListener
     */
    public void setLoadListener(View.OnClickListener onClickListener) {
        this.loadListener = onClickListener;
    }

    protected View.OnClickListener getLoadListener() {
        return this.loadListener;
    }

    public void showLoading() {
        showLoading(0, 0);
    }

    /**
     * drawable and tips go unchanged to LoadingFragment; the no-argument form passes 0 for both.
     */
    public void showLoading(int drawable, int tips) {
        if (!checkActivityValid()) {
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        // replace needs a real container id. Unlike the other show methods, this one returns
        // without logging.
        if(getId() <= 0){
            return;
        }
        Fragment fragment = LoadingFragment.newInstance(drawable, tips);

        // commitAllowingStateLoss lets the switch run even after the activity has saved its state,
        // with the cost that such a change may not survive a restore.
        fragmentManager.beginTransaction()
                .replace(getId(), fragment, statusTag)
                .commitAllowingStateLoss();
    }

    public void showReload() {
        showReload(0, 0);
    }

    public void showReload(int drawable, int tips) {
        if (!checkActivityValid()) {
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        if(getId() <= 0){
            MLog.error(TAG, "kt, had not set layout id ");
            return;
        }

        ReloadFragment fragment = ReloadFragment.newInstance(drawable, tips);
        fragment.setListener(getLoadListener());

        fragmentManager.beginTransaction()
                .replace(getId(), fragment, statusTag)
                .commitAllowingStateLoss();
    }

    public void showNoData() {
        showNoData(0, 0);
    }

    public void showNoData(int drawable, int tips) {
        // A tips resource of zero or less becomes an empty string, which NoDataSmallFragment turns
        // into its default text. As a result, showNoData() shows the default icon and text.
        if (tips <= 0) {
            showNoData(drawable, "");
        } else {
            showNoData(drawable, getResources().getString(tips));
        }
    }

    public void showNoData(int drawable, CharSequence tips) {
        if (!checkActivityValid()) {
            return;
        }

        if (fragmentManager == null) {
            return;
        }
        if(getId() <= 0){
            MLog.error(TAG, "kt, had not set layout id ");
            return;
        }

        NoDataSmallFragment fragment = NoDataSmallFragment.newInstance(drawable, tips);
        fragment.setListener(getLoadListener());

        fragmentManager.beginTransaction()
                .replace(getId(), fragment, statusTag)
                .commitAllowingStateLoss();
    }

    public void showNoDataWithBtn(int drawable, String tips, String btnText, View.OnClickListener btnClickListener) {
        if (!checkActivityValid()) {
            return;
        }

        if (fragmentManager == null) {
            return;
        }
        if (getId() <= 0) {
            MLog.error(TAG, "had not set layout id ");
            return;
        }

        // This state does not receive the load listener; the button's own listener is set through
        // setBtnContent.
        NoDataFragmentWithBtn fragment = NoDataFragmentWithBtn.newInstance(drawable, tips);
        fragment.setBtnContent(btnText, btnClickListener);
        fragmentManager.beginTransaction()
                .replace(getId(), fragment, statusTag)
                .commitAllowingStateLoss();
    }

    public void showNetworkErr() {
        if (!checkActivityValid()) {
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        if(getId() <= 0){
            MLog.error(TAG, "kt, had not set layout id ");
            return;
        }

        NetworkErrorFragment fragment = NetworkErrorFragment.newInstance();
        fragment.setListener(getLoadListener());

        fragmentManager.beginTransaction()
                .replace(getId(), fragment, statusTag)
                .commitAllowingStateLoss();
    }

    public void hideStatus() {

        // Unlike the show methods, removal does not check the activity.
        if (fragmentManager == null) {
            return;
        }

        Fragment fragment = fragmentManager.findFragmentByTag(statusTag);
        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        } else {
            // Logs only when the log level is not above verbose, so the message is built only in
            // that case.
            if (!MLog.isLogLevelAboveVerbose()) {
                MLog.verbose(TAG, "kt, status fragment is NULL");
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected boolean checkActivityValid() {
        // Returns false for a missing context, or for an activity that is finishing or, from API
        // 17 where isDestroyed exists, destroyed. A context that is not an Activity counts as
        // valid.
        if (this.getContext() == null) {
            return false;
        }
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity) getContext()).isDestroyed()) {
                    return false;
                }
            }
        }
        return true;
    }
}
