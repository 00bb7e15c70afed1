// Stand-in for the apps' backend paths: each answer is built from the request and the state the
// stand-in server keeps (see StubServer).
package com.solnero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.solnero.stubserver.StubServer.*;

/**
 * Answers each backend request by its path, first by prefix and then by the last path segment, and
 * returns a JsonObject, a File, a String or null when no route matches. Answers keep state in the
 * shared maps from StubServer: users by token, pending uploads by sign, cloud files by tag, tasks
 * by tag, and shares by tag. Cloud files go through apply, then upload blocks, then complete, and
 * only then list or download. Tasks go through uploadpar, then uploadfile or uploadtext, then
 * taskstate and taskdown. OCR, audio separation and speech synthesis run the local tools
 * tesseract, ffmpeg and espeak-ng.
 */
final class Routes {
    private Routes() {
    }

    static Object route(Req r) throws IOException {
        String p = r.path;
        if (p.startsWith("stub/file/")) return served(p.substring("stub/file/".length()));
        if (p.startsWith("v1/file/")) return cloud(r, p.substring("v1/file/".length()));
        if (p.startsWith("android_cloud_json/")) return onlineConfig(p);
        if (p.startsWith("stub/catalogue/")) return Catalogue.file(p.substring("stub/catalogue/".length()));
        // the draft manager's backups, kept in the store
        if (p.contains("filemanage/file/backup/")) return Catalogue.backup(r, p.substring(p.indexOf("filemanage/file/backup/") + "filemanage/file/backup/".length()));
        // editor material catalogues: the store's categories and items; a template upload joins them
        if (p.endsWith("filemanage/file/uploadtype")) return Catalogue.newCategory(r);
        if (p.endsWith("filemanage/file/upload")) return Catalogue.upload(r);
        if (p.contains("filemanage/")) return Catalogue.answer(r);
        if (p.endsWith("hd_ab")) return abTest(r);
        if (p.startsWith("api/v4/sub/")) return audioProcess(r, p.substring("api/v4/sub/".length()));
        if (p.startsWith("v1/alivoice/")) return aliVoice(r, p.substring("v1/alivoice/".length()));
        String name = p.substring(p.lastIndexOf('/') + 1);
        switch (name) {
            case "getutctime": {
                JsonObject o = ok();
                o.addProperty("utctime", nowSeconds());
                return o;
            }
            // sign-in: the account given is signed in as a non-VIP user
            case "loginquick": case "safloginquick": case "login": case "loginaccelerate": case "loginappwechat":
            case "loginappqq": case "safregister": case "logingoogle": case "logingoogleinner":
                return login(r);
            case "smsverify": case "safsmsverify":
                return r.p("account").isEmpty() ? result(20001, "account missing") : ok();
            case "imgverify":
                return result(OK, pictureCode(r));
            case "getappid": {
                JsonObject o = ok();
                o.addProperty("appid", "wx" + r.p("deviceid"));
                return o;
            }
            case "checktoken": case "memprofile":
                return userAnswer(r);
            // speech-service tokens: fresh ones each time, the Alibaba one valid for a day
            case "alitoken": {
                JsonObject o = ok();
                o.addProperty("tasktoken", newId());
                o.addProperty("timestamp", nowSeconds() + 86400);
                return o;
            }
            case "txtoken": {
                JsonObject o = ok();
                o.addProperty("appid", 1);
                JsonObject c = new JsonObject();
                c.addProperty("tmpsecretid", newId());
                c.addProperty("tmpsecretkey", newId());
                c.addProperty("token", newId());
                o.add("credentials", c);
                return o;
            }
            case "bindaccount": case "safbindaccount": case "bindaccelerate":
                return bind(r);
            case "membasicinfo": case "changebasicinfo": case "changenick": case "changephoto":
                return profile(r, name);
            // pay: orders are made, never paid
            case "payapporder": case "payorderparm": case "paysubscribeparm": case "payalipayappsignagreement":
                return order(r);
            case "payorderstate": case "paygoogleinner":
                return result(PROCESSING, "order not paid");
            // tasks
            case "uploadpar": case "shareuploadpar":
                return newTask(r);
            case "uploadfile": case "shareuploadfile":
                return taskBlock(r);
            case "uploadtext":
                return taskText(r);
            case "taskstate":
                return taskState(r);
            case "taskdown":
                return taskDown(r);
            case "quickfanyi": {
                JsonObject o = ok();
                o.addProperty("txtcontent", translate(r.p("fanyicon"), r.p("fanyito")));
                return o;
            }
            case "quickocr":
                return ocr(r);
            case "ocrtofile":
                return textToFile(r);
            // shares
            case "sharetaskfile":
                return shareTaskFile(r);
            case "shareaudit":
                return shareOf(r);
            case "sharemodify":
                return shareModify(r);
            // the recorder's catalogues: the store's sound effects, espeak-ng's voices
            case "getsoundeffect":
                return Catalogue.soundEffects(r);
            case "getvoicelist":
                return Catalogue.voiceList(r);
            case "cosuploadfile": {
                File f = new File(dir("cos/" + r.p("foldername")), r.p("filename"));
                writeAt(f, f.exists() ? f.length() : 0, r.body);
                JsonObject o = result(0, "ok");
                o.addProperty("data", url("stub/file/cos/" + r.p("foldername") + "/" + r.p("filename")));
                return o;
            }
            case "delcosfile": {
                String path = r.p("cosfilepath");
                new File(dir("cos"), path.substring(path.indexOf("cos/") < 0 ? 0 : path.indexOf("cos/") + 4)).delete();
                JsonObject o = result(0, "ok");
                o.addProperty("data", path);
                return o;
            }
            case "get_utm_source": {
                JsonObject o = ok();
                o.addProperty("utm_source", r.p("channel"));
                return o;
            }
            case "bind_uuid.php": case "push_url.php": {
                JsonObject o = result(0, "ok");
                JsonObject d = new JsonObject();
                d.addProperty("qruuid", r.p("qruuid"));
                d.addProperty("url", url("stub/push/" + r.p("qruuid") + "?user_id=" + r.p("user_id")));
                o.add("data", d);
                return o;
            }
            default:
                return null;
        }
    }


    /** A file the stand-in keeps, by its path under the temp folder. */
    private static Object served(String path) {
        File f = new File(dir(""), path);
        return f.isFile() && !path.contains("..") ? f : null;
    }

    // ---- sign-in and profile ----

    /** A picture code of the asked size: random digits drawn on white, as a PNG data URL. */
    private static String pictureCode(Req r) throws IOException {
        int width = r.p("width").isEmpty() ? 173 : Integer.parseInt(r.p("width"));
        int height = r.p("height").isEmpty() ? 76 : Integer.parseInt(r.p("height"));
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(java.awt.Color.BLACK);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, height / 2));
        g.drawString(String.valueOf(1000 + new java.util.Random().nextInt(9000)), width / 8, height * 2 / 3);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private static JsonObject newUser(String account, int accounttype) {
        JsonObject u = new JsonObject();
        long now = nowSeconds();
        u.addProperty("uid", Math.abs(account.hashCode() % 1000000));
        u.addProperty("username", account);
        u.addProperty("nickname", account);
        u.addProperty("usertoken", newId());
        u.addProperty("accounttype", accounttype);
        u.addProperty("createtime", now);
        u.addProperty("lastlogintime", now);
        u.addProperty("nowtime", now);
        u.addProperty("ispwd", 0);
        u.addProperty("head_portrait", "");
        u.addProperty("lastloginip", "127.0.0.1");
        u.addProperty("bindmobile", account.matches("\\d{11}") ? account : "");
        u.addProperty("bindemail", "");
        u.add("vip", new JsonArray());
        JsonObject basic = new JsonObject();
        basic.addProperty("gender", 5);
        basic.addProperty("birthday", "");
        basic.addProperty("autograph", "");
        basic.addProperty("address", "");
        u.add("basicinfo", basic);
        return u;
    }

    private static JsonObject login(Req r) {
        String account = r.p("account");
        if (account.isEmpty()) account = r.p("openid");
        if (account.isEmpty()) account = r.p("accesstoken");
        if (account.isEmpty()) account = r.p("code");
        if (account.isEmpty()) account = r.p("wechatcode");
        if (account.isEmpty()) return result(20001, "account missing");
        if (r.params.containsKey("smscode") && r.p("smscode").isEmpty()) return result(20002, "sms code missing");
        // an SMS-code sign-in is a phone account (type 1)
        int type = r.p("accounttype").isEmpty() ? (r.params.containsKey("smscode") ? 1 : 0) : Integer.parseInt(r.p("accounttype"));
        JsonObject u = newUser(account, type);
        users.put(u.get("usertoken").getAsString(), u);
        JsonObject o = ok();
        o.add("userinfo", u);
        return o;
    }

    private static JsonObject userAnswer(Req r) {
        JsonObject u = user(r);
        if (u == null) return result(TOKEN_INVALID, "usertoken invalid");
        u.addProperty("nowtime", nowSeconds());
        JsonObject o = ok();
        o.add("userinfo", u);
        return o;
    }

    private static JsonObject bind(Req r) {
        JsonObject u = user(r);
        if (u == null) return result(TOKEN_INVALID, "usertoken invalid");
        String mobile = r.p("bindaccount").isEmpty() ? r.p("accesstoken") : r.p("bindaccount");
        if (mobile.isEmpty()) return result(20001, "bindaccount missing");
        u.addProperty("bindmobile", mobile);
        JsonObject o = ok();
        o.add("userinfo", u);
        return o;
    }

    private static JsonObject profile(Req r, String name) throws IOException {
        JsonObject u = user(r);
        if (u == null) return result(TOKEN_INVALID, "usertoken invalid");
        JsonObject basic = u.getAsJsonObject("basicinfo");
        JsonObject o = ok();
        switch (name) {
            case "changenick":
                u.addProperty("nickname", r.p("nickname"));
                break;
            case "changebasicinfo":
                String title = r.p("infotitle");
                if (title.isEmpty()) return result(20003, "infotitle missing");
                if ("gender".equals(title)) basic.addProperty(title, Integer.parseInt(r.p("infovalue")));
                else basic.addProperty(title, r.p("infovalue"));
                break;
            case "changephoto": {
                byte[] image = Multipart.file(r);
                File f = new File(dir("photos"), u.get("uid").getAsString() + "_" + newId() + ".jpg");
                Files.write(f.toPath(), image);
                String link = url("stub/file/photos/" + f.getName());
                u.addProperty("head_portrait", link);
                o.addProperty("downurl", link);
                o.addProperty("head_portrait", link);
                break;
            }
            default:
                break;
        }
        o.add("basicinfo", basic);
        o.add("userinfo", u);
        return o;
    }

    private static JsonObject order(Req r) {
        JsonObject o = ok();
        String orderno = "SO" + nowSeconds() + newId().substring(0, 6);
        o.addProperty("orderno", orderno);
        o.addProperty("paygateway", "orderno=" + orderno);
        JsonObject pack = new JsonObject();
        for (String k : new String[]{"productid", "packageid", "orderprice"}) pack.addProperty(k, r.p(k));
        o.addProperty("paypack", r.p("orderpackinfo").isEmpty() ? pack.toString() : r.p("orderpackinfo"));
        JsonObject wx = new JsonObject();
        wx.addProperty("prepayid", orderno);
        wx.addProperty("timestamp", nowSeconds());
        o.add("payappurl", wx);
        return o;
    }

    // ---- cloud files ----

    private static Object cloud(Req r, String op) throws IOException {
        String owner = owner(r);
        switch (op) {
            case "apply": {
                JsonArray infos = r.json.has("fileinfo") ? r.json.getAsJsonArray("fileinfo") : new JsonArray();
                if (infos.size() == 0) return result(20001, "fileinfo missing");
                JsonObject up = new JsonObject();
                up.addProperty("owner", owner);
                up.add("datainfo", infos);
                up.addProperty("expiretime", r.p("expiretime").isEmpty() ? nowSeconds() : Long.parseLong(r.p("expiretime")));
                up.addProperty("foldertag", r.p("foldertag"));
                String sign = newId();
                uploads.put(sign, up);
                JsonObject o = ok();
                o.addProperty("uploadsign", sign);
                return o;
            }
            case "upload": {
                JsonObject up = uploads.get(r.p("uploadsign"));
                if (up == null) return result(NOT_FOUND, "uploadsign unknown");
                long len = Long.parseLong(r.p("streamlen"));
                if (len != r.body.length) return result(20005, "streamlen does not match the block");
                writeAt(new File(dir("uploads"), r.p("uploadsign") + "_" + r.p("fileindex")), Long.parseLong(r.p("streampos")), r.body);
                return ok();
            }
            case "complete": {
                String sign = r.p("uploadsign");
                JsonObject up = uploads.get(sign);
                if (up == null) return result(NOT_FOUND, "uploadsign unknown");
                JsonObject info = up.getAsJsonArray("datainfo").get(0).getAsJsonObject();
                File part = new File(dir("uploads"), sign + "_" + info.get("fileindex").getAsInt());
                long size = part.exists() ? part.length() : 0;
                if (size != info.get("filesize").getAsLong()) return result(20006, "blocks do not make up the file");
                String tag = newId();
                Files.move(part.toPath(), new File(dir("cloud"), tag).toPath(), StandardCopyOption.REPLACE_EXISTING);
                uploads.remove(sign);
                info.addProperty("filetag", tag);
                up.addProperty("filetag", tag);
                up.addProperty("updatetime", time(nowSeconds()));
                cloudFiles.put(tag, up);
                JsonObject o = ok();
                o.addProperty("filetag", tag);
                return o;
            }
            case "list": case "search": {
                String word = r.p("searchname").toLowerCase(Locale.ROOT);
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject f : cloudFiles.values()) {
                    String fname = f.getAsJsonArray("datainfo").get(0).getAsJsonObject().get("filename").getAsString();
                    if (owner.equals(f.get("owner").getAsString()) && fname.toLowerCase(Locale.ROOT).contains(word)) mine.add(f);
                }
                mine.sort((a, b) -> b.get("updatetime").getAsString().compareTo(a.get("updatetime").getAsString()));
                int size = r.p("pagesize").isEmpty() ? 20 : Integer.parseInt(r.p("pagesize"));
                int page = r.p("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(r.p("page")));
                List<JsonObject> pageItems = mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size));
                JsonObject o = pageItems.isEmpty() ? result(NOT_FOUND, "no files") : ok();
                o.addProperty("count", mine.size());
                o.add("data", array(pageItems));
                return o;
            }
            case "download": {
                JsonObject f = ownFile(r, owner);
                if (f == null) return result(NOT_FOUND, "filetag unknown");
                JsonObject o = ok();
                o.addProperty("downurl", url("stub/file/cloud/" + f.get("filetag").getAsString()));
                o.addProperty("downname", f.getAsJsonArray("datainfo").get(0).getAsJsonObject().get("filename").getAsString());
                return o;
            }
            case "delete": {
                JsonObject f = ownFile(r, owner);
                if (f == null) return result(NOT_FOUND, "filetag unknown");
                cloudFiles.remove(f.get("filetag").getAsString());
                new File(dir("cloud"), f.get("filetag").getAsString()).delete();
                return ok();
            }
            case "setexpire": {
                JsonObject f = ownFile(r, owner);
                if (f == null) return result(NOT_FOUND, "filetag unknown");
                f.addProperty("expiretime", Long.parseLong(r.p("expiretime")));
                return ok();
            }
            default:
                return null;
        }
    }

    private static JsonObject ownFile(Req r, String owner) {
        JsonObject f = cloudFiles.get(r.p("filetag"));
        return f != null && owner.equals(f.get("owner").getAsString()) ? f : null;
    }

    // ---- tasks ----

    private static JsonObject taskAnswer(Task t) {
        JsonObject o = ok();
        o.addProperty("tasktag", t.tag);
        o.addProperty("tasktoken", t.token);
        o.addProperty("timestamp", String.valueOf(t.timestamp));
        return o;
    }

    private static JsonObject newTask(Req r) {
        if (r.p("tasktype").isEmpty() && !r.path.endsWith("shareuploadpar")) return result(20001, "tasktype missing");
        JsonObject params = r.json.deepCopy();
        for (String k : r.params.keySet()) if (!params.has(k)) params.addProperty(k, r.params.get(k));
        if (r.path.endsWith("shareuploadpar")) params.addProperty("tasktype", "share");
        Task t = new Task(params);
        tasks.put(t.tag, t);
        return taskAnswer(t);
    }

    private static Task task(Req r) {
        Task t = tasks.get(r.p("tasktag"));
        if (t == null) return null;
        String token = r.p("tasktoken");
        return token.isEmpty() || token.equals(t.token) ? t : null;
    }

    private static JsonObject taskBlock(Req r) throws IOException {
        Task t = task(r);
        if (t == null) return result(NOT_FOUND, "task unknown");
        int chunks = r.p("chunks").isEmpty() ? 1 : Integer.parseInt(r.p("chunks"));
        int chunk = r.p("chunk").isEmpty() ? 0 : Integer.parseInt(r.p("chunk"));
        long start = t.blockStarts.computeIfAbsent(chunk, c -> c == 0 ? 0 : t.input.length());
        writeAt(t.input, start, r.body);
        if (chunk + 1 < chunks) return result(NEXT_BLOCK, "next block");
        if ("share".equals(t.type())) return shareTaskFile(r); // an uploaded share is shared at once
        t.begin();
        return taskAnswer(t);
    }

    private static JsonObject taskText(Req r) throws IOException {
        Task t = task(r);
        if (t == null) return result(NOT_FOUND, "task unknown");
        Files.write(t.input.toPath(), r.p("textvoice").getBytes(StandardCharsets.UTF_8));
        t.begin();
        return ok();
    }

    private static JsonObject taskState(Req r) {
        Task t = tasks.get(r.p("tasktag"));
        if (t == null) return result(NOT_FOUND, "task unknown");
        JsonObject o = result(t.state, t.state == OK ? "done" : t.state == PROCESSING ? "processing" : "failed");
        o.addProperty("statusdetail", String.valueOf(t.state));
        o.addProperty("filesize", t.input.length());
        o.addProperty("fileconvertsize", t.output == null ? 0 : t.output.length());
        o.addProperty("txtcontent", t.txtcontent);
        o.addProperty("uploadtime", t.timestamp);
        return o;
    }

    private static JsonObject taskDown(Req r) {
        Task t = tasks.get(r.p("tasktag"));
        if (t == null) return result(NOT_FOUND, "task unknown");
        if (t.output == null) return result(t.state, "no output yet");
        JsonObject o = ok();
        o.addProperty("downurl", url("stub/file/tasks/" + t.tag + "/" + encode(t.output.getName())));
        o.addProperty("downname", t.output.getName());
        return o;
    }

    static String translate(String text, String to) {
        return "[" + to + "] " + text;
    }

    private static JsonObject ocr(Req r) throws IOException {
        File dir = dir("ocr/" + newId());
        File image = new File(dir, "image");
        Files.write(image.toPath(), r.body);
        if (!run("tesseract", image.getPath(), new File(dir, "out").getPath())) return result(18430, "image not recognised");
        JsonObject o = ok();
        o.addProperty("txtcontent", new String(Files.readAllBytes(new File(dir, "out.txt").toPath()), StandardCharsets.UTF_8).trim());
        return o;
    }

    /** Text to a file of the type asked for: txt as is, other types through a plain PDF page. */
    private static JsonObject textToFile(Req r) throws IOException {
        String type = r.p("filetype").isEmpty() ? "pdf" : r.p("filetype").toLowerCase(Locale.ROOT);
        String name = (r.p("filename").isEmpty() ? newId() : r.p("filename")) + "." + type;
        File f = new File(dir("files/" + newId()), name);
        Files.write(f.toPath(), "txt".equals(type) ? r.p("txtcontent").getBytes(StandardCharsets.UTF_8) : Pdf.page(r.p("txtcontent")));
        JsonObject o = ok();
        o.addProperty("downurl", url("stub/file/files/" + f.getParentFile().getName() + "/" + encode(name)));
        o.addProperty("downname", name);
        return o;
    }

    // ---- shares ----

    private static JsonObject shareTaskFile(Req r) throws IOException {
        Task t = tasks.get(r.p("tasktag"));
        if (t == null || !t.input.exists()) return result(NOT_FOUND, "task unknown");
        String name = new File(r.p("filename").isEmpty() ? "shared" : r.p("filename")).getName();
        Files.copy(t.input.toPath(), new File(t.dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        JsonObject s = new JsonObject();
        String tag = newId().substring(0, 12);
        s.addProperty("sharetag", tag);
        s.addProperty("shareurl", url("stub/file/tasks/" + t.tag + "/" + encode(name)));
        s.addProperty("filename", r.p("filename"));
        s.addProperty("getcode", String.valueOf(1000 + Math.abs(tag.hashCode() % 9000)));
        shareTerms(s, r);
        shares.put(tag, s);
        JsonObject o = ok();
        for (String k : s.keySet()) o.add(k, s.get(k));
        return o;
    }

    private static void shareTerms(JsonObject s, Req r) {
        int hours = r.p("sharehours").isEmpty() ? 168 : Integer.parseInt(r.p("sharehours"));
        s.addProperty("sharemode", r.p("sharemode").isEmpty() ? 0 : Integer.parseInt(r.p("sharemode")));
        s.addProperty("sharehours", hours);
        s.addProperty("endtime", nowSeconds() + hours * 3600L);
    }

    private static JsonObject findShare(Req r) {
        JsonObject s = shares.get(r.p("sharetag"));
        if (s == null) {
            for (JsonObject x : shares.values()) if (x.get("shareurl").getAsString().equals(r.p("shareurl"))) s = x;
        }
        return s;
    }

    private static JsonObject shareOf(Req r) {
        JsonObject s = findShare(r);
        if (s == null) return result(NOT_FOUND, "share unknown");
        JsonObject o = ok();
        for (String k : s.keySet()) o.add(k, s.get(k));
        return o;
    }

    private static JsonObject shareModify(Req r) {
        JsonObject s = findShare(r);
        if (s == null) return result(NOT_FOUND, "share unknown");
        shareTerms(s, r);
        return shareOf(r);
    }

    // ---- online config, A/B ----

    /** Config files: a package list for the buy-package file, else the config object for the version named. */
    private static String onlineConfig(String path) {
        if (path.contains("com.solnero.recorder_")) return "[]";
        String file = path.substring(path.lastIndexOf('/') + 1);
        if (file.endsWith(".pem")) return "";
        JsonObject o = new JsonObject();
        String version = file.replaceAll("^.*_([0-9.]+)\\.json$", "$1");
        o.addProperty("version", version.equals(file) ? "" : version);
        return o.toString();
    }

    /** A or B, fixed per device. */
    private static JsonObject abTest(Req r) {
        String device = r.p("device_id").isEmpty() ? r.p("deviceid") : r.p("device_id");
        String type = (device.hashCode() & 1) == 0 ? "A" : "B";
        JsonObject o = ok();
        JsonObject ab = new JsonObject();
        ab.addProperty("test_type", type);
        ab.addProperty("ab_task_name", type);
        o.add("result", ab);
        o.add("data", ab);
        o.addProperty("test_type", type);
        return o;
    }

    // ---- vocal separation ----

    private static JsonObject audioProcess(Req r, String op) throws IOException {
        switch (op) {
            case "chunk-upload/ae-audio": {
                Multipart m = new Multipart(r);
                String md5 = m.field("filemd5");
                int index = Integer.parseInt(m.field("chunkindex"));
                File f = new File(dir("ae"), md5.isEmpty() ? "upload" : md5);
                writeAt(f, (long) index * Integer.parseInt(m.field("chunksize")), m.file);
                JsonObject o = ok();
                o.addProperty("url", url("stub/file/ae/" + f.getName()));
                return o;
            }
            case "ae-task/audio-separation": {
                String link = r.p("audio_url");
                File src = new File(dir("ae"), link.substring(link.lastIndexOf('/') + 1));
                if (!src.isFile()) return result(NOT_FOUND, "audio_url unknown");
                String id = newId();
                File voice = new File(dir("ae"), id + "_voice.wav");
                File music = new File(dir("ae"), id + "_music.wav");
                // Centre channel for the voice, side channel for the accompaniment.
                boolean done = run("ffmpeg", "-y", "-loglevel", "error", "-i", src.getPath(), "-af", "pan=mono|c0=0.5*c0+0.5*c1", voice.getPath())
                        && run("ffmpeg", "-y", "-loglevel", "error", "-i", src.getPath(), "-af", "pan=mono|c0=0.5*c0-0.5*c1", music.getPath());
                if (!done) {
                    Files.copy(src.toPath(), voice.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    Files.copy(src.toPath(), music.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                JsonObject o = ok();
                o.addProperty("task_id", id);
                return o;
            }
            case "ae-task/result": {
                String id = r.p("task_id");
                if (!new File(dir("ae"), id + "_voice.wav").isFile()) return result(100603, "task unknown");
                JsonObject o = ok();
                o.addProperty("task_id", id);
                o.addProperty("video_url", url("stub/file/ae/" + id + "_voice.wav"));
                o.addProperty("cover_url", url("stub/file/ae/" + id + "_music.wav"));
                return o;
            }
            default:
                return null;
        }
    }

    // ---- user-api voice service (code 0 is success there) ----

    private static JsonObject aliVoice(Req r, String op) throws IOException {
        JsonObject o = result(0, "ok");
        switch (op) {
            case "texttoaudio": case "texttaskinfo": {
                String id = op.equals("texttoaudio") ? newId() : r.p("taskId");
                File dir = dir("voice");
                File wav = new File(dir, id + ".wav");
                if (op.equals("texttoaudio")) {
                    if (r.p("text").isEmpty()) return result(20001, "text missing");
                    String voice = Catalogue.voices().stream().anyMatch(v -> v[0].equals(r.p("voice"))) ? r.p("voice") : "en";
                    if (!run("espeak-ng", "-v", voice, "-w", wav.getPath(), r.p("text"))) return result(20007, "synthesis failed");
                    if (!r.p("sample_rate").isEmpty()) {
                        // the rate asked for, mono
                        File raw = new File(dir, id + ".raw.wav");
                        Files.move(wav.toPath(), raw.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        run("ffmpeg", "-y", "-loglevel", "error", "-i", raw.getPath(), "-ac", "1", "-ar", r.p("sample_rate"), wav.getPath());
                        raw.delete();
                    }
                    String format = r.p("format").isEmpty() ? "wav" : r.p("format");
                    if (!"wav".equals(format)) run("ffmpeg", "-y", "-loglevel", "error", "-i", wav.getPath(), new File(dir, id + "." + format).getPath());
                }
                File[] made = dir.listFiles((d, n) -> n.startsWith(id + ".") && !n.endsWith(".wav"));
                File out = made != null && made.length > 0 ? made[0] : wav;
                if (!out.isFile()) return result(NOT_FOUND, "task unknown");
                JsonObject d = new JsonObject();
                d.addProperty("file_link", url("stub/file/voice/" + out.getName()));
                d.addProperty("task_id", id);
                o.add("data", d);
                return o;
            }
            case "bgmusic":
                return Catalogue.backgroundMusic();
            case "textlist":
                return Catalogue.textList();
            default:
                o.add("data", new JsonArray());
                return o;
        }
    }
}
