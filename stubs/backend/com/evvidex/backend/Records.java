// Backend stand-in, records part: archives saved and updated from the archive form, and the
// day's sign-ins (sign/*). Archives are read through Medical's arc/page and arc/getDetailById.
package com.evvidex.backend;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

final class Records {
    private Records() {
    }

    static void register(Backend b) {
        b.route("POST", "arc/save", r -> {
            JsonObject user = r.user();
            JsonObject arc = r.json();
            if (isBlank(Backend.text(arc, "name"))) throw new Backend.Refused("姓名不能为空");
            arc.remove("arcId");
            String userId = Backend.text(user, "userId");
            for (String field : new String[]{"createBy", "updateBy"}) arc.addProperty(field, userId);
            arc.addProperty("updateDate", Session.now());
            arc.addProperty("delFlag", "0");
            if (!arc.has("remark")) arc.addProperty("remark", "");
            b.insert("arc", "arcId", arc);
            return true;
        });
        // The form's fields replace the stored ones; the archive keeps its id, type and creation.
        b.route("POST", "arc/update", r -> {
            JsonObject user = r.user();
            JsonObject form = r.json();
            JsonObject arc = b.find("arc", "arcId", Backend.text(form, "arcId"));
            if (arc == null) throw new Backend.Refused("档案不存在");
            if (isBlank(Backend.text(form, "name"))) throw new Backend.Refused("姓名不能为空");
            for (String kept : new String[]{"arcId", "arcType", "createBy", "createDate", "delFlag"}) form.remove(kept);
            form.entrySet().forEach(e -> arc.add(e.getKey(), e.getValue()));
            arc.addProperty("updateBy", Backend.text(user, "userId"));
            arc.addProperty("updateDate", Session.now());
            return true;
        });
        // A sign-in of the signed-in user, dated now, at the position it sends.
        b.route("POST", "sign/signIn", r -> {
            JsonObject user = r.user();
            JsonObject sign = new JsonObject();
            sign.addProperty("userId", Backend.text(user, "userId"));
            sign.addProperty("signDate", Session.now());
            String position = Backend.text(r.json(), "signPosition");
            sign.addProperty("signPosition", position == null ? "" : position);
            b.insert("sign", "id", sign);
            return true;
        });
        // The user's sign-ins on a day (date = yyyy-MM-dd), newest first.
        b.route("GET", "sign/getSignListByDate", r -> signs(b, r));
        b.route("GET", "sign/getNewestSign", r -> {
            List<JsonObject> day = signs(b, r);
            if (day.isEmpty()) throw new Backend.Refused("今日尚未签到");
            return day.get(0);
        });
    }

    private static List<JsonObject> signs(Backend b, Backend.Request r) {
        String userId = Backend.text(r.user(), "userId"), date = r.param("date");
        if (isBlank(date)) throw new Backend.Refused("缺少日期");
        List<JsonObject> day = new ArrayList<>();
        for (JsonObject sign : b.all("sign"))
            if (userId.equals(Backend.text(sign, "userId")) && Backend.text(sign, "signDate").startsWith(date)) day.add(sign);
        return day;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
