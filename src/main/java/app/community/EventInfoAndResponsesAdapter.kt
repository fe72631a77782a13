/*
 * Shows an event's details, its extra info and its response lists as typed rows taken from the
 * mutable items list. getItemViewType reads each item's viewType, and onCreateViewHolder builds a
 * holder for it. onBindViewHolder then casts the item back to the class its holder expects and
 * binds it with the shared listener. When a user row is recycled, the children of its coroutine
 * scope are cancelled, so work started for one user stops before the row is reused.
 */
package app.community

import android.view.ViewGroup
import com.milevik.R
import kotlinx.coroutines.cancelChildren

internal class EventInfoAndResponsesAdapter(private val listener: CommunityListener) :
  BaseAdapter() {
  /**
   * Nothing here calls a notify method, so whoever changes this list must also tell the adapter.
   */
  var items = mutableListOf<Item>()

  override fun onViewRecycled(holder: BaseViewHolder) {
    when (holder) {
      is EventUserViewHolder ->
        (holder.itemView as EventResponseUserView).scope.coroutineContext.cancelChildren()
    }
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    when (holder) {
      is EventUserViewHolder -> {
        val item = items[position] as UserItem
        (holder.itemView as EventResponseUserView).bind(listener, item)
      }
      is EventHeaderViewHolder -> {
        val title = (items[position] as HeaderItem).title
        val count = (items[position] as HeaderItem).count
        val header = holder.itemView as EventResponseHeaderView
        header.titleView.text = title
        // The count both picks the plural form and fills the format argument. In English, for
        // example, 1 selects the singular form and 5 the plural form.
        header.countView.text =
          header.resources.getQuantityString(R.plurals.plurals0082, count, count)
      }
      is EventAdditionalInfoViewHolder -> (holder.itemView as EventAdditionalInfoView).bind(
        (items[position] as EventAdditionalInfoItem).info
      )
      is EventDetailsViewHolder -> (holder.itemView as EventDetailsView).bind(
        (items[position] as EventNameAndDescriptionItem).info,
        listener,
        (items[position] as EventNameAndDescriptionItem).options
      )
    }
  }

  // 1: attendee or non-attendee, 2: header, 3: name and description, 4: additional info
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
    1 -> EventUserViewHolder(parent.context)
    2 -> EventHeaderViewHolder(parent.context)
    4 -> EventAdditionalInfoViewHolder(parent.context)
    3 -> EventDetailsViewHolder(parent.context)
    else -> EventFallbackViewHolder(parent)
  }

  override fun getItemCount(): Int {
    return items.size
  }
  override fun getItemViewType(position: Int): Int {
    // An out-of-range position yields TypedItemType.DEFAULT instead of throwing. Any type other
    // than 1 to 4 gets a fallback holder, which onBindViewHolder leaves unbound.
    return items.getOrNull(position)?.viewType ?: TypedItemType.DEFAULT
  }
}
