/*
 * Serializes a box tree into a big-endian byte array and prints it as a hex listing. toBytes
 * writes the 4-byte size and the 4-byte type, then a version byte and 24-bit flags, then either
 * the raw data or each child's own bytes in order. The size field alone sets the buffer length, so
 * it must cover the header plus the whole payload.
 */
package com.solnero.androidrecorder.module.record.util.wave;

class Atom {

    // 长度，4 个字节
    private int size;

    // 类型，4 个字节
    private int type;

    // 版本号，8 bit
    private byte version;

    // 标记位，24 bit
    private int flags;

    private byte[] data;
    private Atom[] children;

    public byte[] toBytes() {
        byte arr[] = new byte[this.size];

        int index = 0;
        // 前4个字节代表 box size;
        arr[0] = (byte) ((this.size >> 24) & 0xff);
        arr[1] = (byte) ((this.size >> 16) & 0xff);
        arr[2] = (byte) ((this.size >> 8) & 0xff);
        arr[3] = (byte) (this.size & 0xff);
        index += 4;

        // [4, 8) 个字节代表 box type
        arr[4] = (byte) ((this.type >> 24) & 0xff);
        arr[5] = (byte) ((this.type >> 16) & 0xff);
        arr[6] = (byte) ((this.type >> 8) & 0xff);
        arr[7] = (byte) (this.type & 0xff);
        index += 4;

        // version + flags
        if (this.version >= 0) {
            // 第 9 个字节表示 version
            arr[8] = this.version;
            // 后 3 个字节表示 flags
            arr[9] = (byte) ((this.flags >> 16) & 0xff);
            arr[10] = (byte) ((this.flags >> 8) & 0xff);
            arr[11] = (byte) (this.flags & 0xff);

            index += 4;
        }
        // Data wins over children when both are set. A payload longer than size minus the header
        // makes arraycopy throw.
        if (this.data != null) {
            System.arraycopy(this.data, 0, arr, index, this.data.length);
        } else if (this.children != null) {
            for (Atom child : this.children) {
                byte[] tmpArr = child.toBytes();
                System.arraycopy(tmpArr, 0, arr, index, tmpArr.length);
                index += tmpArr.length;
            }
        }
        return arr;
    }

    @Override
    public String toString() {
        byte[] bytes = this.toBytes();
        String strHex = "";
        // Eight bytes go on each row. For 10 bytes, the first row has eight 0xNN entries separated
        // by ", " with a bare "," after the eighth, then a newline, then the last two and a final
        // newline.
        for (int i = 0; i < bytes.length; i++) {
            int modIndex = i % 8;
            if (modIndex == 0 && i > 0) {
                strHex += "\n";
            }
            strHex += String.format("0x%02X", bytes[i]);
            if (i < bytes.length - 1) {
                strHex += ",";
                if (modIndex < 7) {
                    strHex += " ";
                }
            }
        }
        strHex += "\n";
        return strHex;
    }
}
