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
        Backend.Handler dictionaries = r -> {
            r.user();
            return b.all("dict");
        };
        b.route("GET", "dict/all", dictionaries);
        b.route("GET", "dict/getAllDic", dictionaries);
    }
}
