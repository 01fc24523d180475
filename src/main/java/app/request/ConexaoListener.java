/*
 * Callbacks that receive the finished request, one on success and one on error.
 */
package app.request;

public interface ConexaoListener {

  void conexaoRetornouComSucesso(BaseRequest baseRequest);

  void conexaoRetornouComErro(BaseRequest baseRequest);
}
