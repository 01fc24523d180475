package app.barcode;

import android.support.v4.media.b_2;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import app.data2.ServerConfig;
import app.data2.TextUtil;

import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import app.common.UriUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import com.google.zxing.WriterException;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.UPCEWriter;
import com.google.zxing.pdf417.PDF417Writer;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import com.google.zxing.oned.UPCAWriter;
import app.engine.KeyComparator;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;

import com.google.zxing.common.BitMatrix;

import app.settings.AppContext;


import app.session.ApiSession;
import app.session.SessionCallback;

import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.ITFWriter;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult;
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions;


import app.tasks.PaymentTokenTask;

import app.customtabs.TabCallback;
import app.customtabs.TabService;
import app.customtabs.TabServiceProxy;

import app.prefetch.TabPrefetcher;

import app.textmode.CharEncoder;
import app.textmode.EncoderState;

import app.inject.Holder;

public class BarcodeEncoder implements javax.inject.Provider, DynamiteModule.VersionPolicy, KeyComparator, Writer, CharEncoder {
    public static BarcodeEncoder instance;
    public int mode;

    public BarcodeEncoder(int intValue) {
        this.mode = intValue;
    }

    public BarcodeEncoder(int intValue, int i) {
        this.mode = intValue;
        switch (intValue) {
            case 1:
                this.mode = 1;
                return;
            case 2:
                this.mode = 2;
                return;
            case 3:
                this.mode = 3;
                return;
            case 4:
                this.mode = 4;
                return;
            case 5:
                this.mode = 5;
                return;
            case 6:
                this.mode = 6;
                return;
            case 7:
                this.mode = 7;
                return;
            default:
                switch (intValue) {
                    case 22:
                        this.mode = 22;
                        return;
                    case 23:
                        this.mode = 23;
                        return;
                    case 24:
                        this.mode = 24;
                        return;
                    case 25:
                        this.mode = 25;
                        return;
                    default:
                        this.mode = 0;
                        return;
                }
        }
    }

    public BarcodeEncoder(b_2 source) {
        this.mode = 13;
    }

    public BarcodeEncoder(Object source) {
        this(14);
    }

    public static void checkIndex(int i, int i2) {
        if (i < 0 || i >= i2) {
            throw new IndexOutOfBoundsException(b_2.h("index: ", i, ", size: ", i2));
        }
    }

    public static void checkPositionIndex(int i, int i2) {
        if (i < 0 || i > i2) {
            throw new IndexOutOfBoundsException(b_2.h("index: ", i, ", size: ", i2));
        }
    }

    public static void checkRangeBounds(int startIndex, int endIndex, int size) {
        if (startIndex < 0 || endIndex > size) {
            StringBuilder message = new StringBuilder();
            message.append("fromIndex: ");
            message.append(startIndex);
            message.append(", toIndex: ");
            message.append(endIndex);
            message.append(", size: ");
            message.append(size);
            throw new IndexOutOfBoundsException(message.toString());
        } else if (startIndex > endIndex) {
            throw new IllegalArgumentException(b_2.h("fromIndex: ", startIndex, " > toIndex: ", endIndex));
        }
    }

    // Packs three C40 values into two codewords.
    public static void encodeTriplet(EncoderState state, StringBuilder buffer) {
        int value = (buffer.charAt(0) * 1600) + (buffer.charAt(1) * '(') + buffer.charAt(2) + 1;
        char[] chars = new char[2];
        chars[0] = (char) (value / 256);
        chars[1] = (char) (value % 256);
        String pair = new String(chars);
        state.codewords.append(pair);
        buffer.delete(0, 3);
    }

    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void launchUrl(Uri uri) {
        connectCustomTabService();
        TabPrefetcher.lock.lock();
        ApiSession session = TabPrefetcher.session;
        if (session != null) {
            Bundle activity = new Bundle();
            PendingIntent pendingIntent = (PendingIntent) session.sessionId;
            if (pendingIntent != null) {
                activity.putParcelable("android.support.customtabs.extra.SESSION_ID", pendingIntent);
            }
            try {
                ((TabServiceProxy) ((TabService) session.service)).mayLaunchUrl((TabCallback) session.callback, uri, activity);
            } catch (RemoteException ignored) {

            }
        }
        TabPrefetcher.lock.unlock();
    }

    // Grows by half, clamped to the largest allowed array size.
    public static int newCapacity(int oldCapacity, int minCapacity) {
        int newCapacity = oldCapacity + (oldCapacity >> 1);
        if (newCapacity - minCapacity < 0) {
            newCapacity = minCapacity;
        }
        if (newCapacity - 2147483639 <= 0) {
            return newCapacity;
        }
        if (minCapacity > 2147483639) {
            return Integer.MAX_VALUE;
        }
        return 2147483639;
    }

    // Creates the shared session once a client is bound.
    public static void connectCustomTabService() {
        TabPrefetcher.lock.lock();
        if (TabPrefetcher.session == null) {
            PaymentTokenTask client = TabPrefetcher.client;
            if (client != null) {
                SessionCallback callback = new SessionCallback();
                ApiSession session;
                try {
                    if (((TabServiceProxy) (TabService) client.service).newSession(callback)) {
                        session = new ApiSession((TabService) client.service, callback, (ComponentName) client.componentName);
                    } else {
                        session = null;
                    }
                } catch (RemoteException unused) {
                    session = null;
                }
                TabPrefetcher.session = session;
            }
        }
        TabPrefetcher.lock.unlock();
    }

    @Override
    public final BitMatrix encode(String msg, BarcodeFormat format, int width, int height, Map hints) throws WriterException {
        Writer writer;
        switch (format) {
            case EAN_8:
                writer = new EAN8Writer();
                break;
            case UPC_E:
                writer = new UPCEWriter();
                break;
            case EAN_13:
                writer = new EAN13Writer();
                break;
            case UPC_A:
                writer = new UPCAWriter();
                break;
            case QR_CODE:
                writer = new QRCodeWriter();
                break;
            case CODE_39:
                writer = new Code39Writer();
                break;
            case CODE_93:
                writer = new Code93Writer();
                break;
            case CODE_128:
                writer = new Code128Writer();
                break;
            case ITF:
                writer = new ITFWriter();
                break;
            case PDF_417:
                writer = new PDF417Writer();
                break;
            case CODABAR:
                writer = new CodaBarWriter();
                break;
            case DATA_MATRIX:
                writer = new DataMatrixWriter();
                break;
            case AZTEC:
                writer = new AztecWriter();
                break;
            default:
                throw new IllegalArgumentException("No encoder available for format ".concat(String.valueOf(format)));
        }
        return writer.encode(msg, format, width, height, hints);
    }

    @Override
    public final BitMatrix encode(String msg, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(msg, format, width, height, null);
    }

    @Override
    public final Object getDigest(String str, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        switch (this.mode) {
            case 15:
                if (provider == null) {
                    return Cipher.getInstance(str);
                }
                return Cipher.getInstance(str, provider);
            default:
                if (provider == null) {
                    return MessageDigest.getInstance(str);
                }
                return MessageDigest.getInstance(str, provider);
        }
    }

    @Override
    public final SelectionResult selectModule(Context context, String str, IVersions versions) throws DynamiteModule.LoadingException {
        SelectionResult result = new SelectionResult();
        int version = versions.zzb(context, str, false);
        result.remoteVersion = version;
        result.selection = version != 0 ? 1 : 0;
        return result;
    }

    @Override
    public void encodeCharacters(EncoderState state) {
        StringBuilder buffer = new StringBuilder();
        while (state.hasMoreCharacters()) {
            char c = state.getCurrentChar();
            state.pos += 1;
            int lastCharSize = this.encodeChar(c, buffer);
            int unwritten = (buffer.length() / 3) << 1;
            int curCodewordCount = state.getCodewordCount() + unwritten;
            state.updateSymbolInfo(curCodewordCount);
            int available = state.symbolInfo.dataCapacity - curCodewordCount;
            if (!state.hasMoreCharacters()) {
                // Step back over characters that do not fit the remaining space.
                StringBuilder removed = new StringBuilder();
                if (buffer.length() % 3 == 2 && (available < 2 || available > 2)) {
                    int length = buffer.length();
                    buffer.delete(length - lastCharSize, length);
                    state.pos -= 1;
                    lastCharSize = this.encodeChar(state.getCurrentChar(), removed);
                    state.symbolInfo = null;
                }
                while (buffer.length() % 3 == 1 && ((lastCharSize <= 3 && available != 1) || lastCharSize > 3)) {
                    int length = buffer.length();
                    buffer.delete(length - lastCharSize, length);
                    state.pos -= 1;
                    lastCharSize = this.encodeChar(state.getCurrentChar(), removed);
                    state.symbolInfo = null;
                }
                break;
            }
            if (buffer.length() % 3 != 0) {
                continue;
            }
            int pos = state.pos;
            int mode = this.getVersion();
            int newMode = TextUtil.lookAhead(state.message, pos, mode);
            if (newMode != this.getVersion()) {
                state.newEncoding = 0;
                break;
            }
        }
        this.finishEncoding(state, buffer);
    }

    @Override
    public final Object get() {
        Holder holder = Holder.instance;
        if (holder != null) {
            return holder;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public int encodeChar(char c, StringBuilder buffer) {
        if (c == ' ') {
            buffer.append('\u0003');
            return 1;
        } else if (c >= '0' && c <= '9') {
            buffer.append((char) ((c - '0') + 4));
            return 1;
        } else if (c >= 'A' && c <= 'Z') {
            buffer.append((char) ((c - 'A') + 14));
            return 1;
        } else if (c < ' ') {
            buffer.append('\0');
            buffer.append(c);
            return 2;
        } else if (c >= '!' && c <= '/') {
            buffer.append('\u0001');
            buffer.append((char) (c - '!'));
            return 2;
        } else if (c >= ':' && c <= '@') {
            buffer.append('\u0001');
            buffer.append((char) ((c - ':') + 15));
            return 2;
        } else if (c >= '[' && c <= '_') {
            buffer.append('\u0001');
            buffer.append((char) ((c - '[') + 22));
            return 2;
        } else if (c >= '`' && c <= 127) {
            buffer.append('\u0002');
            buffer.append((char) (c - '`'));
            return 2;
        } else {
            buffer.append("\u0001\u001e");
            char c3 = (char) (c - 128);
            int encodeChar = encodeChar(c3, buffer);
            return encodeChar + 2;
        }
    }

    public int getVersion() {
        return 1;
    }

    public final Uri buildDialogUri(Bundle bundle, String str) {
        String a = ServerConfig.getDialogAuthority();
        return UriUtil.buildUri(a, AppContext.getApiVersion() + ("/dialog/" + str), bundle);
    }

    public void finishEncoding(EncoderState state, StringBuilder buffer) {
        int unwritten = (buffer.length() / 3) << 1;
        int r = buffer.length() % 3;
        int curCodewordCount = state.getCodewordCount() + unwritten;
        state.updateSymbolInfo(curCodewordCount);
        int available = state.symbolInfo.dataCapacity - curCodewordCount;
        if (r == 2) {
            buffer.append('\0');
            while (buffer.length() >= 3) {
                encodeTriplet(state, buffer);
            }
            if (state.hasMoreCharacters()) {
                state.writeCodeword('\u00fe');
            }
        } else if (available == 1 && r == 1) {
            while (buffer.length() >= 3) {
                encodeTriplet(state, buffer);
            }
            if (state.hasMoreCharacters()) {
                state.writeCodeword('\u00fe');
            }
            state.pos--;
        } else if (r == 0) {
            while (buffer.length() >= 3) {
                encodeTriplet(state, buffer);
            }
            if (available > 0 || state.hasMoreCharacters()) {
                state.writeCodeword('\u00fe');
            }
        } else {
            throw new IllegalStateException("Unexpected case. Please report!");
        }
        state.newEncoding = 0;
    }
}
