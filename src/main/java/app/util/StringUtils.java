/*
 * Static helpers with no shared state. Most build a string from parts with a StringBuilder whose
 * capacity argument only presizes the buffer and does not limit the result. A few forward their
 * arguments to other calls before storing or returning, and one sets a window background.
 */
package app.util;

import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import c.d.b.a.e.s.d_2;
import c.d.b.a.j.a.hn1;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {
    /**
     * The message is built before the call, even when condition is true. condition and the text
     * followed by suffix go to MediaSessionCompat.b.
     */
    public static void checkWithMessage(int length, String text, int suffix, boolean condition) {
        MediaSessionCompat.b(condition, new StringBuilder(length).append(text).append(suffix).toString());
    }

    /**
     * The two d_2.a calls run before the put, so if either throws, the map is left unchanged.
     */
    public static void putCheckedEntry(String key, String message, hn1 first, String field, LinkedHashMap map, String entryKey, hn1 value) {
        d_2.a((Object) key, message);
        d_2.a(first, field);
        map.put(entryKey, value);
    }

    public static void putStringPairAt(String first, String second, SparseArray array, int index) {
        array.put(index, new Pair(first, second));
    }

    /**
     * Returns the builder rather than a string, so callers can keep appending.
     */
    public static StringBuilder buildStringSequence(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    public static String concatStrings(int capacity, String first, String second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }

    public static String concatThreeStrings(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    public static StringBuilder buildMixedSequence(int length, String prefix, int number, String separator, int offset) {
        return new StringBuilder(length).append(prefix).append(number).append(separator).append(offset);
    }

    /**
     * Appends to the caller's builder, changing it, and then returns its whole contents.
     */
    public static String appendExceptionLabel(RecyclerView view, StringBuilder builder) {
        builder.append(view.exceptionLabel());
        return builder.toString();
    }

    /**
     * The parcel is recycled here, so the caller must not read from it afterward.
     */
    public static c.d.b.a.f.a_2 readStrongInterface(Parcel parcel) {
        c.d.b.a.f.a_2 result = c.d.b.a.f.a_2.a_3.a(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }

    /**
     * The message and cause go to d_2.c. The returned exception is built with the no-argument
     * constructor.
     */
    public static RemoteException newRemoteException(String message, Throwable cause) {
        d_2.c(message, cause);
        return new RemoteException();
    }

    /**
     * String.valueOf turns null into "null", so a null value counts as 4. Example: "abc" with
     * offset 2 gives 5.
     */
    public static int lengthWithOffset(String value, int offset) {
        return String.valueOf(value).length() + offset;
    }

    public static String concatMixed(int capacity, String prefix, int digit) {
        return new StringBuilder(capacity).append(prefix).append(digit).toString();
    }

    public static String concatTriple(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Dialogs pass Color.TRANSPARENT here so only their own layout shows.
     */
    public static void setWindowBackgroundColor(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Like appendExceptionLabel, this changes the caller's builder.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static String concatPair(String a, String b) {
        return a + b;
    }

    /**
     * Multiplies before dividing, with integer truncation. Example: input 7, numerator 3,
     * denominator 2 and offset 1 give 21 / 2 = 10, plus 1 = 11. A zero denominator throws
     * ArithmeticException, and a large product can overflow int.
     */
    public static int scaleAndOffset(int input, int numerator, int denominator, int offset) {
        return input * numerator / denominator + offset;
    }

    public static String concatFiveMixed(int length, String suffix, int numerator, String middle, int denominator) {
        return new StringBuilder(length).append(suffix).append(numerator).append(middle).append(denominator).toString();
    }

    /**
     * The fragment is added through its toString() output.
     */
    public static String joinWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatMixedWithSuffix(int length, String prefix, int digit, String suffix) {
        return new StringBuilder(length).append(prefix).append(digit).append(suffix).toString();
    }
}
