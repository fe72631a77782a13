/*
 * Models the community media list. Each row is a CommunityItem whose type picks a holder, and
 * whose optional UiState carries the data that holder's view binds. CommunityMediaController owns
 * the row list and refreshes its adapter whenever the list is assigned. Each view binds one state
 * and resets every visual field it sets, so a recycled view keeps nothing from its earlier row.
 * Taps go back through CommunityListener or through the callbacks stored in the state.
 */
package app.community

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.milevik.WaTextView

class ControllerConfig(val flags: Int)

/** Holds the rows of the community media list; assigning new rows refreshes the adapter. */
class CommunityMediaController(
  val config: ControllerConfig,
  private val adapter: RecyclerView.Adapter<*>
) {
  /**
   * Every assignment calls notifyDataSetChanged, even one with an equal list, so all visible rows
   * rebind; nothing is diffed.
   */
  var items: List<CommunityItem> = emptyList()
    set(value) {
      field = value
      adapter.notifyDataSetChanged()
    }
}

/**
 * state stays null for rows with no data, such as SPACER. The type and the state must agree: the
 * tests expect a HEADER row with a ViewMore state to throw ClassCastException on bind.
 */
data class CommunityItem(val type: CommunityItemType, val state: UiState? = null)

/** The declaration order is the adapter's view type. */
enum class CommunityItemType {
  /**
   * Adding, removing or reordering entries renumbers the view types. UNKNOWN, at ordinal 0, has no
   * holder, and the tests expect creating it to throw.
   */
  UNKNOWN,
  MEDIA_GRID,
  MEDIA_FOLDER,
  HEADER,
  MEDIA_PICKER,
  GROUP,
  MESSAGE,
  MEDIA_MESSAGE_IMAGE,
  MEDIA_MESSAGE_VIDEO,
  MEDIA_MESSAGE_AUDIO,
  MEDIA_MESSAGE_DOCUMENT,
  MEDIA_FILTER_TOKEN_LIST,
  SPACER,
  VIEW_MORE
}

sealed class UiState {
  data class Header(val title: String) : UiState()
  data class Group(val name: String) : UiState()
  data class Message(val message: app.community.Message) : UiState()
  data class MediaMessage<T>(
    val message: app.community.Message,
    val isSelected: Boolean,
    val mediaItems: List<T>,
    val onClick: (app.community.Message) -> Unit,
    val onLongClick: (app.community.Message) -> Unit,
    val isInSelectionMode: Boolean
  ) : UiState()
  data class MediaFilterTokenList(
    val counts: Map<String, Int>,
    val onFilterSelected: (String) -> Unit
  ) : UiState()
  data class ViewMore(val content: String) : UiState()
}

/** The filter selection with no kind chosen. */
object NoSelectedFilters : Set<String> by emptySet()

class HeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {
  val titleView = itemView as TextView
}
class MediaPickerViewHolder(itemView: View) : BaseViewHolder(itemView)
class MediaGridViewHolder(itemView: View) : BaseViewHolder(itemView)
class MediaFolderViewHolder(itemView: View) : BaseViewHolder(itemView)
class SpacerViewHolder(itemView: View) : BaseViewHolder(itemView)
class GroupViewHolder(val groupView: CommunityGroupView, val listener: CommunityListener) :
  BaseViewHolder(groupView)
class MessageViewHolder(val textView: WaTextView) : BaseViewHolder(textView)
class MediaMessageViewHolder(val mediaView: MediaMessageView) : BaseViewHolder(mediaView)
class MediaFilterTokenListViewHolder(val tokenListView: MediaFilterTokenListView) :
  BaseViewHolder(tokenListView)
class ViewMoreViewHolder(val viewMoreView: ViewMoreView) : BaseViewHolder(viewMoreView)

class CommunityGroupView(context: Context) : WaTextView(context) {
  fun bind(group: UiState.Group, listener: CommunityListener) {
    text = group.name
    setOnClickListener { listener.onItemClicked(group) }
  }
}

class MediaMessageView(context: Context) : WaTextView(context) {
  fun bind(
    message: Message,
    isSelected: Boolean,
    mediaItems: List<*>,
    onClick: (Message) -> Unit,
    onLongClick: (Message) -> Unit,
    isInSelectionMode: Boolean
  ) {
    // Joins the items' toString values with a comma and a space, so a.mp4 and b.mp4 read as a.mp4,
    // b.mp4.
    text = mediaItems.joinToString()
    this.isSelected = isSelected
    isActivated = isInSelectionMode
    // Both branches set a color, so a recycled view that was selected loses its gray.
    setBackgroundColor(if (isSelected) Color.LTGRAY else Color.TRANSPARENT)
    setOnClickListener { onClick(message) }
    setOnLongClickListener {
      onLongClick(message)
      // Returning true consumes the long press, so the plain click listener does not fire as well.
      true
    }
  }
}

/** One token per media kind with its count; a tap selects that kind. */
class MediaFilterTokenListView(context: Context) : LinearLayout(context) {
  fun setUp() {
    orientation = HORIZONTAL
  }

  fun bind(
    counts: Map<String, Int>,
    selection: Set<String>,
    onFilterSelected: (String) -> Unit,
    animate: Boolean
  ) {
    // Clears the old tokens, so rebinding a recycled row doesn't append a second set.
    removeAllViews()
    // Adds one token per entry, in the map's iteration order; an empty map leaves the row blank.
    counts.forEach { (kind, count) ->
      addView(WaTextView(context).apply {
        text = "$kind $count"
        isSelected = kind in selection
        setPadding(16, 16, 16, 16)
        setOnClickListener { onFilterSelected(kind) }
      })
    }
  }
}

class ViewMoreView(context: Context) : WaTextView(context) {
  fun bind(content: String) {
    text = content
  }
}
