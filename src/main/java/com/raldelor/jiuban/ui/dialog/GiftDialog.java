/*
 * Bottom-anchored dialog fragment where the user picks a gift, blessing bag or backpack item,
 * picks a count and recipients from the occupied seats, and sends it. onCreateView styles the
 * window and runs init, which looks up views, builds the three-page ViewPager and wires every
 * click handler. It then runs initView, which reads the Builder's seats and preselected user,
 * fills the lists from the logic singletons' caches and registers with NotificationCenter. The
 * gift, bag, backpack and account callbacks then refresh the lists, the open pages and the
 * balances. The send button checks the selection, recipients and count, issues one request per
 * selected user id and closes the dialog, and dismiss unregisters the observer.
 */
package com.raldelor.jiuban.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.Account;
import com.raldelor.jiuban.api.bean.BackpackGift;
import com.raldelor.jiuban.api.bean.BackpackGiftList;
import com.raldelor.jiuban.api.bean.Bag;
import com.raldelor.jiuban.api.bean.BagList;
import com.raldelor.jiuban.api.bean.Gift;
import com.raldelor.jiuban.api.bean.GiftList;
import com.raldelor.jiuban.base.BaseLinearLayoutManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.AccountLogic;
import com.raldelor.jiuban.logic.AppLogic;
import com.raldelor.jiuban.logic.BackpackGiftLogic;
import com.raldelor.jiuban.logic.BlessingBagLogic;
import com.raldelor.jiuban.logic.GiftLogic;
import com.raldelor.jiuban.logic.UserLogic;
import com.raldelor.jiuban.logic.callback.AccountCallback;
import com.raldelor.jiuban.logic.callback.BackpackGiftCallback;
import com.raldelor.jiuban.logic.callback.BagCallback;
import com.raldelor.jiuban.logic.callback.GiftCallback;
import com.raldelor.jiuban.ui.gift.BaseViewPagerAdapter;
import com.raldelor.jiuban.ui.gift.GiftFragment;
import com.raldelor.jiuban.ui.gift.SeatBagGrid;
import com.raldelor.jiuban.ui.gift.SeatGiftGrid;
import com.raldelor.jiuban.ui.room.data.SeatStatus;
import com.raldelor.jiuban.ui.utils.ToolUtil;
import com.raldelor.jiuban.widget.CircleAvatarImageView;
import com.fastwork.common.commonUtils.logUtils.Logs;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.widget.viewpager.ViewPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 礼物弹窗
 */

public class GiftDialog extends BaseDialog implements
        GiftCallback.GiftListInfo,
        AccountCallback.AccountInfo,
        PopupMenu.OnMenuItemClickListener, PopupMenu.OnDismissListener, BagCallback.BagListInfo, BackpackGiftCallback.GiftListInfo {
    private static final String TAG = "GiftDialog";
    Context mContext;
    AccountLogic accountLogic;
    GiftLogic giftLogic;
    BlessingBagLogic bagLogic;
    BackpackGiftLogic backpackGiftLogic;
    /**
     * The send handler reads these three in the order gift, bag, backpack and acts only on the
     * first that is non-null.
     */
    Gift selectGift;
    Bag selectBag;
    BackpackGift selectBackpackBag;

    private RelativeLayout rl_bottom;
    private RelativeLayout rl_give_gift;
    private TextView tv_gift_count;
    private RelativeLayout btn_select_all;
    private TextView tv_select_all;
    private RecyclerView rv_avatar_list;
    private RelativeLayout rl_number;
    private CheckBox cb_gift_pull;
    protected List<SeatStatus> seatList;
    private OnDismissListener dismissListener;
    private TextView tvDiamond;
    private TextView tvGold;
    private TextView tv_bag;
    private TextView backpack_bag;
    private TextView btRecharge;
    private TextView tv_gift;
    private ViewPager vpager;
    private ViewPager all_gift_pager;
    private ViewPageIndicator gift_pager_indicator;
    private final String[] mTitles = {"礼物", "福袋", "背包"};

    /**
     * The page lists are filled in place by the fill*Data methods with clear plus addAll, so any
     * holder of the same list reference sees each refresh.
     */
    List<Gift> giftList = new ArrayList<>();
    List<Bag> bagList = new ArrayList<>();
    List<BackpackGift> backpackList = new ArrayList<>();
    /**
     * Holds the grids that setOnGiftItemClickListener pushes its listener to; bags plays the same
     * part for setOnBagItemClickListener.
     */
    List<SeatGiftGrid> grids = new ArrayList<>();
    private List<SeatBagGrid> bags = new ArrayList<>();
    View selectView;
    private SeatGiftGrid.OnGiftItemClickListener listener;
    private SeatBagGrid.OnBagItemClickListener baglistener;

    /**
     * Quantity of the chosen item sent to each recipient; init sets it to 1, the count popup
     * changes it, and 0 blocks sending.
     */
    private int giftcount;

    /**
     * Created with the dialog so init can attach it and setSeatList can feed it before any seat
     * data arrives.
     */
    private AvatarListAdapter mAvatarListAdapter = new AvatarListAdapter();

    GiftFragment giftFragment;
    private List<Fragment> viewContainer = new ArrayList<Fragment>();
    private GiftDialogFragmentPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments;

    private Map<Long, Boolean> selectMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run before initView, because initView writes to tvDiamond and tvGold, which
        // init looks up.
        View layout = inflater.inflate(R.layout.dialog_gift, container, false);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Created before init, which adds the pages; the list callbacks reach the pages by index
        // 0, 1 and 2 of this list.
        mFragments = new ArrayList<>();
        //获取window对象
        final Window win = getDialog().getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.BottomDialog_Animation);
        //设置dialog的位置和大小
        WindowManager.LayoutParams params = win.getAttributes();
        // Full screen width; the height follows the content so the sheet sits at the bottom.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        init(getActivity(), layout);
        initView(getActivity());
        return layout;
    }

    @Override
    public void OnBagListInfo(BagList bagList) {
        Logs.d(TAG, "OnGiftListInfo gift size" + bagList.getList().size());
        fillBagData(bagList);
        // Index 1 is the BagFragment1 added second in init.
        if (mFragments.get(1).getView() != null) ((BagFragment1) mFragments.get(1)).initBag();
    }

    @Override
    public void OnBagListInfoFail() {
        Logs.d(TAG, "OnGiftListInfoFail");
        ToastHelper.toastBottom(mContext, "获取福袋失败");
    }

    @Override
    public void OnBackpackGiftListInfo(BackpackGiftList giftList) {
        Logs.d(TAG, "OnGiftListInfo gift size" + giftList.getList().size());
        fillBackpackData(giftList);
        if (mFragments.get(2).getView() != null) ((BackpackFragment) mFragments.get(2)).initBackpack();
    }


    @Override
    public void OnBackpackGiftListInfoFail() {
        Logs.d(TAG, "OnBackpackGiftListInfoFail");
        ToastHelper.toastBottom(mContext, "获取背包 失败");
    }
    /**
     * Sets the count to 1, looks up the views, builds the pager and attaches the select-all,
     * avatar, count popup, tab and send handlers.
     */
    private void init(Context context, View view) {
        giftcount = 1;
        rv_avatar_list = view.findViewById(R.id.rv_avatar_list);
        rl_bottom = view.findViewById(R.id.rl_bottom);
        rl_give_gift = view.findViewById(R.id.rl_give_gift);
        tv_gift_count = view.findViewById(R.id.tv_gift_count);

        btn_select_all = view.findViewById(R.id.btn_select_all);
        tv_select_all = view.findViewById(R.id.tv_select_all);
        rl_number = view.findViewById(R.id.rl_number);
        cb_gift_pull = view.findViewById(R.id.cb_gift_pull);

        tvDiamond = view.findViewById(R.id.tv_diamond);
        tvGold = view.findViewById(R.id.tv_gold);
        tv_bag = view.findViewById(R.id.tv_bag);
        backpack_bag = view.findViewById(R.id.backpack_bag);
        tv_gift = view.findViewById(R.id.tv_gift);
        vpager = view.findViewById(R.id.vpager);

        // The order of these adds sets the page indexes: 0 gift, 1 bag, 2 backpack; the tab clicks
        // and list callbacks depend on it.
        GifeFragment1 gifeFragment = new GifeFragment1(context, this);
        BagFragment1 bagFragment1 = new BagFragment1(context, this);
        BackpackFragment backpackFragment = new BackpackFragment(context, this);
        mFragments.add(gifeFragment);
        mFragments.add(bagFragment1);
        mFragments.add(backpackFragment);
        // Uses the child fragment manager because the pages live inside this dialog fragment.
        vpager.setAdapter(new BaseViewPagerAdapter(this.getChildFragmentManager(), mFragments));
        vpager.setFocusableInTouchMode(false);
        vpager.setCurrentItem(0);
        vpager.setOnTouchListener(new View.OnTouchListener() {
            public PointF mPositionD = new PointF();
            public PointF mPositionT = new PointF();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                event.getAxisValue(0);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
                        if ((mPositionD.x == mPositionT.x)
                                && (mPositionD.y == mPositionT.y)) {

                        }
                        break;
                }
                return false;
            }
        });
        // Shows the starting count of 1 before any popup choice.
        tv_gift_count.setText(String.valueOf(giftcount));
        giftFragment = new GiftFragment();

        // Horizontal row of recipient avatars with nested scrolling turned off, so it does not
        // take part in its parent's nested scrolling.
        rv_avatar_list.setHasFixedSize(true);
        rv_avatar_list.setNestedScrollingEnabled(false);
        rv_avatar_list.setFocusable(false);
        rv_avatar_list.setLayoutManager(new BaseLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv_avatar_list.setAdapter(mAvatarListAdapter);

        btn_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks every listed seat selected and highlights the button; selectAll only adds
                // ids and never clears any.
                btn_select_all.setBackgroundResource(R.drawable.btn_give_gift_all_select_on);
                tv_select_all.setTextColor(Color.parseColor("#000000"));
                mAvatarListAdapter.selectAll();
            }
        });

        mAvatarListAdapter.setOnItemClickListener(new AvatarListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any avatar tap resets the select-all look, even if that tap completes the
                // selection.
                btn_select_all.setBackgroundResource(R.drawable.btn_give_gift_all_select);
                tv_select_all.setTextColor(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        //礼物数量点击
        View.OnClickListener rePullClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the preset count menu anchored on the tapped view; this dialog handles
                // both the item choice and the dismissal.
                PopupMenu popup = new PopupMenu(getContext(), v);
                popup.getMenuInflater().inflate(R.menu.room_give_count_menu, popup.getMenu());
                popup.show();
                popup.setOnMenuItemClickListener(GiftDialog.this);
                popup.setOnDismissListener(GiftDialog.this);
                // The checkbox acts as an open or closed arrow: it is checked while the popup
                // shows and unchecked in onDismiss and onMenuItemClick.
                cb_gift_pull.setChecked(true);
            }
        };
        // The checkbox and the number area open the same popup.
        cb_gift_pull.setOnClickListener(rePullClickListener);
        rl_number.setOnClickListener(rePullClickListener);

        tv_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tabs switch pages by the indexes fixed when mFragments was filled.
                vpager.setCurrentItem(0);
            }
        });
        tv_bag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpager.setCurrentItem(1);
            }
        });
        backpack_bag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpager.setCurrentItem(2);
            }
        });


        rl_give_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs in order: an item is chosen, at least one recipient is selected,
                // and the count is positive; each failure shows its own toast and stops.
                if (selectGift == null && selectBag == null && selectBackpackBag == null) {
                    ToastHelper.toastBottom(getContext(), R.string.unselect_gift);
                    return;
                }

                // Deselecting removes the key from the adapter's map, so its size equals the
                // number of selected users.
                if (mAvatarListAdapter.getSelectMap().size() <= 0) {
                    ToastHelper.toastBottom(getContext(), R.string.unselect_gift_user);
                    return;
                }

                if (giftcount <= 0) {
                    ToastHelper.toastBottom(getContext(), R.string.gift_count_zero);
                    return;
                }

                // Sends one request per recipient, each with the full count; for example, three
                // selected users and a count of 66 make three sendGift calls of 66 each.
                if (selectGift != null) {
                    GiftLogic logic = AppLogic.INSTANCE.getLogic(GiftLogic.class);
                    Iterator entries = mAvatarListAdapter.getSelectMap().entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry entry = (Map.Entry) entries.next();
                        Long key = (Long) entry.getKey();
                        logic.sendGift(key, selectGift.getGiftID(), giftcount);
                    }
                    // dismissListener, which initView sets to call dismiss(), closes the dialog
                    // once the requests have been issued.
                    dismissListener.onDismiss();
                } else if (selectBag != null) {
                    BlessingBagLogic logic = AppLogic.INSTANCE.getLogic(BlessingBagLogic.class);
                    Iterator entries = mAvatarListAdapter.getSelectMap().entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry entry = (Map.Entry) entries.next();
                        Long key = (Long) entry.getKey();
                        logic.sendBag(key, selectBag.getBagId(), giftcount);
                    }
                    dismissListener.onDismiss();
                }else if (selectBackpackBag != null) {
                    BackpackGiftLogic logic = AppLogic.INSTANCE.getLogic(BackpackGiftLogic.class);
                    Iterator entries = mAvatarListAdapter.getSelectMap().entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry entry = (Map.Entry) entries.next();
                        Long key = (Long) entry.getKey();
                        logic.sendGift(key, selectBackpackBag.getGiftId(), giftcount);
                    }
                    dismissListener.onDismiss();
                }
            }
        });
    }


    /**
     * Changes only the button background; the selection and the text colour stay as they are.
     */
    public void setbtnSelectall() {
        btn_select_all.setBackgroundResource(R.drawable.btn_give_gift_all_select_on);
    }


    /**
     * Replaces the listener that the send handler calls; initView installs one that simply
     * dismisses.
     */
    public void setOnDismiss(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Stores the listener and applies it to each grid currently in grids.
     */
    void setOnGiftItemClickListener(final SeatGiftGrid.OnGiftItemClickListener listener) {
        this.listener = listener;
        for (SeatGiftGrid grid : grids) {
            grid.setOnGiftItemClickListener(listener);
        }
    }

    void setOnBagItemClickListener(final SeatBagGrid.OnBagItemClickListener listener) {
        this.baglistener = listener;
        for (SeatBagGrid grid : bags) {
            grid.setOnBagItemClickListener(listener);
        }
    }

    /**
     * Called from onCreateView after init. It takes the recipients and preselection from the
     * Builder, loads the cached data and starts the balance query.
     */
    public void initView(Context context) {
        mContext = context;
        NotificationCenter.INSTANCE.addObserver(this);
        // With no builder, no recipients are listed and nothing is preselected.
        if (builder!=null) {
            seatList = ((Builder) builder).seatList;
            setSeatList(seatList);
            // A userid of 0, the Builder default, means no preselection.
            if (((Builder) builder).userid > 0) {
                setSelect(((Builder) builder).userid);
            }
        }
        giftLogic = AppLogic.INSTANCE.getLogic(GiftLogic.class);
        bagLogic = AppLogic.INSTANCE.getLogic(BlessingBagLogic.class);
        accountLogic = AppLogic.INSTANCE.getLogic(AccountLogic.class);
        backpackGiftLogic = AppLogic.INSTANCE.getLogic(BackpackGiftLogic.class);
        // The cached lists are shown at once. Later OnGiftListInfo, OnBagListInfo and
        // OnBackpackGiftListInfo callbacks replace them and rebuild the pages already shown.
        fillGiftData(giftLogic.getGiftList());
        fillBagData(bagLogic.getBagList());
        fillBackpackData(backpackGiftLogic.getBackpackList());
        // A cached account is shown at once; the balance is queried either way.
        if (accountLogic.getAccountInfo() != null) {
            tvDiamond.setText(String.valueOf(accountLogic.getAccountInfo().getDiamond()));
            tvGold.setText(String.valueOf(accountLogic.getAccountInfo().getGold()));
        }
        accountLogic.queryAccountInfo();

        setOnDismiss(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });

        Logs.d(TAG, "PopupBottomGift init");

    }

    /**
     * A null list leaves the current contents untouched; otherwise the contents are replaced in
     * place. fillBagData and fillBackpackData below follow the same rule.
     */
    private void fillGiftData(GiftList giftList) {
        if (giftList == null)
            return;
        this.giftList.clear();
        this.giftList.addAll(giftList.getList());
    }

    private void fillBagData(BagList bagList) {
        if (bagList == null)
            return;
        this.bagList.clear();
        this.bagList.addAll(bagList.getList());
    }

    private void fillBackpackData(BackpackGiftList backpackList) {
        if (backpackList == null)
            return;
        this.backpackList.clear();
        this.backpackList.addAll(backpackList.getList());
    }

    /**
     * Removes the observer added in initView, so the list and account callbacks stop reaching this
     * dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    @Override
    public void OnGiftListInfo(GiftList giftList) {
        Logs.d(TAG, "OnGiftListInfo gift size" + giftList.getList().size());
        fillGiftData(giftList);
        if (mFragments.get(0).getView() != null) ((GifeFragment1) mFragments.get(0)).initGrid();
    }

    @Override
    public void OnGiftListInfoFail() {
        Logs.d(TAG, "OnGiftListInfoFail");
        ToastHelper.toastBottom(mContext, "获取礼物失败");
    }

    @Override
    public void OnAccountInfo(Account account) {
        tvDiamond.setText(String.valueOf(account.getDiamond()));
        tvGold.setText(String.valueOf(account.getGold()));
        Logs.d(TAG, String.format("OnAccountInfo diamod: %d gold: %d", account.getDiamond(), account.getGold()));
    }

    @Override
    public void OnAccountInfoFail() {
        Logs.d(TAG, "OnAccountInfoFail");
    }

    /**
     * Keeps occupied seats (userID above 0) other than the current user and records each one's
     * index in the full seat list, which the avatar shows as its number. For example, seats [me,
     * empty, user 42] list only 42, with the label "2".
     */
    public void setSeatList(List<SeatStatus> seatList) {
        UserLogic logic = AppLogic.INSTANCE.getLogic(UserLogic.class);
        List<SeatStatus> list = new ArrayList<>();
        for (int i = 0; i < seatList.size(); i++) {
            SeatStatus seat = seatList.get(i);
            if (seat.getUserID() > 0 && seat.getUserID() != logic.getMyUserInfo().getUserID()) {
                list.add(seat);
                mAvatarListAdapter.setPosNumber(seat.getUserID(), i);
            }
        }

        mAvatarListAdapter.setSeatList(list);
    }

    public void setSelect(long userid) {
        mAvatarListAdapter.setSelect(userid);
    }

    /**
     * build hands this Builder to the dialog, and initView reads seatList and userid from it.
     */
    public static class Builder extends BaseDialog.Builder<Builder> implements IBuildListener<GiftDialog> {
        // 标题
        protected String mName;
        // 提示语
        protected String mHint;

        // 正面按钮文字
        protected String mPositiveButtonText;
        // 正面按钮事件
        protected NameInfoListener mPositiveButtonListener;
        // 反面按钮文字
        protected String mNegativeButtonText;
        // 反面按钮事件
        protected DialogInterface.OnClickListener mNegativeButtonListener;

        protected int limit = 0;

        protected boolean bNumeric;

        /**
         * Defaults to an empty list, so no recipients are listed when setSeatList is not called.
         */
        protected List<SeatStatus> seatList = new ArrayList<>();

        protected SeatStatus seatStatus = new SeatStatus();

        protected long userid;

        @Override
        public GiftDialog build() {
            // The dialog is created without views; the builder is stored so initView can read it
            // once the view exists.
            GiftDialog dlg = new GiftDialog();
            dlg.builder = this;

            return dlg;
        }

        public Builder setNameText(String name) {
            mName = name;
            return this;
        }

        public Builder setHint(String hint) {
            mHint = hint;
            return this;
        }

        public Builder setPositiveButton(String text, final NameInfoListener listener) {
            mPositiveButtonText = text;
            mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, final DialogInterface.OnClickListener listener) {
            mNegativeButtonText = text;
            mNegativeButtonListener = listener;
            return this;
        }

        public GiftDialog.Builder setSeatList(List<SeatStatus> list) {
            seatList = list;
            return this;
        }

        public GiftDialog.Builder setSeatStatus(SeatStatus seat) {
            // A null seat is ignored and the default SeatStatus is kept.
            if (seat != null) {
                seatStatus = seat;
            }
            return this;
        }

        public GiftDialog.Builder setSelect(long userid) {
            this.userid = userid;
            return this;
        }

        public GiftDialog.Builder setLimitNum(int num) {
            limit = num;
            return this;
        }

        public GiftDialog.Builder setNumeric(boolean numeric) {
            bNumeric = numeric;
            return this;
        }

        public GiftDialog.Builder setWidth(int width) {
            this.width = width;
            return this;
        }
    }

    public interface NameInfoListener {
        boolean onClick(String name);
    }

    /**
     * FragmentPagerAdapter whose constructor creates its own set of three page fragments, separate
     * from those in mFragments.
     */
    public class GiftDialogFragmentPagerAdapter extends FragmentPagerAdapter {
        private final int PAGER_COUNT = 2;
        private GifeFragment1 gifeFragment1 = null;
        private BagFragment1 bagFragment1 = null;
        private BackpackFragment backpackFragment = null;

        public GiftDialogFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            gifeFragment1 = new GifeFragment1(context, GiftDialog.this);
            bagFragment1 = new BagFragment1(context, GiftDialog.this);
            backpackFragment = new BackpackFragment(context, GiftDialog.this);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Prints each destroyed position to standard output before the default handling.
            System.out.println("position Destory" + position);
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = gifeFragment1;
                    break;
                case 1:
                    fragment = bagFragment1;
                    break;
                case 2:
                    fragment = backpackFragment;
                    break;
            }


            return fragment;
        }

        @Override
        public int getCount() {
            return PAGER_COUNT;
        }
    }
    /**
     * 头像列表
     */
    private static class AvatarListAdapter extends RecyclerView.Adapter<AvatarListAdapter.SeatStatusHolder> {
        private List<SeatStatus> seatList = new ArrayList<>();
        /**
         * Keys are the selected user ids; the values are always true, because deselecting removes
         * the key instead of storing false.
         */
        private Map<Long, Boolean> selectMap = new HashMap<>();
        /**
         * Maps a user id to its index in the full seat list; a repeated id overwrites the earlier
         * entry.
         */
        private Map<Long, Integer> posMap = new HashMap<>();
        private OnItemClickListener mOnItemClickListener;

        public void setPosNumber(long userid, int pos) {
            posMap.put(userid, pos);
        }

        /**
         * Each setSelect call refreshes the whole list, so n seats trigger n notifyDataSetChanged
         * calls.
         */
        public void selectAll() {
            for (SeatStatus status : seatList) {
                setSelect(status.getUserID());
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);

            void onItemLongClick(View view, int position);
        }

        public void setSelect(long userid) {
            selectMap.put(userid, true);
            notifyDataSetChanged();
        }

        /**
         * Ids never selected, or deselected since, return false.
         */
        public boolean isSelect(long userid) {
            if (selectMap.containsKey(userid)) {
                return selectMap.get(userid);
            }
            return false;
        }

        public Map<Long, Boolean> getSelectMap() {
            // Returns the adapter's own map, which the send handler iterates to find the
            // recipients.
            return selectMap;
        }

        public void setUnSelect(long userid) {
            selectMap.remove(userid);
            notifyDataSetChanged();
        }

        public void setSeatList(List<SeatStatus> list) {
            // Keeps the given list reference and redraws every row.
            seatList = list;
            notifyDataSetChanged();
        }

        @Override
        public SeatStatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SeatStatusHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_give_gift_avatar_card, parent, false));
        }

        @Override
        public void onBindViewHolder(SeatStatusHolder holder, final int position) {
            final SeatStatus seat = seatList.get(position);
            holder.iv_avatar.setImageURI(seat.getAvatar());
            // The dialog's setSeatList records a position for each seat before it passes the
            // filtered list here.
            int pos = posMap.get(seat.getUserID());
            holder.tv_number.setText(String.valueOf(pos));
            if (isSelect(seat.getUserID())) {
                holder.tv_number.setTextColor(ToolUtil.getColor(R.color.room_seat_rb_select));
                holder.rl_rb_bg.setBackgroundResource(R.drawable.bg_give_gift_avatar_select);
            } else {
                holder.tv_number.setTextColor(ToolUtil.getColor(R.color.room_seat_rb_unselect));
                holder.rl_rb_bg.setBackgroundResource(R.drawable.bg_give_gift_avatar);
            }

            // The position and seat are fixed when the row is bound. The dialog's listener runs
            // first and resets the select-all button, then the seat's selection is toggled and the
            // list redrawn.
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position);
                    if (isSelect(seat.getUserID())) {
                        setUnSelect(seat.getUserID());
                    } else {
                        setSelect(seat.getUserID());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return seatList.size();
        }

        static class SeatStatusHolder extends RecyclerView.ViewHolder {
            public CircleAvatarImageView iv_avatar;
            public TextView tv_number;
            public RelativeLayout rl_rb_bg;

            /**
             * Each bind replaces the row's click listener, so a recycled view never keeps the
             * previous seat's handler.
             */
            public void setOnClickListener(View.OnClickListener listener) {
                itemView.setOnClickListener(listener);
            }

            public SeatStatusHolder(View itemView) {
                super(itemView);
                iv_avatar = itemView.findViewById(R.id.iv_avatar);
                tv_number = itemView.findViewById(R.id.tv_number);
                rl_rb_bg = itemView.findViewById(R.id.rl_rb_bg);
            }
        }
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        cb_gift_pull.setChecked(false);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_1:
                giftcount = 1;
                break;
            case R.id.action_66:
                giftcount = 66;
                break;
            case R.id.action_188:
                giftcount = 188;
                break;
            case R.id.action_520:
                giftcount = 520;
                break;
            case R.id.action_1314:
                giftcount = 1314;
                break;
            case R.id.action_10:
                giftcount = 10;
                break;
            default:
                giftcount = 0;
                break;
        }
        cb_gift_pull.setChecked(false);
        tv_gift_count.setText(String.valueOf(giftcount));
        return true;
    }
}
