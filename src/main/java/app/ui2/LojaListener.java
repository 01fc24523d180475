package app.ui2;

/**
 * Implemented by the activity hosting LojaFragment (LojaActivity); the fragment casts its host to it when attached.
 */
public interface LojaListener {
}
