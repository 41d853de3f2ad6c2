/*
 * Lists chat members with their name and profile image, and lets the caller update a member's
 * profile in place. Rows come from items. bind gets a default color and a profile URL for the user
 * id from ProfileUtil and hides the status text. Taps are wired once for each holder and passed to
 * the listener as (position, item), which is the reverse of the order used by the board and
 * schedule adapters.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calnolix.nextok.kmutalk.component.util.ProfileUtil
import com.calnolix.nextok.kmutalk.databinding.ItemUserListLayoutBinding

class ChattingDetailMemberAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = ArrayList<Item>()

    /**
     * profile is a var so that reloadProfile can change it in place. A null value means the member
     * has no profile value.
     */
    data class Item(val userid: String, val name: String, var profile: String?)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemUserListLayoutBinding.inflate(inflater, parent, false)
        val viewHolder = ViewHolder(binding)
        viewHolder.itemView.setOnClickListener {
            val position = viewHolder.adapterPosition
            val item = items[position]
            onItemClickListener?.onClick(position, item)
        }
        return viewHolder
    }

    class ViewHolder(binding: ItemUserListLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        private val userNameTextView = binding.userNameTextView
        private val userProfileImageView = binding.userProfileImageView
        private val statusTextView = binding.statusTextView

        @SuppressLint("SetTextI18n")
        fun bind(item: Item) {
            userNameTextView.text = item.name

            val context = itemView.context

            userProfileImageView.setDefaultProfile(ProfileUtil.INSTANCE.getDefaultColor(context, item.userid))
            // A null profile is passed to getProfileUrl as an empty string.
            userProfileImageView.setProfileValue(ProfileUtil.INSTANCE.getProfileUrl(item.userid, item.profile ?: ""))

            // The status text is hidden on every bind, so it never appears in this list.
            statusTextView.visibility = View.GONE
        }
    }

    //////////////////////// 사용자 이벤트 ////////////////////////

    fun interface OnItemClickListener {
        fun onClick(position: Int, item: Item)
    }

    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Lets Kotlin callers pass a plain lambda. The lambda is wrapped in an OnItemClickListener, so
     * both overloads store the same type.
     */
    fun setOnItemClickListener(listener: ((Int, Item) -> Unit)) {
        onItemClickListener = OnItemClickListener { position, item ->
            listener(position, item)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    /**
     * Updates every item whose userid matches, not only the first one, then rebinds the whole list
     * so the new image appears. If nothing matches, the list is only redrawn.
     */
    fun reloadProfile(userid: String, profile: String) {
        for (item in items)
            if (item.userid == userid) item.profile = profile

        this.notifyDataSetChanged()
    }
}
