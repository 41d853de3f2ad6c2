/*
 * Shows the members of a group being edited, one row per User with name, status, profile image and
 * a delete icon. Each row's delete click listener is attached once, when its view holder is
 * created. On a click it looks up the user at that holder's current adapter position and passes
 * the view, user and position to onUserDelClickListener. Nothing here calls a notify method, so
 * code that changes items must notify the adapter itself.
 */
package com.calnolix.nextok.kmutalk.ui.talk.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnolix.nextok.kmutalk.ResourceIds
import com.calnolix.nextok.kmutalk.component.UserProfileImageView
import com.calnolix.nextok.kmutalk.component.util.ProfileUtil
import com.calnolix.nextok.kmutalk.db.entity.User

class GroupEditListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnUserDelClickListener {
        fun onClick(view: View, user: User, position: Int)
    }

    /**
     * When this is null, delete taps are ignored.
     */
    var onUserDelClickListener: OnUserDelClickListener? = null

    /**
     * getItemCount, bind and the delete lookup all read this list.
     */
    var items: ArrayList<User> = arrayListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * onCreateViewHolder only creates UserViewHolder, so the else branch does nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is UserViewHolder ->
            holder.bind(items[position])

        else -> {

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)

        val  view = layoutInflater.inflate(ResourceIds.layout.item_group_edit_user_list_layout, parent, false)

        val holder = UserViewHolder(view)

        // The listener is set here rather than in bind, so the position is read when the click
        // happens.
        view.findViewById<ImageView>(ResourceIds.id.deleteImageView).apply {
            setOnClickListener {
                onDeleteImageClicked(holder, this@GroupEditListAdapter, it)
            }
        }

        return holder
    }

    class UserViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        private val userNameTextView = view.findViewById<TextView>(ResourceIds.id.userNameTextView)

        private val statusTextView = view.findViewById<TextView>(ResourceIds.id.statusTextView)

        private val profileImageView = view.findViewById<UserProfileImageView>(ResourceIds.id.userProfileImageView)

        fun bind(item: User){

            userNameTextView.text = item.name

            statusTextView.text = item.status

            profileImageView.apply {
                val dc = ProfileUtil.INSTANCE.getDefaultColor(view.context, item.userid)

                setDefaultProfile(dc)
            }.also {
                // A null profile is passed to getProfileUrl as an empty string.
                it.setProfileValue(ProfileUtil.INSTANCE.getProfileUrl(item.userid, item.profile ?: ""))
            }

            // The status line collapses when the status is null or empty.
            statusTextView.visibility = if (item.status.isNullOrEmpty() ) View.GONE else View.VISIBLE
        }
    }

    companion object {
        fun onDeleteImageClicked(holder: UserViewHolder, adapter: GroupEditListAdapter, view: View){
            val adapterPosition = holder.adapterPosition
            // Returning here keeps the code from indexing items with NO_POSITION.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            val user = adapter.items[adapterPosition]
            adapter.onUserDelClickListener?.onClick(view, user, adapterPosition)
        }
    }
}
