// Stand-in for the backends' task queue (uploadpar, upload blocks or text, taskstate, taskdown): one
// task of the apps' server jobs, worked through once its upload is complete.
package com.solnero.stubserver;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipFile;

final class Task {
    final String tag = StubServer.newId();
    final String token = StubServer.newId();
    final long timestamp = StubServer.nowSeconds();
    final JsonObject params;
    final File dir;
    /** The uploaded input: file blocks or posted text. */
    final File input;
    volatile int state = StubServer.PROCESSING;
    volatile String txtcontent = "";
    volatile File output;
    /** Where each upload block starts in the input, so a block sent again overwrites itself. */
    final Map<Integer, Long> blockStarts = new ConcurrentHashMap<>();

    Task(JsonObject params) {
        this.params = params;
        dir = StubServer.dir("tasks/" + tag);
        input = new File(dir, "input");
    }

    String type() {
        return params.has("tasktype") ? params.get("tasktype").getAsString() : "";
    }

    String param(String key) {
        return params.has(key) && params.get(key).isJsonPrimitive() ? params.get(key).getAsString() : "";
    }

    private boolean started;

    /** Works the task on its own thread, so the first taskstate calls see it still running; a re-sent last upload starts nothing more. */
    synchronized void begin() {
        if (started) return;
        started = true;
        Thread t = new Thread(this::work, "stubserver-task");
        t.setDaemon(true);
        t.start();
    }

    private void work() {
        try {
            String ext = param("outputfileextension").toLowerCase(Locale.ROOT);
            String name = param("filename");
            String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
            if (base.isEmpty()) base = tag;
            String type = type();
            if (type.startsWith("text2")) {
                // Text to speech through espeak-ng, then ffmpeg for formats other than wav.
                String text = new String(Files.readAllBytes(input.toPath()), StandardCharsets.UTF_8);
                File wav = new File(dir, base + ".wav");
                // the speaker picked (parainfo's personselect: a getvoicelist id) speaks
                String voice = Catalogue.voice(param("parainfo").replaceAll("^.*personselect:([^;]*).*$|^.*$", "$1"));
                if (!StubServer.run("espeak-ng", "-v", voice == null ? "en" : voice, "-w", wav.getPath(), text)) {
                    state = StubServer.TASK_FAILED;
                    return;
                }
                output = wav;
                if (!ext.isEmpty() && !"wav".equals(ext)) {
                    File out = new File(dir, base + "." + ext);
                    if (StubServer.run("ffmpeg", "-y", "-loglevel", "error", "-i", wav.getPath(), out.getPath())) output = out;
                }
            } else if (type.startsWith("fanyi")) {
                // Translation: the text sent, marked with the language asked for.
                String text = new String(Files.readAllBytes(input.toPath()), StandardCharsets.UTF_8);
                txtcontent = Routes.translate(text, param("fanyi_to"));
                output = write(base + ".txt", txtcontent);
            } else if (type.endsWith("2txt")) {
                // Document to text: pdftotext for PDF, the paragraphs of a Word file, else the text itself.
                File txt = new File(dir, base + ".txt");
                if (type.startsWith("pdf")) {
                    if (!StubServer.run("pdftotext", "-enc", "UTF-8", input.getPath(), txt.getPath())) {
                        state = StubServer.TASK_FAILED;
                        return;
                    }
                    txtcontent = new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8).trim();
                } else if (type.startsWith("word")) {
                    try (ZipFile zip = new ZipFile(input)) {
                        String xml = new String(StubServer.readAll(zip.getInputStream(zip.getEntry("word/document.xml"))), StandardCharsets.UTF_8);
                        txtcontent = xml.replace("</w:p>", "\n").replaceAll("<[^>]+>", "").trim();
                    }
                } else {
                    txtcontent = new String(Files.readAllBytes(input.toPath()), StandardCharsets.UTF_8).trim();
                }
                output = write(base + ".txt", txtcontent);
            } else {
                // Transcription: one cue over the whole upload, naming the file that was sent.
                long seconds = Math.max(1, input.length() / 16000);
                txtcontent = base;
                String srt = "1\n00:00:00,000 --> " + srtTime(seconds) + "\n" + base + "\n";
                output = write(base + "." + (ext.isEmpty() ? "srt" : ext), "txt".equals(ext) ? txtcontent : srt);
            }
            state = StubServer.OK;
        } catch (IOException | RuntimeException e) {
            state = StubServer.TASK_FAILED;
        }
    }

    private File write(String name, String text) throws IOException {
        File f = new File(dir, name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static String srtTime(long s) {
        return String.format(Locale.US, "%02d:%02d:%02d,000", s / 3600, s / 60 % 60, s % 60);
    }
}
