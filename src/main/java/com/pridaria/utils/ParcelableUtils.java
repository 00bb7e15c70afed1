/*
 * Converts Parcelable objects to and from Base64 strings by marshalling them through a pooled
 * Parcel. toBase64 writes and then encodes. fromBase64 decodes and rebuilds the object with the
 * given Creator, returning null when the input is empty or unmarshalling fails.
 */
package com.pridaria.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

public class ParcelableUtils {

    public static <E> E fromBase64(String base64, Parcelable.Creator<E> mCreator) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        byte[] decode = Base64.decode(base64, Base64.DEFAULT);
        return unmarshallParcelable(decode, mCreator);
    }

    /**
     * Deserialize byte[] data to an object
     */
    private static <E> E unmarshallParcelable(final byte[] data,
                                              final Parcelable.Creator<E> creator) {
        if (data == null || data.length == 0 || creator == null) {
            return null;
        }

        Parcel p = null;
        try {
            p = Parcel.obtain();
            p.unmarshall(data, 0, data.length);
            // unmarshall leaves the read position at the end of the data, so it must be rewound or
            // createFromParcel would start reading past the content.
            p.setDataPosition(0);
            return creator.createFromParcel(p);
        } catch (Exception e) {
            // Failures are only logged; the finally block still recycles the parcel and null is
            // returned.
            e.printStackTrace();
        } finally {
            if (p != null) {
                p.recycle();
            }
        }
        return null;
    }

    /**
     * 将parcelable转换成字符串
     *
     * @param parcelableObj 要序列化的对象
     * @return 返回字符串
     */
    public static String toBase64(Parcelable parcelableObj) {
        byte[] b;
        Parcel parcel = Parcel.obtain();
        parcel.setDataPosition(0);
        parcelableObj.writeToParcel(parcel, 0);
        // Both directions use Base64.DEFAULT, so strings produced here decode through fromBase64
        // with matching flags.
        b = parcel.marshall();
        parcel.recycle();
        String str = null;
        if (b != null) {
            str = Base64.encodeToString(b, Base64.DEFAULT);
        }
        return str;
    }
}
