/*
 * Checks edge rules of the screen's parts directly, with no layout. The adapters are called by
 * hand with a detached FrameLayout as parent. The contact form launch is run against edited
 * settings, permissions and accounts. The send callback is fed errors and progress while the test
 * records every event its channels post.
 */
package app.community

import android.accounts.Account
import android.accounts.AccountManager
import android.app.AlertDialog
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.milevik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CommunityRulesTest {
  private val activity = Robolectric.buildActivity(CommunityActivity::class.java).setup().get()
  /**
   * This parent is never attached; it is only passed to onCreateViewHolder.
   */
  private val parent = FrameLayout(activity)

  private fun idle() = shadowOf(Looper.getMainLooper()).idle()

  @Test
  fun mediaAdapterThrowsOnTheTypeWithNoHolderAndOnAMismatchedState() {
    val adapter = CommunityMediaAdapter(activity)
    assertThrows(IllegalStateException::class.java) {
      // UNKNOWN has no holder, so creating its view type throws.
      adapter.onCreateViewHolder(parent, CommunityItemType.UNKNOWN.ordinal)
    }
    adapter.controller.items = listOf(CommunityItem(CommunityItemType.HEADER, UiState.ViewMore("x")))
    val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
    // A HEADER holder bound to a ViewMore state fails on the cast.
    assertThrows(ClassCastException::class.java) { adapter.onBindViewHolder(holder, 0) }
  }

  @Test
  fun eventAdapterRebindsARecycledRowAndFallsBackOutsideItsTypes() {
    val adapter = EventInfoAndResponsesAdapter(activity)
    adapter.items = mutableListOf(UserItem("Ann"))
    val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
    val row = holder.itemView as TextView
    adapter.onBindViewHolder(holder, 0)
    // By the next check, recycling clears the row once the looper runs.
    adapter.onViewRecycled(holder)
    idle()
    assertEquals("", row.text.toString())
    adapter.onBindViewHolder(holder, 0)
    idle()
    // Rebinding fills in the name again, but only after the coroutine runs on idle.
    assertEquals("Ann", row.text.toString())
    assertTrue(adapter.onCreateViewHolder(parent, 5) is EventFallbackViewHolder)
    // Position 1 is past the single item, yet its type still gives the fallback holder rather than
    // an exception.
    assertTrue(adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)) is EventFallbackViewHolder)
  }

  @Test
  fun contactFormShowsTheErrorOnlyWhenNothingLetsTheUserIn() {
    val preferences = activity.appPreferences()
    fun shows(): Boolean {
      ContactFormLauncher().showContactForm(
        activity, Bundle(), FragmentManagerHolder(activity.fragmentManager), AccountsChecker(activity),
        PermissionChecker(activity), UserSession(activity), ExperimentConfig(activity)
      )
      idle()
      // An AlertDialog means the error was shown, and any other latest dialog is the form.
      // Dismissing it keeps each call's check separate from the next.
      return ShadowDialog.getLatestDialog().also { it.dismiss() } !is AlertDialog
    }
    // With the switch off, the form shows even with no login, permission or account.
    assertTrue(shows())
    preferences.edit().putBoolean(ExperimentKeys.CONTACT_FORM, true).commit()
    assertFalse(shows())
    // With the switch on and nothing granted, the error dialog appears with its title resource.
    assertEquals("str206d", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    shadowOf(activity.application).grantPermissions(android.Manifest.permission.GET_ACCOUNTS)
    // The permission alone isn't enough while no account exists.
    assertFalse(shows())
    shadowOf(AccountManager.get(activity)).addAccount(Account("ann", "mail"))
    // The permission plus an account lets the form show.
    assertTrue(shows())
    shadowOf(activity.application).denyPermissions(android.Manifest.permission.GET_ACCOUNTS)
    preferences.edit().putBoolean("logged_in", true).commit()
    // Being logged in is enough, even with the permission denied.
    assertTrue(shows())
  }

  @Test
  fun sendErrorsMapToTheirTextsAndProgressEndsTheJobAtComplete() {
    val key = MessageKey("m1")
    val callback = MessageSendCallback(SendController(), MessageStore(), JobQueue())
    val events = mutableListOf<Any>()
    callback.errorChannel.subscribe { events += it }
    callback.progressChannel.subscribe { events += it }
    callback.messageStore[key] = Message(key)
    callback.onSendError(key, 0, ServerError())
    // Each error class and code maps to its own message and status resources and fatal flag, as
    // the expected list below spells out.
    callback.onSendError(key, 0, NetworkError(419))
    callback.onSendError(key, 3, NetworkError(500))
    callback.onSendError(key, 9, MediaError())
    // A key missing from the store posts nothing.
    callback.onSendError(MessageKey("gone"), 0, ServerError())
    callback.jobQueue[key] = Message(key)
    callback.onProgress(key, 1)
    // A progress state other than complete leaves the job queued.
    assertTrue(key in callback.jobQueue)
    callback.onProgress(key, SendStatus.COMPLETE)
    assertFalse(key in callback.jobQueue)
    assertEquals(
      listOf(
        ErrorEvent(key, 0, R.string.str08ae, R.string.str0a7a, true),
        ErrorEvent(key, 0, R.string.str1168, R.string.str1168, false),
        ErrorEvent(key, 3, R.string.str2c16, R.string.str2c16, false),
        ErrorEvent(key, 9, R.string.str2c52, R.string.str21a0, true),
        ProgressEvent(key, 1),
        ProgressEvent(key, SendStatus.COMPLETE)
      ),
      events
    )
  }
}
