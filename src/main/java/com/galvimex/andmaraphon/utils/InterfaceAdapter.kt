package com.galvimex.andmaraphon.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Gson adapter for an interface type I: writes the value as its own class and reads it back as
 * the concrete class C.
 */
class InterfaceAdapter<I, C : I>(private val concreteClass: Class<C>) : JsonSerializer<I>, JsonDeserializer<I> {

    override fun serialize(src: I, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        context.serialize(src, (src as Any).javaClass)

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): I =
        context.deserialize(json, concreteClass)
}

inline fun <I, reified C : I> InterfaceAdapter(): InterfaceAdapter<I, C> = InterfaceAdapter(C::class.java)
