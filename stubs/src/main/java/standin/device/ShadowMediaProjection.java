// Stands in for the device's screen mirroring behind android.media.projection.MediaProjection: Robolectric makes the
// virtual display, but no screen reaches its surface, so a screenshot's ImageReader gets no frame (under native
// graphics it hands out an empty, all-transparent image). Under Robolectric (robolectric.properties `shadows=`) the
// display is made as Robolectric makes it, then a display made onto an ImageReader's surface hands the reader one
// frame: the screen as it is, each shown window drawn at its place on black (not those of finishing or destroyed
// activities, which Robolectric keeps attached), scaled from the device's display to the virtual display's size.
// Other surfaces (the recorder's SurfaceTexture) get none: the recording stand-in makes its own frames. Frames need
// Robolectric's native graphics (@GraphicsMode NATIVE), where an ImageReader's images have planes.
package standin.device;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManagerGlobal;

import com.android.internal.policy.DecorView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNativeSurface;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(MediaProjection.class)
public class ShadowMediaProjection {

    @RealObject
    private MediaProjection realObject;

    @Implementation
    protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                                                  Surface surface, VirtualDisplay.Callback callback, Handler handler) {
        VirtualDisplay display = reflector(MediaProjectionReflector.class, realObject)
                .createVirtualDisplay(name, width, height, dpi, flags, surface, callback, handler);
        if (display != null && surface != null && Shadow.extract(surface) instanceof ShadowNativeSurface
                && ReflectionHelpers.callInstanceMethod(Shadow.extract(surface), "getContainerImageReader") != null) {
            DisplayMetrics screen = new DisplayMetrics();
            RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class)
                    .getDisplay(Display.DEFAULT_DISPLAY).getRealMetrics(screen);
            Bitmap screenshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas picture = new Canvas(screenshot);
            picture.drawColor(Color.BLACK);
            picture.scale(width / (float) screen.widthPixels, height / (float) screen.heightPixels);
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            for (String root : windows.getViewRootNames()) {
                View window = windows.getRootView(root);
                if (window == null || !window.isShown() || closed(window)) continue;
                int[] at = new int[2];
                window.getLocationOnScreen(at);
                picture.save();
                picture.translate(at[0], at[1]);
                window.draw(picture);
                picture.restore();
            }
            // Only the hardware canvas reaches the reader's buffer here (the software one is 0 x 0).
            Canvas frame = surface.lockHardwareCanvas();
            frame.drawBitmap(screenshot, 0, 0, null);
            surface.unlockCanvasAndPost(frame);
        }
        return display;
    }

    /** Whether the window is a finishing or destroyed activity's: a device has taken it away, Robolectric keeps it. */
    private static boolean closed(View window) {
        Object owner = window instanceof DecorView
                ? ((Window) ReflectionHelpers.getField(window, "mWindow")).getContext() : null;
        return owner instanceof Activity && (((Activity) owner).isFinishing() || ((Activity) owner).isDestroyed());
    }

    @ForType(MediaProjection.class)
    interface MediaProjectionReflector {
        @Direct
        VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags, Surface surface,
                                            VirtualDisplay.Callback callback, Handler handler);
    }
}
