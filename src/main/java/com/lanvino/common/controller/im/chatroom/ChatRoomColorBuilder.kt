/*
 * Turns a string into a stable opaque color, so equal strings always get the same ARGB int.
 * getColorFromString hashes the string with three different suffixes to pick lightness 60–80,
 * chroma 30–80 and hue 0–360. lch2Rgb then turns LCh into Lab by polar-to-Cartesian conversion,
 * and lab2Rgb turns Lab into XYZ and on to gamma-encoded sRGB. The clamped channels are packed
 * into one int, and the functions are pure, sharing only the constants.
 */
package com.lanvino.common.controller.im.chatroom

import kotlin.math.roundToInt

object ChatRoomColorBuilder {

    const val TAG = "ChatRoomColorBuilder"

    //general constants
    private const val whitePointX: Double = 0.95047
    private const val whitePointY: Int = 1
    private const val whitePointZ: Double = 1.08883
    private const val labOffset: Double = 0.137931034
    private const val labThreshold: Double = 0.206896552
    private const val labLinearScale: Double = 0.12841855

    private fun getHashCode(s: String): Int {
        var hash = 0
        for (char in s.toByteArray()) {
            // Multiply-by-31 rolling hash over the UTF-8 bytes; bytes are signed, so non-ASCII
            // bytes subtract, and the Int wraps on overflow.
            hash = ((hash shl 5) - hash) + char
        }
        return hash
    }

    private fun getIntInRangeFromHash(string: String, min: Int, max: Int): Double {
        val range = max - min + 1; 
        // Scales the absolute hash to a fraction of Int.MAX_VALUE, then floors into the range: for
        // 60..80 (range 21), a fraction of 0.5 gives floor(10.5) + 60 = 70.
        return Math.floor(Math.abs(getHashCode(string)).toDouble() / Int.MAX_VALUE.toDouble() * range) + min
    }

    private fun lab2Rgb(lab: Triple<Double, Double, Double>): Triple<Double, Double, Double> {
        val l = lab.first
        val a = lab.second
        val b = lab.third
        var x: Double
        var y: Double
        var z: Double
        // For L = 70, y = 86 / 116 ≈ 0.741; a and b then shift x and z away from y.
        y = (l + 16.0f) / 116
        x = if (a == 0.0) y else y + a / 500
        z = if (b == 0.0) y else y - b / 200
        y = whitePointY * labXyz(y)
        x = whitePointX * labXyz(x)
        z = whitePointZ * labXyz(z)
        // Channels are clamped to 0..255 so each one fits in a byte when lch2Rgb packs them.
        val r = Math.max(Math.min(xyzRgb(3.2404542 * x - 1.5371385 * y - 0.4985314 * z), 255.0), 0.0)
        val g = Math.max(Math.min(xyzRgb(-0.9692660 * x + 1.8760108 * y + 0.0415560 * z), 255.0), 0.0)
        val blue = Math.max(Math.min(xyzRgb(0.0556434 * x - 0.2040259 * y + 1.0572252 * z), 255.0), 0.0)
        return Triple(r, g, blue)
    }

    private fun xyzRgb(r: Double): Double {
        return 255 * if (r <= 0.00304) 12.92 * r else 1.055 * Math.pow(r, 1.0 / 2.4) - 0.055
    }

    private fun labXyz(t: Double): Double {
        return if (t > labThreshold) t * t * t else labLinearScale * (t - labOffset)
    }

    private fun lch2Lab(lch: Triple<Double, Double, Double>): Triple<Double, Double, Double> {
        val l = lch.first
        val c = lch.second
        val h = lch.third
        val Hrad = Math.toRadians(h)
        val a = Math.cos(Hrad) * c
        val b = Math.sin(Hrad) * c
        return Triple(l, a, b)
    }

    private fun lch2Rgb(l: Double, c: Double, h: Double): Int {
        val lab = lch2Lab(Triple(l,c,h))
        val rgb = lab2Rgb(lab)
        return 0xff000000.toInt() or (rgb.first.roundToInt() shl 16) or (rgb.second.roundToInt() shl 8) or rgb.third.roundToInt()
    }

    fun getColorFromString(s: String): Int {
        val l = getIntInRangeFromHash(s + "lumina", 60, 80)
        val c = getIntInRangeFromHash(s + "saturm", 30, 80)
        val h = getIntInRangeFromHash(s + "hubris", 0, 360)
        return lch2Rgb(l,c,h)
    }
}
