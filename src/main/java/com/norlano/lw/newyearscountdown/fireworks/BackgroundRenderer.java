package com.norlano.lw.newyearscountdown.fireworks;

import android.content.Context;
import android.opengl.GLES20;

import com.norlano.lw.newyearscountdown.free.R;

/**
 * The opaque backdrop drawn first: one large textured quad behind the scene, tinted with the
 * palette's background colour. When a launched firework bursts, the backdrop flashes brighter and
 * fades back.
 */
public class BackgroundRenderer extends ShaderModel {

	float[] baseColor = new float[4];
	float[] color = new float[4];
	/**
	 * Seconds until the launched firework bursts; negative when none is pending.
	 */
	float pulseDelay = -1;
	/**
	 * Brightness added by the last burst, 1 at the burst and fading to 0 within a second.
	 */
	float flash = 0;

	public BackgroundRenderer(Context context, int vb, int ib, float[] rgba) {
		super(context);
		preload = true;

		vertexBufferId = vb;
		indexBufferId = ib;
		vertexShaderResId = R.raw.e_triangles_v;
		fragmentShaderResId = R.raw.e_triangles_f;

		attribNames = new String[]{"a_Vertex", "a_TexCoor"};
		setAttribSizes(new int[]{2, 2});
		uniformNames = new String[]{"u_MVPMatrix", "u_Color", "u_Texture"};

		// A quad far larger than the view, so that every camera track sees only the backdrop.
		vertexCount = 4;
		vertices = new float[]{
			-40, -40, 0, 1,
			40, -40, 1, 1,
			-40, 40, 0, 0,
			40, 40, 1, 0
		};
		indices = new short[]{0, 1, 2, 3};
		indexCount = 4;

		setColor(rgba);
		buildBuffers();
	}

	public void setColor(float[] rgba) {
		for (int i = 0; i < 4; ++i) baseColor[i] = rgba[i];
		updateColor();
	}

	public void setPulse(float secondsToBurst) {
		pulseDelay = secondsToBurst;
	}

	@Override
	public void advance(float delta) {
		super.advance(delta);

		if (pulseDelay >= 0) {
			pulseDelay -= delta;
			if (pulseDelay < 0) flash = 1;
		} else if (flash > 0) {
			flash = Math.max(0, flash - delta);
		}
		updateColor();
	}

	void updateColor() {
		for (int i = 0; i < 3; ++i) color[i] = baseColor[i] * (1 + 0.5f * flash);
		color[3] = 1;
	}

	public void draw(float[] mvpMatrix, float[] cameraPosition) {
		GLES20.glUseProgram(program);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
		bindAttributes();
		GLES20.glUniformMatrix4fv(uniformLocations[0], 1, false, mvpMatrix, 0);
		GLES20.glUniform4fv(uniformLocations[1], 1, color, 0);
		GLES20.glUniform1i(uniformLocations[2], 0);
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBufferId);
		GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, indexCount, GLES20.GL_UNSIGNED_SHORT, 0);
	}
}
