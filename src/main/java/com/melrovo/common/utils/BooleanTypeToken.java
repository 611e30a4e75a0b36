/*
 * A Gson TypeAdapter that accepts only real JSON booleans: null and string tokens are consumed and
 * rejected with IOException, and any other token goes to nextBoolean.
 */
package com.melrovo.common.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 布尔类型严格解析，null和字符串视为错误
 */
public class BooleanTypeToken extends TypeAdapter<Boolean> {

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        boolean result = false;
        if (token == JsonToken.NULL){
            in.nextNull();
            throw new IOException("this data is null error");
        }
        else if (token == JsonToken.STRING){
            in.nextString();
            throw new IOException("this data type is error");
        }
        else {
            // Numbers, arrays and objects reach nextBoolean, which throws IllegalStateException
            // for them.
            result = in.nextBoolean();
        }
        return result;
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        // A null Boolean is written as JSON null, even though read rejects one.
        out.value(value);
    }
}
