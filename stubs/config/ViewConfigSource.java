/*
 * Stands in for the builder of a library value object that ViewConfig copies field by field;
 * the library is not identified, so it only holds the fields read.
 */
package config;

public class ViewConfigSource {
    public String kind;
    public String label;
    public Object title;
    public Object subtitle;
    public Object items;
    public Object summary;
    public Boolean enabled;
    public Object visible;
    public Object expanded;
    public Integer rank;
    public Object count;
}
