/*
 * Draws short trail segments as a moving window over one shared buffer of jittered points. The
 * constructor writes capacity vertices, stamping vertex i with time i / pointCount, and uploads
 * them once. emit starts a segment from a pool with its position, speed and direction. advance
 * slides each segment's window of trailLength vertices forward with its age, and returns the
 * segment to the pool after endTime. draw renders only each active segment's window, so segments
 * differ only in their uniforms.
 */
package com.norlano.lw.newyearscountdown.fireworks;

import android.content.Context;
import android.opengl.GLES20;

import com.norlano.lw.newyearscountdown.animation.MathUtil;
import com.norlano.lw.newyearscountdown.free.R;

import java.util.ArrayList;

public class FireworkTrail extends ShaderModel
{
	/**
	 * velocity is sent as u_ParentVelocity: speed in [0], travel direction in [1..3].
	 */
	private class TrailSegment
	{
		/**
		 * advance computes startVertex and visibleCount, and draw uses them; totalVertices limits
		 * how far the window may reach.
		 */
		int startVertex;
		int visibleCount;
		int totalVertices;
		float[] position = new float[3];
		float[] velocity = new float[4];
		
		float lifetime;
		float endTime;
		float age;
		
		public TrailSegment()
		{}
		
		/**
		 * Example: pointCount 20, duration 1.3 gives 26 vertices and endTime 1.45. The extra
		 * durationMin seconds let the window run off the end. duration must not exceed
		 * lifetimeScale, or the window reaches past capacity.
		 */
		public void init(float[] position, float speed, float[] direction, float duration)
		{
			this.age = 0;
			this.velocity[0] = speed;
			this.lifetime = duration;
			for (int i = 0; i < 3; i++)
			{
				this.position[i] = position[i];
				this.velocity[1 + i] = direction[i];
			}
			totalVertices = (int) Math.ceil(pointCount * duration);
			endTime = duration + durationMin;
			age = 0;
			startVertex = 0;
			// A visibleCount of 0 keeps draw from drawing the segment until its first advance.
			visibleCount = 0;
		}
		
		public boolean advance(float seconds) // returns false once the segment has ended
		{
			age += seconds;
			if (age >= endTime)
			{
				return false;
			}
			
			// The window ends at the vertex whose time age has reached and spans trailLength
			// vertices back from it. Example: pointCount 10 and durationMin 0.5 give trailLength 5
			// and timeStep 0.1. At age 0.25, firstIndex is 2 - 5 + 1 = -2, so vertices 0 to 2
			// show.
			int count = (trailLength);
			int firstIndex = (int)(age/timeStep) - count + 1;
			this.visibleCount = count;
			if (firstIndex < 0)
			{
				visibleCount = count + firstIndex;
				firstIndex = 0;
			}
			else if (visibleCount + firstIndex > totalVertices)
			{				
				// Example: totalVertices 8 at age 1.05 gives firstIndex 6 and 2 visible vertices.
				// Once firstIndex passes the end, age is set to endTime and visibleCount becomes
				// 0, so the next advance ends the segment.
				if (firstIndex >= totalVertices)
				{
					age = endTime;
					firstIndex = totalVertices;
				}
				visibleCount = totalVertices - firstIndex;
			}
			startVertex = firstIndex;
			return true;
		}
	}
	
	/**
	 * Points per second of trail; vertex i holds time i / pointCount.
	 */
	int pointCount = 20;
	
	float[] colorBase1 = new float[4];
	float[] colorBase2 = new float[4];
	float durationMin = 0.15f;
	float durationMax = 0.15f;
	
	/**
	 * Defaults that the constructor overwrites from its arguments.
	 */
	float[] colorOverLife = { 0f, 0.2f, 0.8f, 1.0f, 1.0f };
	float[] sizeOverLife = { 0.2f, 0.4f, 0.6f };
	float[] colorMatrix = {	1.0f, 1.0f, 1.0f, 0f,
								1.0f, 0.9f, 0.3f, 1f,
								1.0f, 0.2f, 0.2f, 1f,
								1.0f, 0f, 0f, 0f,};
	float[] colorOverLifeInitTimes = { 0f, 0.2f, 0.8f, 1.0f };
	
	/**
	 * A segment is held in one list at a time. emit moves it to active, and advance returns it to
	 * idle once it ends.
	 */
	ArrayList<TrailSegment> activeSegments;
	ArrayList<TrailSegment> idleSegments;
	
	/**
	 * Window length in vertices: ceil(pointCount * durationMin).
	 */
	int trailLength;
	float timeStep;
	int capacity; // max vertices, regardless of used;
	
	float sizeMin;
	float sizeMax;
	float speedMin;
	float speedMax;
	float radius;
	float spreadAngle;
	
	public FireworkTrail(
			Context context,
			int vertexBufferId,
			float lifetimeScale,
			int points,
			float minSpeed,
			float maxSpeed,
			float minDuration,
			float maxDuration,
			float[] colorOverLifeTime,
			float[] sizeOverLifeTime,
			float[] base1RGBA,
			float[] base2RGBA,
			float[] colorBaseToBase2Matrix,
			float[] colorBase1ToBase2ProgressOverLife,
			float minSize,
			float maxSize,
			float maxSpreadRadius,
			float maxLineSpawnAngleDegrees)
	{
		super(context);
		preload = true;
		activeSegments = new ArrayList<TrailSegment>(5);
		idleSegments = new ArrayList<TrailSegment>(5);

		// Five segments are preallocated; emit creates more only when the idle list is empty.
		for (int i = 0; i < 5; i++)
		{
			idleSegments.add(new TrailSegment());
		}
		
		pointCount = points;
		durationMin = minDuration;
		durationMax = maxDuration;
		// The argument arrays are copied. They need at least 4 entries, except colorOverLifeTime
		// (5), colorBaseToBase2Matrix (16) and sizeOverLifeTime (3).
		for (int i = 0; i < 4; i++)
		{
			colorBase1[i] = base1RGBA[i];
			colorBase2[i] = base2RGBA[i];
			
			colorOverLifeInitTimes[i] = colorBase1ToBase2ProgressOverLife[i];
			colorOverLife[i] = colorOverLifeTime[i];
		}
		colorOverLife[4] = colorOverLifeTime[4];
		for (int i = 0; i < 16; i++)
		{
			colorMatrix[i] = colorBaseToBase2Matrix[i];
		}
		for (int i = 0; i < 3; i++)
		{	
			sizeOverLife[i] = sizeOverLifeTime[i];
			
		}
		
		sizeMin = minSize;
		sizeMax = maxSize;
		speedMin = minSpeed;
		speedMax = maxSpeed;
		radius = maxSpreadRadius;
		// Kept in radians, the form writeVertex and u_Physics use.
		spreadAngle = (float) (Math.toRadians(maxLineSpawnAngleDegrees));
		
		trailLength = (int) Math.ceil(pointCount * durationMin);
		// The buffer covers lifetimeScale seconds of points, and each segment's window must stay
		// within it.
		capacity = (int) Math.ceil(pointCount * lifetimeScale);
		timeStep = 1f/(float)pointCount;
		
		this.vertexBufferId = vertexBufferId;
		vertexShaderResId = R.raw.e_fireworkspredefinedtrail_v;
		fragmentShaderResId = R.raw.e_fireworktrail_f;
		attribNames = new String[]
			{	"a_Position",
				"a_Size",
				"a_InitTime",
				"a_Duration",
				"a_Velocity",
				"a_ColorBaseRatio"};
		setAttribSizes(new int[]{3,1,1,1,3,1});
		attribLocations = new int[attribNames.length];
		uniformNames = new String[]
			{	"u_MVPMatrix",
				"u_HeightOfNearPlane",
				"u_Time",
				"u_ColorOverLifeTime",
				"u_ColorOverLifeTimeInitTimes",
				"u_SizeOverLifeTime",
				"u_SizeOverLifeTimeLastAndInitTimes",
				"u_ParentPosition",
				"u_ParentVelocity",
				"u_Physics",
				"u_ColorBase1",
				"u_ColorBase2",
				"u_Texture"};
		uniformLocations = new int[uniformNames.length];
		
		vertexCount = capacity;
		vertices = new float[vertexCount*stride];
		
		// Every vertex is written once here, and all segments share this data afterwards.
		for (int i = 0; i < capacity; i++)
		{	
			writeVertex(i);
		}
		buildBuffers();
		time = 0;
	}
	
	@Override
	public void advance(float seconds)
	{
		super.advance(seconds);
		
		// Walked from the end, so remove(i) does not skip entries.
		for (int i = activeSegments.size() - 1; i >= 0; i--)
		{
			TrailSegment segment = activeSegments.get(i);
			
			if (!segment.advance(seconds))
			{
				activeSegments.remove(i);
				idleSegments.add(segment);
			}
		}
	}

	/**
	 * Slot 4 holds the vertex's time. Slots 6 to 8 (a_Velocity) hold speed, phi and theta as they
	 * are, not a vector. phi is within ±spreadAngle, theta within ±spreadAngle/2.
	 */
	void writeVertex(int vertexIndex)
	{
		float initTime = vertexIndex * timeStep;
		
		// startAngleA is an azimuth in -π..π. The cosine of startAngleB is minus the random value,
		// so the offset lies on a sphere of radius radius.
		float startAngleA = (float) Math.PI * MathUtil.randomRange(1f,-1f);
		float startAngleB = (float) (Math.PI / 2f + Math.asin(MathUtil.randomRange(1f,-1f)));
		float[] position = new float[]
		{
			radius * (float) (Math.sin(startAngleB) * Math.cos(startAngleA)),
			radius * (float) (Math.sin(startAngleB) * Math.sin(startAngleA)),
			radius * (float) (Math.cos(startAngleB))
		};
		
		vertices[vertexIndex*stride + 0] = position[0];
		vertices[vertexIndex*stride + 1] = position[1];
		vertices[vertexIndex*stride + 2] = position[2];
		
		vertices[(vertexIndex)*stride + 3] = MathUtil.randomRange(sizeMin, sizeMax);
		vertices[(vertexIndex)*stride + 4] = initTime;
		
		// Slot 5 holds a duration between durationMin and durationMax.
		float duration = MathUtil.randomRange(durationMin, durationMax);
		vertices[(vertexIndex)*stride + 5] = duration;
		
		float speed = MathUtil.randomRange(speedMin, speedMax);
		vertices[vertexIndex*stride + 6] = speed;
		
		
		float newPhi = spreadAngle * (MathUtil.randomRange(1f, -1f));
		float newTheta = (float) Math.asin(
				(float) Math.sin(spreadAngle / 2) * MathUtil.randomRange(1f, -1f));
		
		vertices[vertexIndex*stride + 7] = newPhi;
		vertices[vertexIndex*stride + 8] = newTheta;
		
		// Slot 9 holds a random ratio in 0..1, sent as a_ColorBaseRatio.
		float colorBaseRatio = (float)Math.random();
		
		vertices[(vertexIndex)*stride + 9] = colorBaseRatio;
	}
	
	@Override
	public void draw(float[] VPMatrix)
	{
		int activeCount = activeSegments.size();
		// With no active segment, no GL state is touched.
		if (activeCount == 0)
		{
			return;
		}
		
		GLES20.glUseProgram(program);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		bindAttributes();
		GLES20.glUniformMatrix4fv(uniformLocations[0],	1, false, VPMatrix, 0);
		GLES20.glUniform1f(uniformLocations[1], nearPlaneHeight);
		// By index, colorMatrix goes to u_ColorOverLifeTime and colorOverLife's first four entries
		// go to u_SizeOverLifeTime. colorOverLife's fifth entry goes, with sizeOverLife, to
		// u_SizeOverLifeTimeLastAndInitTimes.
		GLES20.glUniformMatrix4fv(uniformLocations[3], 1, false, colorMatrix, 0);
		GLES20.glUniform4fv(uniformLocations[4], 1, colorOverLifeInitTimes, 0);
		GLES20.glUniform4fv(uniformLocations[5], 1, colorOverLife, 0);
		GLES20.glUniform4f(uniformLocations[6], colorOverLife[4], sizeOverLife[0], sizeOverLife[1], sizeOverLife[2]);
		// Here u_Physics holds the fixed values 0.5 and 2, plus spreadAngle in radians.
		GLES20.glUniform3f(uniformLocations[9], 0.5f, 2f, spreadAngle);
		GLES20.glUniform4fv(uniformLocations[10], 1, colorBase1, 0);
		GLES20.glUniform4fv(uniformLocations[11], 1, colorBase2, 0);
		GLES20.glUniform1i(uniformLocations[12], 0);
		for (int i = 0; i < activeCount; i++)
		{
			TrailSegment segment = activeSegments.get(i);
			// Segments with an empty window are skipped, including one emitted since the last
			// advance.
			if (segment.visibleCount > 0)
			{
				// u_Time is the segment's own age, not the model's time.
				GLES20.glUniform1f(uniformLocations[2], segment.age);
				GLES20.glUniform3fv(uniformLocations[7], 1, segment.position, 0);
				GLES20.glUniform4fv(uniformLocations[8], 1, segment.velocity, 0);
				GLES20.glDrawArrays(GLES20.GL_POINTS, segment.startVertex, segment.visibleCount);
			}
		}
	}
	
	/**
	 * Takes the first idle segment, or a new one, and makes it active at once; its window stays
	 * empty until the next advance. The position and direction values are copied.
	 */
	public void emit(float[] position, float speed, float[] travelDirection, float duration)
	{
		TrailSegment segment;
		if (idleSegments.size() > 0)
		{
			segment = idleSegments.remove(0);
		}
		else
		{
			segment = new TrailSegment();
		}
		segment.init(position, speed, travelDirection, duration);
		activeSegments.add(segment);
	}
	
	/**
	 * Copies into the existing arrays, so color1 and color2 need 4 entries and colorMatrix needs
	 * 16.
	 */
	public void setColors(float[] color1, float[] color2, float[] colorMatrix)
	{
		for (int i = 0; i < 4; i++)
		{
			this.colorBase1[i] = color1[i];
			this.colorBase2[i] = color2[i];
		}
		for (int i = 0; i < 16; i++)
		{
			this.colorMatrix[i] = colorMatrix[i];
		}
	}
}
