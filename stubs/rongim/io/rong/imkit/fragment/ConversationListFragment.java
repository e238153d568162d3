// Stand-in for Rong Cloud IMKit (fragment.ConversationListFragment), written from this project's calls.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * The conversations started through RongIM, most recent first, one clickable row each (tap opens the
 * conversation). Types: {@code rong://<package>/conversationlist?private=…&group=…} lists the named
 * types, {@code …/subconversationlist?type=<type>} one type, no URI all of them.
 */
public class ConversationListFragment extends UriFragment {

    @Override
    protected void showContent(final LinearLayout box) {
        final Context context = box.getContext();
        getConversationList(shownTypes(getUri()), new IHistoryDataResultCallback<List<Conversation>>() {
            @Override
            public void onResult(List<Conversation> list) {
                if (list == null || list.isEmpty()) {
                    box.addView(line(context, "暂无会话", 16, false));
                    return;
                }
                for (Conversation conversation : list) {
                    box.addView(row(context, conversation));
                }
            }

            @Override
            public void onError() {
                box.addView(line(context, "会话加载失败", 16, false));
            }
        }, false);
    }

    /** Hands the remembered conversations of these types (all when empty) to the callback; one page holds all. */
    public void getConversationList(Conversation.ConversationType[] types,
                                    final IHistoryDataResultCallback<List<Conversation>> callback, boolean isLoadMore) {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                if (callback != null) {
                    callback.onResult(list);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError();
                }
            }
        }, types);
    }

    private TextView row(Context context, final Conversation conversation) {
        final String title = titleOf(conversation.getConversationType(), conversation.getTargetId(),
                conversation.getConversationTitle());
        TextView row = line(context, title, 16, false);
        int pad = row.getPaddingLeft();
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(v -> RongIM.getInstance().startConversation(
                getActivity() != null ? getActivity() : v.getContext(),
                conversation.getConversationType(), conversation.getTargetId(), title));
        return row;
    }

    private static Conversation.ConversationType[] shownTypes(Uri uri) {
        List<Conversation.ConversationType> types = new ArrayList<>();
        List<String> path = uri == null || !uri.isHierarchical() ? new ArrayList<>() : uri.getPathSegments();
        if (path.size() == 1 && "subconversationlist".equals(path.get(0))) {
            Conversation.ConversationType type = typeOf(uri.getQueryParameter("type"));
            if (type != null) {
                types.add(type);
            }
        } else if (path.size() == 1 && "conversationlist".equals(path.get(0))) {
            for (String name : uri.getQueryParameterNames()) {
                Conversation.ConversationType type = typeOf(name);
                if (type != null) {
                    types.add(type);
                }
            }
        }
        return types.toArray(new Conversation.ConversationType[0]);
    }
}
