package ui;

/**
 * Host of a ListarPromocoesFragment; a tapped promotion is opened through the host.
 */
public interface PromocaoSelecionadaListener {
}
