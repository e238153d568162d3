// Backend stand-in, file part (files.example:8999): multipart uploads (part "file") kept in memory,
// answered as FileInfo, and served back by the url in that answer.
package com.evvidex.backend;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Files {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*(.+?)\\s*$");

    private Files() {
    }

    static void register(Backend b) {
        Map<String, byte[]> stored = new HashMap<>();
        b.route("POST", "file/upload", r -> {
            Part part = filePart(r);
            if (part == null) throw new Backend.Refused("没有名为 file 的文件");
            String id = UUID.randomUUID().toString().replace("-", "");
            stored.put(id, part.bytes);
            JsonObject info = new JsonObject();
            info.addProperty("contentType", part.contentType);
            info.addProperty("createDate", Session.now());
            info.addProperty("id", id);
            info.addProperty("isImg", part.contentType.startsWith("image/"));
            info.addProperty("name", part.fileName);
            info.addProperty("path", "file/" + id);
            info.addProperty("size", part.bytes.length);
            info.addProperty("source", part.fileName);
            info.addProperty("url", "https://files.example:" + Backend.PORT + "/file/download?id=" + id);
            JsonObject record = info.deepCopy();
            b.all("file").add(record);
            return info;
        });
        b.route("GET", "file/download", r -> {
            String id = r.param("id");
            JsonObject info = b.find("file", "id", id);
            if (info == null || !stored.containsKey(id)) return new Backend.Raw(404, "text/plain", "no such file".getBytes());
            return new Backend.Raw(200, Backend.text(info, "contentType"), stored.get(id));
        });
    }

    private static final class Part {
        String fileName, contentType;
        byte[] bytes;
    }

    /** The multipart part named "file", or null. */
    private static Part filePart(Backend.Request r) {
        String type = r.header("Content-Type");
        Matcher m = type == null ? null : BOUNDARY.matcher(type);
        if (m == null || !m.find()) throw new Backend.Refused("需要 multipart/form-data");
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2; // the delimiter's CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                if (headers.matches("(?is).*content-disposition:[^\\r\\n]*name=\"file\".*")) {
                    Part part = new Part();
                    Matcher name = FILE_NAME.matcher(headers), ct = PART_TYPE.matcher(headers);
                    part.fileName = name.find() ? name.group(1) : "file";
                    part.contentType = ct.find() ? ct.group(1) : "application/octet-stream";
                    part.bytes = Arrays.copyOfRange(body, headersEnd + 4, next - 2); // the CRLF before the delimiter
                    return part;
                }
            }
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
