/*
 * Checks two media utilities under Robolectric. AETemplateUtils.parseAE reads a template zip that
 * the first test builds in a temporary folder. Utils.getFilterList turns an IMediaParamImp holding
 * toning values into filter configs for the engine.
 */
package com.dalrivio.publik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvaza.models.VisualFilterConfig;
import com.dalrivio.publik.model.particle.AETemplateInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TemplateAndFilterRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The music album and the camera read a downloaded AE template zip: its data file, cut times and the portrait-segmentation step. */
    @Test
    public void aeTemplateIsReadFromItsZip() throws Exception {
        File zip = tmp.newFile("tpl.zip");
        // Try-with-resources closes the stream, which writes the zip's central directory; parseAE
        // needs that to open the file as an archive.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("config.json"));
            // The "data" key names the second entry. The assertions below expect 1.5 and 2 back as
            // floats and 8000 from getDurationMs.
            out.write(("{\"name\":\"Party\",\"data\":\"data.json\",\"opening\":1.5,\"ending\":2,"
                    + "\"duration\":8000,\"preProcess\":[\"segment\"]}").getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("data.json"));
            out.write("{\"w\":720,\"h\":1280,\"fr\":25,\"ip\":0,\"op\":200}".getBytes(StandardCharsets.UTF_8));
        }
        AETemplateInfo info = AETemplateUtils.parseAE(zip.getAbsolutePath());
        assertEquals("Party", info.getName());
        // The data entry must end up as a regular file on disk, not only as an entry inside the
        // archive.
        assertTrue(new File(info.getDataPath()).isFile());
        assertEquals(1.5f, info.getOpening(), 1e-6f);
        assertEquals(2f, info.getEnding(), 1e-6f);
        assertEquals(8000, info.getDurationMs());
        // The one-element preProcess array becomes the first process info, flagged as a
        // segmentation step.
        assertTrue(info.getProcessInfoList().get(0).isSegment());
    }

    /** Toning sends the engine only the adjustments the user set (NaN is unset, 0 is a value). */
    @Test
    public void filterListCarriesOnlyTheSetAdjustments() {
        IMediaParamImp param = new IMediaParamImp();
        param.setBrightness(0.3f);
        param.setContrast(0f);
        List<VisualFilterConfig> list = Utils.getFilterList(param);
        // Both set adjustments travel in one VisualFilterConfig, not one config each.
        assertEquals(1, list.size());
        assertEquals(0.3f, list.get(0).getBrightness(), 1e-6f);
        // A contrast of 0 comes through as 0, so zero counts as a set value.
        assertEquals(0f, list.get(0).getContrast(), 1e-6f);
        // The unset saturation must arrive as a number, not as NaN.
        assertFalse(Float.isNaN(list.get(0).getSaturation()));
        // A null param yields an empty list rather than an exception.
        assertTrue(Utils.getFilterList(null).isEmpty());
    }
}
