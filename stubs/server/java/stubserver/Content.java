// Backend stand-in (stubs/server): content. Reads films, series (seasons, episodes), trailers,
// sections, lists and hotspots from the data files and renders them in the shapes the app reads
// (media models, catalogue entries, sections, lists, episode lists, trailers, products, subtitles),
// plus search, and the images, DASH manifests (and their MP4 files) and WebVTT files those answers point at.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import static stubserver.Http.*;

final class Content {
    private final BackendServer server;
    private final String base;
    private final JsonObject catalog;
    /** Playable media by id: films, episodes and trailers (kind: film, episode, trailer). */
    private final Map<Integer, JsonObject> videos = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> series = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> seasons = new LinkedHashMap<>();
    private final Map<String, JsonObject> lists = new LinkedHashMap<>();
    private final Map<String, byte[]> imageCache = new HashMap<>();

    Content(BackendServer server, JsonObject media, JsonObject catalog) {
        this.server = server;
        this.base = server.base;
        this.catalog = catalog;
        for (JsonElement e : a(media, "films")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("kind", "film");
            videos.put(i(f, "id", 0), f);
        }
        for (JsonElement e : a(media, "series")) {
            JsonObject s = e.getAsJsonObject();
            series.put(i(s, "id", 0), s);
            for (JsonElement se : a(s, "seasons")) {
                JsonObject season = se.getAsJsonObject();
                season.addProperty("series", i(s, "id", 0));
                seasons.put(i(season, "id", 0), season);
                for (JsonElement ep : a(season, "episodes")) {
                    JsonObject x = ep.getAsJsonObject();
                    // An episode has the series' details, but its own tags (none of the series').
                    JsonObject v = s.deepCopy();
                    v.remove("seasons");
                    v.remove("tags");
                    for (Map.Entry<String, JsonElement> f : x.entrySet()) v.add(f.getKey(), f.getValue());
                    v.addProperty("kind", "episode");
                    v.addProperty("series", i(s, "id", 0));
                    v.addProperty("season", i(season, "id", 0));
                    v.addProperty("season_number", i(season, "number", 1));
                    v.addProperty("description", "Episode " + i(x, "number", 1) + " of " + s(s, "title") + ": " + s(x, "title") + ".");
                    if (!x.has("free")) v.remove("free");
                    v.remove("trailer");
                    videos.put(i(x, "id", 0), v);
                }
            }
        }
        for (JsonElement e : a(media, "trailers")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            JsonObject of = videos.containsKey(i(t, "of", 0)) ? videos.get(i(t, "of", 0)) : series.get(i(t, "of", 0));
            t.addProperty("kind", "trailer");
            t.addProperty("free", true);
            t.addProperty("year", i(of, "year", 2020));
            t.add("genres", of.get("genres"));
            t.addProperty("description", "Trailer of " + s(of, "title") + ".");
            videos.put(i(t, "id", 0), t);
        }
        for (JsonElement e : a(media, "clips")) {
            // Behind-the-scenes clips of a title, found by the tag they carry (bts-media-<film id>, bts-series-<series id>).
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonObject of = videos.containsKey(i(c, "of", 0)) ? videos.get(i(c, "of", 0)) : series.get(i(c, "of", 0));
            c.addProperty("kind", "clip");
            c.addProperty("free", true);
            c.addProperty("year", i(of, "year", 2020));
            c.add("genres", of.get("genres"));
            c.add("tags", arr(List.of((of.has("seasons") ? "bts-series-" : "bts-media-") + i(c, "of", 0))));
            c.addProperty("description", "Behind the scenes of " + s(of, "title") + ".");
            videos.put(i(c, "id", 0), c);
        }
        for (JsonElement e : a(catalog, "lists")) lists.put(s(e.getAsJsonObject(), "key"), e.getAsJsonObject());
    }

    // ---- lookups used by the other handlers -----------------------------------------------------

    boolean exists(String uid) {
        return record(uid) != null;
    }

    private JsonObject record(String uid) {
        if (uid == null || !uid.matches("[a-z]+-\\d+")) return null;
        int id = Integer.parseInt(uid.substring(uid.indexOf('-') + 1));
        return uid.startsWith("series") ? series.get(id) : uid.startsWith("season") ? seasons.get(id) : videos.get(id);
    }

    /** A free title, or one tagged as a trailer or coming soon, which the app plays as a trailer for every user. */
    boolean isFree(int mediaId) {
        JsonObject v = videos.get(mediaId);
        if (v == null) return false;
        List<String> tags = strings(a(v, "tags"));
        return b(v, "free") || tags.contains("COMING SOON") || tags.contains("type-trailer");
    }

    /** The media of a media id or of one of its stream ids (media id * 10 + n). */
    Integer mediaOfStream(int id) {
        if (videos.containsKey(id)) return id;
        return videos.containsKey(id / 10) ? id / 10 : null;
    }

    List<Integer> episodesOf(int seriesId) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject v : videos.values()) if ("episode".equals(s(v, "kind")) && i(v, "series", 0) == seriesId) ids.add(i(v, "id", 0));
        return ids;
    }

    /** Full media model of "media-N" or "series-N" (null when unknown). */
    JsonObject model(String uid, Accounts.Session s) {
        JsonObject rec = record(uid);
        if (rec == null || uid.startsWith("season")) return null;
        return uid.startsWith("series") ? seriesModel(rec, s) : video(rec, s);
    }

    /** The model as lists, search and favourites carry it: without streams, subtitles, trailers and seasons. */
    JsonObject card(String uid, Accounts.Session s) {
        JsonObject m = model(uid, s);
        if (m != null) for (String k : new String[]{"streams", "subtitles", "trailers", "seasons", "latest_episode"}) m.remove(k);
        return m;
    }

    // ---- rendering ------------------------------------------------------------------------------

    private static JsonObject def(String text) {
        return obj("default", text, "en", text);
    }

    private JsonObject image(String group, String format, String uid) {
        return obj("source", base + "images/" + group + "-" + format + "/" + uid + ".png", "format", format);
    }

    private JsonArray images(String uid) {
        JsonArray a = new JsonArray();
        a.add(obj("id", 1, "type", "system", "format", obj("thumbnail-hd", image("system", "thumbnail-hd", uid),
                "thumbnail-ld", image("system", "thumbnail-ld", uid), "tiles-hd", image("system", "tiles-hd", uid),
                "tiles-sd", image("system", "tiles-sd", uid))));
        a.add(obj("id", 2, "type", "poster", "format", obj("banner-hd", image("poster", "banner-hd", uid),
                "banner-ld", image("poster", "banner-ld", uid))));
        return a;
    }

    /** The catalogue form of images: one {type, format, url} per format. */
    private JsonArray flatImages(String uid) {
        JsonArray flat = new JsonArray();
        for (JsonElement img : images(uid)) {
            String type = s(img.getAsJsonObject(), "type");
            for (Map.Entry<String, JsonElement> f : img.getAsJsonObject().getAsJsonObject("format").entrySet()) {
                flat.add(obj("type", type, "format", f.getKey(), "url", s(f.getValue().getAsJsonObject(), "source")));
            }
        }
        return flat;
    }

    private JsonArray categories(JsonObject rec) {
        JsonArray a = new JsonArray();
        for (JsonElement g : a(rec, "genres")) {
            String name = g.getAsJsonArray().get(1).getAsString();
            a.add(obj("id", g.getAsJsonArray().get(0).getAsInt(), "titles", def(name),
                    "_links", obj("videos", obj("href", "media/videos?tags=" + name.toLowerCase(Locale.ROOT)))));
        }
        return a;
    }

    private JsonArray genres(JsonObject rec) {
        JsonArray a = new JsonArray();
        for (JsonElement g : a(rec, "genres")) a.add(obj("uid", "category-" + g.getAsJsonArray().get(0).getAsInt(), "name", g.getAsJsonArray().get(1).getAsString()));
        return a;
    }

    private JsonObject details(JsonObject rec, boolean withLength) {
        return obj("length", withLength ? String.valueOf(i(rec, "length", 0)) : null, "year", String.valueOf(i(rec, "year", 2020)),
                "age_limit", s(rec, "age"), "cast", a(rec, "cast"), "director", a(rec, "director"), "studio", "Stand-in Studios");
    }

    private JsonObject streams(int id, int length) {
        JsonObject dash = obj("id", id * 10 + 1, "src", base + "streams/" + id + "/manifest.mpd", "type", "application/dash+xml",
                "flags", arr(List.of("hd")), "drm", obj("type", "widevine"), "bitrate", 3_000_000, "size", 375L * length * 1000);
        JsonObject clear = obj("id", id * 10 + 2, "src", base + "streams/" + id + "/clear.mpd", "type", "application/dash+xml",
                "flags", arr(List.of("sd")), "bitrate", 800_000, "size", 100L * length * 1000);
        return obj("web", arr(List.of(dash, clear)), "android", arr(List.of(dash, clear)));
    }

    private JsonObject subtitles(int id, JsonArray langs) {
        JsonObject o = new JsonObject();
        int n = 0;
        for (JsonElement l : langs) {
            String lang = l.getAsString();
            o.add(lang, arr(List.of(obj("id", id * 100 + (++n), "src", base + "subtitles/" + id + "/" + lang + ".vtt",
                    "type", "text/vtt", "language", lang))));
        }
        return o;
    }

    /**
     * What a title is sold in, as VideoEntity (a list of flat price points, read from its text) and
     * MediaModel read it: one point per product and domain, the domain in lower case as the
     * catalogue's customer groups; a free title is free in every domain.
     */
    private JsonArray pricing(JsonObject rec) {
        JsonArray points = new JsonArray();
        Set<String> freeIn = new LinkedHashSet<>();
        for (JsonObject x : b(rec, "free") ? allRecords() : List.of(rec)) {
            for (JsonElement p : a(x, "products")) {
                JsonObject product = server.payments.product(p.getAsInt(), null);
                for (JsonElement e : product == null ? new JsonArray() : a(product, "prices")) {
                    JsonObject price = e.getAsJsonObject();
                    String domain = s(price, "domain").toLowerCase(Locale.ROOT);
                    if (!b(rec, "free")) {
                        points.add(obj("product_id", price.get("product_id"), "domain", domain, "currency", price.get("currency"),
                                "amount", price.get("amount"), "real_amount", price.get("real_amount"), "is_free", false));
                    } else if (freeIn.add(domain)) {
                        points.add(obj("domain", domain, "is_free", true));
                    }
                }
            }
        }
        return points;
    }

    private String typeName(JsonObject rec) {
        switch (s(rec, "kind")) {
            case "episode": return "Episode";
            case "trailer": return "Trailer";
            default: return "Movie";
        }
    }

    /** A playable media (film, episode, trailer) as MediaModel and VideoEntity read it. */
    private JsonObject video(JsonObject rec, Accounts.Session session) {
        int id = i(rec, "id", 0);
        String title = s(rec, "title");
        Integer progress = server.accounts.progress(session, id);
        JsonObject links = obj("self", obj("href", "media/videos/" + id), "trailers", obj("href", "media/videos/" + id + "/trailers"),
                "products", obj("href", "media/videos/" + id + "/products"), "subtitles", obj("href", "media/videos/" + id + "/subtitles"));
        // The app reads a playable media as type "video" with its kind as a "type-" tag; a free one may be played signed out.
        JsonArray tags = modelTags(rec);
        tags.add("type-" + ("film".equals(s(rec, "kind")) ? "movie" : s(rec, "kind")));
        if (b(rec, "free")) tags.add("anonymous-access");
        JsonObject o = obj("id", id, "media_id", id, "type", "video", "asset_type", "media", "title", title, "titles", def(title),
                "descriptions", def(s(rec, "description")), "medium_descriptions", def(s(rec, "description")),
                "long_descriptions", def(s(rec, "long") == null ? s(rec, "description") : s(rec, "long")),
                "tags", tags, "images", images("media-" + id), "categories", categories(rec), "genre", genres(rec),
                "details", details(rec, true), "streams", streams(id, i(rec, "length", 0)), "subtitles", subtitles(id, a(rec, "subtitles")),
                "pricing", pricing(rec), "advisory", s(rec, "advisory"), "progress", progress == null ? 0 : progress, "_links", links);
        if ("episode".equals(s(rec, "kind"))) {
            JsonObject sr = series.get(i(rec, "series", 0));
            int number = i(rec, "number", 1);
            int seasonNumber = i(rec, "season_number", 1);
            o.addProperty("episode", number);
            o.addProperty("episode_number", number);
            o.addProperty("episodeNumber", number);
            o.addProperty("season_number", seasonNumber);
            o.addProperty("season_id", i(rec, "season", 0));
            o.addProperty("episode_id", id);
            // Its series entry holds its season (whose episodes the page lists); the series' latest episode holds that entry too.
            JsonArray seriesEntry = arr(List.of(obj("id", i(sr, "id", 0), "type", "Series", "title", s(sr, "title"), "titles", def(s(sr, "title")),
                    "season_id", i(rec, "season", 0), "episode_id", id, "season_number", seasonNumber, "episode_number", number,
                    "images", images("series-" + i(sr, "id", 0)), "seasons", arr(List.of(season(seasons.get(i(rec, "season", 0))))))));
            o.add("series", seriesEntry);
            List<Integer> all = episodesOf(i(sr, "id", 0));
            int latest = all.get(all.size() - 1);
            o.add("latest_episode", obj("id", latest, "media_id", latest, "type", "video", "title", s(videos.get(latest), "title"),
                    "series", seriesEntry, "_links", obj("self", obj("href", "media/videos/" + latest))));
            int at = all.indexOf(id);
            if (at > 0) links.add("prev_episode", obj("href", "media/videos/" + all.get(at - 1)));
            if (at + 1 < all.size()) links.add("next_episode", obj("href", "media/videos/" + all.get(at + 1)));
            if (sr.has("trailer")) o.add("trailers", arr(List.of(trailer(i(sr, "trailer", 0)))));
        } else if (rec.has("trailer")) {
            o.add("trailers", arr(List.of(trailer(i(rec, "trailer", 0)))));
        }
        return o;
    }

    /** A title's tags as its media model carries them: with its language as a "language-" tag (ISO code). */
    private static JsonArray modelTags(JsonObject rec) {
        JsonArray tags = a(rec, "tags").deepCopy();
        for (String iso : Locale.getISOLanguages()) {
            if (new Locale(iso).getDisplayLanguage(Locale.ENGLISH).equalsIgnoreCase(s(rec, "language"))) {
                tags.add("language-" + iso);
                break;
            }
        }
        return tags;
    }

    private JsonObject trailer(int id) {
        JsonObject t = videos.get(id);
        return obj("id", id, "media_id", id, "type", "Trailer", "title", s(t, "title"), "titles", def(s(t, "title")),
                "streams", streams(id, i(t, "length", 0)), "images", images("media-" + id), "details", details(t, true),
                "_links", obj("self", obj("href", "media/videos/" + id)));
    }

    private JsonObject season(JsonObject se) {
        int id = i(se, "id", 0);
        JsonObject sr = series.get(i(se, "series", 0));
        String title = "Season " + i(se, "number", 1);
        JsonArray episodes = new JsonArray();
        for (JsonElement ep : a(se, "episodes")) {
            JsonObject x = ep.getAsJsonObject();
            episodes.add(obj("id", i(x, "id", 0), "episode_number", i(x, "number", 1), "title", s(x, "title"),
                    "_links", obj("self", obj("href", "media/videos/" + i(x, "id", 0)))));
        }
        JsonObject links = obj("self", obj("href", "media/seasons/" + id), "episodes", obj("href", "media/seasons/" + id + "/episodes"),
                "series", obj("href", "media/series/" + i(sr, "id", 0)));
        if (episodes.size() > 0) {
            int last = i(episodes.get(episodes.size() - 1).getAsJsonObject(), "id", 0);
            links.add("latest_episode", obj("href", "media/seasons/" + id + "/episodes/" + last));
        }
        return obj("id", id, "type", "Season", "season_number", i(se, "number", 1), "episode_count", episodes.size(), "title", title,
                "titles", def(title), "descriptions", def(title + " of " + s(sr, "title")), "tags", a(sr, "tags"),
                "images", images("series-" + i(sr, "id", 0)), "categories", categories(sr), "episodes", episodes,
                "_links", links);
    }

    /** A series as MediaModel and SeriesEntity read it: seasons, latest episode, trailers. */
    private JsonObject seriesModel(JsonObject sr, Accounts.Session session) {
        int id = i(sr, "id", 0);
        JsonArray seasonList = new JsonArray();
        for (JsonElement se : a(sr, "seasons")) seasonList.add(season(seasons.get(i(se.getAsJsonObject(), "id", 0))));
        List<Integer> episodes = episodesOf(id);
        JsonObject o = obj("id", id, "type", "program", "asset_type", "series", "title", s(sr, "title"), "titles", def(s(sr, "title")),
                "descriptions", def(s(sr, "description")), "medium_descriptions", def(s(sr, "description")),
                "long_descriptions", def(s(sr, "long")), "tags", modelTags(sr), "images", images("series-" + id),
                "categories", categories(sr), "genre", genres(sr), "details", details(sr, false), "episode_count", episodes.size(),
                "seasons", seasonList, "pricing", pricing(sr), "advisory", s(sr, "advisory"),
                "_links", obj("self", obj("href", "media/series/" + id), "trailers", obj("href", "media/series/" + id + "/trailers"),
                        "products", obj("href", "media/series/" + id + "/products"), "episodes", obj("href", "media/series/" + id + "/episodes")));
        if (!episodes.isEmpty()) {
            // The series page reads the series' language versions from its latest episode's tags.
            JsonObject latest = video(videos.get(episodes.get(episodes.size() - 1)), session);
            for (String tag : strings(a(sr, "tags"))) if (tag.startsWith("addlangmap-")) latest.getAsJsonArray("tags").add(tag);
            o.add("latest_episode", latest);
        }
        o.add("trailers", sr.has("trailer") ? arr(List.of(trailer(i(sr, "trailer", 0)))) : new JsonArray());
        return o;
    }

    /** The catalogue form (MediaEntity) of "media-N" or "series-N". */
    private JsonObject entry(String uid, Accounts.Session session) {
        JsonObject rec = record(uid);
        boolean isSeries = uid.startsWith("series");
        int id = i(rec, "id", 0);
        JsonArray credits = new JsonArray();
        for (JsonElement c : a(rec, "cast")) credits.add(obj("type", "actor", "name", c.getAsString()));
        for (JsonElement c : a(rec, "director")) credits.add(obj("type", "director", "name", c.getAsString()));
        // Customer groups: the (lower-case) domains the title is sold in; a free title is open to every domain.
        Set<String> groups = new LinkedHashSet<>();
        for (JsonObject x : b(rec, "free") ? allRecords() : List.of(rec)) {
            for (JsonElement p : a(x, "products")) {
                for (String d : server.payments.domains(p.getAsInt())) groups.add(d.toLowerCase(Locale.ROOT));
            }
        }
        // A free title may be played signed out: the catalogue marks it with the anonymous-access tag.
        JsonArray tags = a(rec, "tags").deepCopy();
        if (b(rec, "free")) tags.add("anonymous-access");
        JsonObject o = obj("uid", uid, "type", isSeries ? "Series" : typeName(rec), "title", s(rec, "title"),
                "shortDescription", s(rec, "description"), "mediumDescription", s(rec, "description"),
                "longDescription", s(rec, "long") == null ? s(rec, "description") : s(rec, "long"), "tags", tags,
                "images", flatImages(uid), "genres", genres(rec), "credits", credits, "releaseYear", i(rec, "year", 2020),
                "customerGroups", arr(groups), "parentalControl", arr(List.of(obj("age_limit", s(rec, "age")))),
                "externalIds", arr(List.of(obj("type", isSeries ? "series" : "media", "id", String.valueOf(id)))),
                "subtypes", arr(List.of(isSeries ? "series" : s(rec, "kind"))));
        if (!isSeries) {
            o.addProperty("length", i(rec, "length", 0));
            Integer progress = server.accounts.progress(session, id);
            if (progress != null) o.addProperty("playback_progress", progress);
        } else {
            o.addProperty("length", 0);
        }
        if ("episode".equals(s(rec, "kind"))) {
            JsonObject sr = series.get(i(rec, "series", 0));
            o.addProperty("seriesUid", "series-" + i(sr, "id", 0));
            o.addProperty("seriesTitle", s(sr, "title"));
            o.addProperty("seasonUid", "season-" + i(rec, "season", 0));
            o.addProperty("seasonTitle", "Season " + i(rec, "season_number", 1));
            o.addProperty("seasonNumber", i(rec, "season_number", 1));
            o.addProperty("episodeNumber", i(rec, "number", 1));
        }
        return o;
    }

    private List<JsonObject> allRecords() {
        List<JsonObject> all = new ArrayList<>(videos.values());
        all.addAll(series.values());
        return all;
    }

    // ---- sections and lists ---------------------------------------------------------------------

    /**
     * The uids a list holds: named items, or films and series with a tag (newest first if 'recent'; only films or only
     * series if it names a 'kind'), or the user's history.
     */
    private List<String> items(JsonObject list, Accounts.Session session) {
        List<String> uids = new ArrayList<>();
        if (list.has("items")) return strings(a(list, "items"));
        if (b(list, "recently_watched")) {
            if (session != null) for (Integer id : server.accounts.history(session)) uids.add("media-" + id);
            return uids;
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject v : videos.values()) if ("film".equals(s(v, "kind"))) all.add(v);
        all.addAll(series.values());
        String tag = s(list, "tag");
        String kind = s(list, "kind");
        if (b(list, "recent")) all.sort(Comparator.comparingInt((JsonObject x) -> -i(x, "year", 0)));
        for (JsonObject x : all) {
            if (tag != null && !strings(a(x, "tags")).contains(tag)) continue;
            if (kind != null && !kind.equals(x.has("seasons") ? "series" : "film")) continue;
            uids.add((x.has("seasons") ? "series-" : "media-") + i(x, "id", 0));
        }
        return uids;
    }

    private String externalId(JsonObject list) {
        return b(list, "recently_watched") ? base + "accounts/profiles/recently-watched" : base + "lists/" + s(list, "key");
    }

    /**
     * One page of a list, read as ListEntity (content: catalogue entries), SectionList and Elements
     * (elements: media and series cards); page is echoed as given. Inside a section only the cards.
     */
    private JsonObject list(JsonObject list, Accounts.Session session, int offset, int size, int pageNumber, int order, boolean inSection) {
        List<String> uids = items(list, session);
        JsonArray content = new JsonArray();
        JsonArray media = new JsonArray();
        JsonArray seriesCards = new JsonArray();
        for (String uid : Accounts.page(uids, offset, size)) {
            JsonObject card = card(uid, session);
            if (card == null) continue;
            if (!inSection) content.add(entry(uid, session));
            (uid.startsWith("series") ? seriesCards : media).add(card);
        }
        String title = s(list, "title");
        if (list.has("hotspots")) {
            // A list of hotspots (e.g. the category tiles) has them as its elements.
            JsonArray hotspots = hotspotsOf(s(list, "hotspots"));
            return obj("id", i(list, "id", 0), "title", title, "titles", def(title), "view_type", s(list, "view_type"), "order", order,
                    "visible", "true", "external_id", externalId(list), "elements", obj("count", hotspots.size(), "hotspots", hotspots));
        }
        return obj("id", i(list, "id", 0), "title", title, "titles", def(title), "view_type", s(list, "view_type"), "order", order,
                "visible", list.has("visible") ? s(list, "visible") : "true", "external_id", externalId(list),
                "totalElements", uids.size(), "size", size, "number", pageNumber,
                "totalPages", size <= 0 ? 1 : (uids.size() + size - 1) / size, "count", uids.size(),
                "content", inSection ? null : content, "elements", obj("count", uids.size(), "media", media, "series", seriesCards),
                "_links", obj("self", obj("href", "lists/" + s(list, "key"))));
    }

    private Reply section(Req r) {
        JsonObject section = null;
        for (JsonElement e : a(catalog, "sections")) if (i(e.getAsJsonObject(), "id", -1) == Integer.parseInt(r.g(1))) section = e.getAsJsonObject();
        if (section == null) throw fail(404, "No such section: " + r.g(1));
        Accounts.Session session = server.accounts.session(r);
        List<String> keys = strings(a(section, "lists"));
        int offset = r.qi("offset", 0);
        JsonArray out = new JsonArray();
        int order = offset;
        for (String key : Accounts.page(keys, offset, r.qi("limit", 50))) {
            out.add(list(lists.get(key), session, 0, 5, 1, ++order, true));
        }
        int id = i(section, "id", 0);
        return ok(obj("id", id, "title", s(section, "title"), "titles", def(s(section, "title")), "visible", "true",
                "external_id", "section-" + id, "list_count", keys.size(), "lists", out,
                "_links", obj("self", obj("href", "sections/" + id))));
    }

    /** A list by key: ?size&page (page 1 is the first; 0 reads as 1) or ?limit&offset. */
    private Reply listPage(Req r) {
        JsonObject list = lists.get(r.g(1));
        if (list == null) throw fail(404, "No such list: " + r.g(1));
        int size;
        int offset;
        int number;
        if (r.q("page") != null || r.q("size") != null) {
            size = Math.max(1, r.qi("size", 10));
            number = r.qi("page", 1);
            offset = Math.max(0, number - 1) * size;
        } else {
            size = Math.max(1, r.qi("limit", 10));
            offset = Math.max(0, r.qi("offset", 0));
            number = offset / size + 1;
        }
        return ok(list(list, server.accounts.session(r), offset, size, number, 1, false));
    }

    private Reply hotspots(Req r) {
        JsonArray out = hotspotsOf(r.q("type"));
        return ok(obj("count", out.size(), "hotspots", out));
    }

    /** The catalogue's hotspots of a type (all with none), as the app reads them. */
    private JsonArray hotspotsOf(String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a(catalog, "hotspots")) {
            JsonObject h = e.getAsJsonObject();
            if (type != null && !type.equalsIgnoreCase(s(h, "type"))) continue;
            out.add(obj("id", i(h, "id", 0), "order", i(h, "order", 0), "titles", def(s(h, "title")), "descriptions", def(s(h, "description")),
                    "images", arr(List.of(obj("source", base + "images/poster-banner-hd/hotspot-" + i(h, "id", 0) + ".png"))),
                    "link", h.get("link")));
        }
        return out;
    }

    // ---- media, series, seasons -----------------------------------------------------------------

    private JsonObject videoOr404(String id) {
        JsonObject v = videos.get(Integer.parseInt(id));
        if (v == null) throw fail(404, "No such media: " + id);
        return v;
    }

    private JsonObject seriesOr404(String id) {
        JsonObject s = series.get(Integer.parseInt(id));
        if (s == null) throw fail(404, "No such series: " + id);
        return s;
    }

    private Reply episodes(Req r, List<Integer> ids) {
        List<Integer> ordered = new ArrayList<>(ids);
        if ("desc".equalsIgnoreCase(r.q("order"))) java.util.Collections.reverse(ordered);
        Accounts.Session session = server.accounts.session(r);
        JsonArray out = new JsonArray();
        for (Integer id : Accounts.page(ordered, r.qi("offset", 0), r.qi("limit", 50))) out.add(video(videos.get(id), session));
        // Readers of an episodes page take it as "episodes" (season lists) or as a media filter's "media".
        return ok(obj("count", ids.size(), "episodes", out, "media", out));
    }

    private Reply trailers(JsonObject rec) {
        JsonArray out = new JsonArray();
        if (rec.has("trailer")) out.add(trailer(i(rec, "trailer", 0)));
        return ok(obj("count", out.size(), "trailers", out));
    }

    private Reply products(Req r, JsonObject rec) {
        JsonArray out = new JsonArray();
        for (JsonElement p : a(rec, "products")) {
            JsonObject product = server.payments.product(p.getAsInt(), r.q("domain"));
            if (product != null) out.add(product);
        }
        Accounts.Session session = server.accounts.session(r);
        boolean purchased = session != null && rec.has("kind") && server.accounts.hasAccess(session.account, i(rec, "id", 0));
        return ok(obj("count", out.size(), "products", out, "purchased", purchased));
    }

    private Reply catalogue(Req r) {
        String uid = r.g(1);
        if (record(uid) == null || uid.startsWith("season")) throw fail(404, "No such catalogue item: " + uid);
        Accounts.Session session = server.accounts.session(r);
        if (r.g(2) != null) {
            List<String> uids = new ArrayList<>();
            if (uid.startsWith("series")) for (Integer id : episodesOf(Integer.parseInt(uid.substring(7)))) uids.add("media-" + id);
            else uids.add(uid);
            int size = Math.max(1, r.qi("size", r.qi("limit", 20)));
            int number = r.q("page") != null ? r.qi("page", 0) : r.qi("offset", 0) / size;
            JsonArray content = new JsonArray();
            for (String x : Accounts.page(uids, number * size, size)) content.add(entry(x, session));
            return ok(obj("number", number, "size", size, "totalElements", uids.size(), "totalPages", (uids.size() + size - 1) / size, "content", content));
        }
        JsonObject e = entry(uid, session);
        if (r.q("fields") != null) {
            JsonObject only = obj("uid", uid);
            for (String f : r.q("fields").split(",")) if (e.has(f.trim())) only.add(f.trim(), e.get(f.trim()));
            return ok(only);
        }
        return ok(e);
    }

    // ---- search ---------------------------------------------------------------------------------

    private List<String> search(String query, List<String> tags) {
        return search(query, tags, false);
    }

    /** Titles matching the query and carrying every tag; clips only when asked for by tag; noSeries leaves out series and episodes. */
    private List<String> search(String query, List<String> tags, boolean noSeries) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<String> out = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            String kind = s(v, "kind");
            if ("trailer".equals(kind) || "clip".equals(kind) && tags.isEmpty() || noSeries && "episode".equals(kind)) continue;
            all.add(v);
        }
        if (!noSeries) all.addAll(series.values());
        for (JsonObject x : all) {
            String text = (s(x, "title") + " " + s(x, "description") + " " + a(x, "cast") + " " + a(x, "tags") + " " + s(x, "language")).toLowerCase(Locale.ROOT);
            if (!q.isEmpty() && !text.contains(q)) continue;
            if (!strings(a(x, "tags")).containsAll(tags)) continue;
            out.add((x.has("seasons") ? "series-" : "media-") + i(x, "id", 0));
        }
        return out;
    }

    /**
     * GET media/videos?query&tags[]&limit&offset: Elements with media and series. A search (with a query)
     * answers media only, episodes among them, as the app's search reads and pages them.
     */
    private Reply searchMedia(Req r) {
        List<String> tags = new ArrayList<>(r.qs("tags[]"));
        tags.addAll(r.qs("tags"));
        List<String> found = search(r.q("query"), tags, "true".equals(r.q("no_series")));
        if (r.q("query") != null) found.removeIf(uid -> uid.startsWith("series"));
        Accounts.Session session = server.accounts.session(r);
        JsonArray media = new JsonArray();
        JsonArray seriesOut = new JsonArray();
        for (String uid : Accounts.page(found, r.qi("offset", 0), r.qi("limit", 20))) {
            (uid.startsWith("series") ? seriesOut : media).add(card(uid, session));
        }
        return ok(obj("count", found.size(), "media", media, "series", seriesOut));
    }

    private JsonObject suggestion(String uid, double score) {
        JsonObject rec = record(uid);
        boolean isSeries = uid.startsWith("series");
        JsonArray g = a(rec, "genres");
        return obj("id", i(rec, "id", 0), "score", score, "title", s(rec, "title"), "type", isSeries ? "show" : "movie",
                "genre", g.size() > 0 ? g.get(0).getAsJsonArray().get(1).getAsString() : null, "language", s(rec, "language"),
                "year", i(rec, "year", 0), "image", base + "images/system-thumbnail-hd/" + uid + ".png",
                "image_land", base + "images/poster-banner-hd/" + uid + ".png",
                "showDeeplink", isSeries ? "media/series/" + i(rec, "id", 0) : "media/videos/" + i(rec, "id", 0));
    }

    private JsonObject facets(List<String> uids) {
        Map<String, Integer> genre = new LinkedHashMap<>();
        Map<String, Integer> language = new LinkedHashMap<>();
        for (String uid : uids) {
            JsonObject rec = record(uid);
            for (JsonElement g : a(rec, "genres")) genre.merge(g.getAsJsonArray().get(1).getAsString(), 1, Integer::sum);
            language.merge(s(rec, "language"), 1, Integer::sum);
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, Map<String, Integer>> f : Map.of("genre", genre, "language", language).entrySet()) {
            JsonArray items = new JsonArray();
            for (Map.Entry<String, Integer> e : f.getValue().entrySet()) items.add(obj("name", e.getKey(), "title", e.getKey(), "count", e.getValue()));
            o.add(f.getKey(), items);
        }
        return o;
    }

    /** POST search/query (ppBaseURL): body {query, genre?, language?} -> SearchWrapper. */
    private Reply searchQuery(Req r) {
        String query = r.str("query", "searchText", "search", "keyword", "text", "q");
        List<String> found = search(query, new ArrayList<>());
        String genre = r.str("genre");
        String language = r.str("language");
        List<String> kept = new ArrayList<>();
        for (String uid : found) {
            JsonObject rec = record(uid);
            if (language != null && !language.equalsIgnoreCase(s(rec, "language"))) continue;
            if (genre != null && !a(rec, "genres").toString().toLowerCase(Locale.ROOT).contains(genre.toLowerCase(Locale.ROOT))) continue;
            kept.add(uid);
        }
        JsonArray out = new JsonArray();
        int n = 0;
        for (String uid : Accounts.page(kept, r.qi("offset", 0), r.qi("limit", 20))) out.add(suggestion(uid, 1.0 / (++n)));
        return ok(obj("count", kept.size(), "search", out, "filter", facets(kept)));
    }

    private Reply popularSearch(Req r) {
        Set<String> uids = new LinkedHashSet<>();
        for (JsonElement term : a(catalog, "popular_search")) uids.addAll(search(term.getAsString(), new ArrayList<>()));
        JsonArray out = new JsonArray();
        int n = 0;
        for (String uid : uids) out.add(suggestion(uid, 1.0 / (++n)));
        return ok(obj("count", out.size(), "popularSearch", out, "filter", facets(new ArrayList<>(uids))));
    }

    // ---- files: images, manifests, subtitles ----------------------------------------------------

    private Reply png(Req r) throws Exception {
        String key = r.g(1) + "/" + r.g(2);
        byte[] bytes = imageCache.get(key);
        if (bytes == null) {
            boolean small = r.g(1).endsWith("-ld") || r.g(1).endsWith("-sd");
            boolean banner = r.g(1).startsWith("poster");
            int w = banner ? (small ? 320 : 640) : (small ? 160 : 320);
            int h = w * 9 / 16;
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            int hash = r.g(2).hashCode();
            g.setColor(Color.getHSBColor((hash & 0xff) / 255f, 0.5f, 0.7f));
            g.fillRect(0, 0, w, h);
            g.setColor(Color.getHSBColor(((hash >> 8) & 0xff) / 255f, 0.6f, 0.4f));
            g.fillRect(0, h * 2 / 3, w, h / 3);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            bytes = out.toByteArray();
            imageCache.put(key, bytes);
        }
        return new Reply(200, "image/png", bytes);
    }

    /**
     * The stream's DASH manifest in the on-demand profile: each representation is one file (its
     * BaseURL) beside the manifest, the video qualities in one set and each audio language (or one
     * audio track) in another, with an audio representation for each video quality. Written without
     * whitespace between elements, as packagers write it.
     */
    private Reply manifest(Req r) {
        JsonObject v = videoOr404(r.g(1));
        boolean drm = "manifest".equals(r.g(2));
        int length = i(v, "length", 60);
        String[] qualities = drm ? new String[]{"hd", "sd"} : new String[]{"sd"};
        String prefix = drm ? "enc-" : "";
        String protection = drm ? "<ContentProtection schemeIdUri=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\" value=\"Widevine\"/>" : "";
        StringBuilder sets = new StringBuilder("<AdaptationSet contentType=\"video\" mimeType=\"video/mp4\" segmentAlignment=\"true\">");
        for (String q : qualities) {
            boolean hd = q.equals("hd");
            sets.append("<Representation id=\"").append(q).append("\" codecs=\"avc1.64001f\" width=\"").append(hd ? 1280 : 640)
                    .append("\" height=\"").append(hd ? 720 : 360).append("\" bandwidth=\"").append(hd ? 3000000 : 800000).append("\">")
                    .append(protection).append("<BaseURL>").append(prefix).append(q).append(".mp4</BaseURL></Representation>");
        }
        sets.append("</AdaptationSet>");
        // Titles with dubbed soundtracks list their audio languages; each is one audio set.
        List<String> languages = strings(a(v, "audio"));
        for (String lang : languages.isEmpty() ? Collections.singletonList((String) null) : languages) {
            String name = lang == null ? "audio" : "audio-" + lang;
            sets.append("<AdaptationSet contentType=\"audio\" mimeType=\"audio/mp4\"").append(lang == null ? "" : " lang=\"" + lang + "\"").append(">");
            for (String q : qualities) {
                sets.append("<Representation id=\"").append(name).append("-").append(q).append("\" codecs=\"mp4a.40.2\" bandwidth=\"")
                        .append(q.equals("hd") ? 128000 : 64000).append("\">").append(protection).append("<BaseURL>").append(prefix)
                        .append(name).append("-").append(q).append(".mp4</BaseURL></Representation>");
            }
            sets.append("</AdaptationSet>");
        }
        String mpd = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!-- Backend stand-in manifest of media " + r.g(1) + " -->\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT" + length + "S\" "
                + "minBufferTime=\"PT2S\" profiles=\"urn:mpeg:dash:profile:isoff-on-demand:2011\">"
                + "<Period id=\"0\" duration=\"PT" + length + "S\">" + sets + "</Period></MPD>\n";
        return text(200, "application/dash+xml", mpd);
    }

    /**
     * A representation's file: an MP4 of a few kilobytes (ftyp, a moov that carries the Widevine
     * pssh box when the file is encrypted, an mdat of filler standing for the samples). A Range
     * request gets the bytes from its offset on (206), as a resumed download asks.
     */
    private Reply streamFile(Req r) {
        int id = Integer.parseInt(r.g(1));
        videoOr404(r.g(1));
        boolean encrypted = r.g(2) != null;
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        box(file, "ftyp", "isom\0\0\0\1isomdash".getBytes(StandardCharsets.ISO_8859_1));
        ByteArrayOutputStream moov = new ByteArrayOutputStream();
        if (encrypted) {
            ByteBuffer pssh = ByteBuffer.allocate(4 + 16 + 4 + 16);
            pssh.putInt(0).putLong(0xedef8ba979d64aceL).putLong(0xa3c827dcd51d21edL).putInt(16)
                    .put(Arrays.copyOf(hmac("pssh", String.valueOf(id)), 16));
            box(moov, "pssh", pssh.array());
        }
        // The moov holds no mvhd or trak boxes, only the pssh when the file is encrypted. A
        // packaged ISO BMFF file describes its tracks there, so this file can be fetched and
        // measured, but a player finds no track to decode, whatever codecs the manifest names.
        box(file, "moov", moov.toByteArray());
        byte[] samples = new byte[(r.g(3).startsWith("audio") ? 2 : 8) * 1024 * (r.g(3).endsWith("hd") ? 2 : 1)];
        for (int n = 0; n < samples.length; n++) samples[n] = (byte) (n * 31 + id);
        box(file, "mdat", samples);
        byte[] bytes = file.toByteArray();
        String range = r.header("Range");
        if (range == null || !range.startsWith("bytes=")) return new Reply(200, "video/mp4", bytes);
        // Only the first byte position of the range is read. For "bytes=100-199" this sends bytes
        // 100 to the end of the file. A server following the HTTP range standard would send bytes
        // 100 to 199 only.
        int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        if (from >= bytes.length) return new Reply(416, null, new byte[0]).header("Content-Range", "bytes */" + bytes.length);
        return new Reply(206, "video/mp4", Arrays.copyOfRange(bytes, from, bytes.length))
                .header("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
    }

    private static void box(ByteArrayOutputStream out, String type, byte[] payload) {
        out.writeBytes(ByteBuffer.allocate(8).putInt(8 + payload.length).put(type.getBytes(StandardCharsets.ISO_8859_1)).array());
        out.writeBytes(payload);
    }

    /** Whether the title's licence window (its licence_ends date, if any) has ended. */
    boolean licenceEnded(int mediaId) {
        JsonObject v = videos.get(mediaId);
        return v != null && s(v, "licence_ends") != null && java.time.LocalDate.parse(s(v, "licence_ends")).isBefore(java.time.LocalDate.now());
    }

    private Reply vtt(Req r) {
        JsonObject v = videoOr404(r.g(1));
        if (!strings(a(v, "subtitles")).contains(r.g(2))) throw fail(404, "No " + r.g(2) + " subtitles for media " + r.g(1));
        StringBuilder sb = new StringBuilder("WEBVTT\n\nNOTE Backend stand-in subtitles\n\n");
        int length = i(v, "length", 60);
        for (int t = 0, n = 1; t + 4 <= length && n <= 20; t += Math.max(5, length / 20), n++) {
            sb.append(String.format("%d\n%s --> %s\n%s (%s) %d\n\n", n, cue(t), cue(t + 4), s(v, "title"), r.g(2), n));
        }
        return text(200, "text/vtt; charset=utf-8", sb.toString());
    }

    private static String cue(int seconds) {
        return String.format("%02d:%02d:%02d.000", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    // ---- routes ---------------------------------------------------------------------------------

    void routes() {
        server.on("GET", "sections/(\\d+)", this::section);
        server.on("GET", "lists/([a-z0-9-]+)", this::listPage);
        server.on("GET", "content/hotspots", this::hotspots);
        server.on("GET", "media/videos", this::searchMedia);
        server.on("GET", "media/videos/(\\d+)", r -> ok(video(videoOr404(r.g(1)), server.accounts.session(r))));
        server.on("GET", "media/videos/(\\d+)/trailers", r -> trailers(videoOr404(r.g(1))));
        server.on("GET", "media/videos/(\\d+)/products", r -> products(r, videoOr404(r.g(1))));
        server.on("GET", "media/videos/(\\d+)/subtitles", r -> {
            JsonObject subs = subtitles(Integer.parseInt(r.g(1)), a(videoOr404(r.g(1)), "subtitles"));
            return ok(obj("count", subs.size(), "subtitles", subs));
        });
        server.on("GET", "media/series/(\\d+)", r -> ok(seriesModel(seriesOr404(r.g(1)), server.accounts.session(r))));
        server.on("GET", "media/series/(\\d+)/trailers", r -> trailers(seriesOr404(r.g(1))));
        server.on("GET", "media/series/(\\d+)/products", r -> products(r, seriesOr404(r.g(1))));
        server.on("GET", "media/series/(\\d+)/episodes", r -> episodes(r, episodesOf(i(seriesOr404(r.g(1)), "id", 0))));
        server.on("GET", "media/seasons/(\\d+)", r -> {
            JsonObject se = seasons.get(Integer.parseInt(r.g(1)));
            if (se == null) throw fail(404, "No such season: " + r.g(1));
            return ok(season(se));
        });
        server.on("GET", "media/seasons/(\\d+)/episodes", r -> {
            JsonObject se = seasons.get(Integer.parseInt(r.g(1)));
            if (se == null) throw fail(404, "No such season: " + r.g(1));
            List<Integer> ids = new ArrayList<>();
            for (JsonElement ep : a(se, "episodes")) ids.add(i(ep.getAsJsonObject(), "id", 0));
            return episodes(r, ids);
        });
        server.on("GET", "zuul/catalogue/[^/]+/catalogue/([a-z]+-\\d+)(/items)?", this::catalogue);
        server.on("POST", "search/query", this::searchQuery);
        server.on("GET", "search/popularsearch", this::popularSearch);
        server.on("GET", "search/filter", r -> ok(facets(search("", new ArrayList<>()))));
        server.on("GET", "images/([a-z]+-[a-z]+-[a-z]+)/([A-Za-z0-9_-]+)\\.png", this::png);
        server.on("GET", "streams/(\\d+)/(manifest|clear)\\.mpd", this::manifest);
        server.on("GET", "streams/(\\d+)/(enc-)?([a-z-]+)\\.mp4", this::streamFile);
        // The ad server: no campaign runs, so every ad tag gets an empty VAST (no ad).
        server.on("GET", "ads/vast", r -> text(200, "application/xml", "<VAST version=\"3.0\"/>"));
        server.on("GET", "subtitles/(\\d+)/([a-z]+)\\.vtt", this::vtt);
    }
}
