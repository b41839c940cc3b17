/*
 * Shows one work's detail header and its comment thread in a single RecyclerView, with load-more
 * paging and reply, like, copy and report actions. initViews reads the arguments and sets up the
 * refresh layout and adapters. observeViewModel then subscribes to DetailViewModel and starts the
 * detail load, and a loaded detail asks for the first page of comments. displayedComments is the
 * shared row list: the header placeholder at index 0, then each first-level comment followed by
 * some of its replies, with each bean's type field picking the holder. The LiveData callbacks
 * rebuild, append to or insert into that list, and reply holders rewrite it to expand or collapse
 * a thread. Holders read dynamicInfo at bind time, so a new detail shows on the next adapter
 * refresh.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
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
import com.jalvetor.mutter.common.dialog.ListDialog;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.databinding.ItemVideoTagsLayoutBinding;
import com.jalvetor.mutter.ui.dynamic.activity.MarkupContactsActivity;
import com.jalvetor.mutter.ui.dynamic.activity.TopicDetailsActivity;
import com.jalvetor.mutter.ui.dynamic.activity.WorksDetailActivity;
import com.jalvetor.mutter.ui.dynamic.bean.CommentInput;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNotifyCommentEvent;
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo;
import com.jalvetor.mutter.ui.dynamic.dialog.CommentDialog;
import com.jalvetor.mutter.ui.dynamic.event.PraiseDynamicEvent;
import com.jalvetor.mutter.ui.dynamic.model.DetailViewModel;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.ui.home.adapter.HomeSingAdapter;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.VibratorHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.span.AtUserInfo;
import com.jalvetor.mutter.view.span.ClickableSpanTouchListener;
import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Comment list for one work. The header row showing the work itself comes first, followed by
 * first-level comments, each followed by some of its replies. Everything is drawn from
 * displayedComments by CommentAdapter.
 */
public class WorksCommentFragment2 extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Created on the first showCommentInput call and reused after that; onResume and
     * onActivityResult touch it only when it exists.
     */
    private CommentDialog commentDialog;
    /**
     * Created in observeViewModel; the load-more listener and click handlers read it when they
     * fire, not when they are set up.
     */
    private DetailViewModel viewModel;

    private CommentAdapter commentAdapter;
    private HomeSingAdapter singAdapter;
    /**
     * Work id from the arguments, 0 if absent; observeViewModel writes it to viewModel.detailId
     * before asking for the detail.
     */
    private int dynamicId;
    /**
     * Starts as the serialized copy from the arguments, possibly null, and is replaced when the
     * detail loads. The header, the holders and the comment dialog listener all read this field at
     * the moment they need it.
     */
    private DynamicInfoBean dynamicInfo;
    private List<DynamicCommentBean> commentList;

    /**
     * Optional callback, told after each comment load finishes, even one that delivered null.
     */
    public RefreshListener refreshListener;
    /**
     * Request code for the @-user picker; onActivityResult reacts only to results carrying it.
     */
    private final int atRequestCode = 0x0455;
    /**
     * Becomes true on the first comments or more-comments delivery. Until then the header keeps
     * its empty-list hint hidden, even though no comment rows exist yet.
     */
    private boolean dataLoaded;

    /**
     * Row model for CommentAdapter. Index 0 holds the header placeholder added by
     * initCommentAdapter, and comment and reply beans follow it. Lookups here use indexOf and
     * remove, which find the first equal bean.
     */
    private List<DynamicCommentBean> displayedComments = new ArrayList<>();

    /**
     * Implemented by whoever sets refreshListener; onLoadFinished runs after each comment load
     * ends.
     */
    public interface RefreshListener{
        void onLoadFinished();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_works_detail;
    }

    /**
     * Passes the ids already chosen as AT_SELECTION and starts the picker for a result; the chosen
     * users come back in onActivityResult under atRequestCode.
     */
    private void openAtSelection(int[] selection) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("AT_SELECTION", selection);
        activityHelper.startActivityWithBundleForResult(MarkupContactsActivity.class, bundle, atRequestCode);
    }


    /**
     * No-argument constructor; the fragment's state comes from getArguments in initViews.
     */
    public WorksCommentFragment2() {
    }

    /**
     * Builds the comment list and seeds displayedComments with the type 122 placeholder, which
     * onCreateViewHolder turns into the header row. It has to run before any comments arrive,
     * since the replace path keeps index 0 and new first-level comments go in at index 1.
     */
    private void initCommentAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        commentAdapter = new CommentAdapter();
        mRecyclerView.setAdapter(commentAdapter);

        DynamicCommentBean bean = new DynamicCommentBean();
        bean.type = 122;
        displayedComments.add(bean);
        // The header row appears before any data arrives, drawn from whatever dynamicInfo the
        // arguments gave; bindHeader returns early while that is null.
        commentAdapter.notifyDataSetChanged();
    }

    private void initSingAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        singAdapter = new HomeSingAdapter(getContext(),  3, null);
        mRecyclerView.setAdapter(singAdapter);
    }


    /**
     * Keeps the detail and asks for the first page of comments (true). The header is not refreshed
     * here; it redraws with the new detail when the comment callbacks call notifyDataSetChanged.
     */
    private void onDynamicInfoLoaded(DynamicInfoBean dynamicInfoBean) {
        this.dynamicInfo = dynamicInfoBean;

        viewModel.loadComments(true);
    }

    /**
     * Ends the load-more footer and tells refreshListener, then copies the delivery into
     * commentList. A null delivery leaves commentList empty rather than null.
     */
    private void onCommentListLoaded(List<DynamicCommentBean> comments) {
        mRefreshLayout.finishLoadMore();
        if(refreshListener != null){
            refreshListener.onLoadFinished();
        }
        if(commentList == null){
            commentList = new ArrayList<>();
        }
        commentList.clear();
        if(comments != null){
            commentList.addAll(comments);
        }
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Runs for the same comments delivery as onCommentListLoaded. dataLoaded is set before the
     * null check, so even after a null delivery the header can show its empty hint when no comment
     * rows exist. A non-null list drops every row after the header and appends the new ones; for
     * example, [header, A, a0, B] becomes [header] and then [header, C, c0].
     */
    private void onCommentListReplaced(List<DynamicCommentBean> comments) {
        dataLoaded = true;
        mRefreshLayout.finishLoadMore();
        if(refreshListener != null){
            refreshListener.onLoadFinished();
        }
        if(comments == null){
            return;
        }
        if(displayedComments.size()>1){
            // Clearing the subList view removes positions 1 to the end in place, keeping the
            // header bean at 0.
            displayedComments.subList(1, displayedComments.size()).clear();
        }
        appendComments(comments);
    }

    /**
     * Paging result that adds rows at the end without touching existing ones. A null page only
     * ends the footer and marks data as loaded.
     */
    private void onMoreCommentsLoaded(List<DynamicCommentBean> moreComments) {
        dataLoaded = true;
        mRefreshLayout.finishLoadMore();
        if(refreshListener != null){
            refreshListener.onLoadFinished();
        }
        if(moreComments == null){
            return;
        }
        appendComments(moreComments);
    }

    /**
     * Opens the report screen for one comment. For comment type 20 the reply's user id and reply
     * id are sent; otherwise the comment's user id and comment id are sent. Both go as strings,
     * with DATA_TYPE fixed at 21, and a null bean does nothing.
     */
    private void reportComment(DynamicCommentBean commentBean) {
        if (commentBean != null){
            boolean isSecondLevelComment = false;
            if (commentBean.getCommentType() == 20) {
                isSecondLevelComment = true;
            }
            Bundle bundle = new Bundle();
            bundle.putString("DATA_ID", isSecondLevelComment ? String.valueOf(commentBean.getCommentReplyUserId()) : String.valueOf(commentBean.getCommentUserId()));
            bundle.putString("CONTENT_ID", isSecondLevelComment ? String.valueOf(commentBean.getCommentReplyId()) : String.valueOf(commentBean.getCommentId()));
            bundle.putInt("DATA_TYPE", 21);
            activityHelper.startActivityWithBundle(ReportPerActivity.class, bundle);
        }
    }

    private void observeViewModel() {
        // ViewModelProvider(this) scopes the model to this fragment.
        viewModel = new ViewModelProvider(this).get(DetailViewModel.class);

        viewModel.dynamicInfo.observe(this, this::onDynamicInfoLoaded);

        // There are two observers on the same comments LiveData, so each delivery reaches both
        // onCommentListLoaded and onCommentListReplaced.
        viewModel.comments.observe(this, comments -> {
            onCommentListLoaded(comments);
        });
        viewModel.comments.observe(this, comments -> {
            onCommentListReplaced(comments);
        });
        // Paging results arrive on a separate LiveData and only append.
        viewModel.moreComments.observe(this, moreComments -> {
            onMoreCommentsLoaded(moreComments);
        });
        viewModel.newReply.observe(this, new Observer<DynamicCommentBean>() {
            @Override
            public void onChanged(DynamicCommentBean commentBean) {
                if(commentBean != null){
                    // Type 120 gives the new comment a CommentHolder row. With an empty list,
                    // meaning no header yet, the bean is not shown.
                    commentBean.type = 120;
                    if(displayedComments.size()>0){
                        // Inserting at 1 keeps the header rule on displayedComments intact.
                        displayedComments.add(1, commentBean);
                        commentAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        viewModel.newSecondLevelComment.observe(this, new Observer<DynamicCommentBean>() {
            @Override
            public void onChanged(DynamicCommentBean commentBean) {
                if(commentBean != null){
                    // A new reply gets type 125 and is placed right after its parent's row, so it
                    // shows above the replies already listed for that parent. Nothing happens when
                    // the list has no comment rows or the bean has no parentCommentBean.
                    commentBean.type = 125;
                    if(displayedComments.size()>1){
                        DynamicCommentBean bean = commentBean.parentCommentBean;
                        if(bean != null){
                            // indexOf finds the parent by equals. For example, a parent at
                            // position 3 puts the reply at 4 and shifts the later rows down by
                            // one.
                            displayedComments.add(displayedComments.indexOf(bean)+1, commentBean);
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        // All observers are attached before the id is set and the load starts, so both the detail
        // delivery and the comment load it triggers are caught.
        viewModel.detailId.setValue(dynamicId);
        viewModel.loadDynamicDetail();
    }

    /**
     * getArguments must be non-null here, since both reads go through it without a check. The
     * adapter and its header placeholder are set up before observeViewModel starts loading,
     * because the callbacks call commentAdapter and index into displayedComments.
     */
    @Override
    protected void initViews() {
        Bundle argumentsBundle = getArguments();
        dynamicId = argumentsBundle.getInt("dynamicId", 0);
        dynamicInfo = (DynamicInfoBean) argumentsBundle.getSerializable("dynamicInfo");

        initRefreshLayout();
        initSingAdapter();
        initCommentAdapter();

        observeViewModel();
    }

    /**
     * Prepares a CommentInput and shows the shared dialog. With a bean it targets that comment:
     * replyUserId is the reply author for type 20 and the comment author otherwise. With null it
     * targets the work itself, and returns without showing anything when the detail or its content
     * is missing. mType is handed to showWithMode unchanged.
     */
    public void showCommentInput(DynamicCommentBean commentBean, int mType) {
        CommentInput commentInput = new CommentInput();
        if (commentBean != null) {  // 评论
            commentInput.commentObjId = commentBean.getContentId();
            commentInput.commentObjUserId = commentBean.getContentUserId();
            commentInput.commentId = commentBean.getCommentId();
            commentInput.commentUserId = commentBean.getCommentUserId();
            commentInput.replyUserName = commentBean.getNickName();
            if (commentBean.getCommentType() == 20) {    // 二级评论
                commentInput.replyUserId = commentBean.getCommentReplyUserId();
            } else {    // 一级评论
                commentInput.replyUserId = commentBean.getCommentUserId();
            }
        } else {    // 评论作品
            if (dynamicInfo == null || dynamicInfo.getContent() == null) {
                return;
            }
            DynamicInfoBean.DynamicContentBean content = dynamicInfo.getContent();
            commentInput.commentObjId = content.getId();
            commentInput.commentObjUserId = content.getUserId();
        }

        // The dialog and its listener are built once. The listener reads viewModel and dynamicInfo
        // at submit time, so later detail updates are used without rebuilding it.
        if (commentDialog == null) {
            commentDialog = new CommentDialog(getContext());
            commentDialog.setActionListener(new CommentDialog.OnCommentActionListener() {
                @Override
                public void onCommentSubmit(CommentInput input, DynamicCommentBean commentBean, String content,
                        String selectedImagePath) {
                    // Handle sending comment via ViewModel
                    viewModel.sendComment(input, commentBean, dynamicInfo, content, selectedImagePath, null);
                }

                @Override
                public void onAtUsersChanged(int[] userIds) {
                    openAtSelection(userIds);
                }
            });
        }
        // setReplyInfo runs on every call, so a reused dialog targets the comment or work of the
        // latest call.
        commentDialog.setReplyInfo(commentInput, commentBean);
        commentDialog.showWithMode(mType);
    }

    /**
     * Adapter over displayedComments. A row's view type is its bean's type: 122 inflates the
     * header, 125 a reply row, and any other value, such as 120, a comment row.
     */
    class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return displayedComments.get(position).type;
        }

        /**
         * The header ignores its bean and draws from the fragment's dynamicInfo, so null is
         * passed.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof CommentHolder) {
                CommentHolder viewHolder = (CommentHolder) holder;
                viewHolder.bind(displayedComments.get(position));
            }else if(holder instanceof CommentHeaderHolder){
                CommentHeaderHolder viewHolder = (CommentHeaderHolder) holder;
                viewHolder.bindHeader(null);
            }else if(holder instanceof CommentSubHolder){
                CommentSubHolder viewHolder = (CommentSubHolder) holder;
                viewHolder.bind(displayedComments.get(position));
            }
        }

        /**
         * Delegates to super, which for the payload form calls the two-argument bind above;
         * payloads are not used for partial updates.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if(viewType == 122) {
                return new CommentHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_comment_video_header, parent, false));
            }else if(viewType == 125){
                return new CommentSubHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_comment_sub, parent, false));
            }
            return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_comment, parent, false));
        }

        @Override
        public int getItemCount() {
            return displayedComments.size();
        }
    }

    /**
     * Header row for the work: text with topic and @ links, a location tag, like and comment
     * counters, rank badges, a score icon and the sing-this-song entry. All of its state comes
     * from the fragment's fields at bind time.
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
        TextView mTvContent;  //动态文字内容

        @BindView(R.id.flex_video_tags)
        FlexboxLayout mFlexVideoTags;   //标签

        @BindView(R.id.tv_song_rank_num)
        TextView tvSongRank;
        @BindView(R.id.tv_song_rank_week)
        TextView tvSongRankWeek;

        @BindView(R.id.laPraise)
        LottieAnimationView laPraise;
        @BindView(R.id.iv_score)
        ImageView ivScore;
        public CommentHeaderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The argument is not read. The empty hint shows only when no comment rows follow the
         * header and a load has finished: size 1 with dataLoaded true shows it, while size 1
         * before any load hides it. With no detail or no content, the remaining views keep their
         * current state.
         */
        public void bindHeader(DynamicInfoBean commentHeader) {
            if(displayedComments.size()<=1 && dataLoaded){
                tvEmptyame.setVisibility(View.VISIBLE);
            }else{
                tvEmptyame.setVisibility(View.GONE);
            }
            if (dynamicInfo == null) {
                return;
            }
            DynamicInfoBean.DynamicContentBean content = dynamicInfo.getContent();
            if (content == null) {
                return;
            }
            // The song entry and barrage view appear together only when the detail has song info.
            // The click opens recording preparation for that song, reading songInfo again at click
            // time.
            if(dynamicInfo.getSongInfo() == null){
                llSingingSong.setVisibility(View.GONE);
                vwBarrage.setVisibility(View.GONE);
            }else{
                llSingingSong.setVisibility(View.VISIBLE);
                vwBarrage.setVisibility(View.VISIBLE);
                ViewClickUtils.throttleClick(llSingingSong, new Consumer<View>() {
                    @Override
                    public void accept(View v) throws Exception {
                        RoomNavigator.openRecordPrepareMusic(getContext(), dynamicInfo.getSongInfo().getSongId(),
                                dynamicInfo.getSongInfo().getSongName(), dynamicInfo.getSongInfo().getSingerName(), dynamicInfo.getContent().getId(), "唱这首");
                    }
                });
            }

            //点赞
            if(dynamicInfo.isLiked()){
                iv_praise.setImageResource(R.mipmap.icon_dynamic_praise_ed1);
                if(!laPraise.isAnimating()){
                    laPraise.setProgress(1);
                }
                laPraise.setVisibility(View.VISIBLE);
                iv_praise.setVisibility(View.INVISIBLE);
            }else{
                iv_praise.setImageResource(R.mipmap.icon_dynamic_praise_new1);
                iv_praise.setVisibility(View.VISIBLE);
                laPraise.setProgress(0);
                laPraise.setVisibility(View.INVISIBLE);
            }
            // Any of the three comment views opens the input for the work itself (null bean).
            ViewClickUtils.throttleThreeClicks(iv_comment,tv_comment,tv_comment2, new Consumer<View>() {
                @Override
                public void accept(View v) throws Exception {
                    showCommentInput(null, 0);
                }
            });

            // Like toggle on either the icon or the animation view, with 500 as the throttle
            // interval. The views and the local counts flip first. status is 1 for a like and 2
            // for an unlike, and goes out with the events below.
            ViewClickUtils.throttleClicksWithInterval(iv_praise, laPraise,  new Consumer<View>() {
                @Override
                public void accept(View v) throws Exception {
                    if (dynamicInfo == null) {
                        return;
                    }
                    if(!NetworkUtils.isNetworkAvailable()){
                        ToastUtils.showShortRes(R.string.no_network);
                        return;
                    }
                    int status = 1;
                    DynamicInfoBean.DynamicContentBean content = dynamicInfo.getContent();
                    if (content != null) {
                        int likeCount = 0;
                        if(dynamicInfo.isLiked()){
                            iv_praise.setImageResource(R.mipmap.icon_dynamic_praise_new1);
                            iv_praise.setVisibility(View.VISIBLE);
                            laPraise.setProgress(0);
                            laPraise.setVisibility(View.INVISIBLE);
                            dynamicInfo.setLiked(false);
                            // An unlike lowers the count but never below 0, so a stored 0 stays 0.
                            likeCount = content.getLikeCount()-1;
                            likeCount = likeCount<0?0:likeCount;
                            ContentReporter.instance.trackContentLike(false, dynamicInfo, "作品详情");
                            status = 2;
                        }else{
                            iv_praise.setImageResource(R.mipmap.icon_dynamic_praise_ed1);
                            laPraise.setVisibility(View.VISIBLE);
                            iv_praise.setVisibility(View.INVISIBLE);
                            laPraise.playAnimation();
                            dynamicInfo.setLiked(true);
                            likeCount = content.getLikeCount()+1;
                            ContentReporter.instance.trackContentLike(true, dynamicInfo, "作品详情");
                            VibratorHelper.getInstance().vibrate(100L);
                        }
                        // Counter text shows 999+ above 999, the number from 1 to 999, and the
                        // text label otherwise. tv_praise carries the number and tv_praise2 the
                        // label, and exactly one of them is visible: a count of 0 shows
                        // tv_praise2, while 1000 shows tv_praise with 999+.
                        content.setLikeCount(likeCount);
                        String count;
                        if(likeCount>999){
                            count = "999+";
                        }else if(likeCount>0){
                            count = String.valueOf(likeCount);
                        }else{
                            count = "赞";
                        }
                        tv_praise.setText(count);
                        tv_praise2.setText(count);
                        tv_praise.setVisibility(likeCount == 0 ? View.INVISIBLE : View.VISIBLE);
                        tv_praise2.setVisibility(likeCount == 0 ? View.VISIBLE : View.INVISIBLE);
                    }
                    // These follow-ups run only when viewModel exists. A PraiseDynamicEvent with
                    // the content id and status is posted on the default EventBus. When the host
                    // is WorksDetailActivity, its feedPresenter.deleteWork gets the target id
                    // twice, the author uid, target type 10 and status, and then syncLikeState
                    // gets the updated detail.
                    if (viewModel != null) {
                        int targetId = content != null ? content.getId() : 0;
                        int authorUserId = dynamicInfo.getUserInfo() != null ? dynamicInfo.getUserInfo().uid : 0;
                        int targetType = 10;
                        PraiseDynamicEvent praiseDynamicEvent = new PraiseDynamicEvent();
                        praiseDynamicEvent.contentId = dynamicInfo.getContent().getId();
                        praiseDynamicEvent.activeType = status;
                        EventBus.getDefault().post(praiseDynamicEvent);
                        if(getActivity() != null && getActivity() instanceof WorksDetailActivity){
                            if(((WorksDetailActivity) getActivity()).feedPresenter != null) {
                                ((WorksDetailActivity) getActivity()).feedPresenter.deleteWork(targetId, targetId, authorUserId, targetType, status);
                            }
                            ((WorksDetailActivity) getActivity()).syncLikeState(dynamicInfo);
                        }
                    }
                }
            }, 500);


            // The text block is hidden only when there is neither text nor any topic. Otherwise it
            // is cleared first, since the rest only appends and a rebind would otherwise repeat
            // the content.
            if(TextUtils.isEmpty(content.getContent())
            && (content.getUserTopicInfo() == null || content.getUserTopicInfo().getTopics() == null|| content.getUserTopicInfo().getTopics().size() == 0)){
                mTvContent.setText("");
                mTvContent.setVisibility(View.GONE);
            } else {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText("");
                if(content.getUserTopicInfo() != null && content.getUserTopicInfo().getTopics() != null
                        && content.getUserTopicInfo().getTopics().size()>0){
                    // Each topic becomes a clickable "#name " prefix that opens its topic page,
                    // appended before the body text in list order.
                    for(int i=0; i<content.getUserTopicInfo().getTopics().size(); i++){
                        TopicInfo topic = content.getUserTopicInfo().getTopics().get(i);
                        String topicText = "#"+topic.getTopicName()+" ";
                        SpannableString spannedString = new SpannableString(topicText);
                        spannedString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                TopicDetailsActivity.start(activity, topic.getTopicId());
                            }
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Color.parseColor("#7F5CFF"));
                            }}, 0, topicText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        mTvContent.append(spannedString);
                    }
                }
                SpannableString spannableString = new SpannableString(content.getContent());
                List<AtUserInfo> contentAtInfoList = dynamicInfo.getContentAtInfoEntityList();
                if (contentAtInfoList != null && contentAtInfoList.size() > 0) {
                    for (AtUserInfo atInfo : contentAtInfoList) {
                        // An @ range is linked only if it fits inside the text and has a positive
                        // user id. For example, with a 5-character text, 0..5 is linked and 2..7
                        // is skipped.
                        if(atInfo.getEndIndex()>=atInfo.getStartIndex()
                                && atInfo.getUserId()>0
                                && atInfo.getEndIndex() <= spannableString.length() && atInfo.getStartIndex() >= 0){
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("DATA_PAGE_TYPE", 0x2D10);
                                    bundle.putString("DATA_USER_ID", String.valueOf(atInfo.getUserId()));
                                    activityHelper.startActivityWithBundle(PersonalCenterActivity.class, bundle);
                                }
                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setColor(Color.parseColor("#7F5CFF"));
                                }}, atInfo.getStartIndex(), atInfo.getEndIndex(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                // LinkMovementMethod makes the ClickableSpans respond to taps, and
                // ClickableSpanTouchListener is set as the view's touch listener as well.
                mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
                mTvContent.append(spannableString);
                mTvContent.setOnTouchListener(new ClickableSpanTouchListener());
            }

            // The location shows as a single chip: the box is emptied before the one tag view is
            // added, so rebinding never stacks chips.
            if(TextUtils.isEmpty(content.getBelongAddress())){
                mFlexVideoTags.setVisibility(View.GONE);
            }else{
                mFlexVideoTags.removeAllViews();
                ItemVideoTagsLayoutBinding binding = ItemVideoTagsLayoutBinding.inflate(LayoutInflater.from(mFlexVideoTags.getContext()), mFlexVideoTags, false); // 创建视图
                binding.text.setText(content.getBelongAddress());
                mFlexVideoTags.addView(binding.getRoot());
            }

            // Uses the same formatting rule as the like toggle, applied to the stored counts. For
            // example, 0 comments shows the comment label in tv_comment2, and 1500 shows 999+ in
            // tv_comment.
            int likeCount = content.getLikeCount();
            String count;
            if(likeCount>999){
                count = "999+";
            }else if(likeCount>0){
                count = String.valueOf(likeCount);
            }else{
                count = "赞";
            }
            tv_praise.setText(count);
            tv_praise2.setText(count);
            tv_praise.setVisibility(likeCount == 0 ? View.INVISIBLE : View.VISIBLE);
            tv_praise2.setVisibility(likeCount == 0 ? View.VISIBLE : View.INVISIBLE);
            int commentCount = content.getCommentCount();
            String count1;
            if(commentCount>999){
                count1 = "999+";
            }else if(commentCount>0){
                count1 = String.valueOf(commentCount);
            }else{
                count1 = "评论";
            }
            tv_comment.setText(count1);
            tv_comment2.setText(count1);
            tv_comment.setVisibility(commentCount == 0 ? View.INVISIBLE : View.VISIBLE);
            tv_comment2.setVisibility(commentCount == 0 ? View.VISIBLE : View.INVISIBLE);

            // Both rank views are reset, then at most one is shown, in priority order: weekly
            // score rank, daily score rank, then overall song rank. A rank of 0 or less counts as
            // none.
            tvSongRank.setVisibility(View.GONE);
            tvSongRankWeek.setVisibility(View.GONE);
            if(dynamicInfo.getWeekRankScore()>0){
                tvSongRankWeek.setVisibility(View.VISIBLE);
                tvSongRankWeek.setText("评分周榜第"+dynamicInfo.getWeekRankScore()+"名");
                ViewClickUtils.throttleClick(tvSongRankWeek, new Consumer<View>() {
                    @Override
                    public void accept(View v) throws Exception {
                        // Adds category=2 with ? or & depending on whether the URL already has a
                        // query. For example, .../rank becomes .../rank?category=2 and
                        // .../rank?a=1 becomes .../rank?a=1&category=2. A null URL is passed on
                        // unchanged.
                        String url = UrlUtils.getHostUrl("songScoreRank");
                        if(url != null){
                            if(url.contains("?")){
                                url += "&category=2";
                            }else{
                                url += "?category=2";
                            }
                        }
                        RoomNavigator.openTransparentWebPage(activity, url);
                    }
                });
            }else if(dynamicInfo.getDayRankScore()>0){
                tvSongRankWeek.setVisibility(View.VISIBLE);
                tvSongRankWeek.setText("评分日榜第"+dynamicInfo.getDayRankScore()+"名");

                ViewClickUtils.throttleClick(tvSongRankWeek, new Consumer<View>() {
                    @Override
                    public void accept(View v) throws Exception {
                        String url = UrlUtils.getHostUrl("songScoreRank");
                        RoomNavigator.openTransparentWebPage(activity, url);
                    }
                });
            }else if(dynamicInfo.getSortNum()>0){
                tvSongRank.setVisibility(View.VISIBLE);
                tvSongRank.setText("歌曲总榜第"+dynamicInfo.getSortNum()+"名");
                ViewClickUtils.throttleClick(tvSongRank, new Consumer<View>() {
                    @Override
                    public void accept(View v) throws Exception {
                        RoomNavigator.openSongAggregation(getActivity(),dynamicInfo.getSongGroupId(),
                                dynamicInfo.getSongInfo().getSongId(),
                                dynamicInfo.getSongInfo().getSongName(),
                                dynamicInfo.getSongInfo().getSingerName(), 3, dynamicInfo.getSongInfo().getCopyright() == 1);
                    }
                });
            }

            // The score icon is shown only when the detail has an icon path, which is resolved to
            // a full URL before loading.
            if(!TextUtils.isEmpty(dynamicInfo.getSongScoreIcon())){
                ivScore.setVisibility(View.VISIBLE);
                ImageUtils.loadImageWithPlaceholder(getActivity(), ivScore, UrlUtils.resolveImageUrl(dynamicInfo.getSongScoreIcon()),0);
            }else{
                ivScore.setVisibility(View.GONE);
            }
        }

    }



    /**
     * Row for a first-level comment, created for type 120 or any type the adapter does not map to
     * the header or reply row.
     */
    public class CommentHolder extends RecyclerView.ViewHolder{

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
        ImageView ivHeadgear;   //头套
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tvAuthor)
        TextView tvAuthor;

        CommentHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows the headgear icon for a goods id. Ids of 0 or below hide it, and so does an id the
         * goods manager cannot find. bind calls it with 0, which takes the hide branch.
         */
        public void showHeadgear(int headgearId) {
            if (headgearId <= 0) {
                ivHeadgear.setVisibility(View.GONE);
            } else {
                GoodsItemBean goodsItemBean = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(headgearId));
                if (goodsItemBean != null) { // 万一找不到就不显示吧
                    ivHeadgear.setVisibility(View.VISIBLE);
                    ImageUtils.loadImageWithPlaceholder(getContext(), ivHeadgear,
                            UrlUtils.resolveImageUrl(goodsItemBean.icon), 0);
                } else {
                    ivHeadgear.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The author badge is hidden first, as holders are recycled across rows. It is shown only
         * when the commenter's uid equals the work author's uid, where for comment type 20 the
         * commenter is the reply user.
         */
        public void bind(DynamicCommentBean commentBean) {
            tvAuthor.setVisibility(View.GONE);
            int commentUserId = 0;
            if(20 == commentBean.getCommentType()){
                commentUserId = commentBean.getCommentReplyUserId();
            }else{
                commentUserId = commentBean.getCommentUserId();
            }

            if(dynamicInfo != null && dynamicInfo.getUserInfo()!=null
                    && dynamicInfo.getUserInfo().uid == commentUserId){
                tvAuthor.setVisibility(View.VISIBLE);
            }

            ImageUtils.loadImageWithPlaceholder(getContext(), ivAvatar, UrlUtils.resolveImageUrl(commentBean.getCommentUserHeadPic()), R.mipmap.ic_pic_default_oval);
            tvName.setText(commentBean.getNickName());
            tvTime.setText(DateUtils2.getRelativeTime(commentBean.getCommentCreateTime()));
            showHeadgear(0);
            // Comment text with @ links: a range must lie inside the text and its user id must be
            // positive. LinkMovementMethod is set only when the bean has a non-empty @ list.
            if (!TextUtils.isEmpty(commentBean.getCommentContent())) {
                tvContent.setVisibility(View.VISIBLE);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(commentBean.getCommentContent());
                List<AtUserInfo> commentAtInfoEntityList = commentBean.getCommentAtInfoEntityList();
                if (commentAtInfoEntityList != null && commentAtInfoEntityList.size() > 0) {
                   for (AtUserInfo atInfo : commentAtInfoEntityList) {
                        if (atInfo.getEndIndex() >= atInfo.getStartIndex() && atInfo.getEndIndex() <= spannableStringBuilder.length() && atInfo.getStartIndex() >= 0) {
                            if(atInfo.getUserId()>0) {
                                spannableStringBuilder.setSpan(new ClickableSpan() {
                                            @Override
                                            public void onClick(@NonNull View widget) {
                                                openPersonalCenter(atInfo.getUserId());
                                            }

                                            @Override
                                            public void updateDrawState(@NonNull TextPaint ds) {
                                                ds.setColor(Color.parseColor("#6F66FF"));
                                            }
                                        }, atInfo.getStartIndex(),
                                        atInfo.getEndIndex(),
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }

                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                }
                tvContent.setText(spannableStringBuilder);
            } else {
                tvContent.setVisibility(View.GONE);
            }
            // The image is shown for resource type 20 or 30 with a non-empty URL; tapping it opens
            // the full-screen preview.
            if ((commentBean.getResourceType() == 20 || commentBean.getResourceType() == 30) && !TextUtils.isEmpty(commentBean.getResourceUrl())) {
                ivImg.setVisibility(View.VISIBLE);
                ImageUtils.loadDefaultImage(getActivity(), ivImg, UrlUtils.resolveImageUrl(commentBean.getResourceUrl()));
                ViewClickUtils.throttleClick(ivImg, view -> {
                    onImageClick(commentBean, view);
                });
            }else{
                ivImg.setVisibility(View.GONE);
            }
            // Count text shows 999+ above 999 and the number otherwise, and 0 is then replaced by
            // the label. For example, 1200 gives 999+, 7 gives 7 and 0 gives the label.
            int likeCount = commentBean.getLikeCount();
            if (likeCount > 999) {
                tvPraiseCount.setText("999+");
            } else {
                tvPraiseCount.setText(String.valueOf(likeCount));
            }
            if (likeCount == 0) {
                tvPraiseCount.setText("赞");
            }
            // Like status 10 means liked, since the toggle below both tests and sets it; any other
            // value shows the unliked icon.
            if (10 == commentBean.getCurrentUserLikeStatus()) {
                ivPraise.setVisibility(View.VISIBLE);
                ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise_ed);
            } else {
                ivPraise.setVisibility(View.VISIBLE);
                ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise);
            }

            // Like toggle with 500 as its interval. The bean and the row update first. Then, only
            // if viewModel exists, praiseDynamic is sent and a DynamicNotifyCommentEvent with the
            // same status is posted. For comment type 20 the target is the reply id and reply user
            // with type 30; otherwise it is the comment id and comment user with type 20.
            ViewClickUtils.throttleClickWithInterval(ivPraise, new Consumer<View>() {
                @Override
                public void accept(View v) throws Exception {
                    if(!NetworkUtils.isNetworkAvailable()){
                        ToastUtils.showShortRes(R.string.no_network);
                        return;
                    }
                    int status = 1;
                    int likeCount;

                    if (10 == commentBean.getCurrentUserLikeStatus()) {
                        // 已赞，点了取消
                        ivPraise.setVisibility(View.VISIBLE);
                        ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise);
                        status = 2;
                        commentBean.setCurrentUserLikeStatus(0);
                        likeCount = commentBean.getLikeCount() - 1;
                        // The clamp keeps the count at 0 when unliking a comment whose stored
                        // count is already 0.
                        likeCount = likeCount<0?0:likeCount;
                        ContentReporter.instance.trackCommentLike(false, commentBean, "作品详情", dynamicInfo);
                    } else {
                        // 没赞，点赞
                        ivPraise.setVisibility(View.VISIBLE);
                        ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise_ed);
                        commentBean.setCurrentUserLikeStatus(10);
                        likeCount = commentBean.getLikeCount() + 1;
                        ContentReporter.instance.trackCommentLike(true, commentBean, "作品详情", dynamicInfo);
                        status = 1;
                    }
                    commentBean.setLikeCount(likeCount);
                    if (likeCount > 999) {
                        tvPraiseCount.setText("999+");
                    } else {
                        tvPraiseCount.setText(String.valueOf(likeCount));
                    }
                    if (likeCount == 0) {
                        tvPraiseCount.setText("赞");
                    }
                    if (viewModel != null) {
                        int commentId;
                        int commentUserId;
                        int targetType;
                        if (20 == commentBean.getCommentType()) {
                            // 二级评论
                            commentId = commentBean.getCommentReplyId();
                            commentUserId = commentBean.getCommentReplyUserId();
                            targetType = 30;
                        } else {
                            // 一级评论
                            commentId = commentBean.getCommentId();
                            commentUserId = commentBean.getCommentUserId();
                            targetType = 20;
                        }

                        viewModel.praiseDynamic(commentBean.getContentId(), commentId,
                                commentUserId, targetType, status);

                        DynamicNotifyCommentEvent notifyCommentEvent = new DynamicNotifyCommentEvent(commentBean,status);
                        EventBus.getDefault().post(notifyCommentEvent);
                    }
                }
            }, 500);

            // A tap replies to this comment; a long press opens the reply/copy/report menu.
            ViewClickUtils.throttleClick(itemView, view -> {
                onItemClick(commentBean, view);
            });
            itemView.setOnLongClickListener((view) -> {
                return onItemLongClick(commentBean, view);
            });

            ViewClickUtils.throttleClick(ivAvatar, view -> {
                onAvatarClick(commentBean, view);
            });
            ViewClickUtils.throttleClick(tvName, view -> {
                onNameClick(commentBean, view);
            });
        }

        /**
         * The preview gets a one-item URL list starting at index 0, with ivImg as the source view.
         */
        private void onImageClick(DynamicCommentBean commentBean, View view) throws Exception {
            ArrayList<String> list = new ArrayList<>();
            list.add(commentBean.getResourceUrl());
            BigImagePreviewActivity.startWithUrlListAndSave(getActivity(), ivImg, list, 0, false);
        }

        private void onItemClick(DynamicCommentBean commentBean, View view) throws Exception {
            showCommentInput(commentBean, 0);
        }

        /**
         * Returns true, so the long-press is reported as consumed.
         */
        private boolean onItemLongClick(DynamicCommentBean commentBean, View view) {
            showCommentMenu(commentBean);
            return true;
        }


        /**
         * The profile opened belongs to the reply user for comment type 20 and to the comment user
         * otherwise; onNameClick uses the same rule.
         */
        private void onAvatarClick(DynamicCommentBean commentBean, View view) throws Exception {
            int commentUserId = 0;
            if(20 == commentBean.getCommentType()){
                commentUserId = commentBean.getCommentReplyUserId();
            }else{
                commentUserId = commentBean.getCommentUserId();
            }
            openPersonalCenter(commentUserId);
        }

        private void onNameClick(DynamicCommentBean commentBean, View view) throws Exception {
            int commentUserId = 0;
            if(20 == commentBean.getCommentType()){
                commentUserId = commentBean.getCommentReplyUserId();
            }else{
                commentUserId = commentBean.getCommentUserId();
            }
            openPersonalCenter(commentUserId);
        }
    }


    /**
     * Opens a user's profile. 11536 is the same value as the 0x2D10 that the header's @ links
     * pass, so both open the same page type. The uid is sent as a string.
     */
    private void openPersonalCenter(int uid) {
        Bundle bundle = new Bundle();
        int type = 11536;

        bundle.putInt("DATA_PAGE_TYPE", type);
        bundle.putString("DATA_USER_ID", String.valueOf(uid));

        activityHelper.startActivityWithBundle(PersonalCenterActivity.class, bundle);
    }


    /**
     * Row for a reply (type 125). It shares the comment row's bind rules and adds the reply-to
     * name and the expand/collapse bar, which changes how many of a thread's replies are in
     * displayedComments.
     */
    public class CommentSubHolder extends RecyclerView.ViewHolder{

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
        ImageView ivHeadgear;   //头套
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
        CommentSubHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * Same rule as CommentHolder.showHeadgear: an id of 0 or below, or an unknown goods id,
         * hides the icon.
         */
        public void showHeadgear(int headgearId) {
            if (headgearId <= 0) {
                ivHeadgear.setVisibility(View.GONE);
            } else {
                GoodsItemBean goodsItemBean = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(headgearId));
                if (goodsItemBean != null) { // 万一找不到就不显示吧
                    ivHeadgear.setVisibility(View.VISIBLE);
                    ImageUtils.loadImageWithPlaceholder(getContext(), ivHeadgear,
                            UrlUtils.resolveImageUrl(goodsItemBean.icon), 0);
                } else {
                    ivHeadgear.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The fields shared with CommentHolder.bind follow the same rules, starting with the
         * author badge reset because holders are recycled.
         */
        public void bind(DynamicCommentBean commentBean) {
            tvAuthor.setVisibility(View.GONE);
            int commentUserId = 0;
            if(20 == commentBean.getCommentType()){
                commentUserId = commentBean.getCommentReplyUserId();
            }else{
                commentUserId = commentBean.getCommentUserId();
            }

            if(dynamicInfo != null && dynamicInfo.getUserInfo()!=null
                    && dynamicInfo.getUserInfo().uid == commentUserId){
                tvAuthor.setVisibility(View.VISIBLE);
            }
            ImageUtils.loadImageWithPlaceholder(getContext(), ivAvatar, UrlUtils.resolveImageUrl(commentBean.getCommentUserHeadPic()), R.mipmap.ic_pic_default_oval);
            tvName.setText(commentBean.getNickName());
            tvTime.setText(DateUtils2.getRelativeTime(commentBean.getCommentCreateTime()));
            showHeadgear(0);
            if (!TextUtils.isEmpty(commentBean.getCommentContent())) {
                tvContent.setVisibility(View.VISIBLE);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(commentBean.getCommentContent());
                List<AtUserInfo> commentAtInfoEntityList = commentBean.getCommentAtInfoEntityList();
                if (commentAtInfoEntityList != null && commentAtInfoEntityList.size() > 0) {
                    for (AtUserInfo atInfo : commentAtInfoEntityList) {
                        if (atInfo.getEndIndex() >= atInfo.getStartIndex() && atInfo.getEndIndex() <= spannableStringBuilder.length() && atInfo.getStartIndex() >= 0) {
                            if(atInfo.getUserId()>0) {
                                spannableStringBuilder.setSpan(new ClickableSpan() {
                                            @Override
                                            public void onClick(@NonNull View widget) {
                                                openPersonalCenter(atInfo.getUserId());
                                            }

                                            @Override
                                            public void updateDrawState(@NonNull TextPaint ds) {
                                                ds.setColor(Color.parseColor("#6F66FF"));
                                            }
                                        }, atInfo.getStartIndex(),
                                        atInfo.getEndIndex(),
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }

                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                }
                tvContent.setText(spannableStringBuilder);
            } else {
                tvContent.setVisibility(View.GONE);
            }

            // The "· reply" name label shows only for a bean whose isSecondLevel is false and
            // whose reply-to nickname is non-empty; otherwise it is hidden.
            if(!commentBean.isSecondLevel()){
                if(TextUtils.isEmpty(commentBean.getReplayNickName())) {
                    tvReplayName.setVisibility(View.GONE);
                }else{
                    tvReplayName.setVisibility(View.VISIBLE);
                    tvReplayName.setText("· 回复"+commentBean.getReplayNickName());
                }
            }else{
                tvReplayName.setVisibility(View.GONE);
            }

            if((commentBean.getResourceType() == 20 || commentBean.getResourceType() == 30) && !TextUtils.isEmpty(commentBean.getResourceUrl())){
                ivImg.setVisibility(View.VISIBLE);
                ImageUtils.loadDefaultImage(getActivity(), ivImg, UrlUtils.resolveImageUrl(commentBean.getResourceUrl()));
                ViewClickUtils.throttleClick(ivImg, view -> {
                    onImageClick(commentBean, view);
                });
            }else{
                ivImg.setVisibility(View.GONE);
            }
            int likeCount = commentBean.getLikeCount();
            if (likeCount > 999) {
                tvPraiseCount.setText("999+");
            } else {
                tvPraiseCount.setText(String.valueOf(likeCount));
            }
            if (likeCount == 0) {
                tvPraiseCount.setText("赞");
            }
            if (10 == commentBean.getCurrentUserLikeStatus()) {
                ivPraise.setVisibility(View.VISIBLE);
                ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise_ed);
            } else {
                ivPraise.setVisibility(View.VISIBLE);
                ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise);
            }

            // Same like toggle as in CommentHolder: the row flips first, the count clamps at 0,
            // and praiseDynamic and the notify event go out only when viewModel exists.
            ViewClickUtils.throttleClickWithInterval(ivPraise, new Consumer<View>() {
                @Override
                public void accept(View v) throws Exception {
                    if(!NetworkUtils.isNetworkAvailable()){
                        ToastUtils.showShortRes(R.string.no_network);
                        return;
                    }
                    int status = 1;
                    int likeCount;
                    if (10 == commentBean.getCurrentUserLikeStatus()) {
                        // 已赞，点了取消
                        ivPraise.setVisibility(View.VISIBLE);
                        ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise);
                        status = 2;
                        commentBean.setCurrentUserLikeStatus(0);
                        likeCount = commentBean.getLikeCount() - 1;
                        likeCount = likeCount<0?0:likeCount;
                        ContentReporter.instance.trackCommentLike(false, commentBean, "作品详情", dynamicInfo);
                    } else {
                        // 没赞，点赞
                        ivPraise.setVisibility(View.VISIBLE);
                        ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise_ed);
                        commentBean.setCurrentUserLikeStatus(10);
                        likeCount = commentBean.getLikeCount() + 1;
                        ContentReporter.instance.trackCommentLike(true, commentBean, "作品详情", dynamicInfo);
                        status = 1;
                    }
                    commentBean.setLikeCount(likeCount);
                    if (likeCount > 999) {
                        tvPraiseCount.setText("999+");
                    } else {
                        tvPraiseCount.setText(String.valueOf(likeCount));
                    }
                    if (likeCount == 0) {
                        tvPraiseCount.setText("赞");
                    }
                    if (viewModel != null) {
                        int commentId;
                        int commentUserId;
                        int targetType;
                        if (20 == commentBean.getCommentType()) {
                            // 二级评论
                            commentId = commentBean.getCommentReplyId();
                            commentUserId = commentBean.getCommentReplyUserId();
                            targetType = 30;
                        } else {
                            // 一级评论
                            commentId = commentBean.getCommentId();
                            commentUserId = commentBean.getCommentUserId();
                            targetType = 20;
                        }

                        viewModel.praiseDynamic(commentBean.getContentId(), commentId,
                                commentUserId, targetType, status);

                        DynamicNotifyCommentEvent notifyCommentEvent = new DynamicNotifyCommentEvent(commentBean,status);
                        EventBus.getDefault().post(notifyCommentEvent);
                    }
                }
            }, 500);

            // The expand/collapse bar is hidden by default. It shows only on the last displayed
            // reply of a thread that has more than two replies, and only when that reply is not
            // the thread's first (replyIndex of 1 or more).
            lyMore.setVisibility(View.GONE);
            DynamicCommentBean parentCommentBean = commentBean.parentCommentBean;
            if(parentCommentBean != null && parentCommentBean.getSecondLevelCommentList() != null){
                int replyIndex = parentCommentBean.getSecondLevelCommentList().indexOf(commentBean);
                if(replyIndex>=1){
                    if(parentCommentBean.getSecondLevelCommentList().size()>2){
                        int rowIndex = displayedComments.indexOf(commentBean);
                        boolean visiable = false;
                        // The last displayed reply is the one at the end of the list, or the one
                        // followed by a row with another parent.
                        if(rowIndex == displayedComments.size()-1){
                            visiable = true;
                        }else if(rowIndex+1 < displayedComments.size()){
                            if(displayedComments.get(rowIndex+1).parentCommentBean != parentCommentBean){
                                visiable = true;
                            }
                        }

                        if(visiable){
                            // If this reply is the thread's last, every reply is already showing
                            // and the bar offers collapse; otherwise it offers expand with the
                            // total reply count.
                            if(replyIndex == parentCommentBean.getSecondLevelCommentList().size()-1){
                                lyMore.setVisibility(View.VISIBLE);
                                tvMoreOpen.setVisibility(View.GONE);
                                tvMoreClose.setVisibility(View.VISIBLE);
                                ViewClickUtils.throttleClick(tvMoreClose, new Consumer<View>() {
                                    @Override
                                    public void accept(View v) throws Exception {
                                        // Collapse removes all of the thread's replies from the
                                        // list, then puts the first two back right after the
                                        // parent; for example, a 5-reply thread returns to r0 and
                                        // r1.
                                        for(int i=0; i<parentCommentBean.getSecondLevelCommentList().size(); i++){
                                            displayedComments.remove(parentCommentBean.getSecondLevelCommentList().get(i));
                                        }

                                        int index = 0;
                                        for(int i=0; i<parentCommentBean.getSecondLevelCommentList().size(); i++){
                                            if(index+1>2){
                                                break;
                                            }
                                            displayedComments.add(displayedComments.indexOf(parentCommentBean)+index+1, parentCommentBean.getSecondLevelCommentList().get(i));
                                            index++;
                                        }
                                        commentAdapter.notifyDataSetChanged();
                                    }
                                });
                            }else {
                                lyMore.setVisibility(View.VISIBLE);
                                tvMoreOpen.setVisibility(View.VISIBLE);
                                tvMoreClose.setVisibility(View.GONE);
                                tvMoreOpen.setText("共" + parentCommentBean.getSecondLevelCommentList().size() + "条回复");

                                ViewClickUtils.throttleClick(tvMoreOpen, new Consumer<View>() {
                                    @Override
                                    public void accept(View v) throws Exception {
                                        // Expand recomputes this reply's place in the thread and
                                        // removes all of the thread's replies. It then re-adds
                                        // them in order after the parent until replyIndex + 11
                                        // have been placed. For example, from r1 (replyIndex 1) up
                                        // to 12 replies show, so a 5-reply thread shows all five
                                        // and r4 then carries the collapse bar.
                                        int replyIndex = parentCommentBean.getSecondLevelCommentList().indexOf(commentBean);

                                        for (int i = 0; i < parentCommentBean.getSecondLevelCommentList().size(); i++) {
                                            displayedComments.remove(parentCommentBean.getSecondLevelCommentList().get(i));
                                        }

                                        int index = 0;
                                        for (int i = 0; i < parentCommentBean.getSecondLevelCommentList().size(); i++) {
                                            if (index + 1 > replyIndex + 1+10) {
                                                break;
                                            }
                                            // Inserting at the parent's position plus index plus 1
                                            // keeps the replies in thread order directly under the
                                            // parent row.
                                            displayedComments.add(displayedComments.indexOf(parentCommentBean) + index + 1, parentCommentBean.getSecondLevelCommentList().get(i));
                                            index++;
                                        }
                                        commentAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }
                }
            }

            // A tap opens a reply to this reply and a long press opens the menu, as in
            // CommentHolder.
            ViewClickUtils.throttleClick(itemView, view -> {
                onItemClick(commentBean, view);
            });
            itemView.setOnLongClickListener((view) -> {
                return onItemLongClick(commentBean, view);
            });

            ViewClickUtils.throttleClick(ivAvatar, view -> {
                onAvatarClick(commentBean, view);
            });
            ViewClickUtils.throttleClick(tvName, view -> {
                onNameClick(commentBean, view);
            });
        }

        private void onImageClick(DynamicCommentBean commentBean, View view) throws Exception {
            ArrayList<String> list = new ArrayList<>();
            list.add(commentBean.getResourceUrl());
            BigImagePreviewActivity.startWithUrlListAndSave(getActivity(), ivImg, list, 0, false);
        }

        private void onItemClick(DynamicCommentBean commentBean, View view) throws Exception {
            showCommentInput(commentBean, 0);
        }

        private boolean onItemLongClick(DynamicCommentBean commentBean, View view) {
            showCommentMenu(commentBean);
            return true;
        }


        /**
         * Same id rule as the comment row: the reply user for comment type 20, otherwise the
         * comment user.
         */
        private void onAvatarClick(DynamicCommentBean commentBean, View view) throws Exception {
            int commentUserId = 0;
            if(20 == commentBean.getCommentType()){
                commentUserId = commentBean.getCommentReplyUserId();
            }else{
                commentUserId = commentBean.getCommentUserId();
            }
            openPersonalCenter(commentUserId);
        }

        private void onNameClick(DynamicCommentBean commentBean, View view) throws Exception {
            int commentUserId = 0;
            if(20 == commentBean.getCommentType()){
                commentUserId = commentBean.getCommentReplyUserId();
            }else{
                commentUserId = commentBean.getCommentUserId();
            }
            openPersonalCenter(commentUserId);
        }
    }

    /**
     * Turns a page of first-level comments into rows. Each comment gets type 120 and a
     * parentCommentBean pointing at itself, and each of its replies gets type 125 with that
     * comment as parent, but only the first two replies are added as rows. For example, a comment
     * with replies a0, a1 and a2 yields rows C, a0 and a1, while a2 is tagged and stays in the
     * comment's own list for the expand action. A null page is ignored, and an empty one still
     * refreshes the adapter.
     */
    private void appendComments(List<DynamicCommentBean> commentBeans) {
        if(commentBeans != null){
            for(int i=0; i<commentBeans.size(); i++){
                DynamicCommentBean bean = commentBeans.get(i);
                bean.type = 120;
                bean.parentCommentBean = bean;
                displayedComments.add(bean);
                if(bean.getSecondLevelCommentList() != null){
                    int count = 0;
                    for (int j=0; j<bean.getSecondLevelCommentList().size(); j++){
                        DynamicCommentBean secondBean = bean.getSecondLevelCommentList().get(j);
                        secondBean.type = 125;
                        secondBean.parentCommentBean = bean;
                        if(count<2) {
                            displayedComments.add(secondBean);
                        }
                        count++;
                    }
                }
            }
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Long-press menu. The comment counts as mine when the signed-in uid equals the reply user for
     * type 20, or the comment user otherwise, and report is offered only for others' comments.
     * Item ids 101, 102 and 103 are what the switch below dispatches on, and null data does
     * nothing.
     */
    private void showCommentMenu(DynamicCommentBean data) {
        if (data == null) {
            return;
        }
        boolean mine = false;
        int myId = UserSessionManager.getInstance().getUid();
        if (20 == data.getCommentType()) {
            // 二级评论
            if (myId == data.getCommentReplyUserId()) {
                mine = true;
            }
        } else {
            // 一级评论
            if (myId == data.getCommentUserId()) {
                mine = true;
            }
        }
        List<ListDialog.ListItem> items = new ArrayList<>();
        items.add(new ListDialog.ListItem(getString(R.string.reply), 101L));
        items.add(new ListDialog.ListItem(getString(R.string.copy), 102L));
        if (!mine) {
            items.add(new ListDialog.ListItem(getString(R.string.report), 103L, R.color.color_FF3666));
        }
        ListDialog listDialog = new ListDialog(getContext(), AppUtils.getString2(R.string.cancel_s), items,
                new ListDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(ListDialog.ListItem item, int position) {
                        switch ((int) item.id) {
                            case 101:
                                // 回复
                                showCommentInput(data, 0);
                                break;
                            case 102:
                                // 复制
                                ClipboardManager clipboardManager = (ClipboardManager) NanApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                                // Copy puts the comment text on the clipboard and shows the toast
                                // only if setPrimaryClip did not throw; a null clipboard service
                                // skips the copy.
                                ClipData clipData3 = ClipData.newPlainText(null, data.getCommentContent());
                                if (clipboardManager != null) {
                                    try {
                                        clipboardManager.setPrimaryClip(clipData3);
                                        ToastUtils.showShortText("复制成功");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            case 103:
                                // 举报
                                reportComment(data);
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        listDialog.show();
    }

    /**
     * Accepts only the @ picker's result with RESULT_OK, and passes the list under userAtInfos to
     * the comment dialog. A missing list or dialog is ignored, but RESULT_OK is expected to come
     * with an Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == atRequestCode && resultCode == Activity.RESULT_OK) {
            ArrayList atInfos = data.getParcelableArrayListExtra("userAtInfos");
            if(commentDialog != null && atInfos != null){
                commentDialog.insertAtUsers(atInfos);
            }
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

    @Override
    public void onResume() {
        super.onResume();

        // When the fragment resumes with the comment dialog still showing, for example after
        // returning from the @ picker, showKeyboardDelayed is called on it.
        if(commentDialog != null && commentDialog.isShowing()){
            commentDialog.showKeyboardDelayed();
        }
    }

    /**
     * Pull-to-refresh is off and auto load-more is on. Each load-more asks viewModel for the next
     * page with loadComments(false), and the comment callbacks above call finishLoadMore to end
     * the footer. viewModel is read when the listener fires, after observeViewModel has created
     * it.
     */
    public void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableAutoLoadMore(true);

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadComments(false);
            }
        });
    }

}
