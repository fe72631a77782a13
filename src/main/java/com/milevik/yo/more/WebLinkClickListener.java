/*
 * A dialog click handler that can open the URL from its MoreMenu in whatever app handles
 * ACTION_VIEW. onClick walks a chain of string states in a loop, picking each branch by a mixed
 * hash of the current string. One branch builds a view Intent from moreMenu.getUrl() and starts it
 * through the static MoreMenu.context before moving to a new state. Another branch returns. The
 * dialog and the button index are never read.
 */
package com.milevik.yo.more;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class WebLinkClickListener
implements DialogInterface.OnClickListener {
    /**
     * Kept so that onClick asks this menu for its URL when the click happens, not when the
     * listener is built.
     */
    final MoreMenu moreMenu;

    WebLinkClickListener(MoreMenu moreMenu) {
        this.moreMenu = moreMenu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each state string picks the next step through its hash code.
        String state = "\u06e4\u06d6\u06e5\u06d8\u06e2\u06e0\u06da\u06e6\u06dc\u06e8\u06e7\u06d8\u06db\u06db\u06d7\u06dc\u06d8\u06e5\u06df\u06d6\u06d8\u06e1\u06ec\u06df\u06db\u06d9\u06d7\u06eb\u06db\u06e6\u06d7\u06e5";
        // The only way out of this loop is the return branch. The launching branch sets a new
        // state and continues rather than leaving.
        while (true) {
            // The string's hash code is XORed with four fixed constants, and the result is matched
            // against the case values below.
            switch (state.hashCode() ^ 0x118 ^ 0x2D5 ^ 0x92 ^ 0x6DC7FCE8) {
                case -1721828679: {
                    state = "\u06db\u06e2\u06e4\u06e6\u06d9\u06db\u06e0\u06dc\u06e5\u06d6\u06da\u06e5\u06d8\u06d9\u06df\u06e5\u06e1\u06dc\u06e1\u06d6\u06d8\u06e4\u06d9\u06dc\u06d8\u06dc\u06e7\u06e8\u06df\u06d7\u06dc\u06db\u06e7\u06ec\u06d7\u06db\u06ec\u06e1\u06da\u06e7\u06e1\u06e6\u06e6\u06e8\u06e5\u06e0\u06ec\u06df";
                    continue;
                }
                case -1677070393: {
                    return;
                }
                case -1624423221: {
                    state = "\u06db\u06df\u06db\u06e8\u06e5\u06dc\u06e0\u06eb\u06dc\u06e0\u06df\u06d6\u06d9\u06e4\u06d8\u06d8\u06db\u06e5\u06dc\u06d8\u06e1\u06e5\u06e0\u06e4\u06d6\u06db\u06db\u06d6\u06e8\u06df\u06ec";
                    continue;
                }
                case 34554706: {
                    state = "\u06e2\u06da\u06e6\u06dc\u06eb\u06dc\u06d8\u06d6\u06e5\u06d7\u06db\u06e5\u06e4\u06df\u06e1\u06d6\u06ec\u06e5\u06df\u06e4\u06e6\u06e1\u06d8\u06e6\u06ec\u06ec\u06e2\u06d8\u06e5\u06ec\u06dc\u06ec\u06d7\u06e0\u06e7\u06d7\u06e2\u06eb\u06e6\u06e5\u06e5\u06ec\u06e5\u06e1\u06d8\u06da\u06ec\u06e8\u06e1\u06ec\u06d6\u06d8";
                    continue;
                }
                case 832600251: {
                    // The Uri is parsed from getUrl() each time this branch runs. The activity is
                    // started from MoreMenu's static context, which must be non-null by then.
                    MoreMenu.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.moreMenu.getUrl())));
                    // After the launch the state moves on, so the loop keeps stepping until it
                    // reaches the return branch.
                    state = "\u06dc\u06e2\u06e4\u06d8\u06e1\u06dc\u06d6\u06e1\u06d6\u06ec\u06d7\u06e2\u06e1\u06e6\u06d6\u06e7\u06e1\u06e0\u06db\u06d6\u06d8\u06e7\u06e1\u06e8\u06d8\u06d9\u06eb\u06e1\u06d7\u06e0\u06e0\u06e4\u06df\u06e6\u06e1\u06d6\u06e8\u06d6\u06e5\u06eb\u06e6\u06e7\u06d8\u06d8\u06dc\u06d8\u06e1\u06d9\u06e0\u06e0";
                    continue;
                }
                // An unmatched selector keeps the current state, so the next pass computes the
                // same value again.
                default: {
                    continue;
                }
            }
        }
    }
}
