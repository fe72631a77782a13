/*
 * Chooses between opening the contact form bottom sheet and showing an error dialog, using an
 * experiment flag, an accounts permission check and the login state; the launcher holds no state,
 * so each call depends only on its arguments.
 */
package app.community;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.milevik.R;
import com.milevik.contact.contactform.ContactFormBottomSheetFragment;

public final class ContactFormLauncher {

    public void showContactForm(Activity activity, Bundle bundle, FragmentManagerHolder fragmentManager, AccountsChecker accountsChecker, PermissionChecker permissionChecker, UserSession userSession, ExperimentConfig config) {
        // The error path needs this flag on; when it is off, the form opens whatever the
        // permissions or login state.
        boolean isContactFormEnabled = ExperimentManager.isEnabled(
                ExperimentKeys.CONTACT_FORM, config, 5868);

        // Without access to the device accounts the form cannot be used, so an error dialog is shown instead
        boolean showError =
                isContactFormEnabled
                        && (permissionChecker.checkPermission(
                        Manifest.permission.GET_ACCOUNTS)
                        != PackageManager.PERMISSION_GRANTED
                        || !accountsChecker.canReadAccounts())
                        && !userSession.isLoggedIn();

        // Example: flag on, GET_ACCOUNTS granted, accounts unreadable and user logged out gives
        // the dialog, while the same case with a logged-in user opens the form.
        if (showError) {
            DialogHelper.showDialog(activity, R.string.str206d,
                    R.string.str2071, 0, false);
        } else {
            ContactFormBottomSheetFragment fragment =
                    new ContactFormBottomSheetFragment();
            // The caller's bundle is set as the fragment's arguments before the helper shows it.
            fragment.setArguments(bundle);
            FragmentHelper.showFragment(fragment, fragmentManager);
        }
    }

    public ContactFormLauncher() {}

    public ContactFormLauncher(int i) {}
}
