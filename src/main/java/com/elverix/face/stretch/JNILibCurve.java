/*
 * Stretches parts of a face in a bitmap through a native warp library, using facial landmark
 * points found by a face detector. loadImage makes a working copy of the image and runs detection,
 * which stores the first face's landmarks and copies its pivot and target points into fields. Each
 * stretch method reads those points, calls initWarp, then runs two begin/update/end warp
 * sequences, and turns the last endWarp bytes into an ARGB bitmap. One shared instance holds the
 * landmarks between calls, so until landmarks with a nonzero pivot and target are set, every
 * stretch returns its input unchanged.
 */
package com.elverix.face.stretch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import fast.soft.youcam.makeup.camera.newcandy.R;

import unnamed.ApiAvailability;
import unnamed.Face;
import unnamed.FaceDetector;
import unnamed.FaceDetectorOptions;
import unnamed.FaceLandmarks;
import unnamed.Frame;
import unnamed.SafeFaceDetector;

public class JNILibCurve {
    private static boolean libraryLoaded = false;
    /**
     * Created on the first getInstance call; every caller then shares its landmark points and warp
     * state.
     */
    private static JNILibCurve instance;
    /**
     * Pivot and target points are copied from the landmarks by setFaceLandmarks; a value of (0,0)
     * is read as no face.
     */
    private int pivotX = 0;
    private int pivotY = 0;
    private int targetX = 0;
    private int targetY = 0;
    /**
     * The RGB_565 mutable copy made by loadImage, which detectFace passes to the detector.
     */
    private Bitmap workBitmap;
    private FaceDetector<Face> detector;
    private int imageHeight = 200;
    private int imageWidth = 200;
    /**
     * Recomputed by each stretch method before it is passed to beginWarp.
     */
    private int warpOffset = 0;
    private FaceLandmarks faceLandmarks;

    /**
     * The forehead stretch sets this to 1, and the jaw and chin stretches set it to 0.
     */
    int warpMode = 0;

    static {
        // Runs once when the class is initialised, so the native warp methods below can be bound
        // before any instance exists.
        System.loadLibrary("renrenFilter");
        Log.i("JNILibCurve", "load renrenFilter");
    }

    private JNILibCurve() {
    }

    /**
     * Creates the instance lazily, with no locking.
     */
    public static JNILibCurve getInstance() {
        if (instance == null) {
            instance = new JNILibCurve();
        }
        return instance;

    }

    /**
     * Returns true only when checkAvailability reports 0. In the other two cases the context is
     * cast to Activity, so a non-Activity context throws ClassCastException there; request code
     * 1000 is passed with the error dialog.
     */
    private boolean isPlayServicesAvailable(Context context) {
        int result = ApiAvailability.getInstance().checkAvailability(context);

        if (result == 0) {
            return true;
        } else if (ApiAvailability.getInstance().isUserResolvableError(result)) {
            ApiAvailability.getInstance().getErrorDialog(
                    (Activity) context, result, 1000).show();
        } else {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(),
                            "This device is not supported.",
                            Toast.LENGTH_LONG).show();
                }
            });

        }
        return false;
    }

    private void detectFace(Context context) {
        if (!isPlayServicesAvailable(context)) {
            return;
        }
        // Built once and reused by later calls, with tracking off and landmark type 1.
        if (detector == null) {
            detector = new SafeFaceDetector(new FaceDetectorOptions.Builder(context.getApplicationContext())
                    .setTrackingEnabled(false)
                    .setLandmarkType(1)
                    .build());
        }

        if (detector.isOperational()) {
            Frame frame = new Frame.Builder().setBitmap(workBitmap).build();
            // Only the first detected face is used. When none is found, the landmarks are cleared.
            SparseArray<Face> faces = detector.detect(frame);
            setFaceLandmarks(faces.size() > 0 ? new FaceLandmarks(faces.valueAt(0), workBitmap) : null);

        } else {
            Log.w("JNILibCurve", "Face detector dependencies are not yet available.");

            // Registering a null receiver only returns the current sticky broadcast, so a non-null
            // result is read as a low-storage state.
            IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            boolean hasLowStorage = context.registerReceiver(null, lowStorageFilter) != null;

            if (hasLowStorage) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.low_storage_error, Toast.LENGTH_LONG).show();
                    }
                });
                Log.w("JNILibCurve", context.getString(R.string.low_storage_error));
            }
        }
    }

    public void setFaceLandmarks(FaceLandmarks faceLandmarksIn)
    {
        this.faceLandmarks = faceLandmarksIn;
        // When no face was detected (null or not detected), all four points are zeroed, and the
        // stretch methods treat zero as meaning no face.
        if (this.faceLandmarks != null && this.faceLandmarks.detected)
        {
            // Fractional landmark coordinates are truncated toward zero.
            this.targetX = (int)this.faceLandmarks.targetPoint.x;
            this.targetY = (int)this.faceLandmarks.targetPoint.y;
            this.pivotX = (int)this.faceLandmarks.pivotPoint.x;
            this.pivotY = (int)this.faceLandmarks.pivotPoint.y;
        }
        else
        {
            this.targetX = 0;
            this.targetY = 0;
            this.pivotX = 0;
            this.pivotY = 0;
        }
    }

    /**
     * Uses bmp only for its width and height, which set the stride and size of the new bitmap.
     * Empty input bytes give a null result.
     */
    private Bitmap bytesToBitmap(byte[] bytes, Bitmap bmp) {
        Bitmap resBmp;
        int[] colors = rgbBytesToArgb(bytes);
        if (colors != null) {
            resBmp = Bitmap.createBitmap(colors, 0, bmp.getWidth(), bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            resBmp = null;
            Log.d("null", "null");
        }
        return resBmp;
    }

    /**
     * Masks the arithmetic-shifted high nibble, so the sign bits are dropped and the result is in
     * 0..255; for b = -1 the high part is 15<<4 = 240, and adding 15 gives 255.
     */
    private static int toUnsignedByte(byte b) {
        int byteValue = ((b) >> 4) & 0x0F;
        byteValue = (byteValue << 4) + (b & 0x0F);
        return byteValue;
    }

    // Packs 4-byte pixel groups into opaque ARGB ints; a trailing partial group becomes opaque black.
    private static int[] rgbBytesToArgb(byte[] rgbBytes) {
        int len = rgbBytes.length;

        if (len == 0) {
            return null;
        }
        boolean invalidFormat = false;
        if (len % 4 != 0) {
            invalidFormat = true;
        }
        // For example, 10 bytes make two full groups plus one extra slot, so the array holds 3
        // ints.
        int length = len / 4 + (invalidFormat ? 1 : 0);

        int[] argbBytes = new int[length];
        int alpha = 255;
        if (invalidFormat == false) {
            for (int i = 0; i < argbBytes.length; i++) {
                int red = toUnsignedByte(rgbBytes[4 * i]);
                int green = toUnsignedByte(rgbBytes[4 * i + 1]);
                int blue = toUnsignedByte(rgbBytes[4 * i + 2]);
                // The fourth byte of each group is ignored and alpha is always 255, so bytes 0x10,
                // 0x20, 0x30, x give 0xFF102030.
                argbBytes[i] = (alpha << 24) | (red << 16) | (green << 8) | blue;
            }

        } else {
            // Stops one slot short so the last slot can take the partial group.
            for (int i = 0; i < argbBytes.length - 1; i++) {
                int red = toUnsignedByte(rgbBytes[4 * i]);
                int green = toUnsignedByte(rgbBytes[4 * i + 1]);
                int blue = toUnsignedByte(rgbBytes[4 * i + 2]);
                argbBytes[i] = (alpha << 24) | (red << 16) | (green << 8) | blue;
            }
            int red = 0;
            int green = 0;
            int blue = 0;
            argbBytes[argbBytes.length - 1] = (alpha << 24) | (red << 16) | (green << 8) | blue;
        }
        return argbBytes;
    }

    /**
     * The stretch methods pass the bitmap's width and height as the two int arguments.
     */
    protected native void initWarp(Bitmap bitmap, int pointNum, int outputType);

    /**
     * Returns the input as is when the pivot or the target is (0,0). Otherwise the input is
     * recycled after initWarp, either directly or by loadImage, which also reruns detection so
     * that the points used below come from the new detection.
     */
    public Bitmap stretchForehead(Context context, Bitmap bitmap, int stretch, boolean reloadImage) {
        synchronized (this) {
            if (this.pivotX == 0 && this.pivotY == 0) {
                return bitmap;
            }
            if (this.targetX != 0 || this.targetY != 0) {
                initWarp(bitmap, bitmap.getWidth(), bitmap.getHeight());

                if (reloadImage) {
                    loadImage(context, bitmap);
                } else {
                    bitmap.recycle();
                }

                // Scales the horizontal pivot-to-target distance; with target.x 300, pivot.x 200
                // and stretch 5, the offset is 100*5*0.03 = 15.
                this.warpOffset = (int) ((faceLandmarks.targetPoint.x - faceLandmarks.pivotPoint.x) * (stretch) * 0.03f);

                this.warpMode = 1;
                // The first sequence begins, updates and ends at the same pivot point, and its
                // endWarp result is not kept; only the second sequence, at the target, yields the
                // output.
                this.beginWarp(warpMode, this.warpOffset, this.pivotX, this.pivotY);

                this.updateWarp(this.pivotX, this.pivotY);
                this.endWarp(this.pivotX, this.pivotY);

                this.beginWarp(warpMode, this.warpOffset, this.targetX, this.targetY);
                this.updateWarp(this.targetX, this.targetY);

                return this.bytesToBitmap(this.endWarp(this.targetX, this.targetY), bitmap);
            } else {
                return bitmap;
            }
        }
    }

    /**
     * The original bitmap is recycled after copying. If the availability check fails, detection is
     * skipped, so the stored points and the return value still reflect any earlier landmarks.
     */
    public boolean loadImage(Context context, Bitmap bitmap) {
        workBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        bitmap.recycle();
        imageWidth = workBitmap.getWidth();
        imageHeight = workBitmap.getHeight();
        detectFace(context);
        return faceLandmarks != null && faceLandmarks.detected;
    }

    /**
     * Same guards and recycling as the forehead stretch, but the warp anchors come from the left
     * and right face points instead of the pivot and target.
     */
    public Bitmap stretchJaw(Context context, Bitmap bitmap, int stretch, boolean reloadImage) {
        synchronized (this) {
            if (this.pivotX == 0 && this.pivotY == 0) {
                return bitmap;
            }
            if (this.targetX != 0 || this.targetY != 0) {
                initWarp(bitmap, bitmap.getWidth(), bitmap.getHeight());

                if (reloadImage) {
                    loadImage(context, bitmap);
                } else {
                    bitmap.recycle();
                }

                this.warpMode = 0;
                // Uses 42% of the face width; with left.x 100 and right.x 300 the offset is 84,
                // and the anchors sit 42 pixels below the inner points.
                this.warpOffset = (int) ((faceLandmarks.rightPoint.x - faceLandmarks.leftPoint.x) * 0.42f);
                // The left anchor starts 2 pixels inside leftPoint and is dragged right by
                // stretch; with stretch 10 it moves from x 102 to 110.
                this.beginWarp(warpMode, this.warpOffset, (int) faceLandmarks.leftPoint.x + 2, (int) faceLandmarks.leftInnerPoint.y + (int) (this.warpOffset * 0.5f));
                this.updateWarp((int) (faceLandmarks.leftPoint.x + stretch), (int) (faceLandmarks.leftInnerPoint.y) + (int) (this.warpOffset * 0.5f));
                this.endWarp((int) (faceLandmarks.leftPoint.x + stretch), (int) (faceLandmarks.leftInnerPoint.y) + (int) (this.warpOffset * 0.5f));

                // Mirrors the left side: the right anchor starts 2 pixels inside and is dragged
                // left, and this second endWarp gives the result.
                this.beginWarp(warpMode, this.warpOffset, (int) faceLandmarks.rightPoint.x - 2, (int) faceLandmarks.rightInnerPoint.y + (int) (this.warpOffset * 0.5f));
                this.updateWarp((int) (faceLandmarks.rightPoint.x - stretch), (int) (faceLandmarks.rightInnerPoint.y) + (int) (this.warpOffset * 0.5f));


                return this.bytesToBitmap(this.endWarp((int) (faceLandmarks.rightPoint.x - stretch), (int) (faceLandmarks.rightInnerPoint.y) + (int) (this.warpOffset * 0.5f)), bitmap);
            } else {
                return bitmap;
            }
        }
    }

    public Bitmap stretchChin(Context context, Bitmap bitmap, int stretch, boolean reloadImage) {
        synchronized (this) {
            if (this.pivotX == 0 && this.pivotY == 0) {
                return bitmap;
            }
            if (this.targetX != 0 || this.targetY != 0) {
                initWarp(bitmap, bitmap.getWidth(), bitmap.getHeight());
                if (reloadImage) {
                    loadImage(context, bitmap);
                } else {
                    bitmap.recycle();
                }
                this.warpMode = 0;
                // Uses 20% of the face width, so a 200-pixel span gives 40.
                this.warpOffset = (int) ((faceLandmarks.rightPoint.x - faceLandmarks.leftPoint.x) * 0.2f);
                // The cast applies to the sum before integer division, so side y 401 and center y
                // 500 give 901/2 = 450.
                this.beginWarp(warpMode, this.warpOffset, (int) faceLandmarks.leftInnerPoint.x, (int) (faceLandmarks.leftPoint.y + faceLandmarks.centerPoint.y) / 2);
                this.updateWarp((int) (faceLandmarks.leftInnerPoint.x + stretch), (int) (faceLandmarks.leftPoint.y + faceLandmarks.centerPoint.y) / 2);
                this.endWarp((int) (faceLandmarks.leftInnerPoint.x + stretch), (int) (faceLandmarks.leftPoint.y + faceLandmarks.centerPoint.y) / 2);

                this.beginWarp(warpMode, this.warpOffset, (int) faceLandmarks.rightInnerPoint.x, (int) (faceLandmarks.rightPoint.y + faceLandmarks.centerPoint.y) / 2);
                // The right inner point is dragged left by stretch, mirroring the left side, which
                // moves right.
                this.updateWarp((int) (faceLandmarks.rightInnerPoint.x - stretch), (int) (faceLandmarks.rightPoint.y + faceLandmarks.centerPoint.y) / 2);

                return this.bytesToBitmap(this.endWarp((int) (faceLandmarks.rightInnerPoint.x - stretch), (int) (faceLandmarks.rightPoint.y + faceLandmarks.centerPoint.y) / 2), bitmap);
            } else {
                return bitmap;
            }
        }
    }

    /**
     * Each stretch method calls these in order begin, update, end, with end given the same point
     * as update.
     */
    protected native void beginWarp(int warpMode, int warpOffset, int warpX, int warpY);

    protected native void updateWarp(int x, int y);

    /**
     * The bytes returned here are read four per pixel by rgbBytesToArgb.
     */
    protected native byte[] endWarp(int targetX, int targetY);


}
