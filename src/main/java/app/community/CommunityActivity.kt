/*
 * Builds the start screen in code as one vertical column, and the child order is fixed: the
 * contact form button, the more button, the media list, then the event list. The two lists have
 * zero height and weight 1, so they split the leftover height equally. Row taps from both adapters
 * come back through onItemClicked and show as a short toast of the item's text. One send callback
 * is told the screen is active on resume and inactive on pause. Each error event it posts becomes
 * a toast of its message resource.
 */
package app.community

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.milevik.R
import com.milevik.yo.more.MoreMenu

/** The start: the community media list, the event list, and the contact form and more controls. */
class CommunityActivity : Activity(), CommunityListener, SendContext {
  /**
   * Built once per activity, with its own controller, store and queue; the tests reach those parts
   * through this property.
   */
  val callback = MessageSendCallback(SendController(), MessageStore(), JobQueue())

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val screen = LinearLayout(this)
    screen.orientation = LinearLayout.VERTICAL
    screen.addView(button("Contact form") {
      ContactFormLauncher().showContactForm(
        this,
        intent.extras,
        FragmentManagerHolder(fragmentManager),
        AccountsChecker(this),
        PermissionChecker(this),
        UserSession(this),
        ExperimentConfig(this)
      )
    })
    screen.addView(button("More") { MoreMenu(this, getString(R.string.more_url)).show() })
    screen.addView(list(CommunityMediaAdapter(this)))
    screen.addView(list(EventInfoAndResponsesAdapter(this)))
    setContentView(screen)
    callback.errorChannel.subscribe { toast(getString((it as ErrorEvent).messageResource)) }
  }

  override fun onResume() {
    super.onResume()
    callback.onStatusChanged(MessageState.ACTIVE, this)
  }

  override fun onPause() {
    callback.onStatusChanged(MessageState.INACTIVE, this)
    super.onPause()
  }

  override fun onItemClicked(item: Any) = toast(item.toString())

  private fun toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

  private fun button(label: String, onClick: () -> Unit) =
    Button(this).apply {
      text = label
      setOnClickListener { onClick() }
    }

  private fun list(adapter: BaseAdapter) =
    RecyclerView(this).apply {
      layoutManager = LinearLayoutManager(context)
      this.adapter = adapter
      layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
    }
}
