// Backend stand-in, the clinic's daily work: check types and checks, two-way referrals, science
// articles (saving), expert visits and poverty-alleviation follow-ups. Seeded from
// seed-clinicwork.json, where a date written "@today" or "@today-N" means that day, N days back.
package com.evvidex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ClinicWork {
    private ClinicWork() {
    }

    static void register(Backend b) {
        b.seedFrom("/seed-clinicwork.json");
        b.route("GET", "dict/getDictListByType", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : b.all("dict")) if (Medical.equalIfGiven(d, "type", r.param("type"))) out.add(d);
            return out;
        });

        b.route("GET", "check/pageList", r -> {
            r.user();
            return Backend.page(withArchive(b, b.all("check")), o -> Medical.equalIfGiven(o, "checkType", r.param("checkType"))
                    && Backend.matches(o, "name", r.param("name")), r);
        });
        b.route("POST", "check/save", r -> save(b, r, "check", "checkId"));

        // "in": referrals to the asking hospital; "out": referrals it sent.
        b.route("GET", "ref/pageList", r -> {
            r.user();
            String field = "out".equals(r.param("searchType")) ? "formHosId" : "toHosId";
            List<JsonObject> rows = withArchive(b, b.all("ref"));
            for (JsonObject row : rows) {
                row.addProperty("hosName", depaName(b, Backend.text(row, "formHosId")));
                row.addProperty("toDepaName", depaName(b, Backend.text(row, "toSubId")));
            }
            return Backend.page(rows, o -> Medical.equalIfGiven(o, field, r.param("toHosId"))
                    && Backend.matches(o, "name", r.param("name")), r);
        });
        b.route("POST", "ref/save", r -> {
            JsonObject ref = r.json();
            if (!ref.has("refTime")) ref.addProperty("refTime", Session.now());
            return save(b, r, ref, "ref", "refId");
        });

        b.route("POST", "art/save", r -> {
            JsonObject user = r.user(), art = Backend.attachmentsAsText(r.json());
            if (Backend.text(art, "title") == null || Backend.text(art, "title").isEmpty()) throw new Backend.Refused("请填写标题");
            art.addProperty("uploadUserId", Backend.text(user, "userId"));
            art.addProperty("uploadTime", Session.now());
            art.addProperty("createBy", Backend.text(user, "userId"));
            b.insert("art", "artId", art);
            return true;
        });

        // Visits, each answered with its expert's fields; a visit counts for a date range it overlaps.
        b.route("GET", "visit/pageList", r -> {
            r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject visit : dated(b, "visit")) {
                JsonObject row = new JsonObject();
                JsonObject spec = b.find("spec", "specId", Backend.text(visit, "specId"));
                if (spec != null) spec.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
                visit.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
                rows.add(row);
            }
            String begin = r.param("beginDate"), end = r.param("endDate");
            return Backend.page(rows, o -> Medical.equalIfGiven(o, "hosId", r.param("hosId"))
                    && Medical.equalIfGiven(o, "specId", r.param("specId"))
                    && (end == null || day(Backend.text(o, "beginDate")).compareTo(end) <= 0)
                    && (begin == null || day(Backend.text(o, "endDate")).compareTo(begin) >= 0)
                    && Backend.matches(o, "name", r.param("name")), r);
        });

        // Follow-ups, each answered with its archive's and its doctor's fields.
        b.route("GET", "pov/pageList", r -> {
            r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject pov : dated(b, "pov")) {
                JsonObject row = new JsonObject();
                JsonObject user = b.find("user", "userId", Backend.text(pov, "userId"));
                if (user != null) user.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
                row.remove("password");
                JsonObject arc = b.find("arc", "arcId", Backend.text(pov, "arcId"));
                if (arc != null) arc.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
                pov.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
                rows.add(row);
            }
            String begin = r.param("beginDate"), end = r.param("endDate");
            return Backend.page(rows, o -> Medical.equalIfGiven(o, "userId", r.param("userId"))
                    && Medical.equalIfGiven(o, "arcId", r.param("arcId"))
                    && (begin == null || day(Backend.text(o, "povDate")).compareTo(begin) >= 0)
                    && (end == null || day(Backend.text(o, "povDate")).compareTo(end) <= 0)
                    && Backend.matches(o, "name", r.param("name")), r);
        });
        b.route("POST", "pov/save", r -> save(b, r, "pov", "povId"));
    }

    private static Object save(Backend b, Backend.Request r, String collection, String idField) {
        return save(b, r, r.json(), collection, idField);
    }

    /** Saves a form's record about an archive, with its attachments and its author. */
    private static Object save(Backend b, Backend.Request r, JsonObject record, String collection, String idField) {
        JsonObject user = r.user();
        Backend.attachmentsAsText(record);
        if (b.find("arc", "arcId", Backend.text(record, "arcId")) == null) throw new Backend.Refused("档案不存在");
        record.addProperty("createBy", Backend.text(user, "userId"));
        b.insert(collection, idField, record);
        return true;
    }

    /** Each record beside its archive's fields (its own fields win). */
    private static List<JsonObject> withArchive(Backend b, List<JsonObject> records) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : records) {
            JsonObject row = new JsonObject();
            JsonObject arc = b.find("arc", "arcId", Backend.text(record, "arcId"));
            if (arc != null) arc.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
            record.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
            rows.add(row);
        }
        return rows;
    }

    private static String depaName(Backend b, String depaId) {
        JsonObject depa = b.find("depa", "depaId", depaId);
        return depa == null ? null : Backend.text(depa, "depaName");
    }

    /** The collection with its seeded "@today-N" dates written out. */
    private static List<JsonObject> dated(Backend b, String collection) {
        for (JsonObject o : b.all(collection))
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (!e.getValue().isJsonPrimitive() || !e.getValue().getAsString().startsWith("@today")) continue;
                String rest = e.getValue().getAsString().substring("@today".length());
                int ago = rest.isEmpty() ? 0 : -Integer.parseInt(rest);
                e.setValue(new com.google.gson.JsonPrimitive(LocalDate.now().minusDays(ago).toString()));
            }
        return b.all(collection);
    }

    /** The date part of a "yyyy-MM-dd[ HH:mm:ss]" text. */
    private static String day(String dateTime) {
        return dateTime == null ? "" : dateTime.length() > 10 ? dateTime.substring(0, 10) : dateTime;
    }
}
