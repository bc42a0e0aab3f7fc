/*
 * Recursively writes a text dump of any value into the given StringBuilder, one value per line.
 * Strings and scalars are appended directly, iterables and arrays are walked element by element
 * one level deeper, and other objects are expanded by reflection into indented "name: value" lines
 * for their non-static fields. Past level 7 a marker replaces the value, which also stops cyclic
 * references.
 */
package com.lanvino.common.util

import java.lang.reflect.Modifier

internal class DumpToStringAction(private val stringBuilder: StringBuilder) : (Any?, Int) -> Unit {
    override operator fun invoke(it: Any?, level: Int): Unit {
        // Starting at level 0, values are expanded through level 7 at most.
        if (level > 7) {
            stringBuilder.append("level too deep").appendLine()
        } else if(it == null) {
            stringBuilder.append("(null)").appendLine()
        } else if (it is String) {
            stringBuilder.append(it).appendLine()
        } else if (it.javaClass.isPrimitive) {
            stringBuilder.append(it).appendLine()
        } else if (it is Int) {
            stringBuilder.append(it).appendLine()
        } else if (it is Boolean) {
            stringBuilder.append(it).appendLine()
        } else if (it is Double) {
            stringBuilder.append(it).appendLine()
        } else if (it is Long) {
            stringBuilder.append(it).appendLine()
        } else if (it is Iterable<*>) {
            // Wrapping in listOf and flattening yields the iterable's own elements, each dumped at
            // level + 1.
            listOf(it).flatMap { it }.forEach { invoke(it, level + 1) }
        } else if (it is List<*>) {
            listOf(it).flatMap { it }.forEach { invoke(it, level + 1) }
        } else if (it is Array<*>) {
            it.forEach { invoke(it, level + 1) }
        } else if (it is IntArray) {
            it.forEach { invoke(it, level + 1) }
        } else {
            stringBuilder.appendLine()
            // declaredFields covers only the runtime class itself, so inherited fields are not
            // dumped.
            it.javaClass.declaredFields.forEach { field ->
                if(!Modifier.isStatic(field.modifiers)) {
                    // The indent is 2 × level spaces: level 3 gives 6, level 0 gives the empty
                    // range 1..0 and no indent.
                    val indent = (1..level * 2).map { " " }.joinToString(separator = "")
                    stringBuilder.append(indent)
                    // Names shorter than 12 characters are padded for alignment; longer ones are
                    // kept whole.
                    stringBuilder.append(field.name.padEnd(12))
                    stringBuilder.append(": ")
                    // Needed to read private fields; field.get would throw otherwise.
                    field.isAccessible = true
                    val value = field.get(it)
                    invoke(value, level + 1)
                }
            }
        }
    }
}
