package ui;

/**
 * Host of a ListarEventosFragment; a tapped event is opened through the host.
 */
public interface OnEventoSelecionadoListener {
}
