/*
 * A dialog button handler bound to a MoreMenu: onClick steps through a chain of string states in a
 * loop, and its only exit is the return in one branch. It never reads the dialog, the button index
 * or the held menu.
 */
package com.milevik.yo.more;

import android.content.DialogInterface;

class DialogButtonListener
implements DialogInterface.OnClickListener {
    /**
     * Set once in the constructor and final, so each listener stays tied to the menu it was built
     * with.
     */
    final MoreMenu moreMenu;

    DialogButtonListener(MoreMenu moreMenu) {
        this.moreMenu = moreMenu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each state string picks the next step through its hash code; no action is taken.
        String state = "\u06d8\u06dc\u06e7\u06d8\u06ec\u06db\u06e2\u06d6\u06da\u06d6\u06d8\u06e6\u06eb\u06d6\u06eb\u06df\u06e2\u06d6\u06d7\u06ec\u06e1\u06e8\u06e1\u06d8\u06dc\u06e5\u06e1\u06d8\u06e2\u06e1\u06d8\u06d8\u06d9\u06d9\u06da\u06e0\u06df\u06da\u06da\u06e4\u06d6\u06d8\u06e0\u06d6\u06e7\u06d8\u06e1\u06eb\u06d7";
        // The loop can end only through the return branch. Every other branch either swaps in a
        // new state string or keeps the current one and goes round again.
        while (true) {
            // The selector is the state string's hash code XORed with four fixed constants, so
            // each case value matches one particular state string after that mixing.
            switch (state.hashCode() ^ 0x308 ^ 0x260 ^ 0x1FF ^ 0x112F9CBD) {
                case -692728234: {
                    state = "\u06d8\u06e7\u06e1\u06d8\u06dc\u06d6\u06e0\u06e5\u06dc\u06e8\u06d8\u06ec\u06eb\u06d6\u06d8\u06d9\u06e8\u06eb\u06e6\u06e6\u06e6\u06d8\u06dc\u06e6\u06df\u06e7\u06e8\u06d9\u06e6\u06d9\u06e1\u06d8\u06e7\u06e5\u06d8\u06d8\u06ec\u06e0\u06d6\u06e2\u06da\u06e5\u06eb\u06e8\u06da\u06db\u06e7\u06d8\u06e7\u06d8\u06e1\u06e7\u06db\u06e2\u06e1\u06d8\u06d7\u06d6\u06d8";
                    continue;
                }
                // This is the sole exit, and reaching it leaves onClick having done nothing.
                case -14321805: {
                    return;
                }
                case 956600861: {
                    state = "\u06e1\u06e0\u06d7\u06e7\u06e1\u06e8\u06e5\u06dc\u06dc\u06d8\u06d7\u06e2\u06df\u06d8\u06d6\u06d6\u06d9\u06eb\u06df\u06da\u06e7\u06da\u06e0\u06e4\u06e5\u06d8\u06e2\u06e7\u06da\u06dc\u06db\u06ec";
                    continue;
                }
                case 1685996920: {
                    state = "\u06ec\u06eb\u06dc\u06d8\u06df\u06d6\u06e5\u06d8\u06e2\u06e2\u06e8\u06e1\u06dc\u06ec\u06e2\u06e7\u06eb\u06e4\u06da\u06e6\u06d8\u06e7\u06e2\u06d8\u06d9\u06dc\u06e8\u06d8\u06e1\u06e0\u06e8\u06d8\u06ec\u06e4";
                    continue;
                }
                // An unmatched selector leaves state unchanged, so the same value is computed
                // again on the next pass.
                default: {
                    continue;
                }
            }
        }
    }
}
