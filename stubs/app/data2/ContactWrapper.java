/*
 * Stands in for ML Kit's built latency statistics record, taken from app.data2.SpecialContact.
 */
package app.data2;

public final class ContactWrapper {
    public final int count;
    public final Sample sample;
    public final StatsSummary summary;

    public ContactWrapper(SpecialContact contact) {
        count = contact.count;
        sample = contact.sample;
        summary = contact.summary;
    }
}
