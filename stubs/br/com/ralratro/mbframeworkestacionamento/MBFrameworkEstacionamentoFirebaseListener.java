package br.com.ralratro.mbframeworkestacionamento;

/**
 * Stand-in for the parking-payment framework's Firebase listener (outside code, not served): the
 * screens the framework shows, for the host app's analytics.
 */
public interface MBFrameworkEstacionamentoFirebaseListener {
    void exibiuTela(String tela);
}
