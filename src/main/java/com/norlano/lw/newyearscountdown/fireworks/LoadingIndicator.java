package com.norlano.lw.newyearscountdown.fireworks;

import android.content.Context;
import android.opengl.GLES20;

import com.norlano.lw.newyearscountdown.free.R;

public class LoadingIndicator extends ShaderModel {
	public float alpha;
	
	public LoadingIndicator(Context context, int vertexBufferID) {
		super(context);
		
		preload = true;
		
		vertexBufferId = vertexBufferID;
		vertexShaderResId = R.raw.e_loading_vert;
		fragmentShaderResId = R.raw.e_loading_frag;
		
		// The attribute names must be the same as the attributes used in the shaders
		attribNames = new String[] {
			"a_Position", "a_TexCoor"
		};
		attribLocations = new int[attribNames.length];
		
		// The uniform names must be the same as the uniforms used in the shaders
		uniformNames = new String[] {
			"u_MVPMatrix", "u_Texture", "u_Alpha"
		};
		uniformLocations = new int[uniformNames.length];

		vertices = new float[] {
			1, -1, 1, 1,
			-1, -1, 0, 1,
			1, 1, 1, 0,
			
			1, 1, 1, 0,
			-1, -1, 0, 1,
			-1, 1, 0, 0
		};

		vertexCount = 6;
		// Set directly because setAttribSizes is never called here. attribSizes stays null, so
		// draw binds its attributes itself.
		stride = 4;
		
		buildBuffers();
		
		alpha = 1;
		
		
	}
	
	public void resize(int w, int h) {
		float ratio = ((float) w / (float) h);
		
		float sizeX, sizeY;
		
		// The 30% applies to the shorter side; past 196 pixels the size shrinks by 196 / dp. For
		// 1920x1080, dp is 324 and ratio 1.778 becomes 2.939, giving sizeX 0.102 and sizeY 0.204.
		if (ratio > 1) {
			float dp = h * 0.3f;
			
			// Limit the indicator to 196 pixels
			if (dp > 196) {
				ratio = ratio * dp / 196;
			}
			sizeX = 1.0f / ratio * 0.3f;
			sizeY = sizeX * 2;
		} else {
			float dp = w * 0.3f;
			
			if (dp > 196) {
				ratio = ratio * 196 / dp;
			}
			
			sizeX = ratio * 0.3f;
			sizeY = sizeX * 2;
		}

		for (int i = 0; i < 3 * 2; i ++) {
			// Keeps each corner's sign and rewrites only x and y, so texture coordinates are
			// untouched.
			vertices[i * 4] = Math.signum(vertices[i * 4]) * sizeX;
			vertices[i * 4 + 1] = Math.signum(vertices[i * 4 + 1]) * sizeY;
		}
		vertexBuffer.clear();
		vertexBuffer.put(vertices, 0, vertices.length);
		vertexBuffer.flip();

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
		// Replaces the whole buffer. vertexBuffer already exists from buildBuffers in the
		// constructor.
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, (vertices.length) * 4, vertexBuffer, usage);
	}

	@Override
	public void draw(float[] mvpMatrix) {
		GLES20.glUseProgram(program);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
		
		GLES20.glEnableVertexAttribArray(attribLocations[0]);
		// The 16-byte stride holds x, y, u, v. Texture coordinates start 8 bytes in.
		GLES20.glVertexAttribPointer(attribLocations[0], 2, GLES20.GL_FLOAT, false, 4 * 4, 0);

		GLES20.glEnableVertexAttribArray(attribLocations[1]);
		GLES20.glVertexAttribPointer(attribLocations[1], 2, GLES20.GL_FLOAT, false, 4 * 4, 2 * 4);
		
		GLES20.glUniformMatrix4fv(uniformLocations[0], 1, false, mvpMatrix, 0);
		GLES20.glUniform1i(uniformLocations[1], 0);
		GLES20.glUniform1f(uniformLocations[2], alpha);
		
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
	}
}
