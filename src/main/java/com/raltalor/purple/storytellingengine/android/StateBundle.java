/*
 * Wraps an Android Bundle that holds booleans, longs, floats, doubles, strings, nulls and nested
 * StateBundles, and moves it in two forms. The Parcelable form goes through writeToParcel and the
 * Parcel constructor. The MessagePack form goes through serialize and fromBytes and is a flat run
 * of key and value pairs with no map header in front. Nested bundles are written as extension
 * 0x42, whose payload is their own serialized bytes, and are decoded recursively.
 */
package com.raltalor.purple.storytellingengine.android;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.msgpack.core.ExtensionTypeHeader;
import org.msgpack.core.MessageFormat;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessagePacker;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.ValueFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.raltalor.purple.storytellingengine.android.util.BundleUtils;

public class StateBundle implements Parcelable {

	private static final Logger logger = LoggerFactory.getLogger(StateBundle.class);

	private final Bundle bundle;

	public static final Creator<StateBundle> CREATOR = new Creator<StateBundle>() {
		@Override
		public StateBundle createFromParcel(final Parcel source) {
			return new StateBundle(source);
		}

		@Override
		public StateBundle[] newArray(final int size) {
			return new StateBundle[size];
		}
	};

	public StateBundle() {
		bundle = new Bundle();
	}

	/**
	 * Reads pairs until the input ends: a string key first, then a value stored according to its
	 * MessagePack type. Every integer becomes a long, so {"a": 5L} written by serialize reads back
	 * as long 5 under "a" and must be fetched with getLong. float32 and float64 keep their widths,
	 * and nil is stored as a null string.
	 */
	public static StateBundle fromBytes(final byte[] data) throws IOException {
		final StateBundle result = new StateBundle();
		try (MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(data)) {
			while (unpacker.hasNext()) {
				final String key = unpacker.unpackString();
				final MessageFormat mf = unpacker.getNextFormat();
				final Bundle bundle = result.bundle;
				switch (mf.getValueType()) {
					case BOOLEAN:
						bundle.putBoolean(key, unpacker.unpackBoolean());
						break;
					case INTEGER:
						bundle.putLong(key, unpacker.unpackLong());
						break;
					case FLOAT:
						if (mf == MessageFormat.FLOAT32) {
							bundle.putFloat(key, unpacker.unpackFloat());
						} else if (mf == MessageFormat.FLOAT64) {
							bundle.putDouble(key, unpacker.unpackDouble());
						}
						break;
					case STRING:
						bundle.putString(key, unpacker.unpackString());
						break;
					case NIL:
						unpacker.unpackNil();
						bundle.putString(key, null);
						break;
					case EXTENSION:
						final ExtensionTypeHeader typeAndBuffer = unpacker.unpackExtensionTypeHeader();
						final byte type = typeAndBuffer.getType();
						// 0x42 is the tag that write uses for nested bundles; its payload bytes
						// are decoded by a recursive fromBytes call.
						if (0x42 == type) {
							bundle.putParcelable(key, StateBundle.fromBytes(unpacker.readPayload(typeAndBuffer.getLength())));
						} else {
							logger.warn("Unknown extension type: {}", Integer.toHexString(type));
						}
						break;
					default:
						// Binary, array and map values cannot be read and abort the whole
						// decode.
						throw new UnsupportedOperationException("We cannot read this type: " + mf);
				}
			}
		}
		return result;
	}

	public boolean contains(String key) {
		return bundle.containsKey(key);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return bundle.getBoolean(key, defaultValue);
	}

	public float getFloat(String key, float defaultValue) {
		return bundle.getFloat(key, defaultValue);
	}

	public long getLong(String key, long defaultValue) {
		return bundle.getLong(key, defaultValue);
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || StateBundle.class != o.getClass()) {
			return false;
		}

		// Content comparison is left to BundleUtils.areEqual. A null bundle, which can come only
		// from a parcel that held no bundle, equals only another null bundle.
		boolean result;
		final StateBundle that = (StateBundle) o;
		final Bundle thisBundle = bundle;
		final Bundle thatBundle = that.bundle;
		if (thisBundle != null) {
			result = BundleUtils.areEqual(thisBundle, thatBundle);
		} else {
			result = thatBundle == null;
		}
		return result;
	}

	public StateBundle getStateBundle(String key) {
		return bundle.getParcelable(key);
	}

	public String getString(String key, String defaultValue) {
		return bundle.getString(key, defaultValue);
	}

	public boolean isEmpty() {
		return bundle.isEmpty();
	}

	@Override
	public int hashCode() {
		return bundle != null ? bundle.hashCode() : 0;
	}

	public void putBoolean(String key, boolean value) {
		bundle.putBoolean(key, value);
	}

	public void putFloat(String key, float value) {
		bundle.putFloat(key, value);
	}

	public void putLong(String key, long value) {
		bundle.putLong(key, value);
	}

	public void putStateBundle(String key, StateBundle value) {
		bundle.putParcelable(key, value);
	}

	public void putString(String key, String value) {
		bundle.putString(key, value);
	}

	public byte[] serialize() throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (MessagePacker packer = MessagePack.newDefaultPacker(out)) {
			write(packer);
		}
		return out.toByteArray();
	}

	/**
	 * Writes each entry as a key followed by its value, in the bundle's key order and with no
	 * count in front. A nested StateBundle is serialized separately and embedded as extension
	 * 0x42. Any value type other than long, float, double, string, boolean, StateBundle or null
	 * aborts with UnsupportedOperationException.
	 */
	protected void write(MessagePacker packer) throws IOException {
		for (final String key : bundle.keySet()) {
			final Object value = bundle.get(key);
			packer.packString(key);
			final boolean valueIsLong = value instanceof Long;
			final boolean valueIsFloat = value instanceof Float;
			final boolean valueIsDouble = value instanceof Double;
			final boolean valueIsString = value instanceof String;
			final boolean valueIsBoolean = value instanceof Boolean;
			if (valueIsLong) {
				packer.packLong((Long) value);
			} else if (valueIsFloat) {
				packer.packFloat((Float) value);
			} else if (valueIsDouble) {
				packer.packDouble((Double) value);
			} else if (valueIsString) {
				packer.packString((String) value);
			} else if (valueIsBoolean) {
				packer.packBoolean((Boolean) value);
			} else if (value instanceof StateBundle) {
				ValueFactory.newExtension((byte) 0x42, ((StateBundle) value).serialize()).writeTo(packer);
			} else if (value != null) {
				throw new UnsupportedOperationException("Cannot write unknown value type: " + value);
			} else {
				packer.packNil();
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// The parcel carries the Bundle itself, not the MessagePack bytes.
		dest.writeBundle(bundle);
	}

	protected StateBundle(final Parcel in) {
		// Uses this class's loader so that nested StateBundle values can be rebuilt from the
		// parcel.
		bundle = in.readBundle(StateBundle.class.getClassLoader());
	}
}
