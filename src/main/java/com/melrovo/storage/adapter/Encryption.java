/*
 * Gson adapter that writes String values as AES-encrypted text under the key MagicSecret returns
 * for index 1, and decrypts them on read.
 */
package com.melrovo.storage.adapter;

import com.melrovo.magic.MagicSecret;
import com.melrovo.common.utils.AesUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class Encryption implements JsonSerializer<String>, JsonDeserializer<String> {

    @Override
    public JsonElement serialize(String src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        JsonElement element = null;
        // If encryption throws, the trace is printed and null is returned instead of a JSON
        // element.
        try {
            String tokenEncrypted = AesUtils.aesEncrypt(src, MagicSecret.getSecretKey(1));
            element = context.serialize(tokenEncrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return element;
    }

    @Override
    public String deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) throws JsonParseException {
        // Any decryption failure, including a non-string JSON value, is printed and yields an
        // empty string rather than a JsonParseException.
        String tokenDecrypted = "";
        try {
            tokenDecrypted = AesUtils.aesDecrypt(json.getAsString(), MagicSecret.getSecretKey(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tokenDecrypted;
    }
}
