/*
 * Hosts a SurfaceView that fills this view and starts a CameraSource on it. A start happens only
 * while startRequested is true, the surface exists and cameraSource is set. Both the owner and
 * surfaceCreated call start(), so whichever comes last actually starts the camera. startRequested
 * is cleared before starting, so one request starts the camera at most once.
 */
package com.alnonix.ezrechargerinternationalversion.camerasourcebuild;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import app.recharge.core.camera.CameraSource;

import java.io.IOException;

/**
 * Shows the camera preview on a SurfaceView that fills this view. The owner sets cameraSource and
 * startRequested, then calls start(); the source starts once the surface exists.
 */
public class CameraSourcePreview extends ViewGroup {

    public CameraSource cameraSource;
    public boolean startRequested;
    private boolean surfaceAvailable;
    private final SurfaceView surfaceView;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    start();
                } catch (IOException e) {
                    Log.e("CameraSourcePreview", "Could not start camera source.", e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Only the flag is cleared; the camera stays as it is until the owner calls stop.
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    public void start() throws IOException {
        if (startRequested && surfaceAvailable && cameraSource != null) {
            // Cleared first, so even a start that throws uses up the request.
            startRequested = false;
            cameraSource.start(surfaceView.getHolder());
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // Measured exactly to this view's size, so the surface covers all of it.
        surfaceView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        surfaceView.layout(0, 0, width, height);
    }
}
