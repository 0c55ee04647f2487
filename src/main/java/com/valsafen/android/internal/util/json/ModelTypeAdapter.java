/*
 * Converts any MapBackedModel to and from JSON by way of its backing map. Serializing writes the
 * map returned by getData as a JSON tree. Deserializing reads the JSON into a raw HashMap and
 * passes it to the requested class's constructor that takes a Map, called by reflection.
 */
package com.valsafen.android.internal.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.valsafen.android.internal.util.MapBackedModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * A model adapter for (de)serializing with Gson
 */
class ModelTypeAdapter implements JsonSerializer<MapBackedModel>, JsonDeserializer<MapBackedModel> {

    private static Gson gson = new Gson();


    @Override
    public JsonElement serialize(MapBackedModel src, Type typeOfSrc, JsonSerializationContext context) {
        // A null model, or a model with null data, yields null, and Gson then writes JSON null.
        return src == null || src.getData() == null ? null : gson.toJsonTree(src.getData());
    }

    @Override
    public MapBackedModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // With a raw HashMap, default Gson turns JSON numbers into Double, so a model that reads
        // an int field must convert it.
        HashMap map = gson.fromJson(json, HashMap.class);
        // typeOfT is the concrete class Gson asked for, since the adapter is registered for the
        // whole hierarchy; a parameterized type here would fail the cast.
        Class clazz = (Class) typeOfT;
        try {
            // getDeclaredConstructor looks only at the exact class, so every concrete subclass
            // must declare its own constructor taking Map.
            Constructor ctor = clazz.getDeclaredConstructor(Map.class);
            // Lets private and package-private Map constructors be used.
            ctor.setAccessible(true);
            return (MapBackedModel) ctor.newInstance(map);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Any reflection failure is printed and then fails the parse.
        throw new JsonParseException("Unable to create " + clazz.getName());
    }
}
