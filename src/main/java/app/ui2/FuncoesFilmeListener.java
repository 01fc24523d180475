package app.ui2;

/**
 * Host of a FilmeFragment (FilmeActivity). The ticket button asks the host to open the ticket
 * site, which the host does in abrirIngresso.
 */
public interface FuncoesFilmeListener {
    void abrirIngresso();

    default void onClickComprarIngresso(String nomeFilme) {
        abrirIngresso();
    }
}
