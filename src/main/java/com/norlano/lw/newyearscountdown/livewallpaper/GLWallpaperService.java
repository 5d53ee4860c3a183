package com.norlano.lw.newyearscountdown.livewallpaper;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A wallpaper service whose engines draw with OpenGL ES 2.0: each engine runs a GLSurfaceView
 * (its GL thread and EGL context, kept while the wallpaper is hidden) on the engine's own surface.
 */
public abstract class GLWallpaperService extends WallpaperService {

	public class GLEngine extends Engine {

		/**
		 * A GLSurfaceView that is never attached to a window: it draws on the wallpaper's surface.
		 */
		class WallpaperGLSurfaceView extends GLSurfaceView {
			WallpaperGLSurfaceView() {
				super(GLWallpaperService.this);
			}

			@Override
			public SurfaceHolder getHolder() {
				return getSurfaceHolder();
			}

			void release() {
				super.onDetachedFromWindow();
			}
		}

		private final WallpaperGLSurfaceView glSurfaceView;

		public GLEngine() {
			super();
			glSurfaceView = new WallpaperGLSurfaceView();
			glSurfaceView.setEGLContextClientVersion(2);
			glSurfaceView.setPreserveEGLContextOnPause(true);
			glSurfaceView.setEGLWindowSurfaceFactory(new RetryWindowSurfaceFactory());
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				onResume();
			} else {
				onPause();
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			glSurfaceView.release();
		}

		public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
			glSurfaceView.setEGLConfigChooser(new BaseConfigChooser.ComponentConfigChooser(red, green, blue, alpha, depth, stencil));
		}

		public void setRenderer(GLSurfaceView.Renderer renderer) {
			glSurfaceView.setRenderer(renderer);
		}

		public void setRenderMode(int renderMode) {
			glSurfaceView.setRenderMode(renderMode);
		}

		public void requestRender() {
			glSurfaceView.requestRender();
		}

		public void onPause() {
			glSurfaceView.onPause();
		}

		public void onResume() {
			glSurfaceView.onResume();
		}
	}
}
