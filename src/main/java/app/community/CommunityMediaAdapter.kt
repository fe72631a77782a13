/*
 * Feeds a RecyclerView list from the items held by a CommunityMediaController that is built with
 * this adapter. Each item's type ordinal serves as the view type. onCreateViewHolder turns that
 * number into a holder and its view, and onBindViewHolder casts the item's state to the subtype
 * that matches the holder. The listener goes only to group holders, while media and filter items
 * carry their own callbacks in their state.
 */
package app.community

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.milevik.R
import com.milevik.WaTextView

internal class CommunityMediaAdapter(
  private val listener: CommunityListener
) : BaseAdapter() {
  init {
    // Stable ids let the list match rows across updates by the value from getItemId rather than by
    // position.
    setHasStableIds(true)
  }

  val controller: CommunityMediaController = CommunityMediaController(ControllerConfig(0), this)

  /**
   * The id is the item's hashCode widened to Long, so two items with equal hash codes report the
   * same id, and an item whose hash changes is treated as a new row.
   */
  override fun getItemId(position: Int): Long = controller.items[position].hashCode().toLong()
  /**
   * These ordinals must line up with the numbers in onCreateViewHolder, so reordering the enum's
   * constants changes which holder each item gets.
   */
  override fun getItemViewType(position: Int): Int =
    controller.items[position].type.ordinal

  override fun getItemCount(): Int = controller.items.size

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    // Each branch casts the state to the subtype its holder expects, and a mismatch throws
    // ClassCastException. The picker, spacer, folder and grid holders have no branch, so they stay
    // as inflated.
    val state = controller.items[position].state
    when (holder) {
      is HeaderViewHolder -> holder.titleView.text = (state as UiState.Header).title
      is GroupViewHolder -> holder.groupView.bind(state as UiState.Group, holder.listener)
      is MessageViewHolder -> holder.textView.text = (state as UiState.Message).message.key.id
      is MediaMessageViewHolder -> {
        val media = state as UiState.MediaMessage<*>
        holder.mediaView.bind(
          media.message,
          media.isSelected,
          media.mediaItems,
          media.onClick,
          media.onLongClick,
          media.isInSelectionMode
        )
      }
      is MediaFilterTokenListViewHolder -> {
        val tokens = state as UiState.MediaFilterTokenList
        // The selection argument and the final flag are fixed here, so only the counts and the
        // callback change from one bind to the next.
        holder.tokenListView.bind(tokens.counts, NoSelectedFilters, tokens.onFilterSelected, false)
      }
      is ViewMoreViewHolder -> holder.viewMoreView.bind((state as UiState.ViewMore).content)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    // Any number not listed here, including 0, throws, so every ordinal that reaches this point
    // needs a branch.
    return when (viewType) {
      3 -> HeaderViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout0291, parent, false)
      )
      4 -> MediaPickerViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout0290, parent, false)
      )
      12 -> SpacerViewHolder(
        View(parent.context).apply {
          // A full-width view of zero height fills a slot in the list without drawing anything.
          layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        }
      )
      5 -> GroupViewHolder(CommunityGroupView(parent.context), listener)
      6 -> MessageViewHolder(WaTextView(parent.context))
      // Media message types
      7,
      8,
      9,
      10 -> MediaMessageViewHolder(MediaMessageView(parent.context))
      2 -> MediaFolderViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout0293, parent, false)
      )
      1 -> MediaGridViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout0292, parent, false)
      )
      11 -> MediaFilterTokenListViewHolder(
        MediaFilterTokenListView(parent.context).apply {
          // setUp runs once, when the view is created, before it is ever bound.
          setUp()
          layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
          )
        }
      )
      13 -> ViewMoreViewHolder(ViewMoreView(parent.context))
      else -> throw IllegalStateException("Unknown view type")
    }
  }
}
