package app.ui2;

import java.util.ArrayList;

/**
 * Pairs a name with a list
 */
public final class TitledList {
	/**
	 * The name
	 */
	public final String name;

	/**
	 * The associated list
	 */
	public final ArrayList items;

	/**
	 * The list is kept as passed, not copied.
	 */
	public TitledList(String name, ArrayList items) {
		this.name = name;
		this.items = items;
	}
}
