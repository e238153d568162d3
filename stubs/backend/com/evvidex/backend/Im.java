// Backend stand-in, IM part (IMApi): contacts, groups with their members, group creation.
package com.evvidex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Im {
    private Im() {
    }

    static void register(Backend b) {
        b.seedFrom("/seed-im.json");
        // Every user but their passwords.
        b.route("GET", "im/user/all", r -> {
            r.user();
            return b.users();
        });
        // The groups the signed-in user created or belongs to, newest first.
        b.route("GET", "im/group/list", r -> {
            String userId = Backend.text(r.user(), "userId");
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject g : b.all("group"))
                if (userId.equals(Backend.text(g, "createBy")) || members(g).contains(userId)) groups.add(g);
            return groups;
        });
        // A GroupItem with its rongGroupUserLists: stored under a new rongGroupId, members tagged with it.
        b.route("POST", "im/group/create", r -> {
            JsonObject user = r.user();
            JsonObject group = r.json();
            String name = Backend.text(group, "groupName");
            if (name == null || name.trim().isEmpty()) throw new Backend.Refused("请设置群组名称");
            JsonArray members = group.has("rongGroupUserLists") && group.get("rongGroupUserLists").isJsonArray()
                    ? group.getAsJsonArray("rongGroupUserLists") : new JsonArray();
            if (members.size() == 0) throw new Backend.Refused("请选择联系人");
            for (JsonElement m : members)
                if (b.find("user", "userId", Backend.text(m.getAsJsonObject(), "member")) == null)
                    throw new Backend.Refused("联系人不存在");
            group.addProperty("createBy", Backend.text(user, "userId"));
            b.insert("group", "rongGroupId", group);
            for (JsonElement m : members) {
                m.getAsJsonObject().addProperty("rongGroupId", Backend.text(group, "rongGroupId"));
                m.getAsJsonObject().addProperty("createDate", Backend.text(group, "createDate"));
            }
            return true;
        });
        // The group's members with their user fields, in the IM envelope (result, not data).
        b.route("GET", "im/group/members", r -> {
            r.user();
            JsonObject group = b.find("group", "rongGroupId", r.param("groupId"));
            if (group == null) return imReply(null, false, "群组不存在");
            JsonArray result = new JsonArray();
            for (String id : members(group)) {
                JsonObject u = b.find("user", "userId", id);
                if (u == null) continue;
                JsonObject m = new JsonObject();
                m.addProperty("member", id);
                for (String f : new String[]{"nickName", "phoneNumber", "sex", "avatarPath"}) m.add(f, u.get(f));
                result.add(m);
            }
            return imReply(result, true, "操作成功");
        });
    }

    private static List<String> members(JsonObject group) {
        List<String> ids = new ArrayList<>();
        JsonElement list = group.get("rongGroupUserLists");
        if (list != null && list.isJsonArray())
            for (JsonElement m : list.getAsJsonArray()) ids.add(Backend.text(m.getAsJsonObject(), "member"));
        return ids;
    }

    private static Backend.Raw imReply(JsonElement result, boolean success, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", success ? 200 : 500);
        body.addProperty("msg", msg);
        body.add("result", result);
        body.addProperty("isSuccess", success);
        return new Backend.Raw(200, "application/json;charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
