package com.calnolix.nextok.kmutalk.ui.talk.chats

import android.content.Context
import android.graphics.Color
import android.text.format.DateUtils
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.ResourceIds
import com.calnolix.nextok.kmutalk.component.ChatProfileImageView
import com.calnolix.nextok.kmutalk.component.util.ProfileUtil
import com.calnolix.nextok.kmutalk.databinding.ItemChatListLayoutBinding
import com.calnolix.nextok.kmutalk.db.entity.ChannelDetail
import com.calnolix.nextok.kmutalk.db.entity.ChannelType
import com.calnolix.nextok.kmutalk.db.entity.MessageType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Chat room list. items holds every channel as loaded; the rows shown are items narrowed by the
 * last filter, so positions from the RecyclerView (clicks, context menu order) index the shown
 * rows, which getItem returns.
 */
class ChatsListAdapter : RecyclerView.Adapter<ChatsListAdapter.ChatViewHolder>(), Filterable {

    /**
     * Assigning a new list shows all of it at once; the caller re-applies its filter afterwards.
     */
    var items: ArrayList<ChannelDetail> = arrayListOf()
        set(value) {
            field = value
            // This is a copy, so removeChannel and the filter can change the shown rows without
            // touching items.
            filteredItems = ArrayList(value)
            notifyDataSetChanged()
        }

    private var filteredItems: ArrayList<ChannelDetail> = arrayListOf()

    /**
     * Per user id, the cache key put after the profile url; bumped by reloadProfile so Glide loads
     * the changed picture instead of the cached one.
     */
    private val profileKeys = HashMap<String, String>()

    private var onClickChatItemListener: OnClickChatItemListener? = null

    fun getOnClickChatItemListener(): OnClickChatItemListener? {
        return onClickChatItemListener
    }

    fun setOnClickChatItemListener(onClickChatItemListener: OnClickChatItemListener?) {
        this.onClickChatItemListener = onClickChatItemListener
    }

    fun getItem(position: Int) = filteredItems[position]

    override fun getItemCount() = filteredItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val binding = ItemChatListLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChatViewHolder(binding).also { holder ->
            holder.itemView.setOnClickListener { v ->
                // adapterPosition is read at click time, so it follows rows shifted by removals.
                val position = holder.adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onClickChatItemListener?.onClick(v, position, filteredItems[position])
            }
            holder.itemView.setOnCreateContextMenuListener { menu, v, menuInfo ->
                handleContextMenuCreate(holder, menu, v, menuInfo)
            }
        }
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val item = filteredItems[position]
        // Keyed by the channel's profile, which reloadProfile's user id matches for one-to-one and
        // self rooms. Without a key the empty string is passed.
        holder.bind(item, profileKeys[item.profile] ?: "")
    }

    /**
     * The constraint is the checked filter types joined with ",", matched against each channel's
     * character (F follow camf, C class, N normal). An empty constraint (the "all" entry) shows
     * every channel.
     */
    override fun getFilter(): Filter {
        return object : Filter() {

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // "F,C" gives [F, C]. Empty pieces from a leading, trailing or doubled comma are
                // dropped, so "," alone counts as empty and shows everything.
                val types = (constraint ?: "").split(",").filter { it.isNotEmpty() }
                // A copy is filtered so that a new items list assigned meanwhile is not read
                // half-way.
                val source = ArrayList(items)
                // A channel matches when its character equals one of the types exactly; "F" does
                // not match "FF".
                val list = if (types.isEmpty()) source
                else ArrayList(source.filter { types.contains(it.character) })

                return FilterResults().apply {
                    values = list
                    count = list.size
                }
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                // Results of any other type show an empty list instead of throwing.
                filteredItems = (results.values as? ArrayList<ChannelDetail>) ?: arrayListOf()
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Drops the channel from the list, e.g. after leaving it. An unknown id changes nothing.
     */
    fun removeChannel(channelid: String) {
        // Also taken out of items, so the next filter does not bring the row back.
        items.removeAll { it.channelid == channelid }
        val index = filteredItems.indexOfFirst { it.channelid == channelid }
        // The channel is hidden by the current filter, so there is no shown row to remove.
        if (index == -1) return
        filteredItems.removeAt(index)
        notifyItemRemoved(index)
    }

    /**
     * Reloads the picture of the user's one-to-one (and self) rooms, whose profile is that user's
     * id.
     */
    fun reloadProfile(userid: String) {
        // Any value different from the last one will do; the millisecond clock gives a new one on
        // each call.
        profileKeys[userid] = System.currentTimeMillis().toString()
        filteredItems.forEachIndexed { index, item ->
            if (item.channelType != ChannelType.MULTI && item.profile == userid) {
                notifyItemChanged(index)
            }
        }
    }

    interface OnClickChatItemListener {
        fun onClick(view: View, position: Int, item: ChannelDetail)
    }

    class ChatViewHolder(private val binding: ItemChatListLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChannelDetail, profileKey: String = "") {
            val context = itemView.context

            binding.nameTextView.text = item.channelName ?: ""

            // Group rooms show the name on a colour picked from the channel id; one-to-one and
            // self rooms show the picture of the user whose id is the profile.
            with(binding.profileImageView) {
                if (item.channelType == ChannelType.MULTI) {
                    type = ChatProfileImageView.TYPE_TEXT
                    setBgColorString(ProfileUtil.INSTANCE.getDefaultColor(context, item.channelid))
                    setText(item.channelName ?: "")
                    setTextColor(Color.WHITE)
                } else {
                    type = ChatProfileImageView.TYPE_IMAGE
                    setProfileValue(ProfileUtil.INSTANCE.getProfileUrl(item.profile, profileKey))
                }
            }

            if (item.channelType == ChannelType.MULTI) {
                binding.memberCountTextView.text = item.memberCnt.toString()
                binding.memberCountTextView.visibility = View.VISIBLE
            } else {
                binding.memberCountTextView.visibility = View.GONE
            }

            // Marks rooms whose notifications are turned off.
            if (item.alarmYn == "N") {
                binding.pushLabelTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_alarm_off, 0, 0, 0)
                binding.pushLabelTextView.visibility = View.VISIBLE
            } else {
                binding.pushLabelTextView.visibility = View.GONE
            }

            // Shows the time of the last message, or regdate when msgregdate is null.
            binding.dateTextView.text = formatDate(context, item.msgregdate ?: item.regdate)

            binding.messageTextView.text = if (item.messageDeleteYn == "Y") {
                context.getString(ResourceIds.string.deleted_message)
            } else {
                item.spannableStringBuilder ?: getMessageText(context, item)
            }

            if (item.unreadCnt > 0) {
                // Four digits or more read "999+": 999 shows "999" and 1000 shows "999+".
                binding.unreadCountTextView.text = if (item.unreadCnt > 999) "999+" else item.unreadCnt.toString()
                binding.unreadCountTextView.visibility = View.VISIBLE
            } else {
                binding.unreadCountTextView.visibility = View.GONE
            }
        }

        /**
         * The last message as one line: its text, or a label for the other types.
         */
        private fun getMessageText(context: Context, item: ChannelDetail): CharSequence {
            val message = item.message ?: return ""
            // Invalid JSON, or JSON null, gives an empty line instead of an exception.
            val map: Map<*, *> = try {
                Gson().fromJson<LinkedTreeMap<*, *>>(message, LinkedTreeMap::class.java) ?: return ""
            } catch (e: Exception) {
                return ""
            }
            return when (item.messageType) {
                // Text with its emoticons drawn comes in spannableStringBuilder (ChatsFragment
                // fills it); without it the plain text is shown.
                MessageType.TEXT -> map["message"] as? String ?: ""
                MessageType.EMOTICON -> context.getString(R.string.message_emoticon)
                MessageType.IMAGE -> context.getString(R.string.message_image)
                MessageType.VIDEO -> context.getString(R.string.message_video)
                MessageType.FILE -> "${context.getString(R.string.message_file)} ${map["name"] ?: ""}"
                MessageType.SURVEY -> "${context.getString(R.string.message_survey)} ${map["subject"] ?: ""}"
                MessageType.NOTICE -> context.getString(R.string.registered_notice)
                MessageType.COMPLEX -> map["title"]?.toString() ?: ""
                else -> map["message"] as? String ?: ""
            }
        }

        /**
         * Today as "AM 9:05", yesterday as its word, earlier this year as "03.05", older as
         * "2020.03.05". A time of 0 shows nothing.
         */
        private fun formatDate(context: Context, time: Long): String {
            // Negative times are treated like 0.
            if (time <= 0L) return ""
            if (DateUtils.isToday(time)) {
                val calendar = Calendar.getInstance().apply { timeInMillis = time }
                val ampm = context.getString(
                    if (calendar.get(Calendar.AM_PM) == Calendar.AM) ResourceIds.string.time_am
                    else ResourceIds.string.time_pm
                )
                // The AM/PM word comes from the app's strings, not the locale. "h:mm" only
                // supplies the 12-hour clock, so 21:05 shows the PM word followed by "9:05".
                return "$ampm " + SimpleDateFormat("h:mm", Locale.getDefault()).format(Date(time))
            }
            // A time moved one day later is today only when it fell yesterday, so 23:59 of
            // yesterday still reads as yesterday.
            if (DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS)) {
                return context.getString(ResourceIds.string.yesterday)
            }
            val now = Calendar.getInstance()
            val then = Calendar.getInstance().apply { timeInMillis = time }
            // Within the current year the year is left off.
            val pattern = if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) "MM.dd" else "yyyy.MM.dd"
            return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
        }
    }

    companion object {

        /**
         * Group 200, item 0 is "leave the chat"; the order carries the adapter position, which
         * ChatsFragment.onContextItemSelected reads back through getItem.
         */
        @JvmStatic
        fun handleContextMenuCreate(
            holder: ChatViewHolder,
            menu: ContextMenu,
            view: View,
            menuInfo: ContextMenu.ContextMenuInfo?
        ) {
            // The fragment matches group 200 and item 0. The order is the row's position when the
            // menu opens, so it only holds while the shown rows stay unchanged.
            menu.add(200, 0, holder.adapterPosition, ResourceIds.string.exit_channel)
        }
    }
}
