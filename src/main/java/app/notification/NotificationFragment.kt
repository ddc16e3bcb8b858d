package app.notification

import androidx.fragment.app.Fragment

/**
 * Push notification screen, opened from HomeFragment when a notification is pending and push is
 * enabled. Its content is not in the tree yet.
 */
class NotificationFragment : Fragment() {

    companion object {
        /**
         * Takes no arguments, so a recreated fragment has nothing to restore.
         */
        @JvmStatic
        fun newInstance(): NotificationFragment = NotificationFragment()
    }
}
