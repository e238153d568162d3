// Stand-in for Rong Cloud CallKit (RongCallKit), written from this project's calls.
package io.rong.callkit;

import java.util.ArrayList;

/** Holds the app's group member provider; the conversation screen asks it for a group's members. */
public class RongCallKit {
    private static GroupMembersProvider groupMembersProvider;

    public static void setGroupMemberProvider(GroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    public static GroupMembersProvider getGroupMemberProvider() {
        return groupMembersProvider;
    }

    public interface GroupMembersProvider {
        /** The member ids of the group, or null and later result.onGotMemberList(ids). */
        ArrayList<String> getMemberList(String groupId, OnGroupMembersResult result);
    }

    public interface OnGroupMembersResult {
        void onGotMemberList(ArrayList<String> members);
    }
}
