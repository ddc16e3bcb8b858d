/*
 * Moves a given user into the second slot of a user list by swapping, matching users by profile
 * id.
 */
package app.session;

import fr.torrolix.ticket.common.model.User;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UserListUtils {

    public static final void placeUserSecond(List<User> users, User user) {
        Intrinsics.checkNotNullParameter(users, "<this>");

        // Lists of two or fewer users are left alone, and a parent user or one already second is
        // not moved. Otherwise the first match from index 2 onward swaps with index 1, and index 0
        // never changes. For example, [A, B, C, D] with D becomes [A, D, C, B].
        if (user == null || users.size() <= 2) {
            return;
        }

        boolean isParent = Boolean.TRUE.equals(user.getIsParent());
        boolean isSecond = Intrinsics.areEqual(users.get(1).getProfileId(), user.getProfileId());

        if (isParent || isSecond) {
            return;
        }

        int start = 2;
        int end = users.size();
        int indexToSwap = -1;

        for (int i = start; i < end; i++) {
            if (Intrinsics.areEqual(users.get(i).getProfileId(), user.getProfileId())) {
                indexToSwap = i;
                break;
            }
        }

        if (indexToSwap != -1) {
            users.set(indexToSwap, users.get(1));
            users.set(1, user);
        }
    }
}
