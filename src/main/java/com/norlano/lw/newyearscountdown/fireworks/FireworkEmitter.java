/*
 * Launches firework sparks from a reusable pool and draws each live one as a single GL point, with
 * its position, motion, size and color passed as per-spark uniforms. spawnSpark takes an idle
 * Spark or makes a new one. The spark picks a start point on a sphere around origin and a
 * direction inside a cone around axis. It then hands the same motion to the trail and its
 * predicted end point to the burst listener. advance ages the sparks and moves expired ones back
 * to the idle list, and draw renders the trail first, then every active spark.
 */
package com.norlano.lw.newyearscountdown.fireworks;

import android.content.Context;
import android.opengl.GLES20;

import com.norlano.lw.newyearscountdown.animation.MathUtil;
import com.norlano.lw.newyearscountdown.free.R;

import java.util.ArrayList;

public class FireworkEmitter extends ShaderModel {

	float[] origin = new float[3];
	float lifetimeMin = 0.15f;
	float lifetimeMax = 0.15f;
	float[] colorStart = new float[4];
	float[] colorEnd = new float[4];
	/**
	 * The first four values go to u_SizeOverLifeTime; the fifth is packed with the three
	 * sizeOverLifeExtra values into one vec4 in draw.
	 */
	float[] sizeOverLife = new float[] { 0, .2f, .8f, 1, 1 };
	float[] sizeOverLifeExtra = new float[] { .2f, .4f, .6f };
	float[] colorMatrix = new float[] { 1, 1, 1, 0, 1, .9f, .3f, 1, 1, .2f, .2f, 1, 1, 0, 0, 0 };
	float[] colorOverLife = new float[] { 0, .2f, .8f, 1 };
	float[] axis = new float[3];
	float sizeMin, sizeMax, speedMin, speedMax, radius, spreadAngle, polarAngle, azimuth;

	FireworkTrail trail;

	/**
	 * Sparks move between these two lists instead of being reallocated; five are made up front.
	 */
	ArrayList<Spark> activeSparks = new ArrayList<Spark>(5);
	ArrayList<Spark> idleSparks = new ArrayList<Spark>(5);

	FireworkBurst burstListener;

	/**
	 * Takes lifetimeMax before lifetimeMin. The arrays need at least the 3, 4, 5 and 16 elements
	 * copied below.
	 */
	public FireworkEmitter(Context context, int vertexBufferId, float[] origin, float speedMin, float speedMax, float lifetimeMax, float lifetimeMin, float[] sizeOverLife, float[] sizeOverLifeExtra, float[] colorStart,
			float[] colorEnd, float[] colorMatrix, float[] colorOverLife, float sizeMin, float sizeMax, float radius, float[] axis, float spreadAngle) {
		super(context);

		preload = true;
		// Create spark objects for pooling.
		for (int i = 0; i < 5; ++i) {
			idleSparks.add(new Spark());
		}

		this.lifetimeMax = lifetimeMax;
		this.lifetimeMin = lifetimeMin;
		for (int i = 0; i < 4; ++i) {
			this.colorStart[i] = colorStart[i];
			this.colorEnd[i] = colorEnd[i];
			this.colorOverLife[i] = colorOverLife[i];
			this.sizeOverLife[i] = sizeOverLife[i];
		}
		this.sizeOverLife[4] = sizeOverLife[4];
		for (int i = 0; i < 16; ++i)
			this.colorMatrix[i] = colorMatrix[i];
		for (int i = 0; i < 3; ++i) {
			this.origin[i] = origin[i];
			this.sizeOverLifeExtra[i] = sizeOverLifeExtra[i];
		}

		this.sizeMin = sizeMin;
		this.sizeMax = sizeMax;
		this.speedMin = speedMin;
		this.speedMax = speedMax;
		this.radius = radius;
		// The stored value is twice the argument and is read as degrees in launch: 30 becomes 60,
		// a cutoff of π/3.
		this.spreadAngle = (float) (2 * spreadAngle);
		for (int i = 0; i < 3; ++i) {
			this.axis[i] = axis[i];
		}
		MathUtil.normalize(this.axis);
		// These are the spherical angles of the unit axis: (0, 1, 0) gives polarAngle π/2 and
		// azimuth π/2.
		polarAngle = (float) (Math.acos(this.axis[2]));
		azimuth = (float) Math.atan2(this.axis[1], this.axis[0]);

		this.vertexBufferId = vertexBufferId;
		vertexShaderResId = R.raw.e_fireworklaunch_v;
		fragmentShaderResId = R.raw.e_fireworklaunch_f;
		attribNames = new String[] { "a_Position" };
		setAttribSizes(new int[] { 1 });
		attribLocations = new int[attribNames.length];
		uniformNames = new String[] { "u_MVPMatrix", "u_HeightOfNearPlane", "u_Time", "u_ColorOverLifeTime", "u_ColorOverLifeTimeInitTimes", "u_SizeOverLifeTime", "u_SizeOverLifeTimeLastAndInitTimes",
										"u_Position", "u_Size", "u_Duration", "u_Velocity", "u_VelocityDirectionNormalized", "u_ColorBase", "u_Texture" };
		uniformLocations = new int[uniformNames.length];
		vertexCount = 1;
		// One dummy float: every spark is drawn from this vertex, with its data supplied as
		// uniforms.
		vertices = new float[1];
		vertices[0] = 0;
		buildBuffers();
	}

	public float getLifetimeMax() {
		return this.lifetimeMax;
	}

	@Override
	public void advance(float dt) {
		super.advance(dt);
		// trail and burstListener must be set before advance, draw, launch or setNearPlaneHeight,
		// since they are used without a null check.
		trail.advance(dt);

		//Advance and recycle all the particles.
		for (int i = activeSparks.size() - 1; i >= 0; --i) {
			Spark s = activeSparks.get(i);
			if (!s.advance(dt)) {
				activeSparks.remove(i);
				idleSparks.add(s);
			}
		}

	}

	public void setBurstListener(FireworkBurst listener) {
		this.burstListener = listener;
	}

	public void setTrail(FireworkTrail trail) {
		this.trail = trail;
	}

	@Override
	public void draw(float[] vpMatrix) {
		//Dispatch the trail to the renderer.
		trail.draw(vpMatrix);

		int count = activeSparks.size();
		// The trail is still drawn when no spark is active.
		if (count == 0)
			return;

		GLES20.glUseProgram(program);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		bindAttributes();

		GLES20.glUniformMatrix4fv(uniformLocations[0], 1, false, vpMatrix, 0);
		GLES20.glUniform1f(uniformLocations[1], nearPlaneHeight);
		GLES20.glUniformMatrix4fv(uniformLocations[3], 1, false, colorMatrix, 0);
		GLES20.glUniform4fv(uniformLocations[4], 1, colorOverLife, 0);
		GLES20.glUniform4fv(uniformLocations[5], 1, sizeOverLife, 0);
		GLES20.glUniform4f(uniformLocations[6], sizeOverLife[4], sizeOverLifeExtra[0], sizeOverLifeExtra[1], sizeOverLifeExtra[2]);
		GLES20.glUniform1i(uniformLocations[13], 0);

		// Each spark gets its own draw call because each needs its own uniform values.
		for (int i = 0; i < count; ++i) {
			Spark s = activeSparks.get(i);
			GLES20.glUniform1f(uniformLocations[2], s.age);
			GLES20.glUniform3fv(uniformLocations[7], 1, s.position, 0);
			GLES20.glUniform1f(uniformLocations[8], s.size);
			GLES20.glUniform1f(uniformLocations[9], s.lifetime);
			GLES20.glUniform1f(uniformLocations[10], s.sparkSpeed);
			GLES20.glUniform3fv(uniformLocations[11], 1, s.sparkDirection, 0);
			GLES20.glUniform4fv(uniformLocations[12], 1, s.color, 0);

			GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 1);
		}
	}

	/**
	 * colorStart and colorEnd affect only sparks launched later, since each spark blends its color
	 * at launch. The third array fills colorMatrix, which every spark uses on the next draw.
	 */
	public void setColors(float[] colorStart, float[] colorEnd, float[] colorOverLife) {
		for (int i = 0; i < 4; ++i) {
			this.colorStart[i] = colorStart[i];
			this.colorEnd[i] = colorEnd[i];
		}
		for (int i = 0; i < 16; ++i)
			this.colorMatrix[i] = colorOverLife[i];
	}

	/**
	 * Returns the new spark's lifetime. When the idle list is empty a new Spark is made, so the
	 * pool grows with demand.
	 */
	public float spawnSpark() {
		Spark s;
		if (idleSparks.size() > 0)
			s = idleSparks.remove(0);
		else
			s = new Spark();
		float lifetime = s.launch();
		activeSparks.add(s);
		return lifetime;
	}

	private class Spark {

		float[] color;
		float lifetime, age;
		float size;
		float sparkSpeed;
		float[] position;
		float[] sparkDirection;

		public Spark() {
			position = new float[3];
			sparkDirection = new float[3];
			color = new float[4];
		}

		public float launch() {
			age = 0;

			float theta = (float) Math.PI * MathUtil.randomRange(1f, -1f);
			float phi = (float) (Math.PI * 0.5f + Math.asin((float) MathUtil.randomRange(1f, -1f)));
			float[] intersectionPoint = new float[3];
			// The start point lies on a sphere of the given radius around origin.
			intersectionPoint[0] = radius * (float) (Math.sin(phi) * Math.cos(theta));
			intersectionPoint[1] = radius * (float) (Math.sin(phi) * Math.sin(theta));
			intersectionPoint[2] = radius * (float) Math.cos(phi);

			for (int i = 0; i < 3; ++i)
				position[i] = origin[i] + intersectionPoint[i];

			size = MathUtil.randomRange(sizeMin, sizeMax);
			lifetime = MathUtil.randomRange(lifetimeMax, lifetimeMin);
			sparkSpeed = MathUtil.randomRange(speedMin, speedMax);

			// Next we get a point on the surface of a cap aka segment aka slice of sphere.
			// This is like a sphere cut off a certain angle
			float cutOffAngle = (float) Math.toRadians(spreadAngle);
			float dTheta = azimuth + (cutOffAngle / 2) * (float) MathUtil.randomRange(1f, -1f);
			// Example with a cutoff of π/3: dTheta spans azimuth ± π/6, and dPhi spans polarAngle
			// ± π/12.
			float dPhi = (float) (Math.asin((float) Math.sin(cutOffAngle / 4) * MathUtil.randomRange(1f, -1f)) + polarAngle);
			// A polar angle outside [0, π] is mirrored back across the pole, and the azimuth
			// turns half a turn.
			if (dPhi < 0) {
				dPhi = -dPhi;
				dTheta += Math.PI;
			} else if (dPhi > Math.PI) {
				dPhi = (float) (2 * Math.PI) - dPhi;
				dTheta += Math.PI;
			}
			float[] sparkDirection = new float[] { (float) (Math.sin(dPhi) * Math.cos(dTheta)), (float) (Math.sin(dPhi) * Math.sin(dTheta)), (float) Math.cos(dPhi) };
			for (int i = 0; i < 3; ++i)
				this.sparkDirection[i] = sparkDirection[i];

			// rand 0.25 gives a color that is 25% colorStart and 75% colorEnd.
			float rand = (float) Math.random();
			float[] tempColor = new float[4];
			for (int i = 0; i < tempColor.length; ++i) {
				tempColor[i] = colorStart[i] * rand + colorEnd[i] * (1 - rand);
				color[i] = tempColor[i];
			}
			// The trail gets a lifetime 10% shorter than the spark's; the listener gets the
			// spark's lifetime and its end point.
			trail.emit(position, sparkSpeed, this.sparkDirection, lifetime * 0.9f);
			burstListener.launch(lifetime, getPosition());
			return lifetime;
		}

		/**
		 * Returns false once age reaches lifetime: lifetime 1 with steps of 0.3 ends on the fourth
		 * call.
		 */
		public boolean advance(float dt) {
			age += dt;
			return !(age >= lifetime);
		}

		/**
		 * End point after lifetime seconds at constant velocity, with y also lowered by lifetime
		 * squared: lifetime 1.5 drops it by 2.25.
		 */
		public float[] getPosition() {
			return new float[] { position[0] + sparkSpeed * sparkDirection[0] * lifetime, position[1] + (sparkSpeed * sparkDirection[1] + -1.0f * lifetime) * lifetime,
					position[2] + sparkSpeed * sparkDirection[2] * lifetime };
		}
	}

	@Override
	public void setNearPlaneHeight(float height) {
		super.setNearPlaneHeight(height);
		trail.setNearPlaneHeight(height);
	}
}
