/*
 * Static helpers used across the app's screens. They cover stream copying and quiet closing, array
 * widening, theme attribute and colour resolution, drawable tinting, a lightness test on colours,
 * the Planta screen intent built from manifest metadata, geocoder Address to map conversion and
 * typed Bundle access. Theme lookups share resolveThemeAttribute, which returns null when the
 * theme lacks the attribute. requireThemeAttribute turns that null into an
 * IllegalArgumentException, while resolveThemeColor and resolveBooleanAttribute fall back to a
 * caller-supplied default. isColorLight reuses one double array per thread from XYZ_BUFFER instead
 * of allocating one on every call.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.PlantaGoogleMapsActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;


import androidx.core.graphics.ColorUtils;

import dialog.AlertDialogBuilder;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.drawable.DrawableCompat;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public abstract class AppUtils {

    // Per-thread buffer of isColorLight (the XYZ values of one colour).
    public static final ThreadLocal XYZ_BUFFER = new ThreadLocal();

    /**
     * Swallows checked exceptions from close, such as IOException, but rethrows any
     * RuntimeException; a null argument is a no-op.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Widens an int[] element by element into a new long[]; a long[] is returned as the same
     * array, not a copy; any other type, or null, gives null.
     */
    public static long[] toLongArray(Serializable obj) {
        int length;
        long[] longArray;
        int index;
        if (obj instanceof int[]) {
            int[] intArray = (int[]) obj;
            longArray = new long[intArray.length];
            index = 0;

            for (length = intArray.length; index < length; ++index) {
                longArray[index] = (long) intArray[index];
            }

            return longArray;
        } else {
            if (obj instanceof long[]) {
                return (long[]) obj;
            }
            return null;
        }
    }

    /**
     * Copies until read returns -1; zero-byte reads are skipped without writing, and dest is
     * neither flushed nor closed here.
     */
    public static void copyStream(InputStream src, OutputStream dest) throws IOException {
        byte[] buf = new byte[8192];
        while (true) {
            int len;
            do {
                len = src.read(buf);
                if (len == -1) return;
            } while (len <= 0);
            dest.write(buf, 0, len);
        }
    }

    /**
     * Copies exactly length bytes in chunks of at most 8192, and each read must fill its whole
     * chunk, e.g. length 10000 reads 8192 and then 1808. A short read, which InputStream allows
     * even before the end of the stream, throws IOException. A zero or negative length copies
     * nothing.
     */
    public static void copyBytes(InputStream src, OutputStream dest, int length) throws IOException {
        byte[] buf = new byte[8192];
        while (length > 0) {
            int len = Math.min(length, 8192);
            int read = src.read(buf, 0, len);
            if (read != len) throw new IOException(
                    "Failed to copy the given amount of bytes from the inputstream to the output stream.");
            length -= read;
            dest.write(buf, 0, read);
        }
    }

    /**
     * message is a string resource id shown under the fixed error title; the OK button is given no
     * listener.
     */
    public static void showErrorDialog(Activity activity, int message) {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(R.string.titulo_alerta_erro);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    /**
     * Resolves attr in the view's theme and throws if it is absent, naming the view's class in the
     * message. A resource reference is loaded as a colour resource; otherwise the attribute's
     * inline data is the colour.
     */
    public static int resolveViewColor(int attr, View view) {
        Context context = view.getContext();
        Context themedContext = view.getContext();
        Class viewClass = view.getClass();
        TypedValue typedValue = requireThemeAttribute(attr, themedContext, viewClass.getCanonicalName());
        int resourceId = typedValue.resourceId;
        int color;

        if (resourceId != 0) {
            color = ContextCompat.getColor(context, resourceId);
        } else {
            color = typedValue.data;
        }
        return color;
    }

    /**
     * Uses the same resource-or-inline rule as resolveViewColor, but a missing attribute yields
     * fallbackColor instead of an exception.
     */
    public static int resolveThemeColor(Context context, int attr, int fallbackColor) {
        TypedValue typedValue = resolveThemeAttribute(context, attr);
        Integer color = null;
        if (typedValue != null) {
            int resourceId = typedValue.resourceId;
            if (resourceId != 0) {
                resourceId = ContextCompat.getColor(context, resourceId);
            } else {
                resourceId = typedValue.data;
            }
            Integer resolved = resourceId;
            color = resolved;
        }
        return color != null ? color : fallbackColor;
    }

    /**
     * Loads i directly as a drawable resource id through AppCompatResources; no theme attribute is
     * resolved.
     */
    public static Drawable resolveThemeDrawable(Context context, int i) {
        return androidx.appcompat.content.res.AppCompatResources.getDrawable(context, i);
    }

    /**
     * Chooses the Planta screen from the TIPO_PLANTA manifest meta-data integer, defaulting to the
     * planta_maps value when the key is absent; callers must handle a null result.
     */
    public static Intent buildPlantaIntent(BaseActivity activity) {
        int tipoPlanta = 0;
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // If metaData is null or the lookup fails, the exception is swallowed and tipoPlanta
            // stays 0, so null is returned unless one of the two integer resources is itself 0.
            tipoPlanta = meta.getInt("TIPO_PLANTA", activity.getResources().getInteger(R.integer.planta_maps));
        } catch (Exception ignore) {
        }
        Intent intent = null;
        if (tipoPlanta == activity.getResources().getInteger(R.integer.planta_zapt)) {
            try {
                // The class is loaded by name; when it is not in the build, the
                // ClassNotFoundException is printed and null is returned.
                intent = new Intent(activity.getApplicationContext(), Class.forName("br.com.ralratro.mobitsplaza.zapt.PlantaZaptActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (tipoPlanta == activity.getResources().getInteger(R.integer.planta_maps)) {
            // The intent targets the runtime class of whatever screenRegistry.resolve returns for
            // PlantaGoogleMapsActivity.
            intent = new Intent(activity.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(PlantaGoogleMapsActivity.class).getClass());
        }
        if (intent != null) {
            // CLEAR_TOP reuses an instance of the target already in the task by finishing the
            // activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * E.g. withTransportPrefix("Send") returns TransportRuntime.Send.
     */
    public static String withTransportPrefix(String value) {
        String prefixed = "TransportRuntime.".concat(value);
        return prefixed;
    }

    /**
     * Converts each sRGB channel to linear light (divide by 12.92 below 0.04045, else ((c + 0.055)
     * / 1.055) ^ 2.4), then to CIE XYZ scaled by 100. Only Y, the relative luminance, decides the
     * result. Alpha is ignored, and 0 (transparent black) short-circuits to false. E.g. white
     * gives linear 1.0 per channel, so Y is 100 and the colour is light. Grey 0x808080 gives about
     * 0.216 per channel, so Y is about 21.6 and the colour is not light.
     */
    public static boolean isColorLight(int color) {
        boolean isLight;
        if (color == 0) {
            isLight = false;
        } else {
            ThreadLocal xyzBuffer = XYZ_BUFFER;
            double[] xyz = (double[]) xyzBuffer.get();
            if (xyz == null) {
                xyz = new double[3];
                xyzBuffer.set(xyz);
            }

            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);

            if (xyz.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }

            double linearRed = red / 255.0;
            if (linearRed < 0.04045) {
                linearRed /= 12.92;
            } else {
                linearRed = Math.pow((linearRed + 0.055) / 1.055, 2.4);
            }

            double linearGreen = green / 255.0;
            if (linearGreen < 0.04045) {
                linearGreen /= 12.92;
            } else {
                linearGreen = Math.pow((linearGreen + 0.055) / 1.055, 2.4);
            }

            double linearBlue = blue / 255.0;
            if (linearBlue < 0.04045) {
                linearBlue /= 12.92;
            } else {
                linearBlue = Math.pow((linearBlue + 0.055) / 1.055, 2.4);
            }

            xyz[0] = (linearRed * 0.4124 + linearGreen * 0.3576 + linearBlue * 0.1805) * 100.0;
            xyz[1] = (linearRed * 0.2126 + linearGreen * 0.7152 + linearBlue * 0.0722) * 100.0;
            xyz[2] = (linearRed * 0.0193 + linearGreen * 0.1192 + linearBlue * 0.9505) * 100.0;
            // Light when the relative luminance (Y) exceeds one half
            isLight = xyz[1] / 100.0 > 0.5;
        }

        return isLight;
    }

    /**
     * Scales color's own alpha by alpha, e.g. 0xFF with 0.5 rounds 127.5 up to 128, then
     * composites the result over rn as the background.
     */
    public static int blendColorAlpha(int rn, float alpha, int color) {
        color = ColorUtils.setAlphaComponent(color, Math.round((float) Color.alpha(color) * alpha));
        return ColorUtils.compositeColors(color, rn);
    }

    /**
     * resolveAttribute with resolveRefs true follows references to their final value; a missing
     * attribute gives null rather than an empty TypedValue.
     */
    public static TypedValue resolveThemeAttribute(Context context, int attributeResId) {
        TypedValue typedValue = new TypedValue();
        boolean foundAttribute = context.getTheme().resolveAttribute(attributeResId, typedValue, true);
        return foundAttribute ? typedValue : null;
    }

    public static boolean resolveBooleanAttribute(Context context, int attribute, boolean defaultBoolResId) {
        TypedValue typedValue = resolveThemeAttribute(context, attribute);
        // Type 18 is TypedValue.TYPE_INT_BOOLEAN, and any non-zero data means true; other types,
        // or a missing attribute, keep the passed default.
        if (typedValue != null && typedValue.type == 18) {
            defaultBoolResId = (typedValue.data != 0);
        }
        return defaultBoolResId;
    }

    /**
     * callerName is used only in the exception message, alongside the attribute's resource name.
     */
    public static TypedValue requireThemeAttribute(int attributeResId, Context context, String callerName) {
        TypedValue typedValue = resolveThemeAttribute(context, attributeResId);
        if (typedValue == null) {
            throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", callerName, context.getResources().getResourceName(attributeResId)));
        }
        return typedValue;
    }

    public static void setDrawableTint(Drawable d, int tint) {
        DrawableCompat.setTint(d, tint);
    }

    public static void setDrawableTintList(Drawable d, ColorStateList tint) {
        DrawableCompat.setTintList(d, tint);
    }

    public static void setDrawableTintMode(Drawable d, PorterDuff.Mode mode) {
        DrawableCompat.setTintMode(d, mode);
    }

    /**
     * Builds one map per Address with fixed keys, in input order; any value may be null.
     */
    public static ArrayList toAddressMaps(List addresses) {
        ArrayList maps = new ArrayList(addresses.size());
        Iterator iterator = addresses.iterator();

        while (iterator.hasNext()) {
            Address a = (Address) iterator.next();
            HashMap addrMap = new HashMap();
            String addr0 = a.getAddressLine(0);
            String street;
            if (addr0 != null && !addr0.isEmpty()) {
                StringTokenizer st = new StringTokenizer(addr0, ",", false);
                // StringTokenizer skips empty tokens, so ",Main St" gives "Main St" and a line of
                // only commas gives null.
                if (st.hasMoreTokens()) street = st.nextToken();
                else street = null;
            } else {
                street = null;
            }
            addrMap.put("name", a.getFeatureName());
            addrMap.put("street", street);
            addrMap.put("isoCountryCode", a.getCountryCode());
            addrMap.put("country", a.getCountryName());
            addrMap.put("thoroughfare", a.getThoroughfare());
            addrMap.put("subThoroughfare", a.getSubThoroughfare());
            addrMap.put("postalCode", a.getPostalCode());
            addrMap.put("administrativeArea", a.getAdminArea());
            addrMap.put("subAdministrativeArea", a.getSubAdminArea());
            addrMap.put("locality", a.getLocality());
            addrMap.put("subLocality", a.getSubLocality());
            maps.add(addrMap);
        }

        return maps;
    }

    /**
     * Returns defaultValue when the key is absent or maps to null. Otherwise the stored value's
     * class must be clazz or a subtype, else IllegalStateException names the key and both types.
     * Bundle values are boxed, so clazz must be e.g. Long.class, not long.class.
     */
    public static Object getBundleValue(Bundle bundle, String key, Class clazz, Object defaultValue) {
        Object value = bundle.get(key);
        if (value == null) {
            return defaultValue;
        } else if (clazz.isAssignableFrom(value.getClass())) {
            return (Object) value;
        } else {
            throw new IllegalStateException(
                    String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, clazz.getCanonicalName(), value.getClass().getCanonicalName()));
        }
    }

    /**
     * Always writes under the key value: a Double or Long keeps its numeric type, and anything
     * else, including an Integer, is stored as its toString text; a null value throws
     * NullPointerException.
     */
    public static void putBundleValue(Bundle bundle, Object value) {
        if (value instanceof Double) {
            bundle.putDouble("value", ((Number) value).doubleValue());
        } else if (value instanceof Long) {
            bundle.putLong("value", ((Number) value).longValue());
        } else {
            bundle.putString("value", value.toString());
        }
    }
}
