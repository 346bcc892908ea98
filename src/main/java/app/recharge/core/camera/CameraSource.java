/*
 * Runs one platform camera for a detector. The Builder fills the settings. start opens the first
 * camera with the chosen facing, picks the supported preview size and fps range nearest the
 * request, sets the orientation and starts the preview with a single callback buffer. Each preview
 * frame goes through onFrame to one worker thread, which turns the frame upright, hands it to the
 * detector and then returns the buffer. The busy flag and the single buffer keep at most one frame
 * in work. stop releases the camera and can be followed by another start; release also ends the
 * worker for good.
 */
package app.recharge.core.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.SurfaceHolder;

import c.d.b.a.o.b_2;
import c.d.b.a.o.d.d_2;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the platform camera: shows its preview on a surface and hands each preview frame (NV21,
 * turned upright) to the detector on one background thread. A frame that comes while the
 * previous one is still being read is dropped.
 */
public class CameraSource {

    private final Context context;
    private final d_2 detector;
    /**
     * A single daemon thread, so frames are read one at a time and in order, and the thread does
     * not keep the process alive.
     */
    private final ExecutorService worker;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Left at zero when the builder does not set them; start still picks the supported values
     * nearest to zero.
     */
    private int requestedWidth;
    private int requestedHeight;
    private float requestedFps;
    /**
     * Null or unsupported modes leave the camera's own default in place, through supported().
     */
    private String focusMode;
    private String flashMode;

    private Camera camera;
    /**
     * Size and clockwise rotation of the current frames. start sets them and onFrame reads them
     * under the lock.
     */
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;
    /**
     * True while a frame is queued or being read on the worker. It is guarded by this object's
     * lock.
     */
    private boolean busy;

    private CameraSource(Context context, d_2 detector) {
        this.context = context;
        this.detector = detector;
        worker = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "CameraSource");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * Writes straight into one CameraSource, so build returns the same instance every time it is
     * called.
     */
    public static class Builder {
        private final CameraSource source;

        public Builder(Context context, d_2 detector) {
            source = new CameraSource(context, detector);
        }

        public Builder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            source.requestedWidth = width;
            source.requestedHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            source.requestedFps = fps;
            return this;
        }

        public Builder setFocusMode(String mode) {
            source.focusMode = mode;
            return this;
        }

        public Builder setFlashMode(String mode) {
            source.flashMode = mode;
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }

    /** The open camera, or null while stopped. */
    public synchronized Camera getCamera() {
        return camera;
    }

    /** Opens the camera and starts its preview on the holder's surface; no-op when running. */
    public synchronized void start(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        // The break leaves info holding the matching camera's data, which is read again below for
        // facing and orientation.
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        if (id < 0) {
            throw new IOException("No camera with facing " + facing);
        }
        camera = Camera.open(id);

        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        // Starts from the current preview size and takes any supported size whose summed width and
        // height gap is smaller; on a tie the earlier size stays. For a 1280x720 request, 1280x960
        // (gap 240) wins over 1920x1080 (gap 1000).
        for (Camera.Size s : parameters.getSupportedPreviewSizes()) {
            if (Math.abs(s.width - requestedWidth) + Math.abs(s.height - requestedHeight)
                    < Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight)) {
                size = s;
            }
        }
        frameWidth = size.width;
        frameHeight = size.height;
        parameters.setPreviewSize(frameWidth, frameHeight);
        // Fps ranges are in thousandths, so 30 fps becomes 30000 and the range [30000,30000] (gap
        // 0) beats [15000,30000] (gap 15000). When the camera lists no range, nothing is set.
        int fps = (int) (requestedFps * 1000);
        int[] range = null;
        for (int[] r : parameters.getSupportedPreviewFpsRange()) {
            if (range == null || Math.abs(fps - r[0]) + Math.abs(fps - r[1])
                    < Math.abs(fps - range[0]) + Math.abs(fps - range[1])) {
                range = r;
            }
        }
        if (range != null) {
            parameters.setPreviewFpsRange(range[0], range[1]);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        if (supported(parameters.getSupportedFocusModes(), focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        if (supported(parameters.getSupportedFlashModes(), flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        camera.setParameters(parameters);

        // The preview and the frames are turned to match the screen's rotation.
        Display display = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE))
                .getDisplay(Display.DEFAULT_DISPLAY);
        // getRotation gives 0 to 3 quarter turns, so this is 0, 90, 180 or 270.
        int degrees = display.getRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: the preview is mirrored, so the display orientation is the reverse
            // turn. With sensor orientation 270 and no display rotation, frames turn 270 and the
            // display turns 90.
            frameRotation = (info.orientation + degrees) % 360;
            camera.setDisplayOrientation((360 - frameRotation) % 360);
        } else {
            // Back camera: with sensor orientation 90 and the display turned 90, (90 - 90 + 360) %
            // 360 = 0, so frames need no turn.
            frameRotation = (info.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(frameRotation);
        }

        // One buffer: the camera skips frames until the buffer comes back from the detector.
        busy = false;
        // NV21 takes 12 bits per pixel: a 640x480 frame is 307200 luma bytes plus 153600 chroma
        // bytes, 460800 in all.
        camera.addCallbackBuffer(new byte[frameWidth * frameHeight * 3 / 2]);
        camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera c) {
                onFrame(data);
            }
        });
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    /** Stops the preview and releases the camera. */
    public synchronized void stop() {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        camera.setPreviewCallbackWithBuffer(null);
        try {
            camera.setPreviewDisplay(null);
        } catch (IOException e) {
            // The camera is released next anyway.
        }
        camera.release();
        // Cleared under the lock, so onFrame drops any later frame and a running frame task does
        // not hand its buffer back.
        camera = null;
    }

    /** Stops the camera and releases the detector once the frame being read is done. */
    public synchronized void release() {
        stop();
        // A second release does nothing. The detector's release is queued behind any frame task
        // already on the worker, and shutdown lets queued tasks finish before the thread ends.
        if (!worker.isShutdown()) {
            worker.execute(detector::release);
            worker.shutdown();
        }
    }

    /** Sets the flash mode now if the camera supports it, and for every later start. */
    public synchronized void setFlashMode(String mode) {
        // Kept even when the camera is stopped or does not support the mode, so the next start
        // tries it again.
        flashMode = mode;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (supported(parameters.getSupportedFlashModes(), mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        }
    }

    private static boolean supported(List<String> modes, String mode) {
        // A null mode, or a camera that reports no list, means nothing is set.
        return mode != null && modes != null && modes.contains(mode);
    }

    /**
     * Runs on the camera's callback thread and holds the lock only long enough to queue the work.
     */
    private synchronized void onFrame(final byte[] data) {
        // The camera at queue time. The finally block compares it with the current camera to tell
        // whether a stop or restart happened meanwhile.
        final Camera source = camera;
        if (source == null || busy) {
            return;
        }
        busy = true;
        // Copied under the lock so that a restart with a new size cannot change what the queued
        // task reads.
        final int width = frameWidth;
        final int height = frameHeight;
        final int rotation = frameRotation;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Rotation 0 passes the camera's own buffer. A 90 or 270 turn swaps the sides,
                    // so the detector gets a height-by-width frame.
                    if (rotation == 0) {
                        detector.receiveFrame(new b_2(data, width, height));
                    } else if (rotation == 180) {
                        detector.receiveFrame(new b_2(rotate(data, width, height, rotation), width, height));
                    } else {
                        detector.receiveFrame(new b_2(rotate(data, width, height, rotation), height, width));
                    }
                } finally {
                    synchronized (CameraSource.this) {
                        // After a stop the buffer belongs to a released camera.
                        if (camera == source) {
                            busy = false;
                            source.addCallbackBuffer(data);
                        }
                    }
                }
            }
        });
    }

    /** Turns an NV21 image clockwise by 90, 180 or 270 degrees. */
    private static byte[] rotate(byte[] in, int width, int height, int degrees) {
        // Luma plane: each byte at (x, y) moves to its turned place in a new array of the same
        // length.
        byte[] out = new byte[in.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                out[target(x, y, width, height, degrees)] = in[y * width + x];
            }
        }
        // The interleaved V/U plane: one pair for every 2x2 pixels.
        int base = width * height;
        for (int y = 0; y < height / 2; y++) {
            for (int x = 0; x < width / 2; x++) {
                // Each V/U pair moves as a unit on a half-size grid and keeps V before U.
                int from = base + 2 * (y * (width / 2) + x);
                int to = base + 2 * target(x, y, width / 2, height / 2, degrees);
                out[to] = in[from];
                out[to + 1] = in[from + 1];
            }
        }
        return out;
    }

    /**
     * Index in the turned image of pixel (x, y) from a width-by-height image. At 90 the result is
     * height pixels wide, so (0, 0) of a 4x2 image lands at 0*2 + 1 = 1, the top-right corner. 180
     * keeps the width, and the last case (270) is again height wide.
     */
    private static int target(int x, int y, int width, int height, int degrees) {
        if (degrees == 90) {
            return x * height + (height - 1 - y);
        } else if (degrees == 180) {
            return (height - 1 - y) * width + (width - 1 - x);
        }
        return (width - 1 - x) * height + y;
    }
}
