package app.ui2;

/**
 * Implemented by the activity hosting GaleriaFotosOfertaFragment (GaleriaFotosOfertaActivity); the fragment casts its host to it when attached.
 */
public interface FuncoesGaleriaFotosListener {
}
