/*
 * Runs a particle effect whose particles are born at a list of points and whose motion, timing and
 * color are computed by the shaders from per-vertex values. Variants are registered with
 * addVariant, build sizes the buffers for the largest of them, and selectVariant fills the
 * vertices for one variant, uploads them and restarts playback; this order is required because
 * selectVariant writes into the arrays that build allocates. Playback uses two pooled chunks. Each
 * chunk is a moving window over the particle range with its own clock and rotation, advance moves
 * the windows along, and draw issues one indexed draw per chunk with a nonempty window.
 */
package com.norlano.lw.newyearscountdown.fireworks;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.norlano.math.vector.Vector3;
import com.norlano.lw.newyearscountdown.animation.MathUtil;
import com.norlano.lw.newyearscountdown.free.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Geometry extends ShaderModel {
	public enum Shape { SPHERE, SPRINKLE, RADIAL, STRECH_RADIAL }
		
	int frames = 300;
	float[] colorMatrix = new float[]{
				1f, 1f, 1f, 0f, 
				1f, 0.9f, 0.3f, 1f, 
				1f, 0.2f, 0.2f, 1f, 
				1f, 0, 0, 0};
	float[] colorTimes = new float[]{0f, 0.2f, 0.8f, 1f};
	float[] corners = new float[]{-0, -0.5f, -1, -0.5f, -0, 0.5f, -1, 0.5f};
	float[] texCoords = new float[]{1, 0, 0, 0, 1, 1, 0, 1};
	
	float[] origin = new float[3];
	float[] colorBase1 = new float[4];
	float[] colorBase2 = new float[4];  

	float speedScale;
	float duration;	
	float[] physics = new float[3];
	float loopDuration;	
	int particleOffset;	
	int particleTotal;
	
	/**
	 * Spawn points, one particle per point per spawn step; the constructor stores the caller's
	 * Vector3 objects, and setPoints moves them in place.
	 */
	ArrayList<Vector3> points = new ArrayList<Vector3>(50);	
	
	/**
	 * A playback window over the particle range; time is the chunk clock sent to the shader, while
	 * offset and count become a byte offset and index count for glDrawElements.
	 */
	private class Chunk {		
		float time;		
		int offset;
		int count;
		float[] rotation = new float[9];
		boolean spherical;
		boolean wrapped = false;
		
		public Chunk() {			
		}

		// returns 1 when the next chunk should start, 2 when this chunk has finished
		public int advance(float delta) {
			int ret = 0;
			time += delta;
			// time / loopDuration is the number of spawn steps elapsed, since loopDuration is
			// 1/frames; times points.size() gives particles spawned, minus the window width. E.g.
			// 40 points, window 1200, 15 steps: i = 600 - 1200 = -600.
			int i = points.size() * (int) (time / loopDuration) - particleOffset;
			// While the window has not yet filled, it starts at particle 0 and covers what has
			// spawned, including the current step: for the example, 1200 - 600 + 40 = 640
			// particles.
			if (i < 0) {
				offset = 0;
				count = particleOffset + i + points.size();
			} else {
				offset = i;
				count = particleOffset;
				// When the window runs past the last particle it is clipped, and the flag makes
				// sure a following chunk is requested only once per reset.
				if (particleOffset + i > particleTotal){
					count = particleTotal - i;
					if (!wrapped) {
						wrapped = true;
						ret = 1;
					}
				}
			}
			// Index offset in bytes: 6 short indices of 2 bytes each per particle.
			offset *= 6 * 2;
			// Same strip rule as in build: the final link pair is dropped.
			count = count * 6 - 2;
			
			// duration is the variant's spawn plus spark fractions, so a chunk lasts until its
			// last-born particles could have expired.
			if (time >= duration) return 2;
			return ret;
		}
		
		void reset() {
			time = 0;
			float[] matrix = new float[16];
			
			Matrix.setIdentityM(matrix, 0);
			float angle = (float) Math.toRadians(360);			
			float a1 = angle/2 * MathUtil.randomRange(1, -1);
			// asin(u) + π/2 makes cos(a2) = -u, so with u uniform the z component is uniform in
			// [-1, 1], which together with the uniform a1 turns the z axis to a uniform random
			// direction on the sphere.
			float a2 = (float) (Math.asin(MathUtil.randomRange(1, -1) * (float) Math.sin(angle/2/2)) + Math.PI/2);
			if (a2 < 0) a2 += Math.PI;
			else if (a2 > Math.PI) a2 -= Math.PI;
			Matrix.rotateM(matrix, 0, spherical ? (float) Math.toDegrees(a1) : 0, 0, 0, 1);
			Matrix.rotateM(matrix, 0, spherical ? (float) Math.toDegrees(a2) : 0, 0, 1, 0);
			
			// Takes the upper-left 3x3 of the column-major 4x4 matrix, keeping the column-major
			// order that glUniformMatrix3fv expects without transpose; with spherical false it
			// stays identity.
			for (int y=0; y<3; ++y) {
				for (int x=0; x<3; ++x) {
					rotation[y*3+x] = matrix[y * 4 + x];
				}
			}
			
			wrapped = false;
		}
	}	
	ArrayList<Chunk> freeChunks = new ArrayList<Chunk>(2);
	ArrayList<Chunk> activeChunks = new ArrayList<Chunk>(2);	
	
	/**
	 * One registered effect setup; its counts depend on points.size(), so the points must be in
	 * place before addVariant.
	 */
	private class Variant {
		int frames = 300;
		float spawnFraction;
		float totalFraction;
		float frameStep;
		float[] position;
		Shape shape;
		float[] direction = new float[3];
		float randomMin = 0.15f;
		float randomMax = 0.15f;
		float spreadMin;
		float spreadMax;
		float spreadAngle;
		float polarAngle;
		float azimuth;
		float sizeMin;
		float sizeMax;
		float extra;
		
		int vertexCount;
		int indexCount;
		int particleCount;		
		int segmentCount;
		
		/**
		 * frameCount must be nonzero because frameStep is 1/frameCount.
		 */
		public Variant(Shape shape, float[] position, float spawnFraction, int frameCount,
				float sparkFraction, float sparkMinFraction, float spreadMin, float spreadMax, float spreadAngle, float[] direction, float sizeMin, float sizeMax, float extra) {
			this.shape = shape;
			this.position = new float[3];
			this.spawnFraction = spawnFraction;
			this.frames = frameCount;
			frameStep = 1f / this.frames;
			this.randomMax = sparkFraction;
			this.randomMin = sparkMinFraction;
			this.spreadMin = spreadMin;
			this.spreadMax = spreadMax;
			this.spreadAngle = spreadAngle;
			for (int i=0; i<3; ++i) {
				this.direction[i] = direction[i];	
				this.position[i] = position[i];				
			}
			MathUtil.normalize(this.direction);
			this.polarAngle = (float) Math.acos(this.direction[2]);
			this.azimuth = (float) Math.atan2(this.direction[1], this.direction[0]);
			this.sizeMin = sizeMin;
			this.sizeMax = sizeMax;
			this.extra = extra;			
			
			// Particles in one chunk window. For example, 40 points, frameCount 300 and sparkFraction
			// 0.1 give 40 * 30 = 1200.
			segmentCount = points.size() * (int) Math.ceil(this.frames * randomMax);
			// Total particles spawned: one set per step over ceil(frames * spawnFraction) steps.
			particleCount = points.size() * (int) Math.ceil(this.frames * spawnFraction);
			vertexCount = particleCount * 4;
			indexCount = particleCount * 6 - 2;
			// Chunk lifetime as a fraction of the clock: spawning time plus the longest spark
			// life.
			totalFraction = sparkFraction + spawnFraction;
		}
		
		void buildAll() {
			// Equals ceil(frames * spawnFraction), one segment per spawn step.
			int segmentCount = particleCount / points.size();
			for (int i=0;i<segmentCount;++i) {
				buildSegment(i);
			}
		}
		
		void buildSegment(int segmentIndex) {
			for (int i=0; i<points.size(); ++i) {
				int j = points.size() * segmentIndex + i;
				float speed = MathUtil.randomRange(spreadMin, spreadMax);
				
				float a1, a2;
				// Non-radial shapes send particles in a cone around the variant's direction:
				// azimuth within ±spreadAngle/2 and polar angle within ±asin(sin(spreadAngle/4))
				// of the direction's polar angle; e.g. 360 degrees gives ±90 degrees.
				if (shape != Shape.RADIAL && shape != Shape.STRECH_RADIAL) {
					float angle = (float) Math.toRadians(spreadAngle);
					a1 = azimuth + angle/2 * MathUtil.randomRange(1, -1);
					a2 = (float) (Math.asin(MathUtil.randomRange(1, -1) * (float) Math.sin(angle/2/2)) + polarAngle);
				} else {
					float[] local = new float[3];
					// Radial shapes aim along the polyline through the points: toward the next
					// point by default, away from the previous point at the last point and at
					// indices 11 and 28, and from point 22 toward point 12; y is stretched 1.2
					// times in the forward cases.
					if (i == points.size()-1 || i == 11 || i == 28) {
						local[0] = points.get(i).x - points.get(i-1).x;
						local[1] = (points.get(i).y - points.get(i-1).y);
						local[2] = points.get(i).z - points.get(i-1).z;
					} else if (i == 22) {
						local[0] = points.get(12).x - points.get(i).x;
						local[1] = (points.get(12).y - points.get(i).y) * 1.2f;
						local[2] = points.get(12).z - points.get(i).z;
					} else {
						local[0] = points.get(i+1).x - points.get(i).x;
						local[1] = (points.get(i+1).y - points.get(i).y) * 1.2f;
						local[2] = points.get(i+1).z - points.get(i).z;					
					}
					MathUtil.normalize(local);
					float angle = (float) Math.toRadians(spreadAngle);
					float polarAngle = (float) Math.acos(local[2]);
					float azimuth = (float) Math.atan2(local[1], local[0]);
					a1 = azimuth + angle/2 * MathUtil.randomRange(1, -1);
					a2 = (float) (Math.asin(MathUtil.randomRange(1, -1) * (float) Math.sin(angle/2/2)) + polarAngle);					
				}
				float[] dir = new float[3];
				// Folds the polar angle back into [0, π] by mirroring it across the pole, which
				// turns the azimuth half a turn.
				if (a2 < 0) { a2 = -a2; a1 += Math.PI; }
				else if (a2 > Math.PI) { a2 = (float) (2 * Math.PI) - a2; a1 += Math.PI; }
				dir[0] = (float) (Math.sin(a2) * Math.cos(a1));
				dir[1] = (float) (Math.sin(a2) * Math.sin(a1));
				dir[2] = (float) Math.cos(a2);
				// Floats 0 to 2 of each vertex hold the velocity: a unit direction times a speed
				// drawn between spreadMin and spreadMax.
				for (int k=0;k<3;++k) vertices[j*4*stride + k] = dir[k] * speed;
					
				//sparkle velocity
				float pitch = MathUtil.randomRange(1, -1) * (float)Math.PI;
				float yaw = (float) (Math.asin(MathUtil.randomRange(1, -1)) + Math.PI/2);
				float sparkMaxSpeed = 0.02f;
				dir[0] = sparkMaxSpeed * (float) (Math.sin(yaw) * Math.cos(pitch));
				dir[1] = sparkMaxSpeed * (float) (Math.sin(yaw) * Math.sin(pitch));
				dir[2] = sparkMaxSpeed * (float) Math.cos(yaw);
				
				//position
				int k = 0;
				vertices[j*4*stride + 3 + k++] = points.get(i).x + origin[0] + dir[0];
				vertices[j*4*stride + 3 + k++] = points.get(i).y + origin[1] + dir[1];
				vertices[j*4*stride + 3 + k++] = points.get(i).z + origin[2] + dir[2];
				
				//corner
				float sizeScale = MathUtil.randomRange(sizeMin, sizeMax);				
				// Corners span x from -1 to 0, so each quad reaches back from the particle, and y
				// spans ±0.5 times a random size; the layout follows the attribute order: velocity
				// 3, position 3, corner 2, texture 2, then birth time, lifetime and color blend.
				vertices[j*4*stride + 6] = corners[0];
				vertices[j*4*stride + 7] = corners[1] * sizeScale;
				vertices[j*4*stride + 8] = texCoords[0];
				vertices[j*4*stride + 9] = texCoords[1];
				//time
				vertices[j*4*stride + 10] = frameStep * segmentIndex;
				//duration
				vertices[j*4*stride + 11] = MathUtil.randomRange(randomMax, randomMin);
				//colorBlend
				float val = (float) Math.random();
				vertices[j*4*stride + 12] = val;

				// The other three corners copy the first vertex and differ only in corner offset
				// and texture coordinates.
				for (int o=1; o<4; ++o) {
					for (int b=0; b<stride; ++b) {
						vertices[j*4*stride + o*stride + b] = vertices[j*4*stride + b];
					}						
					vertices[j*4*stride + o*stride + 6] = corners[o*2];
					vertices[j*4*stride + o*stride + 7] = corners[o*2+1] * sizeScale;
					vertices[j*4*stride + o*stride + 8] = texCoords[o*2];
					vertices[j*4*stride + o*stride + 9] = texCoords[o*2+1];					
				}			
			}								
		}		
	}
	ArrayList<Variant> variants = new ArrayList<Variant>(4);	
	HashMap<String, Integer> variantIndex = new HashMap<String, Integer>(); 
	
	int activeIndex;
	int activeCount = 0;
	
	public Geometry(Context context, int vb, int ib, float[] origin, ArrayList<Vector3> points,
				float[] colorBase1, float[] colorBase2,
				float[] colorMatrix, float[] colorTimes) {
		super(context);
		preload = true;
		
		for (int i=0; i<2; ++i) freeChunks.add(new Chunk());
		
		Chunk chunk = freeChunks.remove(0);
		chunk.reset();
		activeChunks.add(chunk);				

		//setup points
		for (int i=0;i<points.size();++i) {
			this.points.add(points.get(i));
		}
				
		for (int i=0; i<3; ++i) this.origin[i] = origin[i];				
		for (int i=0; i<4; ++i) {
			this.colorBase1[i] = colorBase1[i];
			this.colorBase2[i] = colorBase2[i];
			this.colorTimes[i] = colorTimes[i];
		}	
		for (int i=0; i<4*4; ++i) {
			this.colorMatrix[i] = colorMatrix[i];
		}	
		vertexBufferId = vb;
		indexBufferId = ib;		
		
		vertexShaderResId = R.raw.e_sparkstrechgroupedpredefined_v;		
		fragmentShaderResId = R.raw.e_strechsparkwithoutfriction_f;

		attribNames = new String[]{"a_VelocityDirection", "a_Position", "a_VertexOffset", "a_TexCoor", "a_InitTime", "a_Duration", "a_ColorBaseRatio"};		
		setAttribSizes(new int[]{3, 3, 2, 2, 1, 1, 1});
		attribLocations = new int[attribNames.length];
		uniformNames = new String[]{"u_MVPMatrix", "u_CameraPosition", "u_Physics", "u_SpeedScale", "u_ColorOverLifeTime", "u_ColorOverLifeTimeInitTimes", "u_Texture", "u_ColorBase1", "u_ColorBase2", "u_MMatrix", "u_Time"};			
		uniformLocations = new int[uniformNames.length];		
	}
	
	/**
	 * Compares frames * spawnFraction across variants so the arrays hold the largest particle
	 * count; with no variants everything becomes 0.
	 */
	public void build() {
		//get max size for buffer
		int maxFrames = 0;
		float maxPerc = 0;
		for (int i=0; i<variants.size(); ++i) {
			if (variants.get(i).frames * variants.get(i).spawnFraction > maxFrames * maxPerc) {
				maxFrames = variants.get(i).frames;
				maxPerc = variants.get(i).spawnFraction;
			}
		}
		frames = maxFrames;		
		
		particleTotal = points.size() * (int) Math.ceil(frames * maxPerc);
		vertexCount = particleTotal * 4;
		indexCount = particleTotal * 6 - 2;		
		vertices = new float[vertexCount * stride];
		indices = new short[particleTotal * 6];
		
		short[] cycle = new short[]{0, 1, 2, 3, 3, 4};
		// Indices are cast to short, and the unsigned draw type reads the same 16 bits, so
		// particleTotal * 4 must stay within 65536.
		for (int i=0; i<particleTotal; ++i) {
			for (int j=0; j<6; ++j) indices[i*6 + j] = (short) (cycle[j] + i*4);
		}
		
		// Dynamic usage because selectVariant rewrites the buffer through glBufferSubData.
		setUsage(GLES20.GL_DYNAMIC_DRAW);
		buildBuffers();
	}

	@Override
	public void advance(float delta) {
		super.advance(delta);
		int currentCount = activeChunks.size();
		if (activeCount != currentCount) {
			activeCount= currentCount;
		}
		
		// Walking backwards lets remove(i) work without skipping; chunks added during the loop are
		// past currentCount and first advance next frame.
		for (int i=currentCount-1; i>=0; --i) {
			Chunk chunk = activeChunks.get(i);
			int ret = chunk.advance(delta);
			if (ret == 1) {
				Chunk chunkN = freeChunks.remove(0);
				
				chunkN.reset();
				activeChunks.add(chunkN);					
			}
			else if (ret == 2) {
				activeChunks.remove(i);
				freeChunks.add(chunk);
			}
		}					
	}	
	
	// copies a vertex range from the array into the client-side buffer
	void uploadRange(int offset, int count) {
		// Positions are in floats, stride per vertex; resetting to 0 leaves the buffer at its
		// start for later users.
		vertexBuffer.position(offset * stride);
		vertexBuffer.put(vertices, offset * stride, count * stride);
		vertexBuffer.position(0);
	}
	
	public void selectVariant(String name) {
		// The name must have been registered; an unknown name gives null, which fails on unboxing.
		Variant var = variants.get(variantIndex.get(name));
		speedScale = var.extra;		
		duration = var.totalFraction;
		particleTotal = var.particleCount;		
		vertexCount = var.vertexCount;
		indexCount = var.indexCount;
		loopDuration = var.frameStep;
		particleOffset = var.segmentCount; 
		var.buildAll();
		// The client buffer is filled first because updateBufferRange reads from it.
		uploadRange(0, vertexCount);
		updateBufferRange(0, vertexCount);
		
		//reset and free any existing chunks
		for (int i=activeChunks.size()-1; i >= 0; --i) {
			Chunk chunk = activeChunks.get(i);
			activeChunks.remove(i);
			freeChunks.add(chunk);
		}
		boolean spherical = (var.shape == Shape.SPHERE || var.shape == Shape.SPRINKLE);
		for (int i=0; i<freeChunks.size(); ++i) {
			freeChunks.get(i).spherical = spherical;
		}
		//and enable current	
		Chunk chunk = freeChunks.remove(0);		
		chunk.reset();
		activeChunks.add(chunk);					

		time = 0;
		activeIndex = 0;		
		// The variant's position array is sent as the u_Physics uniform.
		for (int i=0;i<physics.length;++i) {
			physics[i] = var.position[i];			
		}		
	}
	
	public void addVariant(String name, Shape shape, float[] position, float spawnFraction, int frameCount,
			float sparkMaxFraction, float sparkMinFraction, float spreadMin, float spreadMax, float spreadAngle, float[] direction, float sizeMin, float sizeMax, float extra) {
		variantIndex.put(name, variants.size());
		Variant var = new Variant(shape, position, spawnFraction, frameCount, sparkMaxFraction, sparkMinFraction, spreadMin, spreadMax, spreadAngle, direction, sizeMin, sizeMax, extra);		
		variants.add(var);
	}
	
	public void setPoints(ArrayList<Vector3> points) {
		// Aligns the new points with the tail: with 50 stored and 10 given, entries 40 to 49 are
		// overwritten; vertices keep the old positions until the next selectVariant.
		int offset = this.points.size() - points.size();
		for (int i=0; i<points.size(); ++i) {
			Vector3 v = points.get(i);
			this.points.get(offset + i).set(v.x, v.y, v.z);
		}
	}
	
	public void draw(float[] MVPMatrix, float[] CameraPosition) {
		int count = activeChunks.size();

		GLES20.glUseProgram(program);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);				
		bindAttributes();				
		GLES20.glUniformMatrix4fv(uniformLocations[0], 1, false, MVPMatrix, 0);				
		GLES20.glUniform3fv(uniformLocations[1], 1, CameraPosition, 0);
		GLES20.glUniform3f(uniformLocations[2], physics[0], physics[1], physics[2]);
		GLES20.glUniform1f(uniformLocations[3], speedScale);
		GLES20.glUniformMatrix4fv(uniformLocations[4], 1, false, colorMatrix, 0);
		GLES20.glUniform4fv(uniformLocations[5], 1, colorTimes, 0);
		GLES20.glUniform1i(uniformLocations[6], 0);
		GLES20.glUniform4fv(uniformLocations[7], 1, colorBase1, 0);
		GLES20.glUniform4fv(uniformLocations[8], 1, colorBase2, 0);
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBufferId);		
		// Every chunk uses the same buffers and uniforms apart from its rotation and clock, so
		// only these two are set inside the loop.
		for (int i=0; i<count; ++i) {
			Chunk chunk = activeChunks.get(i);
			if (chunk.count > 0) {
				GLES20.glUniformMatrix3fv(uniformLocations[9], 1, false, chunk.rotation, 0);
				GLES20.glUniform1f(uniformLocations[10], chunk.time);
				GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, chunk.count, 
						GLES20.GL_UNSIGNED_SHORT, chunk.offset);
			}
		}
	}	
	
	public void setColors(float[] colorBase1, float[] colorBase2, float[] colorMatrix) {
		for (int i=0;i<4;++i) {
			this.colorBase1[i] = colorBase1[i];
			this.colorBase2[i] = colorBase2[i];
		}
		for (int i=0;i<16;++i) {
			this.colorMatrix[i] = colorMatrix[i];
		}
	}
	
	void updateBufferRange(int offset, int count) {
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
		// Offsets and sizes are in bytes, 4 per float; the buffer is unbound afterwards.
		GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, offset * stride * 4, count * stride * 4,
				vertexBuffer.position(offset * stride));
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);		
	}	
}
