/*
 * Reflection factory whose open methods build or pass through kotlin.jvm.internal reflection
 * objects. Property and function references are returned as given, class and package references
 * are wrapped in ClassReference or PackageReference, and types are built as TypeReference.
 * Subclasses can override any method to change what is produced.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.SinceKotlin
import kotlin.jvm.internal.*
import kotlin.jvm.internal.FunctionBase as FunctionObject
import kotlin.reflect.*
import kotlin.reflect.KDeclarationContainer as KPackage
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KVariance

open class ReflectionHelper {
    companion object {
        const val FUNCTION_PREFIX = "kotlin.jvm.functions."
    }

    @SinceKotlin("1.3")
    open fun renderFunctionType(function: FunctionObject<*>): String {
        // Takes the string of the class's first generic interface and drops the function-package
        // prefix, so "kotlin.jvm.functions.Function1<...>" becomes "Function1<...>"; a class with
        // no generic interfaces makes the index throw.
        val objTypeString = function.javaClass.genericInterfaces[0].toString()
        return if (objTypeString.startsWith(FUNCTION_PREFIX)) {
            objTypeString.substring(FUNCTION_PREFIX.length)
        } else objTypeString
    }

    @SinceKotlin("1.6")
    open fun withFlagBit4(type: KType?): KType? {
        // Copies the type with flag bit 4 ORed in, keeping classifier, arguments and upper bound;
        // a null or non-TypeReference argument fails the cast.
        val reference = type as TypeReference
        return TypeReference(type.classifier, type.arguments, reference.platformTypeUpperBound, reference.flags or 4)
    }

    @SinceKotlin("1.6")
    open fun withFlagBit2(type: KType?): KType? {
        // Same as withFlagBit4 but ORs in bit 2; if the bit is already set, the flags are
        // unchanged.
        val reference = type as TypeReference
        return TypeReference(type.classifier, type.arguments, reference.platformTypeUpperBound, reference.flags or 2)
    }

    open fun createKClass(jClass: Class<*>): KClass<*>? {
        return ClassReference(jClass)
    }

    @SinceKotlin("1.1")
    open fun renderLambdaType(lambda: Lambda<*>): String? {
        // Lambdas are rendered exactly like other function objects.
        return renderFunctionType(lambda)
    }

    open fun property1(reference: PropertyReference1): KProperty1<*, *>? {
        return reference
    }

    open fun createKClassWithName(jClass: Class<*>, name: String): KClass<*>? {
        // The name is ignored; only the Java class determines the reference.
        return ClassReference(jClass)
    }

    open fun mutableProperty2(reference: MutablePropertyReference2): KMutableProperty2<*, *, *>? {
        return reference
    }

    open fun function(reference: FunctionReference): KFunction<*>? {
        return reference
    }

    @SinceKotlin("1.4")
    open fun createTypeParameter(
        container: Any?,
        name: String,
        variance: KVariance,
        isReified: Boolean
    ): KTypeParameter? {
        return TypeParameterReference(container, name, variance, isReified)
    }

    open fun createKClassRef(jClass: Class<*>): KClass<*>? {
        return ClassReference(jClass)
    }

    open fun property2(reference: PropertyReference2): KProperty2<*, *, *>? {
        return reference
    }

    open fun mutableProperty1(reference: MutablePropertyReference1): KMutableProperty1<*, *>? {
        return reference
    }

    open fun mutableProperty0(reference: MutablePropertyReference0): KMutableProperty0<*>? {
        return reference
    }

    @SinceKotlin("1.6")
    open fun withAbbreviation(type: KType, upperBound: KType?): KType? {
        // Keeps classifier, arguments and flags but replaces the platform upper bound with
        // upperBound; a null classifier throws at the !! and a non-TypeReference type fails the
        // cast.
        return TypeReference(
            type.classifier!!,
            type.arguments,
            upperBound,
            (type as TypeReference).flags
        )
    }

    @SinceKotlin("1.4")
    open fun createType(classifier: KClassifier, arguments: List<KTypeProjection>, isMarkedNullable: Boolean): KType? {
        return TypeReference(classifier, arguments, isMarkedNullable)
    }

    open fun createPackageRef(jClass: Class<*>, name: String): KPackage? {
        return PackageReference(jClass, name)
    }

    open fun createKClassWithSource(jClass: Class<*>, name: String): KClass<*>? {
        // As with createKClassWithName, the name is dropped.
        return ClassReference(jClass)
    }

    /**
     * Mutates the given parameter in place; it must be a TypeParameterReference or the cast
     * throws.
     */
    @SinceKotlin("1.4")
    open fun setUpperBounds(typeParameter: KTypeParameter, bounds: List<KType>) {
        (typeParameter as TypeParameterReference).setUpperBounds(bounds)
    }

    open fun property0(reference: PropertyReference0): KProperty0<*>? {
        return reference
    }
}
