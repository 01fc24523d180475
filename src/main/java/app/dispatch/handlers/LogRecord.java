/*
 * Immutable record of seven boxed values, copied once from the builder's fields A through G in
 * order.
 */
package app.dispatch.handlers;

import androidx.appcompat.widget.y3_2;

public final class LogRecord {
	public final Long timestampMillis;
	public final LogState state;
	public final LogOrigin origin;
	public final Integer count;
	public final Integer limit;
	public final Integer offset;
	public final Integer flags;

	/**
	 * Each cast throws ClassCastException if a builder field holds another type; null fields pass
	 * through, since every target is a boxed type.
	 */
	public LogRecord(y3_2 builder) {
		this.timestampMillis = (Long)builder.A;
		this.state = (LogState)builder.B;
		this.origin = (LogOrigin)builder.C;
		this.count = (Integer)builder.D;
		this.limit = (Integer)builder.E;
		this.offset = (Integer)builder.F;
		this.flags = (Integer)builder.G;
	}
}
