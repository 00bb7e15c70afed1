/*
 * Builds one shared Gson configuration that reads and writes the app's model objects while
 * tolerating older or looser JSON. The constructor registers adapters for several kinds of value.
 * For the four number types, an empty string becomes zero. VideoOb and ExtSceneParam are stored as
 * single Base64 Parcelable strings. A concrete VisualFilterConfig class is chosen from its type
 * field, and an older AnimationGroup layout is rewritten before parsing. The VisualFilterConfig
 * and AnimationGroup adapters each hold a second, inner Gson that lacks their own registration, so
 * parsing inside them goes through reflection instead of calling back into themselves. Callers
 * reach the configured instance through getInstance().getGson().
 */
package com.pelvovik.gson;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonNull;
import com.google.gson.reflect.TypeToken;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.VideoOb;
import com.pridaria.utils.ParcelableUtils;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.FrameInfo;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义序列化和反序列化,解决各种版本不兼容问题
 */
public class Gson {
    /**
     * Type of SparseArray<FrameInfo>, captured once through an anonymous TypeToken subclass. It is
     * reused as the key in all three builders so the SparseArray adapter matches that exact
     * parameterized type.
     */
    private static final Type sparseArrayType = new TypeToken<SparseArray<FrameInfo>>() {
    }.getType();

    /**
     * Configured delegate built once in the constructor and never reassigned; getGson hands it out
     * directly.
     */
    private com.google.gson.Gson gson;


    public Gson() {
        // One adapter object per number type serves both the boxed and the primitive class below,
        // since a registration for Integer.class alone does not cover int fields.
        IntegerDefault0Adapter integerTypeAdapter = new IntegerDefault0Adapter();
        LongDefault0Adapter longTypeAdapter = new LongDefault0Adapter();
        FloatDefault0Adapter floatTypeAdapter = new FloatDefault0Adapter();
        DoubleDefault0Adapter doubleTypeAdapter = new DoubleDefault0Adapter();
        VideoObAdapter videoObAdapter = new VideoObAdapter();
        ExtSceneParamAdapter extSceneParamAdapter = new ExtSceneParamAdapter();
        VisualFilterConfigAdapter visualFilterConfigAdapter = new VisualFilterConfigAdapter();
        AnimationGroupAdapter animationGroupAdapter = new AnimationGroupAdapter();
        // serializeSpecialFloatingPointValues lets NaN and infinities be written instead of making
        // toJson throw, and setLenient relaxes the reader for loosely formed input.
        gson = new GsonBuilder()
                .serializeSpecialFloatingPointValues()
                .registerTypeAdapter(sparseArrayType, new SparseArrayTypeAdapter<FrameInfo>(FrameInfo.class))
                .registerTypeAdapter(VideoOb.class, videoObAdapter)
                .registerTypeAdapter(ExtSceneParam.class, extSceneParamAdapter)
                .registerTypeAdapter(Integer.class, integerTypeAdapter)
                .registerTypeAdapter(int.class, integerTypeAdapter)
                .registerTypeAdapter(Long.class, longTypeAdapter)
                .registerTypeAdapter(long.class, longTypeAdapter)
                .registerTypeAdapter(Float.class, floatTypeAdapter)
                .registerTypeAdapter(float.class, floatTypeAdapter)
                .registerTypeAdapter(Double.class, doubleTypeAdapter)
                .registerTypeAdapter(double.class, doubleTypeAdapter)
                .registerTypeAdapter(VisualFilterConfig.class, visualFilterConfigAdapter)
                .registerTypeAdapter(AnimationGroup.class, animationGroupAdapter)
                .setLenient()
                .create();
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and the JVM
     * runs class initialization once, so every caller shares the same object.
     */
    private static class SingletonHolder {
        private static final Gson instance = new Gson();
    }

    public static Gson getInstance() {
        return SingletonHolder.instance;
    }

    public com.google.gson.Gson getGson() {
        return gson;
    }


    //用于处理新旧版本之间VisualFilterConfig 变化解析问题
    static class VisualFilterConfigAdapter implements JsonSerializer<VisualFilterConfig>, JsonDeserializer<VisualFilterConfig> {
        /**
         * Maps a fully qualified class name to that class. The type string of a filter must equal
         * one of these names exactly, such as the value of
         * VisualFilterConfig.SkinBeauty.class.getName().
         */
        private Map<String, Class> classMap;
        /**
         * Inner Gson without a VisualFilterConfig registration, so fromJson and toJsonTree here
         * bind the chosen subclass reflectively rather than re-entering this adapter. It also
         * omits the AnimationGroup adapter.
         */
        private com.google.gson.Gson gson;

        public VisualFilterConfigAdapter() {
            IntegerDefault0Adapter integerTypeAdapter = new IntegerDefault0Adapter();
            LongDefault0Adapter longTypeAdapter = new LongDefault0Adapter();
            FloatDefault0Adapter floatTypeAdapter = new FloatDefault0Adapter();
            DoubleDefault0Adapter doubleTypeAdapter = new DoubleDefault0Adapter();

            VideoObAdapter videoObAdapter = new VideoObAdapter();
            ExtSceneParamAdapter extSceneParamAdapter = new ExtSceneParamAdapter();
            //Prevent nesting
            gson = new GsonBuilder()
                    .serializeSpecialFloatingPointValues()
                    .registerTypeAdapter(sparseArrayType, new SparseArrayTypeAdapter<FrameInfo>(FrameInfo.class))
                    .registerTypeAdapter(VideoOb.class, videoObAdapter)
                    .registerTypeAdapter(ExtSceneParam.class, extSceneParamAdapter)
                    .registerTypeAdapter(Integer.class, integerTypeAdapter)
                    .registerTypeAdapter(int.class, integerTypeAdapter)
                    .registerTypeAdapter(Long.class, longTypeAdapter)
                    .registerTypeAdapter(long.class, longTypeAdapter)
                    .registerTypeAdapter(Float.class, floatTypeAdapter)
                    .registerTypeAdapter(float.class, floatTypeAdapter)
                    .registerTypeAdapter(Double.class, doubleTypeAdapter)
                    .registerTypeAdapter(double.class, doubleTypeAdapter)
                    .setLenient()
                    .create();

            // Each entry is keyed by the class's own name, so a new filter subclass must be added
            // here or both directions fail for it.
            classMap = new TreeMap<>();
            classMap.put(VisualFilterConfig.class.getName(), VisualFilterConfig.class);
            classMap.put(VisualFilterConfig.ChromaKey.class.getName(), VisualFilterConfig.ChromaKey.class);
            classMap.put(VisualFilterConfig.SkinBeauty.class.getName(), VisualFilterConfig.SkinBeauty.class);
            classMap.put(VisualFilterConfig.FaceAdjustment.class.getName(), VisualFilterConfig.FaceAdjustment.class);
            classMap.put(VisualFilterConfig.Pixelate.class.getName(), VisualFilterConfig.Pixelate.class);
            classMap.put(VisualFilterConfig.AutoKeying.class.getName(), VisualFilterConfig.AutoKeying.class);
            classMap.put(VisualFilterConfig.BlurConfig.class.getName(), VisualFilterConfig.BlurConfig.class);
            classMap.put(VisualFilterConfig.AntiShake.class.getName(), VisualFilterConfig.AntiShake.class);
        }

        @Override
        public VisualFilterConfig deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            // The incoming value must be a JSON object with a string type member; getAsJsonObject
            // throws IllegalStateException for anything else.
            String type1 = json.getAsJsonObject().get("type").getAsString();
            Class aClass = classMap.get(type1);
            if (aClass == null) {
                throw new RuntimeException("Unknow class: " + type1);
            } else {
                // Parsing with the concrete class lets fields that exist only on the subclass be
                // filled.
                return (VisualFilterConfig) gson.fromJson(json, aClass);
            }
        }

        @Override
        public JsonElement serialize(VisualFilterConfig src, Type typeOfSrc, JsonSerializationContext context) {
            if (src != null) {
                // The class is chosen from the instance's own type string rather than its runtime
                // class, and that class decides which fields are written.
                Class aClass = classMap.get(src.type);
                if (aClass == null) {
                    throw new RuntimeException("Unknow class: " + src.type);
                } else {
                    return gson.toJsonTree(src, aClass);
                }
            }
            return null;
        }
    }

    /**
     * 空字符串这些
     */
    static class IntegerDefault0Adapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT,
                                   JsonDeserializationContext context) throws JsonParseException {
            // Step one returns 0 for a JSON string "". getAsString throws for objects and
            // JsonNull, and that exception is swallowed so step two decides.
            try {
                if (json.getAsString().equals("")) {// 定义为int类型,如果后台返回""则返回0
                    return 0;
                }
            } catch (Exception ignore) {
            }

            try {
                // A numeric string parses, so "12" gives 12. "abc" raises NumberFormatException,
                // which is rewrapped as JsonSyntaxException so Gson reports a parse error. Other
                // exceptions from getAsInt pass through unchanged, such as an array of several
                // elements or an object.
                return json.getAsInt();
            } catch (NumberFormatException ignore) {
                throw new JsonSyntaxException(ignore);
            }
        }

        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            // Written back as a plain number, so a value that was read from "" is saved as 0.
            return new JsonPrimitive(src);
        }
    }

    /**
     * 空字符串这些
     */
    static class LongDefault0Adapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
        @Override
        public Long deserialize(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context) throws JsonParseException {
            // Same two steps as the Integer adapter: "" becomes 0L, otherwise getAsLong decides
            // and a NumberFormatException is rewrapped.
            try {
                if (json.getAsString().equals("")) {// 定义为long类型,如果后台返回""则返回0
                    return 0L;
                }
            } catch (Exception ignore) {
            }

            try {
                return json.getAsLong();
            } catch (NumberFormatException ignore) {
                throw new JsonSyntaxException(ignore);
            }
        }


        @Override
        public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * 空字符串这些
     */
    static class FloatDefault0Adapter implements JsonSerializer<Float>, JsonDeserializer<Float> {
        @Override
        public Float deserialize(JsonElement json, Type typeOfT,
                                 JsonDeserializationContext context) throws JsonParseException {
            try {
                // An empty string becomes 0F; otherwise "1.5" gives 1.5f through getAsFloat below.
                if (json.getAsString().equals("")) {// 定义为float类型,如果后台返回""则返回0
                    return 0F;
                }
            } catch (Exception ignore) {
            }

            try {
                return json.getAsFloat();
            } catch (NumberFormatException ignore) {
                throw new JsonSyntaxException(ignore);
            }
        }

        @Override
        public JsonElement serialize(Float src, Type typeOfSrc, JsonSerializationContext context) {
            // NaN or infinite values reach the output only because every builder here enables
            // special floating-point values.
            return new JsonPrimitive(src);
        }
    }

    /**
     * 空字符串这些
     */
    static class DoubleDefault0Adapter implements JsonSerializer<Double>, JsonDeserializer<Double> {
        @Override
        public Double deserialize(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) throws JsonParseException {
            try {
                // "" becomes 0D; any other string goes through getAsDouble, with a parse failure
                // rewrapped as JsonSyntaxException.
                if (json.getAsString().equals("")) {// 定义为double类型,如果后台返回""则返回0
                    return 0D;
                }
            } catch (Exception ignore) {
            }

            try {
                return json.getAsDouble();
            } catch (NumberFormatException ignore) {
                throw new JsonSyntaxException(ignore);
            }
        }

        @Override
        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    //VideoOb 以 Parcelable 字符串形式存取
    static class VideoObAdapter implements JsonSerializer<VideoOb>, JsonDeserializer<VideoOb> {

        @Override
        public VideoOb deserialize(JsonElement src, Type srcType, JsonDeserializationContext context)
                throws JsonParseException {
            // Only a JSON primitive is accepted; objects and arrays fail with JsonParseException.
            if (src instanceof JsonPrimitive) {
                String videoObJson = src.getAsString();
                if (srcType != null) {
                    Type type = new TypeToken<VideoOb>() {
                    }.getType();
                    // Decoding happens only when the requested type is VideoOb itself and the
                    // string is non-empty. An empty string or any other requested type falls
                    // through to null.
                    if (srcType == type && !TextUtils.isEmpty(videoObJson)) {
                        return ParcelableUtils.fromBase64(videoObJson, VideoOb.CREATOR);
                    }
                }
            } else {
                throw new JsonParseException("The value error ");
            }
            return null;
        }

        @Override
        public JsonElement serialize(VideoOb src, Type typeOfSrc, JsonSerializationContext context) {
            if (src == null) {
                return null;
            }

            // The whole object is stored as one JSON string. deserialize turns it back with
            // ParcelableUtils.fromBase64 and VideoOb.CREATOR, so these two sides must stay paired.
            String videoObJson = ParcelableUtils.toBase64(src);
            return new JsonPrimitive(videoObJson);
        }

    }

    /**
     * Stores ExtSceneParam as one Base64 Parcelable string, the same scheme as VideoOb, but with
     * explicit handling of null and JsonNull input.
     */
    static class ExtSceneParamAdapter implements JsonSerializer<ExtSceneParam>, JsonDeserializer<ExtSceneParam> {

        @Override
        public ExtSceneParam deserialize(JsonElement src, Type srcType, JsonDeserializationContext context)
                throws JsonParseException {
            // A Java null and JsonNull both map to null before any type check.
            if (src == null || src instanceof JsonNull) {
                return null;
            }
            if (!(src instanceof JsonPrimitive)) {
                throw new JsonParseException("The value error ");
            }
            String json = src.getAsString();
            // An empty string is treated as absent instead of being handed to the Base64 decoder.
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            // ExtSceneParam.CREATOR rebuilds the object, so this must match the Parcelable layout
            // written by toBase64 in serialize.
            return ParcelableUtils.fromBase64(json, ExtSceneParam.CREATOR);
        }

        @Override
        public JsonElement serialize(ExtSceneParam src, Type typeOfSrc, JsonSerializationContext context) {
            if (src == null) {
                return null;
            }
            // ExtSceneParam is written as a single string and read back by deserialize.
            String json = ParcelableUtils.toBase64(src);
            return new JsonPrimitive(json);
        }
    }

    //用于处理新旧版本之间AnimationGroup 变化解析问题
    static class AnimationGroupAdapter implements JsonDeserializer<AnimationGroup> {
        /**
         * Inner Gson with only the SparseArray and number adapters, so parsing AnimationGroup here
         * does not recurse into this adapter. Serialization of AnimationGroup is not customized,
         * because this adapter only deserializes.
         */
        private com.google.gson.Gson gson;

        public AnimationGroupAdapter() {
            IntegerDefault0Adapter integerTypeAdapter = new IntegerDefault0Adapter();
            LongDefault0Adapter longTypeAdapter = new LongDefault0Adapter();
            FloatDefault0Adapter floatTypeAdapter = new FloatDefault0Adapter();
            DoubleDefault0Adapter doubleTypeAdapter = new DoubleDefault0Adapter();
            gson = new GsonBuilder()
                    .serializeSpecialFloatingPointValues()
                    .registerTypeAdapter(sparseArrayType, new SparseArrayTypeAdapter<FrameInfo>(FrameInfo.class))
                    .registerTypeAdapter(Integer.class, integerTypeAdapter)
                    .registerTypeAdapter(int.class, integerTypeAdapter)
                    .registerTypeAdapter(Long.class, longTypeAdapter)
                    .registerTypeAdapter(long.class, longTypeAdapter)
                    .registerTypeAdapter(Float.class, floatTypeAdapter)
                    .registerTypeAdapter(float.class, floatTypeAdapter)
                    .registerTypeAdapter(Double.class, doubleTypeAdapter)
                    .registerTypeAdapter(double.class, doubleTypeAdapter)
                    .setLenient()
                    .create();
        }

        @Override
        public AnimationGroup deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // Non-object input, such as a JSON string or array, skips parsing and yields null.
                if (json.isJsonObject()) {
                    String jsonStr = json.toString();
                    if (!TextUtils.isEmpty(jsonStr)) {
                        // The tree is round-tripped through org.json because JSONObject allows
                        // renaming keys in place with remove and put.
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        JSONArray animations = jsonObject.optJSONArray("I");
                        if (animations != null) {
                            //AnimationInfo 有变化
                            if (animations.length() > 0 && !animations.optJSONObject(0).has("there")) {
                                for (int i = 0; i < animations.length(); i++) {
                                    JSONObject animation = animations.optJSONObject(i);
                                    if (animation != null && animation.has("yet")) {
                                        animation.put("there", animation.remove("yet"));
                                    }
                                }
                                jsonStr = jsonObject.toString();
                            }
                        }
                        // A JsonSyntaxException from this call is not caught below and reaches the
                        // caller.
                        return gson.fromJson(jsonStr, AnimationGroup.class);
                    }
                }
            } catch (JSONException e) {
            } catch (IllegalStateException ignore) {
            }
            // Reached for non-object input and after a swallowed JSONException or
            // IllegalStateException, so all of those cases give null.
            return null;
        }
    }
}
