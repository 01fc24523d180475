package ui;

/**
 * Host of a ListarEspetaculosFragment; a tapped show is opened through the host.
 */
public interface OnEspetaculoSelecionadoListener {
}
