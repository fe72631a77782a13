/*
 * Describes the rows of the event list. Each Item subclass fixes its view type: 1 for users, 2 for
 * response headers, 3 for the event's name and description, and 4 for extra info. Each holder
 * creates its matching view. The views bind one item each and report taps through
 * CommunityListener, passing the item, or the EventInfo itself for the details view. The tests
 * expect any other type to get EventFallbackViewHolder, a bare View.
 */
package app.community

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.milevik.WaTextView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class Item(val viewType: Int)

/** A user who answered the event, attending or not. */
data class UserItem(val name: String) : Item(1)
data class HeaderItem(val title: String, val count: Int) : Item(2)
data class EventInfo(val name: String, val description: String)
/** [options] tells the details view to show the description below the name. */
data class EventNameAndDescriptionItem(val info: EventInfo, val options: Boolean) : Item(3)
data class EventAdditionalInfoItem(val info: String) : Item(4)

object TypedItemType {
  /**
   * No Item subclass here uses 0.
   */
  const val DEFAULT = 0
}

class EventUserViewHolder(context: Context) : BaseViewHolder(EventResponseUserView(context))
class EventHeaderViewHolder(context: Context) : BaseViewHolder(EventResponseHeaderView(context))
class EventAdditionalInfoViewHolder(context: Context) :
  BaseViewHolder(EventAdditionalInfoView(context))
class EventDetailsViewHolder(context: Context) : BaseViewHolder(EventDetailsView(context))
class EventFallbackViewHolder(parent: ViewGroup) : BaseViewHolder(View(parent.context))

class EventResponseUserView(context: Context) : WaTextView(context) {
  val scope = MainScope()

  fun bind(listener: CommunityListener, item: UserItem) {
    // The name arrives only after the main looper runs the coroutine. Clearing first keeps the row
    // from showing the name it held before it was recycled.
    text = null
    scope.launch { text = item.name }
    setOnClickListener { listener.onItemClicked(item) }
  }
}

class EventResponseHeaderView(context: Context) : LinearLayout(context) {
  val titleView = WaTextView(context).also { addView(it) }
  val countView = WaTextView(context).also { addView(it) }
}

class EventAdditionalInfoView(context: Context) : WaTextView(context) {
  fun bind(info: String) {
    text = info
  }
}

class EventDetailsView(context: Context) : WaTextView(context) {
  fun bind(info: EventInfo, listener: CommunityListener, options: Boolean) {
    text = if (options) "${info.name}\n${info.description}" else info.name
    setOnClickListener { listener.onItemClicked(info) }
  }
}
