/*
 * Stands in for the mobile_scanner Flutter plugin's start failure NoCamera (not served); only its type
 * is tested (mobile/scanner/dispatch/NetworkUpdateRunnable).
 */
package dev.steenbakker.mobile_scanner;

public class NoCamera extends Exception {
}
