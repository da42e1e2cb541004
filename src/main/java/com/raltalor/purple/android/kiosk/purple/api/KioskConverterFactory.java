/*
 * Retrofit converter factory that handles only the CatalogDto response type, parsing the XML body
 * with KioskXmlReader.parse2. For any other type it returns null, so Retrofit moves on to the next
 * registered converter factory.
 */
package com.raltalor.purple.android.kiosk.purple.api;

import com.raltalor.purple.android.kiosk.purple.model.network.CatalogDto;
import com.raltalor.purple.android.kiosk.purple.parser.KioskXmlReader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class KioskConverterFactory extends Converter.Factory {

    public static final class KioskDtoConverter implements Converter<ResponseBody, CatalogDto> {
        @Override
        public CatalogDto convert(ResponseBody value) throws IOException {
            Intrinsics.checkNotNullParameter(value, "value");
            // The response body is closed in the finally block on every path, whether parsing
            // succeeds or throws.
            try {
                InputStream byteStream = value.byteStream();
                CatalogDto result = KioskXmlReader.INSTANCE.parse2(byteStream);
                if (result != null) {
                    return result;
                }
                // A null parse result is reported as an IllegalStateException rather than handed
                // to the caller.
                throw new IllegalStateException("Could not deserialize body as KioskDto");
            } catch (RuntimeException e) {
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (Exception exception) {
                throw new RuntimeException(exception);
            } finally {
                value.close();
            }
        }
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        // Matches only the exact CatalogDto class, not subtypes or parameterized types.
        if (Intrinsics.areEqual(CatalogDto.class, type)) {
            return new KioskDtoConverter();
        }
        return null;
    }
}
