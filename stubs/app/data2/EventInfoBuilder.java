/*
 * Stands in for ML Kit's builder of the system information attached to each log event, as
 * app.dispatch.LogSinkClient fills it before ViewConfig copies it: the same builder as
 * config.ViewConfigSource, plus the JSON-encoding flag and the extra flag it sets.
 */
package app.data2;

public class EventInfoBuilder extends config.ViewConfigSource {
    public Boolean isJsonEncoded;
    public Boolean extraFlag;
}
