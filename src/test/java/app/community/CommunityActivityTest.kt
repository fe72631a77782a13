/*
 * Drives the real start screen under Robolectric and finds its parts by child position: the
 * buttons at 0 and 1, the media list at 2 and the event list at 3. Each test fills a list's
 * adapter and idles the main looper so rows are laid out and bound. It then reads row text or
 * clicks rows, and checks the toasts, dialogs and started activities that follow. Lifecycle steps
 * come from the activity controller, which also decides when the send callback treats the screen
 * as active.
 */
package app.community

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The tall-screen qualifier gives both lists enough height to lay out every row the tests look up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CommunityActivityTest {
  private val controller = Robolectric.buildActivity(CommunityActivity::class.java).setup()
  private val activity = controller.get()
  private val views = screen(activity)
  private val mediaList = views.getChildAt(2) as RecyclerView
  private val eventList = views.getChildAt(3) as RecyclerView

  private fun idle() = shadowOf(Looper.getMainLooper()).idle()

  private fun screen(activity: CommunityActivity) =
    activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup

  /**
   * A null holder means the row was not laid out, and the !! then fails the test early.
   */
  private fun text(list: RecyclerView, position: Int) =
    (list.findViewHolderForAdapterPosition(position)!!.itemView as TextView).text.toString()

  @Test
  fun startsWithBothListsAndControls() {
    assertEquals("Contact form", (views.getChildAt(0) as Button).text)
    assertEquals("More", (views.getChildAt(1) as Button).text)
    assertTrue(mediaList.adapter is CommunityMediaAdapter)
    assertTrue(eventList.adapter is EventInfoAndResponsesAdapter)
    // height > 0 checks that the zero-height, weight-1 lists really received space.
    for (i in 0..3) assertTrue(views.getChildAt(i).run { isShown && height > 0 })
  }

  @Test
  fun mediaListShowsItsRows() {
    val selected = mutableListOf<String>()
    val message = Message(MessageKey("m1"))
    val adapter = mediaList.adapter as CommunityMediaAdapter
    adapter.controller.items = listOf(
      CommunityItem(CommunityItemType.HEADER, UiState.Header("Media")),
      CommunityItem(CommunityItemType.GROUP, UiState.Group("Hikers")),
      CommunityItem(CommunityItemType.MESSAGE, UiState.Message(message)),
      CommunityItem(
        CommunityItemType.MEDIA_MESSAGE_VIDEO,
        UiState.MediaMessage(message, true, listOf("a.mp4", "b.mp4"), {}, {}, false)
      ),
      CommunityItem(
        CommunityItemType.MEDIA_FILTER_TOKEN_LIST,
        UiState.MediaFilterTokenList(mapOf("video" to 2)) { selected += it }
      ),
      CommunityItem(CommunityItemType.VIEW_MORE, UiState.ViewMore("12 more")),
      CommunityItem(CommunityItemType.SPACER)
    )
    // Rows are created and bound only at layout, which runs when the main looper idles.
    idle()
    // By this check, a row's id is its item's hashCode widened to Long.
    assertEquals(adapter.controller.items[1].hashCode().toLong(), adapter.getItemId(1))
    assertEquals("Media", text(mediaList, 0))
    // A message row shows its key's id.
    assertEquals("m1", text(mediaList, 2))
    assertEquals("a.mp4, b.mp4", text(mediaList, 3))
    assertEquals("12 more", text(mediaList, 5))
    assertEquals(0, mediaList.findViewHolderForAdapterPosition(6)!!.itemView.height)
    mediaList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    // The group view reports the Group state itself, and the activity toasts that state's
    // data-class text.
    assertEquals("Group(name=Hikers)", ShadowToast.getTextOfLatestToast())
    val token = (mediaList.findViewHolderForAdapterPosition(4)!!.itemView as ViewGroup).getChildAt(0)
    assertEquals("video 2", (token as TextView).text)
    token.performClick()
    // The token tap calls the state's onFilterSelected with the token's kind.
    assertEquals(listOf("video"), selected)
  }

  @Test
  fun eventListShowsDetailsCountsAndUsers() {
    val adapter = eventList.adapter as EventInfoAndResponsesAdapter
    adapter.items = mutableListOf(
      EventNameAndDescriptionItem(EventInfo("Picnic", "In the park"), true),
      EventAdditionalInfoItem("Saturday"),
      HeaderItem("Going", 1),
      HeaderItem("Not going", 5),
      UserItem("Ann")
    )
    // The event adapter's items are set directly, so the test notifies the change itself.
    adapter.notifyDataSetChanged()
    idle()
    assertEquals("Picnic\nIn the park", text(eventList, 0))
    assertEquals("Saturday", text(eventList, 1))
    // The expected count texts differ for 1 and 5, so the header chooses its count wording by
    // quantity.
    for ((position, count) in listOf(2 to "plurals0082 one 1", 3 to "plurals0082 other 5")) {
      val header = eventList.findViewHolderForAdapterPosition(position)!!.itemView as EventResponseHeaderView
      assertEquals(count, header.countView.text)
    }
    assertEquals("Ann", text(eventList, 4))
    eventList.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
    // The user view reports the whole UserItem, not just the name.
    assertEquals("UserItem(name=Ann)", ShadowToast.getTextOfLatestToast())
  }

  @Test
  fun contactControlShowsTheFormWithTheExtras() {
    val intent = Intent().putExtra("name", "Ann")
    // A second activity is built so that its intent carries the extras the contact button passes
    // on.
    screen(Robolectric.buildActivity(CommunityActivity::class.java, intent).setup().get())
      .getChildAt(0).performClick()
    idle()
    val dialog = ShadowDialog.getLatestDialog()
    assertEquals(Gravity.BOTTOM, dialog.window!!.attributes.gravity)
    val form = dialog.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
    val field = form.getChildAt(0) as EditText
    // Each extra becomes a field whose hint is the key and whose text is the value.
    assertEquals("name" to "Ann", field.hint to field.text.toString())
  }

  @Test
  fun sendErrorsShowOnlyWhileTheScreenIsActive() {
    val key = MessageKey("m1")
    activity.callback.messageStore[key] = Message(key)
    // The error is reported through the controller while the screen is resumed, and it reaches the
    // activity's toast.
    activity.callback.sendController.onSendError(key, 0, RuntimeException())
    assertEquals("str18be", ShadowToast.getTextOfLatestToast())
    controller.pause()
    activity.callback.sendController.onSendError(key, 1, RuntimeException())
    // After the pause, the second report shows nothing, so the count stays at the one earlier
    // toast.
    assertEquals(1, ShadowToast.shownToastCount())
  }

  @Test
  fun moreControlOpensTheLinkOrCloses() {
    views.getChildAt(1).performClick()
    val dialog = ShadowAlertDialog.getLatestAlertDialog()
    // The dialog's message is the URL from the activity's more_url string.
    assertEquals("https://example.org/", shadowOf(dialog).message)
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle()
    val started = shadowOf(activity).nextStartedActivity
    // OK starts a view intent for that URL.
    assertEquals(Intent.ACTION_VIEW to "https://example.org/", started.action to started.dataString)
    views.getChildAt(1).performClick()
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
    idle()
    assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing)
    // Cancel closes the dialog without starting anything.
    assertNull(shadowOf(activity).nextStartedActivity)
  }
}
