// Stand-in for the backends' task queue (uploadpar, upload blocks or text, taskstate, taskdown): one
// task of the apps' server jobs, worked through once its upload is complete.
package com.solnero.stubserver;

import com.google.gson.JsonObject;

import standin.speech.PcmSegmenter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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
                // Text to speech through espeak-ng (the text's markup read as SSML), each sound event of the text
                // (<soundEvent src="..."/>) played between the parts spoken, the background music of parainfo's
                // mixaudurl under it all (looped, at mixaudvolume tenths, preload seconds before the speech and extend
                // seconds after it), joined by ffmpeg; then ffmpeg for formats other than wav.
                String text = new String(Files.readAllBytes(input.toPath()), StandardCharsets.UTF_8);
                File wav = new File(dir, base + ".wav");
                // the speaker picked (parainfo's personselect: a getvoicelist id) speaks
                String voice = Catalogue.voice(para("personselect"));
                List<String> join = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
                Matcher sound = Pattern.compile("<soundEvent src=\"([^\"]*)\"\\s*/>").matcher(text);
                for (int at = 0, part = 0; at >= 0; part++) {
                    boolean found = sound.find();
                    File said = new File(dir, base + "." + part + ".wav");
                    if (!StubServer.run("espeak-ng", "-m", "-v", voice == null ? "en" : voice, "-w", said.getPath(),
                            text.substring(at, found ? sound.start() : text.length()))) {
                        state = StubServer.TASK_FAILED;
                        return;
                    }
                    join.addAll(Arrays.asList("-i", said.getPath()));
                    if (found) join.addAll(Arrays.asList("-i", sound.group(1)));
                    at = found ? sound.end() : -1;
                }
                int n = join.size() / 2 - 2;
                String filter = "concat=n=" + n + ":v=0:a=1";
                if (!para("mixaudurl").isEmpty()) {
                    join.addAll(Arrays.asList("-i", para("mixaudurl")));
                    filter += ",adelay=" + number(para("preload")) + "s:all=1,apad=pad_dur=" + number(para("extend")) + "[s];[" + n
                            + ":a]aloop=loop=-1:size=2147483647,volume=" + number(para("mixaudvolume")) / 10
                            + "[m];[s][m]amix=inputs=2:duration=first:normalize=0";
                }
                join.addAll(Arrays.asList("-filter_complex", filter, wav.getPath()));
                if (!StubServer.run(join.toArray(new String[0]))) {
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
                // Transcription: the upload decoded by ffmpeg, a cue for each voiced part at its times, its text
                // describing that audio as the speech stand-ins do (PcmSegmenter).
                File pcm = new File(dir, "input.pcm");
                if (!StubServer.run("ffmpeg", "-y", "-loglevel", "error", "-i", input.getPath(), "-f", "s16le", "-ac", "1",
                        "-ar", String.valueOf(PcmSegmenter.SAMPLE_RATE), pcm.getPath())) {
                    state = StubServer.TASK_FAILED;
                    return;
                }
                StringBuilder srt = new StringBuilder();
                StringBuilder txt = new StringBuilder();
                PcmSegmenter segmenter = new PcmSegmenter(PcmSegmenter.SAMPLE_RATE, 800, Integer.MAX_VALUE / 2, new PcmSegmenter.Listener() {
                    public void onSentenceBegin(int index, long beginMs) {
                    }

                    public void onPartial(int index, long beginMs, long endMs, String text) {
                    }

                    public void onSentenceEnd(int index, long beginMs, long endMs, String text) {
                        srt.append(index).append('\n').append(srtTime(beginMs)).append(" --> ").append(srtTime(endMs))
                                .append('\n').append(text).append("\n\n");
                        txt.append(text).append('\n');
                    }
                });
                byte[] data = Files.readAllBytes(pcm.toPath());
                segmenter.feedBytes(data, data.length);
                segmenter.flush();
                txtcontent = txt.toString().trim();
                output = write(base + "." + (ext.isEmpty() ? "srt" : ext), "txt".equals(ext) ? txtcontent : srt.toString());
            }
            state = StubServer.OK;
        } catch (IOException | RuntimeException e) {
            state = StubServer.TASK_FAILED;
        }
    }

    /** A field of parainfo ("key:value;..."), or "". */
    private String para(String key) {
        for (String field : param("parainfo").split(";")) {
            if (field.startsWith(key + ":")) return field.substring(key.length() + 1);
        }
        return "";
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private File write(String name, String text) throws IOException {
        File f = new File(dir, name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static String srtTime(long ms) {
        return String.format(Locale.US, "%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }
}
