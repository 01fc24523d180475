/*
 * Stands in for the Facebook SDK's on-device ML model entry.
 */
package ml;

public class RuleEntry {
    public String useCase;
    public int versionId;
    public String assetUri;
}
