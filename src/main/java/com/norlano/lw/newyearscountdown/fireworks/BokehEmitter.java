/*
 * Keeps a looping ring of bokeh point particles born on a sphere or ellipsoid around center, and
 * draws them as GL points. Each pool slot has a fixed birth time inside a loop of loopDuration:
 * its index times timePerParticle. As time grows, advance moves headIndex, re-randomizes the slots
 * it passes in the CPU array, and sends each half of that array to the GPU once per loop. draw
 * renders the live window in one or two segments, each with its own u_Time.
 */
package com.norlano.lw.newyearscountdown.fireworks;

import android.content.Context;
import android.opengl.GLES20;

import com.norlano.lw.newyearscountdown.animation.MathUtil;
import com.norlano.lw.newyearscountdown.free.R;

import java.nio.Buffer;

public class BokehEmitter extends ShaderModel {

	public enum ShapeType {
		SPHERE, ELLIPSE, CONE, RECTANGLE
	}

	int particleCount = 20;
	float timePerParticle, loopDuration;
	ShapeType shape;
	float height, width, radius, depth;

	float[] center = new float[3];
	float sizeMax, durationMax = .15f, density = .15f;
	float[] colorBase1 = new float[4];
	float[] colorBase2 = new float[4];
	float[] colorOverLifeTime = new float[] { 1, 1, 1, 0, 1, .9f, .3f, 1, 1, .2f, .2f, 1, 1, 0, 0, 0 };
	float[] colorOverLifeInitTimes = new float[] { 0, .2f, .8f, 1 };
	float[] sizeOverLifeTime = new float[] { 0, .2f, .8f, 1, 1 };
	float[] sizeLastAndInitTimes = new float[] { .2f, .4f, .6f };
	float[] direction = new float[3];

	/**
	 * headIndex is the oldest live slot; the particlesPerSegment slots from it are live, wrapping
	 * past poolSize.
	 */
	int headIndex, particlesPerSegment, poolSize;
	boolean firstLoop;
	boolean halfSpawned = false;
	boolean halfReset = false;


	public BokehEmitter(Context context, int vertexBufferId, float[] center, int particleCount, float density, float durationMax, float[] colorBase1, float[] colorBase2, float[] colorOverLifeTime,
			float[] colorOverLifeInitTimes, float height, float sizeMax, float[] sizeOverLifeTime, float[] sizeLastAndInitTimes, ShapeType shape, float radius, float width, float[] direction,
			float depth, int poolSize) {
		super(context);

		preload = true;

		this.shape = shape;
		this.radius = radius;
		this.width = width;
		this.depth = depth;

		this.particleCount = particleCount;
		this.timePerParticle = 1f / this.particleCount;
		this.density = density;
		this.durationMax = durationMax;
		for (int i = 0; i < 4; ++i) {
			this.colorBase1[i] = colorBase1[i];
			this.colorBase2[i] = colorBase2[i];
			this.colorOverLifeInitTimes[i] = colorOverLifeInitTimes[i];
			this.sizeOverLifeTime[i] = sizeOverLifeTime[i];
		}
		this.sizeOverLifeTime[4] = sizeOverLifeTime[4];
		for (int i = 0; i < 16; ++i)
			this.colorOverLifeTime[i] = colorOverLifeTime[i];
		for (int i = 0; i < 3; ++i) {
			this.center[i] = center[i];
			this.sizeLastAndInitTimes[i] = sizeLastAndInitTimes[i];
			this.direction[i] = direction[i];
		}
		this.height = height;
		this.sizeMax = sizeMax;

		// Example: particleCount 20 and density 0.25 give ceil(5) + 1 = 6 live slots and a pool of
		// 12, or the poolSize argument if that is larger.
		particlesPerSegment = (int) Math.ceil(this.particleCount * this.density) + 1;
		this.poolSize = particlesPerSegment * 2;
		if (this.poolSize < poolSize)
			this.poolSize = poolSize;

		this.vertexBufferId = vertexBufferId;
		vertexShaderResId = R.raw.e_bokeh_v;
		fragmentShaderResId = R.raw.e_bokeh_f;
		attribNames = new String[] { "a_Position", "a_Size", "a_InitTime", "a_Duration", "a_ColorBaseRatio" };
		setAttribSizes(new int[] { 3, 1, 1, 1, 1 });
		attribLocations = new int[attribNames.length];
		uniformNames = new String[] { "u_MVPMatrix", "u_HeightOfNearPlane", "u_Time", "u_ColorOverLifeTime", "u_ColorOverLifeTimeInitTimes", "u_SizeOverLifeTime", "u_SizeOverLifeTimeLastAndInitTimes",
										"u_ColorBase1", "u_ColorBase2", "u_Texture" };
		uniformLocations = new int[uniformNames.length];

		vertexCount = this.poolSize;
		// That pool, with timePerParticle 0.05, loops every 0.6, so each slot is reborn once per
		// loop.
		loopDuration = this.poolSize * timePerParticle;
		headIndex = 0;
		firstLoop = true;

		vertices = new float[vertexCount * stride];
		for (int i = 0; i < vertexCount; ++i)
			initParticle(i);
		setUsage(GLES20.GL_DYNAMIC_DRAW);
		buildBuffers();

		time = 0;

	}

	// The live particles form a ring over the pool; two segments when they wrap past its end.
	int getSegmentCount() {
		if (headIndex + particlesPerSegment > poolSize)
			return 2;
		return 1;
	}

	@Override
	public void advance(float dt) {
		super.advance(dt);
		if (time >= loopDuration) {
			time -= loopDuration;
			firstLoop = false;
		}
		// The newest slot is time / timePerParticle, and the oldest live one is
		// particlesPerSegment - 1 before it. With the pool above, time 0.32 gives head 1, and time
		// 0.1 gives -3, which wraps to 9.
		int head = (int) (time / timePerParticle) - particlesPerSegment + 1;
		if (head < 0)
			head += poolSize;
		else if (head >= poolSize)
			head -= poolSize;
		// The slots the head passed have expired, so they get fresh random values for their next
		// turn while keeping their birth time.
		if (head > headIndex) {
			for (int i = headIndex; i < head; ++i)
				initParticle(i);
			uploadParticles(headIndex, head - headIndex);
			if (head >= poolSize / 2 && !halfSpawned) {
				halfSpawned = true;
				halfReset = false;
				updateBufferRange(0, poolSize / 2);
			}
			headIndex = head;
			for (int i = 0; i < getSegmentCount(); ++i) {
			}
		} else if (head < headIndex) {
			for (int i = headIndex; i < poolSize; ++i)
				initParticle(i);
			for (int i = 0; i < head; ++i)
				initParticle(i);
			uploadParticles(headIndex, poolSize - headIndex);
			if (head > 0)
				uploadParticles(0, head);
			if (head >= 0 && !halfReset) {
				halfSpawned = false;
				halfReset = true;
				updateBufferRange(poolSize / 2, poolSize / 2);
			}
			headIndex = head;
			for (int i = 0; i < getSegmentCount(); ++i) {
			}
		}
	}

	/**
	 * Fills one slot in the CPU array only. Offsets 0 to 6 follow the attribute order: position,
	 * size, birth time, duration, color-base ratio.
	 */
	void initParticle(int index) {
		float theta = (float) Math.PI * MathUtil.randomRange(1f, -1f);
		// cos(phi) is minus the random value, so an even spread over [-1, 1] gives an even spread
		// over the surface instead of bunching at the poles.
		float phi = (float) (Math.PI * 0.5f + Math.asin((float) MathUtil.randomRange(1f, -1f)));
		float[] intersectionPoint = new float[3];
		// CONE and RECTANGLE leave the offset at zero, so those particles start at center.
		if (shape == ShapeType.SPHERE) {
			intersectionPoint[0] = radius * (float) (Math.sin(phi) * Math.cos(theta));
			intersectionPoint[1] = radius * (float) (Math.sin(phi) * Math.sin(theta));
			intersectionPoint[2] = radius * (float) Math.cos(phi);
		} else if (shape == ShapeType.ELLIPSE) {
			intersectionPoint[0] = radius * (float) (Math.sin(phi) * Math.cos(theta));
			intersectionPoint[1] = width * (float) (Math.sin(phi) * Math.sin(theta));
			intersectionPoint[2] = height * 0.5f * (float) Math.cos(phi);
		}

		vertices[index * stride + 0] = center[0] + intersectionPoint[0];
		vertices[index * stride + 1] = center[1] + intersectionPoint[1];
		vertices[index * stride + 2] = center[2] + intersectionPoint[2];

		// Size is drawn between height and sizeMax, and duration between density and durationMax.
		vertices[index * stride + 3] = MathUtil.randomRange(height, sizeMax);
		vertices[index * stride + 4] = index * timePerParticle;
		vertices[index * stride + 5] = MathUtil.randomRange(density, durationMax);
		float ratio = (float) (Math.random());
		vertices[index * stride + 6] = ratio;
	}

	/**
	 * Copies a slot range into the client-side vertexBuffer at the same offset, then rewinds it;
	 * the GPU copy changes only in updateBufferRange.
	 */
	void uploadParticles(int start, int length) {
		((Buffer) vertexBuffer).position(start * stride);
		vertexBuffer.put(vertices, start * stride, length * stride);
		((Buffer) vertexBuffer).position(0);
	}

	int getDrawStart(int setIndex) {
		return (setIndex == 0) ? headIndex : 0;
	}

	/**
	 * With poolSize 12, 6 live slots and headIndex 9, segment 0 draws slots 9 to 11 and segment 1
	 * draws slots 0 to 2.
	 */
	int getDrawCount(int setIndex) {
		int count;
		if (setIndex == 0) {
			count = poolSize - headIndex;
			if (count > particlesPerSegment)
				count = particlesPerSegment;
		} else
			count = particlesPerSegment - (poolSize - headIndex);
		return count;
	}

	float getTime(int setIndex) {
		float t = time;
		// When the window wraps after time has restarted, segment 0 holds slots born late in the
		// previous loop, so loopDuration is added. Example: time 0.1 with headIndex 9 gives 0.7
		// for slots born at 0.45 to 0.55.
		if (setIndex == 0 && time / timePerParticle < headIndex)
			t += loopDuration;
		return t;
	}

	/**
	 * Offsets and sizes are in bytes, four per float, and the buffer is positioned at the same
	 * slot so GL reads from start.
	 */
	void updateBufferRange(int start, int count) {
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
		GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, start * stride * 4, count * stride * 4, ((Buffer) vertexBuffer).position(start * stride));
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	}

	@Override
	public void draw(float[] vpMatrix) {
		GLES20.glUseProgram(program);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

		bindAttributes();
		GLES20.glUniformMatrix4fv(uniformLocations[0], 1, false, vpMatrix, 0);
		GLES20.glUniform1f(uniformLocations[1], nearPlaneHeight);
		GLES20.glUniformMatrix4fv(uniformLocations[3], 1, false, colorOverLifeTime, 0);
		GLES20.glUniform4fv(uniformLocations[4], 1, colorOverLifeInitTimes, 0);
		GLES20.glUniform4fv(uniformLocations[5], 1, sizeOverLifeTime, 0);
		GLES20.glUniform4f(uniformLocations[6], sizeOverLifeTime[4], sizeLastAndInitTimes[0], sizeLastAndInitTimes[1], sizeLastAndInitTimes[2]);
		GLES20.glUniform4fv(uniformLocations[7], 1, colorBase1, 0);
		GLES20.glUniform4fv(uniformLocations[8], 1, colorBase2, 0);
		GLES20.glUniform1i(uniformLocations[9], 0);

		for (int i = 0; i < getSegmentCount(); ++i) {
			GLES20.glUniform1f(uniformLocations[2], getTime(i));
			GLES20.glDrawArrays(GLES20.GL_POINTS, getDrawStart(i), getDrawCount(i));
		}

	}

	/**
	 * The third array fills only the 16-float colorOverLifeTime. draw sends all colors each frame,
	 * so changes show on the next draw.
	 */
	public void setColors(float[] colorBase1, float[] colorBase2, float[] sizeAndColorOverLife) {
		for (int i = 0; i < 4; ++i) {
			this.colorBase1[i] = colorBase1[i];
			this.colorBase2[i] = colorBase2[i];
		}
		for (int i = 0; i < 16; ++i)
			this.colorOverLifeTime[i] = sizeAndColorOverLife[i];
	}

}
