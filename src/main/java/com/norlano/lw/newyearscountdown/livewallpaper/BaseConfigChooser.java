/*
 * Picks an EGL framebuffer configuration for OpenGL ES 2 rendering. chooseConfig asks EGL for
 * every config that matches the attribute array built by ComponentConfigChooser, then passes that
 * list to selectConfig, which ranks the configs by how closely their color bits match the
 * requested sizes. Rgb444ConfigChooser reuses the same matching but with different target sizes.
 * Both failure paths, no matching configs or none passing the depth and stencil filter, end in
 * IllegalArgumentException rather than a null config.
 */
package com.norlano.lw.newyearscountdown.livewallpaper;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

abstract class BaseConfigChooser implements GLSurfaceView.EGLConfigChooser {
	
	/**
	 * Asks EGL for configs with at least 4 bits per color channel, then overwrites the ranking
	 * targets so that selectConfig prefers the config closest to 5/6/5 red/green/blue bits; the
	 * alpha target stays 0.
	 */
	static public class Rgb444ConfigChooser extends ComponentConfigChooser {
		public Rgb444ConfigChooser(boolean withDepthBuffer) {
			super(4, 4, 4, 0, withDepthBuffer ? 16 : 0, 0);
			redSize = 5;
			greenSize = 6;
			blueSize = 5;
		}
	}

	public static class ComponentConfigChooser extends BaseConfigChooser {
	    		
		/**
		 * Builds the attribute list that eglChooseConfig filters by and keeps the same sizes as
		 * targets for selectConfig, where depth and stencil act as minimums while color and alpha
		 * are matched by distance.
		 */
		public ComponentConfigChooser(
				int r, int g, int b, int a, int depth, int stencil) {
			super(new int[] {
				// 4 = EGL_OPENGL_ES2_BIT
				EGL10.EGL_RENDERABLE_TYPE, 4,
				EGL10.EGL_RED_SIZE, r,
				EGL10.EGL_GREEN_SIZE, g,
				EGL10.EGL_BLUE_SIZE, b,
				EGL10.EGL_ALPHA_SIZE, a,
				EGL10.EGL_DEPTH_SIZE, depth,
				EGL10.EGL_STENCIL_SIZE, stencil,
				EGL10.EGL_NONE});
			redSize = r;
			greenSize = g;
			blueSize = b;
			alphaSize = a;
			depthSize = depth;
			stencilSize = stencil;
		}

		@Override
		public EGLConfig selectConfig(EGL10 egl, EGLDisplay display,
				EGLConfig[] configs) {
			// Drops configs whose depth or stencil bits fall below the request, sums the absolute
			// differences of the four color sizes and keeps the smallest, with ties keeping the
			// earlier config. For example, with a target of 8/8/8/8, a 5/6/5/0 config scores
			// 3+2+3+8=16. A config is taken only if it scores below 1000, and null is returned
			// when none pass the filter.
			EGLConfig closestConfig = null;
			int closestDistance = 1000;
	        for(EGLConfig config : configs) {
	            int d = getConfigAttrib(egl, display, config,
	                    EGL10.EGL_DEPTH_SIZE, 0);
	            int s = getConfigAttrib(egl, display, config, 
	                    EGL10.EGL_STENCIL_SIZE, 0);
	            if ((d >= depthSize) && (s >= stencilSize)) {
	            	int r = getConfigAttrib(egl, display, config, 
	            			EGL10.EGL_RED_SIZE, 0);
	            	int g = getConfigAttrib(egl, display, config, 
	            			EGL10.EGL_GREEN_SIZE, 0);
	            	int b = getConfigAttrib(egl, display, config, 
	            			EGL10.EGL_BLUE_SIZE, 0);
	            	int a = getConfigAttrib(egl, display, config,
	            			EGL10.EGL_ALPHA_SIZE, 0);
	            	int distance = Math.abs(r - redSize) + 
				              Math.abs(g - greenSize) + 
				              Math.abs(b - blueSize) + 
				              Math.abs(a - alphaSize);
	            	if (distance < closestDistance) {
	            		closestDistance = distance;
	            		closestConfig = config;
	            	}
	            }
	        }
			return closestConfig;
		}
		
		/**
		 * Reads one attribute through the shared one-element buffer and returns defValue when EGL
		 * reports failure, so a failed depth read counts as 0.
		 */
		private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config,
				int attribute, int defValue) {
			return (egl.eglGetConfigAttrib(display, config, attribute, value)) ?
					value[0] : defValue;
		}
		
		protected int redSize;
		protected int greenSize;
		protected int blueSize;
		protected int alphaSize;
		protected int depthSize;
		protected int stencilSize;
		private int[] value = new int[1];
	}

    protected int[] configSpec;

	public BaseConfigChooser(int[] configSpec) {
		this.configSpec = configSpec;
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		// Queries in two passes: the first call, with a null array, only reports how many configs
		// match, and the second fills an array of exactly that size.
		int[] num_config = new int[1];
		egl.eglChooseConfig(display, configSpec, null, 0, num_config);
		
		int numConfigs = num_config[0];
		if (numConfigs <= 0) {
		    throw new IllegalArgumentException(
		            "No configs match configSpec");
		}

		EGLConfig[] configs = new EGLConfig[numConfigs];
		egl.eglChooseConfig(display, configSpec, configs, numConfigs,
				num_config);
		EGLConfig bestMatch = selectConfig(egl, display, configs);
		if (bestMatch != null) {
		    return bestMatch;
		} else {
		    throw new IllegalArgumentException("No config chosen");
		}
    }
	
	abstract EGLConfig selectConfig(EGL10 egl, EGLDisplay display,
			EGLConfig[] configs);
}
