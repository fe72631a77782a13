/*
 * Gives both community lists one adapter base and one row holder base, and a single callback that
 * their rows report taps through.
 */
package app.community

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Receives the taps of the community screens' rows. */
interface CommunityListener {
  fun onItemClicked(item: Any)
}

abstract class BaseAdapter : RecyclerView.Adapter<BaseViewHolder>()

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
