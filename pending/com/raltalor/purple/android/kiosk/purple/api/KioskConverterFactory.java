package com.raltalor.purple.android.kiosk.purple.api;

import com.raltalor.purple.android.kiosk.purple.model.network.CatalogDto;
import com.raltalor.purple.android.kiosk.purple.parser.KioskXmlReader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import kotlin.z.d.l_2;

import okhttp3.d0;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter that handles only the exact CatalogDto type. Returning null for every other
 * type lets Retrofit try the next registered factory.
 */
public final class KioskConverterFactory extends Converter.Factory {

    public static final class KioskDtoConverter implements Converter<d0, CatalogDto> {
        @Override
        public CatalogDto convert(d0 value) throws IOException {
            l_2.e(value, "value");
            try {
                InputStream byteStream = value.byteStream();
                CatalogDto result = KioskXmlReader.INSTANCE.parse(byteStream);
                if (result != null) {
                    return result;
                }
                // A null result from the parser is turned into an exception, so callers never
                // receive a null catalog.
                throw new IllegalStateException("Could not deserialize body as KioskDto");
            } catch (RuntimeException e) {
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (Exception exception) {
                throw new RuntimeException(exception);
            } finally {
                // The body is closed on every path, including when parsing fails.
                value.close();
            }
        }
    }

    @Override
    public Converter<d0, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        l_2.e(type, "type");
        l_2.e(annotations, "annotations");
        l_2.e(retrofit, "retrofit");
        if (l_2.a(CatalogDto.class, type)) {
            return new KioskDtoConverter();
        }
        return null;
    }
}
