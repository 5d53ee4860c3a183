/*
 * Draws a screen-filling textured quad with a given alpha, built from two triangles of (x, y, u,
 * v) vertices, and refits its x extent to the screen's aspect ratio.
 */
package com.norlano.lw.newyearscountdown.fireworks;

import android.content.Context;
import android.opengl.GLES20;

import com.norlano.lw.newyearscountdown.free.R;

import java.nio.Buffer;

public class FadeQuad extends ShaderModel {

	public FadeQuad(Context context, int vertexBufferId) {
		super(context);
		preload = true;
		this.vertexBufferId = vertexBufferId;
		vertexShaderResId = R.raw.e_fade_vert;
		fragmentShaderResId = R.raw.e_fade_frag;

		attribNames = new String[] { "a_Position", "a_TexCoor" };
		setAttribSizes(new int[] { 2, 2 });

		uniformNames = new String[] { "u_MVPMatrix", "u_Alpha" };
		uniformLocations = new int[uniformNames.length];
		vertices = new float[] { 2.0f, -2.0f, 1.0f, 0.0f,
				-2.0f, -2.0f, 0.0f, 0.0f,
				2.0f, 2.0f, 1.0f, 1.0f,
				2.0f, 2.0f, 1.0f, 1.0f,
				-2.0f, -2.0f, 0.0f, 0.0f,
				-2.0f, 2.0f, 0.0f, 1.0f };
		vertexCount = 6;
		buildBuffers();
	}

	public void updateAspect(int width, int height) {
		// Only the signs of the stored coordinates are kept, so this can run repeatedly: a
		// 1080x1920 surface gives x = ±0.5625 and y = ±1.
		float aspect = (float) width / height;
		float minusAspect = -aspect;
		for (int i = 0; i < 6; ++i) {
			vertices[i * 4 + 0] = Math.signum(vertices[i * 4 + 0]) * aspect;
			vertices[i * 4 + 1] = Math.signum(vertices[i * 4 + 1]) * 1f;
		}
		((Buffer) vertexBuffer).clear();
		vertexBuffer.put(vertices, 0, vertices.length);
		((Buffer) vertexBuffer).flip();
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertices.length * 4, vertexBuffer, usage);
	}

	public void drawFade(float[] vpMatrix, float alpha) {
		GLES20.glUseProgram(program);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);

		bindAttributes();
		GLES20.glUniformMatrix4fv(uniformLocations[0], 1, false, vpMatrix, 0);
		GLES20.glUniform1f(uniformLocations[1], alpha);

		// The six vertices form the two triangles; no texture is bound here.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
	}
}
