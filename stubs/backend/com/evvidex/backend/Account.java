// Backend stand-in, accounts: register a user, update the signed-in user's profile and password,
// and list users (the doctors of the raise screens).
package com.evvidex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;

final class Account {
    private Account() {
    }

    /** Fields a user may change on their own profile. */
    private static final String[] PROFILE = {"nickName", "idCard", "phoneNumber", "email", "birthday", "sex",
            "duties", "hosId", "subId", "avatarPath"};

    static void register(Backend b) {
        b.route("POST", "user/registerUser", r -> {
            JsonObject body = r.json();
            String name = Backend.text(body, "username"), password = Backend.text(body, "password");
            if (name == null || name.isEmpty() || password == null || password.isEmpty())
                throw new Backend.Refused("用户名和密码不能为空");
            if (!password.equals(Backend.text(body, "checkPassword"))) throw new Backend.Refused("确认密码不一致");
            if (b.find("user", "username", name) != null) throw new Backend.Refused("用户名已存在");
            JsonObject user = new JsonObject();
            for (Map.Entry<String, JsonElement> e : body.entrySet())
                if (!e.getKey().equals("checkPassword")) user.add(e.getKey(), e.getValue());
            user.addProperty("userType", "1");
            user.addProperty("userStatus", "0");
            user.addProperty("delFlag", 0);
            placeNames(b, user);
            b.insert("user", "userId", user);
            return true;
        });
        b.route("POST", "user/update", r -> {
            JsonObject user = r.user(), body = r.json();
            for (String field : PROFILE)
                if (body.has(field) && !body.get(field).isJsonNull()) user.add(field, body.get(field));
            placeNames(b, user);
            user.addProperty("updateBy", Backend.text(user, "userId"));
            user.addProperty("updateDate", Session.now());
            return true;
        });
        b.route("POST", "user/updatePassword", r -> {
            JsonObject user = r.user(), body = r.json();
            String newPass = Backend.text(body, "newPass");
            if (!Backend.text(user, "password").equals(Backend.text(body, "oldPass"))) throw new Backend.Refused("旧密码错误");
            if (newPass == null || newPass.isEmpty() || !newPass.equals(Backend.text(body, "conPass")))
                throw new Backend.Refused("两次密码填写不一致");
            user.addProperty("password", newPass);
            return true;
        });
        b.route("GET", "user/pageList", r -> {
            r.user();
            List<JsonObject> users = b.users();
            return Backend.page(users, o -> Backend.matches(o, "nickName", r.param("name"))
                    || Backend.matches(o, "username", r.param("name")), r);
        });
    }

    /** The hospital and department names for the user's hosId and subId. */
    private static void placeNames(Backend b, JsonObject user) {
        JsonObject hos = b.find("depa", "depaId", Backend.text(user, "hosId"));
        JsonObject sub = b.find("depa", "depaId", Backend.text(user, "subId"));
        user.addProperty("hosName", hos == null ? null : Backend.text(hos, "depaName"));
        user.addProperty("subName", sub == null ? null : Backend.text(sub, "depaName"));
    }
}
