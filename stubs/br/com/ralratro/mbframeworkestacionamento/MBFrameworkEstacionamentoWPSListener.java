package br.com.ralratro.mbframeworkestacionamento;

/**
 * Stand-in for the parking-payment framework's WPS listener (outside code, not served). The
 * stand-in framework reaches no payment service, so it has nothing to tell this listener.
 */
public interface MBFrameworkEstacionamentoWPSListener {
}
