// Stands in for the device's screen mirroring behind android.media.projection.MediaProjection: Robolectric makes the
// virtual display, but no screen reaches its surface, so a screenshot's ImageReader never gets a frame. Under
// Robolectric (robolectric.properties `shadows=`) the display is made as Robolectric makes it, then a display made
// onto an ImageReader's surface hands the reader one frame of its size, the display's size the screenshots ask for
// (plain black, as the device's picture can't be had here, like com.welnelin.screen.ShadowRecorder's frames). Other
// surfaces (the recorder's SurfaceTexture) get none: the recording stand-in makes its own frames. Frames need
// Robolectric's native graphics (@GraphicsMode NATIVE), where an ImageReader's images have planes.
package standin.device;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.view.Surface;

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
            Canvas frame = surface.lockCanvas(null);
            frame.drawColor(Color.BLACK);
            surface.unlockCanvasAndPost(frame);
        }
        return display;
    }

    @ForType(MediaProjection.class)
    interface MediaProjectionReflector {
        @Direct
        VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags, Surface surface,
                                            VirtualDisplay.Callback callback, Handler handler);
    }
}
