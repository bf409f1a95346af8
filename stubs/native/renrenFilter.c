/*
 * Stand-in for the native warp library "renrenFilter" that JNILibCurve loads.
 * It keeps a copy of the bitmap's pixels and applies two local warps to it:
 *   mode 0 - moves the area around the begin point towards the end point (smooth falloff),
 *   mode 1 - scales the area around the point (positive radius enlarges, negative shrinks).
 * Passes are cumulative; pixels outside a pass's circle are left untouched.
 * Plain C99, only jni.h; pixels are read through the Java Bitmap.getPixels method.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

static uint32_t *pixels;       /* kept image, ARGB ints */
static uint32_t *scratch;      /* source copy used while a pass writes into pixels */
static int width, height;
static int warpMode, warpRadius, beginX, beginY, currentX, currentY;

/* Bilinear sample of src at (x, y), coordinates clamped to the image. */
static uint32_t sample(const uint32_t *src, int w, int h, double x, double y) {
    if (x < 0) x = 0;
    if (y < 0) y = 0;
    if (x > w - 1) x = w - 1;
    if (y > h - 1) y = h - 1;
    int x0 = (int) x, y0 = (int) y;
    int x1 = x0 + 1 < w ? x0 + 1 : x0;
    int y1 = y0 + 1 < h ? y0 + 1 : y0;
    double fx = x - x0, fy = y - y0;
    uint32_t p00 = src[y0 * w + x0], p10 = src[y0 * w + x1];
    uint32_t p01 = src[y1 * w + x0], p11 = src[y1 * w + x1];
    uint32_t out = 0;
    for (int shift = 0; shift < 32; shift += 8) {
        double top = ((p00 >> shift) & 0xFF) * (1 - fx) + ((p10 >> shift) & 0xFF) * fx;
        double bottom = ((p01 >> shift) & 0xFF) * (1 - fx) + ((p11 >> shift) & 0xFF) * fx;
        int v = (int) (top * (1 - fy) + bottom * fy + 0.5);
        out |= (uint32_t) (v > 255 ? 255 : v) << shift;
    }
    return out;
}

/*
 * Applies one warp pass to img (w x h) in place; src must have room for w * h pixels.
 * Mode 0: R = radius, m = end - begin; a pixel p with d = |p - begin| < R samples
 *         p - m * (1 - d^2/R^2)^2.
 * Mode 1: r = radius, R = 4|r|, s = 0.5 (r > 0) or -0.5 (r < 0); a pixel p with
 *         d = |p - point| < R samples point + (p - point) * (1 - s * (1 - d^2/R^2)^2),
 *         i.e. up to 2x magnification (or 2/3 for r < 0) at the point, none at the edge.
 */
static void warp_apply(uint32_t *img, uint32_t *src, int w, int h, int mode, int radius,
                       int bx, int by, int ex, int ey) {
    double reach, strength = radius > 0 ? 0.5 : -0.5, mx = ex - bx, my = ey - by;
    if (img == NULL || w <= 0 || h <= 0 || radius == 0) return;
    if (mode == 0) {
        if (radius < 0 || (mx == 0 && my == 0)) return;
        reach = radius;
    } else if (mode == 1) {
        reach = 4.0 * (radius > 0 ? (double) radius : -(double) radius);
    } else {
        return;
    }
    /* bounding box of the circle, clamped in double first so huge radii cannot overflow */
    double l = bx - reach, r = bx + reach, t = by - reach, b = by + reach;
    int left = l < 0 ? 0 : (int) l, top = t < 0 ? 0 : (int) t;
    int right = r > w - 1 ? w - 1 : (int) r, bottom = b > h - 1 ? h - 1 : (int) b;
    if (left > right || top > bottom) return;
    memcpy(src, img, (size_t) w * h * sizeof(uint32_t));
    double reach2 = reach * reach;
    for (int y = top; y <= bottom; y++) {
        for (int x = left; x <= right; x++) {
            double dx = x - bx, dy = y - by, d2 = dx * dx + dy * dy;
            if (d2 >= reach2) continue;
            double f = 1.0 - d2 / reach2, sx, sy;
            f *= f;    /* smooth falloff: 1 at the centre, 0 at the edge */
            if (mode == 0) {
                sx = x - f * mx;
                sy = y - f * my;
            } else {
                double ratio = 1.0 - strength * f;
                sx = bx + dx * ratio;
                sy = by + dy * ratio;
            }
            img[y * w + x] = sample(src, w, h, sx, sy);
        }
    }
}

JNIEXPORT void JNICALL Java_com_elverix_face_stretch_JNILibCurve_initWarp(
        JNIEnv *env, jobject thiz, jobject bitmap, jint w, jint h) {
    (void) thiz;
    free(pixels);
    free(scratch);
    pixels = scratch = NULL;
    width = height = 0;
    if (bitmap == NULL || w <= 0 || h <= 0) return;
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID getPixels = (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V");
    if (getPixels == NULL) return;
    jintArray array = (*env)->NewIntArray(env, w * h);
    if (array == NULL) return;
    (*env)->CallVoidMethod(env, bitmap, getPixels, array, 0, w, 0, 0, w, h);
    if ((*env)->ExceptionCheck(env)) return;
    pixels = malloc((size_t) w * h * sizeof(uint32_t));
    scratch = malloc((size_t) w * h * sizeof(uint32_t));
    if (pixels == NULL || scratch == NULL) {
        free(pixels);
        free(scratch);
        pixels = scratch = NULL;
        return;
    }
    (*env)->GetIntArrayRegion(env, array, 0, w * h, (jint *) pixels);
    (*env)->DeleteLocalRef(env, array);
    width = w;
    height = h;
}

JNIEXPORT void JNICALL Java_com_elverix_face_stretch_JNILibCurve_beginWarp(
        JNIEnv *env, jobject thiz, jint mode, jint radius, jint x, jint y) {
    (void) env;
    (void) thiz;
    warpMode = mode;
    warpRadius = radius;
    beginX = currentX = x;
    beginY = currentY = y;
}

JNIEXPORT void JNICALL Java_com_elverix_face_stretch_JNILibCurve_updateWarp(
        JNIEnv *env, jobject thiz, jint x, jint y) {
    (void) env;
    (void) thiz;
    currentX = x;
    currentY = y;
}

/* Applies the pending warp and returns the image as R, G, B, A bytes per pixel. */
JNIEXPORT jbyteArray JNICALL Java_com_elverix_face_stretch_JNILibCurve_endWarp(
        JNIEnv *env, jobject thiz, jint x, jint y) {
    (void) thiz;
    currentX = x;
    currentY = y;
    if (pixels == NULL) return (*env)->NewByteArray(env, 0);
    warp_apply(pixels, scratch, width, height, warpMode, warpRadius,
               beginX, beginY, currentX, currentY);
    jsize count = width * height;
    jbyteArray result = (*env)->NewByteArray(env, count * 4);
    unsigned char *bytes = malloc((size_t) count * 4);
    if (result == NULL || bytes == NULL) {
        free(bytes);
        return result;
    }
    for (jsize i = 0; i < count; i++) {
        uint32_t p = pixels[i];
        bytes[4 * i] = (unsigned char) (p >> 16);
        bytes[4 * i + 1] = (unsigned char) (p >> 8);
        bytes[4 * i + 2] = (unsigned char) p;
        bytes[4 * i + 3] = (unsigned char) (p >> 24);
    }
    (*env)->SetByteArrayRegion(env, result, 0, count * 4, (const jbyte *) bytes);
    free(bytes);
    return result;
}
