/*
 * Stand-in for CameraX's PreviewView (camera-view, not served): the view a camera preview shows in. No
 * camera runs here, so it stays empty.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private ImplementationMode mImplementationMode = ImplementationMode.SURFACE_VIEW;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreferredImplementationMode(ImplementationMode implementationMode) {
        mImplementationMode = implementationMode;
    }

    public Preview.SurfaceProvider createSurfaceProvider() {
        return new Preview.SurfaceProvider() {
        };
    }

    public enum ImplementationMode {
        SURFACE_VIEW, TEXTURE_VIEW
    }
}
