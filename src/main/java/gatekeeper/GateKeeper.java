/*
 * Immutable name and flag pair compared by value. The constructor rejects a null name, so hashCode
 * can call name.hashCode() without a guard.
 */
package gatekeeper;

import kotlin.jvm.internal.Intrinsics;

public final class GateKeeper {
	/**
	 * This is gatekeeper name.
	 */
	public final String name;
	/**
	 * This is gatekeeper value.
	 */
	public final boolean value;
	public GateKeeper(String name, boolean value) {
		Intrinsics.checkNotNullParameter(name, "name");
		this.name = name;
		this.value = value;
	}
	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof GateKeeper)) {
			return false;
		}
		GateKeeper other = (GateKeeper)o;
		String otherName = other.name;
		if (!Intrinsics.areEqual(this.name, otherName)) {
			return false;
		}
		return value == other.value;
	}
	@Override
	public final int hashCode() {
		// The result is 31 times the name's hash, plus 1 when value is true and plus 0 otherwise;
		// for name "a" (hash 97) and true this is 3007 + 1 = 3008.
		int result = name.hashCode() * 31;
		int valueHash = this.value ? 1 : 0;
		return result + (valueHash != 0 ? 1 : valueHash);
	}
	@Override
	public final String toString() {
		return "GateKeeper(name=" + name + ", value=" + value + ")";
	}
}
