/*
 * Draws pooled firework bursts as GL point sprites from one vertex buffer of spark start points,
 * durations and velocities, read from a raw resource or, failing that, generated at random on a
 * sphere. launch takes a particle from a free pool, picks a random branch slice and a random turn
 * about the y axis, passes the same values to the SparkTrail and the FireworkEmitter2 listener,
 * and queues the particle as pending. advance moves a particle to active once its delay has
 * passed, and back to the free pool after fadeTime. draw issues one point draw per active
 * particle, and SparkTrail reads the same vertex data through the index getters.
 */
package com.norlano.lw.newyearscountdown.fireworks;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.norlano.lw.newyearscountdown.animation.MathUtil;
import com.norlano.lw.newyearscountdown.free.R;

import java.util.ArrayList;

public class FireworkBurst extends ShaderModel {

	/**
	 * Number of slices a launch can start at; the buffer holds branches+1 equal slices because
	 * each particle draws two adjacent ones.
	 */
	int branches = 4;
	float durationMax = 0.15f;
	float durationMin = 0.15f;
	float[] colorBase1 = new float[4];
	float[] colorBase2 = new float[4];
	/**
	 * Five values: the first four go to uniform slot 6 in draw, and the fifth is packed into slot
	 * 7 with the three sizeOverLife values.
	 */
	float[] colorOverLife = new float[] { 0.0f, 0.2f, 0.8f, 1.0f, 1.0f };
	float[] sizeOverLife = new float[] { 0.2f, 0.4f, 0.6f };
	float[] colorMatrix = new float[] { 1.0f, 1.0f, 1.0f, 0.0f,
										1.0f, 0.9f, 0.3f, 1.0f,
										1.0f, 0.2f, 0.2f, 1.0f,
										1.0f, 0.0f, 0.0f, 0.0f };
	
	float[] colorOverLifeTimes = new float[] { 0.0f, 0.2f, 0.8f, 1.0f };
	float startMin;
	float startMax;
	float speedMin;
	float speedMax;
	float radius;

	float[] scratch = new float[3];

	int vertexCount2;
	int frames;
	float initialSpeed = 1.0f;
	
	/**
	 * Sent together as uniform slot 3; with timeStep 0.1, timeStepInverse is 10 and maxSpeed is
	 * 10. SparkTrail reads the same values to rebuild the spark paths on the CPU.
	 */
	float timeStep = 0.1f;
	float timeStepInverse = 1.0f / timeStep;
	float maxSpeed = timeStepInverse * initialSpeed;

	/**
	 * Pending particles wait out their launch delay, active ones are drawn, and free ones are
	 * reused by launch; the pool starts with five and launch allocates more when it is empty.
	 */
	ArrayList<Particle> activeParticles = new ArrayList<Particle>(5);
	ArrayList<Particle> pendingParticles = new ArrayList<Particle>(5);
	ArrayList<Particle> freeParticles = new ArrayList<Particle>(5);
	SparkTrail trailSystem;
	FireworkEmitter2 listener;
	int lastFrameTime = -1;
	/**
	 * How long a particle stays active after its delay; the constructor sets it to durationMin.
	 */
	float fadeTime;
	int verticesPerBranch;
	
	/**
	 * One launched burst over the shared vertex buffer, with its own origin, delay and y rotation;
	 * elapsed counts from launch, including the delay.
	 */
	private class Particle {
		// Particle state
		float[] position = new float[3];
		float delay;
		float elapsed;
        float[] rotation = new float[16];
        float[] normalMatrix = new float[9];
        int branchIndex;
        int baseVertex;
        int frameCount;

        public float getElapsed() {
	    	return elapsed - delay;
	    }
        
		/**
		 * Used while active: it returns false once fadeTime has passed after the delay, and
		 * advance then returns the particle to the free pool.
		 */
		public boolean stepFade(float dt) {
			elapsed += dt;
			if (elapsed >= delay + fadeTime) {
				return false;
			} else {
				return true;
			}
		}

		/**
		 * trailSystem and listener must be set before the first launch, since both are called
		 * here.
		 */
		public void start(float delay, float[] position) {
			// frames is twice verticesPerBranch, so the draw covers the chosen slice and the next
			// one; branchIndex runs 0 to branches-1, so the last slice is reached only as a second
			// slice.
			frameCount = FireworkBurst.this.frames;
			branchIndex = (int)(branches * Math.random());
			baseVertex = verticesPerBranch * branchIndex;
			this.delay = delay;
			this.elapsed = 0.0f;
			// Copied rather than referenced, so the caller may reuse its array.
			for (int i = 0; i < 3; i++) this.position[i] = position[i];
	        Matrix.setIdentityM(rotation, 0);
	        float roty = (float)(360 * Math.random());
	        Matrix.rotateM(rotation, 0, roty, 0.0f, 1.0f, 0.0f);
	        
	        // Copies the upper-left 3x3 of the column-major 4x4 into a column-major 3x3, the
	        // layout that glUniformMatrix3fv expects when transpose is false.
	        for (int i = 0; i < 3; i++) {
	        	for (int j = 0; j < 3; j++) {
	        		normalMatrix[i * 3 + j] = rotation[i * 4 + j];
	        	}
	        }
	        trailSystem.emit(branchIndex, delay, this.position, normalMatrix);
	        listener.launch(branchIndex, delay, this.position, normalMatrix);
		}

		/**
		 * Used while pending: it returns false once the launch delay has elapsed, and advance then
		 * moves the particle to active.
		 */
		public boolean stepLife(float dt) {
			elapsed += dt;
			if (elapsed >= delay) {
				return false;
			} else {
				return true;
			}
		}
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public FireworkBurst(Context ctx, int vertexBufferId, int frames, float speedMin, float speedMax, 
							float durationMin, float durationMax, 
							float[] colorOverLife, float[] sizeOverLife, 
							float[] colorBase1, float[] colorBase2, 
							float[] matrix, float[] colorOverLifeTimes, 
							float startMin, float startMax, float radius) {
		super(ctx);
		preload = true;

		for(int i = 0; i < 5; i++) {
			freeParticles.add(new Particle());
		}

		this.durationMin = durationMin;
		this.durationMax = durationMax;
		for(int i = 0; i < 4; i++) {
			this.colorBase1[i] = colorBase1[i];
			this.colorBase2[i] = colorBase2[i];
			this.colorOverLifeTimes[i] = colorOverLifeTimes[i];
			this.colorOverLife[i] = colorOverLife[i];
		}
		this.colorOverLife[4] = colorOverLife[4];

		for(int i = 0; i < 16; i++) {
			this.colorMatrix[i] = matrix[i];
		}

		for(int i = 0; i < 3; i++) {
			this.sizeOverLife[i] = sizeOverLife[i];
		}
		this.startMin = startMin;
		this.startMax = startMax;
		this.speedMin = speedMin;
		this.speedMax = speedMax;

		this.radius = radius;
		this.frames = frames;
		// With frames=100 and four branches this gives 100*5/2 = 250 vertices in slices of 50.
		// SparkTrail uses the same slice bounds to find where each branch's segments begin.
		this.vertexCount2 = (int)(this.frames * ((((float)branches)+1.0f) / 2.0f));
		this.verticesPerBranch = this.vertexCount2 / (branches+1);
		this.fadeTime = durationMin;

		this.vertexBufferId = vertexBufferId;

		vertexShaderResId = R.raw.e_fireworkpredefinedexplosion_v;
		fragmentShaderResId = R.raw.e_fireworklaunch_f;
		attribNames = new String[] { "a_Position", "a_Size", "a_Duration", "a_VelocityDirection", "a_ColorBaseRatio" };
		setAttribSizes(new int[] { 3, 1, 1, 3, 1 });
		attribLocations = new int[attribNames.length];

		uniformNames = new String[] { "u_MVPMatrix", "u_HeightOfNearPlane", 
									  "u_Time", "u_Physics", "u_ColorOverLifeTime", 
									  "u_ColorOverLifeTimeInitTimes", "u_SizeOverLifeTime", 
									  "u_SizeOverLifeTimeLastAndInitTimes", "u_ParentPosition", 
									  "u_MMatrix", "u_ColorBase1", "u_ColorBase2", "u_Texture" };
		uniformLocations = new int[uniformNames.length];

		this.vertexCount = vertexCount2;
		vertices = new float[this.vertexCount * stride];

		boolean success = readFloatsFromRaw(R.raw.predefinedexp0, vertices);

		// Generate the particles when the predefined data could not be read
		if (!success) {
			for (int i = 0; i < vertexCount; i++) {
				initParticle(i);
			}
		}

		buildBuffers();
	}

	@Override
	public void advance(float dt) {
		super.advance(dt);

		// Active particles are stepped first, so a particle promoted from pending below is not
		// stepped twice in one frame; both loops run backwards so that remove(i) skips nothing.
		for (int i = activeParticles.size()-1; i >= 0; i--) {
			Particle p = activeParticles.get(i);
			if (! p.stepFade(dt)) {
				activeParticles.remove(i);
				freeParticles.add(p);
			}
		}
		for (int i = pendingParticles.size()-1; i >= 0; i--) {
			Particle p = pendingParticles.get(i);
			if (! p.stepLife(dt)) {
				pendingParticles.remove(i);
				activeParticles.add(p);
			}
		}
	}
	
	public void launch(float delay, float[] position) {
		Particle particle;
		if (freeParticles.size() > 0) {
			particle = freeParticles.remove(0);
		} else {
			particle = new Particle();
		}
		particle.start(delay, position);
		pendingParticles.add(particle);
	}

	/**
	 * phi = asin(u) + PI/2 makes cos(phi) = -u, so the height is spread evenly and points are
	 * uniform over the sphere; u = 0 gives the equator. The velocity uses a second such direction
	 * scaled by a speed between speedMin and speedMax.
	 */
	void initParticle(int i) {
		float theta = (float)Math.PI * MathUtil.randomRange(1.0f, -1.0f);
		float phi = (float)(Math.asin(MathUtil.randomRange(1.0f, -1.0f)) + Math.PI / 2);
		float[] p = new float[3]; 
		p[0] = radius * (float)(Math.sin(phi) * Math.cos(theta));
		p[1] = radius * (float)(Math.sin(phi) * Math.sin(theta));
		p[2] = radius * (float)Math.cos(phi);
		vertices[i * stride + 0] = p[0];
		vertices[i * stride + 1] = p[1];
		vertices[i * stride + 2] = p[2];
		vertices[i * stride + 3] = MathUtil.randomRange(startMin, startMax);
		vertices[i * stride + 4] = MathUtil.randomRange(durationMin, durationMax);

		float speed = MathUtil.randomRange(speedMin, speedMax);
		theta = (float)Math.PI * MathUtil.randomRange(1.0f, -1.0f);
		phi = (float)(Math.asin(MathUtil.randomRange(1.0f, -1.0f)) + Math.PI / 2);
		float[] direction = new float[] { speed * (float)(Math.sin(phi) * Math.cos(theta)), speed * (float)(Math.sin(phi) * Math.sin(theta)), speed * (float)Math.cos(phi) };
		vertices[i * stride + 5] = direction[0];
		vertices[i * stride + 6] = direction[1];
		vertices[i * stride + 7] = direction[2];

		float offset = (float)Math.random();
		vertices[i * stride + 8] = offset;
	}

	public void setTrailSystem(SparkTrail sparkTrail) {
		trailSystem = sparkTrail;
	}
	
	public void setListener(FireworkEmitter2 fireworkEmitter) {
		listener = fireworkEmitter;
	}

	@Override
	public void draw(float[] matrix) {
		final int size = activeParticles.size();

		// With nothing active no GL state is touched.
		if (size == 0) {
			if(lastFrameTime != (int)time) {
				lastFrameTime = (int)time;
			}
			return;
		}

		GLES20.glUseProgram(program);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

		bindAttributes();

		GLES20.glUniformMatrix4fv(uniformLocations[0], 1, false, matrix, 0);
		GLES20.glUniform1f(uniformLocations[1], nearPlaneHeight);

		GLES20.glUniform3f(uniformLocations[3], timeStep, timeStepInverse, maxSpeed);
		GLES20.glUniformMatrix4fv(uniformLocations[4], 1, false, colorMatrix, 0);
		GLES20.glUniform4fv(uniformLocations[5], 1, colorOverLifeTimes, 0);
		GLES20.glUniform4fv(uniformLocations[6], 1, colorOverLife, 0);
		GLES20.glUniform4f(uniformLocations[7], colorOverLife[4], sizeOverLife[0], sizeOverLife[1], sizeOverLife[2]);
		GLES20.glUniform4fv(uniformLocations[10], 1, colorBase1, 0);
		GLES20.glUniform4fv(uniformLocations[11], 1, colorBase2, 0);
		GLES20.glUniform1i(uniformLocations[12], 0);

		for (int i = 0; i < size; i++) {
			Particle p = activeParticles.get(i);

			if(lastFrameTime != (int)time) {
				lastFrameTime = (int)time;
			}

			GLES20.glUniform1f(uniformLocations[2], p.getElapsed());
			GLES20.glUniform3fv(uniformLocations[8], 1, p.position, 0);
	        GLES20.glUniformMatrix3fv(uniformLocations[9], 1, false, p.normalMatrix, 0);

			// Draws frameCount points starting at the particle's slice; with 50-vertex slices,
			// branch 2 draws vertices 100 to 199.
			GLES20.glDrawArrays(GLES20.GL_POINTS, p.baseVertex, p.frameCount);
		}
	}
	
	/**
	 * The arrays need at least 4, 4 and 16 entries; values are copied and take effect at the next
	 * draw.
	 */
	public void setColorsAndMatrix(float[] colorBase1, float[] colorBase2, float[] matrix) {
		for(int i = 0; i < 4; i++) {
			this.colorBase1[i] = colorBase1[i];
			this.colorBase2[i] = colorBase2[i];
		}
		for(int i = 0; i < 16; i++) {
			this.colorMatrix[i] = matrix[i];
		}
	}

	public float getTimeStepInverse() {
		return timeStepInverse;
	}

	/**
	 * These getters read vertex i straight from the buffer, so SparkTrail sees the same data
	 * whether it was loaded or generated; i must be below vertexCount2.
	 */
	public float getDuration(int i) {
		return vertices[i * stride + 4];
	}

	public float getTimeStep() {
		return timeStep;
	}

	public float[] getPosition(int i) {
		float[] position = new float[] { vertices[i * stride + 0], vertices[i * stride + 1], vertices[i * stride + 2] };
		return position;
	}

	public float getSpeed(int i) {
		float speed = MathUtil.length(new float[] { vertices[i * stride + 5], vertices[i * stride + 6], vertices[i * stride + 7] });
		return speed;
	}

	public int getVertexCount() {
		return vertexCount2;
	}

	public float[] getDirection(int i) {
		float[] direction = new float[] { vertices[i * stride + 5], vertices[i * stride + 6], vertices[i * stride + 7] };
		MathUtil.normalize(direction);
		return direction;
	}
}
