/*
 * Shows the comment thread of one work as a single RecyclerView list: a header row, then each
 * top-level comment followed by up to two of its replies, with more revealed on demand. Every row
 * is a DynamicCommentBean in displayedComments, which CommentsAdapter reads directly, so each edit
 * of that list ends in notifyDataSetChanged. Pages and newly posted comments arrive as LiveData on
 * a fragment-scoped DetailViewModel. Inside WorksDetailActivity, the first page is requested once
 * the activity-scoped model delivers the work's info. The input bar opens one reused
 * CommentDialog, and row menus lead to reply, copy, report, delete or pin actions that patch the
 * list in place or reload it.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.ContentReporter;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.ListDialog;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.ui.dynamic.activity.MarkupContactsActivity;
import com.jalvetor.mutter.ui.dynamic.activity.UserAtInfo;
import com.jalvetor.mutter.ui.dynamic.activity.WorksDetailActivity;
import com.jalvetor.mutter.ui.dynamic.adapter.CommentItemDecorator;
import com.jalvetor.mutter.ui.dynamic.bean.CommentInput;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNotifyCommentEvent;
import com.jalvetor.mutter.ui.dynamic.dialog.CommentDialog;
import com.jalvetor.mutter.ui.dynamic.event.UpdateDynamicEvent;
import com.jalvetor.mutter.ui.dynamic.model.DetailCommentViewModel;
import com.jalvetor.mutter.ui.dynamic.model.DetailViewModel;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.ui.home.adapter.HomeSingAdapter;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.NumberFormatter2;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.span.AtUserInfo;
import com.jalvetor.mutter.view.span.SafeClickableSpan;
import com.jalvetor.mutter.view.span.TextMovementMethod;
import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorksCommentFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_input)
    TextView tvInput;
    @BindView(R.id.iv_select_img)
    ImageView ivSelectImg;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.tv_at_friend)
    TextView tvAtFriend;
    @BindView(R.id.tv_header_empty)
    View tvHeaderEmpty;

    /**
     * Flat row model read by the adapter. Index 0 holds the header bean added in setupCommentList,
     * and the first-page observer keeps it by clearing only from index 1. After the header, each
     * top-level comment is followed by its visible replies, and reply rows find their group
     * through parentCommentBean.
     */
    private List<DynamicCommentBean> displayedComments = new ArrayList<>(); // 缓存已展示的数据
    /**
     * Created on the first openCommentInput call, then reused, so one dialog and one listener
     * serve every later opening. onResume and onActivityResult check it for null.
     */
    private CommentDialog commentDialog;    // 评论录入输入框

    private CommentsAdapter commentsAdapter;
    /**
     * Scoped to this fragment; it supplies comment pages and new posts and takes the send, like
     * and reply-page calls.
     */
    private DetailViewModel detailViewModel;
    private DetailViewModel activityViewModel;        // 用于观察动态信息（从Activity获取）
    /**
     * Used only for deleting and pinning comments, each of which returns its own result LiveData.
     */
    private DetailCommentViewModel commentViewModel;

    private int dynamicId;
    private DynamicInfoBean dynamicInfo;
    /**
     * Boxed Integers filled from the arguments, with 0 as the default, and passed unchanged to
     * every requestCommentPage call.
     */
    private Integer skipType;
    private Integer skipId;
    private Integer skipUserId;
    /**
     * Cached by ensureLayoutManager and null until then; only the scroll after a new top-level
     * comment uses it.
     */
    private LinearLayoutManager layoutManager;
    /**
     * 加@匹配通讯录
     */
    private final int atRequestCode = 1109;

    /**
     * Guards the first-page request in the activity observer, which can fire again each time the
     * work's info changes.
     */
    private boolean initialFetched = false;
    private HomeSingAdapter singAdapter;
    /**
     * Computed once in initViews by comparing the work's content userId with the logged-in uid. It
     * decides whether the pin item appears in showCommentMenu and is not recomputed when
     * dynamicInfo changes later.
     */
    private boolean isAuthor = false;
    public WorksCommentFragment() {
    }

    /**
     * Stores every input as an argument; initViews reads them back from there with 0 as the
     * default for the ints.
     */
    public static WorksCommentFragment newInstance(int id, DynamicInfoBean dynamicInfo, int skipType, int skipId, int skipUserId) {
        WorksCommentFragment fragment = new WorksCommentFragment();
        Bundle args = new Bundle();
        args.putInt("dynamicId", id);
        args.putSerializable("dynamicInfo", dynamicInfo);
        args.putInt("skipType", skipType);
        args.putInt("skipId", skipId);
        args.putInt("skipUserId", skipUserId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_works_detail;
    }

    /**
     * Requires the arguments set by newInstance, because a null bundle would throw on getInt. The
     * order matters. setupSingAdapter attaches a HomeSingAdapter, and setupCommentList, called
     * right after, replaces it with commentsAdapter and seeds the header row. The observers come
     * after the list exists because they append to it.
     */
    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        dynamicId = bundle.getInt("dynamicId",0);
        dynamicInfo = (DynamicInfoBean) bundle.getSerializable("dynamicInfo");
        skipType = bundle.getInt("skipType",0);
        skipId = bundle.getInt("skipId",0);
        skipUserId = bundle.getInt("skipUserId",0);

        // A missing info or content makes this false. Example: a content userId equal to the
        // session uid gives true, which enables the pin menu item.
        isAuthor = dynamicInfo != null && dynamicInfo.getContent() != null
                && dynamicInfo.getContent().getUserId() == UserSessionManager.getInstance().getUid();
        setupRefresh();
        setupSingAdapter();
        setupCommentList();
        observeViewModels();
        bindClickListeners();
    }

    /**
     * Rebinds every row so that author badges and like tracking read the new info; isAuthor keeps
     * the value from initViews.
     */
    public void refreshDynamicInfo(DynamicInfoBean info){
        dynamicInfo = info;
        if (commentsAdapter != null) {
            commentsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Notified after each first-page or next-page result, including null ones, right after the
     * load-more spinner is stopped.
     */
    public DataLoadListener loadListener;

    public void setLoadListener(DataLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public interface DataLoadListener{
        void onDataLoaded();
    }

    /**
     * Row kinds, stored in each bean's type field and returned as the adapter view type.
     * onCreateViewHolder treats any value other than head or sub as a top-level comment.
     */
    private static final int VIEWTYPE_HEAD = 122;
    private static final int VIEWTYPE_COMEMENT = 120;
    private static final int VIEWTYPE_COMMENT_SUB = 125;

    /**
     * Wires all LiveData sources to displayedComments, then sets the work id on the
     * fragment-scoped model once every observer is in place.
     */
    private void observeViewModels() {
        detailViewModel = new ViewModelProvider(this).get(DetailViewModel.class);
        commentViewModel = new ViewModelProvider(this).get(DetailCommentViewModel.class);
        // Only inside WorksDetailActivity is the first page requested here. The observer is tied
        // to the activity's lifecycle, and initialFetched stops later emissions of the work's info
        // from reloading the list.
        if(activity instanceof WorksDetailActivity){
            activityViewModel = new ViewModelProvider((WorksDetailActivity) activity).get(DetailViewModel.class);
            activityViewModel.dynamicInfo.observe((WorksDetailActivity) activity, dynamicInfo -> {
                this.dynamicInfo = dynamicInfo;
                detailViewModel.dynamicInfo.setValue(dynamicInfo);
                if (!initialFetched) {
                    detailViewModel.requestCommentPage(true, false, skipId, skipUserId, skipType);
                    initialFetched = true;
                }
            });
        }
        // First-page result: it replaces every comment row but keeps the header. Example: [header,
        // c1, r1, c2] becomes [header] via subList(1, 4).clear(), then the page is appended.
        // loaded is set and the spinner stopped before the null check, so a null page still lets
        // the header show its empty hint, and the old rows stay in place.
        detailViewModel.comments.observe(this, comments -> {
            loaded = true;
            mRefreshLayout.finishLoadMore();
            if(loadListener!=null)loadListener.onDataLoaded();
            if(comments==null)return;
            if(displayedComments.size()>1){
                displayedComments.subList(1, displayedComments.size()).clear();
            }
            appendComments(comments);
        });
        // Next-page result: it is appended after the existing rows and nothing is removed.
        detailViewModel.moreComments.observe(this, comments -> {
            loaded = true;
            mRefreshLayout.finishLoadMore();
            if(loadListener!=null)loadListener.onDataLoaded();
            if(comments==null)return;
            appendComments(comments);
        });
        // A newly posted top-level comment. It goes right after the header at index 1, or, when
        // the first top-level comment is pinned, after that comment and its visible replies. The
        // list then scrolls so the new row is at the top. Nothing happens while displayedComments
        // is empty.
        detailViewModel.newReply.observe(this, dynamicCommentBean -> {
            if(dynamicCommentBean==null)return;
            dynamicCommentBean.type = VIEWTYPE_COMEMENT;
            if (displayedComments.size()>0){
                int position = 1;
                if(hasTopComment()){
                    // Example: [header, pinned, r1, r2, c2] gives 4, so the new comment lands just
                    // before c2.
                    position = findPinnedInsertIndex();
                }
                displayedComments.add(position,dynamicCommentBean);

                commentsAdapter.notifyDataSetChanged();
                ensureLayoutManager();
                // position is at least 1 here, so the check only matters when no
                // LinearLayoutManager was found.
                if(layoutManager!=null&&position>=0){
                    layoutManager.scrollToPositionWithOffset(position,0);
                }
            }
        });
        // A new reply is placed directly after its parent row, so it appears above older replies
        // in that group. It needs a parent reference and at least one row besides the header.
        detailViewModel.newSecondLevelComment.observe(this, dynamicCommentBean ->{
            if(dynamicCommentBean==null)return;
            dynamicCommentBean.type = VIEWTYPE_COMMENT_SUB;
            if(displayedComments.size()>1&&dynamicCommentBean.parentCommentBean!=null){
                int position = displayedComments.indexOf(dynamicCommentBean.parentCommentBean)+1;

                displayedComments.add(position,dynamicCommentBean);
                commentsAdapter.notifyDataSetChanged();
            }
        } );
        detailViewModel.detailId.setValue(dynamicId);
    }

    /**
     * Fills a CommentInput describing what is being answered and shows the shared dialog in the
     * given mode. bindClickListeners passes modes 0 to 3, while row taps and the Reply menu item
     * pass 0.
     */
    public void openCommentInput(DynamicCommentBean parentCommentBean, int mode) {
        CommentInput input = new CommentInput();

        // Replying to a comment: the content, comment and user ids are copied from that bean. The
        // user the reply addresses depends on the bean's comment type, as chosen below.
        if (parentCommentBean != null) {
            // Reply to existing comment
            input.commentObjId = parentCommentBean.getContentId();
            input.commentObjUserId = parentCommentBean.getContentUserId();
            input.commentId = parentCommentBean.getCommentId();
            input.commentUserId = parentCommentBean.getCommentUserId();
            input.replyUserName = parentCommentBean.getNickName();
            if (parentCommentBean.getCommentType() == 20) { // 二级评论
                input.replyUserId = parentCommentBean.getCommentReplyUserId();
            } else {
                input.replyUserId = parentCommentBean.getCommentUserId();
            }
        } else {
            // Reply to dynamic
            if (dynamicInfo == null || dynamicInfo.getContent() == null) return;
            // Commenting on the work itself needs the work's content; with none loaded, the call
            // returns before any dialog is shown.
            DynamicInfoBean.DynamicContentBean c = dynamicInfo.getContent();
            input.commentObjId = c.getId();
            input.commentObjUserId = c.getUserId();
        }
        // The dialog and its listener are built once. The listener reads the dynamicInfo field at
        // submit time, so info refreshed later is what gets sent.
        if(commentDialog==null){

            commentDialog = new CommentDialog(getContext());
            commentDialog.setActionListener(new CommentDialog.OnCommentActionListener() {
                @Override
                public void onCommentSubmit(CommentInput input, @Nullable DynamicCommentBean target, String at, String text) {
                    detailViewModel.sendComment(input,target,dynamicInfo,at,text,null);
                }

                @Override
                public void onAtUsersChanged(@Nullable int[] atUserIds) {
                    openAtFriendsPicker(atUserIds);
                }
            });
        }
        // The target is passed on every opening, so the reused dialog gets the current parent, or
        // null when the comment is on the work.
        commentDialog.setReplyInfo(input, parentCommentBean);
        commentDialog.showWithMode(mode);
    }


    /**
     * Pull-to-refresh is off, and only loading more at the bottom is enabled, with auto load-more
     * as the list reaches its end. Each load-more asks for the next page with the first flag
     * false. The comments and moreComments observers stop the spinner.
     */
    public void setupRefresh() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                detailViewModel.requestCommentPage(false, false, skipId, skipUserId, skipType);
            }
        });
    }

    /**
     * Installs a fresh LinearLayoutManager and commentsAdapter, replacing what setupSingAdapter
     * attached, and seeds the header row. It must run only once, since a second call would add a
     * second header bean.
     */
    private void setupCommentList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        commentsAdapter = new CommentsAdapter();
        mRecyclerView.addItemDecoration(new CommentItemDecorator(2));
        mRecyclerView.setAdapter(commentsAdapter);
        // The header bean carries no data; bindHeader ignores it and reads only the list size and
        // loaded.
        DynamicCommentBean header = new DynamicCommentBean();
        header.type = VIEWTYPE_HEAD;
        displayedComments.add(header);
        commentsAdapter.notifyDataSetChanged();

    }

    /**
     * Adds a page of top-level comments, each with at most its first two replies; the rest stay in
     * the bean's own reply list for the expand controls. Example: a comment with five replies adds
     * three rows: the comment, reply 0 and reply 1.
     */
    private void appendComments(List<DynamicCommentBean> comments) {
        if (comments == null)return;
        for (int i = 0; i < comments.size(); i++) {
            DynamicCommentBean comment = comments.get(i);
            comment.type = VIEWTYPE_COMEMENT;
            // A top-level comment points to itself as parent. CommentSubHolder relies on this,
            // because the next top-level row then has a different parentCommentBean, which marks
            // where the previous reply group ends. subIndex 1 marks the group as collapsed, with
            // no extra reply pages fetched yet.
            comment.parentCommentBean=comment;
            comment.subIndex =1;
            displayedComments.add(comment);
            if(comment.getSecondLevelCommentList()!=null){
                int endIndex = 0;
                for (int j = 0; j < comment.getSecondLevelCommentList().size(); j++) {
                    DynamicCommentBean reply = comment.getSecondLevelCommentList().get(j);
                    reply.type = VIEWTYPE_COMMENT_SUB;
                    // Every reply, shown or hidden, is tagged with type and parent so that the
                    // later expand, collapse and delete code can find its group.
                    reply.parentCommentBean=comment;
                    // endIndex counts the replies seen, so only indexes 0 and 1 are added to the
                    // list.
                    if(endIndex<2)displayedComments.add(reply);
                    endIndex++;
                }
            }

        }
        commentsAdapter.notifyDataSetChanged();

    }

    /**
     * Attaches a HomeSingAdapter with its own layout manager. In initViews, setupCommentList runs
     * right after and replaces both.
     */
    private void setupSingAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        singAdapter = new HomeSingAdapter(getContext(), 3, null);
        mRecyclerView.setAdapter(singAdapter);
    }

    /**
     * Each input-bar control opens the dialog for a comment on the work itself, with its own mode
     * number. The 500 ms throttle drops repeated taps within that window.
     */
    private void bindClickListeners() {
        ViewClickUtils.throttleClickWithInterval(tvAtFriend, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                openCommentInput(null, 1);

            }
        }, 500);
        ViewClickUtils.throttleClickWithInterval(ivFace, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                openCommentInput(null, 2);

            }
        }, 500);
        ViewClickUtils.throttleClickWithInterval(ivSelectImg, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                openCommentInput(null, 3);

            }
        }, 500);
        ViewClickUtils.throttleClickWithInterval(tvInput, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                openCommentInput(null, 0);

            }
        }, 500);


    }

    /**
     * 作品-评论-头部
     */
    class CommentHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_header_empty)
        TextView tvEmptyame;
        @BindView(R.id.iv_praise)
        ImageView iv_praise;
        @BindView(R.id.vw_barrage)
        View vwBarrage;
        @BindView(R.id.ll_song_singing_song)
        LinearLayout llSingingSong;
        @BindView(R.id.tv_praise)
        TextView tv_praise;
        @BindView(R.id.tv_praise2)
        TextView tv_praise2;
        @BindView(R.id.tv_comment)
        TextView tv_comment;
        @BindView(R.id.tv_comment2)
        TextView tv_comment2;
        @BindView(R.id.iv_comment)
        ImageView iv_comment;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.flex_video_tags)
        FlexboxLayout mFlexVideoTags;
        @BindView(R.id.tv_song_rank_num)
        TextView tvSongRank;
        @BindView(R.id.tv_song_rank_week)
        TextView tvSongRankWeek;
        @BindView(R.id.laPraise)
        LottieAnimationView laPraise;
        @BindView(R.id.iv_score)
        ImageView ivScore;
        @BindView(R.id.llTop)
        LinearLayout llTop;


        CommentHeaderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The argument is unused, and the adapter passes null. The empty hint toggled here is the
         * fragment's own tvHeaderEmpty, not this holder's tvEmptyame. It shows only after a page
         * result has arrived and the list holds just the header, so it stays hidden while the
         * first page is still loading. llTop is hidden on every bind.
         */
        public void bindHeader(DynamicInfoBean dynamicInfoBean) {
            llTop.setVisibility(View.GONE);
            if (displayedComments.size() <= 1 && loaded) {
                tvHeaderEmpty.setVisibility(View.VISIBLE);
            } else {
                tvHeaderEmpty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 作品-评论-子评论
     */
    public class CommentSubHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tvReplayName)
        TextView tvReplayName;
        @BindView(R.id.iv_prise)
        ImageView ivPraise;
        @BindView(R.id.tv_praise_count)
        TextView tvPraiseCount;
        @BindView(R.id.iv_headgear)
        ImageView ivHeadgear;
        @BindView(R.id.lyMore)
        LinearLayout lyMore;
        @BindView(R.id.tvMoreOpen)
        TextView tvMoreOpen;
        @BindView(R.id.tvMoreClose)
        TextView tvMoreClose;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tvAuthor)
        TextView tvAuthor;
        @BindView(R.id.llRelationTag)
        LinearLayout llRelationTag;
        @BindView(R.id.tvRelationTag)
        TextView tvRelationTag;

        CommentSubHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills a reply row from bean and wires its controls. Holders are reused, so each
         * conditionally shown view is reset first or set on both branches.
         */
        public void bind(DynamicCommentBean bean) {
            this.tvAuthor.setVisibility(View.GONE);
            llRelationTag.setVisibility(View.GONE);

            // For a type-20 bean the writer is getCommentReplyUserId, otherwise getCommentUserId.
            // The author badge shows when that writer is the work's owner.
            int replyUserId = bean.getCommentType() == 20 ? bean.getCommentReplyUserId() : bean.getCommentUserId();
            if (dynamicInfo != null && dynamicInfo.getUserInfo() != null && dynamicInfo.getUserInfo().uid == replyUserId) {
                this.tvAuthor.setVisibility(View.VISIBLE);
            }
            // 契约标签
            if (bean.getContractEquityLabelbean() != null) {
                llRelationTag.setVisibility(View.VISIBLE);
                tvRelationTag.setText(bean.getContractEquityLabelbean().getLabelText());
            }
            ImageUtils.loadImageWithPlaceholder(getContext(), ivAvatar, UrlUtils.resolveImageUrl(bean.getCommentUserHeadPic()), R.mipmap.ic_pic_default_oval);
            tvName.setText(bean.getNickName());
            tvTime.setText(DateUtils2.getRelativeTime(bean.getCommentCreateTime()));

            bindHeadgear(0);

            if (!TextUtils.isEmpty(bean.getCommentContent())) {
                tvContent.setVisibility(View.VISIBLE);
                SpannableStringBuilder spannableContent = new SpannableStringBuilder(bean.getCommentContent());
                List<AtUserInfo> atInfos = bean.getCommentAtInfoEntityList();
                if (atInfos != null && atInfos.size() > 0) {
                    for (final AtUserInfo atUser : atInfos) {
                        // Only mentions that fall inside the text and have a positive user id get
                        // a span. The check 0 <= start <= end <= length keeps setSpan from
                        // throwing on bad offsets. Example: start 3 and end 8 on 6 characters is
                        // skipped.
                        if (atUser.getEndIndex() >= atUser.getStartIndex() &&
                                atUser.getEndIndex() <= spannableContent.length() &&
                                atUser.getStartIndex() >= 0 &&
                                atUser.getUserId() > 0) {

                            // A tap on the mention's onClick opens that user's profile, and
                            // onSafeClick opens the comment menu. The mention text is drawn in one
                            // fixed colour.
                            spannableContent.setSpan(new SafeClickableSpan() {
                                @Override
                                public void onSafeClick(View widget) {
                                    showCommentMenu(bean);
                                }

                                @Override
                                public void onClick(@NonNull View widget) {
                                    openPersonalCenter(atUser.getUserId());
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setColor(Color.parseColor("#6F66FF"));
                                }
                            }, atUser.getStartIndex(), atUser.getEndIndex(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                    // The movement method lets spans receive taps, and its click listener routes
                    // to onTextClicked, which opens the menu. With no mentions the method is
                    // cleared, since a reused holder may still carry the previous row's one.
                    TextMovementMethod movementMethod = new TextMovementMethod();
                    movementMethod.setClickListener(view->onTextClicked(bean,view));
                    tvContent.setMovementMethod(movementMethod);
                } else {
                    tvContent.setMovementMethod(null);
                }
                tvContent.setText(spannableContent);
            } else {
                tvContent.setVisibility(View.GONE);
            }
            // The reply-name label shows only for beans not flagged second-level that carry a
            // reply nickname.
            if (!bean.isSecondLevel()&& !TextUtils.isEmpty(bean.getReplayNickName())) {
                tvReplayName.setVisibility(View.VISIBLE);
                tvReplayName.setText("· 回复"+bean.getReplayNickName());
            } else {
                tvReplayName.setVisibility(View.GONE);
            }
            // The attached image shows only for resource type 20 or 30 with a non-empty URL.
            // Otherwise it is hidden, because a reused holder may have shown one.
            if ((bean.getResourceType() == 20 || bean.getResourceType() == 30)&& !TextUtils.isEmpty(bean.getResourceUrl()) ){
                ivImg.setVisibility(View.VISIBLE);
                ImageUtils.loadDefaultImage(getActivity(),ivImg,UrlUtils.resolveImageUrl(bean.getResourceUrl()));
                ViewClickUtils.throttleClick(ivImg,view -> onImageClicked(bean,view));
            }else {
                ivImg.setVisibility(View.GONE);
            }
            // A zero count is shown as the word 赞 instead of a number.
            int likeCount = bean.getLikeCount();
            tvPraiseCount.setText(NumberFormatter2.formatCompactCount(likeCount));

            if (likeCount == 0) {
                tvPraiseCount.setText("赞");
            }
            if (10 == bean.getCurrentUserLikeStatus()) {
                ivPraise.setVisibility(View.VISIBLE);
                ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise_ed);

            } else {
                ivPraise.setVisibility(View.VISIBLE);
                ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise);
            }

            // Optimistic toggle: the icon, bean and count change before the server call, and its
            // result is not read here. Status 10 means liked. Unliking sets 0, sends likeStatus 2
            // and lowers the count, never below 0. Liking sets 10, sends 1 and adds one. Example:
            // count 1, liked, tap gives count 0, label 赞, likeStatus 2. With no network, only a
            // toast appears.
            ViewClickUtils.throttleClickWithInterval(ivPraise, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.showShortRes(R.string.no_network);
                        return;
                    }
                    int likeStatus;
                    int cnt;
                    if (10 == bean.getCurrentUserLikeStatus()){
                        ivPraise.setVisibility(View.VISIBLE);
                        ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise);
                        likeStatus = 2;
                        bean.setCurrentUserLikeStatus(0);
                        cnt = bean.getLikeCount() - 1;
                        cnt = cnt < 0 ? 0 : cnt;
                        ContentReporter.instance.trackCommentLike(false,bean,"作品详情",dynamicInfo);
                    }else{
                        ivPraise.setVisibility(View.VISIBLE);
                        ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise_ed);
                        bean.setCurrentUserLikeStatus(10);
                        cnt = bean.getLikeCount()+1;
                        ContentReporter.instance.trackCommentLike(true,bean,"作品详情",dynamicInfo);
                        likeStatus = 1;
                    }
                    bean.setLikeCount(cnt);
                    tvPraiseCount.setText(NumberFormatter2.formatCompactCount(cnt));
                    if (cnt == 0) {
                        tvPraiseCount.setText("赞");
                    }
                    if (detailViewModel != null) {
                        int id = 0;
                        int userId = 0;
                        int commentType = 0;
                        // Reply beans of type 20 send their reply id and writer with commentType
                        // 30; others send the comment id and writer with 20. The posted event
                        // carries the bean and new status for EventBus subscribers.
                        if (20 == bean.getCommentType()) {
                            id = bean.getCommentReplyId();
                            userId = bean.getCommentReplyUserId();
                            commentType = 30; //子评论
                        } else {
                            id = bean.getCommentId();
                            userId = bean.getCommentUserId();
                            commentType = 20; //父评论
                        }

                        detailViewModel.praiseDynamic(bean.getContentId(),id,userId,commentType,likeStatus);
                        // 发送通知
                        EventBus.getDefault().post(new DynamicNotifyCommentEvent(bean,likeStatus));
                    }

                }
            },500);
            // The expand or collapse row appears only on the last visible reply of a group whose
            // loaded reply list has more than two entries, and never on reply 0. A group ends when
            // this row is last in the list or the next row has another parentCommentBean.
            lyMore.setVisibility(View.GONE);
            DynamicCommentBean parentCommentBean = bean.parentCommentBean;
            if(parentCommentBean!=null&&parentCommentBean.getSecondLevelCommentList()!=null){
                int index = parentCommentBean.getSecondLevelCommentList().indexOf(bean);
                if(index>=1&&parentCommentBean.getSecondLevelCommentList().size()>2){
                    // viewTypeHeader is the index of the group's last reply, by the server's
                    // total. On that reply only collapse is offered. Otherwise expand shows,
                    // labelled with the total while subIndex is 1, and 展开更多 with collapse after
                    // that. Example: total 3, replies 0 and 1 shown, bean is reply 1: 1 != 2 and
                    // subIndex 1, so the label is 展开3条回复.
                    int viewTypeHeader=parentCommentBean.getSecondLevelCommentCount()-1;
                    int indexOf = displayedComments.indexOf(bean);
                    boolean showMore = indexOf==displayedComments.size()-1||indexOf+1<displayedComments.size()&&displayedComments.get(indexOf+1).parentCommentBean!=parentCommentBean;
                    if(showMore){
                        if(index==viewTypeHeader){
                            lyMore.setVisibility(View.VISIBLE);
                            tvMoreOpen.setVisibility(View.GONE);
                            tvMoreClose.setVisibility(View.VISIBLE);
                        }else {
                            lyMore.setVisibility(View.VISIBLE);
                            tvMoreOpen.setVisibility(View.VISIBLE);
                            if(parentCommentBean.subIndex==1){
                                tvMoreClose.setVisibility(View.GONE);
                                tvMoreOpen.setText("展开"+NumberFormatter2.formatCompactCount(parentCommentBean.getSecondLevelCommentCount())+"条回复");
                            }else {
                                tvMoreClose.setVisibility(View.VISIBLE);
                                tvMoreOpen.setText("展开更多");
                            }
                        }
                        // Collapse resets the group to its first two replies right after the
                        // parent and sets subIndex back to 1. The loaded replies stay in the
                        // parent's list, so expanding again needs no fetch for them. Example:
                        // replies 0 to 4 shown become 0 and 1.
                        ViewClickUtils.throttleClick(tvMoreClose, new Consumer<View>() {
                            @Override
                            public void accept(View view) throws Exception {
                                parentCommentBean.subIndex=1;
                                for (int i1 = 0; i1 < parentCommentBean.getSecondLevelCommentList().size(); i1++) {
                                    displayedComments.remove(parentCommentBean.getSecondLevelCommentList().get(i1));
                                }
                                int endIndex = 0;
                                for (int i1 = 0; i1 < parentCommentBean.getSecondLevelCommentList().size(); i1++) {
                                    endIndex++;
                                    if(endIndex>2)break;
                                    // indexOf is looked up on each pass, so reply 0 goes to parent
                                    // + 1 and reply 1 to parent + 2, and the third pass breaks.
                                    displayedComments.add(displayedComments.indexOf(parentCommentBean)+endIndex,parentCommentBean.getSecondLevelCommentList().get(i1));
                                }
                                commentsAdapter.notifyDataSetChanged();
                            }
                        });
                        // start is the index of this last visible reply in the group. All of the
                        // group's replies are removed and then re-inserted, either from the local
                        // list or after fetching another page.
                        ViewClickUtils.throttleClick(tvMoreOpen, new Consumer<View>() {
                            @Override
                            public void accept(View view) throws Exception {
                                int start=parentCommentBean.getSecondLevelCommentList().indexOf(bean);
                                for (int i1 = 0; i1 < parentCommentBean.getSecondLevelCommentList().size(); i1++) {
                                    displayedComments.remove(parentCommentBean.getSecondLevelCommentList().get(i1));
                                }
                                // Example: loaded list of 3 with start 1 is not the last, so the
                                // group expands locally; start 2 of 3 triggers a fetch.
                                if(start!=parentCommentBean.getSecondLevelCommentList().size()-1){
                                    expandReplies(parentCommentBean,start);
                                    return;
                                }
                                loadMoreReplies(parentCommentBean,bean,start);

                            }
                        });
                    }
                }
            }

            // Listeners are set on every bind so they capture this row's bean.
            ViewClickUtils.throttleClick(itemView,view -> onItemClicked(bean,view));
            itemView.setOnLongClickListener(view -> onItemLongClicked(bean,view));
            ViewClickUtils.throttleClick(ivAvatar,view -> onAvatarClicked(bean,view));
            ViewClickUtils.throttleClick(tvName,view -> onNameClicked(bean,view));
        }

        /**
         * Fetches more replies for the group, passing its subIndex first, which expandReplies
         * raises after each expansion. On success the replies are tagged as sub rows of the same
         * parent, appended to the parent's list and expanded from start. On null data or an error,
         * the previously visible replies are put back and subIndex stays unchanged.
         */
        private void loadMoreReplies(DynamicCommentBean parentCommentBean, DynamicCommentBean bean, int start) {
            detailViewModel.loadCommentPage(parentCommentBean.subIndex,dynamicId,bean.getContentUserId(),bean.getCommentId(),bean.getCommentUserId(),new ApiObserver<DynamicCommentInfo>(){

                @Override
                public void onSuccess(DynamicCommentInfo data) {
                    if(data==null||data.getData()==null){
                        restoreReplies(parentCommentBean,start);
                        return;
                    }
                    for (int i = 0; i < data.getData().size(); i++) {
                        DynamicCommentBean reply = data.getData().get(i);
                        reply.type = VIEWTYPE_COMMENT_SUB;
                        reply.parentCommentBean=bean.parentCommentBean;
                    }
                    parentCommentBean.getSecondLevelCommentList().addAll(data.getData());
                    expandReplies(parentCommentBean,start);

                }

                @Override
                public void onError(ApiException e) {
                    restoreReplies(parentCommentBean,start);
                }
            });
        }

        /**
         * Re-inserts the group's replies in order after the parent, up to start + 1 + maxEndIndex
         * rows, so three more while subIndex is 1 and five more after that. Example: subIndex 1
         * and start 1 show replies 0 to 4, and subIndex becomes 2. Next, start 4 shows replies 0
         * to 9. The caller must have removed the group's replies from displayedComments first.
         */
        private void expandReplies(DynamicCommentBean parentCommentBean, int start) {
            int endIndex = 0;
            int maxEndIndex = parentCommentBean.subIndex>1?5:3;
            for (int i1 = 0; i1 < parentCommentBean.getSecondLevelCommentList().size(); i1++) {
                endIndex++;
                if(endIndex>start+1+maxEndIndex)break;
                displayedComments.add(displayedComments.indexOf(parentCommentBean)+endIndex,parentCommentBean.getSecondLevelCommentList().get(i1));
            }
            commentsAdapter.notifyDataSetChanged();
            parentCommentBean.subIndex=parentCommentBean.subIndex+1;
        }

        /**
         * Puts back replies 0 to start right after the parent, the rows that were visible before
         * the expand click removed them. Example: start 1 restores replies 0 and 1. If the parent
         * is no longer listed, nothing is inserted, but the adapter is still refreshed.
         */
        private void restoreReplies(DynamicCommentBean parentCommentBean, int start) {
            int position = displayedComments.indexOf(parentCommentBean);
            List<DynamicCommentBean> list = parentCommentBean.getSecondLevelCommentList();
            if (position >= 0) {
                for (int i1 = 0; i1 <= start && i1 < list.size(); i1++) {
                    displayedComments.add(position + 1 + i1, list.get(i1));
                }
            }
            commentsAdapter.notifyDataSetChanged();
        }

        /**
         * Called from the content text's movement method; only TextView sources open the menu.
         */
        private void onTextClicked(DynamicCommentBean bean, View view) {
            if(view instanceof TextView){
                showCommentMenu( bean);
            }
        }
        /**
         * Opens the full-size preview with a one-element list starting at index 0 and ivImg as the
         * source view. It passes the raw resource URL, not the resolved one used for the
         * thumbnail.
         */
        private void onImageClicked(DynamicCommentBean bean, View view) throws Exception {
            ArrayList<String> urls = new ArrayList<>();
            urls.add(bean.getResourceUrl());
            BigImagePreviewActivity.startWithUrlListAndSave(getActivity(), ivImg, urls, 0, false);
        }
        /**
         * A tap anywhere on the row opens the input in mode 0 to reply to this comment.
         */
        private void onItemClicked(DynamicCommentBean bean, View view) throws Exception {
            openCommentInput(bean,0);
        }
        /**
         * Returns true, so the long press is reported as consumed.
         */
        private boolean onItemLongClicked(DynamicCommentBean bean, View view) {
            showCommentMenu(bean);
            return true;
        }
        /**
         * Opens the profile of the row's writer: the reply writer for type 20, otherwise the
         * comment writer. onNameClicked below does the same.
         */
        private void onAvatarClicked(DynamicCommentBean bean, View view) throws Exception {
            openPersonalCenter(bean.getCommentType()==20?bean.getCommentReplyUserId() : bean.getCommentUserId());
        }
        private void onNameClicked(DynamicCommentBean bean, View view) throws Exception {
            openPersonalCenter(bean.getCommentType()==20?bean.getCommentReplyUserId() : bean.getCommentUserId());
        }


        /**
         * bind passes 0, which hides the headgear. A positive id is looked up as a goods item by
         * its string form, and the icon shows only when that item exists.
         */
        public void bindHeadgear(int headgearId) {
            if (headgearId <= 0) {
                ivHeadgear.setVisibility(View.GONE);
            } else {
                GoodsItemBean goods = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(headgearId));
                if (goods != null) {
                    ivHeadgear.setVisibility(View.VISIBLE);
                    ImageUtils.loadImageWithPlaceholder(getContext(), ivHeadgear, UrlUtils.resolveImageUrl(goods.icon), 0);
                } else {
                    ivHeadgear.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 作品-评论-父评论
     */
    public class CommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.iv_prise)
        ImageView ivPraise;
        @BindView(R.id.tv_praise_count)
        TextView tvPraiseCount;
        @BindView(R.id.iv_headgear)
        ImageView ivHeadgear;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tvAuthor)
        TextView tvAuthor;
        @BindView(R.id.llRelationTag)
        LinearLayout llRelationTag;
        @BindView(R.id.tvRelationTag)
        TextView tvRelationTag;
        @BindView(R.id.tv_top_flag)
        TextView tvTopFlag;

        CommentHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Follows the same steps as CommentSubHolder.bind for the author badge, mentions, image,
         * likes and tap handlers, and adds the pin flag. It has no reply-name label and no expand
         * or collapse row.
         */
        public void bind(DynamicCommentBean bean) {
            this.tvAuthor.setVisibility(View.GONE);
            llRelationTag.setVisibility(View.GONE);

            // The writer id depends on the comment type, and the badge shows when it equals the
            // work owner's uid.
            int replyUserId = bean.getCommentType() == 20 ? bean.getCommentReplyUserId() : bean.getCommentUserId();
            if (dynamicInfo != null && dynamicInfo.getUserInfo() != null && dynamicInfo.getUserInfo().uid == replyUserId) {
                this.tvAuthor.setVisibility(View.VISIBLE);
            }
            // 契约标签
            if (bean.getContractEquityLabelbean() != null) {
                llRelationTag.setVisibility(View.VISIBLE);
                tvRelationTag.setText(bean.getContractEquityLabelbean().getLabelText());
            }
            // 置顶标记
            tvTopFlag.setVisibility(bean.getTop() == 1 ? View.VISIBLE : View.GONE);
            ImageUtils.loadImageWithPlaceholder(getContext(), ivAvatar, UrlUtils.resolveImageUrl(bean.getCommentUserHeadPic()), R.mipmap.ic_pic_default_oval);
            tvName.setText(bean.getNickName());
            tvTime.setText(DateUtils2.getRelativeTime(bean.getCommentCreateTime()));

            bindHeadgear(0);

            if (!TextUtils.isEmpty(bean.getCommentContent())) {
                tvContent.setVisibility(View.VISIBLE);
                SpannableStringBuilder spannableContent = new SpannableStringBuilder(bean.getCommentContent());
                List<AtUserInfo> atInfos = bean.getCommentAtInfoEntityList();
                if (atInfos != null && atInfos.size() > 0) {
                    for (final AtUserInfo atUser : atInfos) {
                        // Offsets must satisfy 0 <= start <= end <= length, with a positive user
                        // id, or the mention gets no span and setSpan cannot throw.
                        if (atUser.getEndIndex() >= atUser.getStartIndex() &&
                                atUser.getEndIndex() <= spannableContent.length() &&
                                atUser.getStartIndex() >= 0 &&
                                atUser.getUserId() > 0) {

                            spannableContent.setSpan(new SafeClickableSpan() {
                                @Override
                                public void onSafeClick(View widget) {
                                    showCommentMenu(bean);
                                }

                                @Override
                                public void onClick(@NonNull View widget) {
                                    openPersonalCenter(atUser.getUserId());
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setColor(Color.parseColor("#6F66FF"));
                                }
                            }, atUser.getStartIndex(), atUser.getEndIndex(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                    // Installed only when mentions exist and cleared otherwise, because the reused
                    // holder may keep the previous row's movement method.
                    TextMovementMethod movementMethod = new TextMovementMethod();
                    movementMethod.setClickListener(view->onTextClicked(bean,view));
                    tvContent.setMovementMethod(movementMethod);
                } else {
                    tvContent.setMovementMethod(null);
                }
                tvContent.setText(spannableContent);
            } else {
                tvContent.setVisibility(View.GONE);
            }

            if ((bean.getResourceType() == 20 || bean.getResourceType() == 30)&& !TextUtils.isEmpty(bean.getResourceUrl()) ){
                ivImg.setVisibility(View.VISIBLE);
                ImageUtils.loadDefaultImage(getActivity(),ivImg,UrlUtils.resolveImageUrl(bean.getResourceUrl()));
                ViewClickUtils.throttleClick(ivImg,view -> onImageClicked(bean,view));
            }else {
                ivImg.setVisibility(View.GONE);
            }
            int likeCount = bean.getLikeCount();
            tvPraiseCount.setText(NumberFormatter2.formatCompactCount(likeCount));

            if (likeCount == 0) {
                tvPraiseCount.setText("赞");
            }
            if (10 == bean.getCurrentUserLikeStatus()) {
                ivPraise.setVisibility(View.VISIBLE);
                ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise_ed);

            } else {
                ivPraise.setVisibility(View.VISIBLE);
                ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise);
            }

            // Same optimistic toggle as in reply rows. Status 10 is liked; unliking sends 2 and
            // clamps the count at 0, and liking sends 1. Offline, only a toast appears.
            ViewClickUtils.throttleClickWithInterval(ivPraise, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.showShortRes(R.string.no_network);
                        return;
                    }
                    int likeStatus;
                    int cnt;
                    if (10 == bean.getCurrentUserLikeStatus()){
                        ivPraise.setVisibility(View.VISIBLE);
                        ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise);
                        likeStatus = 2;
                        bean.setCurrentUserLikeStatus(0);
                        cnt = bean.getLikeCount() - 1;
                        cnt = cnt < 0 ? 0 : cnt;
                        ContentReporter.instance.trackCommentLike(false,bean,"作品详情",dynamicInfo);
                    }else{
                        ivPraise.setVisibility(View.VISIBLE);
                        ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise_ed);
                        bean.setCurrentUserLikeStatus(10);
                        cnt = bean.getLikeCount()+1;
                        ContentReporter.instance.trackCommentLike(true,bean,"作品详情",dynamicInfo);
                        likeStatus = 1;
                    }
                    bean.setLikeCount(cnt);
                    tvPraiseCount.setText(NumberFormatter2.formatCompactCount(cnt));
                    if (cnt == 0) {
                        tvPraiseCount.setText("赞");
                    }
                    if (detailViewModel != null) {
                        int id = 0;
                        int userId = 0;
                        int commentType = 0;
                        if (20 == bean.getCommentType()) {
                            id = bean.getCommentReplyId();
                            userId = bean.getCommentReplyUserId();
                            commentType = 30; //子评论
                        } else {
                            id = bean.getCommentId();
                            userId = bean.getCommentUserId();
                            commentType = 20; //父评论
                        }

                        detailViewModel.praiseDynamic(bean.getContentId(),id,userId,commentType,likeStatus);
                        // 发送通知
                        EventBus.getDefault().post(new DynamicNotifyCommentEvent(bean,likeStatus));
                    }

                }
            },500);
            // Tap, long-press, avatar and name listeners are set on every bind so each captures
            // this row's bean.
            ViewClickUtils.throttleClick(itemView,view -> onItemClicked(bean,view));
            itemView.setOnLongClickListener(view -> onItemLongClicked(bean,view));
            ViewClickUtils.throttleClick(ivAvatar,view -> onAvatarClicked(bean,view));
            ViewClickUtils.throttleClick(tvName,view -> onNameClicked(bean,view));
        }

        private void onTextClicked(DynamicCommentBean bean, View view) {
            if(view instanceof TextView){
                showCommentMenu( bean);
            }
        }
        private void onImageClicked(DynamicCommentBean bean, View view) throws Exception {
            ArrayList<String> urls = new ArrayList<>();
            urls.add(bean.getResourceUrl());
            BigImagePreviewActivity.startWithUrlListAndSave(getActivity(), ivImg, urls, 0, false);
        }
        private void onItemClicked(DynamicCommentBean bean, View view) throws Exception {
            openCommentInput(bean,0);
        }
        /**
         * Returning true consumes the long press, so the row's click handler does not also fire
         * for the same touch.
         */
        private boolean onItemLongClicked(DynamicCommentBean bean, View view) {
            showCommentMenu(bean);
            return true;
        }
        /**
         * The profile opened belongs to the row's writer, chosen by comment type as elsewhere;
         * onNameClicked matches it.
         */
        private void onAvatarClicked(DynamicCommentBean bean, View view) throws Exception {
            openPersonalCenter(bean.getCommentType()==20?bean.getCommentReplyUserId() : bean.getCommentUserId());
        }
        private void onNameClicked(DynamicCommentBean bean, View view) throws Exception {
            openPersonalCenter(bean.getCommentType()==20?bean.getCommentReplyUserId() : bean.getCommentUserId());
        }


        /**
         * bind passes 0 here too, which hides the headgear. Positive ids show the goods icon only
         * when the item is found.
         */
        public void bindHeadgear(int headgearId) {
            if (headgearId <= 0) {
                ivHeadgear.setVisibility(View.GONE);
            } else {
                GoodsItemBean goods = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(headgearId));
                if (goods != null) {
                    ivHeadgear.setVisibility(View.VISIBLE);
                    ImageUtils.loadImageWithPlaceholder(getContext(), ivHeadgear, UrlUtils.resolveImageUrl(goods.icon), 0);
                } else {
                    ivHeadgear.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 评论-adapter
     */
    public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Direct read of the shared list; position must be within its bounds.
         */
        public DynamicCommentBean getItem(int position) {
            return displayedComments.get(position);
        }

        @Override
        public int getItemCount() {
            return displayedComments.size();
        }

        /**
         * Returns the bean's own type, so a row's holder class follows whatever type was assigned
         * when the bean was added.
         */
        @Override
        public int getItemViewType(int position) {
            return displayedComments.get(position).type;
        }

        /**
         * Dispatches by holder class; the header receives no bean.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CommentHolder) {
                DynamicCommentBean comment = displayedComments.get(position);
                ((CommentHolder) holder).bind(comment);
            }else if (holder instanceof CommentHeaderHolder) {
                ((CommentHeaderHolder) holder).bindHeader(null);
            }else if(holder instanceof CommentSubHolder){
                DynamicCommentBean comment = displayedComments.get(position);
                ((CommentSubHolder) holder).bind(comment);
            }
        }

        /**
         * Any type other than head or sub falls through to the top-level layout, so every bean
         * still gets a holder.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            if (type == VIEWTYPE_HEAD){  // 头部
                return new CommentHeaderHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_dynamic_comment_video_header, parent, false));
            }else if(type == VIEWTYPE_COMMENT_SUB){
                return new CommentSubHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_dynamic_comment_sub, parent, false));
            }
            return new CommentHolder(// 评论
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_dynamic_comment, parent, false));
        }

        /**
         * Binds that carry payloads go to super, which calls the two-argument onBindViewHolder, so
         * partial updates rebind the whole row.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * If the dialog stayed open while the fragment was paused, the keyboard is requested again
     * after a delay.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.showKeyboardDelayed();
        }
    }

    /**
     * Set by the two page observers on the first result. Until then, the header keeps its empty
     * hint hidden.
     */
    private boolean loaded;


    /**
     * 打开@列表
     *
     * @param currentSelectedIds 选择状态人
     */
    private void openAtFriendsPicker(int[] currentSelectedIds) {
        // The current selection may be null. The picker's result returns to onActivityResult under
        // atRequestCode.
        Bundle args = new Bundle();
        args.putIntArray("AT_SELECTION", currentSelectedIds);
        activityHelper.startActivityWithBundleForResult(MarkupContactsActivity.class, args, atRequestCode);
    }

    /**
     * Only an OK result for the at-picker request is handled. The chosen users go into the dialog
     * and are dropped when the dialog was never created or the list is missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == atRequestCode && resultCode == Activity.RESULT_OK) {
            ArrayList<UserAtInfo> selectedInfos = data.getParcelableArrayListExtra("userAtInfos");
            if (commentDialog != null && selectedInfos != null) {
                commentDialog.insertAtUsers(selectedInfos);
            }
        }
    }

    /**
     * The user id travels as a string under DATA_USER_ID, along with a fixed page type.
     */
    private void openPersonalCenter(int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("DATA_PAGE_TYPE", 11536);
        bundle.putString("DATA_USER_ID", String.valueOf(userId));
        activityHelper.startActivityWithBundle(PersonalCenterActivity.class, bundle);
    }
    /**
     * Builds the menu for one comment. Ownership of the comment uses the writer id matching its
     * type; ownership of the work uses dynamicInfo's userInfo uid. The pin item depends on
     * isAuthor from initViews. Order: pin, reply, copy, report, delete. Example: a user who is
     * both isAuthor and isOwnDynamic sees all five on another user's top-level comment, but only
     * reply, copy and delete on their own reply row.
     */
    private void showCommentMenu(DynamicCommentBean bean) {
        if (bean == null) {
            return;
        }

        int currentUid = UserSessionManager.getInstance().getUid();
        boolean isOwnComment = (20 == bean.getCommentType()) ? (currentUid == bean.getCommentReplyUserId()) : (currentUid == bean.getCommentUserId());
        boolean isOwnDynamic = (dynamicInfo != null) &&
                (dynamicInfo.getUserInfo() != null) &&
                (dynamicInfo.getUserInfo().uid == currentUid);

        List<ListDialog.ListItem> items = new ArrayList<>();
        if (isAuthor&&bean.type==VIEWTYPE_COMEMENT) {
            // The label flips with the comment's current pin state.
            String topText = getString(bean.getTop() == 1 ? R.string.delete_top_conversation : R.string.top_conversation);
            items.add(new ListDialog.ListItem(topText, CommentMenuItem.SET_TOP));
        }
        items.add(new ListDialog.ListItem(getString(R.string.reply), CommentMenuItem.REPLY));
        items.add(new ListDialog.ListItem(getString(R.string.copy), CommentMenuItem.COPY));

        if (!isOwnComment) {
            items.add(new ListDialog.ListItem(getString(R.string.report), CommentMenuItem.REPORT, R.color.color_FF3666));
        }
        if (isOwnComment || isOwnDynamic) {
            items.add(new ListDialog.ListItem(getString(R.string.delete_s), CommentMenuItem.DELETE, R.color.color_FF3666));
        }
        new ListDialog(getContext(),
                AppUtils.getString2(R.string.cancel_s),
                items,
                new CommentMenuListener(this, bean))
                .show();
    }

    public void onEmptyAction(){

    }
    /**
     * Ids carried by the ListDialog items and matched in CommentMenuListener; they only need to be
     * distinct.
     */
    private static class CommentMenuItem {
        static final int REPLY = 101;
        static final int COPY = 102;
        static final int REPORT = 103;
        static final int DELETE = 104;
        static final int SET_TOP = 105;
    }

    // Menu Listener
    private static class CommentMenuListener implements ListDialog.ItemClickListener {
        /**
         * Static class with explicit references, so the listener holds exactly the fragment and
         * the comment the menu was opened for.
         */
        private final WorksCommentFragment fragment;
        private final DynamicCommentBean bean;

        CommentMenuListener(WorksCommentFragment fragment, DynamicCommentBean bean) {
            this.fragment = fragment;
            this.bean = bean;
        }

        /**
         * item.id is cast to int before the switch; an id outside the five cases does nothing.
         */
        @Override
        public void onItemClick(ListDialog.ListItem item, int position) {
            int id = (int) item.id;
            switch (id) {
                case CommentMenuItem.REPLY:
                    fragment.openCommentInput(bean,0);
                    break;
                case CommentMenuItem.COPY:
                    // Uses the application's clipboard service. The toast shows only if
                    // setPrimaryClip returns without throwing, and a throw is printed and
                    // swallowed.
                    ClipboardManager clipboard = (ClipboardManager) NanApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, bean.getCommentContent());
                    if (clipboard != null) {
                        try {
                            clipboard.setPrimaryClip(clip);
                            ToastUtils.showShortText("复制成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case CommentMenuItem.REPORT:
                    fragment.reportComment(bean);
                    break;
                // Deletion waits for confirmation in a second dialog.
                case CommentMenuItem.DELETE:
                    ConfirmDialog dialog = new ConfirmDialog(fragment.getActivity());
                    dialog.setTitle("确定删除评论吗");
                    dialog.setOnConfirmListener(new DeleteConfirmListener(this));
                    dialog.show();
                    break;
                case CommentMenuItem.SET_TOP:
                    // Pinning flips the current state. Pinning while the first top-level row is
                    // already pinned asks to replace it. Unpinning, or pinning with no pin
                    // present, goes straight to setTopComment.
                    int topValue = bean.getTop() == 1 ? 0 : 1;
                    if (topValue == 1 && fragment.hasTopComment()) {
                        ConfirmDialog topDialog = new ConfirmDialog(fragment.getContext());
                        topDialog.setTitle("已有置顶评论，是否替换?");
                        topDialog.setConfirmText("确认");
                        topDialog.setCancelText("取消");
                        topDialog.setOnConfirmListener(new TopReplaceConfirmListener(this, topValue));
                        topDialog.show();
                    } else {
                        fragment.setTopComment(bean, topValue);
                    }
                    break;
            }
        }

        @Override
        public void onCancel() {}

        /**
         * Defers deleteComment until the user confirms.
         */
        private static class DeleteConfirmListener implements ConfirmDialog.OnConfirmListener {
            private final CommentMenuListener listener;
            DeleteConfirmListener(CommentMenuListener listener) {
                this.listener = listener;
            }

            @Override
            public void onConfirm(ConfirmDialog dialog) {
                listener.fragment.deleteComment(listener.bean);
            }
        }
        /**
         * Created only for pinning, so replaceTop is 1, which it hands to setTopComment on
         * confirm.
         */
        private static class TopReplaceConfirmListener implements ConfirmDialog.OnConfirmListener {
            private final CommentMenuListener listener;
            private final int replaceTop;

            TopReplaceConfirmListener(CommentMenuListener listener, int topValue) {
                this.listener = listener;
                this.replaceTop = topValue;
            }

            @Override
            public void onConfirm(ConfirmDialog dialog) {
                listener.fragment.setTopComment(listener.bean, replaceTop);
            }
        }
    }

    // 删除评论
    final void deleteComment(DynamicCommentBean bean) {
        // Sends the delete through commentViewModel. On a true result it removes the rows, lowers
        // the work's comment count and reports the deletion; a false result changes nothing. Each
        // call observes a new result with this fragment as owner.
        if (bean == null) return;
        commentViewModel.delDanMu(bean).observe(this, success -> {
            if (success) {
                ToastUtils.showShortText("删除成功");
                removeCommentFromList(bean);
                updateCommentCount(bean);
                ContentReporter.instance.trackCommentDelete(bean,"作品详情");

            }
        });
    }

    // 置顶
    final void setTopComment(DynamicCommentBean bean, int topValue) {
        // The tracking call is made before the server answers. On success the first page is
        // requested again, and the comments observer rebuilds the list from it, so the pinned
        // order comes from the server rather than from local moves.
        ContentReporter.instance.trackCommentOperate(bean.getContentId(),bean.getContentUserId(),bean.getCommentId(),bean.getCommentUserId(),bean.getResourceType(),topValue);
        commentViewModel.topComment(
                bean.getCommentId(),
                bean.getContentId(),
                topValue,
                bean.getCommentUserId()
        ).observe(this, success -> {
            if (success) {
                ToastUtils.showShortText(topValue == 1 ? "置顶成功" : "取消置顶成功");
                detailViewModel.requestCommentPage(true, false, skipId, skipUserId, skipType);

            }
        });
    }



    // 检查第一条评论是否为置顶评论
    final boolean hasTopComment() {
        // Only the first top-level row is checked. It returns that row's pin state even when a
        // later row is pinned, and false when no top-level row exists.
        for (DynamicCommentBean comment : displayedComments) {
            if (comment.type == VIEWTYPE_COMEMENT) {
                return comment.getTop() == 1;
            }
        }
        return false;
    }

    // 找到第一条评论及其回复之后的插入位置
    private int findPinnedInsertIndex() {
        // Counts the header, the first top-level comment and every reply row before the second
        // top-level comment, and returns that position. Example: [header, pinned, r1, c2] gives 3,
        // the slot of c2. With no second comment, the list size is returned, which appends.
        int index = 1; // 跳过头部
        boolean hasTop = false;

        for (DynamicCommentBean comment : displayedComments) {
            if (comment.type == VIEWTYPE_COMEMENT) {
                if (hasTop) {
                    return index; // 插入到第一条评论及其回复之后
                }
                index++;
                hasTop = true;
            }
            if (comment.type == VIEWTYPE_COMMENT_SUB) {
                index++;
            }
        }
        return index; // 追加到末尾
    }
    /**
     * Lowers the work's stored comment count by the removed rows and announces the new counts. A
     * top-level bean counts as 1 plus its loaded reply list, not the server total, but only when
     * parentCommentBean is set, as appendComments does. Example: 3 loaded replies and count 10
     * give 6. A result below zero becomes 0, and nothing is posted without the work's content.
     */
    void updateCommentCount(DynamicCommentBean bean) {
        int count = bean != null ? 1 : 0;
        if (bean != null&&bean.type != VIEWTYPE_COMMENT_SUB&&bean.parentCommentBean!=null&&bean.getSecondLevelCommentList()!=null) {
            count+=bean.getSecondLevelCommentList().size();
        }

        if (dynamicInfo == null || dynamicInfo.getContent() == null) return;
        DynamicInfoBean.DynamicContentBean content = dynamicInfo.getContent();
        int currentCount = content.getCommentCount();
        currentCount -= count;
        content.setCommentCount(currentCount >= 0 ? currentCount : 0);

        // The event carries the work's id, like state and counts, read after the update, and is
        // posted on the default EventBus.
        UpdateDynamicEvent event = new UpdateDynamicEvent();
        event.contentId = content.getId();
        event.isLike = dynamicInfo.isLiked();
        event.likeCount = content.getLikeCount();
        event.commentCount = content.getCommentCount();

        EventBus.getDefault().post(event);
    }
    // 移除评论
    private void removeCommentFromList(DynamicCommentBean bean) {
        // Removes a deleted row and its dependants, then refreshes the adapter. A top-level
        // comment leaves together with all of its replies.
        if (bean == null){
            return;
        }
        // For a reply, if more than two of the group's replies are visible, only that reply is
        // removed from the list and from its parent's reply list. Otherwise the group is rebuilt
        // in place: the parent is put back with its first two remaining replies. Example: shown
        // [P, a, b] with list [a, b, c]; deleting a gives [P, b, c].
        if(bean.type==VIEWTYPE_COMMENT_SUB){
            if(bean.parentCommentBean!=null){
                int visibleCount=0;
                if(bean.parentCommentBean.getSecondLevelCommentList()!=null){
                    for (int i = 0; i < bean.parentCommentBean.getSecondLevelCommentList().size(); i++) {
                        if(displayedComments.contains(bean.parentCommentBean.getSecondLevelCommentList().get(i))){
                            visibleCount++;
                        }
                        // Counting stops at three, which is enough to tell the two cases apart.
                        if(visibleCount>2)break;
                    }
                }
                //回复数多，只删子评论

                if(visibleCount>2){
                    if(bean.parentCommentBean!=null&&bean.parentCommentBean.getSecondLevelCommentList()!=null){
                        bean.parentCommentBean.getSecondLevelCommentList().remove(bean);
                    }
                    displayedComments.remove(bean);
                }else {
                    int index = displayedComments.indexOf(bean.parentCommentBean);
                    DynamicCommentBean remove = bean.parentCommentBean;
                    displayedComments.remove(remove);
                    if(remove!=null&&remove.getSecondLevelCommentList()!=null)displayedComments.removeAll(remove.getSecondLevelCommentList());
                    if(bean.parentCommentBean!=null&&bean.parentCommentBean.getSecondLevelCommentList()!=null){
                        bean.parentCommentBean.getSecondLevelCommentList().remove(bean);
                    }
                    // If the parent was not listed, nothing is re-added.
                    if(index!=-1){
                        displayedComments.add(index,remove);
                        if(remove.getSecondLevelCommentList()!=null){
                            int start=0;
                            for (int i = 0; i < remove.getSecondLevelCommentList().size(); i++) {
                                DynamicCommentBean reply = remove.getSecondLevelCommentList().get(i);
                                reply.type = VIEWTYPE_COMMENT_SUB;
                                reply.parentCommentBean=remove;
                                // start limits the re-added replies to two; each reply is
                                // re-tagged with the sub type and this parent before the limit
                                // check.
                                if(start>=2)break;
                                index++;
                                displayedComments.add(index,reply);
                                start++;
                            }
                        }
                    }



                }
            }
        }else {
            displayedComments.remove(bean);
            if(bean.getSecondLevelCommentList()!=null)displayedComments.removeAll(bean.getSecondLevelCommentList());
        }
        commentsAdapter.notifyDataSetChanged();
    }

    // 确保LayoutManager可用
    private void ensureLayoutManager() {
        // Caches the RecyclerView's manager only if it is a LinearLayoutManager; instanceof also
        // rejects null.
        if (layoutManager == null) {
            RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
            if (lm != null && lm instanceof LinearLayoutManager) {
                layoutManager = (LinearLayoutManager) lm;
            }
        }
    }


    /**
     * Reports the writer and id that match the comment type, reply ids for type 20 and comment ids
     * otherwise, both as strings, together with a fixed DATA_TYPE.
     */
    final void reportComment(DynamicCommentBean bean) {
        if (bean == null){
            return;
        }
        boolean copyChild = (bean.getCommentType() == 20);
        Bundle report = new Bundle();
        String reportId = copyChild ? String.valueOf(bean.getCommentReplyUserId()) : String.valueOf(bean.getCommentUserId());
        report.putString("DATA_ID", reportId);
        String contentId = copyChild ? String.valueOf(bean.getCommentReplyId()) : String.valueOf(bean.getCommentId());
        report.putString("CONTENT_ID", contentId);
        report.putInt("DATA_TYPE", 21);
        activityHelper.startActivityWithBundle(ReportPerActivity.class, report);
    }
}
