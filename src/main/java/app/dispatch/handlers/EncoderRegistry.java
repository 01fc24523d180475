/*
 * Maps classes to encoders, with FallbackEncoder.INSTANCE kept beside the map, and a second
 * per-class map that registration clears.
 */
package app.dispatch.handlers;

import java.util.HashMap;

import com.google.firebase.encoders.ObjectEncoder;
import registry.EncoderConfig;

public final class EncoderRegistry implements EncoderConfig {
	public final HashMap encoders;
	public final HashMap cache;
	public final FallbackEncoder fallbackEncoder;

	public EncoderRegistry() {
		encoders = new HashMap<>();
		cache = new HashMap<>();
		fallbackEncoder = FallbackEncoder.INSTANCE;
	}

	@Override
	public final EncoderConfig registerEncoder(Class klass, ObjectEncoder encoder) {
		// A second registration for the same class replaces the first.
		this.encoders.put(klass, encoder);
		// Drops any cache entry for this class, so the cache never keeps one whose encoder just
		// changed; returns this for chaining.
		this.cache.remove(klass);
		return this;
	}
}
