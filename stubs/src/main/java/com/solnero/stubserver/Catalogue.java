// Stand-in for the material servers' catalogues (filemanage/ typeData, appData, soundData, ...): the store is the
// folder catalogue/ of this module's resources, copied into the server's temp folder at first use, where uploads
// join it. catalogue/<type>/<id>-<name>/ is a category of the type, each <id>-<name>.<ext> in it an item; a folder
// named *.zip is served zipped (its folders too), a file *.<ext>.ffmpeg is served as the <ext> file ffmpeg makes from
// the arguments it holds (in a zip too), an item's <id>-<name>.json adds its fields to the item's entry. Covers and
// icons are solid placeholder squares, one colour per item. The draft manager's backups (filemanage/file/backup) are
// uploads kept as type backup: a category a user (its uuid), an item a draft's uploaded zip, cover and json.
package com.solnero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.solnero.stubserver.StubServer.*;

final class Catalogue {
    private static final int PAGE_SIZE = 20;

    private Catalogue() {
    }

    /** The store's folder, copied from the resources at first use. */
    static synchronized File root() throws IOException {
        File root = new File(dir(""), "catalogue");
        if (root.isDirectory()) return root;
        URL url = Catalogue.class.getResource("/catalogue");
        if (url == null) return dir("catalogue");
        if ("jar".equals(url.getProtocol())) {
            JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
            for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                JarEntry entry = e.nextElement();
                if (!entry.getName().startsWith("catalogue/") || entry.isDirectory()) continue;
                File f = new File(dir(""), entry.getName());
                f.getParentFile().mkdirs();
                try (InputStream in = jar.getInputStream(entry)) {
                    Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } else {
            Path from;
            try {
                from = Paths.get(url.toURI());
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
            try (java.util.stream.Stream<Path> all = Files.walk(from)) {
                for (Path p : (Iterable<Path>) all::iterator) {
                    Path to = root.toPath().resolve(from.relativize(p).toString());
                    if (Files.isDirectory(p)) Files.createDirectories(to);
                    else Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return root;
    }

    /**
     * A catalogue request: on a type URL (or without a category) the categories of the type, else the items of the
     * category (all of the type's for an empty one, or those whose name holds the keyword); with a page, items come as
     * one page of a paged answer.
     */
    static JsonObject answer(Req r) throws IOException {
        String type = r.p("type");
        JsonObject o = result(0, "ok");
        File typeDir = new File(root(), type);
        boolean all = r.params.containsKey("category") && r.p("category").isEmpty();
        boolean sorts = r.path.endsWith("typedata") || (!all && r.p("category").isEmpty() && r.p("keyword").isEmpty());
        if (sorts) {
            JsonArray list = new JsonArray();
            for (File c : children(typeDir)) {
                if (!c.isDirectory()) continue;
                JsonObject sort = entry(type, c, c);
                sort.addProperty("type", type);
                sort.addProperty("icon_checked", sort.get("icon").getAsString());
                sort.addProperty("icon_unchecked", sort.get("icon").getAsString());
                list.add(sort);
            }
            o.add("data", list);
            return o;
        }
        List<JsonObject> items = new ArrayList<>();
        for (File c : children(typeDir)) {
            boolean inCategory = all || id(c).equals(r.p("category")) || id(c).equals(r.p("keyword"));
            for (File item : children(c)) {
                if (item.getName().endsWith(".json")) continue;
                if (inCategory || (!r.p("keyword").isEmpty() && name(item).contains(r.p("keyword")))) {
                    items.add(item(type, c, item));
                }
            }
        }
        if (r.p("page").isEmpty()) {
            o.add("data", array(items));
            return o;
        }
        int page = Math.max(1, Integer.parseInt(r.p("page")));
        int last = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonObject paged = new JsonObject();
        paged.addProperty("current_page", page);
        paged.addProperty("last_page", last);
        paged.addProperty("total", items.size());
        paged.add("data", array(items.subList(Math.min(items.size(), (page - 1) * PAGE_SIZE), Math.min(items.size(), page * PAGE_SIZE))));
        o.add("data", paged);
        return o;
    }

    private static JsonObject item(String type, File category, File item) throws IOException {
        JsonObject o = entry(type, category, item);
        String file = item.getName().replaceFirst("\\.ffmpeg$", "");
        o.addProperty("file", url("stub/catalogue/" + type + "/" + id(category) + "/" + id(item) + "/"
                + encode(file.substring(file.indexOf('-') + 1))));
        o.addProperty("category", id(category));
        File extra = new File(category, name(item) + ".json");
        if (extra.isFile()) {
            JsonObject more = JsonParser.parseString(new String(Files.readAllBytes(extra.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (String k : more.keySet()) o.add(k, more.get(k));
        }
        return o;
    }

    /** id, name, cover and update time of a category or an item. */
    private static JsonObject entry(String type, File category, File f) {
        JsonObject o = new JsonObject();
        String id = id(f);
        o.addProperty("id", id);
        String name = name(f);
        o.addProperty("name", name.substring(name.indexOf('-') + 1));
        o.addProperty("name_en", o.get("name").getAsString());
        String cover = url("stub/catalogue/cover/" + encode(type) + "-" + id(category) + (f == category ? "" : "-" + id) + ".png");
        o.addProperty("cover", cover);
        o.addProperty("icon", cover);
        o.addProperty("updatetime", f.lastModified() / 1000);
        return o;
    }

    /** A store path: an item's file (zipped, made by ffmpeg or as it is) or a placeholder cover. */
    static File file(String path) throws IOException {
        String[] parts = path.split("/");
        if (parts.length == 2 && "cover".equals(parts[0])) return cover(parts[1]);
        if (parts.length == 2 && "voice".equals(parts[0])) return sample(parts[1]);
        if (parts.length < 3) return null;
        File item = null;
        File typeDir = null;
        for (File t : children(root())) if (t.getName().toLowerCase(Locale.ROOT).equals(parts[0])) typeDir = t;
        if (typeDir == null) return null;
        for (File c : children(typeDir)) {
            if (!id(c).equals(parts[1])) continue;
            for (File f : children(c)) if (id(f).equals(parts[2]) && !f.getName().endsWith(".json")) item = f;
        }
        if (item == null) return null;
        // a file of a folder item by its name (an upload's cover or video)
        if (item.isDirectory() && parts.length > 3 && new File(item, parts[3]).isFile()) return new File(item, parts[3]);
        File made = new File(dir("catalogue-made/" + parts[0] + "/" + parts[1]), item.getName().replaceFirst("\\.ffmpeg$", ""));
        if (made.isFile() && made.lastModified() >= item.lastModified()) return made;
        if (item.isDirectory()) {
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(made))) {
                zip(item, "", new File(made.getPath() + ".parts"), out);
            }
        } else if (item.getName().endsWith(".ffmpeg")) {
            if (!ffmpeg(item, made)) return null;
        } else {
            return item;
        }
        return made;
    }

    /** Makes the file an item's *.ffmpeg names from the arguments it holds. */
    private static boolean ffmpeg(File item, File made) throws IOException {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        cmd.addAll(Arrays.asList(new String(Files.readAllBytes(item.toPath()), StandardCharsets.UTF_8).trim().split("\\s+")));
        cmd.add(made.getPath());
        return run(cmd.toArray(new String[0]));
    }

    /** The folder's files (its folders' too, under their names) into the zip, a *.ffmpeg one as the file it makes. */
    private static void zip(File folder, String prefix, File parts, ZipOutputStream out) throws IOException {
        for (File f : children(folder)) {
            if (f.isDirectory()) {
                zip(f, prefix + f.getName() + "/", new File(parts, f.getName()), out);
                continue;
            }
            File part = f;
            if (f.getName().endsWith(".ffmpeg")) {
                parts.mkdirs();
                part = new File(parts, f.getName().replaceFirst("\\.ffmpeg$", ""));
                if (!ffmpeg(f, part)) throw new IOException("ffmpeg failed on " + f);
            }
            out.putNextEntry(new ZipEntry(prefix + part.getName()));
            Files.copy(part.toPath(), out);
            out.closeEntry();
        }
    }

    /** A solid square in a colour of its own, for the cover named. */
    private static File cover(String name) throws IOException {
        File f = new File(dir("catalogue-made/cover"), name);
        if (f.isFile()) return f;
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((name.hashCode() & 0xFFFF) / 65536f, 0.6f, 0.8f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        javax.imageio.ImageIO.write(image, "png", f);
        return f;
    }

    /** A file or folder of the store in name order (the ids' order). */
    private static List<File> children(File dir) {
        File[] kids = dir.listFiles();
        if (kids == null) return new ArrayList<>();
        Arrays.sort(kids, (a, b) -> name(a).compareTo(name(b)));
        return Arrays.asList(kids);
    }

    /** The name without the file's type (and its .ffmpeg): "2-叮.mp3.ffmpeg" -> "2-叮". */
    private static String name(File f) {
        String n = f.getName().replaceFirst("\\.ffmpeg$", "");
        int dot = n.lastIndexOf('.');
        return dot > 0 ? n.substring(0, dot) : n;
    }

    private static String id(File f) {
        String n = f.getName();
        return n.indexOf('-') > 0 ? n.substring(0, n.indexOf('-')).toLowerCase(Locale.ROOT) : n.toLowerCase(Locale.ROOT);
    }

    // ---- template uploads (UploadModel: uploadType, then upload) ----

    /** uploadType: a new category of the type, named as asked; the answer's type_id is its id. */
    static synchronized JsonObject newCategory(Req r) throws IOException {
        if (r.p("type").isEmpty() || r.p("name").isEmpty()) return result(20001, "type or name missing");
        File typeDir = new File(root(), r.p("type"));
        File category = new File(typeDir, nextId(typeDir) + "-" + new File(r.p("name")).getName());
        if (!category.mkdirs()) return result(20001, "category not made");
        JsonObject o = result(0, "ok");
        JsonObject data = new JsonObject();
        data.addProperty("type_id", id(category));
        o.add("data", data);
        return o;
    }

    /**
     * upload: a template into the category utid of the type, as a new item folder holding the files of the zip and
     * the other files sent (video, cover); its description, sizes and counts, cover and video go in the item's json.
     */
    static synchronized JsonObject upload(Req r) throws IOException {
        Multipart m = new Multipart(r);
        File category = null;
        for (File c : children(new File(root(), m.field("type")))) {
            if (c.isDirectory() && id(c).equals(m.field("utid"))) category = c;
        }
        if (category == null || m.field("name").isEmpty()) return result(NOT_FOUND, "category unknown or name missing");
        String name = nextId(category) + "-" + new File(m.field("name")).getName();
        File item = new File(category, name + ".zip");
        JsonObject extra = new JsonObject();
        for (java.util.Map.Entry<String, byte[]> f : m.files.entrySet()) {
            String file = new File(m.fileNames.get(f.getKey())).getName();
            if (file.endsWith(".zip")) {
                File zip = new File(category, name + ".upload.zip");
                Files.write(zip.toPath(), f.getValue());
                com.alvaza.base.lib.utils.FileUtils.unzip(null, zip.getPath(), item.getPath());
                Files.delete(zip.toPath());
                continue;
            }
            item.mkdirs();
            Files.write(new File(item, file).toPath(), f.getValue());
            String key = file.startsWith("cover") ? "cover" : file.startsWith("video") ? "video" : null;
            if (key != null) extra.addProperty(key, url("stub/catalogue/" + m.field("type") + "/" + id(category) + "/" + id(item) + "/" + encode(file)));
        }
        if (!new File(item, "config.json").isFile()) return result(20001, "no template in the upload");
        extra.addProperty("desc", m.field("desc"));
        for (String k : new String[]{"width", "height", "picture_need", "video_need", "text_need"}) {
            extra.addProperty(k, m.field(k).isEmpty() ? 0 : Integer.parseInt(m.field(k)));
        }
        Files.write(new File(category, name + ".json").toPath(), extra.toString().getBytes(StandardCharsets.UTF_8));
        return ok();
    }

    // ---- the draft manager's backups (type backup: a category a user, an item a backed-up draft) ----

    /** For an upload: the next free id in the folder. */
    static int nextId(File dir) {
        int max = 0;
        for (File f : children(dir)) {
            try {
                max = Math.max(max, Integer.parseInt(id(f)));
            } catch (NumberFormatException ignored) {
                // a name without a number takes no id
            }
        }
        return max + 1;
    }

    /**
     * filemanage/file/backup/<op>: create and update keep the uploaded draft (file part "file", the zip), its cover
     * and a json of its title, duration and create time as item <ubid>-<title> of the uuid's category; info lists
     * the uuid's drafts, delete removes one; file/<category>/<ubid> and cover/<category>/<ubid> serve them.
     * An unknown ubid answers -2, as the draft manager takes a backup gone from the server.
     */
    static Object backup(Req r, String op) throws IOException {
        Multipart m = new Multipart(r);
        String uuid = r.p("uuid").isEmpty() ? m.field("uuid") : r.p("uuid");
        String ubid = (r.p("ubid").isEmpty() ? m.field("ubid") : r.p("ubid")).toLowerCase(Locale.ROOT);
        File type = new File(root(), "backup");
        String[] parts = op.split("/");
        if (parts.length == 3) {
            for (File c : children(type)) {
                if (id(c).equals(parts[1])) return backupPart(c, parts[2].replaceFirst("\\.\\w+$", ""), "file".equals(parts[0]) ? ".zip" : ".jpg");
            }
            return null;
        }
        if (uuid.isEmpty()) return result(-1, "uuid missing");
        File category = null;
        for (File c : children(type)) if (c.getName().substring(c.getName().indexOf('-') + 1).equals(uuid)) category = c;
        JsonObject o = result(0, "ok");
        switch (op) {
            case "create": case "update": {
                if (!m.files.containsKey("file")) return result(-1, "file missing");
                String createtime = time(nowSeconds());
                if ("update".equals(op)) {
                    File old = category == null ? null : backupPart(category, ubid, ".json");
                    if (old == null) return result(-2, "ubid unknown");
                    createtime = JsonParser.parseString(new String(Files.readAllBytes(old.toPath()), StandardCharsets.UTF_8)).getAsJsonObject().get("createtime").getAsString();
                    deleteBackup(category, ubid);
                } else {
                    if (category == null) category = new File(type, nextId(type) + "-" + uuid);
                    category.mkdirs();
                    ubid = String.valueOf(nextId(category));
                }
                String item = ubid + "-" + (m.field("title").isEmpty() ? "draft" : m.field("title").replaceAll("[/\\\\:*?\"<>|]", "_"));
                Files.write(new File(category, item + ".zip").toPath(), m.files.get("file"));
                if (m.files.containsKey("cover")) Files.write(new File(category, item + ".jpg").toPath(), m.files.get("cover"));
                JsonObject info = new JsonObject();
                info.addProperty("title", m.field("title"));
                info.addProperty("duration", m.field("duration").isEmpty() ? "0" : m.field("duration"));
                info.addProperty("createtime", createtime);
                Files.write(new File(category, item + ".json").toPath(), info.toString().getBytes(StandardCharsets.UTF_8));
                JsonObject data = new JsonObject();
                data.addProperty("ubid", ubid);
                o.add("data", data);
                return o;
            }
            case "info": {
                JsonArray list = new JsonArray();
                for (File f : category == null ? new ArrayList<File>() : children(category)) {
                    if (!f.getName().endsWith(".json")) continue;
                    JsonObject e = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                    e.addProperty("ubid", id(f));
                    e.addProperty("file", url("filemanage/file/backup/file/" + id(category) + "/" + id(f) + ".zip"));
                    e.addProperty("cover", url("filemanage/file/backup/cover/" + id(category) + "/" + id(f) + ".jpg"));
                    list.add(e);
                }
                o.add("data", list);
                return o;
            }
            case "delete": {
                if (category == null || backupPart(category, ubid, ".json") == null) return result(-2, "ubid unknown");
                deleteBackup(category, ubid);
                return o;
            }
            default:
                return null;
        }
    }

    /** Removes the files of the backup ubid. */
    private static void deleteBackup(File category, String ubid) throws IOException {
        for (String ext : new String[]{".zip", ".jpg", ".json"}) {
            File f = backupPart(category, ubid, ext);
            if (f != null) Files.delete(f.toPath());
        }
    }

    /** The file of the backup ubid in the category that ends in ext, or null. */
    private static File backupPart(File category, String ubid, String ext) {
        for (File f : children(category)) if (id(f).equals(ubid) && f.getName().endsWith(ext)) return f;
        return null;
    }

    // ---- the recorder's speakers, sound effects, background music and text materials ----

    private static List<String[]> voices;
    /** Speaker ids are 1001, 1002, ... in espeak-ng's order (apart from the recorder's own default, 103). */
    private static final int FIRST_SPEAKER = 1001;

    /** espeak-ng's voices (`espeak-ng --voices`) as [language, name]. */
    static synchronized List<String[]> voices() {
        if (voices != null) return voices;
        voices = new ArrayList<>();
        try {
            Process p = new ProcessBuilder("espeak-ng", "--voices").redirectErrorStream(true).start();
            String[] lines = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8).split("\n");
            for (int i = 1; i < lines.length; i++) {
                String[] cols = lines[i].trim().split("\\s+");
                if (cols.length >= 5) voices.add(new String[]{cols[1], cols[3]});
            }
        } catch (IOException e) {
            // no espeak-ng: no speakers
        }
        return voices;
    }

    /** The espeak-ng voice (its language) of a speaker id, or null. */
    static String voice(String id) {
        try {
            int i = Integer.parseInt(id.trim()) - FIRST_SPEAKER;
            return i >= 0 && i < voices().size() ? voices().get(i)[0] : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** getvoicelist: one class (espeak-ng) and its speakers, each with a sample of its voice to listen to. */
    static JsonObject voiceList(Req r) {
        JsonObject o = ok();
        JsonArray classify = new JsonArray();
        JsonObject c = new JsonObject();
        c.addProperty("classifyid", "1");
        c.addProperty("classifyname", "espeak-ng");
        c.addProperty("orderno", 1);
        classify.add(c);
        o.add("classify", classify);
        JsonArray data = new JsonArray();
        for (int i = 0; i < voices().size() && (r.p("classifyid").isEmpty() || "1".equals(r.p("classifyid"))); i++) {
            String[] v = voices().get(i);
            JsonObject s = new JsonObject();
            s.addProperty("calssifyid", 1);
            s.addProperty("id", FIRST_SPEAKER + i);
            s.addProperty("voicename", v[1].replace('_', ' '));
            s.addProperty("voice", v[0]);
            s.addProperty("voicetype", "espeak-ng");
            s.addProperty("appvoicetype", v[0]);
            s.addProperty("language", v[0]);
            s.add("appvoicetag", new JsonArray());
            JsonArray languages = new JsonArray();
            languages.add(v[0]);
            s.add("languagetag", languages);
            JsonArray rates = new JsonArray();
            rates.add(16000);
            s.add("samplerate", rates);
            s.addProperty("listen", url("stub/catalogue/voice/" + (FIRST_SPEAKER + i) + ".wav"));
            s.addProperty("portrait", url("stub/catalogue/cover/voice-" + (FIRST_SPEAKER + i) + ".png"));
            s.addProperty("enable", 1);
            s.addProperty("orderno", i + 1);
            data.add(s);
        }
        o.add("data", data);
        return o;
    }

    /** A speaker's sample: its name spoken in its voice. */
    private static File sample(String name) {
        String id = name.replaceFirst("\\.wav$", "");
        String voice = voice(id);
        if (voice == null) return null;
        File wav = new File(dir("catalogue-made/voice"), id + ".wav");
        if (!wav.isFile() && !run("espeak-ng", "-v", voice, "-w", wav.getPath(), voices().get(Integer.parseInt(id) - FIRST_SPEAKER)[1].replace('_', ' '))) return null;
        return wav;
    }

    /** getsoundeffect: the classes of the store's sound effects, or the sounds of the class asked for. */
    static JsonObject soundEffects(Req r) throws IOException {
        JsonObject o = ok();
        JsonArray list = new JsonArray();
        for (File c : children(new File(root(), "audio"))) {
            if (r.p("classifyid").isEmpty()) {
                JsonObject e = new JsonObject();
                e.addProperty("classifyid", id(c));
                e.addProperty("classifyname", name(c).substring(name(c).indexOf('-') + 1));
                list.add(e);
            } else if (id(c).equals(r.p("classifyid"))) {
                for (File item : children(c)) {
                    if (item.getName().endsWith(".json")) continue;
                    JsonObject e = item("audio", c, item);
                    e.add("url", e.get("file"));
                    list.add(e);
                }
            }
        }
        o.add(r.p("classifyid").isEmpty() ? "classify" : "data", list);
        return o;
    }

    /** bgmusic: the store's cloud music, one entry a category holding its songs. */
    static JsonObject backgroundMusic() throws IOException {
        JsonObject o = result(0, "ok");
        JsonObject data = new JsonObject();
        for (File c : children(new File(root(), "cloud_music"))) {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", name(c).substring(name(c).indexOf('-') + 1));
            JsonArray songs = new JsonArray();
            for (File item : children(c)) {
                if (item.getName().endsWith(".json")) continue;
                JsonObject e = item("cloud_music", c, item);
                e.add("url", e.get("file"));
                e.addProperty("duration", e.has("duration") ? e.get("duration").getAsString() : "0");
                songs.add(e);
            }
            entry.add("list", songs);
            data.add(id(c), entry);
        }
        o.add("data", data);
        return o;
    }

    /** textlist: the store's texts for text to speech, one entry a category (classify) holding its texts (name, content). */
    static JsonObject textList() throws IOException {
        JsonObject o = result(0, "ok");
        JsonArray data = new JsonArray();
        for (File c : children(new File(root(), "text"))) {
            JsonObject entry = new JsonObject();
            entry.addProperty("classify", name(c).substring(name(c).indexOf('-') + 1));
            JsonArray texts = new JsonArray();
            for (File item : children(c)) {
                JsonObject e = new JsonObject();
                e.addProperty("id", Integer.parseInt(id(item)));
                e.addProperty("name", name(item).substring(name(item).indexOf('-') + 1));
                e.addProperty("content", new String(Files.readAllBytes(item.toPath()), StandardCharsets.UTF_8).trim());
                texts.add(e);
            }
            entry.add("list", texts);
            data.add(entry);
        }
        o.add("data", data);
        return o;
    }
}
