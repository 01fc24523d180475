package ui;

/**
 * Host of a ListarNoticiasFragment (ListarNoticiasActivity); a tapped news item is opened through
 * the host.
 */
public interface NoticiaSelecionadaListener {
}
