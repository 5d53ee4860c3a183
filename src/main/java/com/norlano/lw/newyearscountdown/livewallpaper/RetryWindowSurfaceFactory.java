package com.norlano.lw.newyearscountdown.livewallpaper;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Never returns null or EGL_NO_SURFACE: it retries every 10 ms, ignoring exceptions and
 * interrupts, and blocks the calling thread until EGL returns a surface.
 */
class RetryWindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {

	@Override
	public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display,
			EGLConfig config, Object window) {
		EGLSurface result = null;
		boolean createdSurf=false;
		
		// retry until the surface can be created
	    while(!createdSurf) {
	        try {
	        	result = egl.eglCreateWindowSurface(display, config, window, null);
	        } catch (Throwable e) {
	        }

	        if (result == null || result == EGL10.EGL_NO_SURFACE) {
		        try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
	        }
	        else createdSurf=true;
	    }
	    return result;
	}

	@Override
	public void destroySurface(EGL10 egl, EGLDisplay display,
			EGLSurface surface) {
		egl.eglDestroySurface(display, surface);
	}
}
