/*
 * Retrofit converter factory that wraps JSON bodies in an encrypted envelope. On the way out, Gson
 * serialises the request object, CryptoUtil.encrypt turns that text into a string, and the body
 * sent is an object whose data key holds it. On the way in, the response text is parsed as a JSON
 * object, its data string goes through CryptoUtil.decrypt, and the Gson adapter for the declared
 * return type reads the result. Both converters use the factory's single Gson instance.
 */
package com.zalrobex.servicestation.callback;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.zalrobex.servicestation.utils.CryptoUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    public static JsonConverterFactory createDefault() {
        return create(new Gson());
    }

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    private JsonConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter<>(gson, adapter);
    }

    /**
     * An inner, not static, class, so readBody can reach the factory's Gson through
     * JsonConverterFactory.this; that is the same instance passed into this constructor.
     */
    public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        @Override
        public T convert(ResponseBody value) throws IOException {
            return readBody(value);
        }

        public ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        /**
         * body.string() reads and closes the response, so it can be consumed only once. If any
         * step fails (text not a JSON object, no data key, decrypt throwing), the error is only
         * printed and json stays null; new StringReader(null) then throws NullPointerException,
         * which reaches the subscriber's onError.
         */
        public T readBody(ResponseBody body) throws IOException {
            String json = null;
            try {
                // The actual payload arrives encrypted in the "data" field
                json = CryptoUtil.decrypt(new JSONObject(body.string()).getString("data"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Reader reader = toReader(json);
            JsonReader jsonReader = JsonConverterFactory.this.gson.newJsonReader(reader);
            try {
                return adapter.read(jsonReader);
            } finally {
                reader.close();
                jsonReader.close();
            }
        }

        private Reader toReader(String json) {
            return new StringReader(json);
        }
    }

    public static class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        @Override
        public RequestBody convert(T value) throws IOException {
            return toRequestBody(value);
        }

        public RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        /**
         * Example: new UpdateParameter(3, 1, "x") becomes {"appId":3,"systemId":1,"code":"x"}
         * through gson.toJson, which picks the adapter from the value's runtime class; that string
         * is encrypted and sent as {"data":"<encrypted text>"}.
         */
        public RequestBody toRequestBody(T value) throws IOException {
            JSONObject jsonObject = new JSONObject();
            try {
                // The request JSON is sent encrypted in the "data" field
                jsonObject.put("data", CryptoUtil.encrypt(gson.toJson(value)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // getBytes() uses the platform default charset, which is UTF-8 on Android and matches
            // the declared content type. If put failed above, the body sent is just {}.
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
        }
    }

}
