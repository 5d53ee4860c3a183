/*
 * Compiles GLSL shaders and links them into a program through GLES20, turning any failure into a
 * RuntimeException instead of returning a zero handle. Both calls need a current GL context on the
 * calling thread.
 */
package com.norlano.lw.newyearscountdown.animation;

import android.opengl.GLES20;

public class ShaderCompiler {
    public static int linkProgram(int vertexShader, int fragmentShader, String[] attributes) {
        int program = GLES20.glCreateProgram();

        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, fragmentShader);

            // Each attribute name is bound to its array index, and this must happen before
            // glLinkProgram so the locations apply to the linked program.
            if (attributes != null) {
                final int size = attributes.length;

                for (int i = 0; i < size; ++i) {
                    GLES20.glBindAttribLocation(program, i, attributes[i]);
                }
            }

            GLES20.glLinkProgram(program);

            int[] linkStatus = new int[1];

            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);

            // A failed link deletes the program and falls through to the exception below; the link
            // log is not read.
            if (linkStatus[0] == 0) {
                GLES20.glDeleteProgram(program);

                program = 0;
            }
        }

        if (program == 0) {
            throw new RuntimeException("Error creating program.");
        }

        return program;
    }

    /**
     * `type` is the shader kind constant passed to glCreateShader; on a compile failure the shader
     * is deleted and an exception is thrown without reading the compile log.
     */
    public static int compileShader(int type, String shader) {
        int handle = GLES20.glCreateShader(type);

        if (handle != 0) {
            GLES20.glShaderSource(handle, shader);
            GLES20.glCompileShader(handle);

            int[] compileStatus = new int[1];

            GLES20.glGetShaderiv(handle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

            if (compileStatus[0] == 0) {
                GLES20.glDeleteShader(handle);

                handle = 0;
            }
        }

        if (handle == 0) {
            throw new RuntimeException("Error creating shader.");
        }

        return handle;
    }
}
