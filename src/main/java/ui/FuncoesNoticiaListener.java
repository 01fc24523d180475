package ui;

/**
 * Host of a NoticiaFragment (NoticiaActivity).
 */
public interface FuncoesNoticiaListener {
}
