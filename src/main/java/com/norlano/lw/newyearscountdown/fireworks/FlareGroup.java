/*
 * Draws a fixed set of flare points, each placed at host plus its point, in a single point draw.
 * The constructor keeps the point references and colors and fills one vertex per point with a
 * position and two random values. It then builds a dynamic buffer. setPoints changes the last
 * points in place and reuploads every vertex, while setColors changes only the color uniforms.
 */
package com.norlano.lw.newyearscountdown.fireworks;

import android.content.Context;
import android.opengl.GLES20;

import com.norlano.math.vector.Vector3;
import com.norlano.lw.newyearscountdown.animation.MathUtil;
import com.norlano.lw.newyearscountdown.free.R;

import java.util.ArrayList;

public class FlareGroup extends ShaderModel
{
	ArrayList<Vector3> points;
	int pointCount;
	
	float size;

	float[] colorBase1 = new float[4];
	float[] colorBase2 = new float[4];
	
	float[] offset = new float[3];
	
	public FlareGroup(
			Context context,
			int vertexBufferId,
			float[] host,
			ArrayList<Vector3> points,
			float[] base1RGBA,
			float[] base2RGBA,
			float size)
	{
		super(context);
		preload = true;
		// The list holds the caller's Vector3 objects rather than copies, so setPoints changes
		// them for every holder.
		this.points = new ArrayList<Vector3>(50);
		for (int i = 0; i < points.size(); i++)
		{
			this.points.add(points.get(i));
		}
		
		for (int i = 0; i < 3; i++)
		{
			// host is copied, so later changes to the caller's array do not move the flares.
			this.offset[i] = host[i];
		}
		for (int i = 0; i < 4; i++)
		{
			this.colorBase1[i] = base1RGBA[i];
			this.colorBase2[i] = base2RGBA[i];
		}
		this.size = size;
		this.pointCount = this.points.size();
		
		this.vertexBufferId = vertexBufferId;
		vertexShaderResId = R.raw.e_flaresgroupedpredefined_v;
		fragmentShaderResId = R.raw.e_fireworklaunch_f;
		attribNames = new String[]
			{	"a_Position",
				"a_Random"};
		setAttribSizes(new int[]{3,2});
		attribLocations = new int[attribNames.length];
		uniformNames = new String[]
			{	"u_MVPMatrix",
				"u_HeightOfNearPlane",
				"u_Time",
				"u_Size",
				"u_ColorBase1",
				"u_ColorBase2",
				"u_Texture"};
		uniformLocations = new int[uniformNames.length];
		
		vertexCount = pointCount;
		vertices = new float[vertexCount*stride];
		
		for (int i = 0; i < pointCount; i++)
		{
			vertices[i*stride + 0] = offset[0] + this.points.get(i).x;
			vertices[i*stride + 1] = offset[1] + this.points.get(i).y;
			vertices[i*stride + 2] = offset[2] + this.points.get(i).z;
			// a_Random gets two random values between 1 and 3 per point.
			vertices[i*stride + 3] = MathUtil.randomRange(3f, 1f);
			vertices[i*stride + 4] = MathUtil.randomRange(3f, 1f);
		}
 		
		// Dynamic usage is set before buildBuffers because setPoints rewrites the buffer.
		this.setUsage(GLES20.GL_DYNAMIC_DRAW);
		buildBuffers();
	}
	
	@Override
	public void advance(float seconds)
	{
		super.advance(seconds);
		
		
	}
	
	public void setPoints(ArrayList<Vector3> newPoints)
	{
		// the new points replace the tail of the current list
		int newStartIndex = this.points.size() - newPoints.size();
		// newPoints must be no longer than the list, or newStartIndex is negative and get throws.
		// Example: with 50 points and 10 new ones, entries 40 to 49 are overwritten.
		for (int i = 0; i < newPoints.size(); i++)
		{
			Vector3 newP = newPoints.get(i);
			this.points.get(newStartIndex + i).set(newP.x, newP.y, newP.z);
		}

		// Every vertex is rebuilt, so a_Random is redrawn for every point, not only for the
		// changed ones.
		for (int i = 0; i < pointCount; i++)
		{
			vertices[i*stride + 0] = offset[0] + this.points.get(i).x;
			vertices[i*stride + 1] = offset[1] + this.points.get(i).y;
			vertices[i*stride + 2] = offset[2] + this.points.get(i).z;
			vertices[i*stride + 3] = MathUtil.randomRange(3f, 1f);
			vertices[i*stride + 4] = MathUtil.randomRange(3f, 1f);
		}
		
		// The position is reset before the put and again after it, because glBufferSubData reads
		// from the buffer's current position. Offset and size are in bytes, at 4 per float.
		vertexBuffer.position(0);
		vertexBuffer.put(vertices, 0, stride * pointCount);
		vertexBuffer.position(0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
		GLES20.glBufferSubData(	GLES20.GL_ARRAY_BUFFER,
								4 *(0) * stride,
								4 * pointCount * stride,
								vertexBuffer.position(stride * 0));
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	}
	
	@Override
	public void draw(float[] VPMatrix)
	{        
		GLES20.glUseProgram(program); 
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		bindAttributes();
		
		GLES20.glUniformMatrix4fv(uniformLocations[0],	1, false, VPMatrix, 0); 
		GLES20.glUniform1f(uniformLocations[1], nearPlaneHeight);
		GLES20.glUniform1f(uniformLocations[3], size);
		GLES20.glUniform4fv(uniformLocations[4], 1, colorBase1, 0);
		GLES20.glUniform4fv(uniformLocations[5], 1, colorBase2, 0);
		GLES20.glUniform1i(uniformLocations[6], 0);
		// u_Time takes the model's time field, and all vertexCount points are drawn on each call.
		GLES20.glUniform1f(uniformLocations[2], time);
		GLES20.glDrawArrays(GLES20.GL_POINTS, 0, vertexCount);
	}
	
	/**
	 * Copies into the existing arrays, so both need 4 entries; size and positions stay as they
	 * are.
	 */
	public void setColors(float[] color1, float[] color2)
	{
		for (int i = 0; i < 4; i++)
		{
			this.colorBase1[i] = color1[i];
			this.colorBase2[i] = color2[i];
		}
	}

	@Override
	public void setNearPlaneHeight(float height)
	{
		super.setNearPlaneHeight(height);
	}
}
