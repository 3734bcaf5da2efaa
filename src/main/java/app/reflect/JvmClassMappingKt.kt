package app.reflect

import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass

/**
 * Returns a [Class] instance corresponding to the given [KClass] instance,
 * using the wrapper class in place of a primitive type.
 */
@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun <T: Any> getJavaClass(kClass: KClass<T>): Class<T> {
    // Only ClassReference is handled; any other KClass implementation fails this cast.
    val jClass: Class<*> = (kClass as ClassReference).jClass
    if (!jClass.isPrimitive) {
        return jClass as Class<T>
    }
    // Primitive names map to their wrapper, e.g. int to Integer; void maps to Void.
    val boxedClass: Class<*> = when (jClass.name) {
        "double" -> java.lang.Double::class.java
        "int" -> java.lang.Integer::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "long" -> java.lang.Long::class.java
        "void" -> java.lang.Void::class.java
        "boolean" -> java.lang.Boolean::class.java
        "float" -> java.lang.Float::class.java
        "short" -> java.lang.Short::class.java
        else -> jClass
    }
    return boxedClass as Class<T>
}
