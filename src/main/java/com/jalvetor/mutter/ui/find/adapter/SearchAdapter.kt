/*
 * Shows mixed search results in one list, choosing a row type from each item's class: PopupState
 * section titles, users, songs, clans, and everything else drawn as room cards. Each bind rescans
 * the whole list to learn whether any users or rooms exist, and passes those flags to the title
 * row along with the more-click callbacks. Click callbacks are plain lambda properties read at
 * bind time, so callers should set them before rows bind.
 */
package com.jalvetor.mutter.ui.find.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.ItemRecordSongListSearchLayoutBinding
import com.jalvetor.mutter.databinding.ItemSearchClanRoomLayoutBinding
import com.jalvetor.mutter.databinding.LayoutHomeSingItemBinding
import com.jalvetor.mutter.home.state.PopupState
import com.jalvetor.mutter.ui.find.holder.SearchClanRoomHolder
import com.jalvetor.mutter.ui.find.holder.SearchTitleHolder
import com.jalvetor.mutter.ui.find.holder.SearchUserHolder
import com.jalvetor.mutter.ui.home.bean.ClanInfo
import com.jalvetor.mutter.ui.home.bean.RoomsInfo.AudioRoomInfo
import com.jalvetor.mutter.ui.home.holder.RoomHolder
import com.jalvetor.mutter.ui.home.holder.RoomViewHolder
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.SongInfo

class SearchAdapter(list: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items = list

    /**
     * Defaults do nothing; a row captures whichever lambda is set when it binds, so a later
     * reassignment reaches it only after a rebind.
     */
    var onUserClick: (UserInfo) -> Unit = {
    }
    var onSongsMoreClick: () -> Unit = {
    }
    var onUsersMoreClick: () -> Unit = {
    }
    var onRoomsMoreClick: () -> Unit = {
    }
    var onPositionClick: (Int) -> Unit = {
    }

    override fun getItemCount(): Int = items.size

    /**
     * These codes pick the holders in onCreateViewHolder; for example [PopupState, UserInfo,
     * AudioRoomInfo] gives 1, 2, 3, and AudioRoomInfo reaches 3 only through the fallback.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items[position] is PopupState -> 1
            items[position] is UserInfo -> 2
            items[position] is SongInfo -> 4
            items[position] is ClanInfo -> 5
            else -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These flags tell the title row whether the results contain any users or any rooms; they
        // are recomputed on every bind, costing a pass over the list each time.
        var isFoundPerson = false
        var isFoundRoom = false

        for (item in items) {
            if (item is UserInfo) {
                isFoundPerson = true
            } else if (item is AudioRoomInfo) {
                isFoundRoom = true
            }

            // Stop as soon as both kinds are seen; an empty list leaves both false.
            if (isFoundPerson && isFoundRoom) {
                break
            }
        }

        // Each branch re-checks the item's class, so a holder paired with an item of another class
        // keeps its previous content.
        when (holder) {
            is SearchTitleHolder -> {
                val item = items[position]
                if (item is PopupState) {
                    holder.bind(
                            isFoundPerson,
                            isFoundRoom,
                            item,
                            onSongsMoreClick,
                            onUsersMoreClick,
                            onRoomsMoreClick)
                }
            }
            is SearchUserHolder -> {
                val item = items[position]
                if (item is UserInfo) {
                    holder.bind(item, onUserClick)
                }
            }
            is RoomViewHolder -> {
                val item = items[position]
                if (item is AudioRoomInfo) {
                    holder.onBind(item)
                }
            }
            is RoomHolder -> {
                val item = items[position]
                if (item is AudioRoomInfo) {
                    holder.bind(item)
                }
            }
            is SearchSongHolder -> {
                val item = items[position]
                if (item is SongInfo) {
                    holder.bind(item)
                }
            }
            is SearchClanRoomHolder -> {
                if (items[position] is ClanInfo) {
                    holder.bind(items[position] as ClanInfo, onPositionClick)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Title and user rows use plain inflation; song, clan and room rows use data binding
            // objects that their holders keep.
            1 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_search_title, parent, false)
                SearchTitleHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_search_user_new, parent, false)
                SearchUserHolder(view)
            }
            4 -> {
                val binding = DataBindingUtil.inflate<ItemRecordSongListSearchLayoutBinding>(LayoutInflater.from(parent.context),
                    R.layout.item_record_song_list_search_layout, parent, false)
                SearchSongHolder(binding)
            }
            5 ->{
                val binding = DataBindingUtil.inflate<ItemSearchClanRoomLayoutBinding>(LayoutInflater.from(parent.context),
                        R.layout.item_search_clan_room_layout, parent, false)
                SearchClanRoomHolder(binding)
            }
            else -> {
                // Type 3 and any code not listed above land here; onBindViewHolder binds a
                // RoomHolder only for AudioRoomInfo items, so other unmatched classes get an
                // unbound card.
                val binding = DataBindingUtil.inflate<LayoutHomeSingItemBinding>(LayoutInflater.from(parent.context),
                    R.layout.layout_home_sing_item, parent, false)
                RoomHolder(binding, 4)
            }
        }
    }
}
