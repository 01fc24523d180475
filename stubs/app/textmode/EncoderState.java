/*
 * Stands in for ZXing's Data Matrix encoder context (package-private in com.google.zxing:core) with
 * the members app/barcode/BarcodeEncoder's C40 encoder uses; the symbol size comes from ZXing's
 * public SymbolInfo table.
 */
package app.textmode;

import com.google.zxing.datamatrix.encoder.SymbolInfo;

public class EncoderState {
    public final String message;
    public final StringBuilder codewords;
    public int pos;
    public int newEncoding = -1;
    public Symbol symbolInfo;

    public EncoderState(String message) {
        this.message = message;
        this.codewords = new StringBuilder(message.length());
    }

    public char getCurrentChar() {
        return message.charAt(pos);
    }

    public boolean hasMoreCharacters() {
        return pos < message.length();
    }

    public int getCodewordCount() {
        return codewords.length();
    }

    public void writeCodeword(char codeword) {
        codewords.append(codeword);
    }

    /** Picks the smallest symbol that holds len codewords, when the current one is too small. */
    public void updateSymbolInfo(int len) {
        if (symbolInfo == null || len > symbolInfo.dataCapacity) {
            symbolInfo = new Symbol(SymbolInfo.lookup(len).getDataCapacity());
        }
    }

    /** The data capacity of the chosen symbol. */
    public static class Symbol {
        public final int dataCapacity;

        public Symbol(int dataCapacity) {
            this.dataCapacity = dataCapacity;
        }
    }
}
