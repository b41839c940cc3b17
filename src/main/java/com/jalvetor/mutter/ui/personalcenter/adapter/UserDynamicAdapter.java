/*
 * Displays a list of posts in a RecyclerView, and each item's myFeedType chooses between a guide
 * row and a full post row. The post row's holder fills in the date, the like and comment counters,
 * topic chips, location, @-mention spans in a collapsible body, a grid of one to nine pictures
 * laid out by swapping ConstraintSets, a confession-wall card and a voice clip bar. A like is
 * applied at once to the bean and the views, then reported to the OnDynamicActionListener with the
 * position captured at bind time; the more button is forwarded the same way. The adapter's attach
 * and detach callbacks start and stop the confession-wall background, and payload rebinds refresh
 * only the voice bar. All holders share the adapter's list, its listener and its showBlankAtEnd
 * flag.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.ContentReporter;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.databinding.ItemDynamicsGuideBinding;
import com.jalvetor.mutter.databinding.LayoutDynamicNoticeBinding;
import com.jalvetor.mutter.ui.drift.player.VoicePlayer;
import com.jalvetor.mutter.ui.dynamic.activity.DynamicDetailActivity;
import com.jalvetor.mutter.ui.dynamic.activity.TopicDetailsActivity;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo;
import com.jalvetor.mutter.ui.dynamic.fragment.DynamicGuideHolder;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.talk.view.audio.DynamicAudioPlayer;
import com.jalvetor.mutter.utils.ChatLabelHelper;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.NumberFormatter2;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.VibratorHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.view.span.AtUserInfo;
import com.jalvetor.mutter.view.span.ClickableSpanTouchListener;
import com.google.android.flexbox.FlexboxLayout;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UserDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * Held by reference; the constructor keeps the caller's list. Item counts, view types, binds
     * and the attach callback all index into it by adapter position, so a caller that changes it
     * must also send the matching notify call.
     */
    public List<DynamicInfoBean> dynamicList;

    /**
     * Optional. When it is null, likes still update the row locally, and more taps are simply
     * dropped.
     */
    private OnDynamicActionListener actionListener;

    /**
     * When true, only the last row makes its blankView visible. The flag defaults to false.
     */
    private boolean showBlankAtEnd = false; 

    public UserDynamicAdapter(List<DynamicInfoBean> dynamicList) {
        this.dynamicList = dynamicList;
    }

    /**
     * Builds the URL list passed to the big-image previewer. URLs keep the resources' order, so
     * the index given to startWithUrlList points at the tapped picture. An empty input gives an
     * empty list.
     */
    private ArrayList<String> extractResourceUrls(List<DynamicInfoBean.DynamicResourceBean> resources) {
        ArrayList<String> urls = new ArrayList<>();
        for (DynamicInfoBean.DynamicResourceBean pictureUrl : resources) {
            urls.add(pictureUrl.getUrl());
        }
        return urls;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return dynamicList == null ? 0 : dynamicList.size();
    }
    
    @Override
    public int getItemViewType(int position) {
        // Only myFeedType 2 maps to view type 2, the guide row; every other value maps to 0, the
        // post row. For example, 1 gives 0, 2 gives 2 and 5 gives 0. This must stay in step with
        // the branch in onCreateViewHolder.
        int myFeedType = dynamicList.get(position).myFeedType;
        return myFeedType != 2 ? 0 : 2;
    }

    public void setShowBlankAtEnd(boolean showBlankAtEnd) {
        this.showBlankAtEnd = showBlankAtEnd;
        // Only the final row's blankView depends on the flag, so only that row is rebound. An
        // empty list has no row to refresh.
        if (dynamicList.size() > 0) {
            notifyItemChanged(dynamicList.size() - 1);
        }
    }
    
    public void setOnDynamicActionListener(OnDynamicActionListener listener) {
        this.actionListener = listener;
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The full bind is dispatched by holder class. A holder of any other class is left
        // unbound.
        if (holder instanceof DynamicViewHolder) {
            ((DynamicViewHolder) holder).bindData(dynamicList.get(position), position);
        } else if (holder instanceof DynamicGuideHolder) {
            ((DynamicGuideHolder) holder).bind(dynamicList.get(position));
        }
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 2 inflates the guide layout through data binding and wraps it in
        // DynamicGuideHolder; any other type inflates the post row layout.
        if (viewType == 2) {
            ItemDynamicsGuideBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_dynamics_guide, parent, false);
            return new DynamicGuideHolder(binding, 2);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_dynamic, parent, false);
            return new DynamicViewHolder(view);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Reads the item's background URL each time a row enters the window, so a row scrolled
        // back into view restarts its SVGA animation. The detach callback stops it again. This
        // runs for every post row, whether or not its confession card is visible.
        int position = holder.getAdapterPosition();
        if (holder instanceof DynamicViewHolder) {
            String gaoBaiWallBgUrl = dynamicList.get(position).getGaoBaiWallBgUrl();
            ((DynamicViewHolder) holder).bindSvgaOrImage(gaoBaiWallBgUrl);
        }
    }


    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops and clears the confession-wall SVGA when the row leaves the window, pairing with
        // the restart on attach.
        if (holder instanceof DynamicViewHolder) {
            ((DynamicViewHolder) holder).releaseSvga();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof DynamicViewHolder) {
            // A non-empty payload list means a partial update, so only the voice bar is rebound
            // and the text, images and click handlers stay as they are. An empty list goes to
            // super, which in RecyclerView.Adapter calls the two-argument onBindViewHolder for a
            // full bind.
            if (payloads != null && payloads.size() > 0) {
                ((DynamicViewHolder) holder).bindVoice(dynamicList.get(position), position);
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Binds one post row. Views are injected at construction, and the ConstraintSet caches and the
     * image container's tag persist while the holder is recycled. Each bind must therefore reset
     * every view state that an earlier item might have changed.
     */
    class DynamicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date_day)
        TextView dateDay;
        @BindView(R.id.tv_date_month)
        TextView dateMonth;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_spread)
        TextView vSpread;
        @BindView(R.id.iv_comment)
        ImageView comment;
        @BindView(R.id.iv_prise)
        ImageView praiseIv;
        @BindView(R.id.iv_prise_anim)
        LottieAnimationView praiseAnim;
        @BindView(R.id.tv_praise_count)
        TextView praiseCount;
        @BindView(R.id.tv_praise_count_without)
        TextView praiseCountWithout;
        @BindView(R.id.tv_comment_count)
        TextView commentCount;
        @BindView(R.id.tv_comment_count_without)
        TextView commentCountWithout;
        @BindView(R.id.tv_praise_delegate)
        View priseDelegate;
        @BindView(R.id.cl_image_container)
        ConstraintLayout clImages;
        @BindView(R.id.iv_image1)
        RoundImageView ivImage1;
        @BindView(R.id.iv_image2)
        RoundImageView ivImage2;
        @BindView(R.id.iv_image3)
        RoundImageView ivImage3;
        @BindView(R.id.iv_image4)
        RoundImageView ivImage4;
        @BindView(R.id.iv_image5)
        RoundImageView ivImage5;
        @BindView(R.id.iv_image6)
        RoundImageView ivImage6;
        @BindView(R.id.iv_image7)
        RoundImageView ivImage7;
        @BindView(R.id.iv_image8)
        RoundImageView ivImage8;
        @BindView(R.id.iv_image9)
        RoundImageView ivImage9;
        @BindView(R.id.flexboxTopic)
        FlexboxLayout flexboxLayout;
        @BindView(R.id.tvLocation)
        TextView tvLocation;
        @BindView(R.id.blankView)
        View blankView;
        @BindView(R.id.clVoice)
        ConstraintLayout clVoice;
        @BindView(R.id.ivVoicePlay)
        ImageView ivVoicePlay;
        @BindView(R.id.pbVoicePlay)
        ProgressBar pbVoicePlay;
        @BindView(R.id.tvVoicePlayTime)
        TextView tvVoicePlayTime;

      
        @BindView(R.id.cl_confession_wall)
        ConstraintLayout clConfessionWall;
        @BindView(R.id.iv_confession_wall_user_hat)
        ImageView ivConfessionWallUserHat;
        @BindView(R.id.iv_confession_wall_user)
        RoundImageView rivConfessionWallUser;
        @BindView(R.id.iv_confession_wall_to_user_hat)
        ImageView ivConfessionWallToUserHat;
        @BindView(R.id.iv_confession_wall_to_user)
        RoundImageView rivConfessionWallToUser;
        @BindView(R.id.tv_confession_wall_user_name)
        TextView tvConfessionWallUserName;
        @BindView(R.id.tv_confession_wall_anonymity_tag)
        TextView tvConfessionWallAnonymityTag;
        @BindView(R.id.tv_confession_wall_to_user_name)
        TextView tvConfessionWallToUserName;
        @BindView(R.id.tv_confession_wall_type)
        TextView tvConfessionWallType;
        @BindView(R.id.svga_confession_wall)
        SVGAImageView svgaConfessWall;
        
        
        @BindView(R.id.iv_confession_wall)
        ImageView ivConfessionWall;
        @BindView(R.id.tv_confession_wall_content)
        TextView tvConfessionWallContent;
        

        /**
         * 229dp converted to pixels once per holder. It is the length of the longer side of a lone
         * picture, and both sides when the size is unknown or square.
         */
        private int defaultImageSize = DisplayUtils.dp2px(229.0F);
        /**
         * Number of body lines shown while collapsed. bindData first allows one extra line so the
         * pre-draw check can tell whether the text runs past this limit.
         */
        private int collapsedLineCount = 7;
        /**
         * Each of these nine sets is cloned lazily from its item_cell_imageN layout the first time
         * this holder shows N pictures, then reused for the holder's lifetime.
         */
        private ConstraintSet oneImageLayout;
        private ConstraintSet twoImageLayout;
        private ConstraintSet threeImageLayout;
        private ConstraintSet fourImageLayout;
        private ConstraintSet fiveImageLayout;
        private ConstraintSet sixImageLayout;
        private ConstraintSet sevenImageLayout;
        private ConstraintSet eightImageLayout;
        private ConstraintSet nineImageLayout;

        public DynamicViewHolder(@NonNull View itemView) {
            super(itemView);
            // Must run before any bind method, since they all read the injected fields.
            ButterKnife.bind(this, itemView);
        }
        
        private void bindConfessionWall(DynamicInfoBean bean) {
            // The card is shown only for categories 7 and 8, and only when both the posting user
            // and the target user are present. Every other case hides it, so a recycled holder
            // never keeps an earlier card.
            int category = bean.getContent().getCategory();
            if (category == 7 || category == 8) {
                User userInfo = bean.getUserInfo();
                User toUserInfo = bean.getToUserInfo();
                if (userInfo == null || toUserInfo == null) {
                    clConfessionWall.setVisibility(View.GONE);
                    return;
                }
                clConfessionWall.setVisibility(View.VISIBLE);
                // An empty URL, or one not ending in .svga, goes to the static image loader, which
                // uses the SVGA view as a plain image target; only .svga URLs are played as an
                // animation. bindSvgaOrImage applies the same rule on attach.
                if (TextUtils.isEmpty(bean.getGaoBaiWallBgUrl()) || !bean.getGaoBaiWallBgUrl().endsWith(".svga")) {
                    ImageUtils.loadProcessedImage(itemView.getContext(), svgaConfessWall, UrlUtils.resolveImageUrl(bean.getGaoBaiWallBgUrl()));
                } else
                    SvgaUtils.playUrlSvga(svgaConfessWall, UrlUtils.resolveImageUrl(bean.getGaoBaiWallBgUrl()));

                // The anonymity tag appears only when the poster is the signed-in user and
                // anonymityStatus is 1. Category 8 uses one background drawable and any other
                // category uses the other.
                if (userInfo.getUid() == UserSessionManager.getInstance().getUid() && bean.getContent().getAnonymityStatus() == 1) {
                    if (bean.getContent().getCategory() == 8) {
                        tvConfessionWallAnonymityTag.setBackgroundResource(R.drawable.rectangle_5a25b7_r3);
                    } else {
                        tvConfessionWallAnonymityTag.setBackgroundResource(R.drawable.rectangle_b7257e_r3);
                    }
                    tvConfessionWallAnonymityTag.setVisibility(View.VISIBLE);
                } else {
                    tvConfessionWallAnonymityTag.setVisibility(View.GONE);
                }

                ChatLabelHelper.INSTANCE.showUserHats(itemView.getContext(), rivConfessionWallToUser, ivConfessionWallUserHat, ivConfessionWallToUserHat,
                        userInfo, toUserInfo, bean.getGaoBaiManHeadUrl(), bean.getGaoBaiWomanHeadUrl(), bean.getContent().getAnonymityStatus());

                // The poster's avatar goes into the round view. The target user's avatar is loaded
                // into both ivConfessionWall and the target's round view, and each load falls back
                // to the oval placeholder.
                ImageUtils.loadImageWithPlaceholder(itemView.getContext(), rivConfessionWallUser,
                        UrlUtils.resolveImageUrl(userInfo.getAvatar()), R.mipmap.ic_pic_default_oval);
                ImageUtils.loadImageWithPlaceholder(itemView.getContext(), ivConfessionWall,
                        UrlUtils.resolveImageUrl( toUserInfo.getAvatar()), R.mipmap.ic_pic_default_oval);

                ImageUtils.loadImageWithPlaceholder(itemView.getContext(), rivConfessionWallToUser,
                        UrlUtils.resolveImageUrl(toUserInfo.getAvatar()), R.mipmap.ic_pic_default_oval);

                ChatLabelHelper.INSTANCE.updateChatLabels(tvConfessionWallUserName, tvConfessionWallToUserName, tvConfessionWallType, userInfo.uid, toUserInfo.uid,
                        userInfo.userName, toUserInfo.userName, category, bean.getContent().getAnonymityStatus());

                tvConfessionWallContent.setText(bean.getConfessionContent());

                // Tapping the poster's avatar opens that profile unless the post has
                // anonymityStatus 1 and the poster is not the signed-in user. A viewer can
                // therefore open their own anonymous post's profile but not someone else's.
                ViewClickUtils.throttleClick(rivConfessionWallUser, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        if (!(bean.getContent().getAnonymityStatus() == 1 && userInfo.getUid() != UserSessionManager.getInstance().getUid())) {
                            RoomNavigator.openPersonalCenter(itemView.getContext(), userInfo.uid);
                            
                        }
                    }
                });
                // The target user's avatar always opens the target's profile, with no anonymity
                // check.
                ViewClickUtils.throttleClick(rivConfessionWallToUser, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        RoomNavigator.openPersonalCenter(itemView.getContext(), toUserInfo.uid);
                    }
                });

            } else {
                clConfessionWall.setVisibility(View.GONE);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        public void bindData(DynamicInfoBean bean, int position) {
            // A null item is skipped without touching any view.
            if (bean == null) {
                return;
            }
            DynamicInfoBean.DynamicContentBean contentBean = bean.getContent();

            // Day and month of creation come from the same timestamp, and the month is followed by
            // the month character.
            dateDay.setText(DateUtils2.formatMillis(contentBean.getCreateTime(), "dd"));
            dateMonth.setText(DateUtils2.formatMillis(contentBean.getCreateTime(), "MM") + "月");
            
            // 点赞
            if (contentBean.getLikeCount() <= 0) {
                praiseCount.setVisibility(View.GONE);
                praiseCountWithout.setVisibility(View.VISIBLE);
            } else {
                praiseCount.setText(NumberFormatter2.formatCompactCount(contentBean.getLikeCount()));
                praiseCount.setVisibility(View.VISIBLE);
                praiseCountWithout.setVisibility(View.GONE);
            }
            //评论
            if (contentBean.getCommentCount() == 0) {
                commentCountWithout.setVisibility(View.VISIBLE);
                commentCount.setVisibility(View.GONE);
            } else {
                commentCount.setText(NumberFormatter2.formatCompactCount(contentBean.getCommentCount()));
                commentCountWithout.setVisibility(View.GONE);
                commentCount.setVisibility(View.VISIBLE);
            }
            
            //话题
            if (contentBean.getUserTopicInfo() != null && contentBean.getUserTopicInfo().getTopics() != null && contentBean.getUserTopicInfo().getTopics().size() > 0) {
                flexboxLayout.setVisibility(View.VISIBLE);
                flexboxLayout.removeAllViews();
                for (int i = 0; i < contentBean.getUserTopicInfo().getTopics().size(); i++) {
                    TopicInfo topic = contentBean.getUserTopicInfo().getTopics().get(i);
                    LayoutDynamicNoticeBinding binding = LayoutDynamicNoticeBinding.inflate(LayoutInflater.from(itemView.getContext()), flexboxLayout, false);
                    binding.tvTopic.setText(topic.getTopicName());
                    ViewClickUtils.throttleClick(binding.getRoot(), new Consumer<View>() {
                        @Override
                        public void accept(View view) throws Exception {
                            TopicDetailsActivity.start(itemView.getContext(), topic.getTopicId());
                        }
                    });
                    flexboxLayout.addView(binding.getRoot());
                }
            } else {
                flexboxLayout.setVisibility(View.GONE);
            }
            
            // A null or empty address hides the location line.
            if (TextUtils.isEmpty(contentBean.getBelongAddress())) {
                tvLocation.setVisibility(View.GONE);
            } else {
                tvLocation.setVisibility(View.VISIBLE);
                tvLocation.setText(contentBean.getBelongAddress());
            }
            
            // 点赞状态
            if (bean.isLiked()) {
                praiseAnim.setProgress(1f);
                praiseIv.setVisibility(View.INVISIBLE);
                praiseAnim.setVisibility(View.VISIBLE);
            } else {
                praiseAnim.setProgress(0f);
                praiseAnim.setVisibility(View.INVISIBLE);
                praiseIv.setVisibility(View.VISIBLE);
            }
            
            // Handles a like tap optimistically: it flips the liked flag, adjusts the stored
            // count, updates the views and then reports the change. The bean and contentBean are
            // changed in place, so a later rebind shows the same state.
            ViewClickUtils.throttleClick(priseDelegate, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    // Without a network connection it only shows a toast and changes nothing.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShortRes(R.string.no_network);
                        return;
                    }
                    int likeType = 1;
                    int likeCountCp;
                    // Unliking sends type 2 and lowers the count, clamped at zero. For example, a
                    // liked post with a stored count of 0 gives -1, which is clamped to 0 and
                    // shows the placeholder.
                    if (bean.isLiked()) {
                        likeType = 2;
                        praiseAnim.setProgress(0f);
                        praiseAnim.setVisibility(View.INVISIBLE);
                        praiseIv.setVisibility(View.VISIBLE);
                        bean.setLiked(false);
                        likeCountCp = contentBean.getLikeCount() - 1;
                        if (likeCountCp < 0) {
                            likeCountCp = 0;
                        }
                        ContentReporter.INSTANCE.trackContentLike(false, bean, "个人主页");
                    } else {
                        // Liking sends type 1, plays the animation from its current frame,
                        // vibrates for 100 ms and raises the count. For example, 9 becomes 10.
                        likeType = 1;
                        praiseIv.setVisibility(View.INVISIBLE);
                        praiseAnim.setVisibility(View.VISIBLE);
                        praiseAnim.playAnimation();
                        bean.setLiked(true);
                        ContentReporter.INSTANCE.trackContentLike(true, bean, "个人主页");
                        likeCountCp = contentBean.getLikeCount() + 1;
                        VibratorHelper.getInstance().vibrate(100L);
                    }
                    contentBean.setLikeCount(likeCountCp);
                    
                    if (likeCountCp <= 0) {
                        praiseCount.setVisibility(View.GONE);
                        praiseCountWithout.setVisibility(View.VISIBLE);
                    } else {
                        praiseCount.setText(NumberFormatter2.formatCompactCount(likeCountCp));
                        praiseCount.setVisibility(View.VISIBLE);
                        praiseCountWithout.setVisibility(View.GONE);
                    }
                    
                    // The listener receives the position captured when this row was bound,
                    // together with the like type. Nothing in this class sends the change anywhere
                    // else.
                    if (actionListener != null) {
                        actionListener.onLikeChanged(position, likeType);
                    }
                }
            });
            
            // 动态内容 @
            tvContent.setMaxLines(collapsedLineCount + 1);
            vSpread.setText("展开");
            List<AtUserInfo> atInfoList = bean.getContentAtInfoEntityList();
            if (atInfoList != null && atInfoList.size() > 0) {
                SpannableString spannableString = new SpannableString(contentBean.getContent());
                for (AtUserInfo atUser : atInfoList) {
                    // A mention is applied only when 0 <= start <= end <= text length and the user
                    // id is positive. Other entries are skipped instead of making setSpan throw.
                    // For example, on a 10-character body a span from 8 to 12 is skipped.
                    if (atUser.getEndIndex() >= atUser.getStartIndex() && atUser.getUserId() > 0 && atUser.getEndIndex() <= spannableString.length() && atUser.getStartIndex() >= 0) {
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Context context = widget.getContext();
                                // Ignores taps once the view has left the window or has no
                                // context.
                                if (!widget.isAttachedToWindow() || context == null) {
                                    return;
                                }
                                // Tapping a mention of the signed-in user does nothing. For anyone
                                // else it opens PersonalCenterActivity with a bundle under
                                // route_data that holds the page type and the user id as a string.
                                if (UserSessionManager.getInstance().getUid() != atUser.getUserId()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("DATA_PAGE_TYPE", 11536);
                                    bundle.putString("DATA_USER_ID", String.valueOf(atUser.getUserId()));
                                    Intent mIntent = new Intent(widget.getContext(), PersonalCenterActivity.class);
                                    mIntent.putExtra("route_data", bundle);
                                    context.startActivity(mIntent);
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                // Only the colour is set. super.updateDrawState is not called, so
                                // the mention text gets no underline.
                                ds.setColor(Color.rgb(136, 98, 245));
                            }
                        };
                        spannableString.setSpan(clickableSpan, atUser.getStartIndex(), atUser.getEndIndex(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                // LinkMovementMethod is what lets a ClickableSpan receive clicks. The plain-text
                // branch clears it so a recycled row that previously showed mentions does not keep
                // link handling.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());

                tvContent.setText("");
                tvContent.append(spannableString);
            } else {
                tvContent.setMovementMethod(null);
                tvContent.setText(contentBean.getContent());
            }
            
            // Runs once after layout, because the listener removes itself first, and it returns
            // true so the frame still draws. For example, a body that needs 12 lines reports more
            // than 7, so the expand label appears and the text is cut to 7 lines; a 5-line body
            // hides the label.
            tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (tvContent.getLineCount() > collapsedLineCount) {
                        vSpread.setVisibility(View.VISIBLE);
                        tvContent.setMaxLines(collapsedLineCount);
                    } else {
                        vSpread.setVisibility(View.GONE);
                    }
                    return true;
                }
            });

            tvContent.setOnTouchListener(new ClickableSpanTouchListener());
            
            // Expanding and collapsing is throttled to one tap per 500 ms.
            ViewClickUtils.throttleClickWithInterval(vSpread, view -> toggleContentExpand(view), 500);
            
            // 设置图片缩放方式
            ivImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The resource list must be non-null here. Counts 1 to 9 choose the matching layout,
            // while 0 or more than 9 hide the picture container.
            int pictureSize = bean.getResourceList().size();
            switch (pictureSize) {
                case 1:
                    bindOneImage(bean.getResourceList());
                    break;
                case 2:
                    bindTwoImages(bean.getResourceList());
                    break;
                case 3:
                    bindThreeImages(bean.getResourceList());
                    break;
                case 4:
                    bindFourImages(bean.getResourceList());
                    break;
                case 5:
                    bindFiveImages(bean.getResourceList());
                    break;
                case 6:
                    bindSixImages(bean.getResourceList());
                    break;
                case 7:
                    bindSevenImages(bean.getResourceList());
                    break;
                case 8:
                    bindEightImages(bean.getResourceList());
                    break;
                case 9:
                    bindNineImages(bean.getResourceList());
                    break;
                default:
                    hideImageContainer();
                    break;
            }
            
            // 更多操作
            ViewClickUtils.throttleClick(ivMore, view -> onMoreClicked(position, view));
            
            // 点击动态
            ViewClickUtils.throttleClickWithInterval(itemView, view -> DynamicDetailActivity.startByBean(view.getContext(), bean), 500);
            
            // The extra blank space appears only on the last row, and only while showBlankAtEnd is
            // true.
            if (showBlankAtEnd && position == dynamicList.size() - 1) {
                blankView.setVisibility(View.VISIBLE);
            } else {
                blankView.setVisibility(View.GONE);
            }

            bindConfessionWall(bean);

            bindVoice(bean, position);
        }

        @SuppressLint("SetTextI18n")
        public void bindVoice(DynamicInfoBean bean, int position) {
            if (bean != null && bean.getContent() != null) {
                if (bean.getAudioInfo() != null) {
                    clVoice.setVisibility(View.VISIBLE);
                    // Shows the clip's duration followed by "s".
                    tvVoicePlayTime.setText(bean.getAudioInfo().getDuration() + "s");
                    // Only the row whose content id matches the shared player's current clip shows
                    // the stop icon and registers a progress listener. The listener compares ids
                    // because one player serves every row. Every other row resets its progress bar
                    // and shows the play icon.
                    if (DynamicAudioPlayer.Companion.getInstance().matchesContentId(bean.getContent().getId())) {
                        ivVoicePlay.setImageResource(R.mipmap.ic_barrage_voice_stop);
                        DynamicAudioPlayer.Companion.getInstance().setListener(new DynamicAudioPlayer.PlaybackListener() {
                            @Override
                            public void onProgress(@Nullable Integer contentId, int progress, int current, int total) {
                                if (contentId == bean.getContent().getId()) {
                                    pbVoicePlay.setProgress(progress);
                                }
                            }

                            @Override
                            public void onCompleted(@Nullable Integer contentId) {
                                if (contentId == bean.getContent().getId()) {
                                    pbVoicePlay.setProgress(0);
                                    ivVoicePlay.setImageResource(R.mipmap.ic_barrage_voice_play);
                                }
                            }
                        });
                    } else {
                        pbVoicePlay.setProgress(0);
                        ivVoicePlay.setImageResource(R.mipmap.ic_barrage_voice_play);
                    }
                    ViewClickUtils.throttleClickWithInterval(clVoice, new Consumer<View>() {
                        @Override
                        public void accept(View view) throws Exception {
                            // Tapping the row that is playing releases the player. Tapping any
                            // other row stops the other voice player, starts this clip and rebinds
                            // every row. After the rebind, each row checks matchesContentId again,
                            // so the new row shows the stop icon and registers the listener, and
                            // the previous row resets. Taps are throttled to one per 300 ms.
                            if (DynamicAudioPlayer.Companion.getInstance().matchesContentId(bean.getContent().getId())) {
                                DynamicAudioPlayer.Companion.getInstance().release();
                            } else {
                                VoicePlayer.Companion.getInstance().stopPlayback();
                                DynamicAudioPlayer.Companion.getInstance().play(itemView.getContext(), bean);
                                notifyDataSetChanged();
                            }
                        }
                    }, 300);
                } else {
                    clVoice.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Chooses the direction from the current label: the expand label removes the line limit,
         * and any other label restores the collapse limit.
         */
        private void toggleContentExpand(View view) throws Exception {
            if ("展开".equals(vSpread.getText().toString())) {
                tvContent.setMaxLines(Integer.MAX_VALUE);
                vSpread.setText("收起");
            } else {
                tvContent.setMaxLines(collapsedLineCount);
                vSpread.setText("展开");
            }
        }
        
        private void hideImageContainer() {
            clImages.setVisibility(View.GONE);
        }

        /**
         * Sizes ivImage1 only when there is exactly one picture. A width or height of 0 gives a
         * square of the default size with CENTER_CROP. Otherwise FIT_XY is used, the longer side
         * gets the default size and the shorter side is scaled by integer division. With a default
         * of 687 px, 1200x800 gives 687x458, 600x900 gives 458x687, and 500x500 gives 687x687.
         */
        private void adjustSingleImageSize(List<DynamicInfoBean.DynamicResourceBean> imageUrls) {
            if (imageUrls != null && imageUrls.size() == 1) {
                DynamicInfoBean.DynamicResourceBean dynamicResource = imageUrls.get(0);
                ViewGroup.LayoutParams layoutParams = ivImage1.getLayoutParams();
                if (dynamicResource.getWidth() == 0 || dynamicResource.getHeight() == 0) {
                    ivImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    layoutParams.width = defaultImageSize;
                    layoutParams.height = defaultImageSize;
                } else {
                    ivImage1.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (dynamicResource.getWidth() > dynamicResource.getHeight()) { // 高度调整
                        layoutParams.width = defaultImageSize;
                        layoutParams.height = dynamicResource.getHeight() * defaultImageSize / dynamicResource.getWidth();
                    } else if (dynamicResource.getWidth() < dynamicResource.getHeight()){ // 宽度调整
                        layoutParams.width = dynamicResource.getWidth() * defaultImageSize / dynamicResource.getHeight();
                        layoutParams.height = defaultImageSize;
                    } else { // 长宽一样
                        layoutParams.width = defaultImageSize;
                        layoutParams.height = defaultImageSize;
                    }
                }
                ivImage1.setLayoutParams(layoutParams);
            }
        }
        
        /**
         * The view argument is not read; only the position is passed on.
         */
        private void onMoreClicked(int position, View view) throws Exception {
            if (actionListener != null) {
                actionListener.onMoreClicked(position);
            }
        }

        /**
         * The tag records which layout the container last received, as a string. The ConstraintSet
         * is applied only when that layout changes, so consecutive one-picture items skip
         * reapplying it. Sizing runs after any apply, so the computed width and height are the
         * last values set on ivImage1.
         */
        private void bindOneImage(List<DynamicInfoBean.DynamicResourceBean> imageUrls) {
            if (oneImageLayout == null) {
                oneImageLayout = new ConstraintSet();
                oneImageLayout.clone(itemView.getContext(), R.layout.item_cell_image1);
            }
            if (!"1".equals(clImages.getTag())) {
                oneImageLayout.applyTo(clImages);
                clImages.setTag("1");
            }
            clImages.setVisibility(View.VISIBLE);
            adjustSingleImageSize(imageUrls);
            ImageUtils.loadProcessedImage(ivImage1.getContext(), ivImage1, UrlUtils.resolveImageUrl(imageUrls.get(0).getUrl()));
            
            // Opens the previewer at index 0 with every URL of the post.
            ViewClickUtils.throttleClick(ivImage1, view -> previewSingleImage(imageUrls, view));
        }
        
        private void previewSingleImage(List<DynamicInfoBean.DynamicResourceBean> resources, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage1.getContext(), ivImage1, extractResourceUrls(resources), 0);
        }

        /**
         * Follows the same pattern as the one-picture case but keeps the layout's own sizes. The
         * URL list is built once and shared by both click handlers, and each handler passes its
         * slot's index.
         */
        private void bindTwoImages(List<DynamicInfoBean.DynamicResourceBean> imageUrls) {
            if (twoImageLayout == null) {
                twoImageLayout = new ConstraintSet();
                twoImageLayout.clone(itemView.getContext(), R.layout.item_cell_image2);
            }
            if (!"2".equals(clImages.getTag())) {
                twoImageLayout.applyTo(clImages);
                clImages.setTag("2");
            }
            clImages.setVisibility(View.VISIBLE);

            ImageUtils.loadProcessedImage(ivImage1.getContext(), ivImage1, UrlUtils.resolveImageUrl(imageUrls.get(0).getUrl()));
            ImageUtils.loadProcessedImage(ivImage2.getContext(), ivImage2, UrlUtils.resolveImageUrl(imageUrls.get(1).getUrl()));
            
            ArrayList<String> photos = extractResourceUrls(imageUrls);

            ViewClickUtils.throttleClick(ivImage1, view -> openImage1Of2(photos, view));
            ViewClickUtils.throttleClick(ivImage2, view -> openImage2Of2(photos, view));
        }

        /**
         * Each openImageXOfY helper starts the previewer with the shared list at index X-1 and
         * uses ivImageX as the anchor view; the view parameter is not read.
         */
        private void openImage1Of2(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage1.getContext(), ivImage1, photos, 0);
        }

        private void openImage2Of2(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage2.getContext(), ivImage2, photos, 1);
        }

        /**
         * Three pictures use tag "3" and the third cached set. Slots 1 to 3 load the resources at
         * indexes 0 to 2.
         */
        private void bindThreeImages(List<DynamicInfoBean.DynamicResourceBean> imageUrls) {
            if (threeImageLayout == null) {
                threeImageLayout = new ConstraintSet();
                threeImageLayout.clone(itemView.getContext(), R.layout.item_cell_image3);
            }
            if (!"3".equals(clImages.getTag())) {
                threeImageLayout.applyTo(clImages);
                clImages.setTag("3");
            }
            clImages.setVisibility(View.VISIBLE);

            
            ImageUtils.loadProcessedImage(ivImage1.getContext(), ivImage1, UrlUtils.resolveImageUrl(imageUrls.get(0).getUrl()));
            ImageUtils.loadProcessedImage(ivImage2.getContext(), ivImage2, UrlUtils.resolveImageUrl(imageUrls.get(1).getUrl()));
            ImageUtils.loadProcessedImage(ivImage3.getContext(), ivImage3, UrlUtils.resolveImageUrl(imageUrls.get(2).getUrl()));

            ArrayList<String> photos = extractResourceUrls(imageUrls);

            ViewClickUtils.throttleClick(ivImage1, view -> openImage1Of3(photos, view));
            ViewClickUtils.throttleClick(ivImage2, view -> openImage2Of3(photos, view));
            ViewClickUtils.throttleClick(ivImage3, view -> openImage3Of3(photos, view));
        }

        private void openImage1Of3(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage1.getContext(), ivImage1, photos, 0);
        }

        private void openImage2Of3(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage2.getContext(), ivImage2, photos, 1);
        }

        private void openImage3Of3(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage3.getContext(), ivImage3, photos, 2);
        }
        
        /**
         * Four pictures: the tag and the cached set are switched as in the smaller cases, and each
         * slot N loads resource N-1.
         */
        private void bindFourImages(List<DynamicInfoBean.DynamicResourceBean> imageUrls) {
            if (fourImageLayout == null) {
                fourImageLayout = new ConstraintSet();
                fourImageLayout.clone(itemView.getContext(), R.layout.item_cell_image4);
            }
            if (!"4".equals(clImages.getTag())) {
                fourImageLayout.applyTo(clImages);
                clImages.setTag("4");
            }
            clImages.setVisibility(View.VISIBLE);

            
            ImageUtils.loadProcessedImage(ivImage1.getContext(), ivImage1, UrlUtils.resolveImageUrl(imageUrls.get(0).getUrl()));
            ImageUtils.loadProcessedImage(ivImage2.getContext(), ivImage2, UrlUtils.resolveImageUrl(imageUrls.get(1).getUrl()));
            ImageUtils.loadProcessedImage(ivImage3.getContext(), ivImage3, UrlUtils.resolveImageUrl(imageUrls.get(2).getUrl()));
            ImageUtils.loadProcessedImage(ivImage4.getContext(), ivImage4, UrlUtils.resolveImageUrl(imageUrls.get(3).getUrl()));

            ArrayList<String> photos = extractResourceUrls(imageUrls);

            ViewClickUtils.throttleClick(ivImage1, view -> openImage1Of4(photos, view));
            ViewClickUtils.throttleClick(ivImage2, view -> openImage2Of4(photos, view));
            ViewClickUtils.throttleClick(ivImage3, view -> openImage3Of4(photos, view));
            ViewClickUtils.throttleClick(ivImage4, view -> openImage4Of4(photos, view));
        }

        private void openImage1Of4(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage1.getContext(), ivImage1, photos, 0);
        }

        private void openImage2Of4(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage2.getContext(), ivImage2, photos, 1);
        }

        private void openImage3Of4(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage3.getContext(), ivImage3, photos, 2);
        }

        private void openImage4Of4(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage4.getContext(), ivImage4, photos, 3);
        }

        /**
         * Five pictures: the layout changes only when the tag is not "5", and the same shared URL
         * list feeds all five handlers.
         */
        private void bindFiveImages(List<DynamicInfoBean.DynamicResourceBean> imageUrls) {
            if (fiveImageLayout == null) {
                fiveImageLayout = new ConstraintSet();
                fiveImageLayout.clone(itemView.getContext(), R.layout.item_cell_image5);
            }
            if (!"5".equals(clImages.getTag())) {
                fiveImageLayout.applyTo(clImages);
                clImages.setTag("5");
            }
            clImages.setVisibility(View.VISIBLE);

            
            ImageUtils.loadProcessedImage(ivImage1.getContext(), ivImage1, UrlUtils.resolveImageUrl(imageUrls.get(0).getUrl()));
            ImageUtils.loadProcessedImage(ivImage2.getContext(), ivImage2, UrlUtils.resolveImageUrl(imageUrls.get(1).getUrl()));
            ImageUtils.loadProcessedImage(ivImage3.getContext(), ivImage3, UrlUtils.resolveImageUrl(imageUrls.get(2).getUrl()));
            ImageUtils.loadProcessedImage(ivImage4.getContext(), ivImage4, UrlUtils.resolveImageUrl(imageUrls.get(3).getUrl()));
            ImageUtils.loadProcessedImage(ivImage5.getContext(), ivImage5, UrlUtils.resolveImageUrl(imageUrls.get(4).getUrl()));

            ArrayList<String> photos = extractResourceUrls(imageUrls);

            ViewClickUtils.throttleClick(ivImage1, view -> openImage1Of5(photos, view));
            ViewClickUtils.throttleClick(ivImage2, view -> openImage2Of5(photos, view));
            ViewClickUtils.throttleClick(ivImage3, view -> openImage3Of5(photos, view));
            ViewClickUtils.throttleClick(ivImage4, view -> openImage4Of5(photos, view));
            ViewClickUtils.throttleClick(ivImage5, view -> openImage5Of5(photos, view));
        }

        private void openImage1Of5(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage1.getContext(), ivImage1, photos, 0);
        }

        private void openImage2Of5(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage2.getContext(), ivImage2, photos, 1);
        }

        private void openImage3Of5(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage3.getContext(), ivImage3, photos, 2);
        }

        private void openImage4Of5(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage4.getContext(), ivImage4, photos, 3);
        }

        private void openImage5Of5(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage5.getContext(), ivImage5, photos, 4);
        }


        /**
         * Six pictures follow the same flow, with the layout cloned from item_cell_image6 the
         * first time it is needed.
         */
        private void bindSixImages(List<DynamicInfoBean.DynamicResourceBean> imageUrls) {
            if (sixImageLayout == null) {
                sixImageLayout = new ConstraintSet();
                sixImageLayout.clone(itemView.getContext(), R.layout.item_cell_image6);
            }
            if (!"6".equals(clImages.getTag())) {
                sixImageLayout.applyTo(clImages);
                clImages.setTag("6");
            }
            clImages.setVisibility(View.VISIBLE);

            
            ImageUtils.loadProcessedImage(ivImage1.getContext(), ivImage1, UrlUtils.resolveImageUrl(imageUrls.get(0).getUrl()));
            ImageUtils.loadProcessedImage(ivImage2.getContext(), ivImage2, UrlUtils.resolveImageUrl(imageUrls.get(1).getUrl()));
            ImageUtils.loadProcessedImage(ivImage3.getContext(), ivImage3, UrlUtils.resolveImageUrl(imageUrls.get(2).getUrl()));
            ImageUtils.loadProcessedImage(ivImage4.getContext(), ivImage4, UrlUtils.resolveImageUrl(imageUrls.get(3).getUrl()));
            ImageUtils.loadProcessedImage(ivImage5.getContext(), ivImage5, UrlUtils.resolveImageUrl(imageUrls.get(4).getUrl()));
            ImageUtils.loadProcessedImage(ivImage6.getContext(), ivImage6, UrlUtils.resolveImageUrl(imageUrls.get(5).getUrl()));

            ArrayList<String> photos = extractResourceUrls(imageUrls);

            ViewClickUtils.throttleClick(ivImage1, view -> openImage1Of6(photos, view));
            ViewClickUtils.throttleClick(ivImage2, view -> openImage2Of6(photos, view));
            ViewClickUtils.throttleClick(ivImage3, view -> openImage3Of6(photos, view));
            ViewClickUtils.throttleClick(ivImage4, view -> openImage4Of6(photos, view));
            ViewClickUtils.throttleClick(ivImage5, view -> openImage5Of6(photos, view));
            ViewClickUtils.throttleClick(ivImage6, view -> openImage6Of6(photos, view));
        }

        private void openImage1Of6(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage1.getContext(), ivImage1, photos, 0);
        }

        private void openImage2Of6(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage2.getContext(), ivImage2, photos, 1);
        }

        private void openImage3Of6(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage3.getContext(), ivImage3, photos, 2);
        }

        private void openImage4Of6(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage4.getContext(), ivImage4, photos, 3);
        }

        private void openImage5Of6(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage5.getContext(), ivImage5, photos, 4);
        }

        private void openImage6Of6(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage6.getContext(), ivImage6, photos, 5);
        }

        /**
         * Seven pictures follow the same flow. Slot numbers and preview indexes must stay one
         * apart.
         */
        private void bindSevenImages(List<DynamicInfoBean.DynamicResourceBean> imageUrls) {
            if (sevenImageLayout == null) {
                sevenImageLayout = new ConstraintSet();
                sevenImageLayout.clone(itemView.getContext(), R.layout.item_cell_image7);
            }
            if (!"7".equals(clImages.getTag())) {
                sevenImageLayout.applyTo(clImages);
                clImages.setTag("7");
            }
            clImages.setVisibility(View.VISIBLE);

            
            ImageUtils.loadProcessedImage(ivImage1.getContext(), ivImage1, UrlUtils.resolveImageUrl(imageUrls.get(0).getUrl()));
            ImageUtils.loadProcessedImage(ivImage2.getContext(), ivImage2, UrlUtils.resolveImageUrl(imageUrls.get(1).getUrl()));
            ImageUtils.loadProcessedImage(ivImage3.getContext(), ivImage3, UrlUtils.resolveImageUrl(imageUrls.get(2).getUrl()));
            ImageUtils.loadProcessedImage(ivImage4.getContext(), ivImage4, UrlUtils.resolveImageUrl(imageUrls.get(3).getUrl()));
            ImageUtils.loadProcessedImage(ivImage5.getContext(), ivImage5, UrlUtils.resolveImageUrl(imageUrls.get(4).getUrl()));
            ImageUtils.loadProcessedImage(ivImage6.getContext(), ivImage6, UrlUtils.resolveImageUrl(imageUrls.get(5).getUrl()));
            ImageUtils.loadProcessedImage(ivImage7.getContext(), ivImage7, UrlUtils.resolveImageUrl(imageUrls.get(6).getUrl()));

            ArrayList<String> photos = extractResourceUrls(imageUrls);

            ViewClickUtils.throttleClick(ivImage1, view -> openImage1Of7(photos, view));
            ViewClickUtils.throttleClick(ivImage2, view -> openImage2Of7(photos, view));
            ViewClickUtils.throttleClick(ivImage3, view -> openImage3Of7(photos, view));
            ViewClickUtils.throttleClick(ivImage4, view -> openImage4Of7(photos, view));
            ViewClickUtils.throttleClick(ivImage5, view -> openImage5Of7(photos, view));
            ViewClickUtils.throttleClick(ivImage6, view -> openImage6Of7(photos, view));
            ViewClickUtils.throttleClick(ivImage7, view -> openImage7Of7(photos, view));
        }

        private void openImage1Of7(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage1.getContext(), ivImage1, photos, 0);
        }

        private void openImage2Of7(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage2.getContext(), ivImage2, photos, 1);
        }

        private void openImage3Of7(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage3.getContext(), ivImage3, photos, 2);
        }

        private void openImage4Of7(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage4.getContext(), ivImage4, photos, 3);
        }

        private void openImage5Of7(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage5.getContext(), ivImage5, photos, 4);
        }

        private void openImage6Of7(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage6.getContext(), ivImage6, photos, 5);
        }

        private void openImage7Of7(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage7.getContext(), ivImage7, photos, 6);
        }


        /**
         * Eight pictures follow the same flow. Only slots 1 to 8 are loaded here.
         */
        private void bindEightImages(List<DynamicInfoBean.DynamicResourceBean> imageUrls) {
            if (eightImageLayout == null) {
                eightImageLayout = new ConstraintSet();
                eightImageLayout.clone(itemView.getContext(), R.layout.item_cell_image8);
            }
            if (!"8".equals(clImages.getTag())) {
                eightImageLayout.applyTo(clImages);
                clImages.setTag("8");
            }
            clImages.setVisibility(View.VISIBLE);

            
            ImageUtils.loadProcessedImage(ivImage1.getContext(), ivImage1, UrlUtils.resolveImageUrl(imageUrls.get(0).getUrl()));
            ImageUtils.loadProcessedImage(ivImage2.getContext(), ivImage2, UrlUtils.resolveImageUrl(imageUrls.get(1).getUrl()));
            ImageUtils.loadProcessedImage(ivImage3.getContext(), ivImage3, UrlUtils.resolveImageUrl(imageUrls.get(2).getUrl()));
            ImageUtils.loadProcessedImage(ivImage4.getContext(), ivImage4, UrlUtils.resolveImageUrl(imageUrls.get(3).getUrl()));
            ImageUtils.loadProcessedImage(ivImage5.getContext(), ivImage5, UrlUtils.resolveImageUrl(imageUrls.get(4).getUrl()));
            ImageUtils.loadProcessedImage(ivImage6.getContext(), ivImage6, UrlUtils.resolveImageUrl(imageUrls.get(5).getUrl()));
            ImageUtils.loadProcessedImage(ivImage7.getContext(), ivImage7, UrlUtils.resolveImageUrl(imageUrls.get(6).getUrl()));
            ImageUtils.loadProcessedImage(ivImage8.getContext(), ivImage8, UrlUtils.resolveImageUrl(imageUrls.get(7).getUrl()));

            ArrayList<String> photos = extractResourceUrls(imageUrls);

            ViewClickUtils.throttleClick(ivImage1, view -> openImage1Of8(photos, view));
            ViewClickUtils.throttleClick(ivImage2, view -> openImage2Of8(photos, view));
            ViewClickUtils.throttleClick(ivImage3, view -> openImage3Of8(photos, view));
            ViewClickUtils.throttleClick(ivImage4, view -> openImage4Of8(photos, view));
            ViewClickUtils.throttleClick(ivImage5, view -> openImage5Of8(photos, view));
            ViewClickUtils.throttleClick(ivImage6, view -> openImage6Of8(photos, view));
            ViewClickUtils.throttleClick(ivImage7, view -> openImage7Of8(photos, view));
            ViewClickUtils.throttleClick(ivImage8, view -> openImage8Of8(photos, view));
        }

        private void openImage1Of8(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage1.getContext(), ivImage1, photos, 0);
        }

        private void openImage2Of8(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage2.getContext(), ivImage2, photos, 1);
        }

        private void openImage3Of8(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage3.getContext(), ivImage3, photos, 2);
        }

        private void openImage4Of8(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage4.getContext(), ivImage4, photos, 3);
        }

        private void openImage5Of8(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage5.getContext(), ivImage5, photos, 4);
        }

        private void openImage6Of8(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage6.getContext(), ivImage6, photos, 5);
        }

        private void openImage7Of8(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage7.getContext(), ivImage7, photos, 6);
        }

        private void openImage8Of8(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage8.getContext(), ivImage8, photos, 7);
        }

        /**
         * Nine pictures use every slot. This is the largest count the switch in bindData routes to
         * a grid.
         */
        private void bindNineImages(List<DynamicInfoBean.DynamicResourceBean> imageUrls) {
            if (nineImageLayout == null) {
                nineImageLayout = new ConstraintSet();
                nineImageLayout.clone(itemView.getContext(), R.layout.item_cell_image9);
            }
            if (!"9".equals(clImages.getTag())) {
                nineImageLayout.applyTo(clImages);
                clImages.setTag("9");
            }
            clImages.setVisibility(View.VISIBLE);

            
            ImageUtils.loadProcessedImage(ivImage1.getContext(), ivImage1, UrlUtils.resolveImageUrl(imageUrls.get(0).getUrl()));
            ImageUtils.loadProcessedImage(ivImage2.getContext(), ivImage2, UrlUtils.resolveImageUrl(imageUrls.get(1).getUrl()));
            ImageUtils.loadProcessedImage(ivImage3.getContext(), ivImage3, UrlUtils.resolveImageUrl(imageUrls.get(2).getUrl()));
            ImageUtils.loadProcessedImage(ivImage4.getContext(), ivImage4, UrlUtils.resolveImageUrl(imageUrls.get(3).getUrl()));
            ImageUtils.loadProcessedImage(ivImage5.getContext(), ivImage5, UrlUtils.resolveImageUrl(imageUrls.get(4).getUrl()));
            ImageUtils.loadProcessedImage(ivImage6.getContext(), ivImage6, UrlUtils.resolveImageUrl(imageUrls.get(5).getUrl()));
            ImageUtils.loadProcessedImage(ivImage7.getContext(), ivImage7, UrlUtils.resolveImageUrl(imageUrls.get(6).getUrl()));
            ImageUtils.loadProcessedImage(ivImage8.getContext(), ivImage8, UrlUtils.resolveImageUrl(imageUrls.get(7).getUrl()));
            ImageUtils.loadProcessedImage(ivImage9.getContext(), ivImage9, UrlUtils.resolveImageUrl(imageUrls.get(8).getUrl()));

            ArrayList<String> photos = extractResourceUrls(imageUrls);

            ViewClickUtils.throttleClick(ivImage1, view -> openImage1Of9(photos, view));
            ViewClickUtils.throttleClick(ivImage2, view -> openImage2Of9(photos, view));
            ViewClickUtils.throttleClick(ivImage3, view -> openImage3Of9(photos, view));
            ViewClickUtils.throttleClick(ivImage4, view -> openImage4Of9(photos, view));
            ViewClickUtils.throttleClick(ivImage5, view -> openImage5Of9(photos, view));
            ViewClickUtils.throttleClick(ivImage6, view -> openImage6Of9(photos, view));
            ViewClickUtils.throttleClick(ivImage7, view -> openImage7Of9(photos, view));
            ViewClickUtils.throttleClick(ivImage8, view -> openImage8Of9(photos, view));
            ViewClickUtils.throttleClick(ivImage9, view -> openImage9Of9(photos, view));
        }

        private void openImage1Of9(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage1.getContext(), ivImage1, photos, 0);
        }

        private void openImage2Of9(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage2.getContext(), ivImage2, photos, 1);
        }

        private void openImage3Of9(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage3.getContext(), ivImage3, photos, 2);
        }

        private void openImage4Of9(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage4.getContext(), ivImage4, photos, 3);
        }

        private void openImage5Of9(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage5.getContext(), ivImage5, photos, 4);
        }

        private void openImage6Of9(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage6.getContext(), ivImage6, photos, 5);
        }

        private void openImage7Of9(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage7.getContext(), ivImage7, photos, 6);
        }

        private void openImage8Of9(ArrayList<String> photos, View view) throws Exception {
            BigImagePreviewActivity.startWithUrlList(ivImage8.getContext(), ivImage8, photos, 7);
        }

        private void openImage9Of9(ArrayList<String> photos, View view) throws Exception {
            // The last slot opens the previewer at index 8, the final entry of a nine-picture
            // list.
            BigImagePreviewActivity.startWithUrlList(ivImage9.getContext(), ivImage9, photos, 8);
        }


        /**
         * Called when the row detaches. It stops SVGA playback and clears any view animation on
         * the same view.
         */
        public void releaseSvga()
        {
            svgaConfessWall.stopAnimation();
            svgaConfessWall.clearAnimation();

        }


        /**
         * Called on each attach with the current item's URL. It uses the same .svga rule as
         * bindConfessionWall and runs even when the card is hidden.
         */
        public void bindSvgaOrImage(String url)
        {
            if (!TextUtils.isEmpty(url) && url.endsWith(".svga")) {
                SvgaUtils.playUrlSvga(svgaConfessWall, UrlUtils.resolveImageUrl(url));
            } else {
                ImageUtils.loadProcessedImage(itemView.getContext(), svgaConfessWall, UrlUtils.resolveImageUrl(url));
            }
        }

    }
    
    /**
     * Implemented by the host screen. Both callbacks receive the position captured when the row
     * was bound.
     */
    public interface OnDynamicActionListener {
        void onLikeChanged(int position, int action); // 1点赞 2取消点赞
        /**
         * Fired by the more icon on a post row.
         */
        void onMoreClicked(int position);
    }
}
