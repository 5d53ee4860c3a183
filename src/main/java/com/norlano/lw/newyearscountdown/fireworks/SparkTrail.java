/*
 * Builds ribbon trails that follow every spark path of a FireworkBurst and draws them as indexed
 * triangle strips. The constructor walks all paths twice through buildSegments: once to count
 * segments and record where each vertex slice begins, then, after sizing the arrays, to write a
 * four-vertex quad per segment. Each burst launch calls emit, which queues a pooled TrailSegment.
 * advance moves that segment from pending to active once its delay passes, and frees it after
 * maxLifetime more. drawTrails draws each active trail over the index range of its two branch
 * slices, placed by the burst's origin and rotation.
 */
package com.norlano.lw.newyearscountdown.fireworks;

import android.content.Context;
import android.opengl.GLES20;

import com.norlano.lw.newyearscountdown.animation.MathUtil;
import com.norlano.lw.newyearscountdown.free.R;

import java.util.ArrayList;

public class SparkTrail extends ShaderModel {

	/**
	 * One launched trail: firstSegment holds the burst's branch index, lifetime holds its launch
	 * delay, and age counts from launch.
	 */
	private class TrailSegment {
		float[] position = new float[3];
		float lifetime;
		float age;
		float[] rotation = new float[9];
		int firstSegment;

		/**
		 * Byte offset into the index buffer: six indices per segment times two bytes per short,
		 * starting at the branch's first segment.
		 */
		public int getIndexOffset() {
			return branchOffsets[firstSegment] * 6 * 2;
		}

		public void init(int segmentId, float lifetime, float[] position, float[] rotation) {
			this.firstSegment = segmentId;
			this.lifetime = lifetime;
			this.age = 0.0f;
			for (int i = 0; i < 3; i++) this.position[i] = position[i];
			for (int i = 0; i < 9; i++) this.rotation[i] = rotation[i];
		}

		public boolean stepFade(float dt) {
			age += dt;
			// The trail stays active until maxLifetime after its delay, which is the burst's
			// durationMin plus the longest spark duration.
			if (age >= lifetime + maxLifetime) {
				return false;
			} else {
				return true;
			}
		}

		/**
		 * Spans the segments of two adjacent slices, matching the two vertex slices the burst
		 * draws. The last segment's two joining indices are dropped; offsets 0 and 40 give 40*6-2
		 * = 238 indices.
		 */
		public int getIndexCount() {
			return ((branchOffsets[firstSegment + 2] - branchOffsets[firstSegment]) * 6) - 2;
		}

		public boolean stepLife(float dt) {
			age += dt;
			if (age >= lifetime) {
				return false;
			} else {
				return true;
			}
		}

		public float getElapsed() {
			return age - lifetime;
		}
		
	}

	ArrayList<TrailSegment> activeSegments = new ArrayList<TrailSegment>(5);
	ArrayList<TrailSegment> pendingSegments = new ArrayList<TrailSegment>(5);
	ArrayList<TrailSegment> freeSegments = new ArrayList<TrailSegment>(5);

	int totalSegments;
	int segmentsPerBranch = 300;
	float branchStep;
	float maxDistance;
	int segmentsPerSpark;
	int[] counters = new int[] { 0, 0 };
	/**
	 * The segment index at which each vertex slice starts, followed by the total count.
	 */
	int[] branchOffsets;

	float[] matrix = new float[] {  1.0f, 1.0f, 1.0f, 0.0f,
									1.0f, 0.9f, 0.3f, 1.0f,
									1.0f, 0.2f, 0.2f, 1.0f,
									1.0f, 0.0f, 0.0f, 0.0f };
	float[] colorOverLife = new float[] {0.0f, 0.2f, 0.8f, 1.0f};
	/**
	 * Corner offsets of the four quad vertices as (x, y) pairs; emitSegment scales y by a random
	 * size.
	 */
	float[] sizeOverLife = new float[] {0.0f, -0.5f, -1f, -0.5f, 0.0f, 0.5f, -1f, 0.5f};
	/**
	 * Texture coordinates for the same four corners as (u, v) pairs.
	 */
	float[] colorBase = new float[] {1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f};
	float maxLifetime;
	float durationMin = 0.15f;
	float durationMax = 0.15f;
	float[] colorBase1 = new float[4];
	float[] colorBase2 = new float[4];
	float stretch = 1.5f;
	float timeStep = 0.1f;
	float timeStepInverse = 1.0f/ timeStep;
	float stretchInverse = timeStepInverse * stretch;

	int burstVertices;
	float launchSpeed;
	float startMin;
	float startMax;
	float swirlAngle;
	float sparkRadius;
	float sizeMax;
	float sizeMin;
	float trailLength;
	int lastFrameTime = -1;

	public SparkTrail(Context ctx, int vertexBufferId, int indexBufferId, FireworkBurst launchSystem, 
					  float burstSpeed, int quality, float maxLifetime, float minLifeTime, 
					  float startMin, float startMax, float[] colorBase1, float[] colorBase2, 
					  float[] matrix, float[] colorOverLife, float sizeMin, float sizeMax, 
					  float trailLength, float sparkRadius, float swirlAngle) {
		super(ctx);
		preload = true;
		for (int i = 0; i < 5; i++) {
			freeSegments.add(new TrailSegment());
		}

		burstVertices = launchSystem.vertexCount2;
		launchSpeed = burstSpeed;
		// Half the absolute value of a distance from the burst's drag model at durationMin. With
		// timeStep 0.1, durationMin 2, maxSpeed 10 and speedMin 2 this gives |0.1813*10*8 - 20| *
		// 0.5 = 2.75.
		maxDistance = Math.abs((1 - (float)Math.exp(-launchSystem.getTimeStep() * launchSystem.durationMin))
					  * launchSystem.getTimeStepInverse() * (launchSystem.getMaxSpeed() - launchSystem.speedMin)
					  - launchSystem.getMaxSpeed() * launchSystem.durationMin) * 0.5f;
		// quality is segments per unit of path length: quality 10 places a segment every 0.1
		// units.
		segmentsPerUnit = quality;
		segmentLength = 1.0f / segmentsPerUnit;

		segmentsPerBranch = quality;
		branchStep = 1.0f / segmentsPerBranch;
		this.durationMax = maxLifetime;
		this.durationMin = minLifeTime;
		this.startMin = startMin;
		this.startMax = startMax;
		this.swirlAngle = swirlAngle;
		this.sparkRadius = sparkRadius;
		for(int i = 0; i < 4; i++) {
			this.colorBase1[i] = colorBase1[i];
			this.colorBase2[i] = colorBase2[i];
			this.colorOverLife[i] = colorOverLife[i];
		}

		for(int i = 0; i < 16; i++) {
			this.matrix[i] = matrix[i];
		}
		this.sizeMin = sizeMin;
		this.sizeMax = sizeMax;
		this.trailLength = trailLength;

		// Only an estimate; the counting pass replaces totalSegments with the exact count before
		// any array is sized.
		segmentsPerSpark = (int)Math.ceil(segmentsPerUnit * maxDistance);
		totalSegments = segmentsPerSpark * burstVertices;

		// One entry per vertex slice (branches+1) plus the final total; with 250 vertices in
		// 50-vertex slices, the counting pass fills all six.
		branchOffsets = new int[launchSystem.branches+2];
		
		// Must run before vertices and indices are sized, since it sets totalSegments.
		// emitSegments later writes exactly that many segments, because buildSegments uses no
		// randomness and walks the same paths both times.
		buildInitialSegments(launchSystem);

		this.vertexBufferId = vertexBufferId;
		this.indexBufferId = indexBufferId;

		vertexShaderResId = R.raw.e_fireworkpredefinedexplosiontrails_v;
		fragmentShaderResId = R.raw.e_strechsparkwithoutfriction_f;
		attribNames = new String[] {"a_Velocity", "a_VelocityDirectionNormalized", "a_Position",
				"a_VertexOffset", "a_TexCoor", "a_InitTime", "a_Duration", "a_ColorBaseRatio" };
		setAttribSizes(new int[] { 1, 3, 3, 2, 2, 1, 1, 1 });
		attribLocations = new int[attribNames.length];

		uniformNames = new String[] { "u_MVPMatrix", "u_CameraPosition",
									  "u_Time", "u_Physics", "u_SpeedScale", 
									  "u_ColorOverLifeTime", "u_ColorOverLifeTimeInitTimes", 
									  "u_ParentPosition", "u_MMatrix", "u_ColorBase1", 
									  "u_ColorBase2", "u_Texture" };
		uniformLocations = new int[uniformNames.length];

		this.vertexCount = totalSegments * 4;
		this.indexCount = totalSegments * 6-2;
		vertices = new float[vertexCount * stride];
		indices = new short[totalSegments * 6];

		// Each segment is a four-vertex strip quad. Repeating vertex 3 and then moving to the next
		// quad's first vertex adds degenerate triangles that join all the quads into one strip.
		short[] templateIndices = new short[] { 0, 1, 2, 3, 3, 4 };
		for (int i = 0; i < totalSegments; i++) {
			for (int j = 0; j < 6; j++) {
				indices[i * 6 + j] = (short)(templateIndices[j] + i * 4);
			}
		}

		emitSegments(launchSystem);

		buildBuffers();
		this.maxLifetime = launchSystem.durationMin + durationMax;
	}

	@Override
	public void advance(float dt) {
		super.advance(dt);
		
		for (int i = activeSegments.size()-1; i >= 0; i--) {
			TrailSegment ts = activeSegments.get(i);
			if (! ts.stepFade(dt)) {
				activeSegments.remove(i);
				freeSegments.add(ts);
			}
		}
		for (int i = pendingSegments.size()-1; i >= 0; i--) {
			TrailSegment ts = pendingSegments.get(i);
			if (! ts.stepLife(dt)) {
				pendingSegments.remove(i);
				activeSegments.add(ts);
			}
		}
		
	}

	int segmentsPerUnit;
	float segmentLength;
	
	/**
	 * Fills the four vertices of one segment at time emitTime on a spark's path. buildSegments
	 * passes the speed as dp, the unit direction as dv, exp(-timeStep*t) as emitSpeed, maxSpeed as
	 * p2 and timeStepInverse*(1-exp(-timeStep*t)) as emitSpeed2. dr is then the offset at that
	 * time and spd its derivative, the velocity.
	 */
	void emitSegment(float emitTime, int segmentId, float[] position, float dp, float[] dv, float emitSpeed, float p2, float emitSpeed2) {
		float[] dist = new float[3];
		dist[0] = dv[0] * dp;
		dist[1] = dv[1] * dp;
		dist[2] = dv[2] * dp;
		float[] dr = new float[3];
		dr[0] = dist[0] * emitSpeed2;
		// The y axis carries the extra downward term (vy + maxSpeed) * emitSpeed2 - maxSpeed * t,
		// the same formula buildSegments walks.
		dr[1] = (dist[1] + p2) * emitSpeed2 - (p2 * emitTime);
		dr[2] = dist[2] * emitSpeed2;
		for (int i = 0; i < 3; i++) dr[i] = dr[i] + position[i];
		float[] spd = new float[3];
		spd[0] = dist[0] * emitSpeed;
		spd[1] = (dist[1] + p2) * emitSpeed - p2;
		spd[2] = dist[2] * emitSpeed;

		float emitSpeed0 = MathUtil.length(spd);
		MathUtil.normalize(spd);

		float w0 = MathUtil.randomRange(startMin, startMax);
		vertices[segmentId * 4 * stride + 0] = w0;
		float[] vd = new float[3];
		
        // Spherical angles of the unit velocity. theta turns by up to ±swirlRad and phi by
        // asin(sin(swirlRad/2)*u), at most swirlRad/2; a swirlAngle of 30 gives about ±0.52 and
        // ±0.26 radians.
        float theta = (float)(Math.atan2(spd[1], spd[0]));
        float phi = (float)(Math.acos(spd[2]));
        float swirlRad = (float)Math.toRadians(swirlAngle);
        theta += MathUtil.randomRange(1.0f, -1.0f) * swirlRad;
        phi += Math.asin((float)Math.sin(swirlRad/2) * MathUtil.randomRange(1.0f, -1.0f));
        // Keep the polar angle within [0, PI] by mirroring it across the pole, which turns theta
        // half a turn.
        if (phi < 0) {
        	phi = -phi;
        	theta += Math.PI;
        } else if (phi > Math.PI) {
        	phi = (float)(2 * Math.PI - phi);
        	theta += Math.PI;
        }
        vd[0] = (float)(Math.sin(phi) * Math.cos(theta));
        vd[1] = (float)(Math.sin(phi) * Math.sin(theta));
        vd[2] = (float)Math.cos(phi);

        // Blends the jittered unit direction, scaled by w0, with the spark velocity scaled by
        // launchSpeed. The length becomes a_Velocity and the unit vector becomes
        // a_VelocityDirectionNormalized.
        for (int i = 0; i < 3; i++) {
			vd[i] = vd[i] * w0 + launchSpeed * emitSpeed0 * spd[i];
		}

		float finalLength = MathUtil.length(vd);
		MathUtil.normalize(vd);
		
		vertices[segmentId * 4 * stride + 0] = finalLength;
		vertices[segmentId * 4 * stride + 1] = vd[0];
		vertices[segmentId * 4 * stride + 2] = vd[1];
		vertices[segmentId * 4 * stride + 3] = vd[2];

        // A random point on a sphere of radius sparkRadius is added to dr, so trail points scatter
        // around the path.
        theta = (float)Math.PI * MathUtil.randomRange(1.0f, -1.0f);
        phi = (float)(Math.asin(MathUtil.randomRange(1.0f, -1.0f)) + Math.PI / 2);
        float[] dv0 = new float[3]; 
        dv0[0] = sparkRadius * (float)(Math.sin(phi) * Math.cos(theta));
        dv0[1] = sparkRadius * (float)(Math.sin(phi) * Math.sin(theta));
        dv0[2] = sparkRadius * (float)Math.cos(phi);

		vertices[segmentId * 4 * stride + 4] = dr[0] + dv0[0];
		vertices[segmentId * 4 * stride + 5] = dr[1] + dv0[1];
		vertices[segmentId * 4 * stride + 6] = dr[2] + dv0[2];

		float scale = MathUtil.randomRange(sizeMin, sizeMax);
		vertices[segmentId * 4 * stride + 7] = sizeOverLife[0];
		vertices[segmentId * 4 * stride + 8] = sizeOverLife[1] * scale;
		vertices[segmentId * 4 * stride + 9] = colorBase[0];
		vertices[segmentId * 4 * stride + 10] = colorBase[1];
		vertices[segmentId * 4 * stride + 11] = emitTime;
		vertices[segmentId * 4 * stride + 12] = MathUtil.randomRange(durationMax, durationMin);

		float rand = (float)Math.random();
		vertices[segmentId * 4 * stride + 13] = rand;
		// Copies vertex 0 into vertices 1 to 3 and replaces only the corner and texture pairs.
		// This gives corners (0,-0.5), (-1,-0.5), (0,0.5) and (-1,0.5) in strip order, with y
		// scaled.
		for (int j = 1; j < 4; j++) {
			for (int k = 0; k < stride; k++) {
				vertices[segmentId * 4 * stride + j * stride + k] = vertices[segmentId * 4 * stride + k];
			}
			vertices[segmentId * 4 * stride + j * stride + 7] = sizeOverLife[j * 2];
			vertices[segmentId * 4 * stride + j * stride + 8] = sizeOverLife[j * 2 + 1] * scale;
			vertices[segmentId * 4 * stride + j * stride + 9] = colorBase[j * 2];
			vertices[segmentId * 4 * stride + j * stride + 10] = colorBase[j * 2 + 1];
		}
	}

	/**
	 * FireworkBurst's particle start calls this with the branch index as segmentId and the launch
	 * delay as emitTime; the trail stays pending until that delay passes.
	 */
	public void emit(int segmentId, float emitTime, float[] position, float[] rotation) {
		TrailSegment trailSegment;
		if (freeSegments.size() > 0) {
			trailSegment = freeSegments.remove(0);
		} else {
			trailSegment = new TrailSegment();
		}
		trailSegment.init(segmentId, emitTime, position, rotation);
		pendingSegments.add(trailSegment);
	}

	void buildInitialSegments(FireworkBurst launchSystem) {
		buildSegments(launchSystem, false);
	}

	// Walks each particle's path and places a segment every segmentLength; when emit is false only counts them
	void buildSegments(FireworkBurst launchSystem, boolean emit) {
		float[] lastPosition = {0,0,0};
		float timeStep = launchSystem.getTimeStep();
		float timeStepInverse = launchSystem.getTimeStepInverse();
		float maxSpeed = launchSystem.getMaxSpeed();

		int branch = 0;
		int segment = 0;
		for (int i = 0; i < launchSystem.getVertexCount(); i++) {

			// In the counting pass this records the running segment count at each slice start, at
			// i = 0, 50, 100, 150 and 200 for 50-vertex slices.
			if (!emit && i % (launchSystem.vertexCount2 / (launchSystem.branches+1)) == 0) {
				branchOffsets[branch++] = segment;
			}
			float t = 0;
			for (int j = 0; j < 3; j++) {
				lastPosition[j] = 0;
			}

			float currentTime0 = launchSystem.getDuration(i);
			int vertices2 = (int)(launchSystem.getDuration(i) / branchStep);
			float d0 = launchSystem.getSpeed(i);
			float[] dv0 = launchSystem.getDirection(i);
			// Samples run every 0.1 time units from 0.1 up to the spark's duration, whatever
			// timeStep is, and t starts at 0.
			float currentTime = 0.1f;

			float distanceWalked = 0;
			float distanceWalked1 = 0;
			float distanceWalked2 = 0;

			while (currentTime < currentTime0) {
				float p0 = timeStepInverse * (1 - (float)Math.exp(-timeStep * currentTime));
				float[] dist = new float[3];
				dist[0] = dv0[0] * d0;
				dist[1] = dv0[1] * d0;
				dist[2] = dv0[2] * d0;
				float[] dr0 = new float[3];
				dr0[0] = dist[0] * p0;
				dr0[1] = (dist[1] + maxSpeed) * p0 - (maxSpeed * currentTime);
				dr0[2] = dist[2] * p0;
				float delta = 0;
				for (int j = 0; j < 3; j++) {
					delta += (float)Math.pow(dr0[j] - lastPosition[j], 2);
				}
				distanceWalked1 += (float)Math.sqrt(delta);
				distanceWalked += (float)Math.sqrt(delta);
				for (int j = 0; j < 3; j++) {
					lastPosition[j] = dr0[j];
				}
				float emitTime;
				// Places a segment at each multiple of segmentLength below the distance walked
				// since the last segment, interpolating its time between t and currentTime. With
				// segmentLength 0.1 and 0.35 walked, three segments are placed and 0.05 carries
				// forward.
				if (distanceWalked1 >= segmentLength) {
					float walkedSegmentLength = segmentLength;
					emitTime = t;
					for (; walkedSegmentLength < distanceWalked1; walkedSegmentLength += segmentLength) {
						emitTime = (currentTime - t) * (walkedSegmentLength / distanceWalked1) + t;
						distanceWalked2 += segmentLength;
						if (emit) {
							float p2 = (float)Math.exp(-timeStep * emitTime);
							emitSegment(emitTime, segment, launchSystem.getPosition(i), launchSystem.getSpeed(i), launchSystem.getDirection(i), p2, maxSpeed, timeStepInverse * (1 - p2));
						}
						// segment advances in both passes, so the emit pass writes the same
						// indices the count produced.
						segment++;
					}
					distanceWalked1 -= (walkedSegmentLength - segmentLength);
				} else {
					emitTime = t;
				}
				currentTime += 0.1f;
				// t becomes the time of the last segment placed, or stays the same when none was
				// placed, so the next interpolation starts there.
				t = emitTime;
			}
		}
		// The closing entry is the total, which is also the end bound getIndexCount uses for the
		// last slice.
		if (!emit) {
			branchOffsets[branch] = segment;
			totalSegments = segment;
		}
	}

	void emitSegments(FireworkBurst launchSystem) {
		buildSegments(launchSystem, true);
	}

	public void drawTrails(float[] matrix, float[] cameraPosition) {
		final int size = activeSegments.size();

		if (size == 0) {
			if(lastFrameTime != (int)time) {
				lastFrameTime = (int)time;
			}
			return;
		}

		GLES20.glUseProgram(program);

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);

		bindAttributes();

		// Uniforms shared by all trails are set once: slot 5 gets the 4x4 matrix and slot 6 gets
		// colorOverLife. The index buffer is bound before the per-trail draws.
		GLES20.glUniformMatrix4fv(uniformLocations[0], 1, false, matrix, 0);
		GLES20.glUniform3fv(uniformLocations[1], 1, cameraPosition, 0);
		GLES20.glUniform3f(uniformLocations[3], timeStep, timeStepInverse, stretchInverse);
		GLES20.glUniform1f(uniformLocations[4], trailLength);
		GLES20.glUniformMatrix4fv(uniformLocations[5], 1, false, this.matrix, 0);
		GLES20.glUniform4fv(uniformLocations[6], 1, colorOverLife, 0);
		GLES20.glUniform4fv(uniformLocations[9], 1, colorBase1, 0);
		GLES20.glUniform4fv(uniformLocations[10], 1, colorBase2, 0);
		GLES20.glUniform1i(uniformLocations[11], 0);
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBufferId);

		for (int i = 0; i < size; i++) {
			TrailSegment ts = activeSegments.get(i);

			if(lastFrameTime != (int)time) {
				lastFrameTime = (int)time;
			}

			GLES20.glUniform1f(uniformLocations[2], ts.getElapsed());
			
			GLES20.glUniform3fv(uniformLocations[7], 1, ts.position, 0);
			GLES20.glUniformMatrix3fv(uniformLocations[8], 1, false, ts.rotation, 0);

			// Draws the two slices' index range as one strip; the offset from getIndexOffset is in
			// bytes.
			GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, ts.getIndexCount(), GLES20.GL_UNSIGNED_SHORT, ts.getIndexOffset());
		}

	}

	public void setColors(float[] colorBase1, float[] colorBase2, float[] matrix) {
		for(int i = 0; i < 4; i++) {
			this.colorBase1[i] = colorBase1[i];
			this.colorBase2[i] = colorBase2[i];
		}
		for(int i = 0; i < 16; i++) {
			this.matrix[i] = matrix[i];
		}
	}
}
