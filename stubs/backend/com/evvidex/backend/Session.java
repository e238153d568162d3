// Backend stand-in, sign-in part: login with the seeded users and the dictionaries.
package com.evvidex.backend;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;

final class Session {
    private Session() {
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static void register(Backend b) {
        b.route("POST", "login", r -> {
            JsonObject body = r.json();
            String name = Backend.text(body, "userName"), password = Backend.text(body, "password");
            JsonObject user = b.find("user", "username", name);
            if (user == null || password == null || !password.equals(Backend.text(user, "password")))
                throw new Backend.Refused("用户名或密码错误");
            return b.issueToken(Backend.text(user, "userId"));
        });
        // The signed-in user's own record, with the IM token the IM stand-in connects with.
        b.route("GET", "user/info", r -> {
            JsonObject user = r.user().deepCopy();
            user.remove("password");
            String userId = Backend.text(user, "userId");
            String imToken = b.imTokens.entrySet().stream().filter(e -> e.getValue().equals(userId))
                    .map(java.util.Map.Entry::getKey).findFirst().orElse(null);
            if (imToken == null) {
                imToken = "im-" + java.util.UUID.randomUUID();
                b.imTokens.put(imToken, userId);
            }
            user.addProperty("rongCloudResult", imToken);
            return user;
        });
        // The IM cloud's connect check (the IM stand-in asks it): 200 with the user id, else 401.
        b.route("GET", "im/connect", r -> {
            String userId = b.imTokens.get(r.param("token"));
            if (userId == null) return new Backend.Raw(401, "application/json", "{}".getBytes());
            JsonObject body = new JsonObject();
            body.addProperty("userId", userId);
            return new Backend.Raw(200, "application/json", body.toString().getBytes());
        });
        // The clinic test screen's server: a greeting as plain text.
        b.route("GET", "test/hello", r -> new Backend.Raw(200, "text/plain;charset=utf-8",
                ("hello, " + r.header("User-Agent")).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        Backend.Handler dictionaries = r -> {
            r.user();
            return b.all("dict");
        };
        b.route("GET", "dict/all", dictionaries);
        b.route("GET", "dict/getAllDic", dictionaries);
    }
}
