package br.com.ralratro.mbframeworkestacionamento;

/**
 * Stand-in for the parking-payment framework's callback (outside code, not served): told whether
 * the framework's screen could be opened.
 */
public interface Callback {
    void onSuccess();

    void onError();
}
