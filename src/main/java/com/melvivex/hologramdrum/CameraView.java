package com.melvivex.hologramdrum;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Camera background of the drum screen: shows the device camera's preview on this view's
 * surface and uses its flash as a torch. The camera is released on pause and taken back on resume.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraView";

    public interface CameraViewCallback {
        void OnShot(Bitmap b);
    }

    private Camera camera;
    private CameraViewCallback callback;
    private boolean surfaceReady = false;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Opens the back camera; when it is missing or taken the view stays empty.
     */
    public void open() {
        try {
            // Camera.open() gives null on a device with no back camera and throws when another app
            // holds it. Either way camera stays null and the methods below return early.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "camera not available", e);
        }
    }

    public void setCallback(CameraViewCallback callback) {
        this.callback = callback;
    }

    public void enableFlash(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        // setParameters throws on a camera without torch support. The flash is then left as it
        // was.
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.e(TAG, "no flash", e);
        }
    }

    /**
     * Starts the preview once both the camera and the surface are there.
     */
    public void resumeCamera() {
        // The camera or the surface may come first, so this waits until both exist and can be
        // called again.
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "preview failed", e);
        }
    }

    public void onResume() {
        if (camera == null) {
            open();
        }
    }

    public void onPause() {
        // Nulling the field is what lets onResume open the camera again.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        resumeCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops here. The camera stays open until onPause, and the next
        // surfaceCreated restarts the preview.
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
