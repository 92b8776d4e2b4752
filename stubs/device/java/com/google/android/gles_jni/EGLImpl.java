package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * DEVICE STAND-IN (EGL): replacement for android-all's com.google.android.gles_jni.EGLImpl.
 *
 * Why: javax.microedition.khronos.egl.EGLContext is a "javax." class, which Robolectric's sandbox never
 * acquires/instruments, so its static init "new EGLImpl()" runs the real (un-instrumented) class whose
 * static init calls native _nativeClassInit() -> UnsatisfiedLinkError. Robolectric shadows cannot reach it.
 * target/test-classes precedes android-all on surefire's classpath, so this class wins.
 * Only what libGDX's AndroidGraphics.checkGL20()/onSurfaceCreated()/logConfig() touch does anything.
 */
public class EGLImpl implements EGL10 {
  private static final EGLDisplay DISPLAY = new EGLDisplay() {};
  private static final EGLConfig CONFIG = new EGLConfig() {};
  private static final EGLContext CONTEXT = new EGLContext() {
    @Override public javax.microedition.khronos.opengles.GL getGL() { return null; }
  };
  private static final EGLSurface SURFACE = new EGLSurface() {};

  public EGLImpl() {}

  @Override public boolean eglChooseConfig(EGLDisplay d, int[] attribs, EGLConfig[] configs, int size, int[] num) {
    if (configs != null && size > 0) configs[0] = CONFIG;
    if (num != null) num[0] = 1;
    return true;
  }
  @Override public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return true; }
  @Override public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext share, int[] a) { return CONTEXT; }
  @Override public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return SURFACE; }
  @Override public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return SURFACE; }
  @Override public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return SURFACE; }
  @Override public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return true; }
  @Override public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return true; }
  @Override public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int attr, int[] v) {
    switch (attr) {
      case EGL_RED_SIZE: case EGL_GREEN_SIZE: case EGL_BLUE_SIZE: case EGL_ALPHA_SIZE: v[0] = 8; return true;
      case EGL_DEPTH_SIZE: v[0] = 16; return true;
      default: v[0] = 0; return true;
    }
  }
  @Override public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int size, int[] num) { return eglChooseConfig(d, null, c, size, num); }
  @Override public EGLContext eglGetCurrentContext() { return CONTEXT; }
  @Override public EGLDisplay eglGetCurrentDisplay() { return DISPLAY; }
  @Override public EGLSurface eglGetCurrentSurface(int which) { return SURFACE; }
  @Override public EGLDisplay eglGetDisplay(Object nativeDisplay) { return DISPLAY; }
  @Override public int eglGetError() { return EGL_SUCCESS; }
  @Override public boolean eglInitialize(EGLDisplay d, int[] version) {
    if (version != null && version.length >= 2) { version[0] = 1; version[1] = 4; }
    return true;
  }
  @Override public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) { return true; }
  @Override public boolean eglQueryContext(EGLDisplay d, EGLContext c, int attr, int[] v) { return true; }
  @Override public String eglQueryString(EGLDisplay d, int name) { return ""; }
  @Override public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int attr, int[] v) { return true; }
  @Override public boolean eglReleaseThread() { return true; }
  @Override public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return true; }
  @Override public boolean eglTerminate(EGLDisplay d) { return true; }
  @Override public boolean eglWaitGL() { return true; }
  @Override public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
}
