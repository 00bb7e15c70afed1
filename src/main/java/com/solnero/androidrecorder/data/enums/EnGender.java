/*
 * Maps genders to integer codes. toEnum turns any code other than 1 or 2, such as 0 or 3, into
 * NULL.
 */
package com.solnero.androidrecorder.data.enums;

public enum EnGender {
    MAN(1),
    WOMAN(2),
    NULL(3);

    EnGender(int value) {
        this.value = value;
    }

    private int value = 0;

    public static EnGender toEnum(int value) {
        switch (value) {
            case 1:
                return MAN;
            case 2:
                return WOMAN;
        }
        return NULL;
    }
    public int value() {
        return this.value;
    }


}
