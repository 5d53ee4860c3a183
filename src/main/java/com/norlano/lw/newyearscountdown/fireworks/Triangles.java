/*
 * Draws one textured quad, two triangles around a given centre, in a single uniform colour. The
 * constructor copies centre and colour, places the vertices and uploads them; setColorsAndMatrix
 * later replaces the colour with a blend of two others.
 */
package com.norlano.lw.newyearscountdown.fireworks;

import android.content.Context;
import android.opengl.GLES20;

import com.norlano.lw.newyearscountdown.free.R;

public class Triangles extends ShaderModel {
	
	float[] center = new float[3];
	float[] colorA = new float[4];
	float[] colorB = new float[4];
	float[] color = new float[4];
	float[] matrix = {
			1f, 1f, 1f, 0f,
			1f, 0.9f, 0.3f, 1f,
			1f, 0.2f, 0.2f, 1f,
			1f, 0f, 0f, 0f
	};
	float size;
	int count;
	boolean visible = false;
	
	float[] vertices2 = {
		0.5f, -0.5f,
		-0.5f, -0.5f,
		0.5f, 0.5f,
		
		-0.5f, 0.5f
	};
	
	float[] texCoords = {
		1f, 1f,
		0f, 1f,
		1f, 0f,
		
		0f, 0f
	};
	
	/**
	 * Reads the first three entries of cen and four of color, so both need at least that many.
	 */
	public Triangles(Context context, int vertexBufferID, float[] cen, float sz, float[] color) {
		super(context);
		
		preload = true;
		
		for (int i = 0; i < 3; i ++) {
			this.center[i] = cen[i];
		}
		
		for (int i = 0; i < 4; i ++) {
			this.color[i] = color[i];
		}

		size = sz;
		count = 4;
		vertexBufferId = vertexBufferID;
		vertexShaderResId = R.raw.e_triangles_v;
		fragmentShaderResId = R.raw.e_triangles_f;
		
		// The attribute names must be the same as the attributes used in the shaders
		attribNames = new String[] {
			"a_Vertex", "a_TexCoor"
		};
		
		// Size of each attribute should be known to the class
		setAttribSizes(new int[] {
			2, 2
		});
		
		attribLocations = new int[attribNames.length];
		
		// The uniform names must be the same as the uniforms used in the shaders
		uniformNames = new String[] {
			"u_MVPMatrix", "u_Color", "u_Texture"
		};
		uniformLocations = new int[uniformNames.length];
		
		vertexCount = 6;
		
		vertices = new float[] {
			2, -1, 1, 1,
			-2, -1, 0, 1,
			2, 1, 1, 0,
			
			2, 1, 1, 0,
			-2, -1, 0, 1,
			-2, 1, 0, 0
		};
		
		// Covers all six vertices, scaling only x and y by 1.2 and shifting by the centre; texture
		// coordinates and center[2] stay untouched, so with centre (1, 0) x spans -1.4 to 3.4 and
		// y -1.2 to 1.2.
		for (int i = 0; i < 4 * 3 / 2; i ++) {
			vertices[i * 4 + 0] = vertices[i * 4 + 0] * 1.2f + center[0];
			vertices[i * 4 + 1] = vertices[i * 4 + 1] * 1.2f + center[1];
		}
		
		// Runs last because it uploads the vertices as they stand.
		buildBuffers();
	}
	
	@Override
	public void advance(float time) {
		super.advance(time);
		
	}
	
	@Override
	public void draw(float[] mvpMatrix) {
		GLES20.glUseProgram(program);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);

		bindAttributes();
		
		GLES20.glUniformMatrix4fv(uniformLocations[0], 1, false, mvpMatrix, 0);
		GLES20.glUniform4fv(uniformLocations[1], 1, color, 0);
		// Sampler 0 reads texture unit 0, so textureId must be bound there.
		GLES20.glUniform1i(uniformLocations[2], 0);
		
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
	}

	/**
	 * The drawn colour is 30 percent colorA plus 70 percent colorB per RGB channel, so red 1 and 0
	 * give 0.3, with alpha forced to 1; mat must hold at least 16 values.
	 */
	public void setColorsAndMatrix(float[] colora, float[] colorb, float[] mat) {
		for (int i = 0; i < 4; i ++) {
			colorA[i] = colora[i];
			colorB[i] = colorb[i];
		}
		
		for (int i = 0; i < 16; i ++) {
			matrix[i] = mat[i];
		}

		for (int i = 0; i < 3; i ++) {
			color[i] = colorA[i] * 0.3f + colorB[i] * (1.0f - 0.3f);
		}
		color[3] = 1;
	}
}
