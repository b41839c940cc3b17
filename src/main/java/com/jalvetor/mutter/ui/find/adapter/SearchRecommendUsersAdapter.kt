/*
 * Binds a fixed list of recommended users into rows, handing each UserInfo to a
 * SearchRecommendUserHolder with no click callback from the adapter.
 */
package com.jalvetor.mutter.ui.find.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.ui.find.holder.SearchRecommendUserHolder
import com.jalvetor.mutter.ui.register.bean.UserInfo

class SearchRecommendUsersAdapter(list: List<UserInfo>) :
    RecyclerView.Adapter<SearchRecommendUserHolder>() {
    private var users = list

    override fun onBindViewHolder(holder: SearchRecommendUserHolder, position: Int) {
        holder.bind(users[position])
    }

    override fun getItemCount(): Int {
        return users.size
    }

    /**
     * Reuses the user row layout that SearchAdapter inflates for its user results; every position
     * gets the same view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchRecommendUserHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_user_new, parent, false)
        return SearchRecommendUserHolder(view)
    }
}
