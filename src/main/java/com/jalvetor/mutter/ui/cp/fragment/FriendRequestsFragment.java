/*
 * Shows the received friend requests in a list that keeps its own copy of FriendApplyManager's
 * records. When the presenter reports success, onChatOpened refills that copy. When it reports a
 * failure code, onChatUnread toasts the code. A tap on agree or ignore sends the matching
 * FriendApi request, and only a success removes the row. Every change to the copy goes through
 * showList, which redraws the adapter and toggles the empty text.
 */
package com.jalvetor.mutter.ui.cp.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.manager.FriendApplyManager;
import com.jalvetor.mutter.mvp.view.ChatView;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.FriendApi;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.cp.event.AgreeAddFriendEvent;
import com.jalvetor.mutter.ui.cp.presenter.FriendRequestPresenter;
import com.jalvetor.mutter.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend requests the current user received (FriendRequestActivity): loaded through FriendRequestPresenter into
 * FriendApplyManager, each row with agree (the two become friends, AgreeAddFriendEvent is posted) and ignore (the
 * request is cleared on the server).
 */
public class FriendRequestsFragment extends BaseFragment implements ChatView {
    /**
     * Source label sent with every accept request.
     */
    private static final String SOURCE = "好友申请";

    /**
     * The adapter reads this list directly, so every change must be followed by showList.
     */
    private final List<FriendRelationshipInfo> requests = new ArrayList<>();
    private final RequestAdapter adapter = new RequestAdapter();
    private FriendRequestPresenter presenter;
    private TextView emptyView;

    public static FriendRequestsFragment newInstance() {
        return new FriendRequestsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend_requests;
    }

    @Override
    protected void initViews() {
        View root = getView();
        // Without a root view, setup stops early and leaves emptyView and presenter null. showList
        // allows for the null emptyView.
        if (root == null) {
            return;
        }
        RecyclerView list = root.findViewById(R.id.rv_friend_requests);
        emptyView = root.findViewById(R.id.tv_friend_requests_empty);
        emptyView.setText(R.string.friend_requests_empty);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // The presenter gets this fragment as its ChatView, which lets it call onChatOpened and
        // onChatUnread.
        presenter = new FriendRequestPresenter(this);
        presenter.onClear();
    }

    @Override
    public void onChatOpened() {
        // Copies the manager's records into the local list rather than sharing that list, so local
        // removals do not alter the manager's list. A null result leaves the list empty, so the
        // empty text shows.
        requests.clear();
        List<FriendRelationshipInfo> loaded = FriendApplyManager.getInstance().getFriendList();
        if (loaded != null) {
            requests.addAll(loaded);
        }
        showList();
    }

    @Override
    public void onChatUnread(int code) {
        // The failure code is formatted into the message, and the rows are redrawn unchanged.
        ToastUtils.showShortText(String.format(getString(R.string.request_failed_s), code));
        showList();
    }

    private void showList() {
        adapter.notifyDataSetChanged();
        // emptyView is null until initViews has run with a view.
        if (emptyView != null) {
            emptyView.setVisibility(requests.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void agree(FriendRelationshipInfo info) {
        final int uid = info.getUid();
        FriendApi.acceptFriend(String.valueOf(uid), SOURCE, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                // The row is removed locally. The event carries the uid with isComplex false, so
                // listeners fetch that one user instead of reloading.
                remove(uid);
                EventBus.getDefault().post(new AgreeAddFriendEvent(uid, false));
            }

            @Override
            public void onError(ApiException e) {
                // getString needs an attached fragment, so an error reply that arrives after the
                // fragment left is dropped without a toast.
                if (isAdded()) {
                    ToastUtils.showShortText(String.format(getString(R.string.request_failed_s), e.getCode()));
                }
            }
        });
    }

    private void ignore(FriendRelationshipInfo info) {
        final int uid = info.getUid();
        FriendApi.clearFriendRequest(String.valueOf(uid), new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                remove(uid);
                // On ignore, the manager's record is also dropped, so a later refill from the
                // manager does not bring the row back.
                FriendApplyManager.getInstance().removeApplyRecord(uid);
            }

            @Override
            public void onError(ApiException e) {
                if (isAdded()) {
                    ToastUtils.showShortText(String.format(getString(R.string.request_failed_s), e.getCode()));
                }
            }
        });
    }

    private void remove(int uid) {
        // Only the first row with this uid is removed. If nothing matches, the list is unchanged.
        for (int i = 0; i < requests.size(); i++) {
            if (requests.get(i).getUid() == uid) {
                requests.remove(i);
                break;
            }
        }
        // The list is edited even when the fragment is detached, but the redraw waits until it is
        // attached.
        if (isAdded()) {
            showList();
        }
    }

    private class RequestAdapter extends RecyclerView.Adapter<RequestHolder> {
        @NonNull
        @Override
        public RequestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RequestHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_request, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RequestHolder holder, int position) {
            // Click listeners are set again on every bind, so a recycled row always acts on the
            // request it now shows.
            FriendRelationshipInfo info = requests.get(position);
            FriendRelationshipInfo.UserBean user = info.getUserInfo();
            // Without a user bean, the raw uid is shown as the name and no avatar is loaded.
            holder.name.setText(user != null ? user.getUserName() : String.valueOf(info.getUid()));
            holder.tags.setText(info.getTags());
            if (user != null) {
                Glide.with(holder.avatar).load(user.getAvatar()).into(holder.avatar);
            }
            holder.agree.setText(R.string.friend_request_agree);
            holder.ignore.setText(R.string.friend_request_ignore);
            holder.agree.setOnClickListener(v -> agree(info));
            holder.ignore.setOnClickListener(v -> ignore(info));
        }

        @Override
        public int getItemCount() {
            return requests.size();
        }
    }

    /**
     * Static, so a holder keeps no reference to the fragment. It only caches the row's views.
     */
    private static class RequestHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView tags;
        final TextView agree;
        final TextView ignore;

        RequestHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_friend_request_avatar);
            name = itemView.findViewById(R.id.tv_friend_request_name);
            tags = itemView.findViewById(R.id.tv_friend_request_tags);
            agree = itemView.findViewById(R.id.tv_friend_request_agree);
            ignore = itemView.findViewById(R.id.tv_friend_request_ignore);
        }
    }
}
