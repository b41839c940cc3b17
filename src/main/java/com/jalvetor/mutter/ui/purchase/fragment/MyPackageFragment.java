/*
 * Shows the user's owned goods of types 3 (titled as headgear) and 4 (titled as door) in a
 * three-column grid with a pinned section header and subtitle rows. The user selects one item to
 * dress up, take off or decompose. initViews requests the list from PackagePresenter, and results
 * return through the ShopGoodsView callbacks: showPackageList rebuilds the flat displayList the
 * adapter reads, and the operation callbacks report the outcome and reload. selectedPosition and
 * selectedBean are shared by the item holders, the button handler accept and those callbacks, and
 * each rebuilt list resets them to nothing selected. A PackageNotifiyEvent from EventBus also
 * triggers a reload.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.StringParams;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.manager.GoodsExpiryManager;
import com.jalvetor.mutter.purchase.contract.ShopGoodsView;
import com.jalvetor.mutter.purchase.presenter.PackagePresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent;
import com.jalvetor.mutter.ui.personalcenter.event.RefreshSelfUserInfoEvent;
import com.jalvetor.mutter.ui.purchase.activity.RollMachinePurActivity;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.purchase.dialog.DecomposeHeadPurDialog;
import com.jalvetor.mutter.ui.purchase.dialog.DecomposeSuccessPurDialog;
import com.jalvetor.mutter.ui.purchase.event.PackageNotifiyEvent;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.SpanUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.ScoreStarsView;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Consumer<View> so that accept can serve as the throttled click handler for the
 * operate buttons and the empty-state button registered in initViews.
 */
public class MyPackageFragment extends BaseFragment implements ShopGoodsView, Consumer<View> {
    @BindView(R.id.package_list)
    RecyclerView mPackageList;
    @BindView(R.id.ll_operate_package)
    LinearLayout mOperatePackage;
    @BindView(R.id.tv_decompose)
    TextView mDecompose;
    @BindView(R.id.tv_dress_up)
    TextView mDressUp;
    @BindView(R.id.tv_uninstall)
    TextView mUnInstall;
    @BindView(R.id.tv_no_data_get_id)
    TextView noDataBtn;
    @BindView(R.id.view_no_data_id)
    LinearLayout mNoData;
    private PackagePresenter presenter;
    private MyPackageAdapter adapter;
    /**
     * The adapter holds this same list object, so it is only cleared and appended to, never
     * reassigned; a new list here would leave the adapter reading the old one.
     */
    private List<PackageInfoPurBean> displayList = new ArrayList<>();
    /**
     * Created on the first non-empty load and reused afterwards; each load clears both before
     * refilling them.
     */
    private ArrayList<PackageInfoPurBean> doorList, headgearList;
    /**
     * Adapter position of the selected goods cell, or -1 when nothing is selected; while it is -1
     * the cells refresh their used badge from goodsStatus.
     */
    private int selectedPosition = -1;
    /**
     * The bean behind selectedPosition; the button handler and the result callbacks read it, and
     * showPackageList resets it.
     */
    private PackageInfoPurBean selectedBean = null;

    //回调接口，更新我的装饰界面数据
    public interface OnPackageActionListener {
        void onPackageEquipped(PackageInfoPurBean bean);

        void onPackageUnequipped(PackageInfoPurBean bean);
    }

    /**
     * Optional; both places that call it check for null first.
     */
    private OnPackageActionListener actionListener;

    public static MyPackageFragment newInstance(){
        return  new MyPackageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_package;
    }

    /**
     * Appends one section for a single goods category to displayList. It sorts mList in place with
     * CompareGoodsState, emits a header row and a first subtitle row before the first item, then a
     * new subtitle row whenever comparatorid differs from the previous item's. For sorted
     * comparatorids [1, 1, 2] the rows are header, subtitle(1), item, item, subtitle(2), item. A
     * null or empty list adds nothing, not even the header. The method never clears displayList,
     * so the caller clears it first.
     */
    private void buildDisplayList(List<PackageInfoPurBean> mList) {
        if (mList == null || mList.size() == 0) {
            return;
        }

        int lastItem = 0;
        // Subtitles are emitted on each change of comparatorid, so only adjacent equal values
        // share a subtitle row; the sort also reorders the caller's list.
        Collections.sort(mList, new PackageInfoPurBean.CompareGoodsState());
        for (int i = 0; i < mList.size(); i++) {
            if (i == 0) {
                PackageInfoPurBean headerBean = new PackageInfoPurBean();
                headerBean.setComparatorid(mList.get(i).getComparatorid());
                // The header copies the first item's type so PackageHeaderHolder can choose its
                // title; its header flag makes getItemViewType treat it as a header despite the
                // type.
                headerBean.setType(mList.get(i).getType());
                headerBean.setHeaderTitle(true);
                displayList.add(headerBean);
                PackageInfoPurBean subHeaderBean = new PackageInfoPurBean();
                subHeaderBean.setComparatorid(mList.get(i).getComparatorid());
                subHeaderBean.setSubTitle(true);
                displayList.add(subHeaderBean);
            } else {
                if (lastItem != mList.get(i).getComparatorid()) {
                    PackageInfoPurBean subHeaderBean = new PackageInfoPurBean();
                    subHeaderBean.setComparatorid(mList.get(i).getComparatorid());
                    subHeaderBean.setSubTitle(true);
                    displayList.add(subHeaderBean);
                }
            }
            displayList.add(mList.get(i));
            // lastItem starts at 0 but is compared only from the second item on, so the first
            // subtitle never depends on that starting value.
            lastItem = mList.get(i).getComparatorid();
        }
    }

    @Override
    protected void initViews() {
        // Registering here is what lets onEvent receive PackageNotifiyEvent.
        registerEventBus();
        presenter = new PackagePresenter(this);
        adapter = new MyPackageAdapter(displayList);
        // 101 is the header view type returned by getItemViewType, so the decoration pins header
        // rows at the top while scrolling.
        mPackageList.addItemDecoration(new PinnedHeaderItemDecoration.Builder(101)
                .enableDivider(false)
                .setHeaderClickListener(null)
                .create());
        // Goods cells (types 102 and 103) take one of the three columns, while headers, subtitles
        // and unknown types span all three, so each goods row holds up to three items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                if (viewType == 102
                        || viewType == 103) {
                    return 1;
                }
                return 3;
            }
        });
        mPackageList.setLayoutManager(gridLayoutManager);
        mPackageList.setAdapter(adapter);
        // Turning off change animations stops the notifyItemChanged redraws on selection from
        // cross-fading; the cast expects the list's animator to be a SimpleItemAnimator.
        RecyclerView.ItemAnimator itemAnimator = mPackageList.getItemAnimator();
        if (itemAnimator != null)
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        // All four buttons route to accept, which dispatches on the view id.
        ViewClickUtils.throttleClick(mDecompose, this);
        ViewClickUtils.throttleClick(mDressUp, this);
        ViewClickUtils.throttleClick(mUnInstall, this);
        ViewClickUtils.throttleClick(noDataBtn, this);
        // The dialog stays up until a view callback such as showPackageList dismisses it.
        FullScreenLoadingDialog.getInstance(getContext()).show();
        // Requests goods types 3 and 4, the two categories showPackageList splits out;
        // refreshPackages repeats the same request.
        presenter.loadPackages("3,4", 0, false);
    }

    /**
     * Inner class because its bind and click code read and write the fragment's selection state,
     * adapter and operate buttons.
     */
    public class PackageHeadgearHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.headgearIcon)
        ImageView headgearIcon;
        @BindView(R.id.headgearName)
        TextView headgearName;
        @BindView(R.id.tv_headgear_days)
        TextView headgearDay;
        @BindView(R.id.tv_headgear_count)
        TextView headgearCount;
        @BindView(R.id.tv_used)
        TextView used;
        @BindView(R.id.tv_grade)
        TextView grade;
        @BindView(R.id.ll_container_id)
        RelativeLayout container;

        public PackageHeadgearHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Styles the grade badge and container background for grades 1 to 3; any other grade
         * leaves them as they were. It then sets the badge, selection, icon, name, validity and
         * count for the bean at position, and returns early once the fragment has no activity.
         */
        @SuppressLint("SetTextI18n")
        public void bind(PackageInfoPurBean bean, int position) {
            if(getActivity()==null)return;
            if (bean != null) {
                if (bean.getGrade() == 1) {
                    grade.setText(R.string.shop_level_s1);
                    grade.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_1ba9ec));
                    grade.setBackgroundResource(R.drawable.rectangle_a5ecff_r9);
                    container.setBackgroundResource(R.drawable.state_selected_e7faff_r5);
                } else if (bean.getGrade() == 2) {
                    grade.setText(R.string.shop_level_s2);
                    grade.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_d58d0d));
                    grade.setBackgroundResource(R.drawable.rectangle_ffe090_r9);
                    container.setBackgroundResource(R.drawable.state_selected_fffce7_r5);
                } else if (bean.getGrade() == 3) {
                    grade.setText(R.string.shop_level_s3);
                    grade.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_9e21df));
                    grade.setBackgroundResource(R.drawable.rectangle_e1bdf8_r9);
                    container.setBackgroundResource(R.drawable.state_selected_e8e7ff_r5);
                }

                // The used badge follows goodsStatus 1 only while nothing is selected; once a
                // selection exists, rebinding leaves each badge as it was.
                if (bean.getGoodsStatus() == 1 && selectedPosition == -1) {
                    used.setVisibility(View.VISIBLE);
                } else if (bean.getGoodsStatus() != 1 && selectedPosition == -1) {
                    used.setVisibility(View.GONE);
                }

                // The container's selected state drives its state_selected background, so only the
                // cell at selectedPosition is drawn as selected.
                if (selectedPosition == position) {
                    container.setSelected(true);
                } else {
                    container.setSelected(false);
                }

                ImageUtils.loadDefaultImage(getContext(), headgearIcon, UrlUtils.getFullUrl(bean.getGoodsIoc()));
                headgearName.setText(bean.getName());
                // A new throttled listener is attached on every bind and captures this bind's
                // position and bean. A tap records the new selection, redraws the previous cell
                // and then the new one, calls onPackageUnequipped on the listener and shows the
                // matching operate buttons. Tapping the cell that is already selected runs the
                // same steps again.
                ViewClickUtils.throttleClick(container, v1 -> {
                    //判断当前 activity 是否存活，不存活就不处理
                    if (ActivityUtils.isDestroyed(getActivity()))
                        return;

                    if (selectedPosition >= 0) {
                        int lastPosition = selectedPosition;
                        selectedPosition = position;
                        adapter.notifyItemChanged(lastPosition);
                    } else {
                        selectedPosition = position;
                    }
                    adapter.notifyItemChanged(selectedPosition);
                    selectedBean = bean;
                    if (actionListener != null) {
                        actionListener.onPackageUnequipped(bean);
                    }
                    updateOperateButtons(bean);
                });

                // Status 2 shows validity from exAt, where 0 shows the forever string; any other
                // status formats goodsExAt. The formatted text goes to createRelativeSizeSpan with
                // 0.9, split at the index lastNonDigitIndex returns.
                if (bean.getGoodsStatus() == 2) {
                    if (bean.getExAt() == 0) {
                        headgearDay.setText(AppUtils.getString2(R.string.forever_s));
                    } else {
                        String formattedStr = DateUtils2.formatValidity(bean.getExAt());
                        SpannableString spannableString = SpanUtils.createRelativeSizeSpan(
                                formattedStr, 0.9f, SpanUtils.lastNonDigitIndex(formattedStr));
                        headgearDay.setText(spannableString);
                    }
                } else {
                    String formattedStr = DateUtils2.formatValidity(bean.getGoodsExAt());
                    SpannableString spannableString = SpanUtils.createRelativeSizeSpan(
                            formattedStr, 0.9f, SpanUtils.lastNonDigitIndex(formattedStr));
                    headgearDay.setText(spannableString);
                }
                // Appending "" turns the int into text, so the CharSequence overload of setText
                // runs instead of the one that treats an int as a string resource id.
                headgearCount.setText(bean.getNum() + "");
            }
        }
    }


    /**
     * Renders displayList as four view types: 101 section header, 104 subtitle, 102 type-3 goods
     * and 103 type-4 goods.
     */
    public class MyPackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<PackageInfoPurBean> items;

        public MyPackageAdapter(List<PackageInfoPurBean> data) {
            this.items = data;
        }

        @Override
        public int getItemCount() {
            return (items == null) ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The header and subtitle flags are tested before type because the header row carries
            // its section's type and would otherwise count as a goods cell; null rows and other
            // types give -1.
            if (items != null && items.size() > 0 && position < items.size()) {
                if (items.get(position) == null) {
                    return -1;
                }
                if (items.get(position).isHeaderTitle()) {
                    return 101;
                } else if (items.get(position).isSubTitle()) {
                    return 104;
                } else if (items.get(position).getType() == 3) {
                    return 102;
                } else if (items.get(position).getType() == 4) {
                    return 103;
                }
            }
            return -1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Dispatches by holder class; goods cells also get the position to compare with
            // selectedPosition, and subtitles need only comparatorid.
            if (holder instanceof PackageHeaderHolder) {
                ((PackageHeaderHolder) holder).bind(items.get(position));
            } else if (holder instanceof PackageHeadgearHolder) {
                ((PackageHeadgearHolder) holder).bind(items.get(position), position);
            } else if (holder instanceof PackageDoorHolder) {
                ((PackageDoorHolder) holder).bind(items.get(position), position);
            } else if (holder instanceof PackageSubHeaderHolder) {
                ((PackageSubHeaderHolder) holder).bind(items.get(position).getComparatorid());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each view type inflates its own item layout with attachToRoot false, because
            // RecyclerView attaches item views itself.
            if (viewType == 101) {
                return new PackageHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_header, parent, false));
            } else if (viewType == 102) {
                return new PackageHeadgearHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_headgear, parent, false));
            } else if (viewType == 103) {
                return new PackageDoorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_door, parent, false));
            } else if (viewType == 104) {
                return new PackageSubHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_sub_header, parent, false));
            }
            return null;
        }
    }

    /**
     * Static since it touches only its own views. It shows the headgear title for type 3 and the
     * door title for any other type, using the type the header row copied from its section's first
     * item; headStars is bound but not set here.
     */
    public static class PackageHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.headStars)
        ScoreStarsView headStars;
        @BindView(R.id.tv_user_level_des_id)
        TextView levelDesc;

        public PackageHeaderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(PackageInfoPurBean bean) {
            if (bean.getType() == 3) {
                levelDesc.setText(R.string.package_headgear);
            } else {
                levelDesc.setText(R.string.package_door);
            }
        }
    }

    public static class PackageSubHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.subTitle)
        TextView subTitle;

        public PackageSubHeaderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * comparatorid 2 shows "未使用" (unused) and any other value shows "已激活" (activated); the
         * Integer is unboxed for the comparison.
         */
        public void bind(Integer compartorid) {
            if (compartorid == 2) {
                subTitle.setText("未使用");
            } else {
                subTitle.setText("已激活");
            }
        }
    }

    /**
     * Door cell with the same grade, badge, validity and count rules as the headgear cell, except
     * that selection is drawn on selectState and only taps on the icon select the item.
     */
    public class PackageDoorHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.doorIcon)
        ImageView doorIcon;
        @BindView(R.id.doorName)
        TextView doorName;
        @BindView(R.id.tv_door_days)
        TextView doorDay;
        @BindView(R.id.tv_door_count)
        TextView doorCount;
        @BindView(R.id.tv_select_state)
        TextView selectState;
        @BindView(R.id.tv_used)
        TextView used;
        @BindView(R.id.tv_grade)
        TextView grade;


        public PackageDoorHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Grades 1 to 3 set the badge and the selectState background; other grades leave them
         * unchanged. Returns early once the fragment has no activity.
         */
        @SuppressLint("SetTextI18n")
        public void bind(PackageInfoPurBean bean, int position) {
            if(getActivity()==null)return;
            if (bean != null) {
                if (bean.getGrade() == 1) {
                    grade.setText(R.string.shop_level_s1);
                    grade.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_1ba9ec));
                    grade.setBackgroundResource(R.drawable.rectangle_a5ecff_r9);
                    selectState.setBackgroundResource(R.drawable.state_selected_e7faff_0000_r5);
                } else if (bean.getGrade() == 2) {
                    grade.setText(R.string.shop_level_s2);
                    grade.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_d58d0d));
                    grade.setBackgroundResource(R.drawable.rectangle_ffe090_r9);
                    selectState.setBackgroundResource(R.drawable.state_selected_fffce7_0000_r5);
                } else if (bean.getGrade() == 3) {
                    grade.setText(R.string.shop_level_s3);
                    grade.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_9e21df));
                    grade.setBackgroundResource(R.drawable.rectangle_e1bdf8_r9);
                    selectState.setBackgroundResource(R.drawable.state_selected_e8e7ff_0000_r5);
                }
                // Loads the icon from getGif, with ic_door_default as the fallback image.
                ImageUtils.loadImageWithDefault(getContext(), doorIcon, UrlUtils.getFullUrl(bean.getGif()), R.mipmap.ic_door_default);
                doorName.setText(bean.getName());

                if (bean.getGoodsStatus() == 1 && selectedPosition == -1) {
                    used.setVisibility(View.VISIBLE);
                } else if (bean.getGoodsStatus() != 1 && selectedPosition == -1) {
                    used.setVisibility(View.GONE);
                }

                if (selectedPosition == position) {
                    selectState.setSelected(true);
                } else {
                    selectState.setSelected(false);
                }

                if (bean.getGoodsStatus() == 2) {
                    if (bean.getExAt() == 0) {
                        doorDay.setText(AppUtils.getString2(R.string.forever_s));
                    } else {
                        String formattedStr = DateUtils2.formatValidity(bean.getExAt());
                        SpannableString spannableString = SpanUtils.createRelativeSizeSpan(
                                formattedStr, 0.9f, SpanUtils.lastNonDigitIndex(formattedStr));
                        doorDay.setText(spannableString);
                    }
                } else {
                    String formattedStr = DateUtils2.formatValidity(bean.getGoodsExAt());
                    SpannableString spannableString = SpanUtils.createRelativeSizeSpan(
                            formattedStr, 0.9f, SpanUtils.lastNonDigitIndex(formattedStr));
                    doorDay.setText(spannableString);
                }
                doorCount.setText(bean.getNum() + "");
                // Rebound on every bind with that bind's position and bean.
                ViewClickUtils.throttleClick(doorIcon, v -> {
                    onItemClick(position, bean, v);
                });
            }
        }

        /**
         * Unlike the headgear cell, a tap on the already selected door returns early, and the
         * action listener is not called. Otherwise the previous cell is redrawn before the new
         * one, so both show the new selection.
         */
        private void onItemClick(int position, PackageInfoPurBean bean, View v) throws Exception {
            //判断当前 activity 是否存活，不存活就不处理
            if (ActivityUtils.isDestroyed(getActivity()))
                return;

            if (selectedPosition == position) {
                return;
            }
            if (selectedPosition >= 0) {
                int lastPosition = selectedPosition;
                selectedPosition = position;
                adapter.notifyItemChanged(lastPosition);
            } else {
                selectedPosition = position;
            }
            adapter.notifyItemChanged(selectedPosition);
            selectedBean = bean;
            updateOperateButtons(bean);
        }
    }

    /**
     * Called from the decompose dialog with the block value the user chose; it sends the bean's
     * userGoodsId together with selectedBean's type.
     */
    private void decomposePackage(PackageInfoPurBean bean, int blockValue) {
        if(getActivity()==null)return;
        FullScreenLoadingDialog.getInstance(getActivity()).show();
        if (presenter != null && selectedBean != null) {
            presenter.decomposeGoods(bean.getUserGoodsId(), blockValue, selectedBean.getType());
        }
    }

    /**
     * resultCode 2 matches the take-off mode sent from accept: it toasts "取消装扮成功" (dress removed)
     * and schedules expiry with null. Any other code toasts "佩戴成功" (worn) and schedules
     * selectedBean. When count is 3, the session user's hatId becomes 0 on removal or the selected
     * goods id otherwise, and a RefreshSelfUserInfoEvent is posted. Both branches clear the
     * selection and reload the list, and the loading dialog is left for showPackageList to
     * dismiss.
     */
    @Override
    public void showGoodsCount(int count, int resultCode) {
        if (resultCode == 2) {
            ToastUtils.showShortText("取消装扮成功");
            GoodsExpiryManager.getInstance().scheduleExpiry(null);
        } else {
            ToastUtils.showShortText("佩戴成功");
            GoodsExpiryManager.getInstance().scheduleExpiry(selectedBean);
        }
        // The reads of selectedBean in this branch come before it is set to null below, since it
        // is dereferenced when not removing.
        if (3 == count) {
            if (resultCode == 2) {
                UserSessionManager.getInstance().getUser().hatId = 0;
                if (actionListener != null) {
                    actionListener.onPackageUnequipped(selectedBean);
                }
            } else {
                UserSessionManager.getInstance().getUser().hatId = selectedBean.getGoodsId();
            }
            EventBus.getDefault().post(new RefreshSelfUserInfoEvent());
            selectedBean = null;
            selectedPosition = -1;
            refreshPackages();
        }else{
            selectedBean = null;
            selectedPosition = -1;
            refreshPackages();
        }
    }

    /**
     * Only dismisses the loading dialog; the balance value is not used here.
     */
    @Override
    public void showCoinBalance(int balance) {
        if(getActivity()==null)return;
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
    }

    @Override
    public void showSendLimit(int limit) {
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
    }

    /**
     * Dismisses the loading dialog, stores the count of each type-106 entry in GoodsNumCache and
     * posts a RefreshSelfUserInfoEvent for each such entry, then always posts a
     * BalanceChangeEvent.
     */
    @Override
    public void showGoodsList(List<GoodsNumInfoPerBean> goodsNumInfoPerBeans, int sendType, int blockValue) {
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        for (GoodsNumInfoPerBean goodsNumInfoPerBean : goodsNumInfoPerBeans) {
            if (goodsNumInfoPerBean.getType() == 106) {
                GoodsNumCache.getInstance().setItem106Count(goodsNumInfoPerBean.getNum());
                // 事件
                EventBus.getDefault().post(new RefreshSelfUserInfoEvent());
            }
        }
        // 事件
        EventBus.getDefault().post(new BalanceChangeEvent());
        // The shown count is blockValue times selectedBean's block count, e.g. 2 and 5 give "10";
        // selectedBean is still set here because only showPackageList, after the reload started
        // below, clears it.
        DecomposeSuccessPurDialog dialog = DecomposeSuccessPurDialog.create(getActivity());
        dialog.setName(selectedBean.getName());
        dialog.setCount("" + blockValue * selectedBean.getBlockCount());
        dialog.show();
        refreshPackages();
        mOperatePackage.setVisibility(View.GONE);
    }

    /**
     * Dismisses the loading dialog and redraws every row from the existing data.
     */
    @Override
    public void showGiftTimes(int times) {
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the whole list: the selection and operate bar are reset, displayList is cleared in
     * place, and goods are split into headgearList (type 3) and doorList (type 4), dropping other
     * types. The headgear section is built first, so it sits above the door section. A null or
     * empty response leaves displayList empty, which shows the no-data view.
     */
    @Override
    public void showPackageList(List<PackageInfoPurBean> goodsTimes) {
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
        selectedPosition = -1;
        selectedBean = null;
        mOperatePackage.setVisibility(View.GONE);
        displayList.clear();
        if (goodsTimes != null && goodsTimes.size() > 0) {
            if (headgearList == null) {
                headgearList = new ArrayList<>();
            }
            headgearList.clear();
            if (doorList == null) {
                doorList = new ArrayList<>();
            }
            doorList.clear();
            for (PackageInfoPurBean goodsInfoPerBean : goodsTimes) {
                if (3 == goodsInfoPerBean.getType()) {
                    headgearList.add(goodsInfoPerBean);
                }
                if (4 == goodsInfoPerBean.getType()) {
                    doorList.add(goodsInfoPerBean);
                }
            }
            buildDisplayList(headgearList);
            buildDisplayList(doorList);
        }
        adapter.notifyDataSetChanged();
        if (displayList != null && displayList.size() > 0) {
            mNoData.setVisibility(View.GONE);
        } else {
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public so the host can trigger a reload; before initViews has created the presenter, it does
     * nothing.
     */
    public void refreshPackages() {
        if (presenter != null) {
            presenter.loadPackages("3,4", 0, false);
        }
    }

    /**
     * Returns without action once the fragment has no activity; the empty-state button opens
     * RollMachinePurActivity through activityHelper.
     */
    @Override
    public void accept(View view) throws Exception {
        if(getActivity()==null)return;
        switch (view.getId()) {
            case R.id.tv_no_data_get_id:
                // go to roll machine
                if (activityHelper != null) {
                    activityHelper.startActivity(RollMachinePurActivity.class);
                }
                break;
            case R.id.tv_decompose:
                // Decomposition is refused with a toast when the selected goods id is not found in
                // GoodsResourceManager; otherwise the dialog gets selectedBean and passes the bean
                // and chosen block value to decomposePackage.
                if (selectedBean != null) {
                    if (GoodsResourceManager.getInstance().findGoodsById("" + selectedBean.getGoodsId()) == null) {
                        ToastUtils.showShortRes(R.string.resource_get_error_reset_app_s);
                        return;
                    }
                }
                DecomposeHeadPurDialog.create(getActivity())
                        .setPackageInfo(selectedBean)
                        .setListener((bean, blockValue) -> {
                            decomposePackage(bean, blockValue);
                        })
                        .show();
                break;
            // Mode 1 puts the goods on and mode 2 takes them off, the code showGoodsCount treats
            // as removal; both report the userGoodsId as gift_id to EventTracker.
            case R.id.tv_dress_up:
                // dress up commodity
                FullScreenLoadingDialog.getInstance(getActivity()).show();
                if (presenter != null && selectedBean != null) {
                    presenter.changeDressState(selectedBean.getUserGoodsId(), 1, selectedBean.getType());
                    StringParams params = new StringParams();
                    params.put("gift_id", "" + selectedBean.getUserGoodsId());
                    EventTracker.track(getContext(), "giftbag", "mode", "dressup", params);
                }
                break;
            case R.id.tv_uninstall:
                // uninstall commodity
                FullScreenLoadingDialog.getInstance(getActivity()).show();
                if (presenter != null && selectedBean != null) {
                    presenter.changeDressState(selectedBean.getUserGoodsId(), 2, selectedBean.getType());
                    StringParams params = new StringParams();
                    params.put("gift_id", "" + selectedBean.getUserGoodsId());
                    EventTracker.track(getContext(), "giftbag", "mode", "dressdown", params);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the operate bar and picks its buttons. Type 4 never shows dress up and shows uninstall
     * only for goodsStatus 1. Type 3 shows uninstall for goodsStatus 1 and dress up otherwise.
     * Decompose follows isDisintegrated == 1. For example, a type-3 item with status 2 and
     * isDisintegrated 1 shows dress up and decompose. Other types leave dress up and uninstall as
     * they were.
     */
    private void updateOperateButtons(PackageInfoPurBean info) {
        mOperatePackage.setVisibility(View.VISIBLE);
        if (info.getType() == 4) {
            mDressUp.setVisibility(View.GONE);
            if (info.getGoodsStatus() == 1) {
                mUnInstall.setVisibility(View.VISIBLE);
            } else {
                mUnInstall.setVisibility(View.GONE);
            }
        } else if (info.getType() == 3) {
            if (info.getGoodsStatus() == 1) {
                mUnInstall.setVisibility(View.VISIBLE);
                mDressUp.setVisibility(View.GONE);
            } else {
                mUnInstall.setVisibility(View.GONE);
                mDressUp.setVisibility(View.VISIBLE);
            }
        }
        if (info.getIsDisintegrated() == 1) {
            mDecompose.setVisibility(View.VISIBLE);
        } else {
            mDecompose.setVisibility(View.GONE);
        }
    }

    /**
     * Set by the host; with no listener, selection and removal still work but are not reported.
     */
    public void setActionListener(OnPackageActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Hands this view to presenter.removeView; the presenter is null if initViews never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeView(this);
        }
    }

    /**
     * Delivered on the main thread; any PackageNotifiyEvent reloads the list, and the reload's
     * showPackageList clears the current selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PackageNotifiyEvent event) {
        refreshPackages();
    }

    /**
     * Writes false to the new_packagegood preference each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        SpHelper.getInstance().putBoolean("new_packagegood", false);
    }
}
