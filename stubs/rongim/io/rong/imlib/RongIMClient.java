// Stand-in for Rong Cloud IMLib (RongIMClient), written from this project's calls.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The IM client. connect() asks the navigation server set by setServerInfo() who owns a token:
 * GET {@code <naviServer>connect?token=<token>}; a 200 reply {"userId":"…"} connects that user.
 * Callbacks run on the main looper.
 */
public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static String naviServer;
    private static String fileServer;

    private Context context;
    private String appKey;
    private volatile String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        INSTANCE.appKey = appKey;
    }

    /** Points the client at a private deployment: navigation server (connect) and file server. */
    public static void setServerInfo(String naviServer, String fileServer) {
        RongIMClient.naviServer = naviServer;
        RongIMClient.fileServer = fileServer;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            MAIN.post(callback::onTokenIncorrect);
            return INSTANCE;
        }
        HttpUrl navi = naviServer == null ? null : HttpUrl.parse(naviServer);
        if (navi == null) {
            MAIN.post(() -> callback.onError(ErrorCode.RC_CONN_SERVER_UNAVAILABLE));
            return INSTANCE;
        }
        HttpUrl url = navi.newBuilder().addPathSegment("connect").addQueryParameter("token", token).build();
        HTTP.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String userId = "";
                try (ResponseBody body = response.body()) {
                    if (code == 200 && body != null) {
                        userId = new JSONObject(body.string()).optString("userId", "");
                    }
                } catch (JSONException e) {
                    userId = "";
                }
                final String connectedId = userId;
                if (!connectedId.isEmpty()) {
                    MAIN.post(() -> {
                        INSTANCE.currentUserId = connectedId;
                        if (callback instanceof ConnectCallbackEx) {
                            ((ConnectCallbackEx) callback).OnDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                        }
                        callback.onSuccess(connectedId);
                    });
                } else if (code >= 500) {
                    MAIN.post(() -> callback.onError(ErrorCode.RC_CONN_SERVER_UNAVAILABLE));
                } else {
                    MAIN.post(callback::onTokenIncorrect);
                }
            }
        });
        return INSTANCE;
    }

    /** The user id of the last successful connect, or null when not connected. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    public void disconnect() {
        currentUserId = null;
    }

    public void logout() {
        currentUserId = null;
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        /** The server did not accept the token (empty, unknown or expired). */
        public abstract void onTokenIncorrect();
    }

    public abstract static class ConnectCallbackEx extends ConnectCallback {
        public abstract void OnDatabaseOpened(DatabaseOpenStatus status);
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS(0),
        DATABASE_OPEN_ERROR(33002);

        private final int value;

        DatabaseOpenStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_CONN_SERVER_UNAVAILABLE(31003, "server unavailable"),
        RC_CONN_TOKEN_INCORRECT(31004, "token incorrect");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }
}
