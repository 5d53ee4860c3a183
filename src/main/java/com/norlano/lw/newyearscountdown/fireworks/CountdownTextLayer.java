/*
 * Builds four textured quads around a fixed origin, each showing one horizontal band of the bound
 * texture, and draws them as one triangle strip with a flat tint. The constructor fills the vertex
 * and index arrays and passes them to buildBuffers, so origin, text size and starting color must
 * be known at construction. Later calls only change what draw sends: setColors recomputes the tint
 * and setVisible changes how many indices are drawn. Quad 0 sits at a higher y than the row formed
 * by quads 1 to 3.
 */
package com.norlano.lw.newyearscountdown.fireworks;

import android.content.Context;
import android.opengl.GLES20;

import com.norlano.lw.newyearscountdown.free.R;

public class CountdownTextLayer extends ShaderModel {
	float[] corners = new float[]{0.5f, -0.5f, -0.5f, -0.5f, 0.5f, 0.5f, -0.5f, 0.5f};
	float[] texCoords = new float[]{1, 1, 0, 1, 1, 0, 0, 0};
	float[] origin = new float[3];
	float[] colorA = new float[4];
	float[] colorB = new float[4];
	float[] color = new float[4];
	float[] matrix = new float[]{
			1f, 1f, 1f, 0f, 
			1f, 0.9f, 0.3f, 1f, 
			1f, 0.2f, 0.2f, 1f, 
			1f, 0, 0, 0};	
	float size;	
	int quadCount;
	boolean hidden = false;

	public CountdownTextLayer(Context context, int vb, int ib, float[] origin, float textSize, float[] colors) {
		super(context);
		preload = true;
		
		for (int i=0; i<3; ++i) this.origin[i] = origin[i];
		for (int i=0; i<4; ++i) this.color[i] = colors[i];
		size = textSize;
		quadCount = 4;
		vertexBufferId = vb;
		indexBufferId = ib;		
		
		vertexShaderResId = R.raw.e_triangles_v;		
		fragmentShaderResId = R.raw.e_triangles_f;

		attribNames = new String[]{"a_Vertex", "a_TexCoor"};		
		setAttribSizes(new int[]{2, 2});
		attribLocations = new int[attribNames.length];		
		uniformNames = new String[]{"u_MVPMatrix", "u_Color", "u_Texture"};			
		uniformLocations = new int[uniformNames.length];
		
		vertexCount = quadCount*4;
		// Each quad adds 6 indices, but the last quad's trailing pair would join to a quad that
		// does not exist, so 2 are dropped: 4 quads give 24 stored and 22 drawn.
		indexCount = quadCount*6 - 2;
		vertices = new float[vertexCount * stride];
		indices = new short[quadCount*6];
		
		// For quad i this yields 4i..4i+3, then 4i+3 and 4i+4 repeated, which makes degenerate
		// triangles that link each quad to the next within one strip.
		short[] cycle = new short[]{0, 1, 2, 3, 3, 4};
		for (int i=0; i<quadCount; ++i) {
			for (int j=0; j<6; ++j) indices[i*6 + j] = (short) (cycle[j] + i*4);
		}		
		
		for (int i=0;i<quadCount;++i) buildQuad(i);
		
		buildBuffers();
	}


	@Override
	public void advance(float delta) {
		super.advance(delta);
	}
	
	void buildQuad(int n) {
		float size = this.size * 1f;

		float r, x, y;
		float s = 0;
		if (n == 0) {
			y = -0.5f * this.size * 0.5f;
			r = 0.3529412f;
			x = 0;
		} else {
			// Texture rows run in bands that touch: quad 0 spans v from 0 to 90/255 (r =
			// 0.3529412), and each later quad spans 55/255 (r = 0.21568628) from s, giving 90/255,
			// 145/255 and 200/255 for quads 1, 2 and 3.
			s = (90f + (n - 1) * 55f) / 255f;
			y = -2.9f * this.size * 0.5f;
			if (n == 3) {x = 1.2f * this.size * 0.8f; r = 0.21568628f;}
			else if (n == 2) {r = 0.21568628f; x = 0;}
			else if (n == 1) {x = -1.2f * this.size * 0.8f; r = 0.21568628f;}
			else {r = 0.21568628f; x = 0;}
		}

		for (int i=0; i<4; ++i) {
			// Width is always size, while height is r times size, so each quad takes the height of
			// its texture band relative to the full texture width.
			vertices[n*4*stride + i*stride + 0] = origin[0] + x + corners[i*2] * 1f * size;
			vertices[n*4*stride + i*stride + 1] = origin[1] + y + corners[i*2+1] * r * size;
			vertices[n*4*stride + i*stride + 2] = texCoords[i*2] * 1f;
			vertices[n*4*stride + i*stride + 3] = texCoords[i*2+1] * r + s;
		}
	}
	
	public void setVisible(boolean visible) {
		hidden = !visible;
	}

	@Override
	public void draw(float[] MVPMatrix) {
		GLES20.glUseProgram(program);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);				
		bindAttributes();	
		GLES20.glUniformMatrix4fv(uniformLocations[0], 1, false, MVPMatrix, 0);
		GLES20.glUniform4fv(uniformLocations[1], 1, color, 0);
		GLES20.glUniform1i(uniformLocations[2], 0);		
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBufferId);		
		// Hiding removes 18 of the 22 indices, leaving 4, which draw only quad 0.
		GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, indices.length - 2 - (hidden ? 3*6:0), 
				GLES20.GL_UNSIGNED_SHORT, 0);
	}

	public void setColors(float[] colorA, float[] colorB, float[] colorMatrix) {
		for (int i=0;i<4; ++i) {
			this.colorA[i] = colorA[i];
			this.colorB[i] = colorB[i];
		}		
		for (int i=0;i<4*4;++i) {
			this.matrix[i] = colorMatrix[i];			
		}		
		float blend = 0.3f;
		for (int i=0;i<3; ++i) {
			// The tint is 30% colorA plus 70% colorB per channel, e.g. red 1 and 0 give 0.3; alpha
			// is forced to 1.
			color[i] = this.colorA[i] * blend + this.colorB[i] * (1 - blend);
		}
		color[3] = 1;
	}

}
