package com.jalvetor.mutter.ui.talk.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.analytics.PretendCpTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.common.dialog.ConfirmContentDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.mvp.view.SearchView;
import com.jalvetor.mutter.gift.callback.SendResultView;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.module.talk.helper.CustomTalkMessageList;
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController;
import com.jalvetor.mutter.presenter3.PretendCpPresenter;
import com.jalvetor.mutter.pretendcp.api.CustomTalkPresenterView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkView;
import com.jalvetor.mutter.pretendcp.api.MicrophoneView;
import com.jalvetor.mutter.pretendcp.api.PretendCpView;
import com.jalvetor.mutter.pretendcp.api.RoomView;
import com.jalvetor.mutter.pretendcp.api.UserActionListener;
import com.jalvetor.mutter.manage.api.bean.UserAgreeCpTypeBean;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manager.AgreementManager;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.dynamic.bean.CommentEmoticonResourceBean;
import com.jalvetor.mutter.ui.personalcenter.activity.GuardWallNewActivity;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.GuardWallViewModel;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceNewAdapter;
import com.jalvetor.mutter.ui.talk.adapter.FaceSystemItemNewAdapter;
import com.jalvetor.mutter.ui.talk.bean.AnonymousChatInfo;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean;
import com.jalvetor.mutter.ui.talk.bean.UserImExtInfo;
import com.jalvetor.mutter.ui.talk.bean.UserStatus;
import com.jalvetor.mutter.ui.talk.view.chat.TalkPretendCPCardView;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.BitUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.PrefStore;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.CpValueView;
import com.jalvetor.mutter.view.HeartWaveView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.functions.Consumer;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class TalkActivity extends BaseActivity
		implements
		ResultCallback<List<BaseMessageBean>>,
		CustomTalkPresenterView,
		Consumer<View>,
		FaceSystemItemNewAdapter.OnFaceActionListener,
		VoiceRecordController.VoiceRecordListener,
		SendResultView, SearchView, RoomView,
		UCropEntity.SelectListener, MicrophoneView, CustomTalkView, RoomUserView, PretendCpView {

	private boolean isLoading;
	private ChatFaceNewAdapter chatFaceAdapter;
	private boolean isFirstLoad = true;
	@BindView(R.id.iv_intimacy_icon)
	ImageView ivIntimacyIcon;


	/**
	 * 匿名聊天下此值非真实uid
	 */
	String targetUserId;

	private MessageListAdapter messageAdapter;
	private VoiceRecordController voicePlayer;
	@BindView(R.id.ivSpark)
	ImageView ivSpark;
	@BindView(R.id.tvSparkDay)
	TextView tvSparkDay;
	private boolean hasNewMessage2;
	private GuardWallViewModel guardWallViewModel = new GuardWallViewModel();

    UserImExtInfo userImExtInfo;

	private PretendCpPresenter chatController;
	private PretendCPInfoBean pretendCpInfo;

	private UserActionListener chatPresenter;

	private LinearLayoutManager layoutManager;

	private boolean dataChanged;
	private CustomTalkMessageList messageManager;
	private String draftText = "";
	private boolean hasReported = false; // 是否已上报
	private boolean anonymousEnabled;         // 是否匿名聊天
	private AnonymousChatInfo anonymousChatInfo; // 匿名聊天信息
	private FriendRelationshipInfo friendRelationship;
	private boolean isFriend;
	private String fromSource;
	private boolean followHidden;
	private boolean blockedByTarget;
	private CustomTalkHistoryBean pendingMessage;
	private CustomTalkHistoryBean contractMessage;
	private HashMap<String, String> extraParams = new HashMap<>();

	@BindView(R.id.mLlPanelContainer)
	KPSwitchPanelLinearLayout mLlPanelContainer;
	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.mRefreshLayout)
	SmartRefreshLayout mRefreshLayout;
	// 对端用户被冻结或注销时显示的描述
	@BindView(R.id.mFlUserBanDesc)
	FrameLayout mFlUserBanDesc;
	@BindView(R.id.mTvUserBanDesc)
	TextView mTvUserBanDesc;
	@BindView(R.id.mIvBanBack)
	ImageView mIvBanBack;
	@BindView(R.id.mIvBanRight)
	ImageView mIvBanRight;

	@BindView(R.id.heartbeat)
	HeartWaveView heartbeat;

	@BindView(R.id.mCpView)
	CpValueView mCpView;

	@BindView(R.id.tvOnlineState)
	TextView tvOnlineState;
	@BindView(R.id.talkPretendCP)
	TalkPretendCPCardView talkPretendCP;

	int chatType = 1;

	/**
	 * Intimacy is shown only when both follow flags are 1 or chatType is 2. A non-empty contract
	 * imprint image replaces the heart progress.
	 */
	private void updateIntimacyView() {
		UserStatus userSubscribeStatus = userImExtInfo != null ? userImExtInfo.getUserSubscribeStatus() : null;
		// 仅在互相关注或聊天类型为2时显示亲密度
		if (userSubscribeStatus != null && ((userSubscribeStatus.getToUserStatus() == 1 && userSubscribeStatus.getUserStatus() == 1) || chatType == 2)) {
			if (TextUtils.isEmpty(userImExtInfo.getContractEquityImprint())) {
				heartbeat.setVisibility(View.VISIBLE);
				ivIntimacyIcon.setVisibility(View.GONE);
				if (userImExtInfo.getIntimacyScoreLimit() != 0) {
					// Float math avoids integer division, e.g. score 30 and limit 120 give 0.25 *
					// 100 = 25. A score above the limit is capped at 100, and a zero limit is
					// handled in the else branch.
					int commProgress = (int) ((userImExtInfo.getIntimacyScore() * 1.0f / userImExtInfo.getIntimacyScoreLimit()) * 100f);
					heartbeat.setProgress(Math.min(commProgress, 100));
				} else {
					heartbeat.setProgress(0);
				}
			} else {
				heartbeat.setVisibility(View.GONE);
				ivIntimacyIcon.setVisibility(View.VISIBLE);
				ImageUtils.loadProcessedImage(this, ivIntimacyIcon, userImExtInfo.getContractEquityImprint());
			}
		} else {
			heartbeat.setVisibility(View.GONE);
			ivIntimacyIcon.setVisibility(View.GONE);
		}
	}

	private void onEmoticonItemClick(List data, BaseQuickAdapter adapter, View view, int position) {
		CommentEmoticonResourceBean emoticon = (CommentEmoticonResourceBean) data.get(position);
		// Type 8 toggles the pretend-CP card instead of sending a face. Tracking fires only when
		// the card opens, with "未开始" when no pretend-CP info is loaded yet.
		if (emoticon.getType() == 8) {
			b.a.a.f.a_2.a(mLlPanelContainer);
			hideMoreMenu();
			if (talkPretendCP.getVisibility() == View.VISIBLE) {
				talkPretendCP.setVisibility(View.GONE);
			} else {
				talkPretendCP.setVisibility(View.VISIBLE);
				PretendCpTracker.instance.trackClick(pretendCpInfo == null ? "未开始" : pretendCpInfo.getStatusDesc());
			}
		} else {
			onFaceSelected(emoticon.getUrl());
		}
	}

	/**
	 * Assumes userImExtInfo is non-null. With isPost true the spark info is tagged with
	 * native-from 1 and posted on the EventBus before the views update.
	 */
	private void updateSparkView(boolean isPost) {
		if (userImExtInfo.getSparkInfo() != null) {
			if (isPost) {
				userImExtInfo.getSparkInfo().setNativeFrom(1);
				EventBus.getDefault().post(userImExtInfo.getSparkInfo());
			}

			i.s<String, String, String> levelInfo = userImExtInfo.getSparkInfo().getLevelInfo();
			if (levelInfo.d() != null && !levelInfo.d().isEmpty()) {
				ivSpark.setVisibility(View.VISIBLE);
				ImageUtils.loadDefaultImage(this, ivSpark, levelInfo.d());
			} else {
				ivSpark.setVisibility(View.GONE);
			}

			if (levelInfo.e() != null && !levelInfo.e().isEmpty()) {
				tvSparkDay.setVisibility(View.VISIBLE);
				tvSparkDay.setText(levelInfo.e());
				if (levelInfo.f() != null && !levelInfo.f().isEmpty()) {
					// Color.parseColor throws IllegalArgumentException for a malformed color
					// string.
					tvSparkDay.setTextColor(Color.parseColor(levelInfo.f()));
				}
			} else {
				tvSparkDay.setVisibility(View.GONE);
			}
		} else {
			ivSpark.setVisibility(View.GONE);
			tvSparkDay.setVisibility(View.GONE);
		}
	}


	public void refreshUserInfo() {
		// Without bound views or relationship data there is nothing to show, so the screen closes.
		if (mRefreshLayout != null && friendRelationship != null) {
			// Account status 2 or logoff status 1 shows the ban overlay. The description text is
			// replaced only for a logged-off account.
			if (friendRelationship.getUserInfo().getStatus() == 2 || friendRelationship.getUserInfo().getLogoffStatus() == 1) {
				mFlUserBanDesc.setVisibility(View.VISIBLE);
				ViewClickUtils.bindClick(mFlUserBanDesc, this);
				ViewClickUtils.bindClick(mIvBanBack, this);
				ViewClickUtils.bindClick(mIvBanRight, this);
				if (friendRelationship.getUserInfo().getLogoffStatus() == 1) {
					mTvUserBanDesc.setText(getString(R.string.user_cancellation_desc_s));
				}
			} else {
				mFlUserBanDesc.setVisibility(View.GONE);
			}
			updateToolbarTitle();
			// Online state stays hidden when the user hides it or has online invisibility set.
			if (friendRelationship.getUserInfo().isOnlineHidden() || friendRelationship.getUserInfo().getOnlineInvisible() > 0) {
				tvOnlineState.setVisibility(View.GONE);
			} else {
				String lastActive = DateUtils2.formatLastActiveTime(friendRelationship.getUserInfo().getLastLoginTime());
				if (!TextUtils.isEmpty(lastActive) && lastActive.contains("刚刚")) {
					tvOnlineState.setVisibility(View.GONE);
				} else {
					tvOnlineState.setVisibility(View.GONE);
				}
			}

			int cp = friendRelationship.getIntegral();
			// A positive play integral hands the uid to the presenter instead of writing the plain
			// integral into mCpView.
			if (friendRelationship.getPlayIntegral() > 0) {
				chatPresenter.onUserAction(friendRelationship.getUid());
			} else {
				mCpView.setCpValue(cp, false);
			}
			// 加载最新消息
			ImManager.INSTANCE.loadMoreMessages(targetUserId, "0", 50, this);
		} else {
			finish();
		}
	}


	@Override
	public void onInviteSuccess(String userId, CustomTalkHistoryBean customTalkHistoryBean) {
		// Pair info is reloaded only when the invite concerns the user of this chat.
		if (userId != null && userId.equals(targetUserId)) {
			chatController.loadPairInfo(targetUserId);
		}
		if (customTalkHistoryBean != null) {
			ImManager.INSTANCE.sendExtraMessage(customTalkHistoryBean.customMessageId, String.valueOf(1));
			customTalkHistoryBean.pretendCpInfoBean.setFakeStatus(1);
			messageAdapter.notifyDataSetChanged();
		}
		// The source label tells a message-card invite from one made on the detail card.
		PretendCpTracker.instance.trackOperate(targetUserId, pretendCpInfo == null ? "" : pretendCpInfo.getForeignKey(), 1, customTalkHistoryBean == null ? "假装CP详情卡" : "消息卡片", true, "");
	}

	@Override
	public void onReceiveGiftFailed(int pageStatus) {
		FullScreenLoadingDialog.getInstance(this).dismiss();
		if (pageStatus == 60011) {
			ToastUtils.showShortRes(R.string.new_user_gift_already_timeout_s);
		} else {
			ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), pageStatus));
		}
		// Cleared on failure so the failed request's message is not kept as pending.
		pendingMessage = null;
	}

	@Override
	public void onResultCount(int errorCode) {
		FullScreenLoadingDialog.getInstance(this).dismiss();
		ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), errorCode));
		pendingMessage = null;
	}

	@SuppressLint("NotifyDataSetChanged")
	@Override
	public void showUserResult(int nRetCode, ApiException exception, UserInfo mUserInfo) {
		// The loading dialog is dismissed only while the activity is alive, so it is not touched
		// on a finishing or destroyed activity.
		if (!ActivityUtils.isFinishingOrDestroyed(this)) {
			FullScreenLoadingDialog.getInstance(this).dismiss();
		}
		if (contractMessage != null) {
			if (nRetCode == 130023) {
				contractMessage.ContractGiftType = 1;
				if (messageAdapter != null) {
					messageAdapter.notifyDataSetChanged();
				}
				int sortNum = 1;
				int toUserId = 0;
				// sortNum defaults to 1 and toUserId to 0 when the error carries no data or it
				// does not parse. The data is converted to JSON and back to read it as a
				// UserAgreeCpTypeBean.
				if(exception != null && exception.getData() != null){
					String json = JsonUtils.toJson(exception.getData());
					if (!TextUtils.isEmpty(json)) {
						UserAgreeCpTypeBean bean = JsonUtils.fromJson(json, UserAgreeCpTypeBean.class);
						if (bean != null) {
							sortNum = bean.getSortNum();
							toUserId = bean.getToUserId();
						}
					}
				}
				ConfirmContentDialog dialog = new ConfirmContentDialog(TalkActivity.this);
				dialog.setConfirmTitle(AppUtils.getString2(R.string.receive_contract_s));
				dialog.setContentText(AppUtils.getString2(R.string.receive_contract_release_prompt));
				// Effectively final copies so the anonymous listener can capture them.
				int finalToUserId = toUserId;
				int finalSortNum = sortNum;
				dialog.setOnSaveListener(new ConfirmContentDialog.OnSaveListener() {
					@Override
					public void onSave(ConfirmContentDialog dialog) {
						RoomNavigator.openWebViewWithBlackBar(TalkActivity.this, UrlUtils.getHostUrl("new_cp_space_info") + "?toUserId=" + finalToUserId + "&is_self=1&contract_type=" + finalSortNum, "", true, true);
					}
				});
				dialog.show();

			} else if (nRetCode == 130011) {
				contractMessage.ContractGiftType = 1;
				if (messageAdapter != null) {
					messageAdapter.notifyDataSetChanged();
				}
				ConfirmDialog dialog = new ConfirmDialog(TalkActivity.this);
				dialog.setTitleRes(R.string.contract_purchase_new_pit_locations);
				dialog.alignTitleStart();
				dialog.setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
					@Override
					public void onConfirm(ConfirmDialog confirmDialog) {
						GuardWallNewActivity.Companion.start(TalkActivity.this,
								UserSessionManager.getInstance().getUid(),
								null, null, 1);
					}
				});
				dialog.show();
			} else {
				onContractResult(nRetCode, contractMessage);
			}
		}
	}

	@Override
	public void showEmptyUser() {
		if (!ActivityUtils.isFinishingOrDestroyed(this)) {
			FullScreenLoadingDialog.getInstance(this).dismiss();
		}
		if (contractMessage != null) {
			// An empty-user result marks the contract as type 2, while codes 130023 and 130011
			// mark it as type 1.
			contractMessage.ContractGiftType = 2;
			AgreementInfo agreementInfo = AgreementManager.getInstance().getAgreementByGoodsId(contractMessage.giftId);
			if(agreementInfo != null){
				// Tracked only when the gift id maps to a known agreement. This dereferences
				// userImExtInfo, so it must be set by then.
				AnalyticsTracker.instance.trackRelationConfirm(
						userImExtInfo.getToUserInfo().uid,
						getSubscribeStatusText(),
						agreementInfo.getName(),
						"拒绝","",
						"契约"
				);
			}
			ImManager.INSTANCE.deleteMessage(contractMessage.customMessageId, new ResultCallback<Boolean>() {
				@Override
				public void onSuccess(Boolean data) {
					// The replacement contract-gift message and the conversation removal run only
					// after the delete succeeds; on failure nothing further happens.
					CustomTalkHistoryBean message = contractMessage.toContractGiftMessage();
					ImManager.INSTANCE.deliverMessage(targetUserId, message, contractMessage.sendTime, null);
					ImManager.INSTANCE.deleteConversation(targetUserId, null);
				}

				@Override
				public void onFailure(int errorCode, String errorMsg) {

				}
			});
			if (messageAdapter != null) {
				messageAdapter.notifyDataSetChanged();
			}
		}
	}

	void trackMessageSendResult(CustomTalkHistoryBean bean, boolean isRetry, boolean success, int errorCode, String errorMsg) {
		if (!success) {
			if (TextUtils.isEmpty(errorMsg)) {
				// An empty error message falls back to a fixed text for code -9, or else to the
				// numeric code.
				if (errorCode == -9) {
					errorMsg = "网络异常";
				} else {
					errorMsg = String.valueOf(errorCode);
				}
			}
		} else {
			errorMsg = null;
		}
		// 匿名聊天时上报解码后的用户id
		String userId = anonymousEnabled ? String.valueOf(BitUtils.decodeUserId(Integer.parseInt(targetUserId))) : targetUserId;
		AnalyticsTracker.instance.trackMessageSend(userId, messageManager, userImExtInfo, bean, isRetry, errorMsg, success, anonymousChatInfo, friendRelationship);
	}

	void trackChatEnter(int enterType, CustomTalkMessageList messages) {
		// The chat-enter event is reported at most once per activity instance.
		if (!hasReported) {
			String userId = anonymousEnabled ? String.valueOf(BitUtils.decodeUserId(Integer.parseInt(targetUserId))) : targetUserId;
			AnalyticsTracker.instance.trackChatEnter(userId, enterType, messages, friendRelationship, userImExtInfo, fromSource, anonymousChatInfo);
			hasReported = true;
		}
	}

	@Override
	public void onGiftRequestFailed(int errorCode) {
		FullScreenLoadingDialog.getInstance(this).dismiss();
		// Code 30007 is handled as an unavailable target and leaves pendingMessage as it is.
		if (errorCode != 30007) {
			ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), errorCode));
			pendingMessage = null;
		} else {
			onTargetUserUnavailable(targetUserId);
		}
	}

	@Override
	public void onMessageSendSuccess(CustomTalkHistoryBean bean, boolean isResend) {
		PrefStore prefStore = PrefStore.INSTANCE;
		// The last send time is stored per target by appending targetUserId to the key.
		prefStore.putLong(prefStore.getLastSendTimeKey() + targetUserId, System.currentTimeMillis());
		if (!isResend) {
			trackMessageSendResult(bean, false, true, 0, null);
		}
		// With more than 11 messages the list is anchored to the bottom; with fewer it stacks from
		// the top so a short chat does not float at the bottom.
		if (messageManager.getMessages().size() > 11) {
			LinearLayoutManager manager = layoutManager;
			if (manager != null && !manager.getStackFromEnd()) {
				layoutManager.setStackFromEnd(true);
			}
		} else {
			layoutManager.setStackFromEnd(false);
		}
		if (isFriend) {
			FriendRelationshipInfo relationship = friendRelationship;
			if (relationship != null) {
				// Friends gain one integral point locally for each sent message.
				relationship.setIntegral(relationship.getIntegral().intValue() + 1);
			}
		}
		hasNewMessage2 = true;
		LogUtils.v("IMServiceManager", "发送1v1聊天消息成功");
		// Scans from the newest message. Each entry equal to bean is marked SENT unless it is
		// already READ, so a read receipt is never downgraded. A resend also stores the new status
		// through ImManager, while a first send scrolls to the bottom instead.
		for (int index = messageManager.getMessages().size() - 1; index >= 0; index--) {
			if (((CustomTalkHistoryBean) messageManager.getMessages().get(index)).equals(bean)
					&& ((CustomTalkHistoryBean) messageManager.getMessages().get(index)).messageSendStatus != MessageSendStatus.READ) {
				MessageSendStatus status = ((CustomTalkHistoryBean) messageManager.getMessages().get(index)).messageSendStatus = MessageSendStatus.SENT;
				messageAdapter.notifyItemChanged(index);
				if (!isResend) {
					RecyclerView recyclerView = this.mRecyclerView;
					if (recyclerView != null) {
						recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
					}
				} else {
					ImManager.INSTANCE.updateMessageStatus(((CustomTalkHistoryBean) messageManager.getMessages().get(index)).customMessageId, status);
				}
			}
		}
		// 非互相关注时提示对方的消息接收设置
		if (userImExtInfo != null && userImExtInfo.getUserSubscribeStatus() != null) {
			UserStatus userSubscribeStatus = userImExtInfo.getUserSubscribeStatus();
			if (userSubscribeStatus.getToUserStatus() == 1 && userSubscribeStatus.getUserStatus() == 1) {
				return;
			}
			// The access tip is shown at most once per day, keyed on the stored time of its last
			// display.
			if (DateUtils2.isToday(SpHelper.getInstance().getLong("CHAT_ACCESS_TIP"))) {
				return;
			}
			User user = UserSessionManager.getInstance().getUser();
			if (user == null) {
				return;
			}
			int userAcceptMessageState = user.userAcceptMessageState;
			SpannableString tipText;
			// Only accept states 1 and 2 have a tip text; any other state returns without adding a
			// message.
			if (userAcceptMessageState == 1) {
				tipText = new SpannableString(AppUtils.getString2(R.string.chat_tip1));
			} else {
				if (userAcceptMessageState != 2) {
					return;
				}
				tipText = new SpannableString(AppUtils.getString2(R.string.chat_tip2));
			}
			CustomTalkHistoryBean tipMessage = CustomTalkHistoryBean.createChatAccessMessage(tipText.toString(), 501);
			messageManager.addMessage(tipMessage);
			MessageListAdapter adapter = messageAdapter;
			adapter.notifyItemInserted(adapter.getItemCount() - 1);
			RecyclerView recyclerView = this.mRecyclerView;
			if (recyclerView != null) {
				recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
			}
			SpHelper.getInstance().putLong("CHAT_ACCESS_TIP", System.currentTimeMillis());
		}
	}

	@Override
	public void onReplyError(Integer code, String msg, @NonNull final CustomTalkHistoryBean originMessage) {
		if (!ActivityUtils.isFinishingOrDestroyed(this)) {
			FullScreenLoadingDialog.getInstance(this).dismiss();
		}
		// Code 130002 sets invite state "4" both through the IM extra message and on the local
		// bean before redrawing.
		if (code.intValue() == 130002) {
			ImManager.INSTANCE.sendExtraMessage(originMessage.customMessageId, "4");
			originMessage.applyCoupleBean.setInviteState("4");
			messageAdapter.notifyDataSetChanged();

			ToastUtils.showShortText("您已超24小时未接受，戒指已自动退回对方背包~");
		} else {

			// Without a server message the toast shows the formatted request-failed text with the
			// code.
			if (msg != null) {
				ToastUtils.showShortText(msg);
			} else {
				ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
			}
		}
	}
}
