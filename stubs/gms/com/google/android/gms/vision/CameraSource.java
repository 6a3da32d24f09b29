// Stand-in for Google Play services' CameraSource, the back camera (a device, not rebuilt here).
// From start() until stop() it takes, a few times a second on a background thread, the picture
// file that the system property "kamera" names (what the camera sees, read afresh each time) and
// gives each frame to the detector. No property, no file or no picture in it: nothing is seen.
// Like the device, it refuses to start without the CAMERA permission.
package com.google.android.gms.vision;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.SurfaceHolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;
    private static final long FRAME_MILLIS = 250;

    private final Context context;
    private final Detector<?> detector;
    private Thread camera;

    private CameraSource(Context context, Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    public static class Builder {
        private final Context context;
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.context = context;
            this.detector = detector;
        }

        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocus) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(context, detector);
        }
    }

    public synchronized CameraSource start(SurfaceHolder holder) throws IOException {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("CAMERA permission not granted");
        }
        if (camera == null) {
            camera = new Thread(this::takeFrames, "kamera");
            camera.setDaemon(true);
            camera.start();
        }
        return this;
    }

    public synchronized void stop() {
        if (camera != null) {
            camera.interrupt();
            camera = null;
        }
    }

    /** Stops the camera and lets the detector go. */
    public void release() {
        stop();
        detector.release();
    }

    private void takeFrames() {
        while (!Thread.currentThread().isInterrupted()) {
            String path = System.getProperty("kamera");
            try {
                BufferedImage frame = path == null ? null : ImageIO.read(new File(path));
                if (frame != null) {
                    detector.receiveFrame(frame);
                }
                Thread.sleep(FRAME_MILLIS);
            } catch (IOException e) {
                // No picture to take this time.
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
