/*
 * Shows the users picked so far as a list of rows, each with a name, a profile image and a delete
 * icon. A tap on a row's delete icon is passed to `onUserDelClickListener` with the tapped view,
 * the user and that user's position. The adapter never removes the item itself, so the listener's
 * owner must change `items` and notify the adapter.
 */
package com.calnolix.nextok.kmutalk.ui.talk.user.staff

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.component.UserProfileImageView
import com.calnolix.nextok.kmutalk.component.util.ProfileUtil
import com.calnolix.nextok.kmutalk.db.entity.User

class StaffAddSelectedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced or mutated by the owner, who must also call the matching notify method, since
     * `getItemCount` and binding read this list directly.
     */
    var items = arrayListOf<User>()
    var onUserDelClickListener: OnUserDelClickListener? = null

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Keeps this holder out of the recycled pool, so its views are never reused for another
        // row.
        holder.setIsRecyclable(false)
        (holder as? UserViewHolder)?.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_staff_add_selected_layout, parent, false)
        val viewHolder = UserViewHolder(itemView)
        val deleteImageView = itemView.findViewById<ImageView>(R.id.deleteImageView)
        // The listener is set once per holder, and the position is read only at click time, so it
        // stays right after rows shift.
        deleteImageView.setOnClickListener { view -> handleDeleteClick(viewHolder, view) }
        return viewHolder
    }

    private fun handleDeleteClick(viewHolder: UserViewHolder, sourceView: View) {
        val pos = viewHolder.adapterPosition
        // A holder that is being removed or has no layout position yet reports `NO_POSITION`, and
        // indexing `items` with it would throw.
        if (pos == RecyclerView.NO_POSITION) return
        val user = items[pos]
        onUserDelClickListener?.onClick(sourceView, user, pos)
    }

    class UserViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        // views
        private val userNameTextView: TextView = v.findViewById(R.id.userNameTextView)
        private val profileImageView: UserProfileImageView = v.findViewById(R.id.userProfileImageView)

        fun bind(item: User) {
            userNameTextView.text = item.name

            profileImageView.defaultProfile =
                    ProfileUtil.INSTANCE.getDefaultColor(itemView.context, item.userid)
            // A null profile is passed on as an empty string.
            profileImageView.profileValue = ProfileUtil.INSTANCE.getProfileUrl(item.userid, item.profile ?: "")
        }
    }

    interface OnUserDelClickListener {
        fun onClick(view: View, user: User, index: Int)
    }
}
