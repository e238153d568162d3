// Stand-in for Rong Cloud IMKit (fragment.ConversationFragment), written from this project's calls.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * One conversation, from {@code rong://<package>/conversation/<type>?targetId=…[&title=…]}: shows its
 * title, type and target, and for a group the members named by CallKit's group member provider.
 * No messages: there is no IM cloud.
 */
public class ConversationFragment extends UriFragment {

    @Override
    protected void showContent(LinearLayout box) {
        Context context = box.getContext();
        Uri uri = getUri() != null && getUri().isHierarchical() ? getUri() : null;
        List<String> path = uri == null ? new ArrayList<>() : uri.getPathSegments();
        Conversation.ConversationType type = path.size() == 2 && "conversation".equals(path.get(0))
                ? typeOf(path.get(1)) : null;
        String targetId = uri == null ? null : uri.getQueryParameter("targetId");
        if (type == null || targetId == null || targetId.isEmpty()) {
            box.addView(line(context, "没有会话", 16, false));
            return;
        }
        String title = uri.getQueryParameter("title");
        Uri host = hostUri();
        if ((title == null || title.isEmpty()) && host != null && host.isHierarchical()
                && targetId.equals(host.getQueryParameter("targetId"))) {
            title = host.getQueryParameter("title");
        }
        box.addView(line(context, titleOf(type, targetId, title), 20, true));
        box.addView(line(context, type.getName() + " · " + targetId, 14, false));

        RongCallKit.GroupMembersProvider provider = RongCallKit.getGroupMemberProvider();
        if (type == Conversation.ConversationType.GROUP && provider != null) {
            TextView members = line(context, "", 14, false);
            box.addView(members);
            ArrayList<String> ids = provider.getMemberList(targetId,
                    result -> members.post(() -> members.setText(memberText(result))));
            if (ids != null) {
                members.setText(memberText(ids));
            }
        }
    }

    private static String memberText(List<String> ids) {
        StringBuilder text = new StringBuilder("成员：");
        String separator = "";
        for (String id : ids == null ? new ArrayList<String>() : ids) {
            if (id == null || id.isEmpty()) {
                continue;
            }
            UserInfo user = RongIM.getInstance().getUserInfo(id);
            text.append(separator).append(user != null && user.getName() != null ? user.getName() : id);
            separator = "、";
        }
        return text.toString();
    }
}
