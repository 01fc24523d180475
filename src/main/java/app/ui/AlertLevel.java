/*
 * Three alert levels; their ordinals follow declaration order: ERRO, AVISO, then INFO.
 */
package app.ui;

public enum AlertLevel {
    ERRO,
    AVISO,
    INFO
}
