package ui;

/**
 * Host of a PromocaoFragment. The fragment tells it when it comes back from the background and
 * when it is destroyed (with its position in the list); a host without a list ignores both.
 */
public interface FuncoesPromocaoListener {
    default void updateLista() {
    }

    default void callbackPromocaoCompleta(int posicaoNaLista) {
    }
}
