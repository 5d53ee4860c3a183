/*
 * Builds one fixed vertex buffer of secondary-explosion sparks, then replays slices of it for each
 * launch by changing only uniforms. The constructor evaluates a damped trajectory for every source
 * vertex of the burst and writes sparksPerSource jittered copies of it through emitSpark. launch
 * takes a Spark from a small pool and queues it as pending. advance makes the spark active once
 * its delay has passed, and returns it to the pool sparkLifetime seconds later. draw issues one
 * point draw per active spark, passing that spark's time offset, position and rotation.
 */
package com.norlano.lw.newyearscountdown.fireworks;

import android.content.Context;
import android.opengl.GLES20;

import com.norlano.lw.newyearscountdown.animation.MathUtil;
import com.norlano.lw.newyearscountdown.free.R;

import java.util.ArrayList;

public class FireworkEmitter2 extends ShaderModel
{
	/**
	 * lifetime holds the delay passed to init. The spark is pending while age is below lifetime,
	 * then active until age reaches lifetime + sparkLifetime. Example: a delay of 0.5 and a
	 * sparkLifetime of 1.2 keep it pending for 0.5 s and active until age 1.7.
	 */
	private class Spark
	{
		float[] position = new float[3];
		float[] rotation = new float[9];
		
		int firstVertex;
		
		float age;
		float lifetime;
		
		public Spark()
		{
			
		}
		
		/**
		 * Sent as u_Time. It is negative while the spark is pending, 0 when the spark turns
		 * active, and sparkLifetime when it expires.
		 */
		public float getTimeOffset()
		{
			return age - lifetime;
		}
		
		public void init(int srcIndex, float duration, float[] srcPosition, float[] srcRotation)
		{
			// Each source index owns a block of burstInterval * sparksPerSource vertices. Example:
			// burstInterval 10, sparksPerSource 3 and srcIndex 2 give firstVertex 60.
			firstVertex = burstInterval * srcIndex * sparksPerSource;
			
			lifetime = duration;
			age = 0.0f;
			// The values are copied, so the caller may reuse its arrays after launch.
			for (int i = 0; i < 3; i++)
			{
				position[i] = srcPosition[i];
			}
			for (int i = 0; i < 9; i++)
			{
				rotation[i] = srcRotation[i];
			}
		}
		
		public boolean stepActive(float time)
		{
			age += time;
			
			if (age >= lifetime + sparkLifetime)
			{
				// spark expired
				return false;
			}
			
			return true;
		}
		
		public boolean stepPending(float time)
		{
			age += time;
			
			if (age >= lifetime)
			{
				// pending time elapsed, make live
				return false;
			}
			
			return true;
		}
	}
	
	int burstCount = 4;
	/**
	 * Vertex step between source indices in Spark.init, taken from the burst's verticesPerBranch.
	 */
	int burstInterval;
	float speed;
	float baseSize;
	
	float sizeMin;
	float sizeMax;
	float speedMin;
	float speedMax;
	float radius;
	float spreadAngle;
	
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
	 * A Spark is held in one list at a time. launch moves it from idle to pending, and advance
	 * moves it to active and then back to idle.
	 */
	ArrayList<Spark> activeSparks;
	ArrayList<Spark> pendingSparks;
	ArrayList<Spark> idleSparks;
	
	int sparksPerSource;
	int lastFrame = -1;
	int verticesPerSpark; // all vertices of a single event
	int capacity; // max vertices, regardless of used;
	
	float sparkLifetime;
	
	float physicsScale; // precomputed physics constants
	float dampingInverse;
	float damping;
	float timeScale;
	
	public FireworkEmitter2(
			Context context,
			int vertexBufferId,
			FireworkBurst burst,
			float primaryBaseSpeed,
			int sparks,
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
			float maxSparkSpawnAngle)
	{
		super(context);
		preload = true;
		activeSparks = new ArrayList<Spark>(5);
		pendingSparks = new ArrayList<Spark>(5);
		idleSparks = new ArrayList<Spark>(5);
		
		// With these values damping is 0.5, dampingInverse is 2 and physicsScale is 2; draw sends
		// all three as u_Physics.
		timeScale = 1.0f;
		damping = 0.5f;
		dampingInverse = 1f / damping;
		physicsScale = dampingInverse * timeScale;
		
		// Five Sparks are preallocated; launch creates more only when the idle list is empty.
		for (int i = 0; i < 5; i++)
		{
			idleSparks.add(new Spark());
		}
		
		speed = primaryBaseSpeed;
		baseSize = burst.durationMax;
		burstCount = burst.branches;
		burstInterval = burst.verticesPerBranch;
		durationMin = minDuration;
		durationMax = maxDuration;
		// The argument arrays are copied, not referenced. They need at least 4 entries, except
		// colorOverLifeTime (5), colorBaseToBase2Matrix (16) and sizeOverLifeTime (3).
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
		spreadAngle = maxSparkSpawnAngle;
		sparksPerSource = sparks;
		// Each spark draw covers verticesPerSpark points from its firstVertex, while capacity
		// sizes the whole buffer.
		verticesPerSpark = burst.frames * sparks;
		capacity = burst.vertexCount2 * sparks;
		// A spark stays active for the burst's durationMin plus the shortest spark duration.
		sparkLifetime = burst.durationMin + durationMin;
		
		this.vertexBufferId = vertexBufferId;
		vertexShaderResId = R.raw.e_fireworkpredefinedsecondaryexplosion_v;
		fragmentShaderResId = R.raw.e_fireworklaunch_f;
		attribNames = new String[]
			{	"a_Position",
				"a_Size",
				"a_InitTime",
				"a_Duration",
				"a_VelocityDirection",
				"a_ColorBaseRatio"};
		setAttribSizes(new int[]{3,1,1,1,3,1});
		attribLocations = new int[attribNames.length];
		uniformNames = new String[]
			{	"u_MVPMatrix",
				"u_HeightOfNearPlane",
				"u_Time",
				"u_Physics",
				"u_ColorOverLifeTime",
				"u_ColorOverLifeTimeInitTimes",
				"u_SizeOverLifeTime",
				"u_SizeOverLifeTimeLastAndInitTimes",
				"u_ParentPosition",
				"u_MMatrix",
				"u_ColorBase1",
				"u_ColorBase2",
				"u_Texture"};
		uniformLocations = new int[uniformNames.length];
		
		// Room is allocated for capacity vertices; emitSpark fills slot i * sparks + j for each
		// source i.
		vertexCount = capacity;
		vertices = new float[vertexCount*stride];
		
		float timeStep = burst.getTimeStep();
		float timeStepInverse = burst.getTimeStepInverse();
		// This local shadows the damping field and holds the burst's maximum speed. Below, it acts
		// as the speed the vertical motion settles toward, as -damping.
		float damping = burst.getMaxSpeed();
		for (int i = 0; i < burst.getVertexCount(); i++)
		{
			float duration = burst.getDuration(i);
			float speed = burst.getSpeed(i);
			float[] direction = burst.getDirection(i);
			
			// This is closed-form motion with linear drag after duration seconds: e =
			// exp(-timeStep * duration), and position is the speed times timeStepInverse * (1 -
			// e). Example: duration 0 gives e 1 and an integral of 0, so the position is the
			// origin and the speed is the initial speedDirection.
			float dampingCurrentValue = (float) Math.exp(-timeStep * duration);
			
			float dampingCurrentIntegral = timeStepInverse * (1 - dampingCurrentValue);
			
			float[] speedDirection = new float[]
				{ direction[0] * speed,
				  direction[1] * speed,
				  direction[2] * speed };
			
			float[] currentPosition = new float[]
				{ speedDirection[0] * dampingCurrentIntegral,
				  (speedDirection[1] + damping) * dampingCurrentIntegral - (damping * duration),
				  speedDirection[2] * dampingCurrentIntegral };
			
			float[] currentSpeed = new float[]
				{ speedDirection[0] * dampingCurrentValue,
				  (speedDirection[1] + damping) * dampingCurrentValue - damping,
				  speedDirection[2] * dampingCurrentValue };
			
			// The length is read before normalize runs, because currentVelocity is the same array
			// as currentSpeed.
			float scalarSpeed = MathUtil.length(currentSpeed);
			float[] currentVelocity = currentSpeed;
			MathUtil.normalize(currentVelocity);
			
			// Source vertex i gets sparks consecutive slots, from i * sparks through i * sparks +
			// sparks - 1.
			for (int j = 0; j < sparks; j++)
			{	
				emitSpark(i * sparks + j, duration, currentPosition, scalarSpeed, currentVelocity);
			}
		}
		
		
		// Called only after every vertex has been written.
		buildBuffers();
	}

	@Override
	public void advance(float seconds)
	{
		// Active sparks are stepped first, so a spark promoted from pending in this call is not
		// stepped twice.
		super.advance(seconds);
		if (lastFrame != (int) time)
		{
			
		}
		// Both lists are walked from the end, so remove(i) does not shift entries that are still
		// to be visited.
		for (int i = activeSparks.size() - 1; i >= 0; i--)
		{
			Spark spark = activeSparks.get(i);
			
			if (!spark.stepActive(seconds))
			{
				activeSparks.remove(i);
				idleSparks.add(spark);
			}
		}
		
		for (int i = pendingSparks.size() - 1; i >= 0; i--)
		{
			Spark spark = pendingSparks.get(i);
			
			if (!spark.stepPending(seconds))
			{
				pendingSparks.remove(i);
				activeSparks.add(spark);
			}
		}
	}

	/**
	 * Writes one vertex in attribute order {3,1,1,1,3,1}: slot 3 gets a value in sizeMin..sizeMax,
	 * slot 4 the source duration, slot 5 a value in durationMin..durationMax.
	 */
	void emitSpark(int index, float duration, float[] position, float speed, float[] velocity)
	{
		// startAngleA is an azimuth in -π..π. The cosine of startAngleB is minus the random value,
		// so the offset lies on a sphere of radius radius around position.
		float startAngleA = (float) Math.PI * MathUtil.randomRange(1f, -1f);
		float startAngleB = (float) (Math.PI / 2 + Math.asin(MathUtil.randomRange(1f,-1f)));
		float[] startPosition = new float[]
		{
			radius * (float) (Math.sin(startAngleB) * Math.cos(startAngleA)),
			radius * (float) (Math.sin(startAngleB) * Math.sin(startAngleA)),
			radius * (float) (Math.cos(startAngleB))
		};
		
		for (int i = 0; i < 3; i++)
		{
			vertices[(index)*stride + i] = position[i] + startPosition[i];
		}
		
		vertices[(index)*stride + 3] = MathUtil.randomRange(sizeMin, sizeMax);
		vertices[(index)*stride + 4] = duration;
		
		vertices[(index)*stride + 5] = MathUtil.randomRange(durationMin, durationMax);
		
		float spreadSpeed = MathUtil.randomRange(speedMin, speedMax);
		
		// phi and theta are the spherical angles of the normalized parent velocity, and acos needs
		// velocity[2] in -1..1. newPhi moves by up to ±spreadAngle degrees and newTheta by up to
		// ±spreadAngle/2. Example: spreadAngle 30 allows ±30° in phi and ±15° in theta.
		float phi = (float) Math.atan2(velocity[1], velocity[0]);
		float theta = (float) Math.acos(velocity[2]);
		
		float maxAngleRadians = (float) Math.toRadians(spreadAngle);
		float newPhi = phi + (maxAngleRadians * (MathUtil.randomRange(1f, -1f)));
		float newTheta = (float) (theta + Math.asin(
				(float) Math.sin(maxAngleRadians / 2) * MathUtil.randomRange(1f, -1f)));
		
		// Brings theta back into 0..π, the range acos gives, by mirroring it across the pole;
		// phi turns half a turn with it.
		if (newTheta < 0)
		{
			newTheta = -newTheta;
			newPhi += Math.PI;
		}
		else if (newTheta > Math.PI)
		{
			newTheta = (float) (2 * Math.PI) - newTheta;
			newPhi += Math.PI;
		}
		
		float[] newVelocity = new float[]
		{
			(float) (Math.sin(newTheta) * Math.cos(newPhi)),
			(float) (Math.sin(newTheta) * Math.sin(newPhi)),
			(float) (Math.cos(newTheta)),
		};
		
		// The random direction is scaled by a speed in speedMin..speedMax. The parent's motion is
		// added on top; this.speed is the base speed, the parameter speed the parent's speed.
		// Example: 0.5 and 4 add 2 along velocity.
		for (int i = 0; i < 3; i++)
		{
			newVelocity[i] *= spreadSpeed;
			
			newVelocity[i] += this.speed * speed * velocity[i];
		}
		
		for (int i = 0; i < 3; i++)
		{
			vertices[(index)*stride + 6 + i] = newVelocity[i];
		}
		
		// A random ratio in 0..1, sent as a_ColorBaseRatio.
		float colorBaseRatio = (float)Math.random();
		
		vertices[(index)*stride + 9] = colorBaseRatio;
	}
	
	/**
	 * Takes the first idle Spark, or a new one, and queues it as pending; it is drawn only after
	 * duration seconds of advance calls. index must keep firstVertex + verticesPerSpark within
	 * capacity.
	 */
	public void launch(int index, float duration, float[] position, float[] rotation)
	{
		Spark spark;
		if (idleSparks.size() > 0)
		{
			spark = idleSparks.remove(0);
		}
		else
		{
			spark = new Spark();
		}
		spark.init(index, duration, position, rotation);
		pendingSparks.add(spark);
	}
	
	@Override
	public void draw(float[] VPMatrix)
	{
		// With no active spark, no GL state is touched.
		int activeCount = activeSparks.size();
		if (activeCount == 0)
		{
			if (lastFrame != (int) time)
			{
				
				lastFrame = (int) time;
			}
			return;
		}
		
		// Shared uniforms are set once here; the per-spark ones are set inside the loop.
		GLES20.glUseProgram(program);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		bindAttributes();
		GLES20.glUniformMatrix4fv(uniformLocations[0],	1, false, VPMatrix, 0);
		GLES20.glUniform1f(uniformLocations[1], nearPlaneHeight);
		GLES20.glUniform3f(uniformLocations[3], damping, dampingInverse, physicsScale);
		// By index, colorMatrix goes to u_ColorOverLifeTime and colorOverLife's first four entries
		// go to u_SizeOverLifeTime. colorOverLife's fifth entry goes, with the sizeOverLife
		// values, to u_SizeOverLifeTimeLastAndInitTimes.
		GLES20.glUniformMatrix4fv(uniformLocations[4], 1, false, colorMatrix, 0);
		GLES20.glUniform4fv(uniformLocations[5], 1, colorOverLifeInitTimes, 0);
		GLES20.glUniform4fv(uniformLocations[6], 1, colorOverLife, 0);
		GLES20.glUniform4f(uniformLocations[7], colorOverLife[4], sizeOverLife[0], sizeOverLife[1], sizeOverLife[2]);
		GLES20.glUniform4fv(uniformLocations[10], 1, colorBase1, 0);
		GLES20.glUniform4fv(uniformLocations[11], 1, colorBase2, 0);
		GLES20.glUniform1i(uniformLocations[12], 0);

		for (int i = 0; i < activeCount; i++)
		{
			Spark spark = activeSparks.get(i);
			if (lastFrame != (int)time)
			{
				lastFrame = (int) time;
			}
			// u_Time is the spark's offset from activation, and u_MMatrix receives its 3x3
			// rotation.
			GLES20.glUniform1f(uniformLocations[2], spark.getTimeOffset());
			GLES20.glUniform3fv(uniformLocations[8], 1, spark.position, 0);
			GLES20.glUniformMatrix3fv(uniformLocations[9], 1, false, spark.rotation, 0);
			// Each spark draws verticesPerSpark points from its own slice.
			GLES20.glDrawArrays(GLES20.GL_POINTS, spark.firstVertex, verticesPerSpark);
		}
	}
	
	/**
	 * Copies into the existing arrays, so color1 and color2 need 4 entries and colorMatrix needs
	 * 16. The new values reach the shader on the next draw.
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
