// Stand-in for Rong Cloud IMKit (RongIM), written from this project's calls.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * The IM kit's entry point. Keeps in memory the conversations started through it and the user and
 * group info the app provides; opens a conversation with the kit's VIEW intent
 * {@code rong://<package>/conversation/<type>?targetId=…&title=…}, which the app maps to its chat screen.
 */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static GroupInfoProvider groupInfoProvider;
    private static boolean cacheGroupInfo;

    private final Map<String, UserInfo> userCache = new HashMap<>();
    private final Map<String, Group> groupCache = new HashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final List<Runnable> infoListeners = new ArrayList<>();
    private boolean messageAttachedUserInfo;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        RongIMClient.init(context, appKey);
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    /** The provider is asked for a user's name when a conversation needs it and the cache has none. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCacheGroupInfo;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        refreshUserInfoCache(userInfo);
    }

    public void setMessageAttachedUserInfo(boolean state) {
        messageAttachedUserInfo = state;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        userCache.put(userInfo.getUserId(), userInfo);
        notifyInfoChanged();
    }

    public void refreshGroupInfoCache(Group group) {
        if (group == null || group.getId() == null) {
            return;
        }
        groupCache.put(group.getId(), group);
        notifyInfoChanged();
    }

    /** The cached user, else the provider's answer (cached when the provider was set so); null if unknown. */
    public UserInfo getUserInfo(String userId) {
        UserInfo cached = userCache.get(userId);
        if (cached != null || userInfoProvider == null || userId == null) {
            return cached;
        }
        UserInfo info = userInfoProvider.getUserInfo(userId);
        if (info != null && cacheUserInfo) {
            userCache.put(userId, info);
        }
        return info;
    }

    /** The cached group, else the provider's answer (cached when the provider was set so); null if unknown. */
    public Group getGroupInfo(String groupId) {
        Group cached = groupCache.get(groupId);
        if (cached != null || groupInfoProvider == null || groupId == null) {
            return cached;
        }
        Group group = groupInfoProvider.getGroupInfo(groupId);
        if (group != null && cacheGroupInfo) {
            groupCache.put(groupId, group);
        }
        return group;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, null);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title,
                                  Bundle bundle) {
        if (context == null || type == null || targetId == null || targetId.isEmpty()) {
            throw new IllegalArgumentException("context, conversation type and targetId are required");
        }
        String key = type.getName() + ":" + targetId;
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = Conversation.obtain(type, targetId, title);
            conversations.put(key, conversation);
        } else if (title != null && !title.isEmpty()) {
            conversation.setConversationTitle(title);
        }
        conversation.setSentTime(System.currentTimeMillis());

        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase(Locale.ROOT))
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        notifyInfoChanged();
    }

    /** The remembered conversations of the given types (all when none given), most recent first. */
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        // Unlike the real kit, which returns the conversations kept by its IM SDK, this stub lists
        // only the conversations opened through startConversation in this process and held in
        // memory. Their sentTime is the moment each was last opened, not the time of a last
        // message, and the callback runs at once on the caller's thread.
        List<Conversation.ConversationType> wanted = types == null ? new ArrayList<>() : Arrays.asList(types);
        List<Conversation> result = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            if (wanted.isEmpty() || wanted.contains(conversation.getConversationType())) {
                result.add(conversation);
            }
        }
        result.sort((a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        callback.onSuccess(result);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    /** Disconnects and forgets the user's conversations. */
    public void logout() {
        RongIMClient.getInstance().logout();
        conversations.clear();
        notifyInfoChanged();
    }

    /** The kit's views listen here to show new names and conversations. */
    public void addOnInfoChangedListener(Runnable listener) {
        infoListeners.add(listener);
    }

    public void removeOnInfoChangedListener(Runnable listener) {
        infoListeners.remove(listener);
    }

    private void notifyInfoChanged() {
        for (Runnable listener : new ArrayList<>(infoListeners)) {
            listener.run();
        }
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }
}
