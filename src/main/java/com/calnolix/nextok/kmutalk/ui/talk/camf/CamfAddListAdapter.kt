/*
 * Shows a filterable list of users with a follow button, keeping follow state in followedUserids
 * apart from the User objects. The Filter copies matching entries of items into filteredList,
 * which alone drives the item count, binding and click lookups. Callers change follow state
 * through addFollow and deleteFollow, which redraw only the matching visible row. Taps go to the
 * caller's listeners, with the follow flag read from followedUserids at tap time. Nothing shows
 * until filteredList is filled, either by running the filter or by assigning it.
 */
package com.calnolix.nextok.kmutalk.ui.talk.camf

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.component.UserProfileImageView
import com.calnolix.nextok.kmutalk.component.util.ProfileUtil
import com.calnolix.nextok.kmutalk.db.entity.User

class CamfAddListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        Filterable {

    private var _followChangeListener : OnFollowChangeListener? = null
    private var _itemClickListener : OnItemClickListener? = null

    /**
     * Source list for filtering; assigning it neither notifies nor refilters, so new users appear
     * only after the filter runs again.
     */
    var items = arrayListOf<User>()
        set(value) {
            field = value
        }

    /**
     * Rows shown on screen, indexed by adapter position; assigning it directly does not notify the
     * RecyclerView.
     */
    var filteredList = arrayListOf<User>()
        set(value) {
            field = value
        }

    /**
     * Membership here decides the followed flag passed to bind and to both listeners; add does not
     * check for duplicates and remove drops one occurrence, so a userid added twice stays followed
     * after one deleteFollow.
     */
    var followedUserids = arrayListOf<String>()

    /**
     * Wraps the lambda in the interface; each setter call replaces the listener set before it.
     */
    fun setOnFollowChangeListener(listener : (user : User, follow : Boolean) -> Unit) {
        _followChangeListener = object : OnFollowChangeListener {
            override fun onChange(user: User, follow: Boolean) {
                listener.invoke(user, follow)
            }

        }
    }

    fun setOnItemClickListener(listener : (user : User, followed : Boolean) -> Unit) {
        _itemClickListener = object : OnItemClickListener {
            override fun onClick(user: User, followed: Boolean) {
                listener.invoke(user, followed)
            }

        }
    }

    fun setOnFollowChangeListener(listener : OnFollowChangeListener) {
        _followChangeListener = listener
    }

    fun setOnItemClickListener(listener : OnItemClickListener) {
        _itemClickListener = listener
    }

    fun addFollow(userid: String) {
        followedUserids.add(userid)
        // Searches filteredList, not items, so a user hidden by the current filter changes state
        // without a redraw until the next filter result rebinds every row.
        val pos = filteredList.indexOfFirst { it.userid == userid }

        if (pos != -1) {
            notifyItemChanged(pos)
        }

    }

    fun deleteFollow(userid: String) {
        followedUserids.remove(userid)
        val pos = filteredList.indexOfFirst { it.userid == userid }

        if (pos != -1) {
            notifyItemChanged(pos)
        }

    }

    override fun getFilter(): Filter {

        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // A null constraint becomes the text "null" here, so it filters rather than
                // showing everything.
                val charString = constraint.toString()

                // An empty query hands back items itself, so filteredList then shares that list;
                // otherwise the match is a case-sensitive substring test, so "Ki" keeps "Kim" but
                // not "kim", and users with a null name never match a non-empty query.
                val resultList =  if (charString.isEmpty()) items else {
                    val filtered = arrayListOf<User>()
                    for (item in items) {
                        val name = item.name ?: ""
                        if (name.contains(charString)) {
                            filtered.add(item)
                        }
                    }

                    filtered
                }

                return FilterResults().apply {
                    values = resultList
                }

            }

            override fun publishResults(charSequence: CharSequence?, results: FilterResults) {
                // Replaces the displayed list with the Filter's result and rebinds every row,
                // since positions can shift arbitrarily.
                filteredList = results.values as ArrayList<User>
                notifyDataSetChanged()
            }


        }
    }

    interface OnFollowChangeListener {
        fun onChange(user : User, follow : Boolean)
    }

    interface OnItemClickListener {
        fun onClick(user : User, followed : Boolean)
    }

    override fun getItemCount(): Int {
        return filteredList.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user = filteredList[position]
        // The flag is recomputed on every bind, so after addFollow or deleteFollow a rebind is
        // enough to update the button.
        val followed = followedUserids.contains(user.userid)

        (holder as ViewHolder).bind(user, followed)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        val view = inflater.inflate(R.layout.item_camf_layout, parent, false)
        val holder = ViewHolder(view)

        // Both listeners are attached once per created holder and read holder.adapterPosition at
        // click time, so a recycled holder reports the user it currently shows.
        val followTextView = view.findViewById<CheckedTextView>(R.id.followTextView)
        // Requests the opposite of the user's current follow state
        followTextView.setOnClickListener {
            val user = filteredList[holder.adapterPosition]
            val followed = followedUserids.contains(user.userid)
            _followChangeListener?.onChange(user, !followed)
        }

        view.setOnClickListener {
            val user = filteredList[holder.adapterPosition]
            val followed = followedUserids.contains(user.userid)
            _itemClickListener?.onClick(user, followed)
        }

        return holder

    }




    class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

        private val userNameTextView = itemView.findViewById<TextView>(R.id.userNameTextView)
        private val statusTextView = itemView.findViewById<TextView>(R.id.statusTextView)
        private val profileImageView = itemView.findViewById<UserProfileImageView>(R.id.userProfileImageView)
        private val followTextView = itemView.findViewById<CheckedTextView>(R.id.followTextView)


        /**
         * Fills one row; profile color and image URL are both keyed by userid, and a null profile
         * is passed on as an empty string.
         */
        fun bind(item : User, followed : Boolean) {

            userNameTextView.text = item.name
            statusTextView.text = item.status
            val profileRequestOption = profileImageView
            profileRequestOption.setDefaultProfile(ProfileUtil.INSTANCE.getDefaultColor(itemView.context, item.userid))
            profileRequestOption.setProfileValue(ProfileUtil.INSTANCE.getProfileUrl(item.userid, item.profile ?: ""))

            // The status line takes no space when the user has no status.
            statusTextView.visibility = (if (item.status.isNullOrEmpty()) View.GONE else View.VISIBLE)
            // Followed users get no button; users not yet followed see the follow text in the
            // checked state.
            if (followed) {
                followTextView.visibility = View.GONE
            } else {
                followTextView.visibility = View.VISIBLE
                followTextView.setText(R.string.follow)
                followTextView.isChecked = true
            }

        }
    }

    companion object {
        // Entry point used by CamfAddClickListener (kind 0): the row tap reports the current
        // follow state unchanged
        @JvmStatic fun handleItemClick(holder: ViewHolder, adapter: CamfAddListAdapter, view: View) {
            // Looks up the user exactly as the row listener set in onCreateViewHolder does, so
            // both paths report the same flag.
            val user = adapter.filteredList[holder.adapterPosition]
            val followed = adapter.followedUserids.contains(user.userid)
            adapter._itemClickListener?.onClick(user, followed)
        }

        // Entry point used by CamfAddClickListener (any other kind): the follow button requests
        // the opposite of the current follow state
        @JvmStatic fun handleItemActionClick(holder: ViewHolder, adapter: CamfAddListAdapter, view: View) {
            val user = adapter.filteredList[holder.adapterPosition]
            val followed = adapter.followedUserids.contains(user.userid)
            adapter._followChangeListener?.onChange(user, !followed)
        }
    }
}
