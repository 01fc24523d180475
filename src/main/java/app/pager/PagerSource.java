package app.pager;

/**
 * What a pager or grid cell's ClickDispatcher is built with: the adapter that owns the clicked
 * position.
 */
public interface PagerSource {
}
