/*
 * Runs a panel for creating a gift PK with a subject field, a duration picker, and a captain and a
 * gift for each of two teams, blue and yellow. Captains default to the first two mic-queue entries
 * and gifts to put-away gifts of type 1003 and 1006. Names missing from the user cache are
 * requested, and they are filled in when the user-info bus event returns. Picks made in other
 * popups come back as PkComponentBridge events and are read from IGiftPkCore, which also holds the
 * selections that checkValid tests. Create sends the subject, the time, a gift-to-captain map and
 * a captain-to-team map to IGiftPkCore, and a layout listener restyles the subject field by
 * keyboard state.
 */
package com.yy.mobile.creategiftpk.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.duowan.mobile.basemedia.api.micinfo.IChannelMicCore;
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.creategiftpk.PkBaseFragment;
import com.yy.mobile.creategiftpk.PkComponentBridge;
import com.yy.mobile.creategiftpk.R;
import com.yy.mobile.creategiftpk.Utils;
import com.yy.mobile.creategiftpk.core.IGiftPkCore;
import com.yy.mobile.creategiftpk.ui.adapter.MicListAdapter;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.ui.utils.NavigationBarUtils;
import com.yy.mobile.ui.utils.SoftKeyboardStateHelper;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftPKMainComponent extends PkBaseFragment implements View.OnClickListener{

    private static final String TAG = "GiftPKMainComponent";
    private ImageView ivLeft;
    private RecycleImageView ivGiftBlue;
    private RecycleImageView ivGiftYellow;
    private EditText etSubject;
    private TextView etTime;
    private Button btnCreate;
    private TextView tvTeamBlueName;
    private TextView tvTeamYellowName;
    private FrameLayout giftSvcontainer;
    private View mRootView;
    private View mPlaceholderVirtualKey;
    private boolean isOpen = false;// 软键盘默认未打开
    private SoftKeyboardStateHelper mSoftKeyboardStateHelper;
    /**
     * Sent to reqMobGiftPkStart and shown with a seconds suffix; initViews sets it to 300, and
     * each close_time_picker event replaces it.
     */
    int time;//活动持续时间

    //礼物类型
    int giftId1;
    /**
     * Both hold gift.type as copied by setGiftView, not a separate id, and become the keys of the
     * gifts map on create.
     */
    int giftId2;

    /**
     * userId1 is the blue captain uid and userId2 the yellow one. Each stays 0 until a captain
     * with a non-null name is shown for its team.
     */
    long userId1;
    long userId2;//队长id

    public static Fragment instance() {
        return new GiftPKMainComponent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Created once in onEventBind and kept, so every later bind or unbind goes through the same
     * binder instance.
     */
    private EventBinder mEventBinder;

    /**
     * Fires on every layout pass of the window, not just on keyboard changes, so selectSubject
     * runs again and again with the same state; onDestroyView removes it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            giftSvcontainer.getWindowVisibleDisplayFrame(r);
            int rootViewHeight = giftSvcontainer.getRootView().getHeight();
            // heightDiff is the visible frame's bottom minus the root view height. In landscape the
            // panel is as high as the screen, so it is zero, or negative with the keyboard open
            // (root 1080 high and visible bottom 700 gives -380). In portrait the panel is only the
            // shorter screen side high, so it is positive (visible bottom 1776 and root 1080 give
            // 696) until the keyboard pushes it to half the panel height or below.
            int heightDiff = r.bottom - rootViewHeight;
            boolean isLandScape = isLandScape();
            MLog.info(TAG, "#onGlobalLayout heightDiff = %d, rootViewHeight = %d, isLandScape = %s", heightDiff, rootViewHeight, isLandScape);

            // Landscape counts any negative difference as open. Portrait compares against half the
            // root height: a root of 1080 gives a threshold of 540, so 696 reads as closed and 400
            // as open.
            boolean isKeyboardOpened = isLandScape ? heightDiff < 0 : heightDiff <= rootViewHeight / 2;

            if (isKeyboardOpened) {
                //SoftKeyBoard Opened
                selectSubject(true);
            } else {
                //SoftKeyBoard Closed
                selectSubject(false);
            }
        }
    };

    /**
     * Open left-aligns the subject in black for editing, and closed right-aligns it in white,
     * drops focus and posts the system UI visibility event. Because the layout listener calls this
     * on each pass, the closed branch posts that event repeatedly while the keyboard stays down.
     * Both branches do nothing when checkActivityValid fails.
     */
    private void selectSubject(boolean isOpen) {
        if (isOpen) {
            if (checkActivityValid()) {
                etSubject.setGravity(Gravity.LEFT);
                etSubject.setTextColor(Color.parseColor("#000000"));
                // Puts the cursor after the last character so typing appends to the existing
                // subject.
                etSubject.setSelection(etSubject.getText().length());
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "SoftKeyBoard Opened, input container reLayout finished");
                }
            }
        } else {
            if (checkActivityValid()) {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "SoftKeyBoard Closed, input container reLayout finished");
                }
                etSubject.setGravity(Gravity.RIGHT);
                etSubject.setTextColor(Color.parseColor("#ffffff"));
                etSubject.clearFocus();
                RxBus.getDefault().post(new OnSetGiftPkSystemUiVisibilityEvent());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // mRootView must be set before initViews, which looks up every view from it.
        mRootView = inflater.inflate(R.layout.layout_gift_pk, container, false);
        initViews();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // removeOnGlobalLayoutListener exists only from API 16, so on older devices the listener
        // stays attached after the view is destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            giftSvcontainer.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    /**
     * giftSvcontainer is assigned before the layout listener is added. The listener fires only on
     * a later layout pass, after etSubject has been found further down. Team labels and gift
     * images are found before setDefaultTeamLeader and setDefaultGift write into them.
     */
    private void initViews() {
        if (isLandScape()) {
            mRootView.findViewById(R.id.rl_gift_pk).setBackgroundResource(R.drawable.dialog_giftpk_bg_2);
        } else {
            mRootView.findViewById(R.id.rl_gift_pk).setBackgroundResource(R.drawable.dialog_giftpk_bg_1);
        }
        giftSvcontainer = mRootView.findViewById(R.id.gift_sv_container);
        giftSvcontainer.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        mPlaceholderVirtualKey = mRootView.findViewById(R.id.placeholder_virtual_key);
        virtualKeyShow();

        ivLeft = mRootView.findViewById(R.id.iv_arrow_left);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.debug(TAG, "->onClick left back!");
                // The keyboard is hidden before the close command is posted, while etSubject is
                // still attached.
                ImeUtil.hideIME(getActivity(), etSubject);
                RxBus.getDefault().post(new PkComponentBridge("close_pk"));
            }
        });

        // Default duration, used unless a close_time_picker event arrives.
        time = 300;
        btnCreate = mRootView.findViewById(R.id.btn_create);
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input checks run first, and start_pk_loading is posted only when both the
                // inputs and the activity are valid.
                if (!checkValid()) return;
                if (!checkActivityValid()) return;
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "->onClick start pk!");
                }

                RxBus.getDefault().post(new PkComponentBridge("start_pk_loading"));

                // Keys are gift types and values are captain uids. If both teams share one gift
                // type, the second put overwrites the first, which leaves a single entry mapped to
                // userId2.
                Map<Integer, Long> gifts = new HashMap<Integer, Long>();
                gifts.put(giftId1, userId1);
                gifts.put(giftId2, userId2);

                // Each captain uid as a string maps to its team number, 1 for blue and 2 for
                // yellow; with one uid for both captains the single entry ends as 2.
                Map<String, String> uids = new HashMap<String, String>();
                uids.put(String.valueOf(userId1), "1");
                uids.put(String.valueOf(userId2), "2");

                ((IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class)).reqMobGiftPkStart(etSubject.getText().toString(),time, gifts,uids);
            }
        });
        etSubject = mRootView.findViewById(R.id.et_subject);
        // The custom filter drops spaces and newlines, and LengthFilter caps the subject at 8
        // characters.
        etSubject.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(8)});//最大限制8个字以内
        etTime = mRootView.findViewById(R.id.et_time);
        etTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen duration comes back through the close_time_picker bus event handled
                // further down.
                Utils.showPopupComponent(getActivity(),getChildFragmentManager(), null, PkTimeSelectComponent.class, "pk_time_component");
            }
        });

        // Both team areas are handled by this fragment's onClick, which tells them apart by view
        // id.
        mRootView.findViewById(R.id.layout_team_blue).setOnClickListener(this);
        mRootView.findViewById(R.id.layout_team_yellow).setOnClickListener(this);

        mSoftKeyboardStateHelper = new SoftKeyboardStateHelper(mRootView.getRootView());
        mSoftKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {

            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
            }
        });

        tvTeamBlueName = mRootView.findViewById(R.id.tv_team_blue_name);
        tvTeamYellowName = mRootView.findViewById(R.id.tv_team_yellow_name);

        // Captain labels start with no name; setDefaultTeamLeader or a later selection fills them
        // in.
        tvTeamBlueName.setText("队长:");
        tvTeamYellowName.setText("队长:");

        ivGiftBlue = mRootView.findViewById(R.id.iv_gift_blue);
        ivGiftYellow = mRootView.findViewById(R.id.iv_gift_yellow);

        List<MicTopInfo> micList = ((IChannelMicCore) ICoreManagerBase.getCore(IChannelMicCore.class)).getMicQueueListInfo();
        // With isFirst true, names are requested for the first two entries, and both are saved as
        // captains without comparing against earlier selections.
        setDefaultTeamLeader(micList, true);
        setDefaultGift();

        // Two subscriptions on the same event type each filter for their own command, so every
        // PkComponentBridge post reaches both.
        register(PkComponentBridge.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PkComponentBridge>() {
            @Override
            public void accept(@NonNull PkComponentBridge pkComponentBridge) {
                try {
                    if ("close_time_picker".equals(pkComponentBridge.command)) {
                        // The picked value is shown with a seconds suffix and becomes the duration
                        // sent on create.
                        etTime.setText(pkComponentBridge.value + "秒");
                        time = pkComponentBridge.value;
                    }
                } catch (Exception e) {
                    MLog.error(TAG, e);
                }
            }
        });

        register(PkComponentBridge.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PkComponentBridge>() {
            @Override
            public void accept(@Nullable PkComponentBridge pkComponentBridge) throws Exception {
                // A value of 0 updates the blue team and 1 the yellow; any other value is ignored.
                // Captain and gift are read back from IGiftPkCore rather than from the event.
                if ("close_pk_selected".equals(pkComponentBridge.command)) {
                    //关掉弹层，邦定数据
                    if (pkComponentBridge.value  == 0){
                        //队长
                        MicListAdapter.MicTopInfoEx micTopInfoEx = ((IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class)).getSelectTeamBlue();
                        // With a null name, neither the uid field nor the label changes; the
                        // previous captain stays shown.
                        if(micTopInfoEx != null && null != micTopInfoEx.name){
                            userId1 = micTopInfoEx.uid;
                            tvTeamBlueName.setText(getString(R.string.gift_pk_team_name, micTopInfoEx.name));
                        }

                        ExternalPaidGiftConfig giftConfig = ((IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class)).getSelectGiftOfTeamBlue();
                        if (giftConfig != null){
                            setGiftView(giftConfig,true);
                        }

                    } else if ( pkComponentBridge.value  == 1){
                        MicListAdapter.MicTopInfoEx micTopInfoEx = ((IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class)).getSelectTeamYellow();
                        if(micTopInfoEx != null && null != micTopInfoEx.name){
                            userId2 = micTopInfoEx.uid;
                            tvTeamYellowName.setText(getString(R.string.gift_pk_team_name, micTopInfoEx.name));
                        }

                        ExternalPaidGiftConfig giftConfig = ((IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class)).getSelectGiftOfTeamYellow();
                        if (giftConfig != null){
                            setGiftView(giftConfig,false);
                        }
                    }
                }
            }
        });
    }

    // 过滤空格和换行
    private InputFilter filter=new InputFilter() {
        // Returning an empty string discards the inserted text, while null keeps it. Only a source
        // that is exactly one space or exactly a newline is dropped, so pasted text such as "a b"
        // passes through whole.
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (source.equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };

    /**
     * In portrait with a navigation bar, the placeholder takes the bar's height, e.g. 126 px, so
     * the panel's content sits above the bar. Otherwise it is hidden. The cast requires the
     * placeholder's parent to be a RelativeLayout.
     */
    private void virtualKeyShow() {
        int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(getContext());
        MLog.info(TAG, "#virtualKeyShow virtualKeyHeight = %d, isLandScape = %s", navigationBarHeight, isLandScape());
        if (!isLandScape() && navigationBarHeight > 0) {
            mPlaceholderVirtualKey.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPlaceholderVirtualKey.getLayoutParams();
            layoutParams.height = navigationBarHeight;
            mPlaceholderVirtualKey.setLayoutParams(layoutParams);
        } else {
            mPlaceholderVirtualKey.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops, so the user
     * sees one message at a time. Selections are read from IGiftPkCore, not from the uid fields,
     * and the network check comes last.
     */
    private boolean checkValid() {
        if (StringUtils.isEmpty(etSubject.getText().toString())){
            toast("请填写主题");
            return false;
        }
        if (StringUtils.isEmpty(etTime.getText().toString())){
            toast("请选择时间");
            return false;
        }

        if (((IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class)).getSelectTeamBlue() == null){
            toast("请选择蓝队队长");
            return false;
        }
        if (((IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class)).getSelectTeamYellow() == null){
            toast("请选择黄队队长");
            return false;
        }

        if (((IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class)).getSelectGiftOfTeamBlue() == null){
            toast("请选择蓝队礼物");
            return false;
        }
        if (((IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class)).getSelectGiftOfTeamYellow() == null){
            toast("请选择黄队礼物");
            return false;
        }
        return checkNetToast();
    }

    /**
     * 选择队长
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Any view other than the two team layouts falls back to the blue label.
        String data = "蓝队";
        if (v.getId() == R.id.layout_team_blue) {
            data =  "蓝队";
        } else if (v.getId() == R.id.layout_team_yellow) {
            data =  "黄队";
        }

        // The team label is posted as data, so the selection popup knows which team is being
        // chosen.
        RxBus.getDefault().post(new PkComponentBridge("create_pk_selected", data));
    }

    /**
     * Every put-away gift is scanned, so if several share type 1003 or 1006, the last one in the
     * list is the one saved and shown. With no gift service or an empty list, neither team gets a
     * default gift, and checkValid will later ask for one.
     */
    private void setDefaultGift() {
        if (CoreApiManager.getInstance().getApi(IGiftServiceApi.class) != null) {
            IGiftServiceApi giftServiceApi = CoreApiManager.getInstance().getApi(IGiftServiceApi.class);
            List<ExternalPaidGiftConfig> data = giftServiceApi.getPutAwayGiftList();
            if (!FP.empty(data)) {
                for (ExternalPaidGiftConfig gift : data) {
                    if (gift.type != null && gift.type == 1003) {
                        //默认蓝队礼物
                        ((IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class)).saveSelectedGiftOfTeamBlue(gift);
                        setGiftView(gift,true);
                    } else if (gift.type != null && gift.type == 1006) {
                        //默认黄队礼物
                        ((IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class)).saveSelectedGiftOfTeamYellow(gift);
                        setGiftView(gift,false);
                    }
                }
            }
        }
    }

    /**
     * Stores gift.type as the team's gift id and loads its icon, with icon_gift_default as the
     * placeholder.
     */
    private void setGiftView(ExternalPaidGiftConfig gift,boolean isBlue) {
        if (!isBlue) {
            giftId2 = gift.type;
            ImageLoader.loadImage(ivGiftYellow, gift.iconPath, R.drawable.icon_gift_default);
        } else {
            giftId1 = gift.type;
            ImageLoader.loadImage(ivGiftBlue, gift.iconPath, R.drawable.icon_gift_default);
        }
    }

    /**
     *1.展示麦位的第一位，第二位
     * 2.如果麦位上就两个人就用这两个人
     * @param micList
     */
    private void setDefaultTeamLeader(List<MicTopInfo> micList, boolean isFirst) {
        // With one person on the mic only the blue captain is set. Yellow stays unselected until
        // the user picks one. With isFirst false (a user info reply) a team is saved and shown
        // again only while its captain is still that default one, so the user's choice stays.
        if (!micList.isEmpty()) {
            //蓝队
            MicTopInfo info = micList.get(0);
            // Names are requested only on the first pass, so a user-info reply that calls back in
            // here starts no new request.
            if (isFirst) {
                requestUserInfo(info);
            }
            // On a reply pass the default is written back only while the saved blue captain has
            // the same uid, so a captain the user picked in the meantime is kept.
            if (isFirst || isCaptain(((IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class)).getSelectTeamBlue(), info)) {
                ((IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class)).saveSelectTeamBlue(MicListAdapter.MicTopInfoEx.build(info));
                // The selection is saved even when info.name is null; only the uid field and the
                // label wait for a name.
                if(info != null && null != info.name){
                    userId1 = info.uid;
                    tvTeamBlueName.setText(getString(R.string.gift_pk_team_name, info.name));
                }
            }
        }
        // A second mic entry is needed for a default yellow captain.
        if (micList.size()>1) {
            //黄队
            MicTopInfo info = micList.get(1);
            if (isFirst) {
                requestUserInfo(info);
            }
            // Same rule as blue: on a reply pass a yellow captain the user picked is not
            // overwritten.
            if (isFirst || isCaptain(((IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class)).getSelectTeamYellow(), info)) {
                ((IGiftPkCore) ICoreManagerBase.getCore(IGiftPkCore.class)).saveSelectTeamYellow(MicListAdapter.MicTopInfoEx.build(info));
                if(info != null && null != info.name){
                    userId2 = info.uid;
                    tvTeamYellowName.setText(getString(R.string.gift_pk_team_name, info.name));
                }
            }
        }
    }

    /**
     * Returns false when either side is null, so with no saved selection a reply pass never writes
     * a default.
     */
    private static boolean isCaptain(MicListAdapter.MicTopInfoEx captain, MicTopInfo info) {
        return captain != null && info != null && captain.uid == info.uid;
    }

    /**
     * Reacts to every basic user info reply on the bus, including ones this fragment did not
     * request; ctx is only logged.
     */
    @BusEvent
    public void onRequestBasicUserInfo(IUserClient_onRequestBasicUserInfo_EventArgs busEventArgs) {

        List<Long> userIdList = busEventArgs.getUserIdList();
        List<UserInfo> userInfoList = busEventArgs.getUserInfoList();
        boolean isLocalData = busEventArgs.getIsLocalData();
        String ctx = busEventArgs.getCtx();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onRequestBasicUserInfo " + userIdList.size() + "    " + userInfoList.size() + "  ctx =  " + ctx);
        }

        //邦定用户名称
        if (!isLocalData) {
            List<MicTopInfo> micList = ((IChannelMicCore) ICoreManagerBase.getCore(IChannelMicCore.class)).getMicQueueListInfo();
            if (micList != null && userInfoList != null) {
                // Only the list is copied; its MicTopInfo objects are the ones the mic core
                // returned, so setting a name here also changes them.
                ArrayList<MicTopInfo> micTopInfos = new ArrayList<>(micList);
                for (UserInfo u : userInfoList) {
                    for (MicTopInfo info : micTopInfos) {
                        // Only the first mic entry with a matching uid gets the nickname.
                        if (u.userId == info.uid) {
                            info.name = u.nickName;
                            break;
                        }
                    }
                }
                // isFirst false means no new requests, so a reply cannot start another round. Only
                // captains that are still the defaults are re-saved with their names.
                setDefaultTeamLeader(micTopInfos, false);
            }
        }
    }

    /**
     * Does nothing when the entry already has a name. A cached nickname is written straight into
     * info, so the caller can show it at once. Otherwise a network request is sent, and the name
     * arrives later through onRequestBasicUserInfo.
     */
    private void requestUserInfo(MicTopInfo info) {
        if (StringUtils.isEmpty(info.name)) {
            //先尝试拿缓存的数据,没有则网络请求
            UserInfo userInfo = ((IUserCore) ICoreManagerBase.getCore(IUserCore.class)).getCacheUserInfoByUid(info.uid);
            if (userInfo != null && !StringUtils.isEmpty(userInfo.nickName)) {
                info.name = userInfo.nickName;
            } else {
                ArrayList<Long> idList = new ArrayList<>();
                idList.add(info.uid);
                ((IUserCore) ICoreManagerBase.getCore(IUserCore.class)).requestBasicUserInfo(idList, true);
            }
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mEventBinder == null) {
            mEventBinder = new GiftPKMainComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);

    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            // A null check covers an unbind that runs before any bind.
            mEventBinder.unBindEvent();
        }
    }
}
