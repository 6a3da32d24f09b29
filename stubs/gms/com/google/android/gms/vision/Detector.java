// Stand-in for Google Play services' vision Detector (not served by any registry here): the
// detector finds items in a camera frame and hands them to its processor.
package com.google.android.gms.vision;

import android.util.SparseArray;

import java.awt.image.BufferedImage;

public abstract class Detector<T> {
    private Processor<T> processor;

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> items;

        Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }

    public abstract SparseArray<T> detect(BufferedImage frame);

    public boolean isOperational() {
        return true;
    }

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /** Drops the processor after telling it so; no more frames reach it. */
    public void release() {
        Processor<T> current = processor;
        processor = null;
        if (current != null) {
            current.release();
        }
    }

    /** Called by CameraSource for each frame: what is found goes to the processor. */
    void receiveFrame(BufferedImage frame) {
        Processor<T> current = processor;
        if (current != null) {
            current.receiveDetections(new Detections<>(detect(frame)));
        }
    }
}
