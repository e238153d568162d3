// Backend stand-in, medical records shared by several screens: archives (read), medical records,
// articles and notices (read), hospitals and departments.
package com.evvidex.backend;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

final class Medical {
    private Medical() {
    }

    static void register(Backend b) {
        b.seedFrom("/seed-medical.json");
        b.route("GET", "arc/page", r -> {
            r.user();
            String arcType = r.param("arcType");
            return Backend.page(b.all("arc"), o -> (arcType == null || arcType.equals(Backend.text(o, "arcType")))
                    && Backend.matches(o, "name", r.param("name")), r);
        });
        b.route("GET", "arc/getDetailById", r -> {
            r.user();
            JsonObject arc = b.find("arc", "arcId", r.param("id"));
            if (arc == null) throw new Backend.Refused("档案不存在");
            return arc;
        });
        // Medical records, each answered with its patient's archive fields beside its own.
        b.route("GET", "med/pageList", r -> {
            r.user();
            List<JsonObject> joined = new ArrayList<>();
            for (JsonObject med : b.all("med")) {
                JsonObject row = new JsonObject();
                JsonObject arc = b.find("arc", "arcId", Backend.text(med, "arcId"));
                if (arc != null) arc.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
                if (arc != null) row.add("arcPhoto", arc.get("photo"));
                med.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
                joined.add(row);
            }
            return Backend.page(joined, o -> equalIfGiven(o, "arcId", r.param("arcId"))
                    && equalIfGiven(o, "visitId", r.param("visitId")) && Backend.matches(o, "name", r.param("name")), r);
        });
        b.route("POST", "med/save", r -> {
            JsonObject user = r.user();
            JsonObject med = Backend.attachmentsAsText(r.json());
            if (b.find("arc", "arcId", Backend.text(med, "arcId")) == null) throw new Backend.Refused("档案不存在");
            med.addProperty("createBy", Backend.text(user, "userId"));
            JsonObject hospital = b.find("depa", "depaId", Backend.text(med, "hosId"));
            if (hospital != null) med.addProperty("hosName", Backend.text(hospital, "depaName"));
            b.insert("med", "medId", med);
            return true;
        });
        b.route("GET", "art/page", r -> {
            r.user();
            List<JsonObject> arts = new ArrayList<>(b.all("art"));
            if ("desc".equals(r.param("order"))) // newest first
                arts.sort(java.util.Comparator.comparing((JsonObject o) -> Backend.text(o, "createDate")).reversed());
            return Backend.page(arts, o -> equalIfGiven(o, "artType", r.param("artType"))
                    && Backend.matches(o, "title", r.param("name")), r);
        });
        b.route("GET", "depa/getHosList", r -> filter(b, "type", "hospital"));
        b.route("GET", "depa/getSubListByHosId", r -> filter(b, "parentId", r.param("hosId")));
    }

    static boolean equalIfGiven(JsonObject o, String field, String value) {
        return value == null || value.equals(Backend.text(o, field));
    }

    private static List<JsonObject> filter(Backend b, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.all("depa")) if (equalIfGiven(o, field, value) && value != null) out.add(o);
        return out;
    }
}
