/*
 * Plain JUnit tests of BaseSdkEntry's static export handshake and of SdkService configuration.
 * initialize installs a host callback; onExport asks the host and waits; onContinueExport delivers
 * the host's answer to the pending listener. initConfiguration is then checked for keeping the
 * half it receives as null.
 */
package com.dalrivio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.UIConfiguration;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BaseSdkEntryTest {

    @Test
    public void exportWaitsForTheHostAndContinuesOnceWithItsChoice() {
        List<Integer> asked = new ArrayList<>();
        // The host callback only records the isCapture value it is asked with, so the export stays
        // pending.
        BaseSdkEntry.initialize(null, "/tmp/hdve", "key", "", (context, isCapture) -> asked.add(isCapture));
        List<String> exported = new ArrayList<>();

        BaseSdkEntry.onExport(null, 2, (withWatermark, minWH) -> exported.add(withWatermark + "@" + minWH));
        assertEquals(List.of(2), asked);
        // No export runs until the host answers.
        assertEquals(0, exported.size());

        // The VIP path: no watermark, the 1080 size; a second answer exports nothing more.
        BaseSdkEntry.onContinueExport(null, false, 1080);
        // A second answer, without parameters, must not call the export listener again.
        BaseSdkEntry.onContinueExport(null);
        assertEquals(List.of("false@1080"), exported);
    }

    @Test
    public void registeringOnlyTheUiKeepsTheExportConfiguration() {
        BaseSdkEntry.initialize(null, "/tmp/hdve", "key", "", (context, isCapture) -> { });
        SdkService service = BaseSdkEntry.getSdkService();
        ExportConfiguration export = new ExportConfiguration.Builder()
                .setSavePath("/tmp/out").setVideoBitRate(4.0).setTrailerDuration(2f).get();
        service.initConfiguration(export, new UIConfiguration.Builder().get());

        UIConfiguration ui = new UIConfiguration.Builder().setMediaCountLimit(1).get();
        // A null export argument is expected to keep the earlier ExportConfiguration instance;
        // assertSame checks identity, not equality.
        service.initConfiguration(null, ui);

        assertSame(export, service.getExportConfig());
        assertSame(ui, service.getUIConfig());
        // setVideoBitRate(4.0) is expected to read back as 4,000,000 bps, so the builder takes
        // megabits per second.
        assertEquals(4000000, service.getExportConfig().videoBitratebps);
    }
}
