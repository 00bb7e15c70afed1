package com.pelvovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.TemplateWebFragment;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.model.template.bean.TemplateToning;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.utils.IMediaParamImp;
import com.pelvovik.utils.PathUtils;
import com.solnero.androidrecorder.RecorderTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * E4: a project saved as a template from the phone editor (SdkEntry.editMedia on a red clip, the editor's template
 * button, the template screen's two steps), then a video made from that template with its clip replaced; the same
 * with a template picked from the online list (the server stand-in's store); a template uploaded into a new type and
 * listed back.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateTest {
    private Activity host;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = EditorTestSupport.host();
    }

    @After
    public void tearDown() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).destroy();
        }
    }

    private String clip(String colour, int seconds) throws Exception {
        return EditorTestSupport.ffmpeg(host, colour + ".mp4", "-f", "lavfi", "-i",
                "color=" + colour + ":size=320x240:rate=10:duration=" + seconds, "-pix_fmt", "yuv420p");
    }

    private <T extends Activity> T open(Class<T> type, ShadowActivity.IntentForResult started, int requestCode) {
        assertEquals(requestCode, started.requestCode);
        ActivityController<T> controller = Robolectric.buildActivity(type, started.intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static ShadowActivity.IntentForResult started(Activity from) throws InterruptedException {
        ShadowActivity.IntentForResult[] next = {null};
        RecorderTestSupport.await(() -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    /** The editor's template button, then the template screen: next, name and description, export. */
    private File saveTemplate() throws Exception {
        return saveTemplate(null);
    }

    /** The same, the template uploaded into a new type of that name picked on the type list (with upload URLs). */
    private File saveTemplate(String newType) throws Exception {
        SdkEntry.editMedia(host, new ArrayList<>(Collections.singletonList(clip("red", 3))), true, 102);
        EditActivity editor = open(EditActivity.class, shadowOf(host).getNextStartedActivityForResult(), 102);
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.btn_export_template).performClick();
        TemplateMakeActivity maker = open(TemplateMakeActivity.class, started(editor), 618);
        maker.findViewById(R.id.btnExport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // with the info panel open, the group button and the clip's lock in the track list are on the 320x470 screen
        assertTrue(maker.findViewById(R.id.btn_group).getGlobalVisibleRect(new Rect()));
        View lock = ((RecyclerView) maker.findViewById(R.id.rv_track_info)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_locking);
        assertTrue(lock.getGlobalVisibleRect(new Rect()));
        ((EditText) maker.findViewById(R.id.et_name)).setText("Red");
        ((EditText) maker.findViewById(R.id.et_description)).setText("one clip");
        if (newType != null) {
            maker.findViewById(R.id.species).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView types = (RecyclerView) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            RecorderTestSupport.await(() -> types.getChildCount() > 1 && types.getChildCount() == types.getAdapter().getItemCount());
            types.getChildAt(types.getChildCount() - 1).performClick(); // the new type, last on the list
            ((EditText) maker.findViewById(R.id.et_type)).setText(newType);
        }
        maker.findViewById(R.id.btnExport).performClick();
        RecorderTestSupport.await(maker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(maker).getResultCode());
        File[] saved = new File(PathUtils.getTemplatePath()).listFiles(f -> new File(f, "config.json").exists());
        assertEquals(1, saved.length);
        return saved[0];
    }

    /** The template is written where templates are kept: its description, the clip to replace and its sample video. */
    @Test
    public void saveAsTemplate() throws Exception {
        File template = saveTemplate();
        JSONObject config = new JSONObject(new String(Files.readAllBytes(new File(template, "config.json").toPath())));
        assertEquals("Red", config.getString("name"));
        assertEquals(1, config.getInt("videoNeed"));
        assertTrue(new File(template, config.getString("video")).length() > 0);
    }

    /** A toning saved into a template and read back keeps its tint and its highlight apart. */
    @Test
    public void toningKeepsItsTint() {
        IMediaParamImp toned = new IMediaParamImp();
        toned.setTone(0.3f);
        toned.setHighlight(0.7f);
        TemplateToning saved = new TemplateToning();
        saved.setData(new FilterInfo(toned, 0, 1000));
        TemplateToning read = new TemplateToning();
        read.readJson(saved.toJson());
        assertEquals(0.3f, read.getData(null).getMediaParamImp().getTone(), 1e-6f);
        assertEquals(0.7f, read.getData(null).getMediaParamImp().getHighlight(), 1e-6f);
    }

    /** Taps the first clip of the template's list: the first tap picks it (the list drops taps 5 ms apart on the wall clock). */
    private static void tapFirstItem(Activity activity) throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ((RecyclerView) activity.findViewById(R.id.rv_media)).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Taps the picked clip again, then the given button of the menu that opens over it. */
    private static void clipMenu(TemplateUseActivity use, int button) throws InterruptedException {
        tapFirstItem(use);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    /** The saved template used from its detail page (useWithGreenClip). */
    @Test
    public void videoFromTemplate() throws Exception {
        TemplateShowInfo info = new TemplateShowInfo();
        info.setLocalPath(saveTemplate().getPath());
        TemplateDetailActivity.startTemplateDetail(host, new ArrayList<>(Collections.singletonList(info)), 0, true, 200);
        useWithGreenClip(open(TemplateDetailActivity.class, shadowOf(host).getNextStartedActivityForResult(), 200));
    }

    /** The store's blue template picked from the online list: "use" downloads it, then it is used as a saved one. */
    @Test
    public void videoFromOnlineTemplate() throws Exception {
        TemplateDetailActivity detail = pickOnline(category(host, "templateapi", "热门"), false, opened);
        assertEquals("蓝天", ((TextView) detail.findViewById(R.id.tv_template_name)).getText().toString());
        useWithGreenClip(detail);
    }

    /**
     * The template screen with the upload URLs the screen recorder hands over: the template uploaded into a new type
     * named on the type list; that type's online list then has it.
     */
    @Test
    public void uploadedTemplateListedBack() throws Exception {
        String catalogue = System.getProperty("solnero.server") + "/filemanage/file/";
        SdkEntry.getSdkService().initConfiguration(null, new UIConfiguration.Builder()
                .setResourceTypeUrl(catalogue + "typeData").setEffectUrl(catalogue + "appData")
                .setUploadContent(catalogue + "upload").setUploadType(catalogue + "uploadType").get(), null);
        saveTemplate("Mine");
        TemplateDetailActivity detail = pickOnline(category(host, "templateapi", "Mine"), false, opened);
        assertEquals("Red", ((TextView) detail.findViewById(R.id.tv_template_name)).getText().toString());
    }

    /** The category of a template type named so, as a host lists the type's categories (SortModel.getTemplateSort). */
    static ISortApi category(Activity host, String type, String name) throws InterruptedException {
        String catalogue = System.getProperty("solnero.server") + "/filemanage/file/";
        ISortApi[] found = {null};
        new SortModel(host, catalogue + "typeData", catalogue + "appData", type, new SortModel.SortCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> list) {
                for (ISortApi sort : list) {
                    if (name.equals(sort.getName())) {
                        found[0] = sort;
                    }
                }
            }

            @Override
            public void onFailed(String error) {
            }
        }).getTemplateSort(type);
        RecorderTestSupport.await(() -> found[0] != null);
        return found[0];
    }

    /**
     * The category's online list (TemplateWebFragment in a host, nothing in the apps hosts it) and its first template
     * tapped: the detail page it opens.
     */
    static TemplateDetailActivity pickOnline(ISortApi category, boolean book, List<ActivityController<?>> opened) throws InterruptedException {
        ActivityController<FragmentActivity> shelf = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(shelf);
        TemplateWebFragment list = TemplateWebFragment.newInstance(System.getProperty("solnero.server") + "/filemanage/file/appData",
                category, book, false);
        shelf.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecyclerView templates = list.requireView().findViewById(R.id.rv_ae);
        RecorderTestSupport.await(() -> templates.getAdapter().getItemCount() > 1 && templates.findViewHolderForAdapterPosition(0) != null);
        templates.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(shelf.get()).getNextStartedActivityForResult();
        assertEquals(200, started.requestCode);
        ActivityController<TemplateDetailActivity> detail = Robolectric.buildActivity(TemplateDetailActivity.class, started.intent).setup();
        opened.add(detail);
        return detail.get();
    }

    /**
     * "Use" on the detail page: the template's clip replaced by a 5 s green one picked in the album, confirmed on the
     * crop screen, exported green and as long as the template's 3 s slot.
     */
    private void useWithGreenClip(TemplateDetailActivity detail) throws Exception {
        detail.findViewById(R.id.btn_template_use).performClick();
        TemplateUseActivity use = open(TemplateUseActivity.class, started(detail), 201);
        RecyclerView slots = use.findViewById(R.id.rv_media);
        RecorderTestSupport.await(() -> slots.getAdapter().getItemCount() == 1 && slots.getChildCount() == 1);
        tapFirstItem(use);
        clipMenu(use, R.id.btn_replace);
        ShadowActivity.IntentForResult album = started(use);
        assertEquals(607, album.requestCode);
        shadowOf(use).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("album_result",
                new ArrayList<>(Collections.singletonList(clip("green", 5)))));
        clipMenu(use, R.id.btn_crop);
        ShadowActivity.IntentForResult cropping = started(use);
        InterceptAndCropActivity crop = open(InterceptAndCropActivity.class, cropping, 620);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        crop.findViewById(R.id.ivSure).performClick();
        shadowOf(use).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        use.findViewById(R.id.btnExport).performClick();
        RecorderTestSupport.await(use::isFinishing);
        String out = shadowOf(use).getResultIntent().getStringExtra("edit_result");
        assertEquals(3f, EditActivityClipTest.seconds(out), 0.2f);
        byte[] rgb = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-ss", "1", "-i", out, "-frames:v", "1",
                "-vf", "crop=8:8,scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start().getInputStream().readAllBytes();
        assertTrue((rgb[1] & 0xFF) > 100 && (rgb[0] & 0xFF) < 100 && (rgb[2] & 0xFF) < 100); // green, not the template's red or blue
    }
}
