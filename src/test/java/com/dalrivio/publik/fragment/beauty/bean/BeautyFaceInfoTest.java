/*
 * Checks that BeautyFaceInfo returns a face or five-senses config only once a value in that group
 * is set, and that reset clears both. A copy taken before the reset puts the values back through
 * setFaceInfo.
 */
package com.dalrivio.publik.fragment.beauty.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BeautyFaceInfoTest {

    /**
     * Only adjusted groups give the editor a filter; the contrast button's snapshot (setFaceInfo)
     * brings the values back after a reset.
     */
    @Test
    public void filtersFollowAdjustmentsAndSnapshotRestores() {
        // Id 3 with no configs, so both getters start out null.
        BeautyFaceInfo face = new BeautyFaceInfo(3, 1f, null, null);
        assertNull(face.getFaceConfig());
        assertNull(face.getFiveSensesConfig());

        face.setSmile(0.4f);
        assertNull(face.getFaceConfig());
        assertNotNull(face.getFiveSensesConfig());

        face.setValueFace(0.5f);
        BeautyFaceInfo snapshot = face.copy();
        face.resetFiveSenses();
        face.resetFace();
        assertNull(face.getFiveSensesConfig());
        assertNull(face.getFaceConfig());

        // The snapshot keeps id 3 and the earlier values, which are copied back into face.
        face.setFaceInfo(snapshot);
        assertEquals(3, snapshot.getFaceId());
        assertEquals(0.4f, face.getSmile(), 0f);
        assertEquals(0.5f, face.getFaceConfig().getFaceLift(), 0f);
    }
}
