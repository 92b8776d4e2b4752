package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * DEVICE STAND-IN (EGL): replacement for android-all's EGLContextImpl: the real constructor does "new GLImpl()",
 * whose static init calls native GLImpl._nativeClassInit() (UnsatisfiedLinkError off-device). EGL10's own
 * static init creates EGL_NO_CONTEXT = new EGLContextImpl(0), so this is hit as soon as EGL10 is touched.
 */
public class EGLContextImpl extends EGLContext {
  long mEGLContext;

  public EGLContextImpl(long ctx) { mEGLContext = ctx; }

  @Override public GL getGL() { return null; }

  @Override public boolean equals(Object o) {
    return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext;
  }

  @Override public int hashCode() { return Long.hashCode(mEGLContext); }
}
