/*
 * Room picks each @TypeConverter by its parameter and return types. Every reader goes through read
 * with one of the TypeToken-built Type constants, and every writer goes through write, so those
 * constants decide the shape Gson builds. ExtraDetails is the only single-object column and passes
 * its class directly. Changing a Type constant changes how every column of that shape is read
 * back.
 */
package com.syrabex.play.persist;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrabex.play.details.db.common.Category;
import com.syrabex.play.details.db.common.ExtraDetails;
import com.syrabex.play.details.db.common.ImageType;
import com.syrabex.play.details.db.common.PricePoint;
import com.syrabex.play.details.db.common.Stream;
import com.syrabex.play.details.db.common.Subtitle;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Room type converters of AppDatabase. Every non-primitive column is stored as JSON text; null is
 * stored as NULL and read back as null. The DAO implementations call these by name, so several
 * pairs exist for the same Java type; they all write the same JSON, so any of them reads any
 * column of that type.
 */
public class Converters {

    /**
     * One Gson instance is shared by all converters. Gson is thread-safe, so Room queries on
     * different threads can use it at the same time.
     */
    private static final Gson GSON = new Gson();

    /**
     * TypeToken subclasses keep the generic argument that erasure would drop. Without them, Gson
     * would read list elements as generic maps instead of the model classes.
     */
    private static final Type STRING_LIST = new TypeToken<ArrayList<String>>() {}.getType();
    private static final Type STRING_MAP = new TypeToken<Map<String, String>>() {}.getType();
    private static final Type LINKS = new TypeToken<Map<String, Map<String, String>>>() {}.getType();
    /**
     * Each element is read as a HashMap of strings, so every credit or identity entry must be a
     * flat JSON object whose values read as text.
     */
    private static final Type OBJECT_LIST = new TypeToken<ArrayList<HashMap<String, String>>>() {}.getType();
    private static final Type CATEGORIES = new TypeToken<ArrayList<Category>>() {}.getType();
    private static final Type IMAGES = new TypeToken<ArrayList<ImageType>>() {}.getType();
    private static final Type STREAMS = new TypeToken<ArrayList<Stream>>() {}.getType();
    private static final Type SUBTITLES = new TypeToken<ArrayList<Subtitle>>() {}.getType();
    private static final Type PRICES = new TypeToken<ArrayList<PricePoint>>() {}.getType();

    /**
     * Null passes through as null, so Room stores SQL NULL. An empty list is not null and is
     * stored as the text [].
     */
    private static String write(Object value) {
        return value == null ? null : GSON.toJson(value);
    }

    /**
     * T is inferred from the caller's return type, while Gson builds from type; every converter
     * here pairs the two to match. Malformed text makes Gson throw JsonSyntaxException, which
     * passes up through the DAO call.
     */
    private static <T> T read(String text, Type type) {
        return text == null ? null : GSON.<T>fromJson(text, type);
    }

    // ArrayList<String>

    @TypeConverter
    public static ArrayList<String> stringToList(String text) {
        // Example: the text ["a","b"] reads back as an ArrayList holding a and b. The JSON literal
        // null also reads back as null.
        return read(text, STRING_LIST);
    }

    @TypeConverter
    public static String listToString(ArrayList<String> list) {
        return write(list);
    }

    @TypeConverter
    public static ArrayList<String> toList(String text) {
        return read(text, STRING_LIST);
    }

    @TypeConverter
    public static ArrayList<String> listFromString(String text) {
        return read(text, STRING_LIST);
    }

    @TypeConverter
    public static String listConverter(ArrayList<String> list) {
        return write(list);
    }

    @TypeConverter
    public static ArrayList<String> convertTextToList(String text) {
        return read(text, STRING_LIST);
    }

    @TypeConverter
    public static String convertListToText(ArrayList<String> list) {
        return write(list);
    }

    // Map<String, String>

    @TypeConverter
    public static Map<String, String> convertTextToMap(String text) {
        // Reading into a Map gives Gson's insertion-ordered map, so {"en":"Hi","fr":"Salut"}
        // iterates en and then fr.
        return read(text, STRING_MAP);
    }

    @TypeConverter
    public static String convertMapToText(Map<String, String> map) {
        // Gson omits null map values by default, so a map {a=null} is stored as {} and reads back
        // without the key a.
        return write(map);
    }

    @TypeConverter
    public static Map<String, String> convertStringToTitles(String text) {
        return read(text, STRING_MAP);
    }

    @TypeConverter
    public static String convertTitlesToString(Map<String, String> titles) {
        return write(titles);
    }

    @TypeConverter
    public static Map<String, String> stringToTitles(String text) {
        return read(text, STRING_MAP);
    }

    @TypeConverter
    public static String titlesToString(Map<String, String> titles) {
        return write(titles);
    }

    /**
     * Dates stay as text values; parsing them is left to whoever reads the column.
     */
    @TypeConverter
    public static Map<String, String> stringToDates(String text) {
        return read(text, STRING_MAP);
    }

    @TypeConverter
    public static String datesToString(Map<String, String> dates) {
        return write(dates);
    }

    @TypeConverter
    public static Map<String, String> stringToValidity(String text) {
        return read(text, STRING_MAP);
    }

    @TypeConverter
    public static String validityToString(Map<String, String> validity) {
        return write(validity);
    }

    // Map<String, Map<String, String>> (links)

    @TypeConverter
    public static Map<String, Map<String, String>> convertLinks(String text) {
        // Links are two levels deep. Example: {"self":{"href":"/x"}} reads back as a map whose
        // self entry maps href to /x.
        return read(text, LINKS);
    }

    @TypeConverter
    public static String convertLinksToText(Map<String, Map<String, String>> links) {
        return write(links);
    }

    @TypeConverter
    public static Map<String, Map<String, String>> convertStringToLinks(String text) {
        return read(text, LINKS);
    }

    @TypeConverter
    public static String convertLinksToString(Map<String, Map<String, String>> links) {
        return write(links);
    }

    @TypeConverter
    public static Map<String, Map<String, String>> stringToLinks(String text) {
        return read(text, LINKS);
    }

    @TypeConverter
    public static String linksToString(Map<String, Map<String, String>> links) {
        return write(links);
    }

    // ArrayList<HashMap<String, String>>

    @TypeConverter
    public static ArrayList<HashMap<String, String>> objectFromString(String text) {
        return read(text, OBJECT_LIST);
    }

    @TypeConverter
    public static String objectConverter(ArrayList<HashMap<String, String>> list) {
        return write(list);
    }

    @TypeConverter
    public static ArrayList<HashMap<String, String>> toObject(String text) {
        return read(text, OBJECT_LIST);
    }

    @TypeConverter
    public static ArrayList<HashMap<String, String>> convertTextToCredits(String text) {
        return read(text, OBJECT_LIST);
    }

    @TypeConverter
    public static String convertCreditsToText(ArrayList<HashMap<String, String>> credits) {
        return write(credits);
    }

    @TypeConverter
    public static ArrayList<HashMap<String, String>> stringToExternalIdentity(String text) {
        return read(text, OBJECT_LIST);
    }

    @TypeConverter
    public static String externalIdentityToString(ArrayList<HashMap<String, String>> list) {
        return write(list);
    }

    // Model lists

    @TypeConverter
    public static ArrayList<Category> convertTextToCategories(String text) {
        // Model lists are filled by Gson reflection, so each class's field names, or their
        // @SerializedName values, are the JSON keys. Renaming a field makes stored rows read that
        // field as absent.
        return read(text, CATEGORIES);
    }

    @TypeConverter
    public static String convertCategoriesToText(ArrayList<Category> categories) {
        return write(categories);
    }

    @TypeConverter
    public static ArrayList<ImageType> convertTextToImages(String text) {
        return read(text, IMAGES);
    }

    @TypeConverter
    public static String convertImagesToText(ArrayList<ImageType> images) {
        return write(images);
    }

    // Used for SeriesEntity.images, which is a list of ImageType despite the name.
    @TypeConverter
    public static ArrayList<ImageType> stringToMap(String text) {
        return read(text, IMAGES);
    }

    @TypeConverter
    public static String mapToString(ArrayList<ImageType> images) {
        return write(images);
    }

    @TypeConverter
    public static ArrayList<Stream> convertTextToStreams(String text) {
        return read(text, STREAMS);
    }

    @TypeConverter
    public static String convertStreamsToText(ArrayList<Stream> streams) {
        return write(streams);
    }

    @TypeConverter
    public static ArrayList<Stream> toStreams(String text) {
        return read(text, STREAMS);
    }

    @TypeConverter
    public static String fromStreams(ArrayList<Stream> streams) {
        return write(streams);
    }

    @TypeConverter
    public static ArrayList<Subtitle> convertTextToSubtitles(String text) {
        return read(text, SUBTITLES);
    }

    @TypeConverter
    public static String convertSubtitlesToText(ArrayList<Subtitle> subtitles) {
        return write(subtitles);
    }

    @TypeConverter
    public static ArrayList<PricePoint> stringToPrices(String text) {
        // Price lists are read back whole. A field missing from the stored text is not set by
        // Gson.
        return read(text, PRICES);
    }

    @TypeConverter
    public static String pricesToString(ArrayList<PricePoint> prices) {
        return write(prices);
    }

    // ExtraDetails

    @TypeConverter
    public static ExtraDetails stringToDetails(String text) {
        // Passing the Class is enough because ExtraDetails is not generic; read's T is inferred as
        // ExtraDetails.
        return read(text, ExtraDetails.class);
    }

    @TypeConverter
    public static String detailsToString(ExtraDetails details) {
        return write(details);
    }
}
