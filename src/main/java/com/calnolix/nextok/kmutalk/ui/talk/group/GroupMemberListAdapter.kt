/*
 * Shows a group's members in a RecyclerView and lets the user narrow the list by name. The full
 * list is kept in items, and the rows on screen come from filteredList. getFilter builds
 * filteredList from items, and every bind and click reads filteredList by position. A row click
 * passes the tapped User and its position to onUserClickListener.
 */
package com.calnolix.nextok.kmutalk.ui.talk.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.component.UserProfileImageView
import com.calnolix.nextok.kmutalk.component.util.ProfileUtil
import com.calnolix.nextok.kmutalk.db.entity.User
import java.util.Locale

class GroupMemberListAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {

    interface OnUserClickListener {
        fun onClick(v: View, user: User, position: Int)
    }

    /**
     * Source list that filtering reads from. Changing it does not change what is shown until the
     * filter runs again.
     */
    var items = arrayListOf<User>()
    /**
     * Rows actually displayed. It starts empty, so nothing shows until it is assigned or a filter
     * result is published. After an empty query it refers to the same list object as items.
     */
    var filteredList = arrayListOf<User>()

    var onUserClickListener: OnUserClickListener? = null

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val searchStr = charSequence.toString()
                // An empty or null query keeps every user and returns items itself, not a copy.
                val newList = if (searchStr.isEmpty()) {
                    items
                } else {
                    val resultList = arrayListOf<User>()
                    for (user in items) {
                        // Case-insensitive substring match on the user's name, using the default
                        // locale. A null name is treated as "", so it matches only an empty query.
                        // For example, query "Kim" matches the name "kimura".
                        if ((user.name ?: "").lowercase(Locale.getDefault()).contains(searchStr.lowercase(Locale.getDefault()))) {
                            resultList.add(user)
                        }
                    }
                    resultList
                }

                val filterResults = FilterResults()
                filterResults.values = newList
                return filterResults
            }

            override fun publishResults(p0: CharSequence?, filterResults: FilterResults) {
                // Replaces the displayed list with the filtered one. A full refresh is used
                // because the old and new lists are not compared.
                filteredList = filterResults.values as ArrayList<User>
                notifyDataSetChanged()
            }

        }
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_user_list_layout, parent, false)
        val viewHolder = UserViewHolder(view)
        // The listener is attached once per created view. It reads the holder's current position
        // at click time, so it stays correct after the holder is rebound.
        view.setOnClickListener { v ->
            val position = viewHolder.adapterPosition
            val user = filteredList[position]
            onUserClickListener?.onClick(v, user, position)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UserViewHolder) {
            holder.bind(filteredList[position])
        }
    }

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val userNameTextView = itemView.findViewById<TextView>(R.id.userNameTextView)
        private val statusTextView = itemView.findViewById<TextView>(R.id.statusTextView)
        private val profileImageView =
            itemView.findViewById<UserProfileImageView>(R.id.userProfileImageView)

        fun bind(item: User) {
            userNameTextView.text = item.name
            statusTextView.text = item.status
            profileImageView.setDefaultProfile(ProfileUtil.INSTANCE.getDefaultColor(itemView.context, item.userid))
            profileImageView.profileValue = ProfileUtil.INSTANCE.getProfileUrl(item.userid, item.profile ?: "")
            // The status line is removed from the layout when it is null or empty, so the name row
            // does not keep an empty gap.
            statusTextView.visibility = if (item.status.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    }
}
