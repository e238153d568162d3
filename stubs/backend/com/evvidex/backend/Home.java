// Backend stand-in, the home and the account: the home banner config (its configValue is the
// banner list as JSON text; the banner images are served at their urls) and deleting the
// signed-in account.
package com.evvidex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

final class Home {
    private Home() {
    }

    static void register(Backend b) {
        b.seedFrom("/seed-home.json");
        b.route("GET", "config/homeBanner", r -> {
            r.user();
            JsonObject config = b.find("config", "configKey", "homeBanner");
            if (config == null) throw new Backend.Refused("未配置首页轮播图");
            return config;
        });
        // A banner image of the config, by the id in its url (banner?id=…).
        b.route("GET", "banner", r -> {
            JsonObject config = b.find("config", "configKey", "homeBanner");
            if (config != null)
                for (JsonElement e : JsonParser.parseString(Backend.text(config, "configValue")).getAsJsonArray())
                    if (r.param("id") != null && r.param("id").equals(Backend.text(e.getAsJsonObject(), "id")))
                        return new Backend.Raw(200, Backend.text(e.getAsJsonObject(), "contentType"),
                                image(Backend.text(e.getAsJsonObject(), "name")));
            return new Backend.Raw(404, "text/plain", new byte[0]);
        });
        // The account is gone: its record and every token issued to it.
        b.route("POST", "user/cancel", r -> {
            JsonObject user = r.user();
            String userId = Backend.text(user, "userId");
            b.all("user").remove(user);
            b.tokens.values().removeIf(userId::equals);
            b.imTokens.values().removeIf(userId::equals);
            return true;
        });
    }

    /** A PNG of one colour taken from the image's name. */
    private static byte[] image(String name) throws java.io.IOException {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
