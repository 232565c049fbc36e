/*
 * Thin Kotlin wrappers over GLES20, plus GLES30 for bindBufferBase, together with GL enum
 * constants held as UInt, Int or Float. The wrappers take plain Int arguments, so callers convert
 * the UInt constants with toInt() before passing them. The gen and delete helpers copy a UIntArray
 * into a signed IntArray, call GL with offset 0 and write the first count entries back;
 * withIntArray does the same copy-back over any range chosen by the caller. Every call needs a
 * current GL context on the calling thread.
 */
package unnamed

import android.opengl.GLES20
import android.opengl.GLES30
import androidx.annotation.RequiresApi
import java.nio.Buffer
import java.nio.FloatBuffer

/**
 * Marks the constant used with bindBufferBase, which goes through GLES30.
 */
@RequiresApi(21)
val SHADER_STORAGE_BUFFER = 0x90D2.toUInt()
/**
 * VIEWPORT, ZERO and ONE stay Int, so they can go straight into getIntegerv and the other
 * Int-typed wrappers.
 */
val VIEWPORT = 0x0BA2
val ZERO = 0x0000
val ONE = 0x0001
val UNSIGNED_BYTE = 0x1401.toUInt()
val FLOAT = 0x1406.toUInt()
val RGBA = 0x1908.toUInt()
val TRIANGLES = 0x0004.toUInt()
val TRIANGLE_FAN = 0x0006.toUInt()
val TRIANGLE_STRIP = 0x0005.toUInt()
val TEXTURE0 = 0x84C0.toUInt()
val TEXTURE_EXTERNAL = 0x8D65.toUInt()
val TEXTURE_MIN_FILTER = 0x2801.toUInt()
val TEXTURE_MAG_FILTER = 0x2800.toUInt()
val TEXTURE_WRAP_S = 0x2802.toUInt()
val TEXTURE_WRAP_T = 0x2803.toUInt()
/**
 * Kept as Int so it can be passed to texParameteri without conversion.
 */
val CLAMP_TO_EDGE = 0x812F
/**
 * NEAREST and LINEAR are Floats for texParameterf; both values are small enough to be exactly
 * representable.
 */
val NEAREST = 0x2600.toFloat()
val LINEAR = 0x2601.toFloat()
val FRAMEBUFFER = 0x8D40.toUInt()
val FRAMEBUFFER_COMPLETE = 0x8CD5.toUInt()
val COLOR_ATTACHMENT0 = 0x8CE0.toUInt()

val COMPILE_STATUS = 0x8B81.toUInt()
val LINK_STATUS = 0x8B82.toUInt()

val VERTEX_SHADER = 0x8B31.toUInt()
val FRAGMENT_SHADER = 0x8B30.toUInt()

/**
 * GL fills the first count slots of the copy, and only those slots go back into array; later slots
 * keep their old values. A count above array.size fails.
 */
fun genTextures(count: Int, array: UIntArray) {
    val tex = IntArray(array.size) { array[it].toInt() }
    GLES20.glGenTextures(count, tex, 0)
    repeat(count) { array[0 + it] = tex[it].toUInt() }
}

/**
 * glDeleteTextures only reads the ids, so the copy-back writes the same values back into array.
 */
fun deleteTextures(count: Int, array: UIntArray) {
    val tex = IntArray(array.size) { array[it].toInt() }
    GLES20.glDeleteTextures(count, tex, 0)
    repeat(count) { array[0 + it] = tex[it].toUInt() }
}

fun genFramebuffers(count: Int, array: UIntArray) {
    val tex = IntArray(array.size) { array[it].toInt() }
    GLES20.glGenFramebuffers(count, tex, 0)
    repeat(count) { array[0 + it] = tex[it].toUInt() }
}

fun deleteBuffers(count: Int, array: UIntArray) {
    val tex = IntArray(array.size) { array[it].toInt() }
    GLES20.glDeleteBuffers(count, tex, 0)
    repeat(count) { array[0 + it] = tex[it].toUInt() }
}

fun genBuffers(count: Int, array: UIntArray) {
    val tex = IntArray(array.size) { array[it].toInt() }
    GLES20.glGenBuffers(count, tex, 0)
    repeat(count) { array[0 + it] = tex[it].toUInt() }
}

fun deleteFramebuffers(count: Int, array: UIntArray) {
    val tex = IntArray(array.size) { array[it].toInt() }
    GLES20.glDeleteFramebuffers(count, tex, 0)
    repeat(count) { array[0 + it] = tex[it].toUInt() }
}

/**
 * Hands a signed copy of [source] to [block], then writes [count] elements
 * starting at [pos] back into [source].
 */
inline fun <T> withIntArray(
    source: UIntArray,
    pos: Int = 0,
    count: Int = source.size,
    crossinline block: (dest: IntArray) -> T
): T {
    // The block sees a copy of every element, but only the range from pos up to pos + count is
    // written back. For example, with size 4, pos 1 and count 2, only indices 1 and 2 are updated.
    // A range past source.size throws.
    val tex = IntArray(source.size) { source[it].toInt() }
    // The block's result is passed through to the caller unchanged.
    val ret = block(tex)
    for (i in pos until pos + count) {
        source[i] = tex[i].toUInt()
    }
    return ret
}

fun shaderSource(shader: Int, source: String) {
    GLES20.glShaderSource(shader, source)
}

fun setUniform4fvBuffer(location: Int, count: Int, value: FloatBuffer) {
    GLES20.glUniform4fv(location, count, value)
}

fun bufferData(target: Int, size: Int, usage: Int) {
    // Passing null data allocates size bytes on the buffer bound to target, with undefined
    // contents.
    GLES20.glBufferData(target, size, null, usage)
}

fun getError(): UInt {
    // Returned as UInt so it can be compared with the UInt constants; 0 means no error.
    return GLES20.glGetError().toUInt()
}

fun createProgram(): UInt {
    // A result of 0 means the program could not be created.
    return GLES20.glCreateProgram().toUInt()
}

fun setUniformMatrix4fvBuffer(
    location: Int,
    count: Int,
    transpose: Boolean,
    value: FloatBuffer
) {
    // Reads count matrices of 16 floats each, starting at the buffer's current position.
    GLES20.glUniformMatrix4fv(location, count, transpose, value)
}

fun disableVertexAttribArray(array: Int) {
    GLES20.glDisableVertexAttribArray(array)
}

fun setUniformMatrix4fvArray(location: Int, size: Int, transpose: Boolean, value: FloatArray) {
    GLES20.glUniformMatrix4fv(location, size, transpose, value, 0)
}

fun attachShader(program: Int, shader: Int) {
    GLES20.glAttachShader(program, shader)
}

fun deleteShader(shader: Int) {
    GLES20.glDeleteShader(shader)
}

fun getProgramInfoLog(program: Int) = GLES20.glGetProgramInfoLog(program)

fun texParameteri(target: Int, parameter: Int, value: Int) {
    GLES20.glTexParameteri(target, parameter, value)
}

fun getIntegerv(parameter: Int, array: IntArray) {
    // The array must hold every value the parameter returns, for example four for VIEWPORT.
    GLES20.glGetIntegerv(parameter, array, 0)
}

fun enableVertexAttribArray(array: Int) {
    GLES20.glEnableVertexAttribArray(array)
}

fun getShaderiv(shader: Int, parameter: Int, result: IntArray) {
    GLES20.glGetShaderiv(shader, parameter, result, 0)
}

fun linkProgram(program: Int) {
    GLES20.glLinkProgram(program)
}

fun drawElements(mode: Int, count: Int, type: Int, indices: Buffer) {
    // Indices are read from the client-side buffer, not from a bound element buffer.
    GLES20.glDrawElements(mode, count, type, indices)
}

fun drawArrays(mode: Int, first: Int, count: Int) {
    GLES20.glDrawArrays(mode, first, count)
}

fun framebufferTexture2D(
    target: Int,
    attachment: Int,
    textureTarget: Int,
    texture: Int,
    level: Int
) {
    GLES20.glFramebufferTexture2D(target, attachment, textureTarget, texture, level)
}

fun setUniform4fvArray(location: Int, size: Int, value: FloatArray) {
    GLES20.glUniform4fv(location, size, value, 0)
}

fun deleteProgram(program: Int) {
    GLES20.glDeleteProgram(program)
}

fun bindBuffer(target: Int, id: Int) {
    GLES20.glBindBuffer(target, id)
}

fun useProgram(program: Int) {
    GLES20.glUseProgram(program)
}

fun bindTexture(target: Int, texture: Int) {
    GLES20.glBindTexture(target, texture)
}

fun getAttribLocation(program: Int, name: String): Int {
    return GLES20.glGetAttribLocation(program, name)
}

fun compileShader(shader: Int) {
    GLES20.glCompileShader(shader)
}

fun texParameterf(target: Int, parameter: Int, value: Float) {
    GLES20.glTexParameterf(target, parameter, value)
}

fun checkFramebufferStatus(target: Int): UInt {
    // Compare the result with FRAMEBUFFER_COMPLETE to check completeness.
    return GLES20.glCheckFramebufferStatus(target).toUInt()
}

fun createShader(type: Int): UInt {
    // A result of 0 means shader creation failed.
    return GLES20.glCreateShader(type).toUInt()
}

fun bindFramebuffer(target: Int, framebuffer: Int) {
    GLES20.glBindFramebuffer(target, framebuffer)
}

fun texImage2D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    border: Int,
    format: Int,
    type: Int,
    pixels: Buffer?
) {
    // A null pixels buffer allocates texture storage without uploading any data.
    GLES20.glTexImage2D(target, level, internalFormat, width, height, border, format, type, pixels)
}

fun activeTexture(unit: Int) {
    GLES20.glActiveTexture(unit)
}

fun vertexAttribPointer(
    index: Int,
    size: Int,
    type: Int,
    normalized: Boolean,
    stride: Int,
    pointer: Buffer
) {
    // The pointer is a client-side buffer read from its current position.
    GLES20.glVertexAttribPointer(index, size, type, normalized, stride, pointer)
}

fun bindBufferBase(target: Int, index: Int, id: Int) {
    // Needs an OpenGL ES 3.0 context.
    GLES30.glBindBufferBase(target, index, id)
}

fun getUniformLocation(program: Int, name: String): Int {
    return GLES20.glGetUniformLocation(program, name)
}

fun getShaderInfoLog(shader: Int) = GLES20.glGetShaderInfoLog(shader)

fun getProgramiv(program: Int, parameter: Int, result: IntArray) {
    GLES20.glGetProgramiv(program, parameter, result, 0)
}
