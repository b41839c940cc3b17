/*
 * Shows the comments and voice barrages of one work in a RecyclerView on the work's detail screen,
 * and keeps them in step with the barrage player owned by the host activity. `items` is a flat
 * list: a placeholder header bean always sits at index 0, then each top-level comment, each
 * followed by its visible replies. Pages arrive through the fragment-scoped DetailViewModel's
 * LiveData and are flattened by appendComments. Row actions (like, pick, pin, delete, reply) edit
 * the beans in place and redraw the whole adapter. EventBus events for the same content id patch
 * matching rows. A delayed alignment step can jump the player to one comment named in the
 * arguments.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.ContentReporter;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.ListDialog;
import com.jalvetor.mutter.common.videoplay.JZMediaExo;
import com.jalvetor.mutter.common.videoplay.MyVideoPlayer;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.ui.dynamic.activity.MarkupContactsActivity;
import com.jalvetor.mutter.ui.dynamic.activity.UserAtInfo;
import com.jalvetor.mutter.ui.dynamic.activity.WorksDetailActivity;
import com.jalvetor.mutter.ui.dynamic.bean.CommentInput;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNotifyCommentEvent;
import com.jalvetor.mutter.ui.dynamic.dialog.CommentDialog;
import com.jalvetor.mutter.ui.dynamic.event.BarrageAddCancelPickEvent;
import com.jalvetor.mutter.ui.dynamic.event.BarrageAddEvent;
import com.jalvetor.mutter.ui.dynamic.event.BarrageAligningEvent;
import com.jalvetor.mutter.ui.dynamic.event.BarrageDeleteEvent;
import com.jalvetor.mutter.ui.dynamic.event.BarragePraiseEvent;
import com.jalvetor.mutter.ui.dynamic.event.BarrageVolumeEvent;
import com.jalvetor.mutter.ui.dynamic.event.UpdateDynamicEvent;
import com.jalvetor.mutter.ui.dynamic.helper.barrage.BarrageManager;
import com.jalvetor.mutter.ui.dynamic.helper.barrage.BarrageVoicePlayManager;
import com.jalvetor.mutter.ui.dynamic.model.BarrageViewModel;
import com.jalvetor.mutter.ui.dynamic.model.DetailCommentViewModel;
import com.jalvetor.mutter.ui.dynamic.model.DetailViewModel;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.ui.home.adapter.HomeSingAdapter;
import com.jalvetor.mutter.ui.home.dialog.BarrageCommentDialog;
import com.jalvetor.mutter.ui.home.dialog.BarrageSettingDialog;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.NumberFormatter2;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.span.AtUserInfo;
import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.functions.Consumer;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment owns `items` and both adapters. The view holders are inner classes, so they read
 * and change the fragment's list, `dynamicInfo` and view models directly instead of going through
 * callbacks.
 */
public class WorksCommentBarrageFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tvHeaderEmpty)
    View tvHeaderEmpty;


    /**
     * Content id read from the arguments. It is sent with every comment, pin, pick and delete
     * request, and each EventBus handler ignores events whose bean has a different content id.
     */
    private int dynamicId;
    /**
     * Backing list of CommentAdapter, shared by all holders. Index 0 must stay the header
     * placeholder: insertions go to index 1, refreshes clear only from index 1 on, and alignment
     * reads index 1 as the first real comment.
     */
    private List<DynamicCommentBean> items = new ArrayList<>();
    private CommentAdapter adapter;
    private DetailViewModel detailViewModel;
    private DetailCommentViewModel commentViewModel;
    /**
     * View-type codes are stored on each bean's `type` field and returned as-is by
     * getItemViewType. The header is the only bean given TYPE_HEADER_VIDEO, and onCreateViewHolder
     * inflates the barrage row layout for any value other than the header and sub types.
     */
    private static final int TYPE_HEADER_VIDEO = 122;
    private static final int TYPE_COMMENT_BARRAGE = 120;
    private static final int TYPE_COMMENT_SUB = 125;//子评论
    private HomeSingAdapter singAdapter;
    private BarrageViewModel barrageViewModel;
    /**
     * Becomes true after the first comments or more-comments emission. Until then the header keeps
     * the empty label hidden, so an unloaded list is not shown as empty.
     */
    private boolean commentsLoaded;
    /**
     * DetailViewModel scoped to the host activity. It supplies the work's detail, while
     * `detailViewModel` (scoped to this fragment) carries the comment pages.
     */
    private DetailViewModel activityDetailViewModel;
    /**
     * Optional callback. It is invoked after every comments or more-comments emission, even when
     * the emitted list is null.
     */
    public LoadFinishedListener loadListener;
    private CommentDialog commentDialog;
    /**
     * Request code used to open the @-contact picker and matched again in onActivityResult.
     */
    private final int atRequestCode = 1109;

    private DynamicInfoBean dynamicInfo;
    /**
     * These three argument values are forwarded unchanged with every requestCommentPage call.
     * messageType and commentId also choose and check the alignment branch after the first page
     * loads.
     */
    private int messageType = 0;
    private int commentId = 0;
    private int commentUserId = 0;
    /**
     * Makes sure the first comment page is requested only once, even though the activity's detail
     * LiveData can emit again.
     */
    private boolean initialRequested = false;
    /**
     * Set only when the arguments carry a non-zero comment id and a message type of 9, 10 or 11.
     * Alignment does nothing while it is null or zero.
     */
    private Integer pendingCommentId;  // 保存待定位的评论ID
    private Integer pendingCommentUserId;  // 保存待定位的评论用户ID
    /**
     * Set on the first scheduling and never cleared in this class. The delayed alignment is
     * therefore posted at most once per fragment instance, however often the first page reloads.
     */
    private boolean alignScheduled;
    /**
     * Holds a copy of the latest list received by the first-page observer. It is cleared and
     * refilled on every comments emission.
     */
    private List<DynamicCommentBean> loadedComments;
    /**
     * 延迟 800ms 后按消息类型定位并播放对应的弹幕
     */
    private void alignBarrageToComment() {

        // Without a pending target, or once a run has already been scheduled, the method returns
        // before posting anything.
        if (pendingCommentId == null || pendingCommentId == 0) return;
        if (alignScheduled) return;
        alignScheduled = true;




        // `new Handler()` binds to the calling thread's looper. Here that is the main thread,
        // because it is called from a LiveData observer, so the runnable touches views and the
        // player on the UI thread 800 ms later.
        new Handler().postDelayed(new Runnable() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void run() {
                // The fragment may have been closed during the delay. Without this check, the
                // activity casts and the dialog below would work on a dead host.
                if (ActivityUtils.isInvalid(getActivity())) return;

                // Needs at least one real comment after the header placeholder.
                if (items == null || items.size() <= 1) return;

                // Only the first comment row is checked against `commentId`. If the targeted
                // comment is not at index 1 when the runnable fires, alignment is skipped
                // entirely.
                DynamicCommentBean top = items.get(1);
                if (top == null || top.getCommentId() != commentId) return;

                BarrageManager manager = BarrageManager.INSTANCE;
                // The current player must exist and be in state 5. Any other state abandons
                // alignment, and because `alignScheduled` stays set, it is not retried.
                if (manager.getCurrentPlayer() == null || manager.getCurrentPlayer().state != 5) {
                    return;
                }

                // messageType picks the action. 9 replays a picked barrage at its time point, 10
                // plays it and opens its comment dialog, 11 plays it as voice only, and everything
                // else does nothing.
                switch (messageType) {
                    case 9:
                        DynamicCommentBean pickItem = top;
                        // Only a comment still marked as picked is replayed. Otherwise a toast
                        // reports that the pick was already cancelled.
                        if (pickItem.getPick() == 1) {
                            if (getActivity() != null && getActivity() instanceof WorksDetailActivity) {
                                ((WorksDetailActivity) getActivity()).prepareBarragePlay();
                            }
                            // The local play flag is set before the bean goes into the barrage
                            // list, so the manager sees it as one to play.
                            pickItem.isLocalNeedPlay = true;



                            manager.getBarrageList().addComment(pickItem);
                            //播放pick的弹幕声音
                            if (manager.getCurrentPlayer() != null) {
                                // The previous-seek position of the ExoPlayer wrapper is reset to
                                // zero before seeking, and only when the player uses JZMediaExo.
                                if (manager.getCurrentPlayer().mediaInterface != null && manager.getCurrentPlayer().mediaInterface instanceof JZMediaExo) {
                                    ((JZMediaExo) manager.getCurrentPlayer().mediaInterface).setPreviousSeek(0);
                                }
                                // The video is seeked to the barrage's start time (the getter name
                                // says it is never negative). Then the manager's own seekTo brings
                                // the barrage layer to the new position. Finally the audio view
                                // highlights this comment id.
                                manager.getCurrentPlayer().seekTo(pickItem.getAligningDanMuStartTimeNoNegative());
                                manager.seekTo();
                                MyVideoPlayer player = manager.getCurrentPlayer();
                                if (player != null && player.getDmAudioView() != null) {
                                    player.getDmAudioView().setHighLightDmId(pickItem.getCommentId());
                                }

                            }
                        } else {
                            ToastUtils.showShortText("已取消了Pick");
                        }
                        break;
                    case 10:
                        // This branch needs the host to be WorksDetailActivity with its detail
                        // loaded, because that activity's `dynamicInfo` is what playPublishSuccess
                        // receives.
                        if (getActivity() != null
                                && getActivity() instanceof WorksDetailActivity
                                && ((WorksDetailActivity) getActivity()).dynamicInfo != null
                        ) {
                            ((WorksDetailActivity) getActivity()).prepareBarragePlay();
                            DynamicCommentBean item = top;
                            item.isLocalNeedPlay = true;


                            // addComment returns the bean the barrage list holds. That returned
                            // bean, not `top`, is played, tracked and shown in the dialog, and the
                            // tracking call is skipped when it is null.
                            final DynamicCommentBean barrageItem = manager.getBarrageList().addComment(item);
                            manager.playPublishSuccess(((WorksDetailActivity) getActivity()).dynamicInfo, barrageItem, false);
                            if (barrageItem != null) {
                                ContentReporter.INSTANCE.trackDanmuHoldClick(barrageItem.getContentId() + "", barrageItem.getContentUserId() + "", barrageItem.getCommentId() + "", "互动通知", barrageItem.getPick());
                            }
                            // The dialog gets the fragment's own `dynamicInfo`, while the play
                            // call above uses the activity's copy.
                            BarrageCommentDialog dialog = new BarrageCommentDialog(dynamicInfo, barrageItem, (AppCompatActivity) getActivity(), 0, "作品详情");
                            // Closing the dialog resets the highlight id to 0, so the barrage
                            // highlighted below does not stay marked.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    MyVideoPlayer player = BarrageManager.INSTANCE.getCurrentPlayer();
                                    if (player != null && player.getDmAudioView() != null) {
                                        player.getDmAudioView().setHighLightDmId(0);
                                    }
                                }
                            });
                            dialog.show();

                            MyVideoPlayer player = manager.getCurrentPlayer();
                            if (player != null && player.getDmAudioView() != null) {
                                player.getDmAudioView().setHighLightDmId(item.getCommentId());
                            }
                        }
                        break;
                    case 11:

                        // Voice-only branch. After adding the bean to the barrage list and
                        // starting voice playback with no row views, the whole list is redrawn so
                        // the matching row's play state updates through bindVoiceView.
                        if (getActivity() != null
                                && getActivity() instanceof WorksDetailActivity
                                && ((WorksDetailActivity) getActivity()).dynamicInfo != null) {
                            ((WorksDetailActivity) getActivity()).prepareVoicePlay();
                            DynamicCommentBean item = top;
                            item.isLocalNeedPlay = true;

                            manager.getBarrageList().addComment(item);
                            BarrageVoicePlayManager.INSTANCE.startVoice(((WorksDetailActivity) getActivity()).dynamicInfo, item, null, null, null, null);

                            adapter.notifyDataSetChanged();
                        }

                        break;
                    case 0:
                    default:
                        // 不处理
                        break;
                }
            }
        }, 800);
    }

    /**
     * 评论长按事件
     */
    private void showCommentMenu(DynamicCommentBean bean) {
        // Works out which menu entries the current user may use on this comment and shows them in
        // a ListDialog handled by CommentMenuListener.
        if (bean == null) {
            return;
        }

        final int myId = UserSessionManager.getInstance().getUid();

        boolean isMine = false;

        // For comment type 20 the author is held in commentReplyUserId, and for every other type
        // in commentUserId. The same rule decides the author tag, profile links, like target and
        // report target elsewhere.
        final int commentType = bean.getCommentType();

        if (20 == commentType) {
            if (myId == bean.getCommentReplyUserId())
                isMine = true;
        } else {
            if (myId == bean.getCommentUserId())
                isMine = true;
        }


        boolean isAuthor = false;
        // The current user is the work's author when the work owner's uid equals the session uid.
        // A missing detail counts as not the author.
        if (dynamicInfo != null && dynamicInfo.getUserInfo() != null && dynamicInfo.getUserInfo().uid == myId) {
            isAuthor = true;
        }

        List<ListDialog.ListItem> itemList = new ArrayList<>();
        // Entry ids: 101 reply, 102 copy, 103 report, 104 delete. Reply is always offered.
        itemList.add(new ListDialog.ListItem(getString(R.string.reply), 101L));

        // Rows with resource type 50 (the voice-barrage rows) get only the reply entry here. Copy,
        // report and delete are added only for other resource types.
        if (bean.getResourceType() != 50) {
            itemList.add(new ListDialog.ListItem(getString(R.string.copy), 102L));
            // Report is offered only on other users' comments. Delete is offered on one's own
            // comments, or to the work's author on any comment.
            if (!isMine) {
                itemList.add(new ListDialog.ListItem(getString(R.string.report), 103L, R.color.color_FF3666));
            }
            if (isMine || isAuthor) {
                itemList.add(new ListDialog.ListItem(getString(R.string.delete_s), 104L, R.color.color_FF3666));
            }
        }

        // The listener receives both the fragment and the bean, so it can call back into methods
        // such as reportComment, deleteComment or observeCommentDelete.
        ListDialog dialog = new ListDialog(getContext(), AppUtils.getString2(R.string.cancel_s),
                itemList, new CommentMenuListener(this,bean));
        dialog.show();
    }

    /**
     * 弹幕置顶或者删除
     */
    private void showTopOrDeleteMenu(DynamicCommentBean bean) {
        // Shown from a voice-barrage long press only when the user wrote the barrage or owns the
        // work. Id 101 toggles pinning and id 102 deletes.
        if (bean == null) {
            return;
        }

        final int myId = UserSessionManager.getInstance().getUid();
        boolean isAuthor = dynamicInfo != null && dynamicInfo.getUserInfo() != null && dynamicInfo.getUserInfo().uid == myId;

        List<ListDialog.ListItem> itemList = new ArrayList<>();
        // Only the work's author sees the pin entry. Its label reads "unpin" when the bean is
        // already pinned (top == 1) and "pin" otherwise.
        if (isAuthor) {
            if (bean.getTop() == 1) {
                itemList.add(new ListDialog.ListItem("取消置顶", 101L));
            } else {
                itemList.add(new ListDialog.ListItem("置顶", 101L));
            }
        }


        // Delete is always listed here, because the caller already limits this menu to the
        // barrage's author or the work's author.
        itemList.add(new ListDialog.ListItem("删除", 102L));


        ListDialog dialog = new ListDialog(getContext(), AppUtils.getString2(R.string.cancel_s),
                itemList, new BarrageMenuListener(this,bean));
        dialog.show();
    }


    /**
     * Asks before replacing an existing pinned comment. On confirm it calls setTopComment with the
     * popup-warn flag set to 1.
     */
    final void showReplaceTopConfirm(final DynamicCommentBean bean) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle("已有置顶评论，确定替换？");
        dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                setTopComment(bean, 1);
            }
        });
        dialog.show();
    }

    /**
     * 打开@联系人选择页面
     */
    private void openAtContacts(int[] ints) {
        // The current @ selection is passed under "AT_SELECTION". The picker's result returns
        // through onActivityResult under atRequestCode and is inserted into the open comment
        // dialog.
        Bundle bundle = new Bundle();
        bundle.putIntArray("AT_SELECTION", ints);
        activityHelper.startActivityWithBundleForResult(MarkupContactsActivity.class, bundle, atRequestCode);
    }


    /**
     * Deletes a plain comment through DetailCommentViewModel. Each call observes a new LiveData
     * with the fragment as owner. A true result removes the rows, lowers the work's comment count
     * and reports the deletion. A false result does nothing.
     */
    final void observeCommentDelete(final DynamicCommentBean bean) {

        if (bean != null) {
            commentViewModel.delDanMu(bean).observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    if (aBoolean) {
                        ToastUtils.showShortText("删除成功");
                        removeFromList(bean);
                        updateCommentCount(bean);
                        ContentReporter.INSTANCE.trackCommentDelete(bean, "作品详情");
                    }
                }
            });
        }

    }

    /**
     * Removes a deleted bean's rows from `items` and redraws. A top-level comment takes all its
     * reply rows with it. A reply is also removed from its parent's reply list, and when few
     * replies were showing, the parent's first two remaining replies are re-shown.
     */
    private void removeFromList(DynamicCommentBean bean) {
        if (bean != null) {
            if (bean.type == TYPE_COMMENT_SUB) {
                if (bean.parentCommentBean != null) {
                    // Counts how many of the parent's replies are currently on screen. It stops
                    // once the count passes 2, so the result is 0 to 3.
                    int subCount = 0;
                    List<DynamicCommentBean> secondLevelCommentList = bean.parentCommentBean.getSecondLevelCommentList();
                    if (secondLevelCommentList != null) {
                        for (int i = 0; i < bean.parentCommentBean.getSecondLevelCommentList().size(); i++) {
                            if (items.contains(bean.parentCommentBean.getSecondLevelCommentList().get(i))) {
                                subCount++;
                            }
                            if (subCount > 2) {
                                break;
                            }
                        }
                    }

                    // With three or more visible replies, only the deleted reply is dropped and
                    // the rest stay as they are.
                    if (subCount > 2) {
                        if (bean.parentCommentBean != null && bean.parentCommentBean.getSecondLevelCommentList() != null) {
                            bean.parentCommentBean.getSecondLevelCommentList().remove(bean);
                        }
                        items.remove(bean);
                    } else {
                        // With two or fewer visible, the parent block is rebuilt. Example: parent
                        // at index 5 shows replies A and B, and its list holds A, B, C. Deleting A
                        // removes the parent, A and B from `items`, drops A from the list, then
                        // puts the parent back at 5 with B at 6 and C at 7.
                        DynamicCommentBean parentT = bean.parentCommentBean;
                        int unfoldIndex = items.indexOf(parentT);
                        items.remove(parentT);
                        if (parentT.getSecondLevelCommentList() != null) {
                            items.removeAll(parentT.getSecondLevelCommentList());
                        }
                        if (bean.parentCommentBean != null && bean.parentCommentBean.getSecondLevelCommentList() != null) {
                            bean.parentCommentBean.getSecondLevelCommentList().remove(bean);
                        }
                        // If the parent was not in `items` (index -1), nothing is re-inserted. The
                        // parent and its replies stay removed from view.
                        if (unfoldIndex != -1) {
                            items.add(unfoldIndex, parentT);
                            if (parentT.getSecondLevelCommentList() != null) {
                                int subCount2 = 0;
                                for (int i = 0; i < parentT.getSecondLevelCommentList().size(); i++) {
                                    unfoldIndex++;
                                    DynamicCommentBean commentSub = parentT.getSecondLevelCommentList().get(i);
                                    commentSub.type = TYPE_COMMENT_SUB;
                                    commentSub.parentCommentBean = parentT;
                                    // Each re-added reply has its type and parent link set again,
                                    // so CommentSubHolder can find its block. The loop stops after
                                    // two replies.
                                    if (subCount2 >= 2) {
                                        break;
                                    }
                                    items.add(unfoldIndex, commentSub);
                                    subCount2++;
                                }
                            }
                        }
                    }
                }
            } else {
                // A top-level comment takes every one of its replies out of `items`, whether or
                // not they were showing.
                items.remove(bean);
                if (bean.getSecondLevelCommentList() != null) {
                    items.removeAll(bean.getSecondLevelCommentList());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_works_barrage_detail;
    }

    /**
     * Attaches the adapter that actually drives the list and adds the header placeholder. In
     * initViews it runs after setupHeaderAdapter, so it replaces the HomeSingAdapter attached
     * there.
     */
    private void setupCommentAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new CommentAdapter();
        mRecyclerView.setAdapter(adapter);
        // The placeholder holds no data, only TYPE_HEADER_VIDEO. getItemViewType turns it into the
        // header row at index 0.
        DynamicCommentBean dynamicCommentBean = new DynamicCommentBean();
        dynamicCommentBean.type = TYPE_HEADER_VIDEO;
        items.add(dynamicCommentBean);
        adapter.notifyDataSetChanged();

    }

    /**
     * Attaches a HomeSingAdapter, which setupCommentAdapter replaces right after in initViews. The
     * `singAdapter` reference is kept.
     */
    private void setupHeaderAdapter() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        singAdapter = new HomeSingAdapter(getContext(), 3, null);
        mRecyclerView.setAdapter(singAdapter);

    }

    /**
     * Holder for the index-0 header row. Most bound views are only bound here, and binding uses
     * the fragment's state rather than a bean.
     */
    class CommentHeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_praise)
        ImageView iv_praise;
        @BindView(R.id.tv_praise)
        TextView tv_praise;

        @BindView(R.id.iv_comment)
        ImageView iv_comment;
        @BindView(R.id.tv_comment)
        TextView tv_comment;

        @BindView(R.id.tv_praise2)
        TextView tv_praise2;

        @BindView(R.id.tv_comment2)
        TextView tv_comment2;

        @BindView(R.id.llTop)
        LinearLayout llTop;




        @BindView(R.id.vw_barrage)
        View vwBarrage;

        @BindView(R.id.mTvContent)
        TextView mTvContent;
        @BindView(R.id.mFlexVideoTags)
        FlexboxLayout mFlexVideoTags;

        @BindView(R.id.llSingingSong)
        LinearLayout llSingingSong;
        @BindView(R.id.tvEmptyame)
        TextView tvEmptyame;
        @BindView(R.id.tvSongRank)
        TextView tvSongRank;
        @BindView(R.id.tvSongRankWeek)
        TextView tvSongRankWeek;
        @BindView(R.id.ivScore)
        ImageView ivScore;

        @BindView(R.id.laPraise)
        LottieAnimationView laPraise;



        CommentHeaderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * The argument is ignored (the adapter passes null). The top block is always hidden. The
         * fragment-level empty label shows only when the list holds just the header and a comments
         * emission has arrived, so it is refreshed whenever the header row rebinds.
         */
        public void bindHeader(DynamicInfoBean bean) {

            llTop.setVisibility(View.GONE);
            if (items.size() <= 1 && commentsLoaded) {
                tvHeaderEmpty.setVisibility(View.VISIBLE);
            } else {
                tvHeaderEmpty.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Adapter over the shared `items` list. Every change in this fragment is followed by
     * notifyDataSetChanged instead of range updates.
     */
    class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the bean's own `type`. A bean inserted without a type set therefore falls
            // through to the barrage row layout in onCreateViewHolder.
            return items.get(position).type;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Rows are bound by holder class: barrage rows with their bean, the header with no
            // bean, reply rows with their bean.
            if (holder instanceof CommentHolder) {

                ((CommentHolder) holder).bindBarrage(items.get(position));
            } else if (holder instanceof CommentHeaderHolder) {
                ((CommentHeaderHolder) holder).bindHeader(null);

            } else if (holder instanceof CommentSubHolder) {
                ((CommentSubHolder) holder).bindSub(items.get(position));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER_VIDEO) {
                return new CommentHeaderHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_dynamic_comment_video_header, parent, false));
            } else if (viewType == TYPE_COMMENT_SUB) {
                return new CommentSubHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_dynamic_comment_sub, parent, false));
            } else {
                return new CommentHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_dynamic_comment_barrage, parent, false));
            }
        }

        /**
         * Delegating to super makes the payload overload call the full bind above, so partial
         * payload updates redraw the whole row.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
        }
    }


    /**
     * Holder for a top-level row. It shows text, image, likes and, for resource type 50, a
     * voice-barrage block with play, pick and adjust controls.
     */
    public class CommentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.iv_headgear)
        ImageView ivHeadgear;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_praise)
        ImageView ivPraise;
        @BindView(R.id.tv_praise_count)
        TextView tvPraiseCount;
        @BindView(R.id.tv_reply)
        TextView tvReply;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.iv_img)
        ImageView ivImg;


        @BindView(R.id.ll_relation_tag)
        LinearLayout llRelationTag;
        @BindView(R.id.tv_relation_tag)
        TextView tvRelationTag;
        @BindView(R.id.tv_top)
        TextView tvTop;


        @BindView(R.id.tv_pick_tag)
        TextView tvPickTag;
        @BindView(R.id.cl_barrage)
        ConstraintLayout clBarrage;
        @BindView(R.id.iv_voice_play)
        ImageView ivVoicePlay;
        @BindView(R.id.loading)
        ProgressBar loading;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.tv_time_point)
        TextView tvTimePoint;
        @BindView(R.id.tv_voice_time)
        TextView tvVoiceTime;
        @BindView(R.id.tv_pick)
        TextView tvPick;
        @BindView(R.id.iv_adjust)
        ImageView tvAdjust;

        @BindView(R.id.iv_headset_type)
        ImageView ivHeadsetType;
        @BindView(R.id.tv_author)
        TextView tvAuthor;

        CommentHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * Every view state is set on each bind, because RecyclerView reuses holders across
         * different beans.
         */
        public void bindBarrage(DynamicCommentBean bean) {


            llRelationTag.setVisibility(View.GONE);
            if (bean.getTop() == 1) {
                tvTop.setVisibility(View.VISIBLE);
            } else {
                tvTop.setVisibility(View.GONE);
            }


            tvAuthor.setVisibility(View.GONE);
            // The row shows the author tag when the person who wrote this comment (reply id for
            // type 20, comment user id otherwise) is the owner of the work.
            int contentUid = 20 == bean.getCommentType() ? bean.getCommentReplyUserId() : bean.getCommentUserId();
            if (dynamicInfo != null && dynamicInfo.getUserInfo()!=null && dynamicInfo.getUserInfo().uid == contentUid) {
                tvAuthor.setVisibility(View.VISIBLE);
            }


            if (bean.getContractEquityLabelbean() != null) {
                llRelationTag.setVisibility(View.VISIBLE);
                tvRelationTag.setText(bean.getContractEquityLabelbean().getLabelText());
            }

            // The argument passed is the comment user's hat id, looked up as a goods item.
            bindHeadgear(bean.getCommentUserHatId());
            ImageUtils.loadImageWithDefault(getContext(), ivAvatar, UrlUtils.resolveUrl(bean.getCommentUserHeadPic()), R.mipmap.ic_pic_default_oval);
            tvName.setText(bean.getNickName());
            tvTime.setText(DateUtils2.getRelativeTime(bean.getCommentCreateTime()));

            if (!TextUtils.isEmpty(bean.getCommentContent())) {
                tvContent.setVisibility(View.VISIBLE);


                // @-mentions become clickable purple spans that open the user's profile. An entry
                // is skipped unless 0 <= start <= end <= text length and its user id is above
                // zero, so bad ranges never make setSpan throw.
                final SpannableStringBuilder style = new SpannableStringBuilder(bean.getCommentContent());
                List<AtUserInfo> ats = bean.getCommentAtInfoEntityList();
                if (ats != null && ats.size() > 0) {
                    //界面展示时，绑定@相关的列表
                    for (final AtUserInfo atInfo : ats) {
                        if (atInfo.getEndIndex() >= atInfo.getStartIndex()
                                && atInfo.getEndIndex() <= style.length()
                                && atInfo.getStartIndex() >= 0
                                && atInfo.getUserId() > 0
                        ) {

                            style.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    openPersonalCenter(atInfo.getUserId());
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setColor(Color.parseColor("#6F66FF"));
                                }
                            }, atInfo.getStartIndex(), atInfo.getEndIndex(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        }
                    }
                    // LinkMovementMethod is required for ClickableSpan clicks to reach onClick. It
                    // is only set when the bean has a mention list.
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                }
                tvContent.setText(style);
            } else {
                tvContent.setVisibility(View.GONE);
            }


            // Resource types 20 and 30 with a non-empty URL show an image thumbnail. Tapping it
            // opens the preview with that single URL at index 0.
            if ((bean.getResourceType() == 20 ||
                    bean.getResourceType() == 30)
                    && !TextUtils.isEmpty(bean.getResourceUrl())) {

                ivImg.setVisibility(View.VISIBLE);
                ImageUtils.load(getActivity(), ivImg, UrlUtils.resolveUrl(bean.getResourceUrl()));
                ViewClickUtils.setOnClick(ivImg, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        ArrayList<String> images = new ArrayList<>();
                        images.add(bean.getResourceUrl());
                        BigImagePreviewActivity.startWithUrlListAndSave(getActivity(), ivImg, images, 0, false);
                    }
                });
            } else {
                ivImg.setVisibility(View.GONE);
            }

            // A like count of zero shows the "赞" (like) label instead of a number.
            int likeCount = bean.getLikeCount();
            tvPraiseCount.setText(NumberFormatter2.formatLikeCount(likeCount));
            if (likeCount == 0) {
                tvPraiseCount.setText("赞");
            }

            // A like status of 10 means the current user has liked this comment, and the filled
            // icon is shown. Any other value shows the empty icon.
            if (10 == bean.getCurrentUserLikeStatus()) {
                ivPraise.setVisibility(View.VISIBLE);
                ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise_ed);
            } else {
                ivPraise.setVisibility(View.VISIBLE);
                ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise);
            }


            // Like toggling is throttled to one click per 500 ms and needs a network connection.
            // The bean and the UI change at once, before the request is sent.
            ViewClickUtils.throttleClickWithInterval(ivPraise, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShortRes(R.string.no_network);
                        return;
                    }

                    int likeCount;
                    int likeType;
                    // Unliking sends like type 2 and sets the status to 0. The count drops by one
                    // but never below 0. Liking sends type 1, sets status 10 and adds one.
                    if (10 == bean.getCurrentUserLikeStatus()) {
                        ivPraise.setVisibility(View.VISIBLE);
                        ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise);
                        likeType = 2;
                        bean.setCurrentUserLikeStatus(0);
                        likeCount = bean.getLikeCount() - 1;
                        if (likeCount < 0) {
                            likeCount = 0;
                        }
                    } else {
                        ivPraise.setVisibility(View.VISIBLE);
                        ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise_ed);
                        likeType = 1;
                        bean.setCurrentUserLikeStatus(10);
                        likeCount = bean.getLikeCount() + 1;
                    }

                    bean.setLikeCount(likeCount);

                    // The same bean's like state is pushed into the player's barrage list so
                    // on-video barrages match.
                    if (BarrageManager.INSTANCE.getBarrageList() != null)
                        BarrageManager.INSTANCE.getBarrageList().updateLikeStatus(bean);

                    tvPraiseCount.setText(NumberFormatter2.formatLikeCount(likeCount));
                    if (likeCount == 0) {
                        tvPraiseCount.setText("赞");
                    }

                    // Replies (type 20) are liked by their reply id and reply user with resource
                    // type 30. Other comments use their comment id and user with resource type 20.
                    // The event tells other screens about the change.
                    if (detailViewModel != null) {

                        int contentId = 0;
                        int replyUserId = 0;
                        int resourceType = 0;
                        if (20 == bean.getCommentType()) {
                            contentId = bean.getCommentReplyId();
                            replyUserId = bean.getCommentReplyUserId();
                            resourceType = 30;
                        } else {
                            contentId = bean.getCommentId();
                            replyUserId = bean.getCommentUserId();
                            resourceType = 20;
                        }
                        ContentReporter.INSTANCE.trackDanmuLike(contentId + "", likeType == 1 ? "点赞" : "取消点赞", "作品详情", dynamicInfo);
                        detailViewModel.praiseDynamic(bean.getContentId(), contentId, replyUserId, resourceType, likeType);
                        DynamicNotifyCommentEvent commentEvent = new DynamicNotifyCommentEvent(bean, likeType);
                        EventBus.getDefault().post(commentEvent);//评论和评论回复一起
                    }
                }
            }, 500);


            ViewClickUtils.setOnClick(tvReply, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    openCommentInput(bean, 0);
                }
            });
            // Long press opens the comment menu. Returning false leaves the event unconsumed, so a
            // click handler on the row can still fire.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showCommentMenu(bean);
                    return false;
                }
            });

            ViewClickUtils.setOnClick(ivAvatar, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    openPersonalCenter(20 == bean.getCommentType() ? bean.getCommentReplyUserId() : bean.getCommentUserId());
                }
            });

            ViewClickUtils.setOnClick(tvName, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    openPersonalCenter(20 == bean.getCommentType() ? bean.getCommentReplyUserId() : bean.getCommentUserId());
                }
            });

            // The voice-barrage block is hidden by default and set up only for resource type 50
            // beans.
            clBarrage.setVisibility(View.GONE);
            if (bean.getResourceType() == 50) {
                // On the voice block, a long press by the barrage's author or the work's author
                // opens the pin/delete menu. Anyone else gets the normal comment menu. The event
                // is consumed.
                clBarrage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        final int myId = UserSessionManager.getInstance().getUid();
                        boolean isMine = false;
                        final int commentType = bean.getCommentType();
                        if (20 == commentType) {
                            if (myId == bean.getCommentReplyUserId())
                                isMine = true;
                        } else {
                            if (myId == bean.getCommentUserId())
                                isMine = true;
                        }
                        boolean isAuthor = false;
                        if (dynamicInfo != null && dynamicInfo.getUserInfo() != null && dynamicInfo.getUserInfo().uid == myId) {
                            isAuthor = true;
                        }

                        if (isMine || isAuthor) {

                            showTopOrDeleteMenu(bean);
                        } else {
                            showCommentMenu(bean);
                        }
                        return true;
                    }
                });
                clBarrage.setVisibility(View.VISIBLE);
                // Duration is in milliseconds and divided as an int, so 2500 shows as "2s" and 999
                // as "0s".
                tvVoiceTime.setText((bean.getAudioDuration() / 1000 + "s"));

                if (bean.getPick() == 1) {
                    tvPickTag.setVisibility(View.VISIBLE);
                } else {
                    tvPickTag.setVisibility(View.GONE);
                }


                // Pick and adjust controls are wired only for the work's author. The pick button's
                // colours follow the bean's pick flag.
                if (dynamicInfo != null && dynamicInfo.getUserInfo() != null && dynamicInfo.getUserInfo().uid == UserSessionManager.getInstance().getUid()) {

                    tvPick.setVisibility(View.VISIBLE);

                    if (bean.getPick() == 1) {
                        tvPick.setBackgroundResource(R.drawable.rectangle_7f5cff_r30);
                        tvPick.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
                    } else {
                        tvPick.setBackgroundResource(R.drawable.rectangle_f9f7ff_r30);
                        tvPick.setTextColor(AppUtils.getColor2(R.color.color_7F5CFF));
                    }
                    ViewClickUtils.setOnClick(tvPick, new Consumer<View>() {
                        @Override
                        public void accept(View view) throws Exception {
                            // Tapping pick on a picked bean sends "0" to cancel. Picking sends "1"
                            // and is refused with a toast while the barrage switch is off.
                            if (bean.getPick() == 1) {
                                pickBarrage(bean, "0");
                            } else {
                                if (BarrageManager.INSTANCE.isBarrageOff()) {
                                    ToastUtils.showShortText("打开弹幕开关才能Pick哦！");
                                    return;
                                }
                                pickBarrage(bean, "1");
                            }

                        }
                    });

                    ViewClickUtils.setOnClick(tvAdjust, new Consumer<View>() {
                        @Override
                        public void accept(View view) throws Exception {

                            // If this barrage is idle (state 0), its voice starts on this row's
                            // views, and then the settings dialog opens for the bean. The cast
                            // assumes the host is WorksDetailActivity.
                            if (BarrageVoicePlayManager.INSTANCE.getPlayState(bean) == 0) {
                                BarrageVoicePlayManager.INSTANCE.startVoice(((WorksDetailActivity) getActivity()).dynamicInfo, bean, ivVoicePlay, tvVoiceTime, progressBar, loading);
                            }

                            BarrageSettingDialog dialog = new BarrageSettingDialog(bean, (AppCompatActivity) getActivity(), 1);
                            dialog.show();

                        }
                    });
                } else {
                    tvPick.setVisibility(View.GONE);
                    tvAdjust.setVisibility(View.GONE);
                }

                if (bean.getHeadsetType() > 0) {
                    ivHeadsetType.setVisibility(View.VISIBLE);
                    tvTimePoint.setVisibility(View.VISIBLE);
                } else {
                    ivHeadsetType.setVisibility(View.GONE);
                    tvTimePoint.setVisibility(View.GONE);
                }

                // bindVoiceView links this row's views to the voice manager and returns the bean's
                // play state. 0 shows the play icon with empty progress, 1 the stop icon with
                // progress reset, 2 the loading spinner. Any other value leaves the views as they
                // were.
                int state = BarrageVoicePlayManager.INSTANCE.bindVoiceView(bean, ivVoicePlay, tvVoiceTime, progressBar, loading);
                switch (state) {
                    case 0:
                        ivVoicePlay.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.GONE);
                        ivVoicePlay.setImageResource(R.mipmap.ic_barrage_voice_play);
                        progressBar.setProgress(0);
                        break;
                    case 1:
                        ivVoicePlay.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.GONE);
                        ivVoicePlay.setImageResource(R.mipmap.ic_barrage_voice_stop);
                        progressBar.setProgress(0);
                        break;
                    case 2:
                        ivVoicePlay.setVisibility(View.GONE);
                        loading.setVisibility(View.VISIBLE);
                        ivVoicePlay.setImageResource(R.mipmap.ic_barrage_voice_stop);
                        break;
                }

                // Tapping the block reads the state again. State 0 reports a click and starts
                // playback, 1 stops playback and keeps the highlight, 2 asks the user to wait
                // while it loads.
                ViewClickUtils.setOnClick(clBarrage, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        BarrageVoicePlayManager manager = BarrageVoicePlayManager.INSTANCE;

                        int state = manager.getPlayState(bean);
                        switch (state) {
                            case 0:

                                if (bean != null) {

                                    ContentReporter.INSTANCE.trackDanmuHoldClick(bean.getContentId() + "", bean.getContentUserId() + "", bean.getCommentId() + "", "弹幕列表", bean.getPick());
                                }

                                manager.startVoice(((WorksDetailActivity) getActivity()).dynamicInfo, bean, ivVoicePlay, tvVoiceTime, progressBar, loading);
                                break;
                            case 1:
                                manager.stopAndHighlight();
                                break;
                            case 2:
                                ToastUtils.showShortText("进度加载中请稍等");
                        }
                    }
                });
            }

        }

        /**
         * Shows the headgear icon for a positive id found in GoodsResourceManager. It is hidden
         * for ids of zero or below and for ids with no goods entry.
         */
        public void bindHeadgear(int uid) {

            if (uid <= 0) {
                ivHeadgear.setVisibility(View.GONE);
            } else {
                GoodsItemBean gib = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(uid));
                if (gib != null) {
                    ivHeadgear.setVisibility(View.VISIBLE);
                    ImageUtils.loadImageWithDefault(getContext(), ivHeadgear, UrlUtils.resolveUrl(gib.icon), 0);
                } else {
                    ivHeadgear.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Holder for a reply row under a top-level comment. Besides content and likes, the last
     * visible reply of a block carries the expand/collapse footer that pages more replies into
     * `items`.
     */
    public class CommentSubHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.iv_headgear)
        ImageView ivHeadgear;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_praise)
        ImageView ivPraise;
        @BindView(R.id.tv_praise_count)
        TextView tvPraiseCount;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.ll_relation_tag)
        LinearLayout llRelationTag;
        @BindView(R.id.tv_relation_tag)
        TextView tvRelationTag;
        @BindView(R.id.ly_more)
        LinearLayout lyMore;
        @BindView(R.id.tv_replay_name)
        TextView tvReplayName;

        @BindView(R.id.tv_author)
        TextView tvAuthor;

        @BindView(R.id.tv_more_open)
        TextView tvMoreOpen;
        @BindView(R.id.tv_more_close)
        TextView tvMoreClose;

        CommentSubHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * Inserts the parent's replies from the start of its list, right after the parent, up to a
         * limit. The step is 3 on the first expansion (subIndex at most 1) and 5 later, then
         * subIndex goes up by one. Example: commentIndex 1, subIndex 1 gives a limit of 1 + 1 + 3
         * = 5, so replies 0 to 4 are added. The caller must already have taken the parent's
         * replies out of `items`.
         */
        private void expandReplies(DynamicCommentBean parentCommentBean, int commentIndex) {
            int expandStep = parentCommentBean.subIndex > 1 ? 5 : 3;

            int unfoldIndex = 0;
            for (int i = 0; i < parentCommentBean.getSecondLevelCommentList().size(); i++) {
                unfoldIndex++;
                if (unfoldIndex > commentIndex + 1 + expandStep) {
                    break;
                }
                DynamicCommentBean commentSub = parentCommentBean.getSecondLevelCommentList().get(i);
                // The parent's position is looked up again on every insertion, so each reply lands
                // right after the replies already inserted.
                items.add(items.indexOf(parentCommentBean) + unfoldIndex, commentSub);

            }
            adapter.notifyDataSetChanged();
            parentCommentBean.subIndex += 1;
        }

        private void previewImage(DynamicCommentBean bean, View view) throws Exception {
            ArrayList<String> images = new ArrayList<>();
            images.add(bean.getResourceUrl());
            BigImagePreviewActivity.startWithUrlListAndSave(getActivity(), ivImg, images, 0, false);
        }

        private void onReplyClick(DynamicCommentBean bean, View view) throws Exception {
            openCommentInput(bean, 0);
        }

        private boolean onItemLongClick(DynamicCommentBean bean, View v) {
            showCommentMenu(bean);
            return true;
        }

        private void openProfileByAvatar(DynamicCommentBean bean, View view) throws Exception {
            openPersonalCenter(20 == bean.getCommentType() ? bean.getCommentReplyUserId() : bean.getCommentUserId());
        }

        private void openProfileByName(DynamicCommentBean bean, View view) throws Exception {
            openPersonalCenter(20 == bean.getCommentType() ? bean.getCommentReplyUserId() : bean.getCommentUserId());
        }

        /**
         * Fetches another page of replies, using the parent's subIndex as the page number. The new
         * replies are typed, linked to the parent, appended to its list, then expanded. Empty data
         * or an error instead puts the replies already known back on screen, because tvMoreOpen
         * removed them before calling.
         */
        private void loadMoreReplies(DynamicCommentBean parentCommentBean, DynamicCommentBean bean, int commentIndex) {

            detailViewModel.loadCommentPage(parentCommentBean.subIndex, dynamicId, bean.getContentUserId(),
                    bean.getCommentId(), bean.getCommentUserId(),
                    new ApiObserver<DynamicCommentInfo>() {
                        @Override
                        public void onSuccess(DynamicCommentInfo data) {
                            if (data != null && data.getData() != null) {
                                for (int j = 0; j < data.getData().size(); j++) {
                                    DynamicCommentBean commentSub = data.getData().get(j);
                                    commentSub.type = TYPE_COMMENT_SUB;
                                    commentSub.parentCommentBean = bean.parentCommentBean;
                                }

                                parentCommentBean.getSecondLevelCommentList().addAll(data.getData());
                                expandReplies(parentCommentBean, commentIndex);
                            } else {
                                restoreReplies(parentCommentBean);
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            ToastUtils.showShortText("加载失败 " + e.getExtra());
                            restoreReplies(parentCommentBean);
                        }
                    });

        }

        /**
         * Re-inserts the parent's whole loaded reply list after it. A failed or empty page
         * therefore leaves every loaded reply visible, not just the first two.
         */
        private void restoreReplies(DynamicCommentBean parentCommentBean) {
            int parentIndex = items.indexOf(parentCommentBean);
            if (parentIndex != -1) {
                items.addAll(parentIndex + 1, parentCommentBean.getSecondLevelCommentList());
            }
            adapter.notifyDataSetChanged();
        }


        /**
         * Binds a reply row. The author tag, relation label, headgear, avatar, name, time and
         * @-mention spans follow the same rules as bindBarrage.
         */
        public void bindSub(DynamicCommentBean bean) {

            tvAuthor.setVisibility(View.GONE);
            llRelationTag.setVisibility(View.GONE);

            int userId = 20 == bean.getCommentType() ? bean.getCommentReplyUserId() : bean.getCommentUserId();
            if (dynamicInfo != null && dynamicInfo.getUserInfo()!=null && dynamicInfo.getUserInfo().uid == userId) {
                tvAuthor.setVisibility(View.VISIBLE);
            }

            if (bean.getContractEquityLabelbean() != null) {
                llRelationTag.setVisibility(View.VISIBLE);
                tvRelationTag.setText(bean.getContractEquityLabelbean().getLabelText());
            }


            bindHeadgear(bean.getCommentUserHatId());
            ImageUtils.loadImageWithDefault(getContext(), ivAvatar, UrlUtils.resolveUrl(bean.getCommentUserHeadPic()), R.mipmap.ic_pic_default_oval);
            tvName.setText(bean.getNickName());
            tvTime.setText(DateUtils2.getRelativeTime(bean.getCommentCreateTime()));


            if (!TextUtils.isEmpty(bean.getCommentContent())) {
                tvContent.setVisibility(View.VISIBLE);


                final SpannableStringBuilder style = new SpannableStringBuilder(bean.getCommentContent());
                List<AtUserInfo> ats = bean.getCommentAtInfoEntityList();
                if (ats != null && ats.size() > 0) {
                    //界面展示时，绑定@相关的列表
                    for (final AtUserInfo atInfo : ats) {
                        if (atInfo.getEndIndex() >= atInfo.getStartIndex()
                                && atInfo.getEndIndex() <= style.length()
                                && atInfo.getStartIndex() >= 0
                                && atInfo.getUserId() > 0
                        ) {

                            style.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    openPersonalCenter(atInfo.getUserId());
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setColor(Color.parseColor("#6F66FF"));
                                }
                            }, atInfo.getStartIndex(), atInfo.getEndIndex(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        }
                    }
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                }
                tvContent.setText(style);
            } else {
                tvContent.setVisibility(View.GONE);
            }


            // The "· 回复 name" (reply to name) line shows only for beans not flagged second-level
            // that carry a reply nickname.
            if (!bean.isSecondLevel()) {
                if (!(TextUtils.isEmpty(bean.getReplayNickName()))) {
                    //这里给 回复+名字
                    tvReplayName.setVisibility(View.VISIBLE);
                    tvReplayName.setText("· 回复" + bean.getReplayNickName());
                } else {
                    tvReplayName.setVisibility(View.GONE);
                }
            } else {
                tvReplayName.setVisibility(View.GONE);
            }


            if ((bean.getResourceType() == 20 ||
                    bean.getResourceType() == 30)
                    && !TextUtils.isEmpty(bean.getResourceUrl())) {
                ivImg.setVisibility(View.VISIBLE);

                ImageUtils.load(getActivity(), ivImg, UrlUtils.resolveUrl(bean.getResourceUrl()));

                ViewClickUtils.setOnClick(ivImg, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        previewImage(bean, view);
                    }
                });
            } else {
                ivImg.setVisibility(View.GONE);
            }


            int likeCount = bean.getLikeCount();
            tvPraiseCount.setText(NumberFormatter2.formatLikeCount(likeCount));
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


            // Same optimistic, throttled like toggle as top-level rows. Here it is reported
            // through trackCommentLike, and the player's barrage list is not updated.
            ViewClickUtils.throttleClickWithInterval(ivPraise, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShortRes(R.string.no_network);
                        return;
                    }

                    int likeCount;
                    int likeType;
                    if (10 == bean.getCurrentUserLikeStatus()) {
                        ivPraise.setVisibility(View.VISIBLE);
                        ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise);
                        likeType = 2;
                        bean.setCurrentUserLikeStatus(0);
                        likeCount = bean.getLikeCount() - 1;
                        if (likeCount < 0) {
                            likeCount = 0;
                        }
                        ContentReporter.INSTANCE.trackCommentLike(false,bean, "作品详情", dynamicInfo);
                    } else {
                        ivPraise.setVisibility(View.VISIBLE);
                        ivPraise.setImageResource(R.mipmap.icon_dynamic_comment_praise_ed);
                        likeType = 1;
                        bean.setCurrentUserLikeStatus(10);
                        likeCount = bean.getLikeCount() + 1;
                        ContentReporter.INSTANCE.trackCommentLike(true,bean, "作品详情", dynamicInfo);
                    }
                    bean.setLikeCount(likeCount);
                    tvPraiseCount.setText(NumberFormatter2.formatLikeCount(likeCount));
                    if (likeCount == 0) {
                        tvPraiseCount.setText("赞");

                    }

                    if (detailViewModel != null) {

                        int contentId = 0;
                        int replyUserId = 0;
                        int resourceType = 0;
                        if (20 == bean.getCommentType()) {
                            contentId = bean.getCommentReplyId();
                            replyUserId = bean.getCommentReplyUserId();
                            resourceType = 30;
                        } else {
                            contentId = bean.getCommentId();
                            replyUserId = bean.getCommentUserId();
                            resourceType = 20;
                        }
                        detailViewModel.praiseDynamic(bean.getContentId(), contentId, replyUserId, resourceType, likeType);
                        DynamicNotifyCommentEvent commentEvent = new DynamicNotifyCommentEvent(bean, likeType);
                        EventBus.getDefault().post(commentEvent);//评论和评论回复一起
                    }

                }
            }, 500);

            // The footer shows only on a reply at position 1 or later in its parent's list, when
            // the list holds more than two, and only on the parent's last visible row (next row
            // belongs to another parent, or this is the list's end).
            lyMore.setVisibility(View.GONE);
            DynamicCommentBean parentCommentBean = bean.parentCommentBean;
            if (parentCommentBean != null && parentCommentBean.getSecondLevelCommentList() != null) {
                int commentIndex = parentCommentBean.getSecondLevelCommentList().indexOf(bean);
                if (commentIndex >= 1) {
                    if (parentCommentBean.getSecondLevelCommentList().size() > 2) {

                        int itemIndex = items.indexOf(bean);
                        boolean isLast = false;
                        if (itemIndex != items.size() - 1) {
                            if (itemIndex + 1 < items.size() && items.get(itemIndex + 1).parentCommentBean != parentCommentBean) {
                                isLast = true;
                            }
                        } else {
                            isLast = true;
                        }
                        if (isLast) {
                            // If this reply is the last one by the server's reply count, only
                            // "collapse" is offered. Otherwise "expand" shows the total count the
                            // first time (subIndex 1) and "展开更多" (expand more) plus "collapse"
                            // after that. Example: count 10 with replies 0 and 1 visible gives an
                            // expand link naming 10 replies on reply 1.
                            if (commentIndex == parentCommentBean.getSecondLevelCommentCount() - 1) {
                                lyMore.setVisibility(View.VISIBLE);
                                tvMoreOpen.setVisibility(View.GONE);
                                tvMoreClose.setVisibility(View.VISIBLE);
                            } else {
                                lyMore.setVisibility(View.VISIBLE);
                                tvMoreOpen.setVisibility(View.VISIBLE);
                                if (parentCommentBean.subIndex == 1) {
                                    tvMoreClose.setVisibility(View.GONE);
                                    tvMoreOpen.setText("展开" + NumberFormatter2.formatCompactCount(parentCommentBean.getSecondLevelCommentCount()) + "条回复");
                                } else {
                                    tvMoreClose.setVisibility(View.VISIBLE);
                                    tvMoreOpen.setText("展开更多");
                                }

                            }

                            // Collapse sets subIndex back to 1, removes every loaded reply of this
                            // parent from `items`, and re-inserts the first two. Loaded replies
                            // stay in the parent's list for later expansion.
                            ViewClickUtils.setOnClick(tvMoreClose, new Consumer<View>() {
                                @Override
                                public void accept(View v) throws Exception {
                                    parentCommentBean.subIndex = 1;
                                    for (int i = 0; i < parentCommentBean.getSecondLevelCommentList().size(); i++) {
                                        items.remove(parentCommentBean.getSecondLevelCommentList().get(i));
                                    }
                                    int unfoldIndex = 0;
                                    for (int i = 0; i < parentCommentBean.getSecondLevelCommentList().size(); i++) {
                                        unfoldIndex++;
                                        if (unfoldIndex > 2) {
                                            break;
                                        }
                                        DynamicCommentBean commentSub2 = parentCommentBean.getSecondLevelCommentList().get(i);
                                        items.add(items.indexOf(parentCommentBean) + unfoldIndex, commentSub2);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            });

                            // Expand first removes all of the parent's replies. If this reply is
                            // not the last loaded one, more are already held locally and
                            // expandReplies shows them. Otherwise the next page is requested.
                            ViewClickUtils.setOnClick(tvMoreOpen, new Consumer<View>() {
                                @Override
                                public void accept(View View) throws Exception {

                                    int commentIndex2 = parentCommentBean.getSecondLevelCommentList().indexOf(bean);
                                    for (int i = 0; i < parentCommentBean.getSecondLevelCommentList().size(); i++) {
                                        items.remove(parentCommentBean.getSecondLevelCommentList().get(i));
                                    }

                                    if (commentIndex2 != parentCommentBean.getSecondLevelCommentList().size() - 1) {
                                        expandReplies(parentCommentBean, commentIndex2);
                                    } else {
                                        loadMoreReplies(parentCommentBean, bean, commentIndex2);

                                    }
                                }
                            });
                        }

                    }
                }
            }


            // Tapping anywhere on a reply row opens the input to reply to that reply.
            ViewClickUtils.setOnClick(itemView, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    onReplyClick(bean, view);
                }
            });

            // Reply rows consume the long press (true), unlike top-level rows.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongClick(bean, v);
                }
            });

            ViewClickUtils.setOnClick(ivAvatar, new Consumer<View>() {
                @Override
                public void accept(View v) throws Exception {
                    openProfileByAvatar(bean, v);
                }
            });

            ViewClickUtils.setOnClick(tvName, new Consumer<View>() {
                @Override
                public void accept(View v) throws Exception {
                    openProfileByName(bean, v);
                }
            });

        }

        public void bindHeadgear(int uid) {

            if (uid <= 0) {
                ivHeadgear.setVisibility(View.GONE);
            } else {
                GoodsItemBean gib = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(uid));
                if (gib != null) {
                    ivHeadgear.setVisibility(View.VISIBLE);
                    ImageUtils.loadImageWithDefault(getContext(), ivHeadgear, UrlUtils.resolveUrl(gib.icon), 0);
                } else {
                    ivHeadgear.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Checks only the first comment row (index 1) for the pinned flag. This assumes a pinned
     * comment is placed first in the list.
     */
    final boolean hasPinnedComment() {
        return items != null && items.size() > 1 && items.get(1).getTop() == 1;
    }

    /**
     * 置顶或取消置顶
     */

    final void setTopComment(final DynamicCommentBean bean, int isPopupWarn) {
        // The request asks for the opposite of the bean's current pin flag: 0 to unpin a pinned
        // bean, 1 to pin otherwise.
        int isTop = 0;
        if (bean.getTop() == 1) {//已经是置顶
            isTop = 0;
        } else {
            isTop = 1;
        }

        detailViewModel.queryDynamicStatus(isTop, dynamicId, bean.getCommentId(), bean.getCommentUserId(), isPopupWarn, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object o) {


                // The toast is chosen from the bean's flag before the reload, so it names the
                // action just taken. The first page is then requested again, and both comments
                // observers rebuild the list.
                if (bean.getTop() == 1) {
                    ToastUtils.showShortText("取消置顶成功");
                } else {
                    ToastUtils.showShortText("置顶成功");
                }

                detailViewModel.requestCommentPage(true, true, commentId, commentUserId, messageType);

            }

            @Override
            public void onError(ApiException throwable) {
                ToastUtils.showShortText("置顶失败 " + throwable.getExtra());
            }
        });
    }

    /**
     * Opens the shared comment input. With a bean it replies to that comment, targeting the reply
     * user for type 20 and otherwise the comment user. With null it comments on the work itself
     * and does nothing if the detail or its content is missing. type is passed on as the dialog's
     * show mode.
     */
    public void openCommentInput(DynamicCommentBean item, int type) {
        CommentInput commentObject = new CommentInput();
        if (item != null) {
            commentObject.commentObjId = item.getContentId();
            commentObject.commentObjUserId = item.getContentUserId();
            commentObject.commentId = item.getCommentId();
            commentObject.commentUserId = item.getCommentUserId();
            commentObject.replyUserName = item.getNickName();
            if (20 == item.getCommentType()) {
                commentObject.replyUserId = item.getCommentReplyUserId();
            } else {
                commentObject.replyUserId = item.getCommentUserId();
            }
        } else {
            if (dynamicInfo != null && dynamicInfo.getContent() != null) {
                DynamicInfoBean.DynamicContentBean contentBean = dynamicInfo.getContent();
                commentObject.commentObjId = contentBean.getId();
                commentObject.commentObjUserId = contentBean.getUserId();
            } else {
                return;
            }
        }

        // The dialog is created once and reused. Its listener sends @-selection changes to the
        // contact picker and sends submitted text or a local voice file through
        // sendCommentWithMedia with the current detail.
        if (commentDialog == null) {
            commentDialog = new CommentDialog(getContext());
            commentDialog.setActionListener(new CommentDialog.OnCommentActionListener() {

                @Override
                public void onAtUsersChanged(int[] atSelection) {
                    openAtContacts(atSelection);
                }

                @Override
                public void onCommentSubmit(CommentInput input,
                                            DynamicCommentBean replyingComment,
                                            String content,
                                            String localVoice) {

                    detailViewModel.sendCommentWithMedia(
                            input,
                            replyingComment,
                            dynamicInfo,
                            content,
                            localVoice,
                            false,
                            null
                    );
                }
            });
        }
        // Reply target info is refreshed on every open, because the same dialog serves every row
        // and the work itself.
        commentDialog.setReplyInfo(commentObject, item);
        commentDialog.showWithMode(type);
    }


    /**
     * Callback fired after each comments or more-comments emission, for example to let the host
     * stop a loading state.
     */
    public interface LoadFinishedListener {
        public void onLoadFinished();
    }

    /**
     * Packs the launch values into arguments under the keys initViews reads back. dynamicInfo
     * travels as a Serializable.
     */
    public static WorksCommentBarrageFragment newInstance(int dynamicId,
                                                          DynamicInfoBean dynamicInfo,
                                                          int messageType,
                                                          int commentId,
                                                          int commentUserId) {

        WorksCommentBarrageFragment fragment = new WorksCommentBarrageFragment();
        Bundle args = new Bundle();
        args.putInt("dynamicId", dynamicId);
        args.putSerializable("dynamicInfo", dynamicInfo);
        args.putInt("messageType", messageType);
        args.putInt("commentId", commentId);
        args.putInt("commentUserId", commentUserId);

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Sends a pick ("1") or cancel ("0") request and observes the returned LiveData of (success,
     * text) with the fragment as owner.
     */
    private void pickBarrage(DynamicCommentBean bean, String pickType) {
        // pick_status  0取消pick,1确认pick
        barrageViewModel.pickDanMu(String.valueOf(dynamicId), String.valueOf(bean.getCommentId()), String.valueOf(bean.getCommentUserId()), pickType).observe(this, new Observer<Pair<Boolean, String>>() {
            @Override
            public void onChanged(Pair<Boolean, String> booleanBooleanResult) {

                boolean isSuccess = false;
                String errorMessage = "";

                // On success the bean's pick flag is changed. For a pick, a non-empty returned
                // text is stored as the skin URL. For a cancel, the skin URL is cleared. The list
                // is then redrawn and the on-video skins refreshed.
                if (booleanBooleanResult.getFirst()) {
                    if ("1".equals(pickType)) {

                        bean.setPick(1);
                        ToastUtils.showShortText("Pick成功，弹幕皮肤升级");
                        if (!TextUtils.isEmpty(booleanBooleanResult.getSecond())) {
                            bean.setSkinUrl(booleanBooleanResult.getSecond());
                        }

                    } else {
                        //取消pick

                        bean.setPick(0);
                        ToastUtils.showShortText("取消Pick成功");
                        bean.setSkinUrl("");
                    }

                    adapter.notifyDataSetChanged();
                    BarrageManager manager = BarrageManager.INSTANCE;
                    if (manager.getCurrentPlayer() != null && manager.getCurrentPlayer().getDmAudioView() != null)
                        manager.getCurrentPlayer().getDmAudioView().refreshSkins();

                    // The player's barrage list gets the same pick state. A cancelled pick is
                    // played again as a regular comment barrage.
                    manager.getBarrageList().setPick(bean, pickType);
                    if ("0".equals(pickType)) {


                        manager.playCommentBarrage(bean);
                    }

                    isSuccess = true;
                } else {
                    // On failure the returned text becomes the error, or "pick失败" (pick failed)
                    // when empty. The bean is left unchanged.
                    errorMessage = TextUtils.isEmpty(booleanBooleanResult.getSecond()) ? "pick失败" : booleanBooleanResult.getSecond();
                }

                // The reported action comes from the bean's flag after the update, so a failed
                // pick is reported as whatever the unchanged flag says.
                ContentReporter.INSTANCE.trackDanmuPick(String.valueOf(bean.getCommentId()), bean.getPick() == 1 ? "pick" : "取消pick", isSuccess, errorMessage, "作品详情", dynamicInfo);
            }
        });
    }

    /**
     * Opens the report screen for a comment with data type 21. Replies (type 20) are reported by
     * reply user and reply id, and other comments by comment user and comment id.
     */
    final void reportComment(DynamicCommentBean bean) {
        if (bean != null) {
            boolean isReply = bean.getCommentType() == 20;
            Bundle bundle = new Bundle();
            bundle.putString("DATA_ID", isReply ? String.valueOf(bean.getCommentReplyUserId()) : String.valueOf(bean.getCommentUserId()));
            bundle.putString("CONTENT_ID", isReply ? String.valueOf(bean.getCommentReplyId()) : String.valueOf(bean.getCommentId()));
            bundle.putInt("DATA_TYPE", 21);
            activityHelper.startActivityWithBundle(ReportPerActivity.class, bundle);
        }
    }


    // ========== ✅ 生命周期方法 ✅ ==========

    @Override
    protected void initViews() {

        // Registers this fragment for the EventBus handlers below before any data arrives. Reads
        // the arguments, which must be present, so the fragment is expected to be built through
        // newInstance.
        registerEventBus();

        Bundle arguments = getArguments();
        dynamicId = arguments.getInt("dynamicId", 0);
        dynamicInfo = (DynamicInfoBean) arguments.getSerializable("dynamicInfo");
        messageType = arguments.getInt("messageType", 0);
        commentId = arguments.getInt("commentId", 0);
        commentUserId = arguments.getInt("commentUserId", 0);

        // 如果有值，保存到实例变量，供后续使用
        if (commentId != 0 && (messageType == 9 || messageType == 10 || messageType == 11)) {
            pendingCommentId = commentId;
            pendingCommentUserId = commentUserId;
        }

        // Refresh setup and adapters come before the view models, so the list and refresh layout
        // already exist when the first LiveData values come in.
        initRefresh();
        setupHeaderAdapter();
        setupCommentAdapter();
        initViewModels();
        onViewReady();
    }

    private void initViewModels() {


        // The fragment-scoped model carries comment pages, replies and like or pin requests.
        detailViewModel = new ViewModelProvider(this).get(DetailViewModel.class);
        // The host's DetailViewModel is observed with this fragment as owner, separate from this
        // fragment's own instance.
        activityDetailViewModel = new ViewModelProvider(getActivity()).get(DetailViewModel.class);
        commentViewModel = new ViewModelProvider(this).get(DetailCommentViewModel.class);

        // Each detail emission is handed to onDynamicInfoLoaded. The first one starts the first
        // comment page.
        activityDetailViewModel.dynamicInfo.observe(this,detail -> {
            onDynamicInfoLoaded(detail);
        });

        // Asks the activity's model to load the detail. The result reaches the observer registered
        // just above.
        activityDetailViewModel.loadDynamicDetail();
        barrageViewModel = new ViewModelProvider(this).get(BarrageViewModel.class);

        // Two observers are registered on the same comments LiveData, and both run on every
        // emission. The first copies the list and tries alignment. The second clears the rows
        // after the header and appends the new ones.
        detailViewModel.comments.observe(this, comments -> {
            onFirstPageLoaded(comments);
        });

        detailViewModel.comments.observe(this, comments -> {
            onRefreshLoaded(comments);
        });

        detailViewModel.moreComments.observe(this, comments -> {
            onMoreLoaded(comments);
        });

        // A newly posted top-level comment becomes a barrage-type row at index 1, just under the
        // header. It is ignored if even the header is missing.
        detailViewModel.newReply.observe(this, new Observer<DynamicCommentBean>() {
            @Override
            public void onChanged(DynamicCommentBean bean) {
                if (bean != null) {
                    bean.type = TYPE_COMMENT_BARRAGE;
                    if (items.size() > 0) {
                        items.add(1, bean);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });


        // A newly posted reply is inserted directly after its parent. If the parent is not in
        // `items`, indexOf gives -1 and the reply goes to index 0, ahead of the header.
        detailViewModel.newSecondLevelComment.observe(this, new Observer<DynamicCommentBean>() {
            @Override
            public void onChanged(DynamicCommentBean bean) {
                if (bean == null) {
                    return;
                }

                bean.type = TYPE_COMMENT_SUB;
                if (items == null || items.size() <= 1) {
                    return;
                }

                // 确保 parentCommentBean 不为 null
                DynamicCommentBean parentCommentBean = bean.parentCommentBean;
                if (parentCommentBean == null) {
                    return;
                }

                int idx = items.indexOf(parentCommentBean);
                items.add(idx + 1, bean);
                adapter.notifyDataSetChanged();
            }
        });


        // Sets the content id on the fragment's model.
        detailViewModel.detailId.setValue(dynamicId);
    }

    /**
     * Handles a load-more page: marks loading as done, stops the footer spinner, notifies the
     * listener, then appends the page. A null page changes no rows.
     */
    private void onMoreLoaded(List<DynamicCommentBean> comments) {
        commentsLoaded = true;
        mRefreshLayout.finishLoadMore();

        if (loadListener != null) {
            loadListener.onLoadFinished();
        }

        if (comments == null) return;
        appendComments(comments);
    }

    /**
     * Runs on every comments emission. Everything after the header is replaced by the new page.
     * Example: header plus 12 rows and a page of 10 leaves header plus the 10 new comments and
     * their first replies.
     */
    private void onRefreshLoaded(List<DynamicCommentBean> comments) {

        commentsLoaded = true;
        mRefreshLayout.finishLoadMore();
        if (loadListener != null) {
            loadListener.onLoadFinished();
        }
        if (comments == null) return;


        if (items.size() > 1) {  //第一个是头部
            items.subList(1, items.size()).clear();
        }


        appendComments(comments);
    }

    /**
     * Does not touch `items`. It stops the load-more spinner, notifies the listener, keeps a copy
     * of the page and schedules alignment, which reads the rows written by the refresh observer.
     */
    private void onFirstPageLoaded(List<DynamicCommentBean> comments) {

        mRefreshLayout.finishLoadMore();
        if (loadListener != null) {
            loadListener.onLoadFinished();
        }
        // 初始化 loadedComments 列表（如果为 null）
        if (loadedComments == null) {
            loadedComments = new ArrayList<>();
        }
        // 清空旧数据并更新评论列表
        loadedComments.clear();
        if (comments != null) {
            loadedComments.addAll(comments);
        }
        adapter.notifyDataSetChanged();

        // 评论加载完成后，尝试定位弹幕
        alignBarrageToComment();
    }

    private void onViewReady() {
    }

    /**
     * Stores the latest detail and forwards it to the fragment's model. The first call also syncs
     * the host's like state and requests the first comment page with the target comment and
     * message type, so the server can place the target comment.
     */
    private void onDynamicInfoLoaded(DynamicInfoBean bean) {
        this.dynamicInfo = bean;
        detailViewModel.dynamicInfo.setValue(bean);

        // 首次进入时加载评论
        if (!initialRequested) {

            if (getActivity() != null && getActivity() instanceof WorksDetailActivity) {
                ((WorksDetailActivity) getActivity()).syncLikeState(dynamicInfo);
            }

            detailViewModel.requestCommentPage(true, true, commentId, commentUserId, messageType);
            initialRequested = true;
        }
    }

    /**
     * Deletes a voice barrage through BarrageViewModel. On success it removes the barrage from the
     * player and its list, tells the voice manager the comment is gone, and posts
     * BarrageDeleteEvent. Because the post comes from the main thread, this fragment's own
     * MAIN-mode handler runs at once, removing the row and lowering the barrage count before
     * removeFromList runs.
     */
    void deleteComment(final DynamicCommentBean bean) {
        if (bean == null) {
            return;
        }
        barrageViewModel.delDanMu(String.valueOf(dynamicId), String.valueOf(bean.getCommentId()), String.valueOf(bean.getCommentUserId())).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    BarrageManager manager = BarrageManager.INSTANCE;
                    manager.removeBarrage(bean, true, true);
                    BarrageVoicePlayManager.INSTANCE.onCommentIdChanged(bean.getCommentId());
                    manager.getBarrageList().removeComment(bean);
                    EventBus.getDefault().post(new BarrageDeleteEvent(bean));
                    ToastUtils.showShortText("删除成功");

                    // The reported role is "帖子作者" (post author) when the work's owner is the
                    // current user, and "弹幕作者" (barrage author) otherwise. The status text is
                    // mapped from the audit code.
                    String authType = "";
                    String authTypeDec = "";
                    //10免审 20待审核 21审核通过 22审核不通过 30自见
                    switch (bean.getAuditStatus()) {
                        case 10:
                            authTypeDec = "免审";
                            break;
                        case 20:
                            authTypeDec = "待审核";
                            break;
                        case 21:
                            authTypeDec = "审核通过";
                            break;
                        case 22:
                            authTypeDec = "审核不通过";
                            break;
                        case 30:
                            authTypeDec = "自见";
                            break;
                    }

                    boolean isDynamicAuthor = bean.getContentUserId() == UserSessionManager.getInstance().getUid();

                    authType = isDynamicAuthor ? "帖子作者" : "弹幕作者";

                    removeFromList(bean);
                    updateCommentCount(bean);
                    ContentReporter.INSTANCE.trackDanmuStateChange(String.valueOf(bean.getCommentId()), authTypeDec, authType, "删除");
                }
            }
        });
    }

    /**
     * Lowers the work's comment count after a delete and broadcasts it with UpdateDynamicEvent. A
     * top-level bean (its parent link points to itself) subtracts 1 plus its loaded reply count, a
     * reply subtracts 1, and null subtracts 0 but still broadcasts. Example: count 20 and a
     * comment with 3 loaded replies gives 16. The result is floored at 0.
     */
    void updateCommentCount(DynamicCommentBean bean) {
        int commentCount = 1;
        if (bean != null) {
            if (bean.type != TYPE_COMMENT_SUB && bean.parentCommentBean != null && bean.getSecondLevelCommentList() != null) {
                commentCount += bean.getSecondLevelCommentList().size();
            }
        } else {
            commentCount = 0;
        }

        if (dynamicInfo != null && dynamicInfo.getContent() != null) {
            DynamicInfoBean.DynamicContentBean contentBeanInfo = dynamicInfo.getContent();
            commentCount = contentBeanInfo.getCommentCount() - commentCount;
            contentBeanInfo.setCommentCount(commentCount >= 0 ? commentCount : 0);

            UpdateDynamicEvent updateEvent = new UpdateDynamicEvent();
            updateEvent.contentId = contentBeanInfo.getId();
            updateEvent.isLike = dynamicInfo.isLiked();
            updateEvent.likeCount = contentBeanInfo.getLikeCount();
            updateEvent.commentCount = contentBeanInfo.getCommentCount();
            EventBus.getDefault().post(updateEvent);
        }

    }


    /**
     * Flattens a page into `items`. Each top-level comment gets the barrage type, links to itself
     * as parent and has subIndex reset to 1. All its replies get the sub type and a parent link,
     * but only the first two become rows. The rest stay in the reply list for expandReplies.
     */
    private void appendComments(List<DynamicCommentBean> comments) {
        if (comments == null) return;

        for (int i = 0; i < comments.size(); i++) {
            DynamicCommentBean comment = comments.get(i);
            comment.type = TYPE_COMMENT_BARRAGE;
            comment.parentCommentBean = comment;
            comment.subIndex = 1;
            items.add(comment);

            List<DynamicCommentBean> replies = comment.getSecondLevelCommentList();
            if (replies != null) {
                int count = 0;
                for (int j = 0; j < replies.size(); j++) {
                    DynamicCommentBean reply = replies.get(j);
                    reply.type = TYPE_COMMENT_SUB;
                    reply.parentCommentBean = comment;
                    if (count < 2) {
                        items.add(reply);
                    }
                    count++;
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Opens a user's profile by id, with a fixed page-type value.
     */
    private void openPersonalCenter(int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("DATA_PAGE_TYPE", 11536);
        bundle.putString("DATA_USER_ID", String.valueOf(userId));
        activityHelper.startActivityWithBundle(PersonalCenterActivity.class, bundle);
    }

    /**
     * Pull-to-refresh is off and load-more fires automatically near the end. Each load-more
     * requests the next comment page, with false as the first argument where the first-page calls
     * pass true.
     */
    public void initRefresh() {
        SmartRefreshLayout refreshLayout = mRefreshLayout;
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                detailViewModel.requestCommentPage(false, true, commentId, commentUserId, messageType);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Inserts the users picked in MarkupContactsActivity into the comment dialog. Results for
        // other request codes, or cancelled picks, are ignored.
        if (requestCode == atRequestCode && resultCode == Activity.RESULT_OK) {
            ArrayList<UserAtInfo> userAtInfos = data.getParcelableArrayListExtra("userAtInfos");
            if (commentDialog != null && userAtInfos != null) {
                commentDialog.insertAtUsers(userAtInfos);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared voice player when the fragment is destroyed.
        BarrageVoicePlayManager.INSTANCE.release();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BarragePraiseEvent event) {
        // Copies a like change made elsewhere onto the first row with the same comment id, then
        // redraws. Events for other content ids are ignored.
        DynamicCommentBean dynamicCommentBean = event.getDynamicCommentBean();
        int contentId = dynamicCommentBean.getContentId();
        if (dynamicId == contentId) {
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getCommentId() == dynamicCommentBean.getCommentId()) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                DynamicCommentBean item = items.get(index);
                item.setLikeCount(dynamicCommentBean.getLikeCount());
                item.setCurrentUserLikeStatus(dynamicCommentBean.getCurrentUserLikeStatus());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the comment dialog is still open on return, the keyboard is shown again after a
        // delay.
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.showKeyboardDelayed();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BarrageVolumeEvent event) {
        // Copies the new volume onto the matching row. No redraw is done because no bound view
        // shows volume.
        DynamicCommentBean dynamicCommentBean = event.getDynamicCommentBean();
        int contentId = dynamicCommentBean.getContentId();
        if (dynamicId == contentId) {
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getCommentId() == dynamicCommentBean.getCommentId()) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                items.get(index).setVolume(dynamicCommentBean.getVolume());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BarrageAligningEvent event) {
        // Copies the new aligning value onto the matching row without a redraw.
        DynamicCommentBean dynamicCommentBean = event.getDynamicCommentBean();
        int contentId = dynamicCommentBean.getContentId();
        if (dynamicId == contentId) {
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getCommentId() == dynamicCommentBean.getCommentId()) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                items.get(index).setAligning(dynamicCommentBean.getAligning());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BarrageAddCancelPickEvent event) {
        // Copies a pick change made elsewhere onto the matching row and redraws it, so pick tag
        // and button colours update.
        DynamicCommentBean dynamicCommentBean = event.getDynamicCommentBean();
        int contentId = dynamicCommentBean.getContentId();
        if (dynamicId == contentId) {
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getCommentId() == dynamicCommentBean.getCommentId()) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                items.get(index).setPick(dynamicCommentBean.getPick());
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BarrageAddEvent event) {
        // A barrage added for this work is inserted at index 1 as delivered, without setting its
        // type. The work's barrage count goes up by one, and the host activity re-syncs its
        // counters.
        DynamicCommentBean dynamicCommentBean = event.getDynamicCommentBean();
        if (dynamicId == dynamicCommentBean.getContentId()) {

            if (items.size() > 0) {
                items.add(1, dynamicCommentBean);
                adapter.notifyDataSetChanged();

            }
            int dmCount1;
            if (dynamicInfo != null && dynamicInfo.getContent() != null) {
                dmCount1 = dynamicInfo.getContent().getDanMuCount() + 1;
                dynamicInfo.getContent().setDanMuCount(dmCount1);

            }
            if (getActivity() != null && getActivity() instanceof WorksDetailActivity) {

                ((WorksDetailActivity) getActivity()).syncLikeState(dynamicInfo);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BarrageDeleteEvent event) {
        // Removes the first row with the deleted comment id, without removing its reply rows. The
        // barrage count is lowered, floored at 0, and the host re-syncs its counters. The count is
        // lowered even when no matching row was found.
        DynamicCommentBean dynamicCommentBean = event.getDynamicCommentBean();
        int contentId = dynamicCommentBean.getContentId();
        if (dynamicId == contentId) {
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getCommentId() == dynamicCommentBean.getCommentId()) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                items.remove(index);
                adapter.notifyDataSetChanged();

            }
            int dmCount1;
            if (dynamicInfo != null && dynamicInfo.getContent() != null) {
                dmCount1 = dynamicInfo.getContent().getDanMuCount() - 1;
                if (dmCount1 < 0) dmCount1 = 0;
                dynamicInfo.getContent().setDanMuCount(dmCount1);

            }
            if (getActivity() != null && getActivity() instanceof WorksDetailActivity) {
                ((WorksDetailActivity) getActivity()).syncLikeState(dynamicInfo);
            }
        }
    }


}
