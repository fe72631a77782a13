/*
 * Wraps the services that the contact form launch is handed: fragment and dialog display, the
 * accounts permission, the device's accounts, the login flag and experiment switches. Each is a
 * small object that takes its context or fragment manager when built. The login flag and the
 * switches both come from one private settings file named app, so writing there changes what both
 * report.
 */
package app.community

import android.accounts.AccountManager
import android.app.Activity
import android.app.AlertDialog
import android.app.DialogFragment
import android.app.FragmentManager
import android.content.Context

class FragmentManagerHolder(val fragmentManager: FragmentManager)

object FragmentHelper {
  /**
   * Shows the fragment with a null tag, so it can't be looked up by tag afterwards.
   */
  @JvmStatic
  fun showFragment(fragment: DialogFragment, holder: FragmentManagerHolder) =
    fragment.show(holder.fragmentManager, null)
}

object DialogHelper {
  @JvmStatic
  fun showDialog(activity: Activity, titleRes: Int, messageRes: Int, iconRes: Int, cancelable: Boolean) {
    // OK has a null listener, but a tap on it still closes the dialog.
    AlertDialog.Builder(activity)
      .setTitle(titleRes)
      .setMessage(messageRes)
      .setIcon(iconRes)
      .setCancelable(cancelable)
      .setPositiveButton(android.R.string.ok, null)
      .show()
  }
}

class PermissionChecker(private val context: Context) {
  fun checkPermission(name: String) = context.checkSelfPermission(name)
}

class AccountsChecker(private val context: Context) {
  fun canReadAccounts() = AccountManager.get(context).accounts.isNotEmpty()
}

/** The app's settings, where the login state and the experiment switches are kept. */
fun Context.appPreferences() = getSharedPreferences("app", Context.MODE_PRIVATE)

class UserSession(private val context: Context) {
  fun isLoggedIn() = context.appPreferences().getBoolean("logged_in", false)
}

class ExperimentConfig(val context: Context)

object ExperimentKeys {
  const val CONTACT_FORM = "contact_form"
}

object ExperimentManager {
  /** A switch is off unless the app's settings turn it on under its key. */
  @JvmStatic
  fun isEnabled(key: String, config: ExperimentConfig, code: Int) =
    config.context.appPreferences().getBoolean(key, false)
}
