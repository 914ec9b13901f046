/*
 * Static helpers that show, hide, remove, load or replace fragments and popup components by tag.
 * Each method returns null without touching the manager when the activity is null, finishing or
 * (from API 17) destroyed, or when the manager or the required class or tag is null, so callers
 * must handle a null result. Commits use commitAllowingStateLoss, so they do not throw after the
 * activity saved its state, and they run later unless the caller asks for
 * executePendingTransactions.
 */
package com.yy.mobile.creategiftpk;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.StringUtils;

public class Utils {

    public static void showPopupComponent(Activity act, FragmentManager manager, Class<? extends PopupComponent> cls, String tag) {
        showPopupComponent(act, manager, null, cls, tag);
    }

    public static Fragment hideComponent(Activity act, FragmentManager manager, String tag, boolean execute) {
        if (act == null || act.isFinishing()) return null;
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), hence the version check;
        // older devices rely on the finishing test alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && act.isDestroyed()) return null;
        if (manager == null || tag == null) {
            return null;
        }
        final Fragment fg = manager.findFragmentByTag(tag);
        FragmentTransaction ft = manager.beginTransaction();
        // Only a visible fragment is hidden; a missing or already hidden one is still returned
        // (null if missing) and nothing is committed.
        if (fg != null && !fg.isHidden()) {
            ft.hide(fg);
            ft.commitAllowingStateLoss();
        }
        // With execute true the queued transaction runs before this returns; with false it stays
        // queued.
        if (execute) manager.executePendingTransactions();
        return fg;
    }

    public static Fragment hideComponent(Activity act, FragmentManager manager, String tag) {
        return hideComponent(act, manager, tag, false);
    }

    public static Fragment removeComponent(Activity act, FragmentManager manager, String tag, boolean execute) {
        if (act == null || act.isFinishing()) return null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && act.isDestroyed()) return null;
        if (manager == null || tag == null) {
            return null;
        }
        final Fragment fg = manager.findFragmentByTag(tag);
        FragmentTransaction ft = manager.beginTransaction();
        if (fg != null) {
            ft.remove(fg);
            ft.commitAllowingStateLoss();
        }
        if (execute) manager.executePendingTransactions();
        return fg;
    }

    public static Fragment removeComponent(Activity act, FragmentManager manager, String tag) {
        return removeComponent(act, manager, tag, false);
    }

    public static Fragment showPopupComponent(Activity act, FragmentManager manager, Bundle args, Class<? extends PopupComponent> cls, String tag) {
        if (act == null || act.isFinishing()) return null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && act.isDestroyed()) return null;
        if (manager == null || cls == null) {
            return null;
        }

        // A fragment already registered under tag is reused; only when none exists is a new cls
        // instance built, with args as its arguments.
        Fragment fg = manager.findFragmentByTag(tag);
        if (fg == null) {
            if (args != null) {
                fg = Fragment.instantiate(act, cls.getCanonicalName(), args);
            } else {
                fg = Fragment.instantiate(act, cls.getCanonicalName());
            }
        }
        // Merges args into the fragment's existing bundle, overwriting equal keys; a fragment that
        // has no arguments bundle gets nothing merged.
        if (args != null) {
            Bundle bundle = fg.getArguments();
            if (bundle != null) {
                bundle.putAll(args);
            }
        }
        // An already added fragment is not shown again, so repeated calls with one tag give one
        // popup.
        if (!fg.isAdded())
            ((PopupComponent)fg).show(manager, tag);

        return fg;
    }

    public static Fragment loadFragment(Activity act, int containerViewId, FragmentManager manager, Bundle args, Class<? extends Fragment> cls, String tag) {
        if (act == null || act.isFinishing()) return null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && act.isDestroyed()) return null;
        if (manager == null || cls == null) {
            return null;
        }

        Fragment fg = null;
        // With an empty tag no lookup happens, so every call builds a new fragment.
        if (!StringUtils.isEmpty(tag)) {
            fg = manager.findFragmentByTag(tag);
        }
        FragmentTransaction ft = manager.beginTransaction();

        if (fg == null) {
            if (args != null) {
                fg = Fragment.instantiate(act, cls.getCanonicalName(), args);
            } else {
                fg = Fragment.instantiate(act, cls.getCanonicalName());
            }
        }

        // Picks one step by state: a detached fragment is re-attached, a new one is added under
        // tag (or replaces the container content when tag is empty), and an added but hidden one
        // is shown; an added visible one gets an empty commit.
        if (fg.isDetached()) {
            ft.attach(fg);
        } else if (!fg.isAdded()) {
            if (!StringUtils.isEmpty(tag)) {
                ft.add(containerViewId, fg, tag);
            } else {
                ft.replace(containerViewId, fg);
            }
        } else if (fg.isHidden()) {
            ft.show(fg);
        }

        if (args != null) {
            Bundle bundle = fg.getArguments();
            if (bundle != null) {
                bundle.putAll(args);
            }
        }
        ft.commitAllowingStateLoss();

        return fg;
    }

    public static Fragment replaceFragment(Activity act, int containerViewId, FragmentManager manager, Bundle args, Class<? extends Fragment> cls, String tag) {
        if (act == null || act.isFinishing()) return null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && act.isDestroyed()) return null;
        if (manager == null || cls == null) {
            return null;
        }

        FragmentTransaction ft = manager.beginTransaction();
        Fragment fg;
        // Unlike loadFragment, always builds a fresh instance and swaps out whatever the container
        // holds, even if a fragment with this tag exists.
        if (args != null) {
            fg = Fragment.instantiate(act, cls.getCanonicalName(), args);
        } else {
            fg = Fragment.instantiate(act, cls.getCanonicalName());
        }

        if (!StringUtils.isEmpty(tag)) {
            ft.replace(containerViewId, fg, tag);
        } else {
            ft.replace(containerViewId, fg);
        }

        ft.commitAllowingStateLoss();

        return fg;
    }
}
