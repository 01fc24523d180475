/*
 * Constraint state for unmet constraints that carries an int reason and has value equality on that
 * reason.
 */
package work.constraints;

public final class ConstraintsNotMet extends ConstraintState {

    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConstraintsNotMet)) {
            return false;
        }
        ConstraintsNotMet otherCasted = (ConstraintsNotMet) other;
        // Instances are equal exactly when their reasons match, and hashCode uses the same int, so
        // they behave consistently as map keys.
        return this.reason == otherCasted.reason;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.reason);
    }

    @Override
    public final String toString() {
        // For example, reason 7 prints "ConstraintsNotMet(reason=7)".
        return "ConstraintsNotMet(reason=" + this.reason + ')';
    }

}
