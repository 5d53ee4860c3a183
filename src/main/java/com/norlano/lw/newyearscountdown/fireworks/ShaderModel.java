/*
 * Shared base for the GL models. A subclass constructor sets shader resource ids, attribute and
 * uniform names, vertex data and a buffer id, then calls buildBuffers. buildBuffers links the
 * program once through loadProgram, looks up locations, and uploads vertices, plus indices when
 * indexCount is set, into the supplied buffer ids. At draw time a subclass binds program and
 * buffer and may call bindAttributes to lay out interleaved float attributes.
 */
package com.norlano.lw.newyearscountdown.fireworks;

import android.content.Context;
import android.opengl.GLES20;

import com.norlano.lw.newyearscountdown.animation.ShaderCompiler;
import com.norlano.lw.newyearscountdown.animation.ShaderText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class ShaderModel {
	Context context;
	
	final String tag = "Shader";

	final boolean debug = false;

	final int maxAttribs = 4;
	
	// Compiled shaders
	int vertexShader;
	int fragmentShader;
	boolean preload = false;
	/**
	 * Zero means no program is linked yet; loadProgram compiles only while it is zero, so later
	 * calls reuse the linked program.
	 */
	int program = 0;
	int vertexShaderResId;
	int fragmentShaderResId;

	// Texture ID
	int textureId;

	// Attribute locations
	int[] attribLocations;
	
	// Uniform locations
	int[] uniformLocations;
	
	String[] attribNames;
	String[] uniformNames;
	int[] attribSizes;
	
	FloatBuffer vertexBuffer;
	float[] vertices;	
	int vertexCount;

	int usage = GLES20.GL_STATIC_DRAW;
	/**
	 * Set by the caller and not generated here; buildBuffers uploads into whatever buffer this
	 * names.
	 */
	int vertexBufferId;

	/**
	 * Counted in floats per vertex, not bytes; bindAttributes multiplies by 4 for the GL stride.
	 */
	int stride;

	short[] indices;
	ShortBuffer indexBuffer;	
	int indexBufferId;
	/**
	 * Minus one means there are no indices, and buildBuffers then skips the element buffer.
	 */
	int indexCount;
	
	float time;
	float nearPlaneHeight;

	public ShaderModel(Context context) {
		this.context = context;
		textureId = -1;
		time = 0;
		indexCount = -1;
	}
	
	/**
	 * Stride becomes the sum of the sizes, so {2, 2} gives 4 floats, or 16 bytes per vertex.
	 */
	public void setAttribSizes(int[] sizes) {
		attribSizes = sizes;
		
		stride = 0;
		for (int i = 0; i < attribSizes.length; i ++) {
			stride += attribSizes[i];
		}
	}
	
	/**
	 * Fills the given array from a raw resource, returning false on a read error or when the count
	 * on the first line differs from the array length, in which case nothing is written.
	 */
	public boolean readFloatsFromRaw(int resId, float[] vertices) {
		boolean success = true;
		
		InputStream verticesStream = context.getResources().openRawResource(resId);
		InputStreamReader verticesInputStream = new InputStreamReader(verticesStream);
		BufferedReader reader = new BufferedReader(verticesInputStream);
		String nextLine;
		StringBuilder body = new StringBuilder();
		
        int vertexIndex = 0;
        int vertexCount = 0;
        
        try {
            // The first line holds the number of values, the rest one value per line
            while ((nextLine = reader.readLine()) != null) {
                if (vertexCount == 0) {
                	vertexCount = Integer.valueOf(nextLine);
                	if (vertexCount != vertices.length) {
                		success = false;
                		break;
                	}
                } else {
                	vertices[vertexIndex] = Float.valueOf(nextLine);
                	vertexIndex ++;
                }
            }
        } catch (IOException e) {
        	success = false;
        }
        
        try {
        	reader.close();
	       	verticesInputStream.close();
	       	verticesStream.close();
		} catch (Exception e2) {
	       	// Errors while closing are ignored
		}
        
        return success;
	}
	
	public void advance(float deltaTime) {
		time += deltaTime;
	}
	
	public void draw(float[] mvp) {
		
	}
	
	public void setNearPlaneHeight(float nearPlaneHeight) {
		this.nearPlaneHeight = nearPlaneHeight;
	}
	
	public void setTexture(int resource) {
		this.textureId = resource;
	}
	
	/**
	 * The location arrays are reallocated here, replacing any a subclass made, so loadProgram must
	 * run after this.
	 */
	public void buildBuffers() {
		attribLocations = new int[attribNames.length];
		uniformLocations = new int[uniformNames.length];

		loadProgram();
		
        if (vertices.length > 0) {
        	// Four bytes per float in native byte order, the layout glBufferData expects.
        	vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        	vertexBuffer.clear();
        	vertexBuffer.put(vertices, 0, vertices.length);
        	vertexBuffer.flip();

        	GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
        	GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertices.length * 4, vertexBuffer, usage);
        }
        
        if (indexCount != -1) {
        	// Capacity is four bytes per index while only indexCount shorts are uploaded, so
        	// indexCount must not exceed indices.length.
        	indexBuffer = ByteBuffer.allocateDirect((indices.length) * 4 * 4 / 4).order(ByteOrder.nativeOrder()).asShortBuffer();
        	indexBuffer.clear();
        	indexBuffer.put(indices, 0, indexCount);
        	indexBuffer.flip();
        	GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBufferId);
        	GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexCount * 2, indexBuffer, GLES20.GL_STATIC_DRAW);
        	// Unbinding leaves no element buffer bound for whatever draws next.
        	GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        }

    }
	
	public void loadProgram() {
        // Compile and link shaders
        if (program == 0) {
        	String vertexShaderCode = ShaderText.load(context, vertexShaderResId, preload);
        	String fragmentShaderCode = ShaderText.load(context, fragmentShaderResId, preload);

        	vertexShader = ShaderCompiler.compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        	fragmentShader = ShaderCompiler.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
        	
        	program = ShaderCompiler.linkProgram(vertexShader, fragmentShader, attribNames);
        }
        
        // Get attribute/uniform locations (needed for drawing)
        for (int i = 0; i < uniformLocations.length; i ++) {
        	// Runs even when the program was reused; a name absent from the linked program yields
        	// -1.
        	uniformLocations[i] = GLES20.glGetUniformLocation(program, uniformNames[i]);
        }
        for (int i = 0; i < attribLocations.length; i ++) {
        	attribLocations[i] = GLES20.glGetAttribLocation(program, attribNames[i]);
        }
    }

	public void setUsage(int usage) {
        this.usage = usage;
    }
	
	/**
	 * Requires setAttribSizes first and the vertex buffer already bound; the byte offset grows by
	 * each size, so sizes {2, 2} give offsets 0 and 8 with a 16-byte stride.
	 */
	public void bindAttributes() {
		int offset = 0;
		
		for (int i = 0; i < attribSizes.length; i ++) {
			GLES20.glEnableVertexAttribArray(attribLocations[i]);
        	GLES20.glVertexAttribPointer(attribLocations[i], attribSizes[i], GLES20.GL_FLOAT, false, stride * 4, offset);
        	offset += attribSizes[i] * 4;
		}
	}
}
