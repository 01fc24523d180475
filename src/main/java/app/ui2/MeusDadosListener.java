package app.ui2;

/**
 * Marks the host of MeusDadosFidelidadeFragment, which hands it the receipt-reader key.
 */
public interface MeusDadosListener {}
